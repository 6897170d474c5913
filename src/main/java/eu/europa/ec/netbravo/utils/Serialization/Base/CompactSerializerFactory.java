/*
 * Maps a runtime object to the compact serializer that writes it, covering GNSS types
 * (measurement, clock, status, gain control and location) and cellular types (cell info, identity,
 * signal strength and closed subscriber group). The only method tests its argument against each
 * supported type in a fixed order and wraps it in a new serializer of the matching class, so
 * callers get a BaseCompactSerializer without knowing the concrete type. The LTE, TD-SCDMA and
 * WCDMA identity serializers call back into it for their nested closed subscriber group data.
 */
package eu.europa.ec.netbravo.utils.Serialization.Base;

import android.location.GnssAutomaticGainControl;
import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementsEvent;
import android.location.GnssStatus;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityTdscdma;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.ClosedSubscriberGroupInfo;

import eu.europa.ec.netbravo.beans.LocalGnssMeasurementsEvent;
import eu.europa.ec.netbravo.common.utils.Serialization.BaseCompactSerializer;
import eu.europa.ec.netbravo.imlib.db.model.GnssLocation;
import eu.europa.ec.netbravo.imlib.db.model.GnssLocations;
import eu.europa.ec.netbravo.utils.Serialization.Cellular.CellIdentityCdmaCompactSerializer;
import eu.europa.ec.netbravo.utils.Serialization.Cellular.CellIdentityGsmCompactSerializer;
import eu.europa.ec.netbravo.utils.Serialization.Cellular.CellIdentityLteCompactSerializer;
import eu.europa.ec.netbravo.utils.Serialization.Cellular.CellIdentityNrCompactSerializer;
import eu.europa.ec.netbravo.utils.Serialization.Cellular.CellIdentityTdscdmaCompactSerializer;
import eu.europa.ec.netbravo.utils.Serialization.Cellular.CellIdentityWcdmaCompactSerializer;
import eu.europa.ec.netbravo.utils.Serialization.Cellular.CellInfoCompactSerializer;
import eu.europa.ec.netbravo.utils.Serialization.Cellular.CellInfoContainer;
import eu.europa.ec.netbravo.utils.Serialization.Cellular.CellInfoContainerCompactSerializer;
import eu.europa.ec.netbravo.utils.Serialization.Cellular.CellSignalStrengthCdmaCompactSerializer;
import eu.europa.ec.netbravo.utils.Serialization.Cellular.CellSignalStrengthGsmCompactSerializer;
import eu.europa.ec.netbravo.utils.Serialization.Cellular.CellSignalStrengthLteCompactSerializer;
import eu.europa.ec.netbravo.utils.Serialization.Cellular.CellSignalStrengthNrCompactSerializer;
import eu.europa.ec.netbravo.utils.Serialization.Cellular.CellSignalStrengthTdscdmaCompactSerializer;
import eu.europa.ec.netbravo.utils.Serialization.Cellular.CellSignalStrengthWcdmaCompactSerializer;
import eu.europa.ec.netbravo.utils.Serialization.Cellular.ClosedSubscriberGroupInfoCompactSerializer;
import eu.europa.ec.netbravo.utils.Serialization.Gnss.GnssAgcCompactSerializer;
import eu.europa.ec.netbravo.utils.Serialization.Gnss.GnssClockCompactSerializer;
import eu.europa.ec.netbravo.utils.Serialization.Gnss.GnssLocationCompactSerializer;
import eu.europa.ec.netbravo.utils.Serialization.Gnss.GnssLocationsCompactSerializer;
import eu.europa.ec.netbravo.utils.Serialization.Gnss.GnssMeasurementCompactSerializer;
import eu.europa.ec.netbravo.utils.Serialization.Gnss.GnssMeasurementsEventCompactSerializer;
import eu.europa.ec.netbravo.utils.Serialization.Gnss.GnssStatusCompactSerializer;
import eu.europa.ec.netbravo.utils.Serialization.Gnss.LocalGnssMeasurementsEventCompactSerializer;

import java.security.NoSuchAlgorithmException;

public final class CompactSerializerFactory {

	/**
	 * Returns a fresh serializer on each call, holding the given object, which is not written
	 * until writeToStream is called on the result. Unsupported input ends in
	 * NoSuchAlgorithmException rather than a null return, and so does null, because instanceof is
	 * false for null.
	 */
	public static BaseCompactSerializer GetSerializer(Object object) throws NoSuchAlgorithmException {

		// Checks run top to bottom and the first match wins. If one listed type extends another,
		// the subtype's check has to stay above the supertype's, or its own serializer would never
		// be chosen.
		if (object instanceof GnssMeasurementsEvent) {
			return new GnssMeasurementsEventCompactSerializer((GnssMeasurementsEvent) object);
		}
		if (object instanceof LocalGnssMeasurementsEvent) {
			return new LocalGnssMeasurementsEventCompactSerializer((LocalGnssMeasurementsEvent) object);
		}
		if (object instanceof GnssMeasurement) {
			return new GnssMeasurementCompactSerializer((GnssMeasurement) object);
		}
		if (object instanceof GnssClock) {
			return new GnssClockCompactSerializer((GnssClock) object);
		}
		if (object instanceof GnssStatus) {
			return new GnssStatusCompactSerializer((GnssStatus) object);
		}
		// GnssAutomaticGainControl exists only from API 33 (TIRAMISU), and the guard keeps the
		// class from being touched on older releases. On those releases such an object cannot be
		// passed in anyway, and the call falls through to the remaining checks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			if (object instanceof GnssAutomaticGainControl) {
				return new GnssAgcCompactSerializer((GnssAutomaticGainControl) object);
			}
		}
		if (object instanceof GnssLocations) {
			return new GnssLocationsCompactSerializer((GnssLocations) object);
		}
		if (object instanceof GnssLocation) {
			return new GnssLocationCompactSerializer((GnssLocation) object);
		}

		// Cellular types follow: cell info first, then the identity subclasses, each of which
		// writes its own numeric tag before the shared fields.
		if (object instanceof CellInfo) {
			return new CellInfoCompactSerializer((CellInfo) object);
		}
		if (object instanceof CellIdentityCdma) {
			return new CellIdentityCdmaCompactSerializer((CellIdentityCdma) object);
		}
		if (object instanceof CellIdentityGsm) {
			return new CellIdentityGsmCompactSerializer((CellIdentityGsm) object);
		}
		if (object instanceof CellIdentityLte) {
			return new CellIdentityLteCompactSerializer((CellIdentityLte) object);
		}
		// Closed subscriber group info is not a cell identity, but it is handled here because the
		// LTE, TD-SCDMA and WCDMA identity serializers request it for their nested group data.
		if (object instanceof ClosedSubscriberGroupInfo) {
			return new ClosedSubscriberGroupInfoCompactSerializer((ClosedSubscriberGroupInfo) object);
		}
		if (object instanceof CellIdentityNr) {
			return new CellIdentityNrCompactSerializer((CellIdentityNr) object);
		}
		if (object instanceof CellIdentityTdscdma) {
			return new CellIdentityTdscdmaCompactSerializer((CellIdentityTdscdma) object);
		}
		if (object instanceof CellIdentityWcdma) {
			return new CellIdentityWcdmaCompactSerializer((CellIdentityWcdma) object);
		}

		// Signal strength types for each radio technology, each with its own serializer class.
		if (object instanceof CellSignalStrengthCdma) {
			return new CellSignalStrengthCdmaCompactSerializer((CellSignalStrengthCdma) object);
		}
		if (object instanceof CellSignalStrengthGsm) {
			return new CellSignalStrengthGsmCompactSerializer((CellSignalStrengthGsm) object);
		}
		if (object instanceof CellSignalStrengthLte) {
			return new CellSignalStrengthLteCompactSerializer((CellSignalStrengthLte) object);
		}
		if (object instanceof CellSignalStrengthNr) {
			return new CellSignalStrengthNrCompactSerializer((CellSignalStrengthNr) object);
		}
		if (object instanceof CellSignalStrengthTdscdma) {
			return new CellSignalStrengthTdscdmaCompactSerializer((CellSignalStrengthTdscdma) object);
		}
		if (object instanceof CellSignalStrengthWcdma) {
			return new CellSignalStrengthWcdmaCompactSerializer((CellSignalStrengthWcdma) object);
		}
		// CellInfoContainer is a type of this codebase, not an Android class.
		if (object instanceof CellInfoContainer) {
			return new CellInfoContainerCompactSerializer((CellInfoContainer) object);
		}
		// Reached when nothing matched. Callers such as the identity serializers let this
		// exception propagate out of writeToStream, so one unsupported nested object aborts the
		// whole write.
		throw new NoSuchAlgorithmException();
	}
}
