/*
 * React Native package that adds no view managers and exposes one CommonModule, keeping a
 * reference to the module it created.
 */
package app.react.common;

import com.elnoren.mobile.react.nativemodules.CommonModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommonReactPackage implements ReactPackage {
    /**
     * Null until React calls createNativeModules, and replaced by a new module on each later call.
     */
    public CommonModule commonModule;

    @Override // com.facebook.react.ReactPackage
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        return Collections.emptyList();
    }

    @Override // com.facebook.react.ReactPackage
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        List<NativeModule> modules = new ArrayList<>();
        // Stored before returning so native code can reach the same module instance the bridge
        // uses.
        this.commonModule = new CommonModule(reactApplicationContext);
        modules.add(this.commonModule);
        return modules;
    }
}
