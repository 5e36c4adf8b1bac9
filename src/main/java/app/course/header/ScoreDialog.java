/*
 * Shows a bottom-anchored, full-width dialog with a title and a wheel of score strings, whose
 * cancel and confirm buttons get the two click listener classes. Callers fill the wheel with
 * setItems, may adjust offset, selection and title, set a ScoreSelectListener and call show;
 * confirm then reports the wheel's selected index and text to that listener. All views are looked
 * up once in initDialog during construction, so every setter can be used right after the
 * constructor returns.
 */
package app.course.header;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.view.WheelView;

import java.util.List;

public class ScoreDialog {

    /**
     * Receives the confirmed choice as the wheel's selected index and that item's text.
     */
    public interface ScoreSelectListener {
        public void onScoreSelected(int index, String score);

        public void onDismiss();
    }

    public final Context context;
    public Dialog dialog;
    public TextView titleView;
    public ScoreSelectListener selectListener;
    public WheelView wheel;

    public ScoreDialog(@NonNull Context context) {
        this.context = context;
        initDialog();
    }

    public static ScoreSelectListener getSelectListener(ScoreDialog dialog) {
        return dialog.selectListener;
    }

    public static WheelView getWheel(ScoreDialog dialog) {
        return dialog.wheel;
    }

    /**
     * A null or empty list is ignored, so the wheel keeps whatever items it had.
     */
    public void setItems(List<String> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        wheel.setItems(items);
    }

    private void initDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_change_score, null);
        titleView = (TextView) view.findViewById(com.fanzhou.R.id.tv_title);
        dialog = new Dialog(context, R.style.NoBoundDialog);
        Window dialogWindow = dialog.getWindow();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // If the window is null it keeps its theme's gravity and size; otherwise it sits at the
        // bottom, full width, as tall as its content.
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
        view.findViewById(com.fanzhou.R.id.btnCancle).setOnClickListener(new DialogCancelClickListener(this));
        view.findViewById(com.fanzhou.R.id.btnSure).setOnClickListener(new DialogConfirmClickListener(this));
        wheel = (WheelView) view.findViewById(R.id.wvList);
    }

    public void setSelectListener(ScoreSelectListener listener) {
        selectListener = listener;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Only positive offsets reach the wheel; zero or negative values leave its offset unchanged.
     */
    public void setOffset(int offset) {
        if (offset > 0) {
            wheel.setOffset(offset);
        }
    }

    /**
     * Zero and negative positions are ignored, so this method cannot select the first item.
     */
    public void setSelection(int position) {
        if (position > 0) {
            wheel.setSeletion(position);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }
}
