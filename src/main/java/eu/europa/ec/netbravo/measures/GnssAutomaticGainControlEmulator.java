package eu.europa.ec.netbravo.measures;

public class GnssAutomaticGainControlEmulator {
    private long carrierFrequencyHz;
    private int constellationType;
    /**
     * Package-private, unlike the other fields, so same-package code can assign it without the
     * setter.
     */
    double levelDb;

    public GnssAutomaticGainControlEmulator() {
    }

    public long getCarrierFrequencyHz() {
        return carrierFrequencyHz;
    }

    public int getConstellationType() {
        return constellationType;
    }

    public double getLevelDb() {
        return levelDb;
    }

    public void setCarrierFrequencyHz(long carrierFrequencyHz) {
        this.carrierFrequencyHz = carrierFrequencyHz;
    }

    public void setConstellationType(int constellationType) {
        this.constellationType = constellationType;
    }

    public void setLevelDb(double levelDb) {
        this.levelDb = levelDb;
    }
}
