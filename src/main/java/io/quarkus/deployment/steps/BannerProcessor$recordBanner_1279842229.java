/*
 * Builds a banner supplier at startup: a new BannerRecorder receives a fixed multi-line banner
 * text together with the BannerRuntimeConfig object. The supplier it returns is published in the
 * startup context under proxykey43, where other startup code can read it.
 */
package io.quarkus.deployment.steps;

public class BannerProcessor$recordBanner_1279842229 implements io.quarkus.runtime.StartupTask {
    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("BannerProcessor.recordBanner");
        Object[] locals = new Object[2];
        deploy_0(context, locals);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] locals) {
        // The config object goes into slot 1 before the recorder is created, and both are read
        // back from their slots for the call.
        locals[1] = io.quarkus.runtime.generated.Config.BannerRuntimeConfig;
        locals[0] = new io.quarkus.runtime.BannerRecorder();
        // Four lines, each ended with \n, joined into one String literal.
        Object banner ="__  ____  __  _____   ___  __ ____  ______ \n --/ __ \\/ / / / _ | / _ \\/ //_/ / / / __/ \n -/ /_/ / /_/ / __ |/ , _/ ,< / /_/ /\\ \\   \n--\\___\\_\\____/_/ |_/_/|_/_/|_|\\____/___/   \n";
        Object recorder = locals[0];
        Object bannerConfig = locals[1];
        Object bannerSupplier = ((io.quarkus.runtime.BannerRecorder) recorder).provideBannerSupplier((String) banner, (io.quarkus.runtime.BannerRuntimeConfig) bannerConfig);
        context.putValue("proxykey43", bannerSupplier);
    }
}
