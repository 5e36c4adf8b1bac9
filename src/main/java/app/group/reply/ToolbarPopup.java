/*
 * Builds and shows a popup toolbar of text buttons near an anchor view, and reports the label of
 * the tapped button to an ActionListener. showToolbar inflates one item per label, gives the first
 * item SelectItemClickListener and the rest PopupItemClickListener, and measures the row. It then
 * chooses a position from the anchor's screen Y, the status bar height and the screen height, and
 * registers the shown popup with DialogManager. PopupItemClickListener reads listener without a
 * null check, so setListener has to be called before any button is tapped.
 */
package app.group.reply;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.elnoren.mobile.R;

import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;
import app.cover.util.DialogManager;

public class ToolbarPopup {
    public interface ActionListener {
        void onItemClick(String string);
    }

    /**
     * Read by the item listeners at tap time, not captured when the popup is built.
     */
    public ActionListener listener;

    public void showToolbar(Context context, View anchor, String[] labels) {
        // The default of 16 is used by the overload only as a dp offset, despite the parameter's
        // name.
        showToolbar(context, anchor, labels, 16);
    }

    public void showToolbar(Context context, View anchor, String[] labels, int gravity) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.pw_toolbar_1_group, null);
        View btnCallBack = root.findViewById(R.id.btn);
        // The layout's own button is hidden, so only the generated items show.
        btnCallBack.setVisibility(View.GONE);
        LinearLayout llItems = root.findViewById(R.id.llItems);

        // Focusable because of the last argument. The transparent background and outside touch
        // below let a tap outside close the popup.
        final PopupWindow popup = new PopupWindow(root, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        RelativeLayout rlContent = root.findViewById(com.fanzhou.R.id.rlContent);

        popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popup.setOutsideTouchable(true);

        for (int i = 0; i < labels.length; i++) {
            final String text = labels[i];
            // The first item hides its divider, so dividers appear only between items. It also
            // gets SelectItemClickListener instead of PopupItemClickListener.
            if (i == 0) {
                View view = inflater.inflate(R.layout.pw_toolbar_item, null);
                View show_divler = view.findViewById(R.id.show_divler);
                show_divler.setVisibility(View.GONE);
                Button btn1 = (Button) view.findViewById(R.id.btn1);
                llItems.addView(view);
                btn1.setText(text);
                btn1.setOnClickListener(new SelectItemClickListener(this, popup, text));
            } else {
                View view = inflater.inflate(R.layout.pw_toolbar_item, null);
                Button btn1 = (Button) view.findViewById(R.id.btn1);
                btn1.setText(text);
                llItems.addView(view);
                btn1.setOnClickListener(new PopupItemClickListener(this, popup, text));
            }
        }
        // Measured unconstrained because the popup is not attached yet. This gives the row's
        // natural size, which is used for placement.
        llItems.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int mPopupWidth = llItems.getMeasuredWidth();
        int mPopupHeight = llItems.getMeasuredHeight();
        // Top edge of the anchor in screen pixels.
        int anchorTopY = getScreenY(anchor);
        int statusBatHeight = ImageLoader.getStatusBarHeight(context);
        int screenHeight = DisplayUtils.getScreenHeight(context);
        int anchorMeasuredHeight = anchor.getMeasuredHeight();
        // statusBatHeight为-1时按60处理
        if (statusBatHeight == -1) {
            statusBatHeight = 60;
        }
        //偏移像素值
        int paddingTop = DisplayUtils.dp2px(context, gravity);
        // Screen centre minus half the popup and 26 dp. For example, width 1080, popup 400 and 26
        // dp of 78 px give 540 - 200 - 78 = 262.
        int posX = DisplayUtils.getScreenWidth(context) / 2 - mPopupWidth / 2 - DisplayUtils.dp2px(context, 26);
        // Checks whether the popup fits above the anchor below the status bar. For example, a top
        // of 200, a popup height of 180 and a status bar of 60 give 20, which is below 60, so the
        // popup does not fit above.
        if (anchorTopY - mPopupHeight < statusBatHeight) {
            // If there is room below the anchor, the popup drops down under it with the
            // upward-pointing background and is lifted by paddingTop.
            if (screenHeight - anchorTopY - anchorMeasuredHeight > mPopupHeight) {
                rlContent.setBackgroundResource(R.drawable.bg_view_selection_toolbar2_top);
                popup.showAsDropDown(anchor, posX, -paddingTop);
            } else {
                // If the popup fits neither above nor below, it is centred vertically in the
                // window.
                popup.showAtLocation(anchor, Gravity.CENTER_VERTICAL, posX, 0);
            }
        } else {
            // There is room above. showAsDropDown starts below the anchor, so the popup height,
            // the anchor height and 16 dp are subtracted to lift it above.
            popup.showAsDropDown(anchor, posX, -mPopupHeight - anchor.getHeight() - DisplayUtils.dp2px(context, 16));
        }
        DialogManager.getInstance().addPopup(popup);
    }

    /**
     * Only the Y coordinate is returned; X is discarded.
     */
    private int getScreenY(View v) {
        final int[] location = new int[2];
        v.getLocationOnScreen(location);
        return location[1];
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }
}
