/*
 * Builds and shows a three-level picker of day, start hour and end hour for seat reservations, and
 * turns the choice into millisecond timestamps. initDays fills the parallel lists days,
 * hoursPerDay and availability. show() hands these lists to a new OptionsPicker, whose select
 * listener writes the chosen indices back into this object. Its OK button calls submit, which
 * reads those indices and reports the range to the TimeSelectCallback.
 */
package app.seat.listener;

import android.app.Activity;

import app.common.util.ToastUtils2;
import app.feature.picker.OptionsPicker;

import com.elnoren.reserveseat.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SeatTimePicker {
    // 回调接口，用于返回选择结果
    public interface TimeSelectCallback {
        void onTimeSelected(String timeRange, long startTime, long endTime);
    }

    public OptionsPicker pickerView;       // 时间选择器视图
    public Activity activity;                  // 所属Activity

    // 选择器数据
    public List<String> days = new ArrayList<>();                    // 可选日期列表
    public List<ArrayList<String>> hoursPerDay = new ArrayList<>();  // 每天可选的开始时间
    public List<ArrayList<ArrayList<String>>> availability = new ArrayList<>(); // 每个开始时间对应的可选结束时间

    // 用户选择的索引
    public int selectedDayIndex;
    public int selectedStartIndex;
    public int selectedEndIndex;

    public TimeSelectCallback callback;        // 选择结果回调

    public SeatTimePicker(Activity activity) {
        this.activity = activity;
        // 初始化日期和时间数据
        initDays();
    }

    /**
     * After 20:59 the day offsets start at 1, so the three listed days begin tomorrow. At 20:xx
     * today stays listed, with a single 21:00 slot.
     */
    private void initDays() {
        Calendar calendar = Calendar.getInstance();
        int now = calendar.get(Calendar.HOUR_OF_DAY);

        // 如果当前时间超过20点，从明天开始显示
        int startIndex = now > 20 ? 1 : 0;

        // 所有开始时间共用同一份结束时间列表
        ArrayList<String> durations = buildHourLabels();

        // 生成3天的数据
        for (int i = startIndex; i < startIndex + 3; i++) {
            // Cloning keeps each day's offset relative to the same base moment instead of
            // accumulating on one Calendar.
            Calendar dayCalendar = (Calendar) calendar.clone();
            dayCalendar.add(Calendar.DATE, i);
            String day = new SimpleDateFormat("MM月dd日").format(dayCalendar.getTime());
            days.add(day);

            // 生成可选时间段
            ArrayList<String> hours = new ArrayList<>();
            // Later days and early mornings start at 9:00. Otherwise today starts at the next
            // whole hour, so at 14:xx today's start labels run from 15:00 to 21:00.
            int timeStart = now < 9 || i > 0 ? 9 : now + 1;

            // 为每个开始时间关联可选的结束时间
            ArrayList<ArrayList<String>> perHourDurations = new ArrayList<>();
            for (int j = timeStart; j < 22; j++) {
                hours.add(String.format("%02d", j) + ":00");
                // Every start hour points at the same list of end labels, 10:00 to 22:00, whatever
                // the start. An end earlier than the start can therefore be picked, and
                // submitSelection rejects it.
                perHourDurations.add(durations);
            }

            hoursPerDay.add(hours);
            availability.add(perHourDurations);
        }

        // 设置默认选中的时间段
        if (!(now < 9 || now > 20)) {
            // Matches the unpadded next-hour label against the end labels. At 14:xx, 15:00 is
            // index 5, so the default end index is 6, which is 16:00, one hour after today's first
            // start of 15:00.
            for (int j = 0; j < durations.size(); j++) {
                String nextHour = (now + 1) + ":00";
                if (nextHour.equals(durations.get(j))) {
                    selectedEndIndex = j + 1;   // 默认结束时间比开始时间晚一小时
                    break;
                }
            }
        } else {
            // Outside 9:00 to 20:59 the first slot is 9:00, and end index 0 is 10:00.
            selectedEndIndex = 0;
        }
    }

    // 生成小时列表(10:00-22:00)
    private ArrayList<String> buildHourLabels() {
        ArrayList<String> result = new ArrayList<>();
        // Thirteen labels: index 0 is 10:00 and index 12 is 22:00.
        for (int j = 10; j < 23; j++) {
            result.add(String.format("%02d", j) + ":00");
        }
        return result;
    }

    // 检查是否需要重新初始化数据
    private boolean needsRebuild() {
        // Uses the same MM月dd日 pattern as initDays so that the first day label can be compared
        // with today.
        Calendar calendar = Calendar.getInstance();
        String today = new SimpleDateFormat("MM月dd日").format(calendar.getTime());
        int now = calendar.get(Calendar.HOUR_OF_DAY);

        // 数据为空，或首日与首个开始时间都与当前一致时重新初始化
        return hoursPerDay.isEmpty() ||
                (!hoursPerDay.isEmpty() &&
                        days.get(0).equals(today) &&
                        hoursPerDay.get(0).get(0).equals(now + ""));
    }

    // 提交用户选择
    private void submitSelection() {
        // Any index or parse failure is caught and printed, and in that case the callback is not
        // called.
        try {
            // 获取选中的时间信息
            String day = days.get(selectedDayIndex);
            String beginHour = hoursPerDay.get(selectedDayIndex).get(selectedStartIndex);
            String hour = availability.get(selectedDayIndex).get(selectedStartIndex).get(selectedEndIndex);
            // The label is the day label, a space, then the start and end labels joined by a dash.
            String timeRange = day + " " + beginHour + "-" + hour;

            // 解析开始和结束小时
            String beginHourStr = beginHour.contains(":") ? beginHour.substring(0, beginHour.indexOf(":")) : beginHour;
            String endHourStr = hour.contains(":") ? hour.substring(0, hour.indexOf(":")) : hour;
            // Only the digits before the colon are used, so 15:00 becomes 15.
            int startHour = Integer.parseInt(beginHourStr);
            int endHour = Integer.parseInt(endHourStr);

            // 验证时间有效性
            if (startHour > endHour) {
                // An end hour below the start hour shows a toast and returns without calling the
                // callback.
                ToastUtils2.showToast(activity, "开始时间要小于结束时间");
                return;
            }

            // 转换为时间戳
            Date parsedDate = new SimpleDateFormat("MM月dd日").parse(day);
            Calendar startCalendar = Calendar.getInstance();
            Calendar endCalendar = Calendar.getInstance();
            int thisYear = startCalendar.get(Calendar.YEAR);
            int endYear = endCalendar.get(Calendar.YEAR);

            // A date parsed from MM月dd日 alone carries the default epoch year, so the current year
            // is set explicitly. Minutes and seconds stay at zero from the parsed midnight.
            startCalendar.setTime(parsedDate);
            endCalendar.setTime(parsedDate);
            startCalendar.set(Calendar.YEAR, thisYear);
            endCalendar.set(Calendar.YEAR, endYear);
            startCalendar.set(Calendar.HOUR_OF_DAY, startHour);
            endCalendar.set(Calendar.HOUR_OF_DAY, endHour);

            long startTime = startCalendar.getTimeInMillis();
            long endTime = endCalendar.getTimeInMillis();

            // 回调传递选择结果
            if (callback != null) {
                callback.onTimeSelected(timeRange, startTime, endTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 显示时间选择器
    public void show() {
        // 检查是否需要重新初始化数据
        if (needsRebuild()) {
            initDays();
        }

        // 初始化并显示选择器
        pickerView = new OptionsPicker.Builder(activity, new PickerChangeListener(this))
                .setLayoutRes(R.layout.quick_seat_pickerview, new PickerLayoutBinder(this))
                .setOutsideCancelable(true).build();

        // 设置数据和选中项
        pickerView.setOptions(days, hoursPerDay, availability);
        // Reapplies the last stored indices, so the picker reopens at the previous choice. On the
        // first call these are the defaults set by initDays.
        pickerView.setSelectOptions(selectedDayIndex, selectedStartIndex, selectedEndIndex);
        pickerView.show();
    }

    // 设置回调
    public void setCallback(TimeSelectCallback callback) {
        this.callback = callback;
    }

    // 以下为辅助访问方法
    public static OptionsPicker pickerOf(SeatTimePicker picker) {
        // Null until show() has run at least once.
        return picker.pickerView;
    }

    /**
     * Static entry that ConfirmOkClickListener uses to run the private submitSelection.
     */
    public static void submit(SeatTimePicker picker) {
        picker.submitSelection();
    }
}
