/*
 * Shows short messages in a custom, centered toast. Every show call goes through showMessage. The
 * first call lazily builds one shared static Toast with a styled TextView, and later calls only
 * swap the text and show it again. The Toast keeps the Context of whichever call created it.
 */
package app.valsazo;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import app.common.util.DisplayUtils;
import app.cover.util.ResourceUtil;

public class CenterToast {

    /**
     * Shared by all callers and created only once; it stays null until the first showMessage.
     */
    public static Toast toast;

    public static void showResToast(Context context, int resId) {
        showToast(context.getApplicationContext(), context.getString(resId));
    }

    public static void showNoNetworkToast(Context context) {
        showToast(context, context.getString(ResourceUtil.getResourceId(context, "string", "message_no_network")));
    }

    public static void showToast(Context context, String tips) {
        showMessage(context, tips);
    }

    public static void showMessage(Context context, String tips) {
        if (toast == null) {
            createToast(context);
        }
        ((TextView) toast.getView()).setText(tips);
        toast.show();
    }

    public static void createToast(Context context) {
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);

        TextView tv = new TextView(context);
        tv.setBackgroundResource(ResourceUtil.getResourceId(context, "drawable", "bg_toast"));
        tv.setTextSize(18);
        tv.setLineSpacing(1.4f, 1.2f);
        tv.setPadding(DisplayUtils.dp2px(context, 32), DisplayUtils.dp2px(context, 30),
                DisplayUtils.dp2px(context, 32), DisplayUtils.dp2px(context, 30));
        tv.setTextColor(Color.WHITE);
        // Leaves 40dp clear on each side. For example, a 1080px screen at 3x density gives 1080 -
        // 240 = 840px as the maximum width.
        tv.setMaxWidth(DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 80));
        tv.setGravity(Gravity.CENTER);

        toast.setView(tv);
        toast.setDuration(Toast.LENGTH_SHORT);
    }

}
