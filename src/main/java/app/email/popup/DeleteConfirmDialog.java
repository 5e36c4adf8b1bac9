/*
 * Shows a delete confirmation dialog built with DeleteDialogBuilder. The builder's single listener
 * is put on both the confirm and cancel texts, so that listener tells them apart by the clicked
 * view. Views are bound in onCreate once the layout is set.
 */
package app.email.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elnoren.email.R;

public class DeleteConfirmDialog extends Dialog {
    public View.OnClickListener confirmListener;

    public DeleteConfirmDialog(Context context, DeleteDialogBuilder builder) {
        super(context, R.style.dialog_style);
        this.confirmListener = DeleteDialogBuilder.getListener(builder);
    }

    private void initViews() {
        TextView confirmTXV = findViewById(R.id.tv_confirm);
        TextView cancelTXV = findViewById(R.id.tv_cancel);
        // With no listener, neither text responds to taps.
        if (confirmListener != null) {
            confirmTXV.setOnClickListener(confirmListener);
            cancelTXV.setOnClickListener(confirmListener);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // setContentView has to come before initViews, or findViewById finds nothing.
        setContentView(R.layout.email_delete_dialog);
        initViews();
    }

    public static class DeleteDialogBuilder {

        public Context context;
        public View.OnClickListener listener;

        public DeleteDialogBuilder(Context context, View.OnClickListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public static View.OnClickListener getListener(DeleteDialogBuilder builder) {
            return builder.listener;
        }

        /**
         * Each call creates a new dialog from this builder's listener.
         */
        public DeleteConfirmDialog build() {
            return new DeleteConfirmDialog(context, this);
        }
    }
}
