/*
 * Stores an image as Base64 text of PNG bytes under the JSON key image, so subclasses can send or
 * receive a picture through Gson. setImage encodes a Bitmap into the field and getImage decodes it
 * back.
 */
package eu.europa.ec.netbravo.rest.gson;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import eu.europa.ec.netbravo.common.utils.SmartDebugUtils;

import java.io.ByteArrayOutputStream;

/**
 * Class helper for gson, holding an image as Base64 text.
 */
public class AvatarImageGSon {
	/**
	 * This field is package-private. Gson fills it directly, and other code goes through setImage
	 * and getImage.
	 */
	@SerializedName("image")
	String imageInB64;
		
	/**
	 * A null bitmap leaves the stored text unchanged. PNG is lossless, so the quality value of 100
	 * is ignored.
	 */
	public void setImage(Bitmap bmp) {
		try {
			if (bmp != null) {
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
				byte[] byteArray = byteArrayOutputStream .toByteArray();
				// Base64.DEFAULT inserts line breaks into the output, and decoding with the same
				// flag accepts them.
				imageInB64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
			}
		} catch (Exception ex) {
			SmartDebugUtils.logError("AvatarImageGSon", "setting image error: " + ex.getMessage(), ex);
		}
	}
	
	/**
	 * Returns null when nothing is stored, when the text is not valid Base64 (the exception is
	 * caught and logged), or when BitmapFactory cannot decode the bytes.
	 */
	public Bitmap getImage() {
		try {
			if (imageInB64 != null && !imageInB64.isEmpty()) {
				byte[] encodeByte = Base64.decode(imageInB64, Base64.DEFAULT);
				Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);	
				return bitmap;
			}
		} catch (Exception ex) {
			SmartDebugUtils.logError("AvatarImageGSon", "getting image error: " + ex.getMessage(), ex);
		}
		return null;
	}
}
