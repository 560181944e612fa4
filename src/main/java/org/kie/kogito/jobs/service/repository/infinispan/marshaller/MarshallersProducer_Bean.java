/*
 * Describes the application-scoped MarshallersProducer to the ArC container. create builds a fresh
 * instance with the no-argument constructor, while get hands out one lazily built client proxy.
 * Supplier.get returns the bean itself, so it can serve as the declaring-bean supplier whose
 * client proxy producer beans unwrap.
 */
package org.kie.kogito.jobs.service.repository.infinispan.marshaller;

import io.quarkus.arc.InjectableBean;

import java.util.function.Supplier;

public class MarshallersProducer_Bean implements InjectableBean<MarshallersProducer>, Supplier<Object> {

    /**
     * Bean types this bean resolves to, MarshallersProducer and Object; fixed at construction and
     * unmodifiable.
     */
    private final java.util.Set types;

    public MarshallersProducer_Bean() {
        try {
            // Types are loaded through the thread's context class loader. A ClassNotFoundException
            // escapes unchecked via rethrow, and the leading throw only tells the compiler the
            // constructor cannot continue.
            java.lang.ClassLoader cl = Thread.currentThread()
                    .getContextClassLoader();
            java.util.Set set = new java.util.HashSet<>();
            set.add(Class.forName(MarshallersProducer.class.getName(), true, cl));
            set.add(Class.forName(java.lang.Object.class.getName(), true, cl));
            types = java.util.Collections.unmodifiableSet(set);
        } catch (java.lang.Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public java.lang.String getIdentifier() {
        return "27a0dca8aa6e31d54e6fe5fb1a2910fe2ec80c98";
    }

    @Override
    public java.lang.Object get() {
        return this;
    }

    @Override
    public MarshallersProducer create(javax.enterprise.context.spi.CreationalContext arc_ctx) {
        return new MarshallersProducer();
    }

    /**
     * Cached client proxy; volatile so a proxy published by one thread is seen fully constructed
     * by others.
     */
    private volatile MarshallersProducer_ClientProxy proxy;

    private MarshallersProducer_ClientProxy proxy() {
        // The field is read once into a local so the null check and the return work on the same
        // reference.
        MarshallersProducer_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new MarshallersProducer_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    @Override
    public MarshallersProducer get(javax.enterprise.context.spi.CreationalContext arc_ctx) {
        return proxy(); // Client proxy is returned
    }

    @Override
    public java.util.Set getTypes() {
        return types;
    }

    @Override
    public java.lang.Class getScope() {
        return javax.enterprise.context.ApplicationScoped.class;
    }

    @Override
    public java.lang.Class getBeanClass() {
        return MarshallersProducer.class;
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
            // Any InjectableBean with the same identifier counts as equal, whatever its class.
            return getIdentifier()
                    .equals(((InjectableBean) o).getIdentifier());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 637193764;
    }

    /**
     * Throws t unchanged; T is inferred as RuntimeException at the call site, so checked
     * exceptions pass without a throws clause.
     */
    private static <T extends java.lang.Throwable> RuntimeException rethrow(java.lang.Throwable t) throws T {
        throw (T) t;
    }

}
