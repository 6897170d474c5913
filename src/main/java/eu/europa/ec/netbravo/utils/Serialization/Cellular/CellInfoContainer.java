/*
 * Mutable holder for a list of CellInfo objects; the list stays null until setCellInfos is called.
 */
package eu.europa.ec.netbravo.utils.Serialization.Cellular;

import android.telephony.CellInfo;

import java.util.List;

public class CellInfoContainer {
    private List<CellInfo> cellInfo;

    public List<CellInfo> getCellInfos() {
        return cellInfo;
    }

    public void setCellInfos(List<CellInfo> cellInfo) {
        this.cellInfo = cellInfo;
    }
}
