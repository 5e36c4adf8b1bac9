/*
 * Builds a dialog from layout, style and id resources that ResourceUtil looks up by name, with a
 * title, a message area and up to three buttons. The constructors bind the views once in
 * initViews, and chained setters then fill them in, each returning the same dialog. Message
 * setters append new views to the content container rather than replacing text. Each button setter
 * shows its button and turns on a divider depending on which other buttons are already visible, so
 * the order of button calls decides which dividers appear. One shared click handler forwards a
 * press to the stored listener and then dismisses.
 */
package app.download.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cover.base.ResourceUtil;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

public class CustomerDialog extends Dialog {
    /**
     * 标题和内容区域
     */
    public LinearLayout contentLayout;
    /**
     * 标题
     */
    public TextView     titleView;

    /**
     * 分割线
     */
    public View dividerLine;
    /**
     * 分割线
     */
    public View secondDividerLine;
    /**
     * 取消按钮
     */
    public Button                          cancelButton;
    /**
     * 确定按钮
     */
    public Button                          okButton;
    /**
     * 中立按钮
     */
    public Button                          neutralButton;
    /**
     * 确定按钮监听事件
     */
    public DialogInterface.OnClickListener okListener;
    /**
     * 取消按钮回调
     */
    public DialogInterface.OnClickListener cancelListener;
    /**
     * 中立按钮回调
     */
    public DialogInterface.OnClickListener neutralListener;

    public boolean cancelEnabled = true;

    /**
     * Kept for the resource lookups; both constructors assign it after the superclass call and
     * before initViews, which needs it.
     */
    public Context context = null;

    public CustomerDialog(Context context) {
        // Applies the dialog style found by name; the other constructor passes no style and so
        // gets the context's default dialog theme.
        super(context, ResourceUtil.getId(context, "style", "customer_dialog"));
        this.context = context;
        initViews();
    }

    public CustomerDialog(Context context, boolean cancelable,
                          OnCancelListener cancelListener) {
        // The cancelListener parameter here is the platform cancel callback handed to the
        // superclass, not the cancel-button listener field of the same name.
        super(context, cancelable, cancelListener);
        this.context = context;
        initViews();
    }

    /**
     * Each call inflates a new message layout, forces left gravity on its text view and appends it
     * to the content area, so two message setters in a row show two message lines.
     */
    private TextView createLeftMessageView() {

        View view = LayoutInflater.from(getContext()).inflate(
                ResourceUtil.getId(context, "layout", "customer_dialog_message"), null);
        // The text view is found inside the freshly inflated view, not in the dialog, so each
        // message gets its own TextView.
        TextView views = (TextView) view.findViewById(ResourceUtil.getId(context, "id", "tvMessage"));
        views.setGravity(Gravity.LEFT);
        addContentView(view);
        return views;
    }

    /**
     * Same as the left variant, but keeps whatever gravity the message layout defines.
     */
    private TextView createMessageView() {
        View view = LayoutInflater.from(getContext()).inflate(
                ResourceUtil.getId(context, "layout", "customer_dialog_message"), null);
        TextView views = (TextView) view.findViewById(ResourceUtil.getId(context, "id", "tvMessage"));
        addContentView(view);
        return views;
    }


    /**
     * 初化视图
     */
    private void initViews() {
        // The layout must be set before the findViewById calls below, since every lookup searches
        // this content view.
        super.setContentView(ResourceUtil.getId(context, "layout", "customer_dialog"));
        // Each id name must exist in the customer_dialog layout; these fields then hold the views
        // for the rest of the dialog's life.
        titleView = (TextView) findViewById(ResourceUtil.getId(context, "id", "tvTitle"));
        cancelButton = (Button) findViewById(ResourceUtil.getId(context, "id", "btnCancel"));
        okButton = (Button) findViewById(ResourceUtil.getId(context, "id", "btnOk"));
        neutralButton = (Button) findViewById(ResourceUtil.getId(context, "id", "btnNeutral"));
        dividerLine = findViewById(ResourceUtil.getId(context, "id", "vDividerLine"));
        secondDividerLine = findViewById(ResourceUtil.getId(context, "id", "vDividerLine1"));
        contentLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "id", "vContent"));
        // One listener serves all three buttons and tells them apart by the clicked view.
        ButtonListener buttonListener = new ButtonListener();
        cancelButton.setOnClickListener(buttonListener);
        okButton.setOnClickListener(buttonListener);
        neutralButton.setOnClickListener(buttonListener);
    }

/******************************************************************************/
    /* 标题设置
    /******************************************************************************/

    /**
     * 设置标题
     */
    public CustomerDialog setTitleText(int titleId) {
        // The int is a string resource id; the title is made visible whatever its state in the
        // layout.
        titleView.setText(titleId);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 设置标题
     */
    public CustomerDialog setTitleText(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }
/******************************************************************************/
    /* 内容设置
    /******************************************************************************/

    /**
     * 设置对话框显示内容
     *
     * @param message
     */
    public CustomerDialog setLeftMessage(String message) {
        createLeftMessageView().setText(message);
        return this;
    }

    public CustomerDialog setLeftMessage(int messageId) {
        createLeftMessageView().setText(messageId);
        return this;
    }
    /**
     * 设置对话框显示内容
     *
     * @param message
     */
    public CustomerDialog setLeftMessage(SpannableString message){
        createLeftMessageView().setText(message);
        return this;
    }
    /**
     * 设置对话框显示内容
     *
     * @param message
     */
    public CustomerDialog setMessage(String message) {
        createMessageView().setText(message);
        return this;
    }

    /**
     * 设置对话框显示内容
     *
     * @param messageId
     */
    public CustomerDialog setMessage(int messageId) {
        createMessageView().setText(messageId);
        return this;
    }
/******************************************************************************/
    /* 中立按钮设置
    /******************************************************************************/
    private CustomerDialog configureNeutralButton(String buttonText,
                                                  int buttonTextId, DialogInterface.OnClickListener listener) {
        // Dividers are only ever turned on here, never off: secondDividerLine appears if OK is
        // already visible, and dividerLine appears if Cancel is.
        neutralButton.setVisibility(View.VISIBLE);
        if (okButton.getVisibility() == View.VISIBLE) {
            secondDividerLine.setVisibility(View.VISIBLE);
        }
        if (cancelButton.getVisibility() == View.VISIBLE) {
            dividerLine.setVisibility(View.VISIBLE);
        }
        // A non-null string wins; otherwise the resource id is used, which the String overloads
        // set to 0 and the id overloads pass through.
        if (buttonText != null) {
            this.neutralButton.setText(buttonText);
        } else {
            neutralButton.setText(buttonTextId);
        }
        // With a null listener the button still shows, but a click neither calls back nor
        // dismisses.
        this.neutralListener = listener;
        return this;
    }

    /**
     * 为中立按钮设置回调接口
     *
     * @param listener
     * @param buttonText
     */
    public CustomerDialog setNeutralButton(String buttonText,
                                           DialogInterface.OnClickListener listener) {
        configureNeutralButton(buttonText, 0, listener);
        return this;
    }

    /**
     * 设置中立按钮
     *
     * @param listener
     * @param buttonId
     */
    public CustomerDialog setNeutralButton(int buttonId,
                                           DialogInterface.OnClickListener listener) {
        configureNeutralButton(null, buttonId, listener);
        return this;
    }
/******************************************************************************/
    /* 确定按钮设置
    /******************************************************************************/

    private CustomerDialog configureOkButton(String buttonText, int buttonTextId,
                                             DialogInterface.OnClickListener listener) {
        okButton.setVisibility(View.VISIBLE);
        // Example, assuming all buttons start hidden: setCancelButton followed by setOkButton
        // shows secondDividerLine here. Calling setOkButton first skips it here, and
        // configureCancelButton then shows dividerLine instead.
        if (cancelButton.getVisibility() == View.VISIBLE
                || neutralButton.getVisibility() == View.VISIBLE) {
            secondDividerLine.setVisibility(View.VISIBLE);
        }
        if (buttonText != null) {
            okButton.setText(buttonText);
        } else {
            okButton.setText(buttonTextId);
        }
        this.okListener = listener;
        return this;
    }

    /**
     * 为确定按钮设置回调接口
     *
     * @param listener
     * @param buttonId
     */
    public CustomerDialog setOkButton(int buttonId,
                                      DialogInterface.OnClickListener listener) {
        configureOkButton(null, buttonId, listener);
        return this;
    }

    /**
     * 为确定按钮设置回调接口
     *
     * @param listener
     * @param buttonText
     */
    public CustomerDialog setOkButton(String buttonText,
                                      DialogInterface.OnClickListener listener) {
        configureOkButton(buttonText, 0, listener);
        return this;
    }
/******************************************************************************/
    /* 取消按钮设置
    /******************************************************************************/

    private CustomerDialog configureCancelButton(String buttonText,
                                                 int buttonTextId, DialogInterface.OnClickListener listener) {
        cancelButton.setVisibility(View.VISIBLE);
        // Cancel turns on dividerLine when OK or neutral is already visible; a button set later
        // may add the other divider.
        if (okButton.getVisibility() == View.VISIBLE
                || neutralButton.getVisibility() == View.VISIBLE) {
            dividerLine.setVisibility(View.VISIBLE);
        }
        if (buttonText != null) {
            cancelButton.setText(buttonText);
        } else {
            cancelButton.setText(buttonTextId);
        }
        this.cancelListener = listener;
        return this;
    }

    /**
     * 为取消按钮设置回调接口
     *
     * @param listener
     * @param buttonId
     */
    public CustomerDialog setCancelButton(int buttonId,
                                          DialogInterface.OnClickListener listener) {
        configureCancelButton(null, buttonId, listener);
        return this;
    }

    /**
     * 为取消按钮设置回调接口
     *
     * @param listener
     * @param buttonText
     */
    public CustomerDialog setCancelButton(String buttonText,
                                          DialogInterface.OnClickListener listener) {
        configureCancelButton(buttonText, 0, listener);
        return this;
    }

    /**
     * 添加视图
     *
     * @param view
     */
    public void addContentView(View view) {
        // Takes one argument, unlike Dialog's two-argument addContentView, and appends the view
        // after any earlier content inside the custom layout's content container.
        contentLayout.addView(view);
    }

    /**
     * 是否可以取消
     *
     * @param cancelEnabled
     */
    public void setCancelEnabled(boolean cancelEnabled) {
        this.cancelEnabled = cancelEnabled;
    }


    /**
     * 消息对话框按钮事件监听
     *
     */
    @NBSInstrumented
    class ButtonListener implements View.OnClickListener {

        public ButtonListener() {
        }

        @Override
        public void onClick(View view) {
            // Instrumentation enter and exit calls bracket the dispatch.
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // Views compare by identity here, so the clicked view is matched against the three
            // bound button fields.
            if (view.equals(okButton)) {
                if (okListener != null) {
                    // The callback gets this dialog and the platform's positive, negative or
                    // neutral constant, so one listener object could serve several buttons.
                    okListener.onClick(CustomerDialog.this,
                            DialogInterface.BUTTON_POSITIVE);
                    // Dismissal happens after the callback returns and only when a listener was
                    // set; a button without one leaves the dialog open.
                    dismiss();
                }
            } else if (view.equals(cancelButton)) {
                if (cancelListener != null) {
                    cancelListener.onClick(CustomerDialog.this,
                            DialogInterface.BUTTON_NEGATIVE);
                    dismiss();
                }
            } else if (view.equals(neutralButton)) {
                if (neutralListener != null) {
                    neutralListener.onClick(CustomerDialog.this,
                            DialogInterface.BUTTON_NEUTRAL);
                    dismiss();
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
