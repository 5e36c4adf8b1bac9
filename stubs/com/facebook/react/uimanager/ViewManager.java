// Stand-in for React Native (com.facebook.react; the registry serves only 0.20.1, whose ReactPackage has another shape): ViewManager.
package com.facebook.react.uimanager;

import android.view.View;

/** Makes and updates one kind of native view for React Native, known by its name. */
public abstract class ViewManager<T extends View> {

    /**
     * Only getName is abstract here; React Native's ViewManager also requires createViewInstance.
     */
    public abstract String getName();
}
