/*
 * Takes an AsynPathRequest from the app's RoboGuice injector and checks the URL creator it
 * carries: its charset, and how it turns a string into a URI.
 */
package com.elnoren.pathserver;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
public class PathServerModuleTest {

    /** The app's injector hands out the path request with the URL factory the module binds. */
    @Test
    public void theInjectedPathRequestBuildsItsUrisWithTheBoundFactory() {
        AsynPathRequest request = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(AsynPathRequest.class);
        assertEquals("GB2312", request.creator.charset());
        // The padded input shows that toUri trims the spaces around the string before parsing it.
        assertEquals(URI.create("http://127.0.0.1/path"), request.creator.toUri(" http://127.0.0.1/path "));
    }
}
