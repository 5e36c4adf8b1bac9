package app.wifi.remind;

import app.common.util.StringUtils3;

import com.elnoren.mobile.R;
import com.elnoren.mobile.wifi.WiFiOperationReminderActivity;
import com.elnoren.pickerview.TextPickerView;

/**
 * Stores the picked reminder text and derives the remind type from it.
 */
public class ReminderPickerListener implements TextPickerView.OnTextSelectedListener {

    public final WiFiOperationReminderActivity activity;

    public ReminderPickerListener(WiFiOperationReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextSelected(String text) {
        // Empty picks are ignored so the previous selection and type stay.
        if (StringUtils3.isEmpty(text)) {
            return;
        }
        WiFiOperationReminderActivity.setSelectedText(activity, text);
        int type;
        // 选中打卡提醒为 0，其余为 1
        if (!StringUtils3.isEmpty(WiFiOperationReminderActivity.getSelectedText(activity))) {
            // Type 0 only when the text equals the punch reminder string exactly; any other text
            // gives 1.
            if (WiFiOperationReminderActivity.getSelectedText(activity).equals(activity.getResources().getString(R.string.punch_remind))) {
                type = 0;
            } else {
                type = 1;
            }
        } else {
            type = 1;
        }

        WiFiOperationReminderActivity.setRemindType(activity, type);
        WiFiOperationReminderActivity.getSelectedTextView(activity).setText(WiFiOperationReminderActivity.getSelectedText(activity));
    }
}
