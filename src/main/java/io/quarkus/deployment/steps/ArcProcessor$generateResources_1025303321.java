/*
 * Creates an ArcRecorder and asks it for the container, passing the shutdown context found in the
 * startup context, then publishes that container under proxykey112. It then puts the two objects
 * stored under proxykey37 and proxykey74 into a list. It reads the container back from the context
 * and passes it with that list to initBeanContainer, storing the result under proxykey114. Values
 * pass in and out of this step only through keys in the shared StartupContext.
 */
package io.quarkus.deployment.steps;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ArcProcessor$generateResources_1025303321 implements io.quarkus.runtime.StartupTask {
    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("ArcProcessor.generateResources");
        // Three slots: slot 0 holds the recorder, slot 1 the list while it is filled, and slot 2
        // the same list once finished, which is the one handed to initBeanContainer.
        Object[] locals = new Object[3];
        deploy_0(context, locals);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] locals) {
        try {
            locals[0] = new io.quarkus.arc.runtime.ArcRecorder();
            Object shutdownContext = context.getValue("io.quarkus.runtime.ShutdownContext");
            Object recorder = locals[0];
            Object container = ((io.quarkus.arc.runtime.ArcRecorder) recorder)
            .getContainer((io.quarkus.runtime.ShutdownContext) shutdownContext);
            // The container is stored under this key and then read back from the context a few
            // lines later, rather than reused from the local variable.
            context.putValue("proxykey112", container);
            // Capacity 2 matches the two listeners added, in a fixed order: proxykey37 first,
            // proxykey74 second.
            locals[1] = new ArrayList(2);
            Object listeners = locals[1];
            Object firstListener = context.getValue("proxykey37");
            ((Collection) listeners).add(firstListener);
            Object secondListener = context.getValue("proxykey74");
            ((Collection) listeners).add(secondListener);
            locals[2] = listeners;
            Object arcContainer = context.getValue("proxykey112");
            Object listenerList = locals[2];
            Object beanContainer = ((io.quarkus.arc.runtime.ArcRecorder) recorder)
            .initBeanContainer((io.quarkus.arc.ArcContainer) arcContainer, (List) listenerList);
            context.putValue("proxykey114", beanContainer);
        } catch (Throwable thrown) {
            // rethrow throws the caught throwable itself, unwrapped, so callers see the original
            // type even when it is a checked exception.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it (sneaky throw)
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
