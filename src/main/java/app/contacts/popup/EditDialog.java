/*
 * A dialog with a title, one text field, a clear icon and OK and Cancel buttons, whose layout and
 * view ids are resolved by name at construction. Callers chain setTitleText, setHintText and the
 * button setters to fill it, then call show, which also registers it with DialogManager. The inner
 * DialogButtonListener passes a tap on either button to the stored DialogInterface listener with
 * BUTTON_POSITIVE or BUTTON_NEGATIVE, then dismisses. The static getters let outside classes reach
 * the field, the icon, the buttons and their listeners.
 */
package app.contacts.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cover.util.ResourceUtil;
import app.cover.util.helper.DialogManager;
import app.common.util.StringUtil;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 带输入框的自定义对话框
 */
public class EditDialog extends Dialog {
    public Context context;
    public TextView titleView;
    public LinearLayout contentLayout;
    public EditText contentEdit;
    public ImageView deleteIcon;
    public Button okButton;
    public Button cancelButton;
    public DialogInterface.OnClickListener okListener;
    public DialogInterface.OnClickListener cancelListener;

    public EditDialog(Context context) {
        // The theme is the style resource named customer_dialog, looked up by name at run time
        // rather than through R.
        super(context, ResourceUtil.getResId(context, "style", "customer_dialog"));
        this.context = context;
        initViews();
    }

    /**
     * This constructor keeps the default theme and leaves cancelability and the cancel callback to
     * the caller.
     */
    public EditDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initViews();
    }

    public static EditText getContentEdit(EditDialog dialog) {
        return dialog.contentEdit;
    }

    public static ImageView getDeleteIcon(EditDialog dialog) {
        return dialog.deleteIcon;
    }

    public static Button getOkButton(EditDialog dialog) {
        return dialog.okButton;
    }

    public static DialogInterface.OnClickListener getOkListener(EditDialog dialog) {
        return dialog.okListener;
    }

    public static Button getCancelButton(EditDialog dialog) {
        return dialog.cancelButton;
    }

    public static DialogInterface.OnClickListener getCancelListener(EditDialog dialog) {
        return dialog.cancelListener;
    }

    @Override
    public void show() {
        super.show();
        // Registration follows super.show(), so the dialog is tracked only once show has been
        // called.
        DialogManager.getInstance().addDialog(this);
    }

    /**
     * Both constructors call this, so every view field is set before any setter can run. One
     * listener instance serves both buttons and tells them apart in onClick.
     */
    private void initViews() {
        super.setContentView(ResourceUtil.getResId(context, "layout", "persongroup_dialog"));
        titleView = (TextView) findViewById(ResourceUtil.getResId(context, "id", "tvTitle"));
        cancelButton = (Button) findViewById(ResourceUtil.getResId(context, "id", "btnCancel"));
        okButton = (Button) findViewById(ResourceUtil.getResId(context, "id", "btnOk"));
        contentLayout = (LinearLayout) findViewById(ResourceUtil.getResId(context, "id", "vContent"));
        contentEdit = (EditText) findViewById(ResourceUtil.getResId(context, "id", "etContent"));
        deleteIcon = (ImageView) findViewById(ResourceUtil.getResId(context, "id", "ivDel"));

        //为下面两个按钮添加点击事件的处理
        DialogButtonListener listener = new DialogButtonListener();
        cancelButton.setOnClickListener(listener);
        okButton.setOnClickListener(listener);

        deleteIcon.setOnClickListener(new SearchClearClickListener(this));

        contentEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    public EditDialog setTitleText(String titleTxt) {
        titleView.setText(titleTxt);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public EditDialog setTitleText(int titleTxtId) {
        titleView.setText(titleTxtId);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public EditDialog setCancelButton(String cancelTxt, android.content.DialogInterface.OnClickListener listener) {
        // A button becomes visible only when one of its setters is called. The String form passes
        // 0 as the id and the int form passes null text, which is how showCancelButton picks the
        // setText overload.
        return showCancelButton(cancelTxt, 0, listener);
    }

    public EditDialog setCancelButton(int cancelTxtId, android.content.DialogInterface.OnClickListener listener) {
        return showCancelButton(null, cancelTxtId, listener);
    }

    private EditDialog showCancelButton(String cancelTxt, int cancelTxtId, android.content.DialogInterface.OnClickListener listener) {
        cancelButton.setVisibility(View.VISIBLE);
        // Non-null text is used as it is; null text means the call came from the id overload.
        if (cancelTxt != null) {
            cancelButton.setText(cancelTxt);
        } else {
            cancelButton.setText(cancelTxtId);
        }
        this.cancelListener = listener;
        return this;
    }

    @NBSInstrumented
    class DialogButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // dismiss runs whether or not a listener is set, so a button without a listener just
            // closes the dialog.
            if (v.equals(okButton)) {
                if (okListener != null) {
                    okListener.onClick(EditDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
                dismiss();
            } else if (v.equals(cancelButton)) {
                if (cancelListener != null) {
                    cancelListener.onClick(EditDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
                dismiss();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Reads the field's current text at call time; with nothing typed this returns an empty
     * string.
     */
    public String getContentText() {
        return contentEdit.getText().toString();
    }

    public EditDialog setOkButton(String okTxt, android.content.DialogInterface.OnClickListener listener) {
        return showOkButton(okTxt, 0, listener);
    }

    public EditDialog setOkButton(int okTxtId, android.content.DialogInterface.OnClickListener listener) {
        return showOkButton(null, okTxtId, listener);
    }

    private EditDialog showOkButton(String okTxt, int okTxtId, android.content.DialogInterface.OnClickListener listener) {
        okButton.setVisibility(View.VISIBLE);
        // Same choice as for the cancel button: text when it is non-null, otherwise the resource
        // id.
        if (okTxt != null) {
            okButton.setText(okTxt);
        } else {
            okButton.setText(okTxtId);
        }
        this.okListener = listener;
        return this;
    }

    public EditDialog setHintText(String hintText) {
        // An empty or null hint keeps the layout's existing hint, but the field is made visible
        // either way.
        if (!StringUtil.isEmpty(hintText)) {
            contentEdit.setHint(hintText);
        }
        contentEdit.setVisibility(View.VISIBLE);
        return this;
    }

}
