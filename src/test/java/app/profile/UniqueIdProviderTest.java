/*
 * Checks that UniqueIdProvider makes a 32-character id. Separate providers on the same
 * application, as after a restart, return the same id and the same nonzero int.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UniqueIdProviderTest {

    @Test
    public void theIdIsMadeOnceAndKeptInThePreferences() {
        Application app = RuntimeEnvironment.getApplication();
        String id = new UniqueIdProvider(app).getUniqueId();
        assertEquals(32, id.length());
        // a fresh provider (as after a restart) reads the same id back
        assertEquals(id, new UniqueIdProvider(app).getUniqueId());
        // A new provider for each call, so the int is read back from what was kept and not from an
        // earlier provider.
        int number = new UniqueIdProvider(app).getUniqueInt();
        assertNotEquals(0, number);
        assertEquals(number, new UniqueIdProvider(app).getUniqueInt());
    }
}
