/*
 * A fragment that shows three time fields and a picture path, lets the user edit the path in a
 * drop-down popup, and runs the upload through a LoadTask. The upload's status and progress show
 * in a dialog built once the activity exists. All state lives in instance fields, but most
 * operations are static methods that take the fragment as owner and read or write its private
 * fields. Messages and countdown ticks go through the one handler, which onDestroy empties. The
 * views exist only after onCreateView and the dialog only after onActivityCreated, so the static
 * helpers must not run earlier.
 */
package app.weldalio.libs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.lib.task.LoadTask;

import com.elnoren.mobile.R;

/**
 * 上传作品：填图片地址后提交，上传对话框显示进度和结果；请求发出后倒计时 60 秒，
 * 其间不能用返回键关掉对话框，只能点“取消”。
 */
public class StudentListController extends Fragment {

    /**
     * Message codes for the handler: MSG_TIME_UPDATE is sent when the dialog is built and when an
     * upload starts, and MSG_COUNTDOWN after every countdown tick.
     */
    public static final int MSG_TIME_UPDATE = 1;
    public static final int MSG_COUNTDOWN = 2;

    /**
     * Shared by the countdown, which posts itself on it, and by the upload code; onDestroy clears
     * everything still queued on it.
     */
    public final Handler handler = new ResultHandler(this);
    /**
     * Null while no countdown is held; cancelUpload clears it, and onCountdownTick does nothing
     * while it is null.
     */
    private CountdownTask countdown;
    private TextView yearView;
    private TextView dayView;
    private TextView hourView;
    private TextView inputView;
    private View submitButton;
    private View maskView;
    private Dialog uploadDialog;
    private TextView uploadStatusView;
    private ProgressBar uploadProgressBar;
    private PopupWindow inputPopup;
    /**
     * Cleared by cancelUpload and set from outside through setUploading.
     */
    private boolean uploading;

    /**
     * 每秒减一，每次都告诉界面；减到 0 或时间被设为 0 时停下
     */
    public class CountdownTask implements Runnable {
        /**
         * Seconds left; zero or less makes the next run return at once, which is how cancelUpload
         * and onDestroy stop the task.
         */
        private int time;

        public CountdownTask(int time) {
            this.time = time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getTime() {
            return time;
        }

        @Override
        public void run() {
            if (time <= 0) {
                return;
            }
            // Example: starting at 2, the first run leaves 1, sends MSG_COUNTDOWN and posts itself
            // again one second later; the second run leaves 0, sends MSG_COUNTDOWN and posts
            // nothing, so onCountdownTick reads 1 and then 0.
            time--;
            handler.sendEmptyMessage(MSG_COUNTDOWN);
            if (time > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.weldalio_libs_upload, container, false);
        yearView = (TextView) view.findViewById(R.id.tvYear);
        dayView = (TextView) view.findViewById(R.id.tvDay);
        hourView = (TextView) view.findViewById(R.id.tvHour);
        inputView = (TextView) view.findViewById(R.id.tvPath);
        submitButton = view.findViewById(R.id.btnSubmit);
        maskView = view.findViewById(R.id.vMask);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap builds a fresh popup and replaces the one held before.
                showInputPopup();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog needs the activity as context, so it is built here and not in onCreateView;
        // its layout has no parent because the AlertDialog hosts it.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.weldalio_libs_upload_dialog, null);
        uploadStatusView = (TextView) dialogView.findViewById(R.id.tvUploadStatus);
        uploadProgressBar = (ProgressBar) dialogView.findViewById(R.id.pbUpload);
        uploadDialog = new AlertDialog.Builder(getActivity()).setView(dialogView)
                .setPositiveButton(R.string.other_b_upload_cancel, new DialogOkListener(this)).create();
        // Touching outside the dialog leaves it open.
        uploadDialog.setCanceledOnTouchOutside(false);
        uploadDialog.setOnDismissListener(new DialogDismissListener(this));
        uploadDialog.setOnKeyListener(new BackKeyListener(this));
        // The first MSG_TIME_UPDATE, sent only once both the views and the dialog exist.
        handler.sendEmptyMessage(MSG_TIME_UPDATE);
    }

    @Override
    public void onDestroy() {
        // Zeroing the time makes any run that still fires return without sending a message;
        // removeCallbacksAndMessages(null) then drops every post and message still queued on the
        // handler.
        if (countdown != null) {
            countdown.setTime(0);
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 填地址的小窗，显示时其余界面盖上一层
     */
    private void showInputPopup() {
        // Inflated with no parent because the PopupWindow holds it.
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.weldalio_libs_upload_input, null);
        EditText input = (EditText) content.findViewById(R.id.etPath);
        // The edit box starts with the path the fragment currently shows.
        input.setText(inputView.getText());
        content.findViewById(R.id.btnOk).setOnClickListener(new SearchClickListener(this, input));
        // Full width, content height, and focusable (last argument), so the EditText can take
        // keyboard input.
        inputPopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        inputPopup.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        inputPopup.setOnDismissListener(new PopupDismissListener(this));
        // The mask is shown just before the popup appears; the popup's dismiss listener is set
        // above.
        maskView.setVisibility(View.VISIBLE);
        inputPopup.showAsDropDown(submitButton);
    }

    public static void uploadFile(StudentListController owner, Context context, String path) {
        if (owner.inputPopup != null) {
            owner.inputPopup.dismiss();
        }
        // The popup, if any, is closed first; then MSG_TIME_UPDATE is sent and the LoadTask is
        // given its work and its callback before execute starts it.
        owner.handler.sendEmptyMessage(MSG_TIME_UPDATE);
        LoadTask task = new LoadTask();
        task.setTask(new UploadRunnable(owner, path));
        task.setCallback(new UploadTask2(owner));
        task.execute();
    }

    /**
     * Order matters: the countdown is zeroed so its pending run returns at once, then dropped so
     * later ticks find null in onCountdownTick, and only then is the dialog dismissed.
     */
    public static void cancelUpload(StudentListController owner) {
        if (owner.countdown != null) {
            owner.countdown.setTime(0);
            owner.countdown = null;
        }
        owner.uploading = false;
        owner.uploadDialog.dismiss();
    }

    public static void onCountdownTick(StudentListController owner) {
        if (owner.countdown == null) {
            return;
        }
        // With 45 seconds left the status shows the wait text formatted with 45; at 0 the dialog
        // is dismissed instead.
        int time = owner.countdown.getTime();
        if (time > 0) {
            owner.uploadStatusView.setText(owner.getString(R.string.other_b_upload_wait, time));
        } else {
            owner.uploadDialog.dismiss();
        }
    }

    /**
     * 去掉首尾空白，一位数补成两位
     */
    public static String formatValue(StudentListController owner, TextView view) {
        String value = view.getText().toString().trim();
        // Examples: " 7 " gives "07", "12" stays "12", "a" stays "a", and an empty text stays
        // empty.
        return value.length() == 1 && Character.isDigit(value.charAt(0)) ? "0" + value : value;
    }

    public static void updateTimeViews(StudentListController owner, String year, String day, String pic, String hour) {
        // Note the order: the third argument, pic, goes into the path view, and the fourth, hour,
        // into the hour view.
        owner.yearView.setText(year);
        owner.dayView.setText(day);
        owner.inputView.setText(pic);
        owner.hourView.setText(hour);
    }

    public static void showSuccess(StudentListController owner, String number) {
        // The number is formatted into the success string; the dialog is neither shown nor closed
        // here.
        owner.uploadStatusView.setText(owner.getString(R.string.other_b_upload_success, number));
    }

    public static void showError(StudentListController owner, String message) {
        owner.uploadStatusView.setText(message);
    }

    public static int getTimeUpdateWhat(StudentListController owner) {
        // Returns the constant whatever the owner.
        return MSG_TIME_UPDATE;
    }

    public static int getCountdownWhat(StudentListController owner) {
        return MSG_COUNTDOWN;
    }

    public static CountdownTask getCountdown(StudentListController owner) {
        return owner.countdown;
    }

    public static void setCountdown(StudentListController owner, CountdownTask countdown) {
        // cancelUpload and onDestroy stop only the task held here.
        owner.countdown = countdown;
    }

    public static View getMaskView(StudentListController owner) {
        return owner.maskView;
    }

    public static TextView getYearView(StudentListController owner) {
        return owner.yearView;
    }

    public static TextView getDayView(StudentListController owner) {
        return owner.dayView;
    }

    public static TextView getHourView(StudentListController owner) {
        return owner.hourView;
    }

    public static TextView getInputView(StudentListController owner) {
        return owner.inputView;
    }

    public static Dialog getUploadDialog(StudentListController owner) {
        return owner.uploadDialog;
    }

    public static TextView getUploadStatusView(StudentListController owner) {
        return owner.uploadStatusView;
    }

    public static Context getAppContext(StudentListController owner) {
        // Needs the fragment attached: getActivity() is null before attach and after detach.
        return owner.getActivity().getApplicationContext();
    }

    public static View getSubmitButton(StudentListController owner) {
        return owner.submitButton;
    }

    public static void setUploading(StudentListController owner, boolean uploading) {
        owner.uploading = uploading;
    }

    public static void setUploadProgress(StudentListController owner, int progress) {
        // ProgressBar clamps the value to its range, 0 up to its max.
        owner.uploadProgressBar.setProgress(progress);
    }
}
