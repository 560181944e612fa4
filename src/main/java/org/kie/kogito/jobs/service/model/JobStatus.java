/*
 * The states a job passes through; only SCHEDULED and RETRY still run.
 */
package org.kie.kogito.jobs.service.model;

public enum JobStatus {
    SCHEDULED,
    RETRY,
    EXECUTED,
    ERROR,
    CANCELED
}
