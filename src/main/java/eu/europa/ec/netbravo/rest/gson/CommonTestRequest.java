package eu.europa.ec.netbravo.rest.gson;

/**
 * Base class for all test results request.
 * 
 */
public class CommonTestRequest {
}
