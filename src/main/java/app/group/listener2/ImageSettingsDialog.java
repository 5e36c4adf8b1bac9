/*
 * Shows the image settings popup across the bottom of the screen and lets its cancel button
 * dismiss it.
 */
package app.group.listener2;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.elnoren.mobile.R;

/**
 * The image settings popup, shown at the bottom of the screen; its cancel closes it.
 */
public class ImageSettingsDialog {

    public Context context;
    public PopupWindow atPopup;

    public ImageSettingsDialog(Context context) {
        this.context = context;
    }

    public void show(View anchor) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_image_settings, null);
        // Focusable and full width. A new popup is built on every show and replaces atPopup.
        atPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view.findViewById(R.id.btnCancel).setOnClickListener(new PopupDismissListener4(this, atPopup));
        atPopup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
