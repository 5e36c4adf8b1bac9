/*
 * Shows a two-button confirm or cancel dialog with an optional message. The Builder needs the
 * context and a click listener up front and takes the message optionally. The constructor copies
 * both, and setupViews wires the same listener to both buttons after onCreate inflates the layout.
 */
package wifi.punch.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;

public class ConfirmCancelDialog extends Dialog {
    /**
     * One listener serves both buttons, so it has to tell them apart by the clicked view; the
     * dialog does not dismiss itself on a click.
     */
    public View.OnClickListener clickListener;
    public String message;

    public static class Builder {

        public String message;

        public View.OnClickListener clickListener;

        public Context context;

        public Builder(Context context, View.OnClickListener clickListener) {
            this.context = context;
            this.clickListener = clickListener;
        }

        public static String getMessage(Builder builder) {
            return builder.message;
        }

        public static View.OnClickListener getClickListener(Builder builder) {
            return builder.clickListener;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public ConfirmCancelDialog build() {
            return new ConfirmCancelDialog(context, this);
        }
    }

    public ConfirmCancelDialog(@NonNull Context context, Builder builder) {
        super(context, R.style.wifipunch_dialog_style);
        this.message = Builder.getMessage(builder);
        this.clickListener = Builder.getClickListener(builder);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_punch_confirm_cancel_dialog);
        setupViews();
    }

    private void setupViews() {
        TextView cancelView = findViewById(R.id.tv_cancel);
        // The message and confirm ids come from a second resource class, while cancel comes from
        // the app's own; all three must exist in the inflated layout.
        TextView messageView = findViewById(com.fanzhou.R.id.tv_message);
        TextView confirmView = findViewById(com.fanzhou.R.id.tv_confirm);

        if (clickListener != null) {
            cancelView.setOnClickListener(clickListener);
            confirmView.setOnClickListener(clickListener);
        }

        // A null or empty message leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }
}
