/*
 * Copies each new picker value into the dialog's score field, which the confirm button later
 * submits as the amount to add.
 */
package app.flower.score;

import android.widget.NumberPicker;

/**
 * 分数选择器值变化监听器
 */
public class ScorePickerListener implements NumberPicker.OnValueChangeListener {
    public final FlowerDetailDialog dialog;

    public ScorePickerListener(FlowerDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        dialog.score = newVal;
    }
}
