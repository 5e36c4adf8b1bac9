/*
 * Wraps one request so it can be submitted to an executor. call runs the request synchronously
 * through the processor's HTTP client by the instrumented execute, and returns the response or
 * lets the exception reach the Future.
 */
package app.cover.http.async;

import com.elnoren.http.module.AbstractHttpAsyncService;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.util.concurrent.Callable;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

/**
 * Runs one request of the processor on the service's pool with the service's client, in the
 * given context when there is one.
 */
public class ProcessorCallable implements Callable<HttpResponse> {
    public final AbstractHttpAsyncService.AsyncHttpProcessor processor;
    public final HttpContext context;
    public final HttpUriRequest request;

    public ProcessorCallable(AbstractHttpAsyncService.AsyncHttpProcessor processor, HttpContext context, HttpUriRequest request) {
        this.processor = processor;
        this.context = context;
        this.request = request;
    }

    @Override
    public HttpResponse call() throws Exception {
        // When no context was given, the overload without a context is called instead of passing
        // null.
        return context == null ? NBSInstrumentation.execute(processor.getHttpClient(), request)
                : NBSInstrumentation.execute(processor.getHttpClient(), request, context);
    }
}
