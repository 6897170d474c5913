/*
 * Lets a component connect to, disconnect from and expose its ServiceManager.
 */
package eu.europa.ec.netbravo.common.service;

public interface IApplicationBindedToService {

    void initiateConnectionToService();

    void disconnectFromService();

    ServiceManager getServiceManager();
}
