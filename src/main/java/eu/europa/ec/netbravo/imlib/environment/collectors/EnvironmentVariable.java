package eu.europa.ec.netbravo.imlib.environment.collectors;

import java.util.Date;

/**
 * Represents the representation of the environment variables used to describe
 * the user environment information. It can contain the following details
 * regarding a measurement of a environment variable:
 * <ul>
 * <li><ul>Name of the environment variable.</ul></li>
 * <li><ul>Object containing the value of the environment variable.</ul></li>
 * <li><ul>Date of the moment in which the measurement of the environment
 * variable was taken</ul></li>
 * </ul>
 */
public class EnvironmentVariable {

    /**
     * Name of the environment variable.
     */
    protected String name;

    /**
     * Value of the environment variable.
     */
    protected Object value;

    /**
     * Date of the moment in which the measurement of the environment variable is
     * taken
     */
    private Date measurementDate;
    /**
     * The raw millisecond value is kept next to the Date derived from it, and both are set only
     * through setMeasurementTime.
     */
    private long measurementTimeInMs;

    public long getMeasurementTimeInMs(){
        return this.measurementTimeInMs;
    }

    /**
     * The value is stored as given and may be null or of any type, such as String, Integer or
     * Boolean.
     */
    public EnvironmentVariable(String name, Object value, long measurementTimeInMs) {
        this.name = name;
        this.value = value;
        setMeasurementTime(measurementTimeInMs);
    }

    private void setMeasurementTime(long measurementTimeInMs){
        this.measurementTimeInMs = measurementTimeInMs;
        this.measurementDate = new Date(measurementTimeInMs);
    }

    public Date getMeasurementDate() {
        return this.measurementDate;
    }

    /**
     * Returns the name of the environment variable.
     *
     * @return The name of the environment variable.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Returns an Object containing the value of the environment variable.
     *
     * @return The value of the environment variable.
     */
    public Object getValue() {
        return this.value;
    }

    /**
     * Returns a human readable String with the information of the environment
     * variable.
     *
     * @return A human readable String with the information of the environment
     *         variable.
     */
    @Override
    public String toString() {
        // A null value prints as "null". The date always exists because the constructor sets it.
        return this.name + " = " + this.value + " @ " + this.measurementDate.toString();
    }
}
