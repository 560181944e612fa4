/*
 * Keeps each due job on a Vert.x timer and POSTs {"id": …} to its callback endpoint when the timer
 * fires. load asks the repository for active jobs due within one chunk ahead and arms them, and
 * schedule and cancel change the store and the timer map together. fire reads the job fresh and
 * makes the call, then executed sets the next status and decides whether to re-arm. The timers
 * map, shared by all these paths, holds at most one entry per job id.
 */
package org.kie.kogito.jobs.service.scheduler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.eclipse.microprofile.config.Config;
import org.jboss.logging.Logger;
import org.kie.kogito.jobs.service.model.JobDetails;
import org.kie.kogito.jobs.service.model.JobStatus;
import org.kie.kogito.jobs.service.model.Trigger;
import org.kie.kogito.jobs.service.repository.infinispan.InfinispanJobRepository;

import io.vertx.core.Vertx;
import io.vertx.core.http.HttpClient;
import io.vertx.core.http.HttpMethod;
import io.vertx.core.http.RequestOptions;
import io.vertx.core.json.JsonObject;

/**
 * Calls each job's callback endpoint at its time, on Vert.x timers. Only the jobs due within the scheduler chunk hold
 * a timer; the next chunk is loaded from the store every load interval.
 */
public class JobScheduler {

    private static final Logger LOG = Logger.getLogger(JobScheduler.class);

    private final Vertx vertx;
    private final InfinispanJobRepository repository;
    private final HttpClient client;
    private final long backoffRetryMillis;
    private final long maxIntervalLimitToRetryMillis;
    private final long schedulerChunkMillis;
    private final long loadJobIntervalMillis;
    private final long loadJobFromCurrentTimeIntervalMillis;
    private final boolean forceExecuteExpiredJobs;
    /**
     * Job id to pending Vert.x timer id; fire removes its own entry before doing anything else.
     */
    private final Map<String, Long> timers = new ConcurrentHashMap<>();

    public JobScheduler(Vertx vertx, InfinispanJobRepository repository, Config config) {
        this.vertx = vertx;
        this.repository = repository;
        this.client = vertx.createHttpClient();
        // Read once, at construction: getValue throws on a missing or unconvertible value, and the
        // start fails.
        this.backoffRetryMillis = config.getValue("kogito.jobs-service.backoffRetryMillis", Long.class);
        this.maxIntervalLimitToRetryMillis = config.getValue("kogito.jobs-service.maxIntervalLimitToRetryMillis", Long.class);
        this.schedulerChunkMillis = minutes(config, "kogito.jobs-service.schedulerChunkInMinutes");
        this.loadJobIntervalMillis = minutes(config, "kogito.jobs-service.loadJobIntervalInMinutes");
        this.loadJobFromCurrentTimeIntervalMillis = minutes(config,
                "kogito.jobs-service.loadJobFromCurrentTimeIntervalInMinutes");
        this.forceExecuteExpiredJobs = config.getValue("kogito.jobs-service.forceExecuteExpiredJobs", Boolean.class);
    }

    private static long minutes(Config config, String name) {
        // Settings given in minutes become milliseconds: 5 gives 300000.
        return TimeUnit.MINUTES.toMillis(config.getValue(name, Long.class));
    }

    /**
     * Loads the first chunk, with the jobs that expired within loadJobFromCurrentTimeIntervalInMinutes when
     * forceExecuteExpiredJobs is set, then the next chunk every loadJobIntervalInMinutes.
     */
    public void start() {
        long now = System.currentTimeMillis();
        // With forceExecuteExpiredJobs set, the window reaches back
        // loadJobFromCurrentTimeInterval, so jobs whose time passed while the service was down are
        // found. Their negative delay becomes 1 ms in arm.
        load(forceExecuteExpiredJobs ? now - loadJobFromCurrentTimeIntervalMillis : now);
        // Later loads start at now; where windows overlap, jobs are not armed twice because arm
        // skips ids that already hold a timer.
        vertx.setPeriodic(loadJobIntervalMillis, id -> load(System.currentTimeMillis()));
    }

    private void load(long from) {
        long now = System.currentTimeMillis();
        // Example: with now 1000 and a 600000 ms chunk, a job due at 5000 is armed with a delay of
        // 4000.
        for (JobDetails job : repository.findDue(from, now + schedulerChunkMillis)) {
            arm(job.getId(), job.getTrigger().getNextFireTime() - now);
        }
    }

    public void schedule(JobDetails job) {
        repository.save(job);
        // Cancelling the pending timer first keeps a rescheduled job from also firing at its old
        // time. A job more than one chunk out is left for a later load.
        Long armed = timers.remove(job.getId());
        if (armed != null) {
            vertx.cancelTimer(armed);
        }
        long delay = job.getTrigger().getNextFireTime() - System.currentTimeMillis();
        if (delay <= schedulerChunkMillis) {
            arm(job.getId(), delay);
        }
    }

    public void cancel(String id) {
        Long timer = timers.remove(id);
        if (timer != null) {
            vertx.cancelTimer(timer);
        }
        repository.delete(id);
    }

    private void arm(String id, long delay) {
        // computeIfAbsent keeps a timer that is already pending. Math.max(1, delay) is needed
        // because Vert.x rejects timer delays below 1 ms; the clamp makes overdue jobs fire at
        // once.
        timers.computeIfAbsent(id, key -> vertx.setTimer(Math.max(1, delay), timer -> fire(id)));
    }

    private void fire(String id) {
        timers.remove(id);
        JobDetails job = repository.get(id);
        // A job deleted after its timer was set is no longer in the store and is skipped.
        if (job == null) {
            return;
        }
        RequestOptions request = new RequestOptions().setMethod(HttpMethod.POST)
                .setAbsoluteURI(job.getRecipient().getEndpoint());
        client.request(request)
                .compose(call -> call.send(new JsonObject().put("id", id).toBuffer()))
                .compose(response -> response.body().map(body -> response.statusCode()))
                .onComplete(result -> {
                    if (result.failed()) {
                        LOG.warnf("Job %s callback to %s failed: %s", id, job.getRecipient().getEndpoint(), result.cause());
                    }
                    // Success means a 2xx status: 204 / 100 == 2, while a 404 or a connection
                    // failure counts as a failure.
                    executed(job, result.succeeded() && result.result() / 100 == 2);
                });
    }

    private void executed(JobDetails job, boolean success) {
        Trigger trigger = job.getTrigger();
        long now = System.currentTimeMillis();
        // A failure keeps the backoff delay; the success of a repeating job replaces it with the
        // time to the next run.
        long delay = backoffRetryMillis;
        if (success) {
            job.setExecutionCounter(job.getExecutionCounter() + 1);
            job.setRetries(0);
            // Repeats while under the limit, or without end when there is no limit. With
            // repeatLimit 2, the second success leaves the counter at 2, which is not below 2, so
            // the job becomes EXECUTED.
            if (trigger.getInterval() != null
                    && (trigger.getRepeatLimit() == null || job.getExecutionCounter() < trigger.getRepeatLimit())) {
                // Counted from the planned time, not from now, so a late run does not shift the
                // series; if that time has already passed, the delay is negative and arm fires at
                // once.
                trigger.setNextFireTime(trigger.getNextFireTime() + trigger.getInterval());
                job.setStatus(JobStatus.SCHEDULED);
                delay = trigger.getNextFireTime() - now;
            } else {
                job.setStatus(JobStatus.EXECUTED);
            }
        } else if (now + backoffRetryMillis - trigger.getNextFireTime() <= maxIntervalLimitToRetryMillis) {
            job.setRetries(job.getRetries() + 1);
            job.setStatus(JobStatus.RETRY);
        } else {
            job.setStatus(JobStatus.ERROR);
        }
        LOG.infof("Job %s executions %d, retries %d: %s", job.getId(), job.getExecutionCounter(), job.getRetries(),
                job.getStatus());
        boolean active = job.getStatus() == JobStatus.SCHEDULED || job.getStatus() == JobStatus.RETRY;
        // update writes only a job still in the store, so a job cancelled during its callback is
        // neither written back nor re-armed. A run beyond the chunk is left to the periodic load.
        if (repository.update(job) && active && delay <= schedulerChunkMillis) {
            arm(job.getId(), delay);
        }
    }
}
