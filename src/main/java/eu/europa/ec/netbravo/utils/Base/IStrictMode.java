/*
 * Contract with one method that switches on strict mode checking.
 */
package eu.europa.ec.netbravo.utils.Base;

public interface IStrictMode {
    void enableStrictMode();
}
