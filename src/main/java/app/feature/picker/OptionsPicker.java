/*
 * Bottom dialog with three NumberPicker wheels, each filled from a level of nested option lists.
 * fillWheels is the one place that fills the wheels and clamps their choices. It runs from
 * setOptions, setSelectOptions and the wheel listeners, and each user turn of a wheel reports all
 * three indices through confirm. setOptions has to be called before show, or the wheels are never
 * filled.
 */
package app.feature.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import app.feature.picker.view.CustomLayoutListener;

import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog of up to three linked wheels (options1 to options3 in its layout): the second
 * wheel lists the entries of the first wheel's choice, the third those of the second's. Each turn
 * of a wheel, and confirm, hands the chosen indices to the OnSelectListener.
 */
public class OptionsPicker {

    public interface OnSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View clickView);
    }

    public static class Builder {
        private final Activity activity;
        private final OnSelectListener selectListener;
        /**
         * Default layout; a custom one must still hold NumberPickers with ids options1 to
         * options3.
         */
        private int layoutRes = R.layout.quick_seat_pickerview;
        private CustomLayoutListener customLayoutListener;
        /**
         * Defaults to false, so by default a touch outside doesn't close the dialog.
         */
        private boolean outsideCancelable;

        public Builder(Activity activity, OnSelectListener selectListener) {
            this.activity = activity;
            this.selectListener = selectListener;
        }

        public Builder setLayoutRes(int layoutRes, CustomLayoutListener customLayoutListener) {
            this.layoutRes = layoutRes;
            this.customLayoutListener = customLayoutListener;
            return this;
        }

        public Builder setOutsideCancelable(boolean outsideCancelable) {
            this.outsideCancelable = outsideCancelable;
            return this;
        }

        public OptionsPicker build() {
            return new OptionsPicker(this);
        }
    }

    private final Dialog dialog;
    private final View contentView;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final OnSelectListener selectListener;
    /**
     * Never null after setOptions, which swaps null for an empty list.
     */
    private List<String> options1 = new ArrayList<>();
    /**
     * Indexed by the first wheel's choice; null means no second wheel.
     */
    private List<? extends List<String>> options2;
    /**
     * Indexed by the first and then the second wheel's choice; null means no third wheel.
     */
    private List<? extends List<? extends List<String>>> options3;

    private OptionsPicker(Builder builder) {
        selectListener = builder.selectListener;
        contentView = LayoutInflater.from(builder.activity).inflate(builder.layoutRes, null);
        // The layout must contain all three ids, because the loop below dereferences every wheel.
        wheels[0] = (NumberPicker) contentView.findViewById(R.id.options1);
        wheels[1] = (NumberPicker) contentView.findViewById(R.id.options2);
        wheels[2] = (NumberPicker) contentView.findViewById(R.id.options3);
        for (NumberPicker wheel : wheels) {
            // Keeps the wheel's inner text field from taking focus, so it can't be edited by
            // keyboard.
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
        }
        // Setting a value in code doesn't call these listeners, so fillWheels can't start them
        // again; only a user turn of a wheel does.
        wheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A new first choice resets the lower wheels to index 0 of the new group.
                fillWheels(newVal, 0, 0);
                confirm();
            }
        });
        wheels[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Keeps the first choice, loads the third wheel for the new second choice and
                // resets it to 0.
                fillWheels(wheels[0].getValue(), newVal, 0);
                confirm();
            }
        });
        wheels[2].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                confirm();
            }
        });
        // Runs after the wheels are wired, so the hook can add its buttons to the same view.
        if (builder.customLayoutListener != null) {
            builder.customLayoutListener.customLayout(contentView);
        }
        dialog = new Dialog(builder.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        // Taken from the builder; false by default.
        dialog.setCanceledOnTouchOutside(builder.outsideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity and full width make it sit along the screen's bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Entries of the wheels; second and third may be null for fewer wheels.
     */
    public void setOptions(List<String> options1, List<? extends List<String>> options2,
                           List<? extends List<? extends List<String>>> options3) {
        // A null first list becomes empty, so the first wheel is hidden but keeps its space.
        this.options1 = options1 == null ? new ArrayList<String>() : options1;
        this.options2 = options2;
        this.options3 = options3;
        // Resets all three wheels to their first entries.
        fillWheels(0, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        // Out-of-range indices are clamped by fill, not rejected.
        fillWheels(option1, option2, option3);
    }

    private void fillWheels(int option1, int option2, int option3) {
        // Each level uses the previous level's clamped index. With options1 ["A","B"], options2
        // [["a1","a2","a3"],["b1"]] and a call with (1, 2, 0), the first wheel gets 1 and the
        // second wheel lists only "b1", so 2 is clamped to 0.
        option1 = fill(wheels[0], options1, option1);
        // With no second list, or none for this index, the second wheel is hidden.
        List<String> second = options2 == null || option1 >= options2.size() ? null : options2.get(option1);
        option2 = fill(wheels[1], second, option2);
        List<? extends List<String>> thirdGroup = options3 == null || option1 >= options3.size() ? null : options3.get(option1);
        // The third list is chosen by both earlier indices; any gap on the way hides the third
        // wheel.
        List<String> third = thirdGroup == null || option2 >= thirdGroup.size() ? null : (List<String>) thirdGroup.get(option2);
        fill(wheels[2], third, option3);
    }

    /**
     * Returns the index actually set, which is 0 whenever the wheel has no items.
     */
    private static int fill(NumberPicker wheel, List<String> items, int selected) {
        if (items == null || items.isEmpty()) {
            // Null hides the wheel and frees its space, while an empty list keeps the space so the
            // others don't move.
            wheel.setVisibility(items == null ? View.GONE : View.INVISIBLE);
            wheel.setValue(0);
            return 0;
        }
        wheel.setVisibility(View.VISIBLE);
        // Clearing the old labels first keeps the wheel from indexing a shorter label array while
        // its range changes.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(items.size() - 1);
        wheel.setDisplayedValues(items.toArray(new String[0]));
        // Clamped into the range: with three items, 5 becomes 2 and -1 becomes 0.
        int value = Math.max(0, Math.min(selected, items.size() - 1));
        wheel.setValue(value);
        return value;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Hands the wheels' current indices to the select listener.
     */
    public void confirm() {
        // Indices are reported as the wheels hold them; a hidden wheel was set to 0.
        if (selectListener != null) {
            selectListener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), contentView);
        }
    }
}
