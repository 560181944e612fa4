/*
 * Attaches security checks to the constructor and the intercept method of four interceptor
 * classes, then builds the check storage. One recorder makes eight checks, two each of
 * roles-allowed, permit-all, authenticated and deny-all, and stores each under its own key. A
 * builder stored under "proxykey86" then gets eight method registrations, each reading its check
 * and the builder back from the context. So every put must come before the addMethod calls that
 * use it, and create must run last.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.security.runtime.SecurityCheckRecorder;
import io.quarkus.security.runtime.interceptor.check.SecurityCheck;

public class SecurityProcessor$gatherSecurityChecks_364299317 implements StartupTask {

	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("SecurityProcessor.gatherSecurityChecks");
		// Slot 0 holds the recorder and slots 1 to 10 each hold a separate String array: two role
		// arrays, then eight parameter-type arrays.
		deploy_0(context, new Object[11]);
	}
	public void deploy_0(StartupContext context, Object returns[]) {
		// The constructor and intercept roles-allowed checks each get their own array with
		// identical content, so the two checks never share one array instance.
		returns[1] = new String[] { "" };
		returns[0] = new SecurityCheckRecorder();
		Object rolesAllowedConstructorCheck = ((SecurityCheckRecorder) returns[0]).rolesAllowed((String[]) returns[1]);
		// Keys pair up by member: 77, 79, 81 and 83 are later bound to the "<init>" entries, and
		// 78, 80, 82 and 84 to the "intercept" entries of the matching interceptor.
		context.putValue("proxykey77", rolesAllowedConstructorCheck);
		returns[2] = new String[] { "" };
		Object rolesAllowedInterceptCheck = ((SecurityCheckRecorder) returns[0]).rolesAllowed((String[]) returns[2]);
		context.putValue("proxykey78", rolesAllowedInterceptCheck);
		Object permitAllConstructorCheck = ((SecurityCheckRecorder) returns[0]).permitAll();
		context.putValue("proxykey79", permitAllConstructorCheck);
		Object permitAllInterceptCheck = ((SecurityCheckRecorder) returns[0]).permitAll();
		context.putValue("proxykey80", permitAllInterceptCheck);
		Object authenticatedConstructorCheck = ((SecurityCheckRecorder) returns[0]).authenticated();
		context.putValue("proxykey81", authenticatedConstructorCheck);
		Object authenticatedInterceptCheck = ((SecurityCheckRecorder) returns[0]).authenticated();
		context.putValue("proxykey82", authenticatedInterceptCheck);
		Object denyAllConstructorCheck = ((SecurityCheckRecorder) returns[0]).denyAll();
		context.putValue("proxykey83", denyAllConstructorCheck);
		Object denyAllInterceptCheck = ((SecurityCheckRecorder) returns[0]).denyAll();
		context.putValue("proxykey84", denyAllInterceptCheck);
		// The builder is read back from the context by key in every addMethod call below, so it
		// must be stored before the first of them.
		Object checksBuilder = ((SecurityCheckRecorder) returns[0]).newBuilder();
		context.putValue("proxykey86", checksBuilder);
		// A method is matched by its owning class name, its method name and its parameter type
		// names as strings; "intercept" takes one InvocationContext.
		returns[3] = new String[] { "javax.interceptor.InvocationContext" };
		((SecurityCheckRecorder) returns[0]).addMethod((RuntimeValue) (context.getValue("proxykey86")), (String) "io.quarkus.security.runtime.interceptor.PermitAllInterceptor", (String) "intercept", (String[]) returns[3], (SecurityCheck) (context.getValue("proxykey80")));
		returns[4] = new String[] { "javax.interceptor.InvocationContext" };
		((SecurityCheckRecorder) returns[0]).addMethod((RuntimeValue) (context.getValue("proxykey86")), (String) "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", (String) "intercept", (String[]) returns[4], (SecurityCheck) (context.getValue("proxykey78")));
		// "<init>" is the JVM name for a constructor, and the empty array selects the constructor
		// with no parameters.
		returns[5] = new String[0];
		((SecurityCheckRecorder) returns[0]).addMethod((RuntimeValue) (context.getValue("proxykey86")), (String) "io.quarkus.security.runtime.interceptor.DenyAllInterceptor", (String) "<init>", (String[]) returns[5], (SecurityCheck) (context.getValue("proxykey83")));
		returns[6] = new String[0];
		((SecurityCheckRecorder) returns[0]).addMethod((RuntimeValue) (context.getValue("proxykey86")), (String) "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", (String) "<init>", (String[]) returns[6], (SecurityCheck) (context.getValue("proxykey77")));
		returns[7] = new String[] { "javax.interceptor.InvocationContext" };
		((SecurityCheckRecorder) returns[0]).addMethod((RuntimeValue) (context.getValue("proxykey86")), (String) "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", (String) "intercept", (String[]) returns[7], (SecurityCheck) (context.getValue("proxykey82")));
		returns[8] = new String[] { "javax.interceptor.InvocationContext" };
		((SecurityCheckRecorder) returns[0]).addMethod((RuntimeValue) (context.getValue("proxykey86")), (String) "io.quarkus.security.runtime.interceptor.DenyAllInterceptor", (String) "intercept", (String[]) returns[8], (SecurityCheck) (context.getValue("proxykey84")));
		returns[9] = new String[0];
		((SecurityCheckRecorder) returns[0]).addMethod((RuntimeValue) (context.getValue("proxykey86")), (String) "io.quarkus.security.runtime.interceptor.PermitAllInterceptor", (String) "<init>", (String[]) returns[9], (SecurityCheck) (context.getValue("proxykey79")));
		// This is the last registration: create on the following line finishes the builder, so any
		// new method must be added above it.
		returns[10] = new String[0];
		((SecurityCheckRecorder) returns[0]).addMethod((RuntimeValue) (context.getValue("proxykey86")), (String) "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", (String) "<init>", (String[]) returns[10], (SecurityCheck) (context.getValue("proxykey81")));
		((SecurityCheckRecorder) returns[0]).create((RuntimeValue) (context.getValue("proxykey86")));
	}
}
