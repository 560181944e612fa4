/*
 * Wraps the object stored under proxykey32 in a one-element list and passes that list to
 * BlockingOperationRecorder.control.
 */
package io.quarkus.deployment.steps;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BlockingOperationControlBuildStep$blockingOP558072755 implements io.quarkus.runtime.StartupTask {
    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("BlockingOperationControlBuildStep.blockingOP");
        Object[] locals = new Object[3];
        deploy_0(context, locals);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] locals) {
        // Capacity 1 matches the single element added, and the list is complete before the
        // recorder is created.
        locals[1] = new ArrayList(1);
        Object controls = locals[1];
        Object control = context.getValue("proxykey32");
        ((Collection) controls).add(control);
        // Slot 2 receives the same list instance, not a copy; control reads it from that slot.
        locals[2] = controls;
        locals[0] = new io.quarkus.runtime.BlockingOperationRecorder();
        Object controlList = locals[2];
        ((io.quarkus.runtime.BlockingOperationRecorder) locals[0]).control((List) controlList);
    }
}
