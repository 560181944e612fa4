/*
 * Stands in for the application-scoped MarshallersProducer. Each producer-method call looks up the
 * current instance in the ApplicationScoped context through the bean and forwards the call to it,
 * so one instance is made on first use and shared by all callers.
 */
package org.kie.kogito.jobs.service.repository.infinispan.marshaller;

import javax.enterprise.context.ApplicationScoped;

import org.infinispan.protostream.MessageMarshaller;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;

public class MarshallersProducer_ClientProxy extends MarshallersProducer implements ClientProxy {

    private final MarshallersProducer_Bean bean;

    public MarshallersProducer_ClientProxy(MarshallersProducer_Bean bean) {
        this.bean = bean;
    }

    private MarshallersProducer arc_delegate() {
        // The new CreationalContextImpl is used only when the context has no instance yet and must
        // create one.
        return Arc.container().getActiveContext(ApplicationScoped.class).get(bean, new CreationalContextImpl<>(bean));
    }

    @Override
    public Object arc_contextualInstance() {
        return arc_delegate();
    }

    @Override
    public InjectableBean<?> arc_bean() {
        return bean;
    }

    @Override
    public MessageMarshaller jobDetailsMarshaller() {
        return arc_delegate().jobDetailsMarshaller();
    }

    @Override
    public MessageMarshaller recipientMarshaller() {
        return arc_delegate().recipientMarshaller();
    }

    @Override
    public MessageMarshaller triggerMarshaller() {
        return arc_delegate().triggerMarshaller();
    }
}
