/*
 * Shows a dialog with an email address and copy, write and cancel entries that all share one click
 * listener. Callers create a Builder with a context and a listener, may set the address, then call
 * build. The dialog copies the builder's values when it is constructed and binds them to views in
 * onCreate, so the listener has to tell the three entries apart by the clicked view.
 */
package app.email.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elnoren.email.R;

public class EmailChooseDialog extends Dialog {
	public View.OnClickListener listener;
	public String address;
	
	public EmailChooseDialog(Context context, Builder builder) {
		super(context, R.style.email_choose_dialog_style);
		// The values are copied here, so calling setAddress on the builder after build does not
		// change this dialog.
		this.listener = Builder.getListener(builder);
		this.address = Builder.getAddress(builder);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.email_choose);
		// Views can be found only after setContentView, so initViews has to run after it.
		initViews();
	}

	private void initViews() {
		TextView tvCopy = (TextView) this.findViewById(R.id.tv_email_copy);
		TextView tvWrite = (TextView) this.findViewById(R.id.tv_email_write);
		TextView tvCancel = (TextView) this.findViewById(R.id.tv_cancel);
		TextView tvAddress = (TextView) this.findViewById(R.id.tv_email_address);
		// With a null or empty address, the layout's own text stays.
		if(!TextUtils.isEmpty(address)){
			tvAddress.setText(address);
		}
		// Without a listener, none of the three entries reacts to clicks.
		if(listener!= null){
			tvCopy.setOnClickListener(listener);
			tvWrite.setOnClickListener(listener);
			tvCancel.setOnClickListener(listener);
		}
	}


	public static class Builder {
		public String address;
		public Context context;
		public View.OnClickListener listener;
		
		public Builder(Context context, View.OnClickListener listener){
			this.context = context;
			this.listener = listener;
		}

		public static View.OnClickListener getListener(Builder builder){
			return builder.listener;
		}

		public static String getAddress(Builder builder){
			return builder.address;
		}

		public Builder setAddress(String address){
			this.address = address;
			return this;
		}

		public EmailChooseDialog build() {
			return new EmailChooseDialog(this.context, this);
		}
	}


}
