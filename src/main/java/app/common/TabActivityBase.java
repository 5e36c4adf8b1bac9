/*
 * An ActivityGroup base that adds findView, a plain alias for findViewById.
 */
package app.common;

import android.app.ActivityGroup;
import android.view.View;

/**
 * A screen whose tabs are activities run inside it, each started by its tag through the local
 * activity manager.
 */
@SuppressWarnings("deprecation")
public class TabActivityBase extends ActivityGroup {

    /**
     * Null when no view in the current layout has the id.
     */
    public View findView(int id) {
        return findViewById(id);
    }
}
