/*
 * Builds one shared Apache HttpClient, backed by a thread-safe pooled connection manager, and one
 * thread pool. It stores both in static fields and binds them into Guice, so injected
 * ExecutorService, Executor and HttpClient resolve to these same instances. Each run of configure
 * replaces both static fields. onTerminate shuts down whatever configure last stored.
 */
package com.elnoren.http;

import app.cover.config.AppPaths;
import app.cover.core.MeetingEventListener;
import app.cover.http.SelectableItemController;
import app.reader.state.ReadyFlag;

import com.google.inject.AbstractModule;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpModule extends AbstractModule {
	/**
	 * Assigned by configure and bound as the HttpClient instance; static so onTerminate can reach
	 * it without the injector.
	 */
	public static HttpClient httpClient;
	
	/**
	 * 设置连接超时时间
	 */
	public static final int DEFAULT_CONNECTION_TIMEOUT = 30000;

	/**
	 * 设置读取数据的超时时间
	 */
	public static final int DEFAULT_SO_TIMEOUT = 30000;

	/**
	 * 设置连接超时时间
	 */
	public static final int OPDS_CONNECTION_TIMEOUT  = 60000;

	/**
	 * 设置读取数据的超时时间
	 */
	public static final int OPDS_SO_TIMEOUT = 90000;
	
	/**
	 * Assigned by configure and bound both as ExecutorService and as Executor; onTerminate shuts
	 * it down.
	 */
	public static ExecutorService executorService;
	
	/**
	 * The null checks let this run before configure without failing. shutdown stops new tasks but
	 * lets running ones finish, and closing the connection manager closes its pooled connections.
	 */
	public static void onTerminate() {
		if (executorService != null) {
			executorService.shutdown();
		}
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
		}
	}

	@Override
	public void configure() {
		HttpParams params = new BasicHttpParams();

		// 设置最大连接数
		ConnManagerParams.setMaxTotalConnections(params, 64);

		// 设置每个路由最大连接数
		ConnPerRouteBean connPerRouteBean = new ConnPerRouteBean(32);
		// At 32 connections per route, a single host can take up to half of the 64-connection
		// total.
		ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRouteBean);

		HttpClientParams.setCookiePolicy(params, CookiePolicy.BROWSER_COMPATIBILITY);
		
		// 设置启用http1.1
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);

		// The user agent string is read once, here, from AppPaths.
		HttpProtocolParams.setUserAgent(params, AppPaths.userAgent);
		
		// Set the specified socket buffer size
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		HttpConnectionParams.setConnectionTimeout(params, DEFAULT_CONNECTION_TIMEOUT);
		HttpConnectionParams.setLinger(params, 8000);
		// 设置超时时间
		HttpConnectionParams.setSoTimeout(params, DEFAULT_SO_TIMEOUT);

		// Initialize HttpClient
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		// The same params object configures both the connection manager and the client, so these
		// limits and timeouts are the defaults for every request through this client.
		httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, schemeRegistry), params);
		
		// Core size 0, maximum 256 threads, and idle threads end after 300000 ms (five minutes). A
		// SynchronousQueue holds no tasks, so each submit needs a free thread. Without an idle one
		// a new thread starts, up to 256, and past that the rejection handler built from this
		// module is called.
		executorService = new ThreadPoolExecutor(0, 256, 300000L, TimeUnit.MILLISECONDS, new SynchronousQueue<Runnable>(), new SelectableItemController(this));

		// toInstance binds the existing objects, so every injection point gets the same pool and
		// client.
		bind(ExecutorService.class).toInstance(executorService); 
		bind(Executor.class).toInstance(executorService); 
		bind(ReadyFlag.class);
		bind(HttpClient.class).toInstance(httpClient);
		bind(MeetingEventListener.class);

	}
}
