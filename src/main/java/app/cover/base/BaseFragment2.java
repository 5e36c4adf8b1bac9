/*
 * Keeps the activity it was attached to and looks resources up by type and name in that activity's
 * package, with thin helpers for ids, layouts and strings.
 */
package app.cover.base;

import android.app.Activity;
import android.view.View;

import app.search.BaseFragment;

/**
 * Fragment base that keeps its host activity and finds resources by name (for code shared with
 * other apps that cannot use R).
 */
public class BaseFragment2 extends BaseFragment {

    public Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept from onAttach so that lookups can use it when getActivity() gives null; nothing
        // here clears it on detach.
        this.activity = activity;
    }

    public int resId(String name, String type) {
        Activity a = activity != null ? activity : getActivity();
        // With no activity known, this returns 0, the same value getIdentifier gives for an
        // unknown name.
        if (a == null) {
            return 0;
        }
        return a.getResources().getIdentifier(name, type, a.getPackageName());
    }

    public int viewId(String name) {
        return resId(name, "id");
    }

    public int layoutId(String name) {
        return resId(name, "layout");
    }

    public int stringId(String name) {
        return resId(name, "string");
    }

    public View findView(View parent, int id) {
        return parent.findViewById(id);
    }
}
