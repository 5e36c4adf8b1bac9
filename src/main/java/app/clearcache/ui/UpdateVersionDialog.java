/*
 * Shows a dialog built from the updateversion_dialog2 layout, with a message view, an OK button
 * and a close icon. Its style and view ids are looked up by name through ResourceUtil. Chained
 * setters set the message text and alignment and store listeners. One inner ButtonClickListener
 * routes OK to okListener and the close icon to closeListener.
 */
package app.clearcache.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ResourceUtil;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 全局提示的弹窗
 */
public class UpdateVersionDialog extends Dialog {

	public Button okButton;
	public ImageView closeButton;
	public TextView messageView;
	public Context context;
	public DialogInterface.OnClickListener okListener, neutralListener,closeListener;

	public UpdateVersionDialog(Context context) {
		// The style is found by resource name, so customer_dialog must exist in the app's
		// resources. The other constructor instead passes cancelable and a cancel listener to
		// Dialog.
		super(context, ResourceUtil.getResourceId(context, "style", "customer_dialog"));
		this.context = context;
		initViews();
	}

	public UpdateVersionDialog(Context context, boolean flag, DialogInterface.OnCancelListener onCancelListener) {
		super(context, flag, onCancelListener);
		this.context = context;
		initViews();
	}

	private void initViews() {
		// Both constructors run this, so the views exist before any chained setter uses
		// messageView or okButton.
		super.setContentView(ResourceUtil.getResourceId(context, "layout", "updateversion_dialog2"));

		okButton = (Button) findViewById(ResourceUtil.getResourceId(context, "id", "btnOk"));
		closeButton = (ImageView) findViewById(ResourceUtil.getResourceId(context, "id", "ivClose"));
		messageView = (TextView) findViewById(ResourceUtil.getResourceId(context, "id", "tvMessage"));

		// One shared listener serves both views and tells them apart by identity in onClick.
		ButtonClickListener clickListener = new ButtonClickListener();
		okButton.setOnClickListener(clickListener);
		closeButton.setOnClickListener(clickListener);
	}

	/**
	 * 设置头部，当前不做任何处理
	 */
	public UpdateVersionDialog applyHeader(int iconResId) {
		return this;
	}

	public UpdateVersionDialog applyHeader(String title) {
		return this;
	}

	/**
	 * 弹窗中显示提示内容
	 */
	public UpdateVersionDialog showCenteredMessage(String message) {
		messageView.setGravity(Gravity.CENTER_HORIZONTAL);
		messageView.setText(message);
		return this;
	}

	/**
	 * The int overload treats its argument as a string resource id, not as a number to print.
	 */
	public UpdateVersionDialog showCenteredMessage(int resId) {
		messageView.setGravity(Gravity.CENTER_HORIZONTAL);
		messageView.setText(resId);
		return this;
	}
	public UpdateVersionDialog showLeftMessage(String message) {
		messageView.setGravity(Gravity.LEFT);
		messageView.setText(message);
		return this;
	}

	public UpdateVersionDialog showLeftMessage(int resId) {
		messageView.setGravity(Gravity.LEFT);
		messageView.setText(resId);
		return this;
	}

	public UpdateVersionDialog showMessage(SpannableString message) {
		messageView.setGravity(Gravity.LEFT);
		messageView.setText(message);
		return this;
	}

	/**
	 * Taps on any other view do nothing. A button whose listener is null only passes through the
	 * instrumentation calls.
	 */
	@NBSInstrumented
	class ButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			NBSActionInstrumentation.onClickEventEnter(v, this);
			// BUTTON1 and BUTTON3 are deprecated DialogInterface aliases with the values of
			// BUTTON_POSITIVE and BUTTON_NEUTRAL.
			if (v.equals(okButton)) {
				if (okListener != null)
					okListener.onClick(UpdateVersionDialog.this, DialogInterface.BUTTON1);
			} else if (v.equals(closeButton)) {
				if(closeListener !=null)
					closeListener.onClick(UpdateVersionDialog.this,DialogInterface.BUTTON3);
			}
			NBSActionInstrumentation.onClickEventExit();
		}
	}

	/**
	 * 设置按钮点击事件
	 */
	private UpdateVersionDialog setOkListener(String text, int resId, DialogInterface.OnClickListener listener) {
		// Makes the OK button visible and stores the listener that ButtonClickListener will call
		// for it.
		okButton.setVisibility(View.VISIBLE);

		this.okListener = listener;

		return this;
	}
	public UpdateVersionDialog setOkButton(String text, DialogInterface.OnClickListener listener) {
		return setOkListener(text, 0, listener);
	}

	public UpdateVersionDialog setOkButton(int textId, DialogInterface.OnClickListener listener) {
		return setOkListener(null, textId, listener);
	}

	/**
	 * 设置按钮点击事件
	 */
	private UpdateVersionDialog setNeutralListener(String text, int resId, DialogInterface.OnClickListener listener) {
		this.neutralListener = listener;

		return this;
	}
	/**
	 * 设置按钮点击事件
	 */
	private UpdateVersionDialog setCloseListener(String text, int resId, DialogInterface.OnClickListener listener) {
		// Replaces any earlier close listener. With null, the close icon does nothing when tapped.
		this.closeListener = listener;

		return this;
	}
	public UpdateVersionDialog setCloseButton(String text, DialogInterface.OnClickListener listener) {
		return setCloseListener(text, 0, listener);
	}

	public UpdateVersionDialog setCloseButton(int textId, DialogInterface.OnClickListener listener) {
		return setCloseListener(null, textId, listener);
	}

	public UpdateVersionDialog setNeutralButton(String text, DialogInterface.OnClickListener listener) {
		return setNeutralListener(text, 0, listener);
	}

	public UpdateVersionDialog setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
		return setNeutralListener(null, textId, listener);
	}


}
