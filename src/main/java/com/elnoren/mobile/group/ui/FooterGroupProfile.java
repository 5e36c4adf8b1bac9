/*
 * Builds in code the footer under a group's member list: a tappable row with a spinner and status
 * text, and a dismiss button below it. The row's text follows the mode set through setFooterMode.
 * A tap in MODE_MORE starts loading the next page through the FooterListener, which also receives
 * refresh and dismiss requests. The dismiss button appears only through setup, and it stays hidden
 * for good after hideOptions.
 */
package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupAuth;

import app.group.listener2.FooterClickListener;
import app.group.listener2.FooterLayoutListener;
import app.group.listener2.GroupProfileFooterClickListener;

/**
 * Footer of the group profile's member list. Mode 0: more members remain ("load more", a tap
 * loads the next page); 1: a page is loading; 2: nothing found; 3: every member is listed.
 * Below it, the dismiss-group button for those the group allows to dismiss it.
 */
public class FooterGroupProfile extends LinearLayout {

    public static final int MODE_MORE = 0;
    public static final int MODE_LOADING = 1;
    public static final int MODE_EMPTY = 2;
    public static final int MODE_ALL = 3;

    /** Asked for the next page of members, to show the group again, or to dismiss the group. */
    public interface FooterListener {
        void onLoadMembers();

        default void onRefresh() {
        }

        void onDismissGroup();
    }

    private final View loadView;
    private final ProgressBar progressBar;
    private final TextView loadText;
    private final Button dismissButton;
    private FooterListener listener;
    private int mode = MODE_MORE;
    /**
     * Once hideOptions sets it, it is never cleared, so later setup calls keep the button hidden.
     */
    private boolean optionsHidden;
    /** The footer's height once it is first laid out. */
    public int footerHeight;

    public FooterGroupProfile(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 12dp converted to pixels, e.g. 24 px at density 2; the spinner below is 20dp square,
        // computed the same way.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout loadLayout = new LinearLayout(context);
        loadLayout.setOrientation(HORIZONTAL);
        loadLayout.setGravity(Gravity.CENTER);
        loadLayout.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        loadLayout.addView(progressBar, new LayoutParams(size, size));
        loadText = new TextView(context);
        loadText.setPadding(padding, 0, 0, 0);
        loadLayout.addView(loadText);
        // Taps on the load row and taps on the whole footer go to separate listener objects.
        loadLayout.setOnClickListener(new FooterClickListener(this));
        addView(loadLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        loadView = loadLayout;
        dismissButton = new Button(context);
        dismissButton.setText(R.string.topiclist_code_dismissGroup);
        dismissButton.setVisibility(GONE);
        dismissButton.setOnClickListener(new DismissClickListener());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(padding, padding, padding, padding);
        addView(dismissButton, params);
        setOnClickListener(new GroupProfileFooterClickListener(this));
        getViewTreeObserver().addOnGlobalLayoutListener(new FooterLayoutListener(this));
        // Sets the first "load more" text: the field already holds MODE_MORE, but the text view
        // stays empty until this runs.
        setFooterMode(MODE_MORE);
    }

    public void setOptionListener(FooterListener listener) {
        this.listener = listener;
    }

    public static void setFooterHeight(FooterGroupProfile footer, int height) {
        footer.footerHeight = height;
    }

    public static FooterGroupProfile getPresenter(FooterGroupProfile profile) {
        return profile;
    }

    /** Shows the dismiss button when the group lets this user dismiss it. */
    public void setup(Group group) {
        GroupAuth auth = group == null ? null : group.getGroupAuth();
        // A null group, a group without auth, or any dismiss value other than 1 hides the button.
        boolean canDismiss = auth != null && auth.getDismiss() == 1;
        dismissButton.setVisibility(canDismiss && !optionsHidden ? VISIBLE : GONE);
    }

    public void hideOptions() {
        optionsHidden = true;
        dismissButton.setVisibility(GONE);
    }

    public void setLoadState(int mode) {
        setFooterMode(mode);
    }

    public void setFooterMode(int mode) {
        this.mode = mode;
        // Only MODE_LOADING shows the spinner. The row itself is always made visible, and any
        // unknown mode falls back to the "load more" text.
        progressBar.setVisibility(mode == MODE_LOADING ? VISIBLE : GONE);
        loadView.setVisibility(VISIBLE);
        if (mode == MODE_LOADING) {
            loadText.setText(R.string.group_profile_members_loading);
        } else if (mode == MODE_EMPTY) {
            loadText.setText(R.string.group_profile_members_empty);
        } else if (mode == MODE_ALL) {
            loadText.setText(R.string.list_footer_no_more);
        } else {
            loadText.setText(R.string.list_footer_load_more);
        }
    }

    public int getFooterMode() {
        return mode;
    }

    /** Shows the spinner and asks the listener for the next page of members. */
    public void startLoading() {
        // The mode changes before the listener is called, so onFooterClick ignores a second tap
        // while the page loads.
        setFooterMode(MODE_LOADING);
        if (listener != null) {
            listener.onLoadMembers();
        }
    }

    /** Loads the member list again from its first page. */
    public void refresh() {
        // onRefresh runs before onLoadMembers; with the default empty onRefresh, a refresh only
        // asks for another page.
        if (listener != null) {
            listener.onRefresh();
        }
        startLoading();
    }

    /** A tap loads the next page while more members remain. */
    public void onFooterClick() {
        // Taps in loading, empty or all-listed mode do nothing.
        if (mode == MODE_MORE) {
            startLoading();
        }
    }

    private class DismissClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Without a listener the tap is dropped.
            if (listener != null) {
                listener.onDismissGroup();
            }
        }
    }
}
