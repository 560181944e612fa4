/*
 * An application-scoped bean producing the three protostream marshallers as raw MessageMarshaller
 * beans. These producer methods have no scope annotation, so they are dependent, and each call
 * builds a new marshaller.
 */
package org.kie.kogito.jobs.service.repository.infinispan.marshaller;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Produces;

import org.infinispan.protostream.MessageMarshaller;

@ApplicationScoped
public class MarshallersProducer {

    @Produces
    public MessageMarshaller jobDetailsMarshaller() {
        return new JobDetailsMarshaller();
    }

    @Produces
    public MessageMarshaller recipientMarshaller() {
        return new RecipientMarshaller();
    }

    @Produces
    public MessageMarshaller triggerMarshaller() {
        return new TriggerMarshaller();
    }
}
