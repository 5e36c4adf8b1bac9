/*
 * Shows and edits the signed-in user's own profile, reading everything from the current account of
 * AccountManager and, once loaded, from the unit account data and flower counts. onCreate
 * registers an avatar result listener with ResultDispatcher and a reload task with AccountManager.
 * onCreateView binds the views, and onActivityCreated fills them and starts the two loads. Helper
 * listeners outside the class reach its private state through the static accessors at the bottom.
 * Every refresh method returns early while its view field is still null, so callbacks that arrive
 * before onCreateView do nothing.
 */
package app.login.avatar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.attachment.media.PreferenceUtils;
import app.common.dialog.CustomDialog;
import app.flower.detail.FlowerManager;
import app.readsubject.ResultDispatcher;

import com.bumptech.glide.Glide;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.UserProfile;
import com.elnoren.mobile.login.personalInfo.UnitAccountData;
import com.elnoren.mobile.resource.flower.UserFlowerData;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * The signed-in user's own profile: avatar (picked and uploaded here, with its progress), name,
 * sex, department, phone and email, flowers, the unit the account belongs to and its
 * certification, and the actions below them (bind WeChat, customer service, clear the cache, log
 * out). It follows login changes and the face collection result, and reloads when they come.
 */
@NBSInstrumented
public class PersonProfileFragment extends AvatarPickerFragment implements View.OnClickListener,
        LoaderManager.LoaderCallbacks<Result> {

    /** Loader of the unit account data of the signed-in user. */
    public static final int LOADER_UNIT_ACCOUNT = 65317;
    /** An edit screen opened from here returns the edited account under "userInfo". */
    public static final int REQUEST_EDIT_INFO = 65300;
    /**
     * Preference key of the avatar guide: the guide is hidden only when the stored value is 1, and
     * shown when it is unset (read with default 0) or holds any other value.
     */
    private static final String TIP_KEY = "person_profile_avatar_tip";

    private View avatarView;
    private ImageView ivAvatar;
    private View avatarProgress;
    private TextView tvAvatarProgress;
    private View guideView;
    private TextView tvName;
    private TextView tvSex;
    private TextView tvDept;
    private TextView tvPhone;
    private TextView tvEmail;
    private TextView tvUnit;
    private TextView tvSignStatus;
    private TextView tvWechat;
    private TextView tvFlowerPv;
    private TextView tvNoteCount;
    private TextView tvFollowCount;
    private TextView tvSubCount;
    private CustomDialog orgIdDialog;
    private UserProfile userProfile;
    /**
     * Stays null until a unit account load succeeds; a later failed load keeps the previous value.
     */
    private UnitAccountData unitAccountData;
    private AvatarResultListener avatarResultListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Arrives under "qrcodeinfo" and is null when the fragment has no arguments; only
            // getUserProfile reads it here.
            userProfile = (UserProfile) getArguments().getSerializable("qrcodeinfo");
        }
        avatarResultListener = new AvatarResultListener(this);
        // Registered here and cleared in onDestroy, so the two calls must stay paired or the
        // dispatcher keeps reaching a destroyed fragment.
        ResultDispatcher.getInstance().setListener(avatarResultListener);
        AccountManager.getInstance().addListener(this, new ReloadTask(this));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_profile, container, false);
        avatarView = view.findViewById(R.id.rl_avatar);
        ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        avatarProgress = view.findViewById(R.id.avatar_progress);
        tvAvatarProgress = (TextView) view.findViewById(R.id.tv_avatar_progress);
        guideView = view.findViewById(R.id.avatar_tip);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvSex = (TextView) view.findViewById(R.id.tv_sex);
        tvDept = (TextView) view.findViewById(R.id.tv_dept);
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        tvEmail = (TextView) view.findViewById(R.id.tv_email);
        tvUnit = (TextView) view.findViewById(R.id.tv_unit);
        tvSignStatus = (TextView) view.findViewById(R.id.tv_sign_status);
        tvWechat = (TextView) view.findViewById(R.id.tv_wechat);
        tvFlowerPv = (TextView) view.findViewById(R.id.tv_flower_pv);
        tvNoteCount = (TextView) view.findViewById(R.id.tv_note_count);
        tvFollowCount = (TextView) view.findViewById(R.id.tv_follow_count);
        tvSubCount = (TextView) view.findViewById(R.id.tv_sub_count);

        // Every row below shares this fragment as its listener; onClick tells them apart by view
        // id.
        avatarView.setOnClickListener(this);
        view.findViewById(R.id.iv_close_tip).setOnClickListener(new HideTipClickListener(this, TIP_KEY));
        view.findViewById(R.id.rl_unit).setOnClickListener(this);
        view.findViewById(R.id.rl_org_id).setOnClickListener(this);
        view.findViewById(R.id.rl_wechat).setOnClickListener(this);
        view.findViewById(R.id.rl_customer_service).setOnClickListener(this);
        view.findViewById(R.id.rl_clear_cache).setOnClickListener(this);
        view.findViewById(R.id.btn_logout).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Default 0 means a first-time user sees the guide until the stored value becomes 1.
        guideView.setVisibility(PreferenceUtils.getInt(getActivity(), TIP_KEY, 0) == 1 ? View.GONE : View.VISIBLE);
        // The upload overlay starts hidden; onUploadProgress is what makes it visible.
        setAvatarProgress(this, View.GONE);
        // The views are first filled from the cached account, and the two asynchronous loads then
        // refine the unit, certification and flower rows.
        refreshAllViews();
        loadUnitAccount();
        loadFlowers();
    }

    @Override
    public void onDestroy() {
        ResultDispatcher.getInstance().clearListener(avatarResultListener);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Every branch must stay between this enter and the exit call at the end, so a new branch
        // must not return early.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.rl_avatar) {
            showOptionsPopup();
        } else if (id == R.id.rl_unit) {
            CustomDialog dialog = new CustomDialog(getActivity());
            dialog.setMessageText(getString(R.string.person_profile_change_unit));
            dialog.setCancelButton(R.string.cancel, new DialogNoopListener(this));
            dialog.setOkButton(R.string.person_profile_go_unit, new LogoutDialogListener2(this));
            dialog.show();
        } else if (id == R.id.rl_org_id) {
            // Kept in a field rather than a local because DismissPopupListener reaches it through
            // getOrgIdDialog to close it.
            orgIdDialog = new CustomDialog(getActivity());
            orgIdDialog.setMessageText(getString(R.string.person_profile_org_id,
                    AccountManager.getInstance().getCurrentAccount().getFid()));
            orgIdDialog.setOkButton(R.string.person_profile_known, new DismissPopupListener(this));
            orgIdDialog.show();
        } else if (id == R.id.rl_wechat) {
            // The authorization answer for WeChat goes to ShareAuthListener; the platform name
            // shown on the row is handled in handleShareAuthOf.
            UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, new ShareAuthListener(this));
        } else if (id == R.id.rl_customer_service) {
            CustomDialog dialog = new CustomDialog(getActivity());
            dialog.setMessageText(getString(R.string.person_profile_contact_service));
            dialog.setCancelButton(R.string.cancel, new DialogNoopListener(this));
            dialog.setOkButton(R.string.persioninfo_CustomerService, new ContactServiceListener(this));
            dialog.show();
        } else if (id == R.id.rl_clear_cache) {
            new ClearCacheOperation(this).operate();
        } else if (id == R.id.btn_logout) {
            CustomDialog dialog = new CustomDialog(getActivity());
            dialog.setMessageText(getString(R.string.person_profile_logout_tip));
            // Unlike the other dialogs, cancel here gets the dialog itself so its listener can
            // dismiss it.
            dialog.setCancelButton(R.string.cancel, new FragmentDialogDismissListener(this, dialog));
            dialog.setOkButton(R.string.person_profile_logout, new LogoutDialogListener(this));
            dialog.show();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_EDIT_INFO) {
            // All three checks are needed: a cancelled edit, a missing intent or a missing
            // "userInfo" extra leaves the account as it is.
            if (resultCode == Activity.RESULT_OK && data != null && data.getParcelableExtra("userInfo") != null) {
                Account edited = data.getParcelableExtra("userInfo");
                AccountManager manager = AccountManager.getInstance();
                // Each field has its own updater carrying the same edited account: name, sex,
                // department, then phone and email.
                manager.requestAccountUpdate(new NameUpdater(this, edited));
                manager.requestAccountUpdate(new SexUpdater(this, edited));
                manager.requestAccountUpdate(new DeptUpdater(this, edited));
                manager.requestAccountUpdate(new ContactUpdater(this, edited));
                refreshAllViews();
            }
            // Edit results are consumed here and never reach the superclass; every other request
            // code goes on to it.
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** Upload progress of the avatar, shown over it. */
    @Override
    public void onUploadProgress(int progress) {
        // A null activity means the fragment is detached, and the progress is then dropped.
        if (getActivity() == null) {
            return;
        }
        setAvatarProgress(this, View.VISIBLE);
        // The avatar row stops taking clicks while the overlay is up, so no second pick starts
        // during an upload.
        avatarView.setClickable(false);
        // Only the percentage text is set on the UI thread, through ProgressTextUpdater.
        getActivity().runOnUiThread(new ProgressTextUpdater(this, progress));
    }

    /** The upload ended: the message is shown and, when it succeeded, the new picture too. */
    @Override
    public void showToast(String msg, boolean isSuccess) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new ForwardController2(this, msg, isSuccess));
    }

    @Override
    public Loader<Result> onCreateLoader(int id, Bundle args) {
        // The Bundle from loadUnitAccount carries the request address under "url";
        // UnitAccountListener handles the finished request.
        DataLoader loader = new DataLoader(getActivity(), args);
        loader.setOnCompleteListener(new UnitAccountListener(this));
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Result> loader, Result result) {
        // The loader is destroyed once it delivers, so loadUnitAccount can always start a fresh
        // request under the same id.
        getLoaderManager().destroyLoader(loader.getId());
        // Only a status of 1 with a UnitAccountData payload replaces the stored data; the two rows
        // are refreshed either way, falling back to the account when nothing has loaded yet.
        if (result != null && result.getStatus() == 1 && result.getData() instanceof UnitAccountData) {
            unitAccountData = (UnitAccountData) result.getData();
        }
        refreshSignStatus();
        refreshUnit();
    }

    @Override
    public void onLoaderReset(Loader<Result> loader) {
    }

    private void loadUnitAccount() {
        Bundle args = new Bundle();
        args.putString("url", ApiUrls.unitUrl(getActivity()));
        // initLoader reuses an existing loader with the same id and would hand back its old
        // result, so any earlier one is destroyed first.
        getLoaderManager().destroyLoader(LOADER_UNIT_ACCOUNT);
        getLoaderManager().initLoader(LOADER_UNIT_ACCOUNT, args, this);
    }

    private void loadFlowers() {
        Account account = AccountManager.getInstance().getCurrentAccount();
        // The user's uid is passed for both of the first two id parameters, and FlowerListener
        // receives the counts.
        FlowerManager.getInstance().fetchUserFlowers(getActivity(), getLoaderManager(),
                account.getUid(), account.getUid(), account.getPuid(), new FlowerListener(this));
    }

    private void refreshAllViews() {
        // tvName stands for all the views: it is null until onCreateView has run.
        if (tvName == null) {
            return;
        }
        Account account = AccountManager.getInstance().getCurrentAccount();
        tvName.setText(account.getName());
        // Sex 1 shows male and 0 female; any other value, for example 2 or -1, shows unknown.
        tvSex.setText(account.getSex() == 1 ? R.string.person_profile_male
                : account.getSex() == 0 ? R.string.person_profile_female : R.string.person_profile_unknown);
        tvDept.setText(account.getDept());
        tvPhone.setText(account.getPhone());
        tvEmail.setText(account.getEmail());
        reloadAvatar();
        refreshUnit();
        refreshSignStatus();
    }

    private void refreshUnit() {
        if (tvUnit == null) {
            return;
        }
        Account account = AccountManager.getInstance().getCurrentAccount();
        // The trusted unit name from the loaded data wins; while that data is missing or has no
        // name, the account's school name is shown.
        if (unitAccountData != null && unitAccountData.getTrustunitname() != null) {
            tvUnit.setText(unitAccountData.getTrustunitname());
        } else {
            tvUnit.setText(account.getSchoolname());
        }
    }

    private void refreshSignStatus() {
        if (tvSignStatus == null) {
            return;
        }
        // Loaded unit data takes precedence over the account's own flag; only 1 counts as
        // certified, so 0, 2 or -1 all show not certified.
        int certify = unitAccountData != null ? unitAccountData.getIsCertify()
                : AccountManager.getInstance().getCurrentAccount().getIsCertify();
        tvSignStatus.setText(certify == 1 ? R.string.person_profile_certified : R.string.person_profile_not_certified);
    }

    private void reloadAvatar() {
        String pic = AccountManager.getInstance().getCurrentAccount().getPic();
        // Glide is only started while the image view exists and the fragment has an activity.
        if (ivAvatar != null && getActivity() != null) {
            Glide.with(this).load(pic).into(ivAvatar);
        }
    }

    /**
     * These static accessors give helper listeners outside the class access to private views,
     * fields and methods of a given fragment.
     */
    public static Activity getHostActivity(PersonProfileFragment fragment) {
        return fragment.getActivity();
    }

    public static View getAvatarView(PersonProfileFragment fragment) {
        return fragment.avatarView;
    }

    public static TextView getAvatarProgressText(PersonProfileFragment fragment) {
        return fragment.tvAvatarProgress;
    }

    public static View getGuideView(PersonProfileFragment fragment) {
        return fragment.guideView;
    }

    public static CustomDialog getOrgIdDialog(PersonProfileFragment fragment) {
        return fragment.orgIdDialog;
    }

    public static UserProfile getUserProfile(PersonProfileFragment fragment) {
        return fragment.userProfile;
    }

    public static void setAvatarProgress(PersonProfileFragment fragment, int visibility) {
        // Assumes onCreateView has already run, because avatarProgress is null before then.
        fragment.avatarProgress.setVisibility(visibility);
    }

    public static void reloadAvatarOf(PersonProfileFragment fragment) {
        fragment.reloadAvatar();
    }

    public static void reloadUserDetail(PersonProfileFragment fragment) {
        // getLoaderManager and getActivity need an attached fragment, so reloads requested after
        // detachment are dropped.
        if (fragment.isAdded()) {
            fragment.loadUnitAccount();
            fragment.loadFlowers();
        }
    }

    public static void refreshSignStatusOf(PersonProfileFragment fragment) {
        fragment.refreshSignStatus();
    }

    public static void refreshAllViewsOf(PersonProfileFragment fragment) {
        fragment.refreshAllViews();
    }

    public static void updateFlowerDataOf(PersonProfileFragment fragment, UserFlowerData data) {
        // A null tvFlowerPv means the views do not exist yet; a null data set leaves the old
        // counts in place.
        if (data == null || fragment.tvFlowerPv == null) {
            return;
        }
        fragment.tvFlowerPv.setText(String.valueOf(data.getPv()));
        fragment.tvNoteCount.setText(String.valueOf(data.getNoteCount()));
        fragment.tvFollowCount.setText(String.valueOf(data.getFolowCount()));
        fragment.tvSubCount.setText(String.valueOf(data.getSubCount()));
    }

    /** The unit page of the web app, where the user changes the unit of the account. */
    public static void openUnitPageFor(PersonProfileFragment fragment) {
        if (fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), com.elnoren.mobile.webapp.ui.WebAppViewerActivity.class);
        com.elnoren.mobile.webapp.WebViewerParams params = new com.elnoren.mobile.webapp.WebViewerParams();
        params.setUrl(ApiUrls.unitUrl(fragment.getActivity()));
        params.setUseClientTool(1);
        // The cast selects the Parcelable overload of putExtra, the form the viewer is given its
        // parameters in.
        intent.putExtra("webViewerParams", (android.os.Parcelable) params);
        fragment.startActivity(intent);
    }

    /** The face collection ended: on success the avatar made from it is shown. */
    public static void handleFaceCollectionResult(PersonProfileFragment fragment, Result result) {
        if (!fragment.isAdded()) {
            return;
        }
        // Only status 1 reloads the avatar; the server message, when there is one, is shown
        // whatever the status.
        if (result.getStatus() == 1) {
            fragment.reloadAvatar();
        }
        if (result.getMessage() != null) {
            app.common.util.ToastUtils2.showToast(fragment.getActivity(), result.getMessage());
        }
    }

    /** A platform account was authorized: its name is shown on the binding row. */
    public static void handleShareAuthOf(PersonProfileFragment fragment, SHARE_MEDIA platform, Map<String, String> data) {
        // Platforms other than WeChat are ignored, and the account name comes from the "name"
        // entry of the returned map.
        if (platform == SHARE_MEDIA.WEIXIN && data != null && fragment.tvWechat != null) {
            fragment.tvWechat.setText(data.get("name"));
        }
    }
}
