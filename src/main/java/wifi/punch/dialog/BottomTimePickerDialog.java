/*
 * Shows a bottom-anchored, full-width hour and minute wheel picker with cancel and submit buttons.
 * The Builder collects a click listener, a custom time, a default time and a flag that chooses
 * between them, and the constructor copies those into the dialog. When the dialog is created,
 * setupViews puts both wheels at the chosen time and records it in hourIndex and minuteIndex. It
 * then attaches a TimeWheelListener, which updates those two fields through the static accessors
 * and snaps the wheels back when a choice goes past its bound. Callers read the result with
 * getSelectedTime.
 */
package wifi.punch.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import app.picker.HourMinutePicker;

import com.elnoren.mobile.R;
import com.elnoren.pickerview.lib.WheelView;

public class BottomTimePickerDialog extends Dialog {

    /**
     * Both buttons share this listener, so it must tell cancel from submit by the clicked view;
     * when it is null, neither button gets a handler.
     */
    public View.OnClickListener clickListener;

    /**
     * Chooses which array seeds the wheels. The listener then bounds the selection by the other
     * array, so both arrays need at least two entries before the wheels turn.
     */
    public boolean useCustomTime;

    /**
     * Pairs hold the hour at index 0 and the minute at index 1, in the form passed to
     * setCurrentTime.
     */
    public int[] defaultTime;

    public int[] customTime;

    /**
     * Holds the current hour as last set by setupViews or the listener; it is never read back from
     * the wheel itself.
     */
    public int hourIndex;

    public int minuteIndex;

    public BottomTimePickerDialog(@NonNull Context context, Builder builder) {
        super(context, R.style.bottom_dialog_style);
        this.clickListener = Builder.getClickListener(builder);
        this.useCustomTime = Builder.isUseCustomTime(builder);
        this.defaultTime = Builder.getDefaultTime(builder);
        this.customTime = Builder.getCustomTime(builder);
    }

    /**
     * Returns a fresh two-element array {hour, minute}, so a caller changing it does not touch the
     * dialog's state; before onCreate runs, both values are 0.
     */
    public int[] getSelectedTime() {
        return new int[]{hourIndex, minuteIndex};
    }

    public static class Builder {

        public Context context;

        public View.OnClickListener clickListener;

        public String title;

        public boolean useCustomTime;

        public int[] defaultTime;

        public int[] customTime;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * These static accessors are read by the dialog's constructor to copy the builder's
         * fields.
         */
        public static View.OnClickListener getClickListener(Builder builder) {
            return builder.clickListener;
        }

        public static boolean isUseCustomTime(Builder builder) {
            return builder.useCustomTime;
        }

        public static int[] getDefaultTime(Builder builder) {
            return builder.defaultTime;
        }

        public static int[] getCustomTime(Builder builder) {
            return builder.customTime;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCustomTime(int[] customTime) {
            this.customTime = customTime;
            return this;
        }

        public Builder setUseCustomTime(boolean useCustomTime) {
            this.useCustomTime = useCustomTime;
            return this;
        }

        public Builder setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setDefaultTime(int[] defaultTime) {
            this.defaultTime = defaultTime;
            return this;
        }

        /**
         * Builder values are read once here; later setter calls replace the builder's references
         * and do not affect a dialog already built.
         */
        public BottomTimePickerDialog build() {
            return new BottomTimePickerDialog(context, this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_timepicker_view);
        setupViews();
    }

    private void setupViews() {

        Button btnCancel = findViewById(R.id.btnCancel);
        Button btnSubmit = findViewById(R.id.btnSubmit);

        if (clickListener != null) {
            btnCancel.setOnClickListener(clickListener);
            btnSubmit.setOnClickListener(clickListener);
        }

        // The window may be null. When it exists, it is pinned to the bottom of the screen and
        // stretched to full width, so the picker sheet spans the screen.
        Window window = getWindow();
        if (window != null) {
            LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

        TimeWheelListener listener;
        WheelView hours = (WheelView) findViewById(R.id.hour);
        WheelView mins = (WheelView) findViewById(R.id.min);
        HourMinutePicker wheelLinker = new HourMinutePicker(hours, mins);

        wheelLinker.setCurvedWheels(false);

        wheelLinker.setGravity(Gravity.CENTER);
        wheelLinker.setHourGravity(Gravity.CENTER);
        wheelLinker.setMinuteGravity(Gravity.CENTER);
        // Cyclic wheels wrap around, so the listener's bound checks can receive indices from
        // either end of the range.
        wheelLinker.setCyclic(true);
        wheelLinker.setLabels("  "," ");
        wheelLinker.setMinutePaddingLeft(50);
        wheelLinker.setHourPaddingRight(50);
        // The fields get the same values the wheels start at, so getSelectedTime is correct even
        // if the user never scrolls. Only the chosen array is read here; for example,
        // useCustomTime true with customTime {9, 30} starts at 9:30.
        if (this.useCustomTime) {
            this.hourIndex = this.customTime[0];
            this.minuteIndex = this.customTime[1];
            wheelLinker.setCurrentTime(this.customTime[0], this.customTime[1]);
        } else {
            this.hourIndex = this.defaultTime[0];
            this.minuteIndex = this.defaultTime[1];
            wheelLinker.setCurrentTime(this.defaultTime[0], this.defaultTime[1]);
        }
        // The listener is attached last, once the starting time and the fields are in place,
        // because its checks read hourIndex.
        listener = new TimeWheelListener(this, wheelLinker);
        wheelLinker.setListener(listener);
    }

    /**
     * These static setters are used by TimeWheelListener and return the index they store.
     */
    public static int setHourIndex(BottomTimePickerDialog dialog, int index) {
        dialog.hourIndex = index;
        return index;
    }

    public static int setMinuteIndex(BottomTimePickerDialog dialog, int index) {
        dialog.minuteIndex = index;
        return index;
    }

    public static boolean isUseCustomTime(BottomTimePickerDialog dialog) {
        return dialog.useCustomTime;
    }

    public static int[] getDefaultTime(BottomTimePickerDialog dialog) {
        return dialog.defaultTime;
    }

    public static int[] getCustomTime(BottomTimePickerDialog dialog) {
        return dialog.customTime;
    }

    public static int getHourIndex(BottomTimePickerDialog dialog) {
        return dialog.hourIndex;
    }
}
