/*
 * Abstract base for custom action bar screens that fixes the startup order for subclasses.
 * onCreate removes the window title, inflates the layout from getLayoutId and registers the
 * activity with the app-wide activity manager. It then creates the preference store and calls
 * initWithBundle, initViews and initData in that order. The bar helpers look up fixed view ids, so
 * a subclass layout must contain those ids or the helper call throws.
 */
package app.email.listener;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elnoren.email.R;

import app.email.common.AppActivityManager;
import app.email.common.PreferenceStore;
import app.email.fragment.ResDialogFragment;

public abstract class ActionBarBaseActivity extends SwipeBackActivity {

    /**
     * Built in onCreate only when a subclass has not already set it, so the three init hooks can
     * rely on it being non-null.
     */
    public PreferenceStore preferences;
    public ResDialogFragment loadingDialog;


    public abstract void initWithBundle(Bundle bundle);

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    public void setSendClickListener(View.OnClickListener clickListener) {
        findViewById(R.id.actionbar_tv_send).setOnClickListener(clickListener);
    }

    /**
     * INVISIBLE keeps the send button's space in the bar, while setPicVisibleOrGone can collapse
     * its view with GONE.
     */
    public void setSendVisible(boolean visible) {
        if (visible) {
            findViewById(R.id.actionbar_tv_send).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.actionbar_tv_send).setVisibility(View.INVISIBLE);
        }
    }

    public void setPicVisibleOrGone(boolean visible) {
        if (visible) {
            findViewById(R.id.bar_iv_pic).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.bar_iv_pic).setVisibility(View.GONE);
        }
    }

    public void setPicVisibleOrInvisible(boolean visible) {
        if (visible) {
            findViewById(R.id.bar_iv_pic).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.bar_iv_pic).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Must run after setContentView, because the arrow is looked up in the inflated layout.
     */
    public void initSwipeBack() {
        findViewById(R.id.iv_jiantou).setOnClickListener(new ActionBarBackClickListener(this));
    }

    /**
     * Does nothing if no dialog was ever shown. dismissAllowingStateLoss lets the dismiss go
     * through even after the activity state has been saved.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissProgress();
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        AppActivityManager.getInstance().addActivity(this);
        if (preferences == null) {
            preferences = new PreferenceStore(this, "spConfigInfo");
        }
        initWithBundle(savedInstanceState);
        initViews();
        initData();
    }

    public void setActionBarTitle(String title) {
        ((TextView) findViewById(R.id.tv_actionbar)).setText(title);
    }

    /**
     * Each call makes a new dialog and overwrites the stored reference, so dismissLoadingDialog
     * acts on the most recent one.
     */
    public void showLoadingDialog(int message) {
        loadingDialog = ResDialogFragment.newInstance(message);
        loadingDialog.showDialog(getSupportFragmentManager());
    }
}
