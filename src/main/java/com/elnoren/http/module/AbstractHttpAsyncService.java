/*
 * An Android bound service whose binder hands out an AsyncHttpProcessor. The processor uses the
 * service's injected HttpClient and ExecutorService. execute submits a ProcessorCallable to the
 * injected pool and returns its Future. executeAsync starts a fresh thread running a RequestTask,
 * which sends the request, reports the response or IOException to an HttpCallback, then aborts the
 * request and drains its entity. onCreate must run before the processor exists, so getProcessor
 * returns null until then.
 */
package com.elnoren.http.module;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import app.cover.config.AppPaths;
import app.cover.core.AsyncHttpClient;
import app.cover.core.AsyncHttpClient.HttpCallback;
import app.cover.http.async.ProcessorCallable;
import app.common.util.NetworkUtils2;

import com.elnoren.document.Book;
import com.elnoren.http.HttpModule;
import com.google.inject.Inject;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;

import roboguice.service.RoboService;

public class AbstractHttpAsyncService extends RoboService {
	public static final String TAG = AbstractHttpAsyncService.class.getSimpleName();
	@Inject
	public ExecutorService executor;

	@Inject
	public HttpClient httpClient;
	
	public AsyncHttpProcessor processor;
	
	/**
	 * Static, so it is shared by every instance of the service; onBind only logs it.
	 */
	public static String bindAction = "";

	public static String getTag() {
		return TAG;
	}

	/**
	 * Created at field initialisation, before onCreate, which is why getProcessor reads the
	 * processor field at call time rather than capturing it.
	 */
	public IBinder binder = new ProcessorBinder();

	public class ProcessorBinder extends Binder {
		public AsyncHttpClient getProcessor() {
			Log.v(TAG, "HttpAsyncClientBinder return process");
			return processor;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.v(TAG, "onBind return binder");
		Log.v(TAG, "onBind ACTION " + bindAction);
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.v(TAG, "onCreate");
		// super.onCreate runs first and, in RoboService, performs member injection, so executor
		// and httpClient are set before the processor can use them.
		processor = new AsyncHttpProcessor();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v(TAG, "HttpAsyncService is destory.");
	}

	public class AsyncHttpProcessor implements AsyncHttpClient {

		public AsyncHttpProcessor() {

		}

		public HttpClient getHttpClient() {
			return httpClient;
		}

		@Override
		public Future<HttpResponse> execute(HttpUriRequest request) {
			Log.v(TAG, "Processor execute");
			// Delegates with a null context; the two-argument overload does the work.
			return execute(request, null);
		}

		@Override
		public Future<HttpResponse> execute(HttpUriRequest request, HttpContext context) {
			Log.v(TAG, "Processor--execute.submit(new Callable<HttpResponse>)");
			// Runs on the shared pool, so these calls count toward its 256-thread limit and its
			// rejection handling.
			return executor.submit(new ProcessorCallable(this, context, request));
		}

		@Override
		public void executeAsync(HttpUriRequest request, Object target,
				HttpCallback callback) {
			executeAsync(request, null, target, callback);
		}

		@Override
		public void executeAsync(HttpUriRequest request, HttpCallback callback) {
			executeAsync(request, null, null, callback);
		}

		@Override
		public void executeAsync(HttpUriRequest request, HttpContext context, Object target, HttpCallback callback) {
			Log.v(TAG, "Processor----execute.execute(new HttpRequestDD)");
			// Each call starts its own thread instead of using the injected pool, so these
			// requests are not counted against that pool's limit.
			new Thread(new RequestTask(request, context, target, callback)).start();
		}

		@Override
		public boolean isReady() {
			Log.v(TAG, "Processor--isReady");
			// Only checks that injection supplied a client; the executor is not checked.
			return (httpClient != null);
		}

	}

	@NBSInstrumented
	private class RequestTask implements Runnable {

		public HttpCallback callback;
		public HttpUriRequest request;
		public HttpContext context;
		public Object target;

		public RequestTask(HttpUriRequest request, HttpContext context, Object target, HttpCallback callback) {
			Log.v(TAG, "Class HttpRequestDD ");
			this.request = request;
			this.target = target;
			this.context = context;
			this.callback = callback;
		}

		/**
		 * Reads out any remaining content so the underlying connection can be released. An
		 * IOException while doing so is printed and not passed on.
		 */
		private void consumeEntity(HttpResponse response) {
			if (response != null) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					try {
						entity.consumeContent();
					} catch (IOException e) {
						// handle exception
						e.printStackTrace();
					}
				}
			}
		}

		/**
		 * Exactly one of response and exception is normally set when the callback fires: the
		 * response on success, the IOException on failure. Only IOException is caught around
		 * execute, so any other exception thrown there leaves run before the callback is called.
		 */
		public void run() {
			Log.v(TAG, "Class HttpRequestDD run");
			HttpResponse response = null;
			IOException exception = null;

			// The instanceof test is already false for null, so any target that is not a Book
			// takes the plain branch below.
			Book book = (target != null)&&(target instanceof Book) ? (Book) target : null;

			if (book != null) {
				DefaultHttpClient defaultHttpClient = (DefaultHttpClient)httpClient;
				// The credentials go into the shared client's credentials provider, scoped to this
				// request's host and port. They therefore stay in place for later requests to the
				// same host and port. A URI with no explicit port gives -1, which AuthScope treats
				// as any port.
				if (AppPaths.authUser != null && AppPaths.authPassword != null) {
					// 仅为本次请求的主机和端口设置认证凭据
					defaultHttpClient.getCredentialsProvider().setCredentials(new AuthScope(request.getURI().getHost(), request.getURI().getPort()), new UsernamePasswordCredentials(AppPaths.authUser, AppPaths.authPassword));
				}

				final HttpParams httpParams = new BasicHttpParams();
				httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, HttpModule.OPDS_CONNECTION_TIMEOUT);
				httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, HttpModule.OPDS_SO_TIMEOUT);
				HttpProtocolParams.setUserAgent(httpParams, NetworkUtils2.userAgent);

				try {
					Log.v(TAG, (this.context == null) ? "Class HttpRequestDD run context==null opds" : "Class HttpRequestDD run context!=null opds");
					// With a null context, the overload without a context is used.
					response = (this.context == null) ? NBSInstrumentation.execute(httpClient ,request) : NBSInstrumentation.execute(httpClient ,request, this.context);
				} catch (IOException e) {
					// Handle error to callback
					exception = e;
					e.printStackTrace();
				}
				try {
					// Handle response callback
					if (callback != null) {
						Log.v(TAG, "Class HttpRequestDD run callback!=null,  callback.callback()");
						// The callback also receives target, so the caller gets back the object it
						// passed to executeAsync.
						callback.onComplete(request, response, target, exception);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The finally block runs even if the callback throws. Aborting releases the
					// connection, and the entity is drained only when the request was not already
					// aborted, for example by the callback.
					if (!request.isAborted()) {
						request.abort();
						consumeEntity(response);
					}
				}
			} else {
				// Same flow as the Book branch, but without setting credentials.
				try {
					Log.v(TAG, (this.context == null) ? "Class HttpRequestDD run context==null" : "Class HttpRequestDD run context!=null");

					response = (this.context == null) ? NBSInstrumentation.execute(httpClient ,request) : NBSInstrumentation.execute(httpClient ,request, this.context);
				} catch (IOException e) {
					// Handle error to callback
					exception = e;
					e.printStackTrace();
				}
				try {
					// Handle response callback
					if (callback != null) {
						Log.v(TAG, "Class HttpRequestDD run callback!=null,  callback.callback()");
						callback.onComplete(request, response, target, exception);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (!request.isAborted()) {
						request.abort();
						consumeEntity(response);
					}
				}
			}
		}
	}
}
