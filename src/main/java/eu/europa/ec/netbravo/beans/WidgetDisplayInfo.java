package eu.europa.ec.netbravo.beans;

/**
 * What the home-screen widget shows: two lines of text, the signal power in dBm (0 for none) and
 * the signal level 0..4 (-1 when disconnected).
 */
public class WidgetDisplayInfo {
    private String infoOne;
    private String infoTwo;
    /**
     * A new object starts at level 0, not -1, so the level must be set explicitly when
     * disconnected. Power and level each have their own absent value.
     */
    private int power;
    private int level;

    public String getInfoOne() {
        return infoOne;
    }

    public void setInfoOne(String infoOne) {
        this.infoOne = infoOne;
    }

    public String getInfoTwo() {
        return infoTwo;
    }

    public void setInfoTwo(String infoTwo) {
        this.infoTwo = infoTwo;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
