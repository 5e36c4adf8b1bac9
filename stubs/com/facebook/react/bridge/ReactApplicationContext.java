// Stand-in for React Native (com.facebook.react; the registry serves only 0.20.1, whose ReactPackage has another shape): ReactApplicationContext.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

/** The application context React Native's modules run in. */
public class ReactApplicationContext extends ContextWrapper {

    public ReactApplicationContext(Context context) {
        // Extends ContextWrapper directly here; in React Native it extends ReactContext.
        super(context.getApplicationContext());
    }
}
