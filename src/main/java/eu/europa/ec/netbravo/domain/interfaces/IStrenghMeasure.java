package eu.europa.ec.netbravo.domain.interfaces;

/**
 * Strength in dBm plus a bar level that can be forced.
 */
public interface IStrenghMeasure {

	int getStrenghtInDBm();

	/* strength expressed as a bar level */
	int getStrenghtBarLevel();
	
	/* forces the strength bar level */
	void forceStrenghBarLevel(int strengh);

	String getType();

	void setStrenghtInDBm(int strengh);
}
