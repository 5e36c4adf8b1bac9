/*
 * Full-screen popup with a text field for entering a request message. showWithText inflates the
 * layout, wires the cancel, outer-area and confirm listeners, shows it centred and registers it
 * with DialogManager. submitText then shows the progress bar, disables the confirm controls and
 * passes the text to the JoinRequestCallback. onComplete, reached as the
 * SelectableItemController's callback, re-enables them. The view fields are set only in
 * showWithText, so submitting needs a prior show.
 */
package app.misavio.listener;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.LoaderManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;

import app.common.util.StringUtils3;
import app.dialog.DialogManager;

public class JoinRequestPopup implements SelectableItemController.Callback2 {
    public EditText inputField;
    public SelectableItemController host;
    public Context context;
    public LoaderManager loaderManager;
    public int groupType;

    public PopupWindow popup;
    public RelativeLayout positiveLayout;
    public ProgressBar progressBar;
    public Button positiveButton;
    public JoinRequestCallback callback;

    /**
     * This constructor sets only the context; no controller callback is registered, so onComplete
     * is not wired to any controller.
     */
    public JoinRequestPopup(Context context) {
        this.context = context;
    }

    /**
     * Registering itself as the controller's callback lets the controller call onComplete to reset
     * the busy confirm button; the context is taken from the controller.
     */
    public JoinRequestPopup(SelectableItemController host, LoaderManager loaderManager, int groupType) {
        this.host = host;
        this.context = host.getContext();
        host.setCallback(this);
        this.loaderManager = loaderManager;
        this.groupType = groupType;
    }

    /**
     * Static bridges let listener classes such as JoinSubmitListener reach the field and the
     * private keyboard helpers.
     */
    public static EditText getInputField(JoinRequestPopup dialog) {
        return dialog.inputField;
    }

    public static PopupWindow getPopup(JoinRequestPopup dialog) {
        return dialog.popup;
    }

    public static void hideKeyboardOf(JoinRequestPopup dialog) {
        dialog.hideKeyboard();
    }

    public static void hideKeyboardFromViewOf(JoinRequestPopup dialog, View view) {
        dialog.hideKeyboardFromView(view);
    }

    public void show(View parent, JoinRequestCallback callback) {
        showWithText(parent,callback,null);
    }
    /**
     * Each call builds a new PopupWindow and new views, replacing the fields from any earlier
     * show.
     */
    public void showWithText(View parent, JoinRequestCallback callback,String content) {
        setCallback(callback);
        View view = LayoutInflater.from(context).inflate(R.layout.pw_join_group_request, null);
        // Match-parent size with focusable true makes the popup cover the screen and receive
        // keyboard input.
        popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A transparent background is set together with outside-touchable so touches outside the
        // content reach the window.
        popup.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        popup.setOutsideTouchable(true);
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Adjust-resize shrinks the window when the soft keyboard opens, keeping the field and
        // buttons in view.
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.setOnDismissListener(new PopupDismissListener(this));

        inputField = view.findViewById(com.fanzhou.R.id.etContent);
        // Only non-empty text is prefilled; show passes null, which leaves the field empty.
        if (!StringUtils3.isEmpty(content))
            inputField.setText(content);

        TextView title = view.findViewById(R.id.joinTip);
        title.setVisibility(View.GONE);
        Button negative = view.findViewById(R.id.btnNegative);
        negative.setOnClickListener(new DialogDismissListener2(this));
        positiveLayout = view.findViewById(R.id.rlPositive);
        positiveLayout.setOnClickListener(new SearchDialogClickListener(this));
        progressBar = view.findViewById(R.id.pbLoading);
        positiveButton = view.findViewById(R.id.btnPositive);
        positiveButton.setText(R.string.sure);
        positiveButton.setOnClickListener(new JoinSubmitListener(this));
        popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
        DialogManager.getInstance().register(popup);
    }


    public void setCallback(JoinRequestCallback callback) {
        this.callback = callback;
    }

    public void submitText(String text) {
        // Busy state: the progress bar shows and both confirm controls are disabled so a second
        // tap can't resend while waiting; onComplete reverses each step.
        progressBar.setVisibility(View.VISIBLE);
        positiveLayout.setEnabled(false);
        positiveButton.setEnabled(false);
        positiveButton.setTextColor(Color.parseColor("#FF666666"));
        // callback must already be set; show and showWithText set it before anything can be
        // submitted.
        callback.onSubmit(text);
    }


    @Override
    public void onComplete() {
        progressBar.setVisibility(View.INVISIBLE);
        positiveLayout.setEnabled(true);
        positiveButton.setEnabled(true);
        positiveButton.setTextColor(Color.parseColor("#FF0099FF"));
    }

    public interface JoinRequestCallback {
        void onSubmit(String text);

        void onCancel();
    }


    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) inputField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing input method service is tolerated here and no hide is attempted.
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
        }
    }

    public void dismiss() {
        // Does nothing before the first show, since both fields are set only by showWithText.
        if (inputField != null && popup != null) {
            hideKeyboardFromView(inputField);
            popup.dismiss();
        }
    }

    /** The user asked to send the request again (after a failed one): the input is sent anew. */
    public void onConfirm() {
        submitInput();
    }

    public void submitInput() {
        // The input is trimmed, so surrounding spaces are dropped and an all-space entry is sent
        // as an empty string.
        submitText(inputField.getText().toString().trim());
    }

    private void hideKeyboardFromView(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
