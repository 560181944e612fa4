/*
 * Builds the run time configuration on each start and copies it into the public static roots that
 * the startup code reads. readConfig first registers the new configuration for the context class
 * loader, replacing any earlier one. It then fills each root from its own prefix through fill,
 * which calls ConfigInstantiator's non-public handleObject by reflection. Each call assigns new
 * root instances, so after a restart the roots carry that start's values; before the first call
 * they are null.
 */
package io.quarkus.runtime.generated;

import java.lang.reflect.Method;

import org.eclipse.microprofile.config.spi.ConfigProviderResolver;

import io.quarkus.infinispan.client.runtime.InfinispanClientRuntimeConfig;
import io.quarkus.runtime.BannerRuntimeConfig;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.configuration.ConfigInstantiator;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.smallrye.config.SmallRyeConfig;

/**
 * The run time config roots that the startup steps read, filled from the configuration by {@link #readConfig()}.
 */
public class Config {

    /**
     * Volatile, so threads other than the one that ran readConfig see the roots it assigned last.
     */
    public static volatile BannerRuntimeConfig BannerRuntimeConfig;
    public static volatile HttpConfiguration HttpConfiguration;
    public static volatile ShutdownConfig ShutdownConfig;
    public static volatile OpenApiRuntimeConfig OpenApiRuntimeConfig;
    public static volatile ThreadPoolConfig ThreadPoolConfig;
    public static volatile VertxConfiguration VertxConfiguration;
    public static volatile InfinispanClientRuntimeConfig InfinispanClientRuntimeConfig;

    public static void readConfig() throws Exception {
        SmallRyeConfig config = ConfigUtils.configBuilder(true, LaunchMode.NORMAL).build();
        ConfigProviderResolver resolver = ConfigProviderResolver.instance();
        // a configuration got before the start (by a library) gives way to this one
        resolver.releaseConfig(resolver.getConfig());
        // Registered for the context class loader, where ConfigProvider.getConfig looks, so
        // ApplicationImpl.doStop releases this same instance.
        resolver.registerConfig(config, Thread.currentThread().getContextClassLoader());
        // A value that cannot be converted throws out of invoke, wrapped in an
        // InvocationTargetException, and fails the start.
        BannerRuntimeConfig = fill("quarkus.banner", new BannerRuntimeConfig(), config);
        HttpConfiguration = fill("quarkus.http", new HttpConfiguration(), config);
        ShutdownConfig = fill("quarkus.shutdown", new ShutdownConfig(), config);
        OpenApiRuntimeConfig = fill("quarkus.smallrye-openapi", new OpenApiRuntimeConfig(), config);
        ThreadPoolConfig = fill("quarkus.thread-pool", new ThreadPoolConfig(), config);
        VertxConfiguration = fill("quarkus.vertx", new VertxConfiguration(), config);
        InfinispanClientRuntimeConfig = fill("quarkus.infinispan-client", new InfinispanClientRuntimeConfig(), config);
    }

    // ConfigInstantiator derives the prefix from the class name, which is wrong for some roots: name it here
    private static <T> T fill(String prefix, T root, SmallRyeConfig config) throws Exception {
        // setAccessible is needed because handleObject is not public. handleObject writes into
        // root in place, which is why root is returned as given.
        Method handleObject = ConfigInstantiator.class.getDeclaredMethod("handleObject", String.class, Object.class,
                SmallRyeConfig.class);
        handleObject.setAccessible(true);
        handleObject.invoke(null, prefix, root, config);
        return root;
    }
}
