/*
 * Builds the RESTEasy request handler for Vert.x and publishes it under "proxykey123", then starts
 * the recorder with the shutdown context. The handler is built from three values that must already
 * be in the startup context ("proxykey56", "proxykey114", "proxykey50"), the shared HTTP
 * configuration, and a new buffer configuration. So this task has to run after whatever stores
 * those keys.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.resteasy.runtime.ResteasyVertxConfig;
import io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpConfiguration;

import java.util.concurrent.Executor;
import java.util.function.Supplier;

public class ResteasyStandaloneBuildStep$boot1173861480 implements StartupTask {

	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("ResteasyStandaloneBuildStep.boot");
		// Four slots: 0 holds the recorder, 1 the HTTP configuration, and 2 and 3 both hold the
		// same ResteasyVertxConfig instance.
		deploy_0(context, new Object[4]);
	}
	public void deploy_0(StartupContext context, Object returns[]) {
		returns[1] = Config.HttpConfiguration;
		returns[2] = new ResteasyVertxConfig();
		Object vertxConfig = returns[2];
		((ResteasyVertxConfig) vertxConfig).responseBufferSize = 8191;
		returns[3] = vertxConfig;
		returns[0] = new ResteasyStandaloneRecorder();
		// Each context value is cast to the parameter type, so a value of another type under these
		// keys fails here with a ClassCastException.
		Object requestHandler = ((ResteasyStandaloneRecorder) returns[0]).vertxRequestHandler((Supplier) (context.getValue("proxykey56")), (BeanContainer) (context.getValue("proxykey114")), (Executor) (context.getValue("proxykey50")), (HttpConfiguration) returns[1], (ResteasyVertxConfig) returns[3]);
		// The handler leaves this method only through this key, so any consumer must look it up as
		// "proxykey123".
		context.putValue("proxykey123", requestHandler);
		((ResteasyStandaloneRecorder) returns[0]).start((ShutdownContext) (context.getValue("io.quarkus.runtime.ShutdownContext")), (Boolean) false);
	}
}
