/*
 * Turns a raw text line into a value reported to a receiver together with a status. updateValues
 * runs an Extractor on the input and hands the result to a ValueReceiver. The default extractor
 * reads the part after a colon through extractValue and turns any exception into null, so every
 * failure ends up on the unavailable path rather than propagating.
 */
package eu.europa.ec.netbravo.common.helpers;

import java.util.StringTokenizer;

public abstract class BasicCollectorHelper {
    protected static final String VALUE_UNAVAILABLE     = "n.a.";

    protected interface Extractor {
        String extract(String stringToBeParsed);
    }

    /**
     * Returns null instead of throwing, which updateValues treats as an unavailable value.
     */
    protected static class defaultExtractor implements Extractor {
        @Override
        public String extract(String aStringToBeParsed) {
            try {
                return extractValue(aStringToBeParsed, ":");
            } catch (Exception e) {
                return null;
            }
        }
    }

    public enum CollectorStatus {
        CorrectValue,
        UnavailableValue,
        Failure
    }

    public interface ValueReceiver {
        void receiveValue(String key, Object value, CollectorStatus collectorStatus);
    }

    /**
     * A one-character delimiter goes to String.split, which reads it as a regular expression, and
     * the second piece comes back trimmed: "Level: 42" with ":" gives "42", and "a:b:c" gives "b".
     * With a longer delimiter, each of its characters separates tokens and the last token comes
     * back untrimmed: "a;b,c" with ";," gives "c". Null or empty input or delimiter gives null,
     * and so does an input without the separator, because split then yields a single element.
     */
    protected static String extractValue(String originalString, String delim) {
        if (originalString != null && originalString.length() > 0 && delim != null && delim.length() > 0) {
            if (delim.length() > 1) {
                StringTokenizer strTok = new StringTokenizer(originalString, delim);
                String value = null;
                while (strTok.hasMoreTokens()) {
                    value = strTok.nextToken();
                }
                return value;
            } else {
                String[] arr = originalString.split(delim);
                if (arr.length >= 2) {
                    return arr[1].trim();
                } else {
                    return null;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * A non-null extracted string is sent with CorrectValue, otherwise "n.a." with
     * UnavailableValue; this method never sends Failure.
     */
    protected static void updateValues(String key, String stringToBeParsed, Extractor theExtractor, ValueReceiver theReceiver) {
        String valueStr = theExtractor.extract(stringToBeParsed);
        if (valueStr != null) {
            theReceiver.receiveValue(key, valueStr, CollectorStatus.CorrectValue);
        } else {
            theReceiver.receiveValue(key, VALUE_UNAVAILABLE, CollectorStatus.UnavailableValue);
        }
    }
}
