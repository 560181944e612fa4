/*
 * Exposes MarshallersProducer.triggerMarshaller as an ArC producer-method bean of type
 * MessageMarshaller. Every create call resolves the declaring bean through the supplier given at
 * construction and unwraps its client proxy to call triggerMarshaller on the real instance. get
 * delegates to create and registers the result with the parent context when it has dependent
 * instances. getDeclaringBean reads the same supplier.
 */
package org.kie.kogito.jobs.service.repository.infinispan.marshaller;

import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.quarkus.arc.impl.TypeVariableImpl;

import java.util.function.Supplier;

import javax.enterprise.context.spi.Contextual;
import javax.enterprise.context.spi.CreationalContext;

import org.infinispan.protostream.MessageMarshaller;

public class MarshallersProducer_ProducerMethod_triggerMarshaller_818ac33e3b3bb749d115cab5aca4bf587be942c1_Bean implements InjectableBean<MessageMarshaller>, Supplier<Object> {

    /**
     * Resolvable types: BaseMarshaller with type variable T bounded by Object, MessageMarshaller,
     * and Object, wrapped as unmodifiable.
     */
    private final java.util.Set types;
    /**
     * Source of the declaring bean; create needs it to be an InjectableReferenceProvider and
     * getDeclaringBean needs it to be an InjectableBean.
     */
    private final java.util.function.Supplier declaringProviderSupplier;

    public MarshallersProducer_ProducerMethod_triggerMarshaller_818ac33e3b3bb749d115cab5aca4bf587be942c1_Bean(java.util.function.Supplier declaringProviderSupplier) {
        try {
            java.lang.ClassLoader cl = Thread.currentThread()
                    .getContextClassLoader();
            this.declaringProviderSupplier = declaringProviderSupplier;
            java.util.Set set = new java.util.HashSet<>();
            // BaseMarshaller is referenced by name and resolved through the context class loader
            // at construction, so a missing class fails here.
            set.add(new ParameterizedTypeImpl(Class.forName("org.infinispan.protostream.BaseMarshaller", true, cl), new TypeVariableImpl("T", Class.forName(java.lang.Object.class.getName(), true, cl))));
            set.add(Class.forName(org.infinispan.protostream.MessageMarshaller.class.getName(), true, cl));
            set.add(Class.forName(java.lang.Object.class.getName(), true, cl));
            types = java.util.Collections.unmodifiableSet(set);
        } catch (java.lang.Throwable e) {
            // Any loading failure leaves the constructor unchecked through rethrow.
            throw rethrow(e);
        }
    }

    @Override
    public java.lang.String getIdentifier() {
        return "96c902f868feec1ea7d2e9f606a320344742a9f3";
    }

    @Override
    public java.lang.Object get() {
        return this;
    }

    @Override
    public MessageMarshaller create(CreationalContext arc_ctx) {
        Contextual instance = this;
        // The ClientProxy cast needs the declaring bean's get to hand back a client proxy, as
        // MarshallersProducer_Bean.get does. arc_contextualInstance unwraps it so
        // triggerMarshaller is invoked on the underlying producer. Each call makes a new
        // CreationalContextImpl.
        return ((MarshallersProducer) ((ClientProxy) ((InjectableReferenceProvider) declaringProviderSupplier.get())
                .get(new CreationalContextImpl(instance))).arc_contextualInstance()).triggerMarshaller();
    }

    @Override
    public org.infinispan.protostream.MessageMarshaller get(CreationalContext arc_ctx) {
        org.infinispan.protostream.MessageMarshaller bean = create(arc_ctx);
        // arc_ctx must be a CreationalContextImpl or the cast throws. The produced marshaller
        // joins the parent context only when dependent instances are present.
        if (((CreationalContextImpl) arc_ctx).hasDependentInstances()) {
            CreationalContextImpl.addDependencyToParent(this, bean, arc_ctx);
        }
        return bean;
    }

    @Override
    public java.util.Set getTypes() {
        return types;
    }

    @Override
    public InjectableBean getDeclaringBean() {
        return (InjectableBean) declaringProviderSupplier.get();
    }

    @Override
    public java.lang.Class getBeanClass() {
        return MarshallersProducer.class;
    }

    @Override
    public InjectableBean.Kind getKind() {
        return InjectableBean.Kind.PRODUCER_METHOD;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o instanceof InjectableBean) {
            // Equality is decided by the identifier string; the other bean's class is not
            // compared.
            return getIdentifier()
                    .equals(((InjectableBean) o).getIdentifier());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 1928686399;
    }

    /**
     * Rethrows t as is; with T inferred unchecked, checked throwables escape without being
     * declared.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
