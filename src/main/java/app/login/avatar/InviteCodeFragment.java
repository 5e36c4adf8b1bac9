/*
 * Screen where the user types an invitation code and submits it. Submitting hands the code,
 * account type and mustBindHome value to InviteCodeManager together with an
 * InviteCodeResultObserver. That observer can reach back through the static bridges to finish the
 * activity, open a web page or open login info. Arguments read in onCreate decide whether a back
 * button is shown. Child screens started for result report back through onActivityResult, where an
 * OK result finishes the host activity.
 */
package app.login.avatar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.loader.LoadCallback;
import app.common.util.ImageLoader;
import app.common.util.StringUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.api.urls.ApiUrls;
import app.invitecode.InviteCodeManager;
import app.mobile.main.login.util.UmengCustomEventUtil;
import app.search.BaseFragment;
import app.contacts.ContactsSyncManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.login.ValidInvitationCodeResult;
import com.elnoren.mobile.login.ValidateCodeParams;
import com.elnoren.mobile.login.ui.CompleteValueActivity;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.login.ui.ValidInvitationCodeActivity;
import com.elnoren.mobile.study.home.InviteCodeResultData;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

@NBSInstrumented
public class InviteCodeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Value of the fromWhere argument that makes the back button visible here;
     * VerifyInvitationFragment compares against it as well.
     */
    public static final String FROM_HOME_UPDATE = "home_update";

    /**
     * Compared with the abandon flag in openWebPage, and also passed as the close-button setting
     * for web pages.
     */
    public static final int VALUE_ONE = 1;
    public TextView quitView;
    public TextView titleView;
    public EditText codeInput;
    public Button submitButton;
    public Button backButton;
    public TextView bottomTipView;
    public View waitView;
    public ImageView clearButton;
    public Activity activity;
    /**
     * Stays -1 only when the fragment has no arguments; with arguments but no key, getInt yields
     * 0.
     */
    public int accountType = -1;
    /**
     * Becomes null after onCreate when the argument bundle lacks the key, because getString
     * returns null for absent keys.
     */
    public String fromWhere = "";
    public int mustBindHome;

    public static ImageView getClearButton(InviteCodeFragment fragment) {
        return fragment.clearButton;
    }

    public static EditText getCodeInput(InviteCodeFragment fragment) {
        return fragment.codeInput;
    }

    public static View getWaitView(InviteCodeFragment fragment) {
        return fragment.waitView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so no container supplies layout params for the root view.
        View rootView = inflater.inflate(R.layout.invitation_layout, null);

        initView(rootView);

        return rootView;
    }

    /**
     * Runs after onCreate, so fromWhere is already read from arguments when it decides whether the
     * back button shows.
     */
    private void initView(View rootView) {
        titleView = rootView.findViewById(R.id.tvTitle);
        codeInput = rootView.findViewById(R.id.etInvitationCode);
        codeInput.addTextChangedListener(new CodeInputWatcher(this));


        clearButton = rootView.findViewById(R.id.iv_clear_code);
        clearButton.setOnClickListener(new ClearTextClickListener(this));


        submitButton = rootView.findViewById(R.id.btnValidInviteCode);

        // The done button and the quit link from the shared layout are hidden, and quitView gets
        // no click listener here.
        rootView.findViewById(R.id.btnDone).setVisibility(View.GONE);
        bottomTipView = rootView.findViewById(R.id.tvBottomTip);
        waitView = rootView.findViewById(R.id.pbWait);
        waitView.setVisibility(View.GONE);

        backButton = rootView.findViewById(R.id.btnBack);
        quitView = rootView.findViewById(R.id.tvQuite);
        quitView.setVisibility(View.GONE);

        titleView.setText(com.fanzhou.R.string.inviteCode_title);

        SpannableStringBuilder s = new SpannableStringBuilder(getString(R.string.invitation_code_tipe));
        bottomTipView.setText(s);

        // Only the home_update entry gets a working back button; every other source hides it.
        if (!StringUtils3.isEmpty(fromWhere) && fromWhere.equals(FROM_HOME_UPDATE)) {
            // 显示后退按钮
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(this);
        } else {
            backButton.setVisibility(View.GONE);
        }

        submitButton.setOnClickListener(this);
    }

    private void logout() {
        AccountManager.getInstance().resetOperateCallback();

    }

    /**
     * Empty input shows a toast and stops. Otherwise the request runs through InviteCodeManager
     * bound to this fragment, and InviteCodeResultObserver receives the outcome together with the
     * typed code.
     */
    private void submitInviteCode() {
        String code = codeInput.getText().toString();
        if (StringUtils2.isEmpty(code)) {
            ToastUtils2.showToast(getActivity(), R.string.inviteCode_cannot_empty);
            return;
        }
        InviteCodeManager.getInstance().observePagedResult(this, code, accountType, 0, mustBindHome,
                new InviteCodeResultObserver(this, code));
    }

    /**
     * Needs an attached view for its window token and an attached activity for the input method
     * service.
     */
    public void hideKeyboard(View view) {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).
                hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request codes 886 and 885, an OK result's intent is passed on unchanged as this
        // activity's result.
        if (requestCode == 886 && resultCode == Activity.RESULT_OK) {
            //结束页面
            setResultAndFinish(Activity.RESULT_OK, data);
        } else if (requestCode == 884 && resultCode == Activity.RESULT_OK) {
            // On an OK for 884, a login event is logged and all contacts are synced. The activity
            // then finishes with isSwitchAccount set to true instead of the child's data.
            UmengCustomEventUtil.onLoginMaUmengEvent(getActivity());
            ContactsSyncManager sm = new ContactsSyncManager(getActivity());
            sm.syncAll();
            Intent intent = new Intent();
            intent.putExtra("isSwitchAccount", true);
            setResultAndFinish(Activity.RESULT_OK, intent);
        } else if (requestCode == 885 && resultCode == Activity.RESULT_OK) {
            //结束页面
            setResultAndFinish(Activity.RESULT_OK, data);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so openWebPage and openLoginInfo can start activities from it; onAttach runs before
        // onCreate.
        this.activity = activity;
    }

    @Override
    public boolean onBackPressed() {
        // Hides the keyboard for the code input before the base class decides whether the back
        // press is consumed.
        ImageLoader.hideSoftInput(activity, codeInput);
        return super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Views are matched by identity. Back cancels with no data; submit sends the code and then
        // hides the keyboard.
        if (view == backButton) {
            setResultAndFinish(Activity.RESULT_CANCELED, null);
        } else if (view == submitButton) {
            MobclickAgent.onEvent(getActivity(), "inviteCode");
            submitInviteCode();
            hideKeyboard(view);
        } else if (view.equals(quitView)) {
            // Destroying loader 1 first makes initLoader create a fresh load with the new URL,
            // instead of reusing an existing loader with that id.
            getLoaderManager().destroyLoader(1);
            Bundle args = new Bundle();
            // Requires a current account, since its uid builds the quit URL.
            args.putString("url", ApiUrls.getQuitUrl(AccountManager.getInstance().getCurrentAccount().getUid()));
            waitView.setVisibility(View.VISIBLE);
            getLoaderManager().initLoader(1, args, new InviteCodeLoaderCallbacks(this));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults stay: accountType -1, fromWhere empty and mustBindHome 0.
        if (getArguments() != null) {
            fromWhere = getArguments().getString("fromWhere");
            accountType = getArguments().getInt("accountType");
            mustBindHome = getArguments().getInt("mustBindHome");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Static bridges let observer and callback classes drive the fragment's private navigation
     * methods.
     */
    public static void finishWithResult(InviteCodeFragment fragment, int resultCode, Intent data) {
        fragment.setResultAndFinish(resultCode, data);
    }

    public static void startWebPage(InviteCodeFragment fragment, InviteCodeResultData data) {
        fragment.openWebPage(data);
    }

    public static void startLoginInfo(InviteCodeFragment fragment, ValidateCodeParams data) {
        fragment.openLoginInfo(data);
    }

    /**
     * Does nothing on null. Toolbar type 2 selects WebAppCommonViewer and any other value selects
     * WebAppViewerActivity; the same type also becomes the client tool setting. An abandon flag of
     * 1 finishes the host activity after the page starts.
     */
    private void openWebPage(InviteCodeResultData data) {
        if (data != null) {
            int toolbarType = data.getToolbarType();
            Intent intent = new Intent();
            if (toolbarType == 2) {
                intent.setClass(activity, WebAppCommonViewer.class);
            } else {
                intent.setClass(activity, WebAppViewerActivity.class);
            }
            WebViewerParams p = new WebViewerParams();
            p.setUseClientTool(toolbarType);
            p.setUrl(data.getUrl());
            p.setShowCloseBtnOnForwardPage(VALUE_ONE);
            intent.putExtra("webViewerParams", (android.os.Parcelable) p);
            activity.startActivity(intent);
            if (data.getAbandonFlag() == VALUE_ONE) {
                getActivity().finish();
            }
        }
    }

    private void openCompleteValue(ValidInvitationCodeResult data) {
        if (data != null) {
            String des = data.getDes();
            String title = StringUtils3.isBlank(des) ? "请完善信息" : des;
            String hint = data.getField();
            Intent intent = new Intent(getActivity(), CompleteValueActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("hint", hint);
            intent.putExtra("inviteCode", data.getInvitecode());
            intent.putExtra("accountType", accountType);
            getActivity().startActivityForResult(intent, 885);
        }
    }

    private void openValidInvitation(Account unitInfo, int accountType, String inviteCode) {
        Intent intent = new Intent(getActivity(), ValidInvitationCodeActivity.class);
        intent.putExtra("accountType", accountType);
        intent.putExtra("unitInfo", (android.os.Parcelable) unitInfo);
        intent.putExtra("inviteCode", inviteCode);
        if (!StringUtils3.isEmpty(fromWhere)) {
            intent.putExtra("fromWhere", fromWhere);
        }
        getActivity().startActivityForResult(intent, 886);
    }

    /**
     * A nonzero uid wins, and puid is sent only when uid is 0. Neither extra is added when both
     * are 0. Ids go as strings, so uid 42 is sent as "42".
     */
    private void openLoginInfo(ValidateCodeParams data) {
        Intent intent = new Intent(activity, LoginInfoActivity.class);
        if (data.getUid() != 0) {
            intent.putExtra("uid", "" + data.getUid());
        } else if (data.getPuid() != 0) {
            intent.putExtra("puid", "" + data.getPuid());
        }
        activity.startActivity(intent);
    }

    /**
     * Skipped when isFinishing reports true, so a second finish request through another path does
     * not set the result again.
     */
    private void setResultAndFinish(int resultCode, Intent data) {
        if (!this.isFinishing()) {
            getActivity().setResult(resultCode, data);
            getActivity().finish();
        }
    }
}
