/*
 * Describes fifteen configuration properties, each as a ConfigValidationMetadata with a name, a
 * type name and, for some, a default value in text form. It collects them into a HashSet and
 * passes that set to ConfigRecorder.validateConfigProperties. Building and collecting happen in
 * two separate passes. First, every metadata object is fully set up and placed in an even-numbered
 * slot. Only then are the slots read back and added to the set. Because the target is a HashSet,
 * equal entries would collapse according to the metadata class's equality, and iteration order
 * does not follow insertion order.
 */
package io.quarkus.deployment.steps;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class ConfigBuildStep$validateConfigProperties1249763973 implements io.quarkus.runtime.StartupTask {
    @Override
    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("ConfigBuildStep.validateConfigProperties");
        // Thirty-three slots: slot 0 holds the recorder, slot 31 the set, and slot 32 the finished
        // set. Slots 1 to 30 hold each metadata object twice, first in an odd slot while it is
        // being set up and then in the next even slot once complete.
        Object[] locals = new Object[33];
        deploy_0(context, locals);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, Object[] locals) {
        // The set is created first but stays empty until every metadata object has been built.
        locals[31] = new HashSet();
        // This entry gets a name and a type but no default value, as do all the long-typed entries
        // and two of the boolean ones. Only entries that call setDefaultValue carry one.
        locals[1] = new io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata();
        Object maxRetryInterval = locals[1];
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) maxRetryInterval)
        .setName("kogito.jobs-service.maxIntervalLimitToRetryMillis");
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) maxRetryInterval).setType("long");
        locals[2] = maxRetryInterval;
        // Defaults are passed as text even for numeric types; here the text 128 pairs with the
        // type name int.
        locals[3] = new io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata();
        Object smallryeBufferSize = locals[3];
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) smallryeBufferSize)
        .setDefaultValue("128");
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) smallryeBufferSize)
        .setName("smallrye.messaging.emitter.default-buffer-size");
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) smallryeBufferSize).setType("int");
        locals[4] = smallryeBufferSize;
        // Name and type only, like the other long entries.
        locals[5] = new io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata();
        Object loadFromCurrentTime = locals[5];
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) loadFromCurrentTime)
        .setName("kogito.jobs-service.loadJobFromCurrentTimeIntervalInMinutes");
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) loadFromCurrentTime).setType("long");
        locals[6] = loadFromCurrentTime;
        // This boolean has no default, unlike the two later boolean entries whose default is the
        // text false.
        locals[7] = new io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata();
        Object forceExecuteExpired = locals[7];
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) forceExecuteExpired)
        .setName("kogito.jobs-service.forceExecuteExpiredJobs");
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) forceExecuteExpired).setType("boolean");
        locals[8] = forceExecuteExpired;
        // String-typed properties use the fully qualified name java.lang.String, while primitive
        // types use bare names such as long, int or boolean.
        locals[9] = new io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata();
        Object exceptionDataStyle = locals[9];
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) exceptionDataStyle)
        .setDefaultValue("rootCause");
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) exceptionDataStyle)
        .setName("io.smallrye.health.uncheckedExceptionDataStyle");
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) exceptionDataStyle)
        .setType("java.lang.String");
        locals[10] = exceptionDataStyle;
        // The default 60 is given as text for an int-typed property.
        locals[11] = new io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata();
        Object healthTimeout = locals[11];
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) healthTimeout)
        .setDefaultValue("60");
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) healthTimeout)
        .setName("io.smallrye.health.timeout.seconds");
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) healthTimeout).setType("int");
        locals[12] = healthTimeout;
        // Another long entry with no default.
        locals[13] = new io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata();
        Object loadJobInterval = locals[13];
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) loadJobInterval)
        .setName("kogito.jobs-service.loadJobIntervalInMinutes");
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) loadJobInterval).setType("long");
        locals[14] = loadJobInterval;
        // Another boolean without a default value.
        locals[15] = new io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata();
        Object forwardedPrefix = locals[15];
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) forwardedPrefix)
        .setName("quarkus.http.proxy.enable-forwarded-prefix");
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) forwardedPrefix).setType("boolean");
        locals[16] = forwardedPrefix;
        // The default is a URL held as plain text and typed java.lang.String.
        locals[17] = new io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata();
        Object serviceUrl = locals[17];
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) serviceUrl)
        .setDefaultValue("http://localhost:8080");
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) serviceUrl)
        .setName("kogito.service.url");
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) serviceUrl)
        .setType("java.lang.String");
        locals[18] = serviceUrl;
        // Default UP, given as text for a String-typed property.
        locals[19] = new io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata();
        Object emptyChecksOutcome = locals[19];
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) emptyChecksOutcome)
        .setDefaultValue("UP");
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) emptyChecksOutcome)
        .setName("io.smallrye.health.emptyChecksOutcome");
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) emptyChecksOutcome)
        .setType("java.lang.String");
        locals[20] = emptyChecksOutcome;
        // Same default 128 and type int as the entry in slot 3, but with a different name; the two
        // are separate objects.
        locals[21] = new io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata();
        Object mpBufferSize = locals[21];
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) mpBufferSize)
        .setDefaultValue("128");
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) mpBufferSize)
        .setName("mp.messaging.emitter.default-buffer-size");
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) mpBufferSize).setType("int");
        locals[22] = mpBufferSize;
        // Name and type only, like the other long entries.
        locals[23] = new io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata();
        Object schedulerChunk = locals[23];
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) schedulerChunk)
        .setName("kogito.jobs-service.schedulerChunkInMinutes");
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) schedulerChunk).setType("long");
        locals[24] = schedulerChunk;
        // The last long entry, again with no default.
        locals[25] = new io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata();
        Object backoffRetry = locals[25];
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) backoffRetry)
        .setName("kogito.jobs-service.backoffRetryMillis");
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) backoffRetry).setType("long");
        locals[26] = backoffRetry;
        // Default false, given as text; the entry in slot 29 uses the same default and type.
        locals[27] = new io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata();
        Object strictBinding = locals[27];
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) strictBinding)
        .setDefaultValue("false");
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) strictBinding)
        .setName("smallrye-messaging-strict-binding");
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) strictBinding).setType("boolean");
        locals[28] = strictBinding;
        // The final metadata object; after this point no further entries are created.
        locals[29] = new io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata();
        Object contextPropagation = locals[29];
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) contextPropagation)
        .setDefaultValue("false");
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) contextPropagation)
        .setName("io.smallrye.health.context.propagation");
        ((io.quarkus.arc.runtime.ConfigRecorder.ConfigValidationMetadata) contextPropagation).setType("boolean");
        locals[30] = contextPropagation;
        // Second pass: the even slots 2 through 30 are read in increasing order and added to the
        // set. Each entry added is the object set up above, not a copy.
        Object properties = locals[31];
        Object maxRetryIntervalEntry = locals[2];
        ((Collection) properties).add(maxRetryIntervalEntry);
        Object smallryeBufferSizeEntry = locals[4];
        ((Collection) properties).add(smallryeBufferSizeEntry);
        Object loadFromCurrentTimeEntry = locals[6];
        ((Collection) properties).add(loadFromCurrentTimeEntry);
        Object forceExecuteExpiredEntry = locals[8];
        ((Collection) properties).add(forceExecuteExpiredEntry);
        Object exceptionDataStyleEntry = locals[10];
        ((Collection) properties).add(exceptionDataStyleEntry);
        Object healthTimeoutEntry = locals[12];
        ((Collection) properties).add(healthTimeoutEntry);
        Object loadJobIntervalEntry = locals[14];
        ((Collection) properties).add(loadJobIntervalEntry);
        Object forwardedPrefixEntry = locals[16];
        ((Collection) properties).add(forwardedPrefixEntry);
        Object serviceUrlEntry = locals[18];
        ((Collection) properties).add(serviceUrlEntry);
        Object emptyChecksOutcomeEntry = locals[20];
        ((Collection) properties).add(emptyChecksOutcomeEntry);
        Object mpBufferSizeEntry = locals[22];
        ((Collection) properties).add(mpBufferSizeEntry);
        Object schedulerChunkEntry = locals[24];
        ((Collection) properties).add(schedulerChunkEntry);
        Object backoffRetryEntry = locals[26];
        ((Collection) properties).add(backoffRetryEntry);
        Object strictBindingEntry = locals[28];
        ((Collection) properties).add(strictBindingEntry);
        // The last of the fifteen adds; the set is now complete.
        Object contextPropagationEntry = locals[30];
        ((Collection) properties).add(contextPropagationEntry);
        // Slot 32 holds the same set as slot 31, and the validation call reads it from here.
        locals[32] = properties;
        // The recorder is created only after the set is complete, so validateConfigProperties
        // receives every entry in a single call.
        locals[0] = new io.quarkus.arc.runtime.ConfigRecorder();
        Object propertySet = locals[32];
        ((io.quarkus.arc.runtime.ConfigRecorder) locals[0]).validateConfigProperties((Set) propertySet);
    }
}
