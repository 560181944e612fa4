/*
 * Creates the OpenAPI handler from the runtime OpenAPI configuration and stores it under
 * "proxykey24". It reads nothing from the startup context, so it needs no value from another task.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.openapi.runtime.OpenApiRecorder;
import io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig;

public class SmallRyeOpenApiProcessor$handler_378153715 implements StartupTask {

	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("SmallRyeOpenApiProcessor.handler");
		deploy_0(context, new Object[2]);
	}
	public void deploy_0(StartupContext context, Object returns[]) {
		returns[1] = Config.OpenApiRuntimeConfig;
		returns[0] = new OpenApiRecorder();
		Object openApiHandler = ((OpenApiRecorder) returns[0]).handler((OpenApiRuntimeConfig) returns[1]);
		context.putValue("proxykey24", openApiHandler);
	}
}
