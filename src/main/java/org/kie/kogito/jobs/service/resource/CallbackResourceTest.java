/*
 * Answers POST and GET on /callback with fixed plain text and logs each call. The scheduler POSTs
 * here and treats the 200 answer as success, so a job pointed at this endpoint completes.
 */
package org.kie.kogito.jobs.service.resource;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.jboss.logging.Logger;

/**
 * A callback endpoint to try jobs against: it logs each call.
 */
@Path("/callback")
@Produces(MediaType.TEXT_PLAIN)
public class CallbackResourceTest {

    private static final Logger LOG = Logger.getLogger(CallbackResourceTest.class);

    @POST
    public String post(String body) {
        LOG.infof("Callback POST received: %s", body);
        return "Post Success";
    }

    @GET
    public String get() {
        LOG.info("Callback GET received");
        return "Get Success";
    }
}
