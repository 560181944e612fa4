/*
 * Starts the jobs service by hand. main maps SIGTERM to a zero exit and hands control to Quarkus,
 * which calls doStart. doStart reads the run time config into the static roots of Config and
 * creates the executor, Vert.x, the Infinispan client properties and a listener that starts
 * JobScheduler, placing each in one StartupContext under a fixed key. The StartupTask steps then
 * run in array order, reading and adding values in that shared context, and their results are
 * wired into an HTTP server. doStop closes the same context, so it needs a prior doStart.
 */
package io.quarkus.runner;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Optional;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.function.Supplier;

import org.eclipse.microprofile.config.ConfigProvider;
import org.eclipse.microprofile.config.spi.ConfigProviderResolver;
import org.jboss.logging.Logger;
import org.kie.kogito.jobs.service.scheduler.JobScheduler;

import sun.misc.Signal;

import io.quarkus.arc.runtime.BeanContainerListener;
import io.quarkus.deployment.steps.*;
import io.quarkus.infinispan.client.runtime.InfinispanClientProducer;
import io.quarkus.infinispan.client.runtime.InfinispanRecorder;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.Quarkus;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.quarkus.vertx.http.runtime.filters.QuarkusRequestWrapper;
import io.vertx.core.Handler;
import io.vertx.core.Vertx;
import io.vertx.ext.web.Router;
import io.vertx.ext.web.RoutingContext;

/**
 * The start of the jobs service: puts in the values the startup steps read, runs the steps and puts to use what
 * they produce.
 */
public class ApplicationImpl extends Application {

    private static final Logger LOG = Logger.getLogger(ApplicationImpl.class);

    /**
     * Shared by doStart and doStop; null until doStart has run.
     */
    private StartupContext context;

    public ApplicationImpl() {
        super(false);
    }

    public static void main(String[] args) {
        // SIGTERM is a requested stop: Quarkus stops the application and exits with 0
        Signal.handle(new Signal("TERM"), signal -> Quarkus.asyncExit(0));
        Quarkus.run(args);
    }

    @Override
    protected void doStart(String[] args) {
        // A new context on each start; the ShutdownContext read just below is one the
        // StartupContext supplies under that class name.
        context = new StartupContext();
        context.setCommandLineArguments(args);
        try {
            // Must come first: every Config root read below and by the steps is null until it has
            // run.
            Config.readConfig();
            ShutdownContext shutdown = (ShutdownContext) context.getValue(ShutdownContext.class.getName());
            ExecutorService executor = new ExecutorRecorder().setupRunTime(shutdown, Config.ThreadPoolConfig,
                    LaunchMode.NORMAL, null, null);
            VertxCoreRecorder vertxRecorder = new VertxCoreRecorder();
            // The steps look their inputs up by these keys, so a value put under another key
            // leaves the step that reads it with null.
            context.putValue("proxykey50", executor);
            // The same key is read back below as a Supplier<Vertx> to build the router and the
            // server.
            context.putValue("proxykey56", vertxRecorder.configureVertx(Config.VertxConfiguration, LaunchMode.NORMAL,
                    shutdown, List.of(), executor));
            context.putValue("proxykey32", vertxRecorder.detector());
            context.putValue("proxykey37", new InfinispanRecorder().configureInfinispan(infinispanProperties()));
            // Run once the bean container exists: it looks up JobScheduler and calls start, which
            // loads the first chunk of due jobs and arms their timers.
            context.putValue("proxykey74",
                    (BeanContainerListener) container -> container.instance(JobScheduler.class).start());
            // Kept here as well as in the context, because the HTTP server below sends every
            // request through this filter.
            GracefulShutdownFilter gracefulShutdown = new VertxHttpRecorder().createGracefulShutdownHandler();
            context.putValue("proxykey128", gracefulShutdown);
            // the static-init half of context propagation, which SmallRyeContextPropagationProcessor$build completes
            new SmallRyeContextPropagationRecorder().configureStaticInit(List.of(), List.of());

            // the settings are checked before any bean reads them
            StartupTask[] steps = { new ConfigBuildStep$validateConfigProperties1249763973(),
                    new ArcProcessor$generateResources_1025303321(), new ResteasyStandaloneBuildStep$staticInit_210558872(),
                    new SecurityProcessor$gatherSecurityChecks_364299317(), new BannerProcessor$recordBanner_1279842229(),
                    new ArcProcessor$setupExecutor_1831044820(), new BlockingOperationControlBuildStep$blockingOP558072755(),
                    new SmallRyeContextPropagationProcessor$build882962790(), new ResteasyStandaloneBuildStep$boot1173861480(),
                    new ShutdownListenerBuildStep$setupShutdown24485890(), new SmallRyeOpenApiProcessor$handler_378153715() };
            // Order matters: a step may read values that earlier steps or the puts above left in
            // the context, and any step that throws ends the start in the catch below.
            for (StartupTask step : steps) {
                step.deploy(context);
            }

            ((RuntimeValue<Optional<Supplier<String>>>) context.getValue("proxykey43")).getValue()
                    .ifPresent(banner -> LOG.info("\n" + banner.get()));
            Vertx vertx = ((Supplier<Vertx>) context.getValue("proxykey56")).get();
            Router router = Router.router(vertx);
            // Routes are tried in the order added, so /q/openapi must be registered before the
            // catch-all route, which matches every path.
            router.route("/q/openapi").handler((Handler<RoutingContext>) context.getValue("proxykey24"));
            router.route().handler((Handler<RoutingContext>) context.getValue("proxykey123"));
            // Links the filter to the router; without it the filter has nowhere to pass requests
            // on to.
            gracefulShutdown.next(router);
            // get() blocks until the port is bound, so a bind failure lands in the catch and the
            // listening line is logged only after a successful bind.
            vertx.createHttpServer()
                    .requestHandler(request -> gracefulShutdown.handle(new QuarkusRequestWrapper(request, null)))
                    .listen(Config.HttpConfiguration.port, Config.HttpConfiguration.host)
                    .toCompletionStage().toCompletableFuture().get();
            LOG.infof("jobs-service listening on http://%s:%d", Config.HttpConfiguration.host,
                    Config.HttpConfiguration.port);
        } catch (Throwable thrown) {
            // Quarkus logs the root cause only: its message may not name what failed
            LOG.errorf("Failed to start jobs-service: %s", thrown.getMessage());
            // Runs the shutdown tasks registered so far, so a partial start releases what it
            // created before the error propagates.
            context.close();
            throw new RuntimeException("Failed to start jobs-service", thrown);
        }
    }

    /**
     * Starts from the properties InfinispanClientProducer fills in, then adds the jobs.proto
     * schema from the class path under the protobuf file prefix. If the resource is absent,
     * getResourceAsStream returns null and the start fails with a NullPointerException.
     */
    private static Properties infinispanProperties() throws Exception {
        Properties properties = new Properties();
        InfinispanClientProducer.replaceProperties(properties);
        properties.put(InfinispanClientProducer.PROTOBUF_FILE_PREFIX + "jobs.proto", new String(
                ApplicationImpl.class.getResourceAsStream("/META-INF/jobs.proto").readAllBytes(), StandardCharsets.UTF_8));
        return properties;
    }

    @Override
    protected void doStop() {
        context.close();
        // Releases the configuration that Config.readConfig registered, so a later start in the
        // same JVM, as the tests do, registers a fresh one.
        ConfigProviderResolver.instance().releaseConfig(ConfigProvider.getConfig());
    }

    @Override
    public String getName() {
        return "jobs-service";
    }
}
