/*
 * Subclasses supply the layout and do their setup in init; initViews and initData are empty hooks
 * the base never calls, so a subclass that uses them calls them from init itself. Every screen
 * registers with AppActivityManager on create and leaves it on destroy. The action bar helpers
 * look views up by id and do nothing when the layout lacks one, and loadingDialog holds the one
 * dialog showLoading opened until dismissLoading clears it.
 */
package com.elnoren.email.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.elnoren.email.R;

import app.email.common.AppActivityManager;
import app.email.common.PreferenceStore;
import app.email.fragment.ResDialogFragment;

/**
 * Base of the mail screens: sets the screen's layout, opens the mail preferences
 * ("spConfigInfo"), then hands over to init. The layouts carry the mail action bar: the back
 * arrow (iv_jiantou), its text (actionbar_left_title), the title (tv_actionbar), and on the right
 * an icon (bar_iv_pic) and a text button (actionbar_tv_send). One loading dialog at a time.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public PreferenceStore preferences;
    public ResDialogFragment loadingDialog;

    protected abstract int getLayoutId();

    /** The screen's own setup, after the layout is set. */
    protected void init(Bundle savedInstanceState) {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before init runs so that findViewById inside init finds the screen's
        // views, and preferences exist before init so it can read them.
        setContentView(getLayoutId());
        preferences = new PreferenceStore(this, "spConfigInfo");
        AppActivityManager.getInstance().addActivity(this);
        init(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Closes any open loading dialog before the screen goes, so it is not left attached to a
        // destroyed activity.
        dismissLoading();
        AppActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /** The back arrow closes the screen as the back key does. */
    public void initActionBar() {
        View back = findViewById(R.id.iv_jiantou);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    public void setActionBarTitle(String title) {
        TextView titleView = (TextView) findViewById(R.id.tv_actionbar);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void showBackArrow(boolean show) {
        setVisible(R.id.iv_jiantou, show);
    }

    public void showLeftTitle(boolean show) {
        setVisible(R.id.actionbar_left_title, show);
    }

    public void setActionBarIconVisible(boolean visible) {
        setVisible(R.id.bar_iv_pic, visible);
    }

    public void setActionBarButtonVisible(boolean visible) {
        setVisible(R.id.actionbar_tv_send, visible);
    }

    private void setVisible(int id, boolean visible) {
        View view = findViewById(id);
        if (view != null) {
            // GONE rather than INVISIBLE, so a hidden view frees its space in the bar.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows a loading dialog with the message; one already showing is closed first. */
    public void showLoading(int message) {
        dismissLoading();
        loadingDialog = ResDialogFragment.newInstance(message);
        loadingDialog.showDialog(getSupportFragmentManager());
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissProgress();
            // dismissAllowingStateLoss still works after the activity has saved its state, where a
            // plain dismiss would throw; the field is then cleared so a second call does nothing.
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }
}
