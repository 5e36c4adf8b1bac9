/*
 * Shows a small progress dialog whose text comes from the message field, laid out from
 * loading_view_layout and sized to wrap its content. The message is read only once, in onCreate,
 * so it must be set through a constructor before the first show; later changes to the field do not
 * update the text. The back key can cancel the dialog, but a touch outside cannot.
 */
package app.ui.widget2;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnevio.garvotor.R;

public class LoadingDialog extends ProgressDialog {
	public String message;

	public LoadingDialog(Context context) {
		super(context, R.style.LoadingViewDialog);
		message = "加载中...";
	}

	public LoadingDialog(Context context, String message) {
		super(context, R.style.LoadingViewDialog);
		this.message = message;
	}

	/**
	 * Uses the given theme and sets no message.
	 */
	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(getContext());
	}

	private void initLayout(Context mContext) {
		// 设置属性
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		setContentView(R.layout.loading_view_layout);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		TextView mTextView = (TextView) findViewById(R.id.tv_load_dialog);
		mTextView.setText(message);
		lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lp);

	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void show() {
		super.show();
	}
}
