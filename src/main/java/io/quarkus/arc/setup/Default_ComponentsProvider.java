/*
 * Builds every bean Arc registers for the jobs service and returns them as one Components value,
 * with empty collections and an empty map for the other three arguments. Most beans are
 * SingletonBean instances wrapping a supplier, and each supplier looks up its dependencies through
 * Arc only when it runs. Together they form a chain from the Infinispan client config to the
 * client producer, the RemoteCacheManager, the repository, the scheduler and JobResource. Private
 * fields and methods are reached by reflection through invoke and inject. CurrentVertxRequest is
 * request scoped and is handed out as a proxy that resolves the request's own instance on each
 * call.
 */
package io.quarkus.arc.setup;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.RequestScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.infinispan.client.hotrod.RemoteCacheManager;
import org.kie.kogito.jobs.service.repository.infinispan.InfinispanJobRepository;
import org.kie.kogito.jobs.service.repository.infinispan.marshaller.*;
import org.kie.kogito.jobs.service.resource.JobResource;
import org.kie.kogito.jobs.service.scheduler.JobScheduler;

import io.quarkus.arc.Arc;
import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.infinispan.client.runtime.InfinispanClientProducer;
import io.quarkus.infinispan.client.runtime.InfinispanClientRuntimeConfig;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.openapi.runtime.OpenApiDocumentService;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.http.runtime.CurrentVertxRequest;
import io.vertx.ext.web.RoutingContext;

/**
 * The beans of the jobs service, registered with Arc through META-INF/services/io.quarkus.arc.ComponentsProvider.
 */
public class Default_ComponentsProvider implements ComponentsProvider {

    @Override
    public Components getComponents() {
        // One MarshallersProducer bean is kept in a local so that all three producer-method beans
        // receive that same declaring bean.
        MarshallersProducer_Bean marshallersProducer = new MarshallersProducer_Bean();
        // List.of gives an immutable list that rejects null elements. Order in it does not decide
        // creation order, because each supplier resolves its dependencies by lookup when it first
        // runs.
        List<InjectableBean<?>> beans = List.of(marshallersProducer,
                new MarshallersProducer_ProducerMethod_jobDetailsMarshaller_b63a476a455e4a1400ee3be5f03f3cac22fb5b0b_Bean(
                        marshallersProducer),
                new MarshallersProducer_ProducerMethod_recipientMarshaller_622b0685674a8fce6164276e244b6b6aa0216abc_Bean(
                        marshallersProducer),
                new MarshallersProducer_ProducerMethod_triggerMarshaller_818ac33e3b3bb749d115cab5aca4bf587be942c1_Bean(
                        marshallersProducer),
                new SingletonBean<>(CurrentVertxRequest.class, CurrentVertxRequest::new) {
                    // Overrides the inherited Singleton scope, so Arc treats this bean as request
                    // scoped while create still uses CurrentVertxRequest::new.
                    @Override
                    public Class<? extends Annotation> getScope() {
                        return RequestScoped.class;
                    }

                    @Override
                    public CurrentVertxRequest get(CreationalContext<CurrentVertxRequest> creationalContext) {
                        // Returns a proxy instead of the singleton-context instance, so each call
                        // reaches the CurrentVertxRequest of the request context active at that
                        // moment.
                        return currentVertxRequestProxy(this);
                    }
                },
                new SingletonBean<>(OpenApiDocumentService.class, () -> {
                    OpenApiDocumentService service = new OpenApiDocumentService();
                    // Calls the service's no-argument create method before the service is handed
                    // out; a missing method or a failure inside it surfaces as
                    // IllegalStateException on first lookup.
                    invoke(service, "create");
                    return service;
                }),
                // Vert.x JSON (the callbacks' bodies) reads the ObjectMapper from Arc
                new SingletonBean<>(ObjectMapper.class, ObjectMapper::new),
                new SingletonBean<>(InfinispanClientRuntimeConfig.class, () -> Config.InfinispanClientRuntimeConfig),
                new SingletonBean<>(InfinispanClientProducer.class, () -> {
                    InfinispanClientProducer producer = new InfinispanClientProducer();
                    inject(producer, "beanManager", Arc.container().beanManager());
                    // The field receives the handle returned by select, not the config object
                    // itself.
                    inject(producer, "infinispanClientRuntimeConfig",
                            Arc.container().select(InfinispanClientRuntimeConfig.class));
                    return producer;
                }) {
                    @Override
                    public void destroy(InfinispanClientProducer producer,
                            CreationalContext<InfinispanClientProducer> creationalContext) {
                        producer.destroy(); // its @PreDestroy: stops the RemoteCacheManager
                    }
                },
                new SingletonBean<>(RemoteCacheManager.class,
                        () -> instance(InfinispanClientProducer.class).remoteCacheManager()),
                new SingletonBean<>(InfinispanJobRepository.class,
                        () -> new InfinispanJobRepository(instance(RemoteCacheManager.class))),
                new SingletonBean<>(JobScheduler.class, () -> new JobScheduler(VertxCoreRecorder.getVertx().get(),
                        instance(InfinispanJobRepository.class), org.eclipse.microprofile.config.ConfigProvider.getConfig())),
                new SingletonBean<>(JobResource.class, () -> {
                    JobResource resource = new JobResource();
                    // The strings must equal JobResource's field names; after a rename, the first
                    // lookup of JobResource throws IllegalStateException wrapping
                    // NoSuchFieldException.
                    inject(resource, "scheduler", instance(JobScheduler.class));
                    inject(resource, "repository", instance(InfinispanJobRepository.class));
                    return resource;
                }));
        return new Components(beans, List.of(), List.of(), Map.of());
    }

    /**
     * Looks up the bean through the container on each call, and get() on the handle creates a
     * singleton on its first use.
     */
    private static <T> T instance(Class<T> type) {
        return Arc.container().instance(type).get();
    }

    // the request scoped CurrentVertxRequest is reached through this client proxy
    private static CurrentVertxRequest currentVertxRequestProxy(InjectableBean<CurrentVertxRequest> bean) {
        return new CurrentVertxRequest() {
            private CurrentVertxRequest delegate() {
                // Resolves the instance on every call; the new CreationalContextImpl matters only
                // when the request context has to create that instance.
                return Arc.container().requestContext().get(bean, new CreationalContextImpl<>(bean));
            }

            @Override
            public RoutingContext getCurrent() {
                return delegate().getCurrent();
            }

            @Override
            public CurrentVertxRequest setCurrent(RoutingContext current) {
                return delegate().setCurrent(current);
            }
        };
    }

    private static void invoke(Object target, String method) {
        try {
            // getDeclaredMethod finds only methods declared on the runtime class itself, private
            // ones included, and never inherited ones. An exception thrown by the method arrives
            // as InvocationTargetException and is wrapped too.
            Method m = target.getClass().getDeclaredMethod(method);
            m.setAccessible(true);
            m.invoke(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void inject(Object target, String field, Object value) {
        try {
            // Like invoke, this finds only fields declared on the runtime class, not on its
            // superclasses; setAccessible lets it write private and package-private fields.
            Field f = target.getClass().getDeclaredField(field);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A bean with one instance, made by its creator when first looked up.
     */
    static class SingletonBean<T> implements InjectableBean<T> {

        private final Class<T> type;
        private final Supplier<T> creator;

        SingletonBean(Class<T> type, Supplier<T> creator) {
            this.type = type;
            this.creator = creator;
        }

        @Override
        public String getIdentifier() {
            // The identifier is the class name, so two SingletonBeans for the same type would
            // share one identifier.
            return type.getName();
        }

        @Override
        public Set<Type> getTypes() {
            // Only the exact class and Object are bean types, so a lookup by a superclass or
            // interface of type does not match this bean.
            return Set.of(type, Object.class);
        }

        @Override
        public Class<? extends Annotation> getScope() {
            return Singleton.class;
        }

        @Override
        public Class<?> getBeanClass() {
            return type;
        }

        @Override
        public T create(CreationalContext<T> creationalContext) {
            // Runs the supplier on each call; the singleton context makes sure this happens only
            // once per bean.
            return creator.get();
        }

        @Override
        public T get(CreationalContext<T> creationalContext) {
            // The singleton context calls create on the first lookup and returns the stored
            // instance after that.
            return Arc.container().getActiveContext(Singleton.class).get(this, creationalContext);
        }
    }
}
