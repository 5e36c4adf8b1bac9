/*
 * Shows a one-message hint dialog that closes itself. The Builder carries an optional message, and
 * onCreate inflates the layout. setupViews makes the dialog the click handler for both the close
 * text and the message text, so tapping either one dismisses it.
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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HintDialog extends Dialog implements View.OnClickListener {
    public TextView closeView;
    public TextView messageView;
    public String message;

    public static class Builder {

        public String message;

        public Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public static String getMessage(Builder builder) {
            return builder.message;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public HintDialog build() {
            return new HintDialog(context, this);
        }
    }

    public HintDialog(@NonNull Context context, Builder builder) {
        super(context, R.style.wifipunch_dialog_style);
        this.message = Builder.getMessage(builder);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_add_dialog_hint);
        setupViews();
    }

    private void setupViews() {
        closeView = findViewById(R.id.closeTv);
        messageView = findViewById(R.id.messageTv);
        // Tapping the message text closes the dialog too, not only the close view.
        closeView.setOnClickListener(this);
        messageView.setOnClickListener(this);
        
        // A null or empty message keeps the layout's default text.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }

    @Override
    public void onClick(View view) {
        // The instrumentation enter and exit calls bracket the handler, so every click is reported
        // as one paired event.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Views are compared by identity with the two stored views; a click from any other view
        // falls through without dismissing.
        if (view == closeView || view == messageView) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
