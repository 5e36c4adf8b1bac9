/*
 * A dialog that inflates one fixed layout holding a title, up to three buttons, a content area and
 * an input field. Chained setters show and fill these parts, and each setter returns the dialog.
 * Button setters only store their listener. One inner click handler runs that listener with the
 * matching DialogInterface constant and then dismisses the dialog. show registers the dialog with
 * DialogManager, and dismiss first closes the soft keyboard when an EditText has focus.
 */
package app.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.ResourceUtil;
import app.cover.core.util.DensityUtil;
import app.common.dialog.DialogManager;
import app.common.util.StringUtil;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

public class CustomDialog extends Dialog{
	
	public TextView titleView;
	public Button cancelButton;
	public Button okButton;
    public Button neutralButton;
	public View topDivider;
	public View bottomDivider;
	public LinearLayout contentLayout;
    public EditText inputView;
	public OnClickListener okListener;
	public OnClickListener cancelListener;
    public OnClickListener neutralListener;
	/**
	 * Only the OK button reads this flag; cancel and neutral dismiss after their listener whatever
	 * its value.
	 */
	public boolean autoDismiss = true;
	public Context context;
	
	public CustomDialog(Context context) {
		super(context, ResourceUtil.getId(context, "style", "customer_dialog"));
		// Must be set before initViews, which resolves every resource id through this field.
		this.context = context;
		initViews();
	}
	
	/**
	 * Passes no theme, so the named dialog style that the other constructor looks up is not
	 * applied here.
	 */
	public CustomDialog(Context context, boolean cancelable,OnCancelListener cancelListener){
        super(context, cancelable, cancelListener);
        this.context = context;
        initViews();
	}

	@Override
	public void show() {
		super.show();
		// Registration happens only after super.show() has returned.
		DialogManager.getInstance().register(this);
	}

	@Override
	public void dismiss() {
		// Focus is read before super.dismiss() so the focused field's window token can still be
		// used to close the keyboard; only an EditText focus does this.
		View focus = getCurrentFocus();
        if(focus instanceof EditText){
        	InputMethodManager inputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
		super.dismiss();
	}

	private void initViews() {
        // Every view is found by resource name, and the casts below assume the layout uses these
        // widget types.
        super.setContentView(ResourceUtil.getId(this.context, "layout", "customer_dialog"));
        this.titleView = (TextView)findViewById(ResourceUtil.getId(this.context, "id", "tvTitle"));
        this.cancelButton = (Button)findViewById(ResourceUtil.getId(this.context, "id", "btnCancel"));
        this.okButton = (Button)findViewById(ResourceUtil.getId(this.context, "id", "btnOk"));
        this.neutralButton = (Button)findViewById(ResourceUtil.getId(this.context, "id", "btnNeutral"));
        this.topDivider = findViewById(ResourceUtil.getId(this.context, "id", "vDividerLine"));
        this.bottomDivider = findViewById(ResourceUtil.getId(this.context, "id", "vDividerLine1"));
        this.contentLayout = (LinearLayout)findViewById(ResourceUtil.getId(this.context, "id", "vContent"));
        this.inputView = (EditText)findViewById(ResourceUtil.getId(this.context, "id", "etContent"));
        // All three buttons share one listener, which tells them apart by comparing against the
        // stored button fields.
        ButtonClickListener buttonClickListener = new ButtonClickListener();
        this.cancelButton.setOnClickListener(buttonClickListener);
        this.okButton.setOnClickListener(buttonClickListener);
        this.neutralButton.setOnClickListener(buttonClickListener);
	}

	public Button getOkButton() {
		return this.okButton;
	}

	public CustomDialog setTitleResId(int resId) {
		this.titleView.setText(resId);
		this.titleView.setVisibility(View.VISIBLE);
		return this;
	}

	public CustomDialog setTitleText(String title) {
		this.titleView.setText(title);
		this.titleView.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * String overloads pass id 0 and resource overloads pass null text; the configure methods use
	 * the text when it is non-null and the id otherwise.
	 */
	public CustomDialog setCancelButton(int cancelButtonTextResId, OnClickListener listener){
		return configureCancelButton(null, cancelButtonTextResId, listener);
	}

	public CustomDialog setCancelButton(String cancelButtonText, OnClickListener onClickListener){
		return configureCancelButton(cancelButtonText, 0, onClickListener);
	}

	public CustomDialog setOkButton(int okButtonTextResId, OnClickListener listener) {
		return configureOkButton(null, okButtonTextResId, listener);
	}

	public CustomDialog setOkButton(String okButtonText, OnClickListener okListener) {
		return configureOkButton(okButtonText, 0, okListener);
	}

    public CustomDialog setNeutralButton(int neutralButtonTextResId, OnClickListener listener) {
        return configureNeutralButton(null, neutralButtonTextResId, listener);
    }

    public CustomDialog setNeutralButton(String neutralButtonText, OnClickListener neutralListener) {
        return configureNeutralButton(neutralButtonText, 0, neutralListener);
    }



    /**
     * Each message setter inflates and appends a new message view to contentLayout, so this line
     * limit applies only to the view it creates.
     */
    public CustomDialog setMessageMaxLines(int maxLines) {
		createMessageView().setMaxLines(maxLines);
		return this;
	}

	public CustomDialog setMessageText(CharSequence message) {
		createMessageView().setText(message);
		return this;
	}

	public CustomDialog setMessageText(String message) {
		createMessageView().setText(message);
		return this;
	}

	public CustomDialog setMessageResId(int messageResId){
		createMessageView().setText(messageResId);
		return this;
	}

	/**
	 * The methods from here to getEditText are alternate names that forward to the setters and
	 * fields above and add no behaviour.
	 */
	public CustomDialog setMessage(String message) {
		return setMessageText(message);
	}

	public CustomDialog setContentText(String message) {
		return setMessageText(message);
	}

	public CustomDialog setMessageRes(int messageResId) {
		return setMessageResId(messageResId);
	}

	public CustomDialog setPositiveButton(int okButtonTextResId, OnClickListener listener) {
		return setOkButton(okButtonTextResId, listener);
	}

	public CustomDialog setOkButtonRes(int okButtonTextResId, OnClickListener listener) {
		return setOkButton(okButtonTextResId, listener);
	}

	public CustomDialog setNegativeButton(int cancelButtonTextResId, OnClickListener listener) {
		return setCancelButton(cancelButtonTextResId, listener);
	}

	public CustomDialog setCancelButtonRes(int cancelButtonTextResId, OnClickListener listener) {
		return setCancelButton(cancelButtonTextResId, listener);
	}

	public CustomDialog setNegativeButtonText(String cancelButtonText, OnClickListener listener) {
		return setCancelButton(cancelButtonText, listener);
	}

	public CustomDialog setCancelText(String cancelButtonText, OnClickListener listener) {
		return setCancelButton(cancelButtonText, listener);
	}

	public CustomDialog setPositiveButtonText(String okButtonText, OnClickListener listener) {
		return setOkButton(okButtonText, listener);
	}

	public CustomDialog setPositiveButton(String okButtonText, OnClickListener listener) {
		return setOkButton(okButtonText, listener);
	}

	public CustomDialog setNegativeButton(String cancelButtonText, OnClickListener listener) {
		return setCancelButton(cancelButtonText, listener);
	}

	public CustomDialog setPositiveButtonRes(int okButtonTextResId, OnClickListener listener) {
		return setOkButton(okButtonTextResId, listener);
	}

	public CustomDialog setNegativeButtonRes(int cancelButtonTextResId, OnClickListener listener) {
		return setCancelButton(cancelButtonTextResId, listener);
	}

	public CustomDialog setTitleRes(int resId) {
		return setTitleResId(resId);
	}

	public Button getConfirmButton() {
		return okButton;
	}

	public EditText getEditText() {
		return inputView;
	}

    public CustomDialog setInputHint(String hintText){
        // When StringUtil.isEmpty reports the hint empty, the old hint is kept; the field is made
        // visible either way.
        if(!StringUtil.isEmpty(hintText)){
            inputView.setHint(hintText);
        }
        inputView.setVisibility(View.VISIBLE);
        return this;
    }

    public CustomDialog setInputText(String inputText){
        inputView.setText(inputText);
        // inputText must be non-null because its length is read to put the caret at the end of the
        // text.
        inputView.setSelection(inputText.length());
        inputView.requestFocus();
        inputView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        //显示软键盘
        new Handler().postDelayed(new ShowKeyboardTask(this), 100);
        return this;
    }

	public CustomDialog setLeftAlignedMessageText(String message){
		createLeftMessageView().setText(message);
		return this;
	}

	public CustomDialog setLeftAlignedMessageResId(int messageResId){
		createLeftMessageView().setText(messageResId);
		return this;
	}

	/**
	 * size goes to setTextSize, which reads it as scaled pixels, and color is a packed ARGB value,
	 * not a resource id.
	 */
	public CustomDialog setIntroText(CharSequence text,int size,int color){
		createIntroView(size,color).setText(text);
		 return this;
	}

    public String getInputText(){
        return inputView.getText().toString();
    }

    public LinearLayout getContentLayout(){
        return contentLayout;
    }

    /**
     * 获取输入框
     */
    public EditText getInputView(){
        return inputView;
    }

	/**
	 * Dividers are set only when the later button is configured, so call order decides which one
	 * shows: cancel then OK turns on the bottom divider, while OK then cancel turns on the top
	 * one.
	 */
	private CustomDialog configureOkButton(String okButtonText, int okButtonTextResId,  OnClickListener okListener) {
		this.okButton.setVisibility(View.VISIBLE);
		if(this.cancelButton.getVisibility() == View.VISIBLE || this.neutralButton.getVisibility() == View.VISIBLE){
			this.bottomDivider.setVisibility(View.VISIBLE);
		}
		if(okButtonText != null)
			okButton.setText(okButtonText);
		else
			okButton.setText(okButtonTextResId);
        // The listener is only stored; the click handler reads it at click time, and null just
        // skips the callback.
        this.okListener = okListener;
		return this;
	}

    /**
     * Neutral can turn on both dividers: the bottom one if OK is already visible and the top one
     * if cancel is.
     */
    private CustomDialog configureNeutralButton(String neutralButtonText, int neutralButtonTextResId, OnClickListener neutralListener) {
        this.neutralButton.setVisibility(View.VISIBLE);
        if(this.okButton.getVisibility() == View.VISIBLE){
            this.bottomDivider.setVisibility(View.VISIBLE);
        }
        if(this.cancelButton.getVisibility() == View.VISIBLE){
            this.topDivider.setVisibility(View.VISIBLE);
        }
        if(neutralButtonText != null)
            neutralButton.setText(neutralButtonText);
        else
            neutralButton.setText(neutralButtonTextResId);
        this.neutralListener = neutralListener;
        return this;
    }

	/**
	 * Turns on the top divider when OK or neutral is already visible.
	 */
	private CustomDialog configureCancelButton(String text, int textResId, OnClickListener listener){
		this.cancelButton.setVisibility(View.VISIBLE);
		if(this.okButton.getVisibility() == View.VISIBLE || this.neutralButton.getVisibility() == View.VISIBLE){
			this.topDivider.setVisibility(View.VISIBLE);
		}
		if(text != null)
		    this.cancelButton.setText(text);
		else
			this.cancelButton.setText(textResId);
		this.cancelListener = listener;
		return this;
	}

    private TextView createIntroView(int size,int color){
        View view = LayoutInflater.from(getContext()).inflate(ResourceUtil.getId(context, "layout", "customer_dialog_message_introduce") , null);
        TextView messageView = (TextView)view.findViewById(ResourceUtil.getId(this.context, "id", "tvMessage"));
        messageView.setTextColor(color);
        messageView.setTextSize(size);
        addContentView(view);
        return messageView;
    }

	private TextView createLeftMessageView(){
		View v = (LayoutInflater.from(getContext()).inflate(ResourceUtil.getId(context, "layout", "customer_dialog_message"), null));
		TextView messageView = (TextView)v.findViewById(ResourceUtil.getId(this.context, "id", "tvMessage"));
		messageView.setGravity(Gravity.LEFT);
		// 15 dp on the left and right is converted to pixels for the screen's density.
		messageView.setPadding(DensityUtil.dpToPx(context, 15), 0, DensityUtil.dpToPx(context, 15), 0);
		addContentView(v);
		return messageView;
	}

	private TextView createMessageView(){
		// Inflated with a null parent, so the layout root's layout_ attributes are not applied
		// when it is added to contentLayout.
		View v = (LayoutInflater.from(getContext()).inflate(ResourceUtil.getId(context, "layout", "customer_dialog_message"), null));
		TextView messageView = (TextView)v.findViewById(ResourceUtil.getId(this.context, "id", "tvMessage"));
		addContentView(v);
		return messageView;
	}

	/**
	 * A one-argument overload that appends to contentLayout, unlike Dialog's window-level
	 * addContentView(View, LayoutParams).
	 */
	public void addContentView(View view) {
        contentLayout.addView(view);
    }

	@NBSInstrumented
	class ButtonClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
	   		// The enter and exit calls bracket the whole dispatch, so code added between them must
	   		// not return early.
	   		NBSActionInstrumentation.onClickEventEnter(v, this);
            // In each branch the listener runs first, then the dialog is dismissed; only OK can
            // stay open, when autoDismiss is false.
            if(v.equals(okButton)){
				if(okListener != null){
					okListener.onClick(CustomDialog.this, DialogInterface.BUTTON_POSITIVE);
				}
				if(autoDismiss)
				    CustomDialog.this.dismiss();
			}else if(v.equals(cancelButton)){
				if(cancelListener != null)
				    cancelListener.onClick(CustomDialog.this, DialogInterface.BUTTON_NEGATIVE);
				// Cancel dismisses even when no listener is set.
				CustomDialog.this.dismiss();
			} else if (v.equals(neutralButton)) {
                if (neutralListener != null) {
                    neutralListener.onClick(CustomDialog.this, DialogInterface.BUTTON_NEUTRAL);
                }
                CustomDialog.this.dismiss();
            }
			NBSActionInstrumentation.onClickEventExit();
		}
	}

	public void setAutoDismiss(boolean autoDismiss) {
		this.autoDismiss = autoDismiss;
	}

    /**
     * Static accessors let ShowKeyboardTask read the dialog's context and input field.
     */
    public static Context contextOf(CustomDialog dialog) {
        return dialog.context;
    }

    public static EditText inputViewOf(CustomDialog dialog) {
        return dialog.inputView;
    }

    public static void showKeyboard(Context context, View view) {
        // If either argument is null this does nothing; the input service comes from the
        // application context, so the passed context only needs to be non-null.
        if (context != null && view != null) {
            InputMethodManager mImm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mImm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }
}
