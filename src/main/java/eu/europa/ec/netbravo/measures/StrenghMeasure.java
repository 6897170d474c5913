/*
 * Base strength reading that stores a dBm value and an optional forced bar level. Once
 * forceStrenghBarLevel runs, the flag stays on and subclasses return the forced code instead of
 * computing a level.
 */
package eu.europa.ec.netbravo.measures;

import eu.europa.ec.netbravo.domain.interfaces.IStrenghMeasure;

public abstract class StrenghMeasure implements IStrenghMeasure {

    protected int strenghtInDBm;

    protected boolean useForcedBarLevel = false;
    protected int forcedBarLevel;

    @Override
    public int getStrenghtInDBm() {
        return strenghtInDBm;
    }

    @Override
    public void setStrenghtInDBm(int strenghtInDBm) {
        this.strenghtInDBm = strenghtInDBm;
    }

    public int getStrenghGsmSignalBar() {
        // Returns 0 whenever no level has been forced.
        return (useForcedBarLevel) ? forcedBarLevel : 0;
    }

    @Override
    public void forceStrenghBarLevel(int barLevelCode) {
        useForcedBarLevel = true;
        forcedBarLevel = barLevelCode;
    }



}
