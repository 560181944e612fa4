package org.kie.kogito.jobs.service.model;

/**
 * When a job fires next (epoch milliseconds) and, for a repeating job, its interval and how many executions it makes.
 */
public class Trigger {

    private long nextFireTime;
    private final Long interval;
    private final Integer repeatLimit;

    public Trigger(long nextFireTime, Long interval, Integer repeatLimit) {
        this.nextFireTime = nextFireTime;
        this.interval = interval;
        this.repeatLimit = repeatLimit;
    }

    public long getNextFireTime() {
        return nextFireTime;
    }

    public void setNextFireTime(long nextFireTime) {
        this.nextFireTime = nextFireTime;
    }

    public Long getInterval() {
        return interval;
    }

    public Integer getRepeatLimit() {
        return repeatLimit;
    }
}
