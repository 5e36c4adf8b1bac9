package com.elnoren.mobile.react.nativemodules;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

/**
 * The app's common native module for React Native pages, registered by CommonReactPackage; the
 * pages reach it by its name.
 */
public class CommonModule implements NativeModule {

    public static final String NAME = "CommonModule";

    public final ReactApplicationContext reactContext;

    public CommonModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return NAME;
    }

    public void initialize() {
    }

    public boolean canOverrideExistingModule() {
        return false;
    }

    public void onCatalystInstanceDestroy() {
    }
}
