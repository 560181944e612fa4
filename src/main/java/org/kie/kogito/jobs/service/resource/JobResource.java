/*
 * REST endpoints under /jobs that create, read and cancel jobs as JSON. POST checks the required
 * fields, turns expirationTime into epoch milliseconds and builds a SCHEDULED JobDetails with both
 * counters at zero for the scheduler. GET and DELETE load the job through the repository and
 * answer 404 when the id is unknown. Errors are thrown as WebApplicationException subclasses,
 * which keep their status when mapped.
 */
package org.kie.kogito.jobs.service.resource;

import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;

import javax.inject.Inject;
import javax.ws.rs.BadRequestException;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.kie.kogito.jobs.service.model.JobDetails;
import org.kie.kogito.jobs.service.model.JobStatus;
import org.kie.kogito.jobs.service.model.Recipient;
import org.kie.kogito.jobs.service.model.Trigger;
import org.kie.kogito.jobs.service.repository.infinispan.InfinispanJobRepository;
import org.kie.kogito.jobs.service.scheduler.JobScheduler;

@Path("/jobs")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class JobResource {

    @Inject
    JobScheduler scheduler;

    @Inject
    InfinispanJobRepository repository;

    @POST
    public Job create(Job job) {
        // A missing body or any missing required field gives 400 before anything is parsed or
        // stored.
        if (job == null || job.id == null || job.expirationTime == null || job.callbackEndpoint == null) {
            throw new BadRequestException("id, expirationTime and callbackEndpoint are required");
        }
        long time;
        try {
            // The text needs an offset or Z; a value without one fails to parse and gives 400
            // instead of being read in local time.
            time = OffsetDateTime.parse(job.expirationTime).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            throw new BadRequestException("expirationTime is not an ISO-8601 time with offset: " + job.expirationTime);
        }
        JobDetails details = new JobDetails(job.id, JobStatus.SCHEDULED, 0, 0, new Recipient(job.callbackEndpoint),
                new Trigger(time, job.repeatInterval, job.repeatLimit));
        scheduler.schedule(details);
        // The response is built from the same object after schedule returns, so it shows anything
        // schedule changed on it.
        return Job.of(details);
    }

    @GET
    @Path("{id}")
    public Job get(@PathParam("id") String id) {
        return Job.of(find(id));
    }

    @DELETE
    @Path("{id}")
    public Job cancel(@PathParam("id") String id) {
        // The lookup comes first, so an unknown id gives 404 and the scheduler is never called.
        JobDetails job = find(id);
        scheduler.cancel(id);
        job.setStatus(JobStatus.CANCELED);
        return Job.of(job);
    }

    private JobDetails find(String id) {
        JobDetails job = repository.get(id);
        if (job == null) {
            throw new NotFoundException("Job not found: " + id);
        }
        return job;
    }
}
