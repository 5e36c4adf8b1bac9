/*
 * Checks SelectorOptionManager's lookup by page key. Two known keys must give options whose
 * handler classes are ResourcePicker and SelectGroupHandler, and an unknown key or an empty string
 * must give null.
 */
package app.readsubject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.jsbridge.handler.ResourcePicker;
import app.jsbridge.handler.SelectGroupHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectorOptionManagerTest {

    @Test
    public void aPageKeyFindsItsPickerAndAnUnknownOrEmptyKeyNone() {
        SelectorOptionManager manager = SelectorOptionManager.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(ResourcePicker.class, manager.findOption("CLIENT_SELECT_OPTION_BAR").getHandlerClass());
        assertEquals(SelectGroupHandler.class, manager.findOption("CLIENT_SELECT_GROUP").getHandlerClass());
        assertNull(manager.findOption("CLIENT_NO_SUCH_PICKER"));
        // An empty key must return null, not throw.
        assertNull(manager.findOption(""));
    }
}
