/*
 * Shows a contact's profile (name, school, department, phone, email) from a UserProfile passed in
 * the arguments under "user", with call, SMS and email actions and copy on long press. Friends who
 * are not the current user also get a shield switch. Toggling it runs a loader against the shield
 * URL; on success it flips the profile's isShield and starts a BlacklistThread with the new value.
 * onCreateView binds the views before onViewCreated reads the profile. onDestroyView compares
 * wasShielded with the final state to decide whether to post a FlowerChangedEvent.
 */
package app.group.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.ClipboardManager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.UserProfile;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.MsgLoader;
import com.fanzhou.to.TMsg;
import com.fanzhou.widget.Switch;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

import app.contacts.ContactManager;
import app.cover.base.BaseFragment2;
import app.user.event.FlowerChangedEvent;

@NBSInstrumented
public class UserDetailFragment extends BaseFragment2 implements View.OnClickListener {
    /**
     * The shield request uses only this loader id; changeShield and onLoadFinished both destroy
     * it, so each request gets a new loader.
     */
    public static final int LOADER_ID = 2;

    /**
     * Set in onViewCreated from the "user" argument, and read by the binding, click and shield
     * code after that.
     */
    public UserProfile profile;
    public View realNameItem;
    public TextView schoolNameText;
    public View departmentItem;
    public TextView phoneText;
    public ImageView phoneCallButton;
    public ImageView phoneMessageButton;
    public ImageView sendEmailButton;
    public TextView emailText;
    public TextView departmentText;

    public TextView hideHimLabel;
    public View hideHimRow;
    public Switch hideHimSwitch;
    public View loadingView;

    /**
     * Cached in onAttach for changeShield and the shield loader callbacks.
     */
    public LoaderManager mLoaderManager;
    /**
     * True when ContactManager reports any non-zero relation for the profile's puid; only friends
     * see the shield switch.
     */
    public boolean isFriend;//是否好友
    /**
     * Captured in bindHideHim when the switch is bound, and stays false if the switch is never
     * bound.
     */
    public boolean wasShielded = false;//是否屏蔽好友

    /**
     * ACTION_CALL places the call directly instead of opening the dialer; on Android it needs the
     * CALL_PHONE permission.
     */
    private void callPhone(String phone) {
        Uri uri = Uri.parse("tel:" + phone);
        Intent it = new Intent(Intent.ACTION_CALL, uri);
        activity.startActivity(it);
    }

    /**
     * ACTION_SENDTO with the smsto: scheme opens a messaging app addressed to the number.
     */
    private void sendSms(String phone) {
        Uri uri = Uri.parse("smsto:" + phone);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        activity.startActivity(it);
    }

    /**
     * EXTRA_EMAIL takes an array of addresses, so the single address is wrapped in a one-element
     * array. Nothing starts if the fragment is no longer added.
     */
    private void sendEmail(String address) {
        Intent data = FileIconResolver.createEmailIntent(activity);
        data.putExtra(Intent.EXTRA_EMAIL, new String[]{address});

        if (!isAdded()) return;
        activity.startActivity(data);
    }

    /**
     * Looks up each info row, sets its label and keeps the value views that bindProfile fills
     * later. The click and long-click wiring here covers views that are always shown.
     */
    private void bindViews(View root) {
        realNameItem = root.findViewById(R.id.infoRealName);
        TextView label = (TextView) realNameItem.findViewById(R.id.labelInfo);
        label.setText(R.string.name_label);

        TextView item = (TextView) realNameItem.findViewById(R.id.itemInfo);
        // The real-name value is cleared here, and bindProfile does not fill it.
        item.setText("");

        RelativeLayout schoolNameItem = (RelativeLayout) root.findViewById(R.id.infoSchoolName);
        TextView labelSchoolName = (TextView) schoolNameItem.findViewById(R.id.labelInfo);
        labelSchoolName.setText(R.string.school_name_label);

        schoolNameText = (TextView) schoolNameItem.findViewById(R.id.itemInfo);

        departmentItem = root.findViewById(R.id.infoDepartment);
        departmentText = (TextView) departmentItem.findViewById(R.id.itemInfo);
        TextView departmentLabel = (TextView) departmentItem.findViewById(R.id.labelInfo);
        departmentLabel.setText(R.string.department_label);

        View phoneItem = root.findViewById(R.id.infoPhone);
        TextView phoneLabelText = (TextView) phoneItem.findViewById(R.id.tv_phone);
        phoneText = phoneLabelText;
        phoneText.setInputType(InputType.TYPE_CLASS_PHONE);

        phoneCallButton = (ImageView) phoneItem.findViewById(R.id.btnPhoneCall);
        phoneMessageButton = (ImageView) phoneItem.findViewById(R.id.btnPhoneMessage);

        View infoEmail = root.findViewById(R.id.infoEmail);
        emailText = (TextView) infoEmail.findViewById(R.id.tv_email);

        sendEmailButton = (ImageView) root.findViewById(R.id.btnSendEmail);

        hideHimLabel = (TextView) root.findViewById(R.id.tvHideHim);
        hideHimRow = root.findViewById(R.id.rlHideHim);
        hideHimSwitch = (Switch) root.findViewById(R.id.cbHideHim);
        loadingView = root.findViewById(R.id.pbWaiting);

        bindClickListeners();
        bindLongClickListeners();

        Bundle args = getArguments();
        // Example: no arguments, or showUnit 0, shows the school and department rows; any non-zero
        // value, such as 1, hides both.
        int showUnit = args != null ? args.getInt("showUnit") : 0;
        if (showUnit == 0) {
            schoolNameItem.setVisibility(View.VISIBLE);
            departmentItem.setVisibility(View.VISIBLE);
        } else {
            schoolNameItem.setVisibility(View.GONE);
            departmentItem.setVisibility(View.GONE);
        }
    }

    /**
     * emailText is not wired here; bindProfile adds its click listener only when the email is not
     * hidden and the profile is not the user's own.
     */
    private void bindClickListeners() {
        phoneText.setOnClickListener(this);
        phoneCallButton.setOnClickListener(this);
        phoneMessageButton.setOnClickListener(this);
        sendEmailButton.setOnClickListener(this);
    }

    /**
     * Labelled by string resource; the phone and email copy listeners are added in bindProfile
     * instead.
     */
    private void bindLongClickListeners() {
        schoolNameText.setOnLongClickListener(new CopyLongClickListener(R.string.school_name_label));
        departmentText.setOnLongClickListener(new CopyLongClickListener(R.string.department_label));
    }

    /**
     * Copies the view's text to the clipboard and shows a toast naming what was copied. A resource
     * id above 0 takes precedence over the label string. Example: school_name_label gives that
     * label followed by the copy tip. With neither, or with the fragment detached, only the copy
     * tip is shown.
     */
    private void copyText(View view, String label, int textResource) {
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String text = "";
        // EditText is a subclass of TextView, so it is checked first; any other kind of view
        // copies an empty string.
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            text = editText.getText().toString();
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            text = textView.getText().toString();
        }
        clip.setText(text);
        String tips = "";
        // getResources needs the fragment to be attached, so tips stays empty when it is not.
        if (isAdded()) {
            if (textResource > 0) {
                tips = getResources().getString(textResource) + getResources().getString(R.string.copy_tip);
            } else if (!StringUtils3.isEmpty(label)) {
                tips = label + getResources().getString(R.string.copy_tip);
            }
        }
        if (!StringUtils3.isEmpty(tips)) {
            ToastUtils2.showText(activity, tips);
        } else {
            ToastUtils2.showTextRes(activity, R.string.copy_tip);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mLoaderManager = this.getLoaderManager();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The email check is a separate if, so it is tested even after a phone branch has run.
        if (v == phoneCallButton || v == phoneText) {
            callPhone(profile.getPhone());
        } else if (v == phoneMessageButton) {
            sendSms(profile.getPhone());
        }
        if (v == sendEmailButton || v == emailText) {
            sendEmail(profile.getEmail());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_user_detail, null);
        bindViews(root);
        return root;
    }

    /**
     * Posts a FlowerChangedEvent only when the shield state changed during this view's life.
     * Example: wasShielded false and isShield now 1 posts it. Nothing is posted without a profile,
     * or when uid and puid are both empty.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (profile == null) return;
        boolean isEnterpriseInformation = StringUtils3.isEmpty(profile.getUid());
        boolean isStudentInformation = StringUtils3.isEmpty(profile.getPuid());
        if (isEnterpriseInformation && isStudentInformation) {
            return;
        }

        boolean shielded = profile.getIsShield() == 1;
        if (wasShielded != shielded) {
            EventBus.getDefault().post(new FlowerChangedEvent(profile.getUid(), profile.getPuid()));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the views bindProfile writes to already exist.
        profile = (UserProfile) getArguments().getSerializable("user");
        if (profile == null) return;

        bindProfile();
    }

    /**
     * Fills the bound views from the profile and decides which actions are shown. For the user's
     * own profile or a hidden phone, the call and SMS buttons are hidden and the phone text stays
     * disabled. A visible phone that is not blank enables tapping and copying.
     */
    private void bindProfile() {
        boolean self = isSelf(profile);
        phoneText.setText(profile.getPhone());
        phoneText.setEnabled(false);
        // Example: hiddenPhone 0, not self and phone "" count as blank, so both buttons are gone
        // and the text stays disabled.
        if (profile.getHiddenPhone() == 1 || self) {
            phoneCallButton.setVisibility(View.GONE);
            phoneMessageButton.setVisibility(View.GONE);
        } else {
            if (StringUtils3.isBlank(profile.getPhone())) {
                phoneCallButton.setVisibility(View.GONE);
                phoneMessageButton.setVisibility(View.GONE);
            } else {
                phoneText.setEnabled(true);
                phoneText.setOnLongClickListener(new CopyLongClickListener("手机号码"));
                phoneCallButton.setVisibility(View.VISIBLE);
                phoneMessageButton.setVisibility(View.VISIBLE);
            }
        }
        emailText.setText(profile.getEmail());
        // For a hidden email or the user's own profile, tapping is disabled; otherwise a tap sends
        // mail and a long press copies the address.
        if (profile.getHiddenEmail() == 1 || self) {
            emailText.setEnabled(false);
            sendEmailButton.setVisibility(View.GONE);
        } else {
            emailText.setEnabled(true);
            emailText.setOnClickListener(this);
            emailText.setOnLongClickListener(new CopyLongClickListener("邮箱地址"));
            if (StringUtils3.isBlank(profile.getEmail())) {
                sendEmailButton.setVisibility(View.GONE);
            } else {
                sendEmailButton.setVisibility(View.GONE);
            }

        }

        // An empty school name shows a fixed placeholder text.
        if (!StringUtils3.isEmpty(profile.getSchoolname())) {
            schoolNameText.setText(profile.getSchoolname());
        } else {
            schoolNameText.setText("未认证");
        }

        // An empty department leaves the view's existing text in place.
        if (!StringUtils3.isEmpty(profile.getDept())) {
            departmentText.setText(profile.getDept());
        }
        isFriend = ContactManager.getInstance(activity).getRelationByPuid(profile.getPuid()) != 0;
        // The shield row is shown only for friends who are not the current user; otherwise its
        // visibility stays as the layout sets it.
        if (!isSelf(profile)) {
            if (isFriend) {
                bindHideHim();
            }
        }
    }

    /**
     * Starts a shield request. It destroys any earlier loader with the same id so that initLoader
     * creates a new one with the new URL instead of reusing the old one, then shows the waiting
     * view. The URL combines the current account uid, the target uid and puid, and the wanted
     * value: 1 to shield, 0 to unshield.
     */
    private void changeShield(String uid, int shield) {
        mLoaderManager.destroyLoader(LOADER_ID);

        loadingView.setVisibility(View.VISIBLE);

        TextView loadingText = (TextView) loadingView.findViewById(R.id.tvLoading);
        loadingText.setText("正在设置，请稍候");

        String url = ApiUrls.updateShieldingUserUrl(AccountManager.getInstance().getCurrentAccount().getUid(), uid, profile.getPuid(), shield);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        mLoaderManager.initLoader(LOADER_ID, bundle, new ShieldLoaderCallbacks());
    }

    private void startBlacklistTask(int addMode) {
        BlacklistThread thread = new BlacklistThread(this, addMode);
        thread.start();
    }

    /**
     * A match on either uid or puid with the current account is enough to count as self.
     */
    private boolean isSelf(UserProfile profile) {
        return StringUtils3.isEqual(AccountManager.getInstance().getCurrentAccount().getUid(), profile.getUid())
                || StringUtils3.isEqual(AccountManager.getInstance().getCurrentAccount().getPuid(), profile.getPuid());
    }

    /**
     * The listener is removed before setChecked so that setting the initial state sends no shield
     * request, then attached again. wasShielded records the starting state for onDestroyView.
     */
    private void bindHideHim() {
        String text = getString(R.string.person_hidehim_label);
        hideHimLabel.setText(text);
        hideHimRow.setVisibility(View.VISIBLE);
        hideHimSwitch.setOnCheckedChangeListener(null);
        hideHimSwitch.setChecked(profile.getIsShield() == 1);
        hideHimSwitch.setOnCheckedChangeListener(new ShieldSwitchListener());
        wasShielded = (profile.getIsShield() == 1);
    }

    private class ShieldLoaderCallbacks implements LoaderManager.LoaderCallbacks<TMsg<String>> {
        @Override
        public Loader<TMsg<String>> onCreateLoader(int loaderID, Bundle args) {
            // Only LOADER_ID builds a MsgLoader, which takes the url from the bundle; any other id
            // gets null.
            switch (loaderID) {
                case LOADER_ID:
                    return new MsgLoader<String>(activity, args, String.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TMsg<String>> loader, TMsg<String> msg) {
            // Destroying the loader first means the next initLoader with this id starts a new
            // request instead of delivering this result again.
            mLoaderManager.destroyLoader(LOADER_ID);
            loadingView.setVisibility(View.GONE);
            int livingRes = msg.getResult();
            // A result of 1 means the change was accepted. The local flag is flipped and the
            // blacklist task gets the new value; example: isShield 0 becomes 1, so BlacklistThread
            // adds the uid.
            if (livingRes == 1) {
                profile.setIsShield(profile.getIsShield() == 1 ? 0 : 1);
                // start black list
                startBlacklistTask(profile.getIsShield());
            } else {
                // On failure the switch is reset to the unchanged flag with its listener detached,
                // so the reset sends no new request. The server message is shown, or a fixed
                // fallback when it is empty.
                hideHimSwitch.setOnCheckedChangeListener(null);
                hideHimSwitch.setChecked(profile.getIsShield() == 1);
                hideHimSwitch.setOnCheckedChangeListener(new ShieldSwitchListener());
                String errorMsg = msg.getErrorMsg();
                if (StringUtils3.isEmpty(errorMsg)) {
                    errorMsg = "设置失败了";
                }
                ToastUtils2.showText(activity, errorMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TMsg<String>> loader) {

        }
    }
    private class ShieldSwitchListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checked sends 1 (shield), unchecked sends 0 (unshield).
            changeShield(profile.getUid(), isChecked ? 1 : 0);
        }

    }

    /**
     * Each constructor sets only one field; the other stays null or 0, so copyText uses whichever
     * is present.
     */
    private class CopyLongClickListener implements View.OnLongClickListener {
        private String label;
        private int labelRes;

        public CopyLongClickListener(String label) {
            this.label = label;
        }

        public CopyLongClickListener(int labelRes) {
            this.labelRes = labelRes;
        }

        @Override
        public boolean onLongClick(View v) {
            copyText(v, label, labelRes);
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }
}
