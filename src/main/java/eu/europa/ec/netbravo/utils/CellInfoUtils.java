package eu.europa.ec.netbravo.utils;

import android.telephony.CellIdentity;
import android.telephony.CellInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Comparisons of cell lists as returned by TelephonyManager.getAllCellInfo.
 */
public class CellInfoUtils {

    /**
     * True when both lists hold the same cells, whatever their order and signal strengths: the
     * cells are compared by their identities only.
     */
    public static boolean sameCells(List<CellInfo> first, List<CellInfo> second) {
        if (first == null || second == null) {
            // Two nulls count as the same; one null against a list does not.
            return first == second;
        }
        // Sets drop duplicates, so lists of different length can match, e.g. [A, A, B] against [B,
        // A].
        return identities(first).equals(identities(second));
    }

    private static Set<CellIdentity> identities(List<CellInfo> cells) {
        Set<CellIdentity> identities = new HashSet<>();
        for (CellInfo cell : cells) {
            identities.add(cell.getCellIdentity());
        }
        return identities;
    }
}
