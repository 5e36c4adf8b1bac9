/*
 * Abstract base for toolbar screens built on AppCompatActivity. onCreate removes the window title,
 * inflates getLayoutId and creates the preference store if it is unset. It then registers with the
 * app-wide activity manager and calls initWithBundle with the saved state. Of the four abstract
 * hooks, only getLayoutId and initWithBundle are called here. The bar helpers look up fixed view
 * ids, so a subclass layout must provide them.
 */
package app.email.listener;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elnoren.email.R;

import app.email.common.AppActivityManager;
import app.email.common.PreferenceStore;
import app.email.fragment.ResDialogFragment;

public abstract class ToolbarBaseActivity extends AppCompatActivity {

    public PreferenceStore preferences;
    public ResDialogFragment loadingDialog;


    public abstract void initWithBundle(Bundle bundle);

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    public void setSendClickListener(View.OnClickListener clickListener) {
        findViewById(R.id.actionbar_tv_send).setOnClickListener(clickListener);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations turns off the close transition, and it must follow finish
        // to apply to this close.
        overridePendingTransition(0, 0);
    }

    /**
     * INVISIBLE hides the send button but keeps its space in the bar.
     */
    public void setSendVisible(boolean visible) {
        if (visible) {
            findViewById(R.id.actionbar_tv_send).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.actionbar_tv_send).setVisibility(View.INVISIBLE);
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
     * Must be called after setContentView, because the arrow is looked up in the inflated layout.
     */
    public void initBackButton() {
        findViewById(R.id.iv_jiantou).setOnClickListener(new ToolbarBackClickListener(this));
    }

    /**
     * Does nothing before any dialog has been shown. Allowing state loss means the dismiss does
     * not throw when the activity state is already saved.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissProgress();
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Has to precede setContentView, because Android throws when a window feature is requested
        // after content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        if (preferences == null) {
            preferences = new PreferenceStore(this, "spConfigInfo");
        }
        AppActivityManager.getInstance().addActivity(this);
        initWithBundle(savedInstanceState);
    }

    public void setActionBarTitle(String title) {
        ((TextView) findViewById(R.id.tv_actionbar)).setText(title);
    }

    /**
     * Each call creates a new dialog and keeps only the latest reference for dismissLoadingDialog.
     */
    public void showLoadingDialog(int message) {
        loadingDialog = ResDialogFragment.newInstance(message);
        loadingDialog.showDialog(getSupportFragmentManager());
    }
}
