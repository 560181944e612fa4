package org.kie.kogito.jobs.service.model;

/**
 * The callback endpoint that a job calls at its time.
 */
public class Recipient {

    private final String endpoint;

    public Recipient(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getEndpoint() {
        return endpoint;
    }
}
