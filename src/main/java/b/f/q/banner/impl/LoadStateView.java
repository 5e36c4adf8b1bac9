/*
 * A full-size white TextView whose visibility and clickability express the state; the retry click
 * listener itself is set by whoever owns the view.
 */
package b.f.q.banner.impl;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.widget.TextView;

import b.f.q.banner.SliderView;

/**
 * The load state of a banner page laid over its content: a message or an error (tapped to retry)
 * while there is nothing to show; once the page's fragment manager is bound the content is ready
 * and the state goes.
 */
public class LoadStateView extends TextView implements SliderView {

    public FragmentManager fragmentManager;
    public int errorCode;

    public LoadStateView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Opaque white, so the content beneath is hidden while the view is visible.
        setBackgroundColor(0xFFFFFFFF);
    }

    @Override
    public void bindFragmentManager(FragmentManager fm) {
        fragmentManager = fm;
        setVisibility(GONE);
    }

    @Override
    public void showMessage(String msg, int errorCode) {
        this.errorCode = errorCode;
        setText(msg);
        // Cleared after the text is set so that taps do nothing during a plain message; showError
        // turns it back on.
        setClickable(false);
        setVisibility(VISIBLE);
    }

    @Override
    public void showError(String msg, int errorCode) {
        showMessage(msg, errorCode);
        setClickable(true);
    }

    @Override
    public void showTitle(String title) {
        setText(title);
    }
}
