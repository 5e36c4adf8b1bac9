package com.elnoren.http;

import static org.junit.Assert.assertSame;

import org.apache.http.client.HttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ExecutorService;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
public class HttpModuleTest {

    /** The app's injector, built from the manifest's modules, hands out the HTTP module's shared client and pool. */
    @Test
    public void theInjectorHandsOutTheModulesClientAndPool() {
        ExecutorService executor = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(ExecutorService.class);
        assertSame(HttpModule.executorService, executor);
        assertSame(HttpModule.httpClient, RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(HttpClient.class));
    }
}
