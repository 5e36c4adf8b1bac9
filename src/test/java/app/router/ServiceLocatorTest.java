/*
 * After RouterInit.init, registering two Runnable services through AttachmentManager.register must
 * make ServiceLocator return the later one for Runnable, and a type with nothing registered must
 * return null.
 */
package app.router;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.study.mobile.attachment.AttachmentManager;

@RunWith(RobolectricTestRunner.class)
public class ServiceLocatorTest {

    @Test
    public void findsTheLastServiceRegisteredForAType() {
        RouterInit.init(RuntimeEnvironment.getApplication());
        Runnable first = () -> { };
        Runnable second = () -> { };
        AttachmentManager.register(first);
        AttachmentManager.register(second);
        assertSame(second, ServiceLocator.getService(Runnable.class));
        assertNull(ServiceLocator.getService(java.util.concurrent.Callable.class));
    }
}
