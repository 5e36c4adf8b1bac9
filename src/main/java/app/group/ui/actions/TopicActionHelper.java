/*
 * Builds a new two-row list dialog each time show() runs and maps the tapped row to the callback.
 * Both the Cancel button and a cancel of the dialog itself, such as the back key, report onCancel.
 * The callback can be set or replaced at any time; while it is null, taps only close the dialog.
 * dismiss() closes the dialog last shown, if it is still up.
 */
package app.group.ui.actions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.elnoren.mobile.R;

/**
 * The action sheet of a topic discussion: add a new topic or import one; cancelling tells the
 * callback too.
 */
public class TopicActionHelper {

    public interface TopicActionCallback {
        void onCancel();

        void onAddTopic();

        void onImportTopic();
    }

    private final Context context;
    private TopicActionCallback callback;
    private AlertDialog dialog;

    public TopicActionHelper(Context context) {
        this.context = context;
    }

    public void setCallback(TopicActionCallback callback) {
        this.callback = callback;
    }

    public void show() {
        // Row order fixes the meaning of which: 0 is add, 1 is import.
        String[] items = {context.getString(R.string.topic_action_add), context.getString(R.string.topic_action_import)};
        // Only the newest dialog is kept, so dismiss() cannot reach an older one that is still
        // showing.
        dialog = new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback == null) {
                            return;
                        }
                        if (which == 0) {
                            callback.onAddTopic();
                        } else {
                            callback.onImportTopic();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The button closes the dialog by dismissing it, not cancelling it, so the
                        // cancel listener does not fire as well and onCancel runs once per path.
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                })
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
