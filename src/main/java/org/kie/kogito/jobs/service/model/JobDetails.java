/*
 * A mutable record of one job as the repository stores it. The id, recipient and trigger are fixed
 * when the record is built, while status, retries and executionCounter can be changed later. The
 * constructor checks nothing and stores the Recipient and Trigger it is given, which are shared
 * objects rather than copies.
 */
package org.kie.kogito.jobs.service.model;

/**
 * A job as the service keeps it: where it calls back, when, and how far it went.
 */
public class JobDetails {

    private final String id;
    /**
     * Changed in place; JobResource.cancel sets CANCELED on the loaded job before answering.
     */
    private JobStatus status;
    private int retries;
    private int executionCounter;
    private final Recipient recipient;
    private final Trigger trigger;

    public JobDetails(String id, JobStatus status, int retries, int executionCounter, Recipient recipient,
            Trigger trigger) {
        this.id = id;
        this.status = status;
        this.retries = retries;
        this.executionCounter = executionCounter;
        this.recipient = recipient;
        this.trigger = trigger;
    }

    public String getId() {
        return id;
    }

    public JobStatus getStatus() {
        return status;
    }

    public void setStatus(JobStatus status) {
        this.status = status;
    }

    public int getRetries() {
        return retries;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public int getExecutionCounter() {
        return executionCounter;
    }

    public void setExecutionCounter(int executionCounter) {
        this.executionCounter = executionCounter;
    }

    public Recipient getRecipient() {
        return recipient;
    }

    public Trigger getTrigger() {
        return trigger;
    }
}
