package org.kie.kogito.jobs.service.repository.infinispan;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.infinispan.client.hotrod.Flag;
import org.infinispan.client.hotrod.RemoteCache;
import org.infinispan.client.hotrod.RemoteCacheManager;
import org.kie.kogito.jobs.service.model.JobDetails;
import org.kie.kogito.jobs.service.model.JobStatus;

/**
 * The job store: the jobs cache of the Hot Rod server, written through the protostream marshallers.
 */
public class InfinispanJobRepository {

    public static final String JOBS_CACHE = "jobs";

    private final RemoteCache<String, JobDetails> cache;

    public InfinispanJobRepository(RemoteCacheManager cacheManager) {
        this.cache = cacheManager.getCache(JOBS_CACHE);
    }

    public JobDetails get(String id) {
        return cache.get(id);
    }

    public void save(JobDetails job) {
        cache.put(job.getId(), job);
    }

    /**
     * Writes a job that is still in the store; one that was removed meanwhile stays removed.
     */
    public boolean update(JobDetails job) {
        return cache.withFlags(Flag.FORCE_RETURN_VALUE).replace(job.getId(), job) != null;
    }

    public void delete(String id) {
        cache.remove(id);
    }

    /**
     * The jobs still to run whose next fire time is within [from, to].
     */
    public List<JobDetails> findDue(long from, long to) {
        try (Stream<JobDetails> jobs = cache.values().stream()) {
            return jobs.filter(job -> job.getStatus() == JobStatus.SCHEDULED || job.getStatus() == JobStatus.RETRY)
                    .filter(job -> job.getTrigger().getNextFireTime() >= from && job.getTrigger().getNextFireTime() <= to)
                    .collect(Collectors.toList());
        }
    }
}
