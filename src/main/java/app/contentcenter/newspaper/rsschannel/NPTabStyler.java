/*
 * Runnable that restyles the tab labels of ContentCenterNPTabActivity. Each child of the tab
 * container gets centered 16sp text, a fixed blue color and equal padding with extra room at the
 * bottom. The child at index 1 is also widened, selected and given the indicator background.
 */
package app.contentcenter.newspaper.rsschannel;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import app.common.util.DisplayUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.contentcenter.newspaper.ui.ContentCenterNPTabActivity;

/**
 * Styles the tabs of the newspaper tab activity; the second tab is selected and takes half the screen width.
 */
public class NPTabStyler implements Runnable {

    public final ContentCenterNPTabActivity activity;

    public NPTabStyler(ContentCenterNPTabActivity contentCenterNPTabActivity) {
        this.activity = contentCenterNPTabActivity;
    }

    public void run() {
        // The container itself also gets the indicator background, not only the selected tab.
        ContentCenterNPTabActivity.getTabContainer(this.activity).setBackgroundResource(R.drawable.tab_indicator_holo);
        for (int i = 0; i < ContentCenterNPTabActivity.getTabContainer(this.activity).getChildCount(); i++) {
            // Each child is cast to TextView, so any other view type in the container throws
            // ClassCastException.
            TextView textView = (TextView) ContentCenterNPTabActivity.getTabContainer(this.activity).getChildAt(i);
            if (i == 1) {
                // Example: on a 1080px-wide screen the selected tab is set to 540px wide; the
                // other tabs keep their own width.
                textView.setWidth(DisplayUtils.getScreenWidth(ContentCenterNPTabActivity.getContext(this.activity)) / 2);
                textView.setSelected(true);
                textView.setBackgroundResource(R.drawable.tab_indicator_holo);
            }
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(16.0f);
            textView.setTextColor(Color.parseColor("#0488BE"));
            // dp2px converts 10dp for the device density, for example 20px at density 2. The
            // bottom then gets 25px, because the extra 5 is in raw pixels.
            int padding = DisplayUtils.dp2px(this.activity, 10.0f);
            textView.setPadding(padding, padding, padding, padding + 5);
        }
    }
}
