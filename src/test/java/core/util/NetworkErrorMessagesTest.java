/*
 * Runs under Robolectric so real string resources resolve, and checks that NetworkErrorMessages
 * picks a resource message by the exception's type.
 */
package core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.elnoren.library.R;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkErrorMessagesTest {

    @Test
    public void mapsEachFailureToItsMessage() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.cl_exception_unknown_host_exception),
                NetworkErrorMessages.getErrorMessage(context, new UnknownHostException()));
        assertEquals(context.getString(R.string.cl_exception_socket_timeout_exception),
                NetworkErrorMessages.getErrorMessage(context, new SocketTimeoutException()));
        // Any other IOException gets the generic unknown message; the test checks only the prefix,
        // so more text may follow it.
        assertEquals(true, NetworkErrorMessages.getErrorMessage(context, new IOException())
                .startsWith(context.getString(R.string.cl_exception_unknown)));
        // A null throwable yields a null message, not the fallback text.
        assertNull(NetworkErrorMessages.getErrorMessage(context, null));
    }
}
