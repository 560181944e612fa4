/*
 * Converts a Recipient to the protostream message job.service.Recipient, with a single string
 * field named endpoint, and back through the Recipient constructor. The field name must be the
 * same in writeTo and readFrom.
 */
package org.kie.kogito.jobs.service.repository.infinispan.marshaller;

import java.io.IOException;

import org.infinispan.protostream.MessageMarshaller;
import org.kie.kogito.jobs.service.model.Recipient;

public class RecipientMarshaller implements MessageMarshaller<Recipient> {

    @Override
    public Recipient readFrom(ProtoStreamReader reader) throws IOException {
        return new Recipient(reader.readString("endpoint"));
    }

    @Override
    public void writeTo(ProtoStreamWriter writer, Recipient recipient) throws IOException {
        writer.writeString("endpoint", recipient.getEndpoint());
    }

    @Override
    public Class<? extends Recipient> getJavaClass() {
        return Recipient.class;
    }

    @Override
    public String getTypeName() {
        return "job.service.Recipient";
    }
}
