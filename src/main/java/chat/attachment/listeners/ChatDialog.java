/*
 * Builds a confirm-style dialog from a layout looked up by name, with a title, message, notice,
 * two input views, OK and cancel buttons and a close icon. Callers set it up through chained
 * setters that fill each view and make it visible, then call show, which also registers the dialog
 * with DialogManager. One inner click listener serves all three tappable views and routes each tap
 * to the listener stored for it, passing the platform BUTTON_POSITIVE, BUTTON_NEGATIVE or
 * BUTTON_NEUTRAL constant.
 */
package chat.attachment.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.widget.VerifyPwdInputView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.common.ResourceUtil;
import app.common.dialog.DialogManager;

public class ChatDialog extends Dialog {
	public TextView title;
	public TextView content;
	public TextView notice;
	public EditText input;
	public VerifyPwdInputView verifyInput;

	public Button okButton;
	public Button cancelButton;
	public ImageView closeIcon;
	public View divider;
	/**
	 * When false, tapping OK runs okListener but leaves the dialog open, so the caller has to
	 * dismiss it, for example after checking the input.
	 */
	public boolean dismissOnOk = true;

	public DialogInterface.OnClickListener okListener;
	/**
	 * Set by setNegativeButton; this is separate from the OnCancelListener passed to the
	 * three-argument constructor, which goes to the platform Dialog.
	 */
	public DialogInterface.OnClickListener cancelListener;
	public DialogInterface.OnClickListener closeListener;

	public Context context;

	@Override
	public void show() {
		super.show();
		// Registration happens only after super.show() returns.
		DialogManager.getInstance().register(this);
	}

	private void initViews() {
		// The layout and most ids are resolved by name at runtime through ResourceUtil; only the
		// plain EditText uses a compiled R id. Later setters dereference these fields, so the
		// layout must contain each named id.
		super.setContentView(ResourceUtil.getResId(context, "layout", "create_chat_dialog"));

		title = (TextView) super.findViewById(ResourceUtil.getResId(context, "id", "tvTitle"));
		closeIcon = (ImageView) findViewById(ResourceUtil.getResId(context, "id", "ivRight"));
		content = (TextView) findViewById(ResourceUtil.getResId(context, "id", "tvContent"));
		input = findViewById(R.id.etInput);
		verifyInput = findViewById(ResourceUtil.getResId(context, "id", "view_input"));
		notice = (TextView) findViewById(ResourceUtil.getResId(context, "id", "tvNotice"));

		cancelButton = (Button) findViewById(ResourceUtil.getResId(context, "id", "btnCancel"));
		okButton = (Button) findViewById(ResourceUtil.getResId(context, "id", "btnOk"));

		divider = findViewById(ResourceUtil.getResId(context, "id", "vDividerLine1"));

		// One listener instance is shared by all three views and tells them apart by identity in
		// onClick.
		ButtonClickListener listener = new ButtonClickListener();
		cancelButton.setOnClickListener(listener);
		okButton.setOnClickListener(listener);

		closeIcon.setOnClickListener(listener);
	}

	public ChatDialog(Context context) {
		// The style is also resolved by name; the three-argument constructor uses the platform
		// default theme instead.
		super(context, ResourceUtil.getResId(context, "style", "customer_dialog"));
		this.context = context;
		initViews();
	}

	public ChatDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
		initViews();
	}

	public EditText getInput() {
		return input;
	}

	/**
	 * Reads the VerifyPwdInputView, not the plain EditText returned by getInput.
	 */
	public String getInputText() {
		return verifyInput.getInputText();
	}

	public TextView getContentView() {
		return content;
	}

	public void setCloseListener(DialogInterface.OnClickListener closeListener) {
		this.closeListener = closeListener;
	}

	/**
	 * 是否是输入模式，即显示输入框
	 */
	public void setInputMode(boolean enable) {
		// Input mode swaps the message for both input views and the notice and hides the close
		// icon; false does the reverse, so one call sets the visibility of all five views.
		if (enable) {
			content.setVisibility(View.GONE);
			verifyInput.setVisibility(View.VISIBLE);
			notice.setVisibility(View.VISIBLE);
			input.setVisibility(View.VISIBLE);
			closeIcon.setVisibility(View.GONE);
		} else {
			content.setVisibility(View.VISIBLE);
			verifyInput.setVisibility(View.GONE);
			notice.setVisibility(View.GONE);
			input.setVisibility(View.GONE);
			closeIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each text setter also makes its view visible and returns this, so calls chain, e.g.
	 * setTitleText(...).setContentText(...).
	 */
	public ChatDialog setContentText(String text) {
		this.content.setText(text);
		this.content.setVisibility(View.VISIBLE);
		return this;
	}

	public ChatDialog setNoticeText(String text) {
		this.notice.setText(text);
		this.notice.setVisibility(View.VISIBLE);
		return this;
	}

	public ChatDialog setContentText(int resId) {
		this.content.setText(resId);
		this.content.setVisibility(View.VISIBLE);
		return this;
	}

	public ChatDialog setNoticeText(int resId) {
		this.notice.setText(resId);
		this.notice.setVisibility(View.VISIBLE);
		return this;
	}

	public ChatDialog setTitleText(String text) {
		this.title.setText(text);
		this.title.setVisibility(View.VISIBLE);
		return this;
	}

	public ChatDialog setTitleText(int resId) {
		this.title.setText(resId);
		this.title.setVisibility(View.VISIBLE);
		return this;
	}

	public ChatDialog setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		return setNegativeButtonInternal(text, 0, listener);
	}

	public ChatDialog setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
		return setNegativeButtonInternal(null, resId, listener);
	}

	/**
	 * The String overloads pass resId 0 and the int overloads pass null text, so the text wins
	 * whenever it is non-null and resId is used otherwise.
	 */
	private ChatDialog setNegativeButtonInternal(String text, int resId, DialogInterface.OnClickListener listener) {
		cancelButton.setVisibility(View.VISIBLE);
		if(text != null) {
			cancelButton.setText(text);
		} else {
			cancelButton.setText(resId);
		}
		cancelListener = listener;
		return this;
	}

	public void setDismissOnOk(boolean dismissOnOk) {
		this.dismissOnOk = dismissOnOk;
	}

	public ChatDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		return setPositiveButtonInternal(text, 0, listener);
	}

	public ChatDialog setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
		return setPositiveButtonInternal(null, resId, listener);
	}

	private ChatDialog setPositiveButtonInternal(String text, int resId, DialogInterface.OnClickListener listener) {
		okButton.setVisibility(View.VISIBLE);
		// The divider between the buttons is shown only if the cancel button is already visible,
		// so setNegativeButton must come before setPositiveButton for it to appear; the reverse
		// order leaves the divider as the layout defines it.
		if(cancelButton.getVisibility() == View.VISIBLE) {
			divider.setVisibility(View.VISIBLE);
		}
		if(text != null) {
			okButton.setText(text);
		} else {
			okButton.setText(resId);
		}
		okListener = listener;
		return this;
	}

	@NBSInstrumented
	class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			NBSActionInstrumentation.onClickEventEnter(v, this);
			if (v.equals(okButton)) {
				if (okListener != null) {
					okListener.onClick(ChatDialog.this, DialogInterface.BUTTON_POSITIVE);
				}
				if (dismissOnOk) {
					dismiss();
				}
			} else if (v.equals(cancelButton)) {
				if (cancelListener != null) {
					cancelListener.onClick(ChatDialog.this, DialogInterface.BUTTON_NEGATIVE);
				}
				// Cancel always dismisses, after its listener runs; the close icon below never
				// dismisses by itself and leaves that to closeListener.
				dismiss();
			} else if(v.equals(closeIcon)) {
				if (closeListener != null) {
					closeListener.onClick(ChatDialog.this, DialogInterface.BUTTON_NEUTRAL);
				}
			}
			NBSActionInstrumentation.onClickEventExit();
		}
	}

	public VerifyPwdInputView getVerifyInput() {
		return verifyInput;
	}

	public TextView getNoticeView() {
		return this.notice;
	}
}
