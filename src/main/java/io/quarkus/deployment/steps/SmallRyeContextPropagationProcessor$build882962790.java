/*
 * Sets up context propagation with the executor stored under "proxykey50". It then builds a
 * managed executor over that same executor and publishes it under "proxykey61". configureRuntime
 * runs before initializeManagedExecutor.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

import java.util.concurrent.ExecutorService;

public class SmallRyeContextPropagationProcessor$build882962790 implements StartupTask {

	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.build");
		deploy_0(context, new Object[1]);
	}
	public void deploy_0(StartupContext context, Object returns[]) {
		returns[0] = new SmallRyeContextPropagationRecorder();
		((SmallRyeContextPropagationRecorder) returns[0]).configureRuntime((ExecutorService) (context.getValue("proxykey50")));
		Object managedExecutor = ((SmallRyeContextPropagationRecorder) returns[0]).initializeManagedExecutor((ExecutorService) (context.getValue("proxykey50")));
		// Only this key carries the managed executor out of the method; the executor it wraps
		// stays under "proxykey50".
		context.putValue("proxykey61", managedExecutor);
	}
}
