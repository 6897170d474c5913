package eu.europa.ec.netbravo.utils;

/**
 * Counters for an upload batch. queuedRequest should equal totalRequest minus sent minus errors
 * while calls stay paired.
 */
public class UploadReport {
    public int queuedRequest; // number of requests to process
    public int errors; // number of requests processed without success
    public int sent; // number of requests processed successfully
    public int totalRequest; // total number of requests

    public void reset() {
        queuedRequest = 0;
        errors = 0;
        sent = 0;
        totalRequest = 0;
    }

    /**
     * Must be called only once per request counted by newRequest. Otherwise queuedRequest goes
     * negative.
     */
    public void setSuccess() {
        sent++;
        queuedRequest--;
    }

    public void setError() {
        errors++;
        queuedRequest--;
    }

    public void newRequest() {
        totalRequest++;
        queuedRequest++;
    }
}
