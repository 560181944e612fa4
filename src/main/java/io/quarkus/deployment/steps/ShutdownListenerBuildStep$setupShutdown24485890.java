/*
 * Puts two shutdown listeners into a list and hands it, with the shutdown configuration, to the
 * recorder. The first is a new ShutdownReadinessListener and the second is the object stored
 * earlier under "proxykey128". The readiness listener is added first, so it comes first in the
 * list.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.quarkus.smallrye.health.runtime.ShutdownReadinessListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ShutdownListenerBuildStep$setupShutdown24485890 implements StartupTask {

	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("ShutdownListenerBuildStep.setupShutdown");
		deploy_0(context, new Object[6]);
	}
	public void deploy_0(StartupContext context, Object returns[]) {
		// The initial capacity of 2 matches the two listeners added below; slots 1 and 2 point to
		// the same listener, as do slots 3 and 4.
		returns[3] = new ArrayList<>(2);
		Object listeners = returns[3];
		returns[1] = new ShutdownReadinessListener();
		returns[2] = returns[1];
		((Collection) listeners).add(returns[2]);
		((Collection) listeners).add(context.getValue("proxykey128"));
		returns[4] = listeners;
		returns[5] = Config.ShutdownConfig;
		returns[0] = new ShutdownRecorder();
		((ShutdownRecorder) returns[0]).setListeners((List) returns[4], (ShutdownConfig) returns[5]);
	}
}
