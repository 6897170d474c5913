/*
 * Base for collectors that keep a Context and return their readings from collect() as
 * EnvironmentVariable lists.
 */
package eu.europa.ec.netbravo.imlib.environment.collectors;

import android.content.Context;

import java.util.List;

public abstract class BaseDataCollector {

    protected Context context;

    public BaseDataCollector(Context context){
        this.context = context;
    }

    public abstract List<EnvironmentVariable> collect();
}
