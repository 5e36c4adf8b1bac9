/*
 * Shows a confirmation after a successful punch, styled either for checking in or for checking
 * out. The Builder supplies a context, the punch time text and the checkIn flag. setupViews fills
 * in the time, then picks the colour, icon and caption from the flag. The dialog is its own click
 * handler for the acknowledge and time views, and any click it receives dismisses it.
 */
package wifi.punch.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PunchSuccessDialog extends Dialog implements View.OnClickListener {

    /**
     * Comes from the builder and is used for every resource lookup in setupViews; it is the same
     * context that build passes to the Dialog constructor.
     */
    public Context context;

    public String timeText;

    /**
     * True selects the check-in look; false selects the after-work look.
     */
    public boolean checkIn;

    public PunchSuccessDialog(@NonNull Context context, Builder builder) {
        super(context, R.style.wifipunch_dialog_style);
        this.context = Builder.getContext(builder);
        this.timeText = Builder.getTimeText(builder);
        this.checkIn = Builder.isCheckIn(builder);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_punch_success_dialog);
        setupViews();
    }

    private void setupViews() {

        TextView tvSqureHint = findViewById(R.id.punch_card_hint_textview);
        TextView iKnowView = findViewById(R.id.iknowTv);
        TextView timeView = findViewById(R.id.timeTv);
        ImageView iconView = findViewById(R.id.punch_card_iv);
        iKnowView.setOnClickListener(this);

        // The time text is tappable as well and closes the dialog just like the acknowledge view.
        timeView.setOnClickListener(this);

        // A null or empty time text keeps the layout's default time.
        if (!TextUtils.isEmpty(timeText)) {
            timeView.setText(timeText);
        }

        // Each branch sets all three views together, so the colour, icon and caption always match.
        // For example, checkIn false gives the color_ffd400 time colour, the after-work icon and
        // the after-work success caption.
        if (checkIn) {
            timeView.setTextColor(context.getResources().getColor(R.color.elnoren_blue));
            iconView.setImageResource(R.drawable.wifi_punch_success_location_icon);
            tvSqureHint.setText(context.getResources().getString(R.string.punch_card_success));
        } else {
            timeView.setTextColor(context.getResources().getColor(R.color.color_ffd400));
            iconView.setImageResource(R.drawable.punch_after_work_icon);
            tvSqureHint.setText(context.getResources().getString(R.string.punch_after_work_success));
        }

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // There is no check on the clicked view, since only the two views registered above are
        // routed here.
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    public static class Builder {

        public Context context;

        public String timeText;

        public boolean checkIn;

        public Builder(Context context) {
            this.context = context;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static String getTimeText(Builder builder) {
            return builder.timeText;
        }

        public static boolean isCheckIn(Builder builder) {
            return builder.checkIn;
        }

        public Builder setTimeText(String timeText) {
            this.timeText = timeText;
            return this;
        }


        public Builder setCheckIn(boolean checkIn) {
            this.checkIn = checkIn;
            return this;
        }

        public PunchSuccessDialog build() {
            return new PunchSuccessDialog(context, this);
        }
    }
}
