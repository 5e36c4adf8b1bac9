/*
 * Builds a bottom-anchored dialog with three wheels for days, hours and minutes, fills them with
 * labelled items and can preset them from a duration. The constructor inflates the layout and
 * attaches separate listener objects to the buttons, the wheels and the dismiss event, then builds
 * the item lists and binds them to the wheels. The static accessors and setSelectedMinute let
 * those listener classes read and write the dialog's wheels, items, cover views and selected
 * minute. selectedMinute is written both by the minute wheel's listener and by showDuration.
 */
package app.course.header;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.elnoren.mobile.R;
import com.elnoren.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.List;

import app.base.ResourceStrings;
import app.common.picker.adapter.ListWheelAdapter;

public class TimeSettingDialog {

    public static final String ZERO_MINUTE_LABEL = "0分钟";

    public final Context context;
    public Dialog dialog;
    public TimeSelectListener selectListener;
    public WheelView dayWheel;
    public WheelView hourWheel;
    public WheelView minWheel;
    /**
     * Day labels hold one special entry at index 0, then 0 to 30 days, 32 items in all, so wheel
     * index i stands for i − 1 days.
     */
    public List<String> dayItems = new ArrayList<>();
    public List<String> hourItems = new ArrayList<>();
    public List<String> minItems = new ArrayList<>();
    public View hourCoverView;
    public View minCoverView;
    // 当前选择的分钟数.
    public int selectedMinute = 0;

    /**
     * 时间选取监听器
     */
    public interface TimeSelectListener {
        public void onTimeSelected(int day, int hour, int minute);

        public void onDismiss();
    }


    /**
     * Order matters: initItems binds lists to the wheels that initDialog looks up, and swapping
     * the calls would pass null wheels, which configureWheel silently skips.
     */
    public TimeSettingDialog(@NonNull Context context) {
        this.context = context;
        initDialog();
        initItems();
    }

    public static TimeSelectListener getSelectListener(TimeSettingDialog dialog) {
        return dialog.selectListener;
    }

    public static WheelView getDayWheel(TimeSettingDialog dialog) {
        return dialog.dayWheel;
    }

    public static WheelView getHourWheel(TimeSettingDialog dialog) {
        return dialog.hourWheel;
    }

    public static WheelView getMinWheel(TimeSettingDialog dialog) {
        return dialog.minWheel;
    }

    public static List<String> getMinItems(TimeSettingDialog dialog) {
        return dialog.minItems;
    }

    public static View getHourCoverView(TimeSettingDialog dialog) {
        return dialog.hourCoverView;
    }

    public static View getMinCoverView(TimeSettingDialog dialog) {
        return dialog.minCoverView;
    }

    public static int getSelectedMinute(TimeSettingDialog dialog) {
        return dialog.selectedMinute;
    }

    public static void configureWheelOf(TimeSettingDialog dialog, WheelView wheelView, List<String> items) {
        dialog.configureWheel(wheelView, items);
    }

    public static int setSelectedMinute(TimeSettingDialog dialog, int minute) {
        dialog.selectedMinute = minute;
        return minute;
    }

    private void initDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_topic_discussion_time_setting, null);
        dialog = new Dialog(context, R.style.NoBoundDialog);
        Window dialogWindow = dialog.getWindow();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // Every dismissal, including a tap outside the dialog, goes through DialogDismissListener.
        dialog.setOnDismissListener(new DialogDismissListener(this));
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }

        view.findViewById(com.fanzhou.R.id.btnCancle).setOnClickListener(new PickerClickListener(this));
        dayWheel = (WheelView) view.findViewById(R.id.wvDay);
        hourWheel = (WheelView) view.findViewById(R.id.wvHour);
        minWheel = (WheelView) view.findViewById(R.id.wvMin);
        hourCoverView = view.findViewById(R.id.tvHourCoverView);
        minCoverView = view.findViewById(R.id.tvMinCoverView);

        view.findViewById(com.fanzhou.R.id.btnSure).setOnClickListener(new PickerSubmitListener(this));
        dayWheel.setOnItemSelectedListener(new PickerTabSelectedListener(this));
        hourWheel.setOnItemSelectedListener(new PickerPageSelectedListener(this));
        minWheel.setOnItemSelectedListener(new WheelItemSelectedListener(this));
    }

    private void initItems() {
        dayItems.add(ResourceStrings.getString(R.string.stop_by_self));
        // The inclusive bound gives 31 day labels, 0 through 30, after the special first entry.
        for (int i = 0; i <= 30; i++) {
            dayItems.add(i + ResourceStrings.getString(R.string.persioninfo_userflower_day));
        }
        // Hours run 0 to 23 and minutes 0 to 59, so on those wheels the index equals the value.
        for (int i = 0; i < 24; i++) {
            hourItems.add(i + ResourceStrings.getString(R.string.persioninfo_userflower_hour));
        }
        for (int i = 0; i < 60; i++) {
            minItems.add(i + ResourceStrings.getString(R.string.persioninfo_userflower_min));
        }
        configureWheel(dayWheel, dayItems);
        configureWheel(hourWheel, hourItems);
        configureWheel(minWheel, minItems);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setSelectListener(TimeSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Null wheels or empty lists are skipped and leave the wheel without an adapter; otherwise
     * each wheel gets the same non-cyclic, centred style with grey outer text, blue centre text,
     * size 20 and a white divider.
     */
    private void configureWheel(WheelView wheelView, List<String> items) {
        if (wheelView == null || items == null || items.isEmpty()) {
            return;
        }
        wheelView.setAdapter(new ListWheelAdapter<>(items, items.size()));
        wheelView.setCyclic(false);
        wheelView.setGravity(Gravity.CENTER);
        wheelView.setTextColorOut(Color.parseColor("#808080"));
        wheelView.setTextColorCenter(Color.parseColor("#0099ff"));
        wheelView.setTextSize(20);
        wheelView.setDividerColor(Color.parseColor("#FFFFFFFF"));
    }

    /**
     * 根据给定的时间间隔设置展示的时间(可以展示天/小时/分钟的信息).
     *
     * @param duration 时间间隔
     */
    public void showDuration(long duration) {
        // A negative duration selects the special first day entry, resets hour and minute to 0,
        // and hides those two wheels behind their cover views.
        if (duration < 0) {
            dayWheel.setCurrentItem(0);
            hourCoverView.setVisibility(View.VISIBLE);
            hourWheel.setVisibility(View.GONE);
            hourWheel.setCurrentItem(0);
            minCoverView.setVisibility(View.VISIBLE);
            minWheel.setVisibility(View.GONE);
            minWheel.setCurrentItem(0);
            return;
        }
        // Units are milliseconds; day, hour and minute are taken off in turn by division and
        // remainder.
        final long unitDay = 86400 * 1000;
        final long unitHour = 3600 * 1000;
        final long unitMin = 60 * 1000;
        long day = 0;
        long hour = 0;
        long min = 0;

        if (duration >= unitDay) {
            day = duration / unitDay;
        }
        // The day index is whole days plus one to skip the special entry, and zero days also gives
        // 1; for example 90,061,000 ms (1 day, 1 hour, 1 minute, 1 second) gives day index 2, hour
        // 1 and minute 1.
        day = (day <= 0) ? 1 : day + 1;
        duration = duration % unitDay;
        if (duration >= unitHour) {
            hour = duration / unitHour;
        }
        duration = duration % unitHour;
        if (duration >= unitMin) {
            min = duration / unitMin;
            // selectedMinute changes only when at least one whole minute remains; otherwise it
            // keeps its earlier value while the minute wheel is set to 0.
            selectedMinute = (int) min;
        }
        minWheel.setCurrentItem((int) min);
        dayWheel.setCurrentItem((int) day);
        hourWheel.setCurrentItem((int) hour);
    }
}
