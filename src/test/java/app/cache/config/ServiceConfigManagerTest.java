/*
 * Checks that ServiceConfigManager turns stored "no" flags into disabled feature switches on
 * AppConfig, and that enableAllFeatures undoes them. The test stores a config, sets the switches
 * true, loads, and asserts the result. It then enables all features and loads again. The switches
 * are static, so the values seen depend on the order of these calls.
 */
package app.cache.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.common.AppConfig;

import com.elnoren.mobile.study.bean.ServiceAppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceConfigManagerTest {

    @Test
    public void storedConfigSwitchesFeaturesOffUntilAllAreEnabledAgain() {
        ServiceConfigManager manager = new ServiceConfigManager(RuntimeEnvironment.getApplication());
        ServiceAppConfig config = new ServiceAppConfig();
        // A value of 1 in a "no" field means the matching feature is switched off once the config
        // is loaded.
        config.noCircle = 1;
        config.noNotice = 1;
        ServiceConfigManager.storeConfig(manager, config);
        // Setting the switches true first means the false results below can only come from
        // loadConfig.
        AppConfig.enableCircle = true;
        AppConfig.enableNotice = true;

        manager.loadConfig();
        assertFalse(AppConfig.enableCircle);
        assertFalse(AppConfig.enableNotice);
        // Notes stays on because this config leaves its "no" field unset.
        assertTrue(AppConfig.enableNotes);

        // A second loadConfig is needed because enableAllFeatures alone is not asserted to touch
        // AppConfig; the switches come back true only after reloading.
        manager.enableAllFeatures();
        manager.loadConfig();
        assertTrue(AppConfig.enableCircle);
        assertTrue(AppConfig.enableNotice);
    }
}
