/*
 * Writes closed subscriber group info: the CSG identity as an int, the indicator as a boolean,
 * then the home NodeB name as a character count followed by its characters.
 */
package eu.europa.ec.netbravo.utils.Serialization.Cellular;

import android.telephony.ClosedSubscriberGroupInfo;

import androidx.annotation.NonNull;

import eu.europa.ec.netbravo.common.utils.Serialization.BaseCompactSerializer;

import java.io.DataOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

public class ClosedSubscriberGroupInfoCompactSerializer extends BaseCompactSerializer {

    private final ClosedSubscriberGroupInfo closedSubscriberGroupInfo;

    public ClosedSubscriberGroupInfoCompactSerializer(@NonNull ClosedSubscriberGroupInfo closedSubscriberGroupInfo) {
        this.closedSubscriberGroupInfo = closedSubscriberGroupInfo;
    }

    @Override
    public void writeToStream(@NonNull DataOutputStream stream) throws IOException, NoSuchAlgorithmException {
        stream.writeInt(closedSubscriberGroupInfo.getCsgIdentity());
        stream.writeBoolean(closedSubscriberGroupInfo.getCsgIndicator());
        stream.writeInt(closedSubscriberGroupInfo.getHomeNodebName().length());
        // writeChars emits two bytes per char with no terminator, so the count before it gives the
        // length: a four-character name writes 4 and then eight bytes.
        stream.writeChars(closedSubscriberGroupInfo.getHomeNodebName());
    }
}
