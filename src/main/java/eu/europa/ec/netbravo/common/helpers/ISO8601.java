/*
 * Converts between Date and ISO 8601 text. Formatting uses a shared SimpleDateFormat in the
 * default time zone and then inserts a colon into the offset, while parsing uses Joda-Time and
 * accepts timestamps with or without milliseconds.
 */
package eu.europa.ec.netbravo.common.helpers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.format.ISODateTimeFormat;

public final class ISO8601 {
    /** Format used to transform a Date to an ISO 8601 string. */
    final static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    public static String fromDate(Date date){
        String ret = simpleDateFormat.format(date);
        // The "Z" pattern gives an offset such as "+0100"; a colon is put before its last two
        // characters, giving "+01:00".
        ret = ret.substring(0, ret.length() - 2) + ':' + ret.substring(ret.length() - 2);
        return ret;
    }

    /** Get current date and time formatted as ISO 8601 string. */
    public static String now() {
        return fromDate(new Date(System.currentTimeMillis()));
    }

    /**
     * Parsing with milliseconds is tried first, then without; if both fail, a ParseException with
     * error offset 0 is thrown and the original cause is dropped.
     */
    public static Date toDate(String iso8601date) throws ParseException {
        Date date = null;
        try {
            date = ISODateTimeFormat.dateTime().parseDateTime(iso8601date).toDate();
        } catch (Exception e) {
            try {
                date = ISODateTimeFormat.dateTimeNoMillis().parseDateTime(iso8601date).toDate();
            } catch (Exception f) {
                throw new ParseException("ISO8601 parse exception", 0);
            }
        }
        return date;
    }
}
