/*
 * Converts a Trigger to the protostream message job.service.Trigger: nextFireTime and interval as
 * 64-bit fields and repeatLimit as a 32-bit field. Each is written and read by name, and readFrom
 * passes them to the constructor in its parameter order.
 */
package org.kie.kogito.jobs.service.repository.infinispan.marshaller;

import java.io.IOException;

import org.infinispan.protostream.MessageMarshaller;
import org.kie.kogito.jobs.service.model.Trigger;

public class TriggerMarshaller implements MessageMarshaller<Trigger> {

    @Override
    public Trigger readFrom(ProtoStreamReader reader) throws IOException {
        return new Trigger(reader.readLong("nextFireTime"), reader.readLong("interval"), reader.readInt("repeatLimit"));
    }

    @Override
    public void writeTo(ProtoStreamWriter writer, Trigger trigger) throws IOException {
        writer.writeLong("nextFireTime", trigger.getNextFireTime());
        writer.writeLong("interval", trigger.getInterval());
        writer.writeInt("repeatLimit", trigger.getRepeatLimit());
    }

    @Override
    public Class<? extends Trigger> getJavaClass() {
        return Trigger.class;
    }

    @Override
    public String getTypeName() {
        return "job.service.Trigger";
    }
}
