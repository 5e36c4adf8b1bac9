/*
 * Base activity that inflates a SwipeBackLayout in onCreate, registers itself as that layout's
 * swipe listener, and finishes once a swipe completes.
 */
package app.group.listener2;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.widget.SwipeBackLayout;

import com.app.ui.BaseActivity;

public class SwipeBackBaseActivity extends BaseActivity implements SwipeBackLayout.SwipeListener {
    public SwipeBackLayout swipeBackLayout;

    /**
     * Empty hook for subclasses; it runs before finish when a swipe completes.
     */
    public void onBeforeFinish() {
    }

    /**
     * Works only after onCreate, because swipeBackLayout is null until then.
     */
    public void setSlideForbidden(boolean forbidden) {
        this.swipeBackLayout.setForbidSlide(forbidden);
    }

    @Override
    public void onSwipeFinished() {
        onBeforeFinish();
        // The isFinishing check skips a second finish when the activity is already closing.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(this).inflate(R.layout.base_swipe_back_layout, null);
        this.swipeBackLayout.setSwipeListener(this);
    }
}
