/*
 * The JSON form of a job for the REST API: public fields bound by name, which of fills in from a
 * stored JobDetails.
 */
package org.kie.kogito.jobs.service.resource;

import java.time.Instant;
import java.time.ZoneOffset;

import org.kie.kogito.jobs.service.model.JobDetails;
import org.kie.kogito.jobs.service.model.JobStatus;

/**
 * A job as the REST API takes and answers it.
 */
public class Job {

    public String id;
    public String expirationTime;
    public String callbackEndpoint;
    public Long repeatInterval;
    public Integer repeatLimit;
    public JobStatus status;
    public int executionCounter;
    public int retries;

    static Job of(JobDetails details) {
        Job job = new Job();
        job.id = details.getId();
        // Epoch milliseconds become UTC ISO-8601 text. For example, 0 gives "1970-01-01T00:00Z",
        // because zero seconds are left out; OffsetDateTime.parse in JobResource.create reads this
        // form back.
        job.expirationTime = Instant.ofEpochMilli(details.getTrigger().getNextFireTime()).atOffset(ZoneOffset.UTC).toString();
        job.callbackEndpoint = details.getRecipient().getEndpoint();
        job.repeatInterval = details.getTrigger().getInterval();
        job.repeatLimit = details.getTrigger().getRepeatLimit();
        job.status = details.getStatus();
        job.executionCounter = details.getExecutionCounter();
        job.retries = details.getRetries();
        return job;
    }
}
