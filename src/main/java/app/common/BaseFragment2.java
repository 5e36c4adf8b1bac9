/*
 * Adds only a public record of the attached activity; all other behaviour is inherited.
 */
package app.common;

import android.app.Activity;

/**
 * The container fragment under the name these screens import; the same as
 * app.search.BaseFragment2, and it keeps its host activity from onAttach.
 */
public class BaseFragment2 extends app.search.BaseFragment2 {

    /**
     * Null until onAttach runs; set after the superclass's onAttach has returned.
     */
    public Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }
}
