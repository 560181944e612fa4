/*
 * Converts a JobDetails to the protostream message job.service.JobDetails and back. Each field is
 * written and read by name, the status as its enum constant name, and the recipient and trigger as
 * nested messages handled by the marshallers for those classes.
 */
package org.kie.kogito.jobs.service.repository.infinispan.marshaller;

import java.io.IOException;

import org.infinispan.protostream.MessageMarshaller;
import org.kie.kogito.jobs.service.model.JobDetails;
import org.kie.kogito.jobs.service.model.JobStatus;
import org.kie.kogito.jobs.service.model.Recipient;
import org.kie.kogito.jobs.service.model.Trigger;

public class JobDetailsMarshaller implements MessageMarshaller<JobDetails> {

    @Override
    public JobDetails readFrom(ProtoStreamReader reader) throws IOException {
        // Arguments follow the constructor's parameter order. valueOf throws
        // IllegalArgumentException for a stored status name that is no longer a JobStatus
        // constant.
        return new JobDetails(reader.readString("id"), JobStatus.valueOf(reader.readString("status")),
                reader.readInt("retries"), reader.readInt("executionCounter"),
                reader.readObject("recipient", Recipient.class), reader.readObject("trigger", Trigger.class));
    }

    @Override
    public void writeTo(ProtoStreamWriter writer, JobDetails job) throws IOException {
        writer.writeString("id", job.getId());
        writer.writeString("status", job.getStatus().name());
        writer.writeInt("retries", job.getRetries());
        writer.writeInt("executionCounter", job.getExecutionCounter());
        writer.writeObject("recipient", job.getRecipient(), Recipient.class);
        writer.writeObject("trigger", job.getTrigger(), Trigger.class);
    }

    @Override
    public Class<? extends JobDetails> getJavaClass() {
        return JobDetails.class;
    }

    @Override
    public String getTypeName() {
        // Must equal the message name in the protobuf schema used for this type, or the client
        // cannot match the marshaller to its messages.
        return "job.service.JobDetails";
    }
}
