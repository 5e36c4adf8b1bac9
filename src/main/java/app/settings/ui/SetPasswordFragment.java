/*
 * Fragment screen that sets or changes the account password. onCreate captures the activity and
 * the loader manager. onCreateView inflates and wires the views, then applies the "modify"
 * argument: 0 sets a password and hides the old-password row, and 1 changes it and shows the row.
 * A submit click hides the keyboard, validates the fields, builds the request URL from the
 * account's phone, email or user name, and starts a PwdSetLoader under LOADER_ID. Its callbacks
 * hide the waiting view and then either finish with RESULT_OK or toast an error.
 */
package app.settings.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.keyboard.PageTracker;
import app.study.mobile.ReaderUrls;
import app.profile.UniqueIdProvider;
import app.search.BaseFragment;
import app.pwd.loader.PwdSetLoader;

import com.elnoren.mobile.R;
import com.elnoren.mobile.settings.loader.SetPwdResult;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerShowSoftKeyActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 设置原密码模块
 * 
 */
@NBSInstrumented
public class SetPasswordFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Single loader slot shared by setPassword, which creates the request under it, and
	 * onLoadFinished, which destroys it.
	 */
	public static final int LOADER_ID = 2;
    /**
     * Page opened in the soft-keyboard web viewer when the forgot-password link is tapped and the
     * account has a phone or email.
     */
    public static final String PASSWORD_URL = "https://passport.example/pwd/getpwdforapp?t=1";

	public Activity activity;
	public TextView titleView;
	public Button leftBtn;
	public TextView oldPwdTextView;
	public EditText oldPwdEditText;
	public EditText newPwd;// 新密码
	public EditText newPwd2;// 确认新密码

	public Button btnSetPwd;
	public View waitingView;

	/**
	 * 0 means set a password with no old one, and 1 means change it. The value is read from the
	 * "modify" argument and checked during validation, submit and URL building. Any other value
	 * leaves the title and row as laid out and sends the old field's text.
	 */
	public int modifyMode = 0;
	public LoaderManager mLoaderManager;
	
	public View h_line;
	public View llOldPwd;
	
	public TextView tvForgetPwd;
	
	public ImageView ivClearOldPwd;//清除原密码
	public ImageView ivClearNewPwd;//清除新密码
	public ImageView ivClearNewPwd2;//清除再次输入的新密码

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PageTracker.track(getActivity());
		activity = getActivity();
		mLoaderManager = getLoaderManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the XML root's layout parameters are not resolved
		// against the container.
		View rootView = inflater.inflate(R.layout.fragment_setting_pwd, null);
		initView(rootView);
		// Without arguments there is no mode to apply, so the host activity is closed and no view
		// is returned. The views are already wired by this point.
		if (getArguments() == null) {
			getActivity().finish();
			return null;
		}
		applyModeArguments();
		return rootView;
	}

	/**
	 * 修改控件属性,主要根据传递过来的密码修改模式
	 */
	private void applyModeArguments() {
		// getInt returns 0 for a missing key, so an absent "modify" falls into set mode.
		modifyMode = getArguments().getInt("modify");
		if (modifyMode == 0) {
			titleView.setText(getResources().getString(R.string.my_password_message));
			h_line.setVisibility(View.GONE);
			llOldPwd.setVisibility(View.GONE);

		} else if (modifyMode == 1) {
			titleView.setText(getResources().getString(R.string.my_modify_message));
			h_line.setVisibility(View.VISIBLE);
			llOldPwd.setVisibility(View.VISIBLE);
		}
	}

	private void initView(View rootView) {
		titleView = (TextView) rootView.findViewById(R.id.tvTitle);
		leftBtn = (Button) rootView.findViewById(R.id.btnLeft);
		oldPwdTextView = (TextView) rootView.findViewById(R.id.tvAccount_oldPwd);
		oldPwdEditText = (EditText) rootView.findViewById(R.id.etAccount_oldPwd);
		newPwd = (EditText) rootView.findViewById(R.id.etNewPwd);
		newPwd2 = (EditText) rootView.findViewById(R.id.etNewPwd2);
		h_line = rootView.findViewById(R.id.divide_line1);// 横线
		llOldPwd = rootView.findViewById(R.id.llOldPwd);

		btnSetPwd = (Button) rootView.findViewById(R.id.btnSetPwd);
		waitingView = rootView.findViewById(R.id.vWaiting);
		
		tvForgetPwd = (TextView) rootView.findViewById(R.id.tvForgetPwd);
		
		ivClearOldPwd= (ImageView) rootView.findViewById(R.id.ivClearOld);
		ivClearNewPwd = (ImageView) rootView.findViewById(R.id.ivClearNew);
		ivClearNewPwd2 = (ImageView) rootView.findViewById(R.id.ivClearNew2);

		String text = tvForgetPwd.getText().toString();
		SpannableString ss = new SpannableString(text);
		ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#FF0099FF")); // 设置字体颜色
		// The last five characters of the label are coloured. The label needs at least five
		// characters, or the span start goes negative and setSpan throws.
		ss.setSpan(fcs, text.length()-5,text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvForgetPwd.setText(ss);

		// The password variation masks the typed characters in all three fields.
		oldPwdEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPwd2.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		leftBtn.setOnClickListener(this);
		btnSetPwd.setOnClickListener(this);
		tvForgetPwd.setOnClickListener(this);
		// Each field is bound to its own clear icon. The focus listener shows the icon only for a
		// focused, non-empty field, while the text watcher updates it on every edit whatever the
		// focus.
		oldPwdEditText.setOnFocusChangeListener(new ClearButtonFocusListener(ivClearOldPwd,oldPwdEditText));
		oldPwdEditText.addTextChangedListener(new ClearButtonTextWatcher(ivClearOldPwd));
		newPwd.setOnFocusChangeListener(new ClearButtonFocusListener(ivClearNewPwd,newPwd));
		newPwd.addTextChangedListener(new ClearButtonTextWatcher(ivClearNewPwd));
		newPwd2.setOnFocusChangeListener(new ClearButtonFocusListener(ivClearNewPwd2, newPwd2));
		newPwd2.addTextChangedListener(new ClearButtonTextWatcher(ivClearNewPwd2));
		ivClearOldPwd.setOnClickListener(this);
		ivClearNewPwd.setOnClickListener(this);
		ivClearNewPwd2.setOnClickListener(this);
	}

	// 隐藏键盘
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Only a focused view supplies a window token; with no focus the keyboard is left as it
		// is.
		if (activity.getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
					0);
		}
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Views are matched by identity against the fields assigned in initView.
		if (v == leftBtn) {
			activity.finish();
		} else if (v == btnSetPwd) {
			hideKeyboard();
			submitPassword();
		}else if(v == tvForgetPwd){
			// When the current account has neither a phone nor an email only a toast is shown;
			// otherwise the reset page opens.
			if (StringUtils3.isEmpty(AccountManager.getInstance()
					.getCurrentAccount().getPhone())
					&& StringUtils3.isEmpty(AccountManager.getInstance()
							.getCurrentAccount().getEmail())) {
				ToastUtils2.showMessageRes(activity,
						R.string.setpwd_account_null_tip);
			}else{
				Intent forgetPwdIntent = new Intent(activity,WebAppViewerShowSoftKeyActivity.class);
				WebViewerParams params = new WebViewerParams();
				params.setUrl(PASSWORD_URL);
				params.setUseClientTool(1);
				forgetPwdIntent.putExtra("webViewerParams", (android.os.Parcelable) params);
				activity.startActivity(forgetPwdIntent);
			}
		}else if(v == ivClearOldPwd){
			// setText("") also fires the field's watcher, which hides its clear icon.
			oldPwdEditText.setText("");
		}else if(v == ivClearNewPwd){
			newPwd.setText("");
		}else if(v == ivClearNewPwd2){
			newPwd2.setText("");
		}
        NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * In mode 0 the old password is sent as null whatever the hidden field holds. The confirmation
	 * field must match the new password and is not passed on.
	 */
	private void submitPassword() {
		String oldPwd = oldPwdEditText.getText().toString();
		String newPwdStr = newPwd.getText().toString();
		String confirmPwd = newPwd2.getText().toString();
		// 非修改密码模式下
		if (modifyMode == 0) {
			oldPwd = null;
		}

		// Checks run in order and the first failure toasts and stops: the old password (mode 1
		// only), a non-empty new password, then the confirmation match. Example: mode 1, empty
		// old, new "abc", confirm "abd" reports only the missing old password.
		if (!checkPasswordInput(oldPwd, newPwdStr)) {
			return;
		}
		if (!newPwdStr.equals(confirmPwd)) {
			ToastUtils2.showMessage(activity, "两次输入的新密码不一致");
			return;
		}
		setPassword(oldPwd, newPwdStr);
	}

	private boolean checkPasswordInput(String oldPwd,String newPwd) {
		// In mode 0 the old password arrives as null and this branch is skipped, so only the new
		// password is required.
		if (modifyMode == 1
				&& StringUtils3.isEmpty(oldPwd)) {
			ToastUtils2.showMessage(activity, "请输入原密码");
			return false;
		} else if (StringUtils3.isEmpty(newPwd)) {
			ToastUtils2.showMessage(activity,getString(R.string.persioninfo_inputpws));
			return false;
		} 
		return true;
	}

	private void setPassword(String oldPwd, String newPwd) {
		// Tearing down any earlier request makes initLoader below create a new loader with this
		// bundle instead of reusing the old one and its URL.
		mLoaderManager.destroyLoader(LOADER_ID);
		// A logged-out user or a missing account ends the submit with no message.
		if(AccountManager.getInstance().isLoggedOut()){
			return;
		}
		Account current = AccountManager.getInstance().getCurrentAccount();
		String fid = "";
		if (AccountManager.getInstance().isLoggedOut() || current==null) {
			return;
		}
		// Identifier priority is phone, then email, then user name. Only the user-name case also
		// sends the account's fid; otherwise fid stays empty. Example: no phone and email "a@b"
		// sends "a@b" with an empty fid.
		String userPhoneOrEmail = "";
		if(!StringUtils3.isEmpty(current.getPhone())){
			userPhoneOrEmail = current.getPhone();
		}else if(!StringUtils3.isEmpty(current.getEmail())){
			userPhoneOrEmail = current.getEmail();
		}else if(!StringUtils3.isEmpty(current.getUname())){
			userPhoneOrEmail = current.getUname();
			fid = current.getFid();
		}
		// An account with none of the three identifiers stops here silently, before any waiting
		// view is shown.
		if (StringUtils3.isBlank(userPhoneOrEmail)) {
			return;
		}
		// The URL carries both passwords, the mode, the cached unique id and the fid. It reaches
		// the loader through the "url" bundle entry.
		String url = ReaderUrls.renewPasswordUrl(userPhoneOrEmail, newPwd, oldPwd,
				modifyMode, UniqueIdProvider.getCachedInstance().getUniqueId(),fid);
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		TextView textView = (TextView)waitingView.findViewById(R.id.tvLoading);
		textView.setText("正在设置密码…");
		// The waiting view stays up until onLoadFinished hides it.
		waitingView.setVisibility(View.VISIBLE);
		mLoaderManager.initLoader(LOADER_ID, bundle, new PasswordLoaderCallbacks());
	}

	/**
	 * Loader callbacks for the password request: they build the PwdSetLoader from the URL bundle
	 * and act on its SetPwdResult.
	 */
	private class PasswordLoaderCallbacks implements LoaderManager.LoaderCallbacks<SetPwdResult> {

		public PasswordLoaderCallbacks() {
		}

		@Override
		public Loader<SetPwdResult> onCreateLoader(int id, Bundle output) {
			Loader<SetPwdResult> loader = null;
			// Only LOADER_ID gets a loader; any other id returns null.
			if(id == LOADER_ID){
				loader = new PwdSetLoader(getActivity(),output,false);
			}
			return loader;
		}

		@Override
		public void onLoadFinished(Loader<SetPwdResult> loader, SetPwdResult result) {
			// Destroying the finished loader keeps its result from being held for the next submit,
			// which starts a new one.
			mLoaderManager.destroyLoader(LOADER_ID);
			waitingView.setVisibility(View.GONE);
			boolean isSucess = result.getResult();
			if(isSucess){
				ToastUtils2.showMessage(activity,getString(R.string.my_modify_message_success));
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
				
			}else{
				// The error text falls back from getMes to getErrorMsg and then to a fixed failure
				// message, each used only when the one before it is empty.
				String errorMsg = result.getMes();
				if(StringUtils3.isEmpty(errorMsg)){
					errorMsg = result.getErrorMsg();
					if(StringUtils3.isEmpty(errorMsg)){
						errorMsg = "修改失败";
					}
				}
				ToastUtils2.showMessage(getActivity(),errorMsg);
			}
		}

		@Override
		public void onLoaderReset(Loader<SetPwdResult> result) {
			
		}
		  
	}
	/**
	 * Shows the clear icon while the field has text and hides it when the field is emptied; only
	 * afterTextChanged acts.
	 */
	private class ClearButtonTextWatcher implements TextWatcher{

		public ImageView clearButton;
		
		public ClearButtonTextWatcher(ImageView clearButton){
			this.clearButton = clearButton;
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			String content = s.toString();
			if (content.length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
            	clearButton.setVisibility(View.GONE);
            }
		}
		
	}
	
	private class ClearButtonFocusListener implements View.OnFocusChangeListener{

		public ImageView clearButton;
		public EditText editText;
		
		public ClearButtonFocusListener(ImageView clearButton ,EditText editText){
			this.clearButton = clearButton;
			this.editText = editText;
		}
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
            // Losing focus always hides the icon, even with text present; gaining focus shows it
            // only for non-empty text.
            String content = editText.getText().toString();
            if (hasFocus && content.length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
            	clearButton.setVisibility(View.GONE);
            }
		}
		
	}
}
