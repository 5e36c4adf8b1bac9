/*
 * Resets the panel label's text color to bg_tv and the indicator image to select_down each time
 * the activity's popup is dismissed, whether by the menu key, an item choice or any other cause.
 */
package app.bookshelf.upload;

import android.widget.PopupWindow;

import com.elnoren.misavio.aphone.ui.webapp.StatisticsWebAppActivity;
import com.elnoren.mobile.R;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final StatisticsWebAppActivity activity;

    public PopupDismissListener(StatisticsWebAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.pannel_text.setTextColor(activity.context.getResources().getColor(R.color.bg_tv));
        activity.drawable.setImageResource(R.drawable.select_down);
    }
}
