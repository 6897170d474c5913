/*
 * Gson model of a token response, plus an expiry date that isValid uses to decide whether the
 * token is still usable.
 */
package eu.europa.ec.netbravo.rest.gson;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class AuthenticationResponse {
	@SerializedName(value="access_token")
	public String tokenString;
	
	@SerializedName(value="token_type")
	public String tokenType;
	
	@SerializedName(value="expires")
	public String dateExpiration;
	
	@SerializedName(value="issued")
	public String dateIssued;
	
	@SerializedName(value="expires_in")
	public long expiresIn;
	
	@SerializedName(value="userName")
	public String userName;
	
	/**
	 * This field has no annotation, so Gson maps it by its field name. isValid returns false while
	 * it is null.
	 */
	public Date computedDateExpiration;
	
	/**
	 * Returns true only while the current time is strictly before computedDateExpiration. A null
	 * date or any exception gives false.
	 */
	public boolean isValid() {
		try {
			if (computedDateExpiration == null)
				return false;
			Date now = new Date();
			return now.before(computedDateExpiration);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}
}
