/*
 * Checks that the redirect handler writes each redirect target back into the array it was given,
 * so the caller can read the final address once the request is done.
 */
package app.common.util;

import static org.junit.Assert.assertEquals;

import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.HttpHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlTrackingRedirectHandlerTest {

    @Test
    public void followsEachRedirectTarget() throws Exception {
        // This one-element array is an out-parameter: the handler keeps it and replaces its only
        // entry.
        String[] urls = {"http://mobile.example.test/start"};
        UrlTrackingRedirectHandler handler = new UrlTrackingRedirectHandler(urls);
        BasicHttpContext context = new BasicHttpContext();
        // The target host and the original request go into the context so the handler can resolve
        // the Location header against them.
        context.setAttribute(ExecutionContext.HTTP_TARGET_HOST, new HttpHost("mobile.example.test"));
        context.setAttribute(ExecutionContext.HTTP_REQUEST, new HttpGet(urls[0]));
        BasicHttpResponse moved = new BasicHttpResponse(HttpVersion.HTTP_1_1, HttpStatus.SC_MOVED_TEMPORARILY, "Found");
        moved.addHeader("Location", "http://mobile.example.test/next?x=1");
        handler.getLocationURI(moved, context);
        assertEquals("http://mobile.example.test/next?x=1", urls[0]);
    }
}
