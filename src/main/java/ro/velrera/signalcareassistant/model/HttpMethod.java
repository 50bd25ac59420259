package ro.velrera.signalcareassistant.model;

/**
 * Http method
 */
public enum HttpMethod {
    /**
     * Get data from a URL
     */
    GET,
    /**
     * Send data to a URL
     */
    POST,
    /**
     * Send data to a URL
     */
    PUT,
    /**
     * Remove data from a URL
     */
    DELETE
}
