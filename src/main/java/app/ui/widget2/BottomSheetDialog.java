/*
 * Shows a caller-supplied view as a dialog pinned to the bottom of the screen, spanning the full
 * width and as tall as its content, using the bottom_sheet style. The constructor only stores the
 * view and the two cancel flags; onCreate applies them, so they take effect when the dialog is
 * first created, and later changes to the public fields are not reapplied.
 */
package app.ui.widget2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selnevio.garvotor.R;

public class BottomSheetDialog extends Dialog{
    public View contentView;
    public Context context;
    public boolean cancelable;
    public boolean canceledOnTouchOutside;

    public BottomSheetDialog(Context context, View contentView, boolean cancelable, boolean canceledOnTouchOutside){
        super(context, R.style.bottom_sheet);
        this.context = context;
        this.contentView = contentView;
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(contentView);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM); //底部显示
        // The attributes are edited and then passed back through setAttributes, which is what
        // makes the new width and height take effect.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
    }
}
