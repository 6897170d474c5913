package eu.europa.ec.netbravo.imlib.tests;

/**
 * A named string parameter of a test description; names compare without case.
 */
public class Param {
    private final String name;
    private String value;

    public Param(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * A null argument gives false; case is ignored, so "Port" matches a param named "port".
     */
    public boolean isName(String name) {
        return this.name.equalsIgnoreCase(name);
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
