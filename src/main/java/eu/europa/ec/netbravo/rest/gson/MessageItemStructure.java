/*
 * Serializable Gson model of one message, with a time, a type, an integer severity, extra text and
 * the message itself; MessageRequest sends an array of these.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class MessageItemStructure implements Serializable {

    @SerializedName("time")
    public Date time;

    @SerializedName("type")
    public String type;

    @SerializedName("severity")
    public int severity;

    @SerializedName("extra")
    public String extra;

    @SerializedName("message")
    public String message;
}
