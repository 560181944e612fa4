/*
 * Maps every exception that escapes a resource to a JSON body holding one message entry. A
 * WebApplicationException, such as the 400 and 404 from JobResource, keeps its own status and is
 * not logged; any other exception is logged and answered with 500.
 */
package org.kie.kogito.jobs.service.resource.error;

import java.util.Map;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.jboss.logging.Logger;

@Provider
public class DefaultErrorMapper implements ExceptionMapper<Exception> {

    private static final Logger LOG = Logger.getLogger(DefaultErrorMapper.class);

    @Override
    public Response toResponse(Exception exception) {
        int status = 500;
        if (exception instanceof WebApplicationException) {
            status = ((WebApplicationException) exception).getResponse().getStatus();
        } else {
            LOG.error("Request failed", exception);
        }
        // String.valueOf turns a null message into the text "null", which keeps Map.of, which
        // rejects null values, from throwing.
        return Response.status(status).type(MediaType.APPLICATION_JSON)
                .entity(Map.of("message", String.valueOf(exception.getMessage()))).build();
    }
}
