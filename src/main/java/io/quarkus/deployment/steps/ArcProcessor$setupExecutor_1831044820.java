/*
 * Creates an ArcRecorder and hands the ExecutorService stored under proxykey50 in the startup
 * context to its initExecutor method.
 */
package io.quarkus.deployment.steps;

public class ArcProcessor$setupExecutor_1831044820 implements io.quarkus.runtime.StartupTask {
    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("ArcProcessor.setupExecutor");
        // A single slot, holding the recorder instance.
        Object[] locals = new Object[1];
        deploy_0(context, locals);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] locals) {
        locals[0] = new io.quarkus.arc.runtime.ArcRecorder();
        Object executor = context.getValue("proxykey50");
        ((io.quarkus.arc.runtime.ArcRecorder) locals[0]).initExecutor((java.util.concurrent.ExecutorService) executor);
    }
}
