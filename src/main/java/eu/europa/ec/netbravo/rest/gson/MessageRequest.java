/*
 * Serializable request body that wraps an array of message items under the key messages.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageRequest implements Serializable {

	@SerializedName("messages")
	public MessageItemStructure[] messages;
}
