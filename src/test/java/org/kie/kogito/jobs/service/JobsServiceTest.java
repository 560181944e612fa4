/*
 * Runs the whole service in-process against an in-memory Hot Rod server and drives it over HTTP.
 * start brings up the server and sets system properties before ApplicationImpl starts, because
 * Config reads them at start. The tests schedule jobs one second ahead through /jobs, point
 * callbacks at the service's own /callback endpoint, and poll the job's status. Two tests launch
 * the service as a separate java process to check its output and exit code. The tests share one
 * running service and one store, so each uses its own job id.
 */
package org.kie.kogito.jobs.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.util.concurrent.TimeUnit;

import org.infinispan.client.hotrod.RemoteCacheManager;
import org.infinispan.commons.marshall.ProtoStreamMarshaller;
import org.infinispan.protostream.ProtobufUtil;
import org.infinispan.protostream.SerializationContext;
import org.infinispan.server.hotrod.HotRodServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.kie.kogito.jobs.service.model.JobDetails;
import org.kie.kogito.jobs.service.model.JobStatus;
import org.kie.kogito.jobs.service.model.Recipient;
import org.kie.kogito.jobs.service.model.Trigger;

import hotrod.HotRodServerStub;
import io.quarkus.arc.Arc;
import io.quarkus.runner.ApplicationImpl;

class JobsServiceTest {

    /**
     * A port the OS reports free when asked; the socket is closed again before anything binds that
     * port.
     */
    static int hotRodPort = freePort();
    static int httpPort = freePort();
    static HotRodServer hotRod;
    static ApplicationImpl service;
    static HttpClient http = HttpClient.newHttpClient();

    @BeforeAll
    static void start() {
        hotRod = HotRodServerStub.start(hotRodPort);
        // Set before the start because Config.readConfig reads them only then. A backoff of 100 ms
        // and a retry limit of 1000 ms bring a failing job to ERROR about a second after its time.
        System.setProperty("quarkus.infinispan-client.server-list", "localhost:" + hotRodPort);
        System.setProperty("quarkus.http.port", String.valueOf(httpPort));
        System.setProperty("kogito.jobs-service.backoffRetryMillis", "100");
        System.setProperty("kogito.jobs-service.maxIntervalLimitToRetryMillis", "1000");
        service = new ApplicationImpl();
        service.start(new String[0]);
    }

    @AfterAll
    static void stop() {
        service.stop();
        hotRod.stop();
    }

    @Test
    void repeatingJobCallsBackUntilItsLimitThenIsExecuted() throws Exception {
        // Interval 200 ms and limit 2 mean two successful calls to /callback, after which the
        // counter is 2 and the status is EXECUTED.
        schedule("repeating", "http://localhost:" + httpPort + "/callback", ",\"repeatInterval\":200,\"repeatLimit\":2");
        String job = awaitStatus("repeating", "EXECUTED");
        assertTrue(job.contains("\"executionCounter\":2"), job);
    }

    @Test
    void canceledJobIsRemovedAndNeverRuns() throws Exception {
        schedule("canceled", "http://localhost:" + httpPort + "/callback", "");
        // Cancelled before its one-second time; waiting past that time then shows the job was
        // removed, not run.
        HttpResponse<String> canceled = send(HttpRequest.newBuilder(uri("/jobs/canceled")).DELETE());
        assertTrue(canceled.body().contains("CANCELED"), canceled.body());
        Thread.sleep(1500);
        assertEquals(404, send(HttpRequest.newBuilder(uri("/jobs/canceled"))).statusCode());
    }

    @Test
    void rescheduledJobDoesNotRunAtItsOldTime() throws Exception {
        schedule("moved", "http://localhost:" + httpPort + "/callback", "");
        // Same id, one hour out: schedule cancels the pending timer, so after the old time passes
        // the job is still SCHEDULED.
        send(post("{\"id\":\"moved\",\"expirationTime\":\"" + OffsetDateTime.now().plusHours(1)
                + "\",\"callbackEndpoint\":\"http://localhost:" + httpPort + "/callback\"}"));
        Thread.sleep(1500);
        assertTrue(send(HttpRequest.newBuilder(uri("/jobs/moved"))).body().contains("SCHEDULED"));
    }

    @Test
    void failingCallbackIsRetriedThenError() throws Exception {
        // A fresh port with nothing listening makes every call fail, so the job moves through
        // RETRY to ERROR.
        schedule("failing", "http://localhost:" + freePort() + "/nothing", "");
        String job = awaitStatus("failing", "ERROR");
        // At least one retry took place before ERROR, since a failure never resets the retries
        // count.
        assertTrue(!job.contains("\"retries\":0"), job);
    }

    @Test
    void jobWithoutIdAnswers400AsJson() throws Exception {
        HttpResponse<String> response = send(post("{\"expirationTime\":\"2030-01-01T00:00:00Z\"}"));
        assertEquals(400, response.statusCode());
        assertTrue(response.body().startsWith("{\"message\":"), response.body());
    }

    @Test
    void jobStaysInTheStoreWhenTheServiceRestartsAndRunsExpiredOnlyWhenForced() throws Exception {
        schedule("expired", "http://localhost:" + httpPort + "/callback", "");
        // Stopped while the job is due in one second; after 1.5 s its time has passed with nothing
        // running it.
        service.stop();
        Thread.sleep(1500);
        restart("false");
        // Without forcing, load starts at now, so the expired job is not found and stays
        // SCHEDULED; with forcing, the window reaches back and runs it.
        assertTrue(send(HttpRequest.newBuilder(uri("/jobs/expired"))).body().contains("SCHEDULED"));
        restart("true");
        awaitStatus("expired", "EXECUTED");
    }

    private static void restart(String forceExecuteExpiredJobs) {
        service.stop();
        // Stays set for the rest of the run, so later starts in this JVM see the last value.
        System.setProperty("kogito.jobs-service.forceExecuteExpiredJobs", forceExecuteExpiredJobs);
        service = new ApplicationImpl();
        service.start(new String[0]);
    }

    @Test
    void producedMarshallersRoundTripAJob() throws Exception {
        // Uses the running service's RemoteCacheManager, so the marshallers tested are the ones
        // the client registered. Every field of JobDetails, Recipient and Trigger must survive the
        // round trip.
        RemoteCacheManager cacheManager = Arc.container().instance(RemoteCacheManager.class).get();
        SerializationContext context = ((ProtoStreamMarshaller) cacheManager.getMarshaller()).getSerializationContext();
        JobDetails job = new JobDetails("round-trip", JobStatus.RETRY, 2, 3, new Recipient("http://localhost/cb"),
                new Trigger(1234L, 500L, 4));
        JobDetails read = (JobDetails) ProtobufUtil.fromWrappedByteArray(context, ProtobufUtil.toWrappedByteArray(context, job));
        // Comparing one joined string shows in a single failure message which field came back
        // different.
        assertEquals("round-trip RETRY 2 3 http://localhost/cb 1234 500 4", read.getId() + " " + read.getStatus() + " "
                + read.getRetries() + " " + read.getExecutionCounter() + " " + read.getRecipient().getEndpoint() + " "
                + read.getTrigger().getNextFireTime() + " " + read.getTrigger().getInterval() + " "
                + read.getTrigger().getRepeatLimit());
    }

    @Test
    void openApiDocumentListsTheOperations() throws Exception {
        String yaml = send(HttpRequest.newBuilder(uri("/q/openapi"))).body();
        assertTrue(yaml.contains("/jobs/{id}:") && yaml.contains("delete:") && yaml.contains("/callback:"), yaml);
        // format=JSON asks for the same document as JSON rather than the default YAML.
        assertTrue(send(HttpRequest.newBuilder(uri("/q/openapi?format=JSON"))).body().contains("\"/jobs\" : {"));
    }

    @Test
    void startWithInvalidSettingFailsNamingIt() throws Exception {
        // A separate JVM on the same class path, so a failed start can end the process with exit
        // code 1. The setting's name appears in the output only if the logged message names it.
        Process process = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
                "-Dkogito.jobs-service.backoffRetryMillis=abc", ApplicationImpl.class.getName())
                .redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        assertEquals(1, process.exitValue());
        assertTrue(output.contains("kogito.jobs-service.backoffRetryMillis"), output);
    }

    @Test
    void terminatedServiceStopsWithExit0() throws Exception {
        Process process = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
                "-Dquarkus.http.port=" + freePort(), "-Dquarkus.infinispan-client.server-list=localhost:" + hotRodPort,
                ApplicationImpl.class.getName()).redirectErrorStream(true).start();
        StringBuilder output = new StringBuilder();
        // Reads one byte at a time until the listening line appears, which is logged only after
        // the port is bound; -1 means the process ended before that.
        while (!output.toString().contains("jobs-service listening")) {
            int read = process.getInputStream().read();
            assertTrue(read >= 0, output.toString());
            output.append((char) read);
        }
        // On Unix, destroy sends SIGTERM, which main maps to Quarkus.asyncExit(0).
        process.destroy();
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, process.exitValue());
    }

    private static void schedule(String id, String endpoint, String repeat) throws Exception {
        // One second ahead leaves time to cancel or reschedule before the first call.
        String time = OffsetDateTime.now().plusSeconds(1).toString();
        HttpResponse<String> response = send(post("{\"id\":\"" + id + "\",\"expirationTime\":\"" + time
                + "\",\"callbackEndpoint\":\"" + endpoint + "\"" + repeat + "}"));
        assertTrue(response.body().contains("SCHEDULED"), response.body());
    }

    private static String awaitStatus(String id, String status) throws Exception {
        String job = "";
        // Polls every 100 ms for up to about 10 s; on a timeout the assertion reports the last job
        // JSON.
        for (int i = 0; i < 100 && !job.contains("\"status\":\"" + status + "\""); i++) {
            Thread.sleep(100);
            job = send(HttpRequest.newBuilder(uri("/jobs/" + id))).body();
        }
        assertTrue(job.contains("\"status\":\"" + status + "\""), job);
        return job;
    }

    private static HttpRequest.Builder post(String body) {
        return HttpRequest.newBuilder(uri("/jobs")).header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(body));
    }

    private static HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
        return http.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    private static URI uri(String path) {
        return URI.create("http://localhost:" + httpPort + path);
    }

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
