/*
 * Plain holder for one set of 5G NR signal readings: CSI and SS reference power and SINR, the CQI
 * table index and report list, and the timing advance. It checks and computes nothing; int fields
 * that were never set read 0, and the report list reads null.
 */
package eu.europa.ec.netbravo.measures;

import java.util.List;

public class NrStrengthDetail {

	private int nrCsiRsrp ;
	private int nrCsiCqiTableIndex;
	private int nrCsiSinr;
	private int nrSsRsrp;
	private int nrSsSinr ;
	List<Integer> nrCsiCqiReport;
	
	private int  nrTimingAdvanceMicros;
	
	public int getNrCsiRsrp() {
		return nrCsiRsrp;
	}

	public void setNrCsiRsrp(int nrCsiRsrp) {
		this.nrCsiRsrp = nrCsiRsrp;
	}

	public int getNrCsiCqiTableIndex() {
		return nrCsiCqiTableIndex;
	}

	public void setNrCsiCqiTableIndex(int nrCsiCqiTableIndex) {
		this.nrCsiCqiTableIndex = nrCsiCqiTableIndex;
	}

	public int getNrCsiSinr() {
		return nrCsiSinr;
	}

	public void setNrCsiSinr(int nrCsiSinr) {
		this.nrCsiSinr = nrCsiSinr;
	}

	public int getNrSsRsrp() {
		return nrSsRsrp;
	}

	public void setNrSsRsrp(int nrSsRsrp) {
		this.nrSsRsrp = nrSsRsrp;
	}

	public int getNrSsSinr() {
		return nrSsSinr;
	}

	public void setNrSsSinr(int nrSsSinr) {
		this.nrSsSinr = nrSsSinr;
	}

	public List<Integer> getNrCsiCqiReport() {
		return nrCsiCqiReport;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show through the
	 * getter.
	 */
	public void setNrCsiCqiReport(List<Integer> nrCsiCqiReport) {
		this.nrCsiCqiReport = nrCsiCqiReport;
	}

	public int getNrTimingAdvanceMicros() {
		return nrTimingAdvanceMicros;
	}

	public void setNrTimingAdvanceMicros(int nrTimingAdvanceMicros) {
		this.nrTimingAdvanceMicros = nrTimingAdvanceMicros;
	}
}
