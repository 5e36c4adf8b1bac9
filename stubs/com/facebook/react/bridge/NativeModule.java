// Stand-in for React Native (com.facebook.react; the registry serves only 0.20.1, whose ReactPackage has another shape): NativeModule.
package com.facebook.react.bridge;

/** A Java module that JavaScript can call, known by its name. */
public interface NativeModule {

    String getName();
}
