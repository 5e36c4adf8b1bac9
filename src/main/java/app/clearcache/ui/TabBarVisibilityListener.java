/*
 * Each change slides one bar out toward the bottom and the other in from the bottom, and the two
 * animations run at the same time.
 */
package app.clearcache.ui;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.main.ui.MainTabActivity;

import app.common.util.AnimationUtil;

/**
 * Swaps the tab bar and the edit bar as the subscription fragment enters or leaves its edit
 * mode.
 */
public class TabBarVisibilityListener implements SubscriptionFragment.EditModeListener {
    public final MainTabActivity activity;

    public TabBarVisibilityListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEditModeChanged(boolean editing) {
        if (editing) {
            AnimationUtil.hideWithAnimation(MainTabActivity.getTabBarView(activity), R.anim.slide_out_bottom);
            // The edit bar is set visible before its slide-in starts so it can be seen while it
            // moves; hiding the outgoing bar is left to hideWithAnimation.
            MainTabActivity.getEditBarView(activity).setVisibility(View.VISIBLE);
            AnimationUtil.showWithAnimation(MainTabActivity.getEditBarView(activity), R.anim.slide_in_bottom);
        } else {
            // The tab bar is set visible before sliding in, for the same reason as the edit bar in
            // the other branch.
            MainTabActivity.getTabBarView(activity).setVisibility(View.VISIBLE);
            AnimationUtil.showWithAnimation(MainTabActivity.getTabBarView(activity), R.anim.slide_in_bottom);
            AnimationUtil.hideWithAnimation(MainTabActivity.getEditBarView(activity), R.anim.slide_out_bottom);
        }
    }
}
