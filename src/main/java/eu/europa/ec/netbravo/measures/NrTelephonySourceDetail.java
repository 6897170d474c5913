/*
 * Plain holder for one NR cell identity, with PCI, TAC, NCI, band list and ARFCN, and no checks;
 * unset fields read 0 or null.
 */
package eu.europa.ec.netbravo.measures;

public class NrTelephonySourceDetail {

	private int nrPci;
	private int nrTac;
	private long nrNci;
	private int[] nrBands;
	private int nrarfcn;
	
	public void setNrPci(int pci){
		nrPci = pci;
	}
	
	public int getNrPci(){
		return nrPci;
	}
	
	public void setNrTac(int tac){
		nrTac = tac;
	}
	
	public int getNrTac(){
		return nrTac;
	}
	
	public void setNrNci(long nci){
		nrNci = nci;
	}
	
	public long getNrNci(){
		return nrNci;
	}
	
	/**
	 * Keeps the given array itself, not a copy.
	 */
	public void setNrBands(int[] bands){
		nrBands = bands;
	}
	
	public int[] getNrBands(){
		return nrBands;
	}
	
	public void setNrarfcn(int arfcn){
		nrarfcn = arfcn;
	}
	
	public int getNrarfcn(){
		return nrarfcn;
	}

}
