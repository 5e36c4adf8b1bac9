/*
 * Screen where the user enters an account and password for the unit named by an invitation.
 * Arguments supply the account type, unit info, invite code and entry source. The account type
 * selects the AccountInfoMerge whose tips fill the hints and whose bound URL template receives the
 * encoded credentials. verifyAccount checks the inputs, builds the URL and asks AccountManager to
 * open it. VerifyResultCallback is registered in onCreate and removed in onDestroyView.
 */
package app.login.avatar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.mobile.base.BaseFragment2;
import app.account.LoginEvents;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.elnoren.study.account.model.AccountInfoMerge;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@NBSInstrumented
public class VerifyInvitationFragment extends BaseFragment2 implements View.OnClickListener {
    public TextView titleView;
    public EditText accountInput;
    public EditText passwordInput;
    public Button verifyButton;
    public ImageView doneView;
    public View waitView;

    public int accountType;
    /**
     * Parcelable unit account from arguments; initView reads its school name, so it must be
     * present.
     */
    public Account unitInfo;
    public String inviteCode;
    /**
     * Holds "" by default, and becomes null after onCreate when the arguments lack the key.
     */
    public String fromWhere = "";
    public Button backButton;
    public TextView schoolView;
    public TextView successView;

    /**
     * Created with the fragment and registered in onCreate, so login events can arrive before any
     * view exists.
     */
    public LoginEvents accountListener = new VerifyResultCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            accountType = getArguments().getInt("accountType");
            unitInfo = getArguments().getParcelable("unitInfo");
            inviteCode = getArguments().getString("inviteCode");
            fromWhere = getArguments().getString("fromWhere");
        }

        // Registered with this fragment as the key, which is what removeListener(this) in
        // onDestroyView uses.
        AccountManager.getInstance().addListener(this, accountListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.verify_invitation_layout, null);

        initView(rootView);

        // Must follow initView, because it writes into the views that initView looks up.
        updateHints();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        AccountManager.getInstance().removeListener(this);
        super.onDestroyView();
    }

    /**
     * Without an AccountInfoMerge for the account type, default string resources supply both the
     * hints and the tip text.
     */
    private void updateHints() {
        AccountInfoMerge accountMerge = AccountManager.getInstance().getAccountMerge(accountType);
        if (accountMerge != null) {
            if (!StringUtils3.isEmpty(accountMerge.getTipUname())) {
                accountInput.setHint(accountMerge.getTipUname());
            }
            if (!StringUtils3.isEmpty(accountMerge.getTipPwd())) {
                passwordInput.setHint(accountMerge.getTipPwd());
            }

            if (!StringUtils3.isEmpty(fromWhere) && fromWhere.equals(InviteCodeFragment.FROM_HOME_UPDATE)) {
                // For the home_update source, the first four characters of the formatted tip are
                // dropped; other sources show the full text.
                String tipInfo = String.format(getString(R.string.valid_inviteCode_input_tip), accountMerge.getTipUname()).substring(4);
                successView.setText(tipInfo);
            } else {
                successView.setText(String.format(getString(R.string.valid_inviteCode_input_tip), accountMerge.getTipUname()));
            }


        } else {
            accountInput.setHint(R.string.account_hint);
            passwordInput.setHint(R.string.passwd_lend);
            if (!StringUtils3.isEmpty(fromWhere) && fromWhere.equals(InviteCodeFragment.FROM_HOME_UPDATE)) {
                String tipInfo = String.format(getString(R.string.valid_inviteCode_input_tip), getString(R.string.account_hint)).substring(4);
                successView.setText(tipInfo);
            } else {
                successView.setText(String.format(getString(R.string.valid_inviteCode_input_tip), getString(R.string.account_hint)));
            }
        }
    }

    /**
     * Returns "" when there is no merge info, and returns a blank template unchanged. Otherwise
     * the placeholders are replaced: for example, account "a b" is encoded as "a+b" for ${uname}.
     * Invitecode and encrypted=0 are then appended with "&".
     */
    private String buildVerifyUrl(Account accountUnit, Account account, int accountType) {
        String urlFormat = "";
        AccountInfoMerge accountInfoMerge = AccountManager.getInstance().getAccountMerge(accountType);
        if (accountInfoMerge != null) {
            urlFormat = accountInfoMerge.getBoundUrl();
            if (!StringUtils3.isBlank(urlFormat)) {
                String uname = "";
                String pwd = "";
                try {
                    // If encoding fails, uname and pwd stay "" and the template still gets filled.
                    uname = URLEncoder.encode(accountInput.getText().toString().trim(), "UTF-8");
                    pwd = URLEncoder.encode(passwordInput.getText().toString(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The account and password typed into the form fill the uname and pwd placeholders.
                urlFormat = urlFormat.
                        replace("${uname}", uname).
                        replace("${pwd}", pwd).
                        replace("${ppfid}", accountUnit.getFid()).
                        replace("${dxfid}", accountUnit.getDxfid());
                urlFormat += "&invitecode=" + inviteCode;
                urlFormat += "&encrypted=0";
            }
        }
        return urlFormat;
    }

    private void initView(View rootView) {
        titleView = rootView.findViewById(R.id.tvTitle);
        accountInput = rootView.findViewById(R.id.etAccount);
        passwordInput = rootView.findViewById(R.id.etPassword);
        verifyButton = rootView.findViewById(R.id.btnVerify);
        doneView = rootView.findViewById(R.id.btnDone);
        waitView = rootView.findViewById(R.id.pbValidWait);
        backButton = rootView.findViewById(R.id.btnBack);
        schoolView = rootView.findViewById(R.id.tvInviteCodeUnit);
        successView = rootView.findViewById(R.id.tvLoginSuccess);

        doneView.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);

        titleView.setText(R.string.valid_inviteCode_title);
        // unitInfo must be non-null here, or reading the school name throws.
        schoolView.setText(unitInfo.getSchoolname());

        // Next moves from account to password; done on the password field triggers verification
        // through PasswordDoneListener.
        accountInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // Combining the text class with the password variation masks the typed characters.
        passwordInput.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD | EditorInfo.TYPE_CLASS_TEXT);
        passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordInput.setOnEditorActionListener(new PasswordDoneListener(this));
        verifyButton.setOnClickListener(this);
        backButton.setOnClickListener(this);


    }

    /**
     * Public so PasswordDoneListener can call it. The account is trimmed but the password is not.
     * A blank account shows a message naming the field by its current hint, and a blank password
     * shows a toast. Otherwise the built Account carries the unit fid, the typed name and the
     * login id.
     */
    public void verifyAccount() {
        String account = accountInput.getText().toString().trim();
        String password = passwordInput.getText().toString();

        if (StringUtils3.isBlank(account)) {
            ToastUtils2.showMessage(getActivity(), String.format(getString(R.string.account_cannot_empty), accountInput.getHint()));
            return;
        } else if (StringUtils3.isBlank(password)) {
            ToastUtils2.showToast(getActivity(), R.string.password_cannot_empty);
            return;
        }

        Account acc = new Account();
        acc.setFid(unitInfo.getFid());
        acc.setName(account);
        acc.setLoginId(accountType);

        String url = buildVerifyUrl(unitInfo, acc, accountType);
        // No result is read back here; VerifyResultCallback is the only handler in this fragment
        // that reacts to login events.
        AccountManager.getInstance().openLoginUrl(url);
    }

    public void hideKeyboard(View view) {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).
                hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Back cancels with RESULT_CANCELED. Verify runs the same path as the password done key
        // and then hides the keyboard.
        if (view == backButton) {
            cancel();
        } else if (view == verifyButton) {
            verifyAccount();
            hideKeyboard(view);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Requires an attached activity; the caller receives a canceled result with no data.
     */
    public void cancel() {
        getActivity().setResult(Activity.RESULT_CANCELED);
        getActivity().finish();
    }
}
