/*
 * Activity callback that removes a given global layout listener from a view's tree observer once
 * an activity is destroyed.
 */
package app.keyboard;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import app.activity.ActivityCallbacks;

public final class ActivityLayoutCleaner extends ActivityCallbacks {

    public final View rootView;
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public ActivityLayoutCleaner(final Activity activity, View view, ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
        super(activity);
        this.rootView = view;
        this.layoutListener = layoutListener;
    }

    @Override public void onActivityDestroyed(Activity activity) {
        // This method does not compare the destroyed activity with the one passed to the
        // constructor; it removes the listener for whichever activity it is called with.
        this.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
    }

}
