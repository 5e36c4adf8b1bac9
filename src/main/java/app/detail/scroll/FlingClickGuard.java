/*
 * Long-click listener bound to one DetailScrollView that compares the current system uptime with
 * that view's last recorded action time.
 */
package app.detail.scroll;

import android.os.SystemClock;
import android.view.View;

import com.elnoren.libdetailview.DetailScrollView;

/**
 * 距DetailScrollView记录的时间点不足500毫秒时消费长按事件
 */
public class FlingClickGuard implements View.OnLongClickListener {

    public final DetailScrollView scrollView;

    public FlingClickGuard(DetailScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long click; e.g. an action recorded at 1000 ms and a press
        // at 1300 ms gives 300 < 500, so true.
        return (SystemClock.uptimeMillis() - DetailScrollView.getLastActionTime(scrollView) < 500);
    }
}
