/*
 * Handles a date picked in the time picker. It stores the date as the activity's start or end
 * date, chosen by the flag given at construction, then writes it formatted into the matching label
 * and recolors that label.
 */
package app.note.detail;

import android.view.View;

import com.elnoren.mobile.note.ui.CommLogCalanderSelectActivity;
import com.elnoren.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期选择回调，更新开始或结束日期
 */
public class CommLogDateSelectListener implements TimePickerView.OnTimeSelectListener {
    public final CommLogCalanderSelectActivity activity;
    /**
     * true sends every pick to the start date and start label, false to the end date and end
     * label; this is fixed for the listener's life.
     */
    public final boolean isStartDate;
    public CommLogDateSelectListener(CommLogCalanderSelectActivity activity, boolean isStartDate) {
        this.activity = activity;
        this.isStartDate = isStartDate;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // The pattern keeps only year, month and day, so any time of day in the picked Date is
        // dropped from the label but still stored.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        if (isStartDate){
            // 选择的是开始日历
            CommLogCalanderSelectActivity.setStartDate(activity, date);
            CommLogCalanderSelectActivity.getStartDateView(activity).setText(sdf.format(date));

            // 设置选中文本为蓝色
            CommLogCalanderSelectActivity.getStartDateView(activity).setTextColor(0xff0099ff);
        }else {
            // 选中的是结束日历
            CommLogCalanderSelectActivity.setEndDate(activity, date);
            CommLogCalanderSelectActivity.getEndDateView(activity).setText(sdf.format(date));

            // 设置选中文本为蓝色
            CommLogCalanderSelectActivity.getEndDateView(activity).setTextColor(0xff0099ff);
        }
    }
}
