/*
 * Callback interface called once with the picker's inflated view, so custom buttons can be wired
 * to it.
 */
package app.feature.picker.view;

import android.view.View;

/**
 * Told once a picker's own layout is inflated, so the caller can wire its buttons.
 */
public interface CustomLayoutListener {
    void customLayout(View v);
}
