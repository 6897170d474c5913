/*
 * Gathers resource readings from SystemInfoHelper through a callback and appends three
 * network-usage figures given to the constructor. The callback keeps only values reported with
 * status CorrectValue, each stamped when it arrives. rx, tx and milli are stored as given, so
 * every collect() call reports the same three numbers with fresh timestamps.
 */
package eu.europa.ec.netbravo.imlib.environment.collectors;

import android.content.Context;

import eu.europa.ec.netbravo.common.helpers.BasicCollectorHelper;
import eu.europa.ec.netbravo.common.helpers.SystemInfoHelper;

import java.util.ArrayList;
import java.util.List;

public class ResourceCollector extends BaseDataCollector {

    public static final String ENV_RESOURCES_NETUSE_RX = "res_netuse_rx";
    public static final String ENV_RESOURCES_NETUSE_TX = "res_netuse_tx";
    public static final String ENV_RESOURCES_NETUSE_TIME = "res_netuse_millisec";

    /**
     * Shadows the inherited context field; the constructor sets both to the same object.
     */
    private Context context;
    private long rx;
    private long tx;
    private long milli;
    public ResourceCollector(Context context, long rx, long tx, long milli) {
        super(context);
        this.context = context;
        this.rx = rx;
        this.tx = tx;
        this.milli = milli;
    }

    @Override
    public List<EnvironmentVariable> collect() {
        final ArrayList<EnvironmentVariable> result = new ArrayList<>();
        SystemInfoHelper.collectResourceValues(context, new BasicCollectorHelper.ValueReceiver() {
            @Override
            public void receiveValue(String tag, Object value, BasicCollectorHelper.CollectorStatus collectorStatus) {
                // Values with any other status are dropped, so a failed reading leaves no key
                // rather than a placeholder.
                if (collectorStatus == BasicCollectorHelper.CollectorStatus.CorrectValue) {
                    result.add(new EnvironmentVariable(tag, value, System.currentTimeMillis()));
                }
            }
        });
        try {
            result.add(new EnvironmentVariable( ENV_RESOURCES_NETUSE_RX , rx , System.currentTimeMillis()));
        } catch (Exception e) {
        }
        try {
            result.add(new EnvironmentVariable( ENV_RESOURCES_NETUSE_TX , tx, System.currentTimeMillis()));
        } catch (Exception e) {
        }
        try {
            result.add(new EnvironmentVariable( ENV_RESOURCES_NETUSE_TIME , milli , System.currentTimeMillis()));
        } catch (Exception e) {
        }
        return result;
    }
}
