/*
 * Subclasses write their fields to a DataOutputStream; encodeToBytes captures that output into a
 * byte array and optionally gzips it, and encodeToB64 wraps the result in standard Base64 text.
 */
package eu.europa.ec.netbravo.common.utils.Serialization;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;

public abstract class BaseCompactSerializer {
  public boolean V34 = true;

  public BaseCompactSerializer() {}

  public abstract void writeToStream(DataOutputStream stream)
      throws IOException, NoSuchAlgorithmException;

  public byte[] encodeToBytes(boolean compressed) throws IOException, NoSuchAlgorithmException {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    DataOutputStream dt = new DataOutputStream(stream);
    this.writeToStream(dt);
    dt.flush();
    // Despite its name, this array holds the uncompressed bytes, and it is returned as is when
    // compressed is false.
    byte[] rawCompressed = stream.toByteArray();
    if (!compressed) {
      return rawCompressed;
    } else {
      return compress(rawCompressed);
    }
  }

  private static byte[] compress(byte[] input) throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    GZIPOutputStream gz = new GZIPOutputStream(baos);
    gz.write(input);
    gz.flush();
    // close() writes the gzip trailer, so baos must only be read after it, or the stream would be
    // incomplete.
    gz.close();
    return baos.toByteArray();
  }

  public String encodeToB64(boolean compressed) throws IOException, NoSuchAlgorithmException {
    byte[] cont = this.encodeToBytes(compressed);
    return Base64.getEncoder().encodeToString(cont);
  }
}
