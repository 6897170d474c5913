/*
 * Setters shared by stream envelopes, so a caller can fill identity, time, position, provider and
 * encoder version whatever the envelope type.
 */
package eu.europa.ec.netbravo.rest.gson;

import java.util.Date;

public interface IStreamEnvelopeRequest {

    void setInstanceId(String instanceid);

    void setMeasurementDateTime(Date measurementDateTime);

    void setLat(double lat);

    void setLon(double lon);

    void setAccuracy(double accuracy);

    void setProvider(String provider);

    void setEncoderVersion(int encoderVersion);
}
