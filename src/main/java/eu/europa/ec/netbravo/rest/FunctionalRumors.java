package eu.europa.ec.netbravo.rest;

/**
 * Basic class adapter to be in charge with getting strings saved into the shared module with Native C code.
 */
 
public class FunctionalRumors {
	
	public FunctionalRumors() {
		// do nothing
	}
	
	/**
	 * Both methods are implemented in the native library loaded below; calling them before that
	 * load succeeds throws.
	 */
	public native String getDbRumorString1(String input);

	public native String getDbRumorString2(String input);

	static {
		// Runs once when the class is first used; a missing library makes class initialisation
		// fail.
		System.loadLibrary("rumors");
	}
}
