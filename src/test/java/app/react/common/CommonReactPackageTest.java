/*
 * Checks that the package, built on a Robolectric application context, hands React exactly one
 * native module and no view managers. That module must be the package's own commonModule field and
 * must report the name CommonModule.
 */
package app.react.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonReactPackageTest {

    @Test
    public void registersCommonModuleAndNoViewManagers() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        CommonReactPackage reactPackage = new CommonReactPackage();

        List<NativeModule> modules = reactPackage.createNativeModules(context);

        assertEquals(1, modules.size());
        // The check is assertSame, not equals. The list must hold the very instance kept in the
        // commonModule field, so code that reaches that field works with the module React
        // registered.
        assertSame(reactPackage.commonModule, modules.get(0));
        assertEquals("CommonModule", modules.get(0).getName());
        assertTrue(reactPackage.createViewManagers(context).isEmpty());
    }
}
