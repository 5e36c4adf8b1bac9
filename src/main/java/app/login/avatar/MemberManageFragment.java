/*
 * Screen for one contact. The profile from the arguments is shown at once, then a fresh profile
 * and the flower figures are loaded, and clicks lead through confirm dialogs to server changes.
 * Every server change goes through startStatusLoader with a StatusCallback that carries the
 * action: 0 or 1 for the new hide flag, -1 for removal. A good status either updates currentUser
 * and the views, or removes the contact locally and closes the activity. The static helpers give
 * listener classes access to fields and views.
 */
package app.login.avatar;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.common.dialog.CustomDialog;
import app.common.util.ToastUtils2;
import app.contacts.ContactManager;
import app.flower.detail.FlowerManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.UserProfile;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.mobile.resource.flower.UserFlowerData;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.MsgLoader;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.to.TMsg;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Manages one contact, given as the UserProfile under "user": shows the name and the flower
 * counts, and offers hiding the contact's updates, removing the contact and putting it on the
 * chat blacklist. Each server change shows the please-wait view until it returns.
 */
@NBSInstrumented
public class MemberManageFragment extends Fragment implements View.OnClickListener {

    /**
     * The UserProfile must be passed under this key; onCreate reads it without a check.
     */
    public static final String ARG_USER = "user";
    /**
     * Two fixed ids keep the profile load and the status change apart in this fragment's
     * LoaderManager.
     */
    public static final int LOADER_PROFILE = 0xF101;
    public static final int LOADER_STATUS = 0xF102;
    /** Options of the options dialog. */
    public static final int OPTION_REMOVE = 1;
    /**
     * chooseOption treats any value other than OPTION_REMOVE as the hide option.
     */
    public static final int OPTION_SHIELD = 2;

    /**
     * Starts as the argument profile and is replaced by the loaded one; its isShield value is the
     * hide flag that is shown and toggled.
     */
    public UserProfile currentUser;
    /**
     * Null until flower data arrives; refreshUi leaves the flower text alone while it is null.
     */
    public UserFlowerData flowerData;
    public UserFlower flower;
    public TextView nameView;
    public TextView flowerView;
    public TextView shieldView;
    public View progressView;
    public TextView loadingText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails if the fragment was created without arguments.
        currentUser = (UserProfile) getArguments().getSerializable(ARG_USER);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_manage, container, false);
        nameView = (TextView) view.findViewById(R.id.tv_member_name);
        flowerView = (TextView) view.findViewById(R.id.tv_member_flower);
        shieldView = (TextView) view.findViewById(R.id.tv_member_shield);
        progressView = view.findViewById(R.id.member_loading);
        loadingText = (TextView) view.findViewById(R.id.tv_member_loading);
        view.findViewById(R.id.btn_member_more).setOnClickListener(this);
        view.findViewById(R.id.btn_member_blacklist).setOnClickListener(this);
        shieldView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The please-wait view starts hidden; it is only meant to show while a change runs.
        progressView.setVisibility(View.GONE);
        // Shows the argument profile right away, before anything has loaded.
        refreshUi(this);
        Bundle args = new Bundle();
        // The loader reads its address from the "url" entry of the bundle.
        args.putString("url", ApiUrls.getUserInfoUrl(getActivity(), currentUser.getPuid(), currentUser.getUid()));
        // initLoader keeps an existing loader with this id, so running this step again while the
        // load is still going does not start a second load.
        getLoaderManager().initLoader(LOADER_PROFILE, args, new ProfileCallback(this));
        FlowerManager.getInstance().fetchUserFlowers(getActivity(), getLoaderManager(), currentUser.getUid(),
                currentUser.getUid(), currentUser.getPuid(), new FlowerDataListener(this));
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls wrap the whole handler and must stay paired.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btn_member_more) {
            showViewDialog(this, v);
        } else if (id == R.id.tv_member_shield) {
            // The hide row skips the options dialog and goes straight to the confirm step.
            chooseOption(this, OPTION_SHIELD);
        } else if (id == R.id.btn_member_blacklist) {
            // Blacklisting asks first, naming the contact in the message.
            CustomDialog dialog = new CustomDialog(getActivity());
            dialog.setMessageText(getString(R.string.member_manage_blacklist_confirm, currentUser.getName()));
            dialog.setCancelButton(R.string.cancel, new DismissDialogListener(this));
            dialog.setOkButton(R.string.member_manage_blacklist, new BlacklistConfirmListener(this));
            dialog.show();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /** The options dialog of the contact: remove it. */
    public static void showViewDialog(MemberManageFragment host, View anchorView) {
        CustomDialog dialog = new CustomDialog(host.getActivity());
        dialog.setMessageText(host.currentUser.getName());
        dialog.setOkButton(R.string.member_manage_remove, new ChooseOptionListener(host));
        dialog.setCancelButton(R.string.cancel, new DialogDismissListener(host, dialog));
        dialog.show();
    }

    /** Asks again before the chosen option is carried out; cancel goes back to the options. */
    public static void chooseOption(MemberManageFragment host, int option) {
        CustomDialog dialog = new CustomDialog(host.getActivity());
        // The anchor is the more button, or null once the view is gone.
        View anchor = host.getView() == null ? null : host.getView().findViewById(R.id.btn_member_more);
        if (option == OPTION_REMOVE) {
            dialog.setMessageText(host.getString(R.string.member_manage_remove_confirm, host.currentUser.getName()));
            dialog.setOkButton(R.string.member_manage_remove, new ConfirmRemoveListener(host));
        } else {
            // Toggles the flag: a contact now hidden (1) is offered showing (0), and any other
            // value is offered hiding (1); the message matches that direction.
            int shield = host.currentUser.getIsShield() == 1 ? 0 : 1;
            dialog.setMessageText(host.getString(shield == 1 ? R.string.member_manage_shield_confirm
                    : R.string.member_manage_unshield_confirm, host.currentUser.getName()));
            dialog.setOkButton(R.string.ok, new ConfirmActionListener(host, shield));
        }
        // The same cancel listener serves both confirm kinds and is given the anchor found above.
        dialog.setCancelButton(R.string.cancel, new ShowViewDialogListener(host, anchor));
        dialog.show();
    }

    /** Sets whether the contact's updates are hidden (action 1) or shown (action 0). */
    public static void applyAction(MemberManageFragment host, String uid, int action) {
        String url = ApiUrls.updateShieldingUserUrl(AccountManager.getInstance().getCurrentAccount().getUid(),
                uid, host.currentUser.getPuid(), action);
        // StatusCallback gets the action, so its success step can set the new flag without reading
        // it back.
        host.startStatusLoader(url, new StatusCallback(host, action));
    }

    /** Removes the contact on the server; the local contact list follows on success. */
    public void removeMember(UserProfile user) {
        String url = ApiUrls.getRemoveContactUrl(getActivity(), user.getPuid(), user.getUid());
        // -1 tells StatusCallback that success means a removal rather than a flag change.
        startStatusLoader(url, new StatusCallback(this, -1));
    }

    private void startStatusLoader(String url, StatusCallback callback) {
        // Destroying first is needed: initLoader with an id already in use keeps the old loader
        // and its old url, so a second change would repeat the first.
        getLoaderManager().destroyLoader(LOADER_STATUS);
        Bundle args = new Bundle();
        args.putString("url", url);
        getLoaderManager().initLoader(LOADER_STATUS, args, callback);
    }

    /** Stores a newly loaded profile and shows it. */
    public void saveUserProfile(UserProfile profile) {
        // The loaded profile replaces the whole object, including its isShield flag.
        currentUser = profile;
        refreshUi(this);
    }

    /**
     * Returns the same fragment; there is no separate presenter object.
     */
    public static MemberManageFragment getPresenter(MemberManageFragment owner) {
        return owner;
    }

    public static UserProfile getCurrentUser(MemberManageFragment host) {
        return host.currentUser;
    }

    public static Context getHostContext(MemberManageFragment host) {
        return host.getActivity();
    }

    public static void setLoading(MemberManageFragment host, int visibility) {
        // visibility is a View constant such as VISIBLE or GONE.
        host.progressView.setVisibility(visibility);
    }

    public static TextView getLoadingText(MemberManageFragment host) {
        return host.loadingText;
    }

    public static View getProgressView(MemberManageFragment host) {
        return host.progressView;
    }

    public static void updateFlowerData(MemberManageFragment host, UserFlowerData data) {
        host.flowerData = data;
    }

    public static void updateFlower(MemberManageFragment host, UserFlower flower) {
        host.flower = flower;
    }

    public static void refreshUi(MemberManageFragment host) {
        // Before onCreateView the views are null, so only the data is kept, and the refresh in
        // onActivityCreated draws it later.
        if (host.nameView == null) {
            return;
        }
        host.nameView.setText(host.currentUser.getName());
        // isShield 1 shows the hidden text; any other value, 0 included, shows the not-hidden
        // text.
        host.shieldView.setText(host.currentUser.getIsShield() == 1 ? R.string.member_manage_shielded : R.string.member_manage_not_shielded);
        if (host.flowerData != null) {
            // The label, a colon, then the pv, note, follow and sub counts joined by " / "; for
            // example 10, 2, 5 and 1 give "<label>: 10 / 2 / 5 / 1".
            host.flowerView.setText(host.getString(R.string.person_profile_flowers) + ": " + host.flowerData.getPv() + " / "
                    + host.flowerData.getNoteCount() + " / " + host.flowerData.getFolowCount() + " / "
                    + host.flowerData.getSubCount());
        }
    }

    /** Loads the contact's profile again; the new profile is saved on the main thread. */
    public static class ProfileCallback implements LoaderManager.LoaderCallbacks<TMsg<UserProfile>> {
        public final MemberManageFragment owner;

        public ProfileCallback(MemberManageFragment owner) {
            this.owner = owner;
        }

        @Override
        public Loader<TMsg<UserProfile>> onCreateLoader(int id, Bundle args) {
            // MsgLoader fetches the url from args and parses the reply into a TMsg that holds a
            // UserProfile.
            return new MsgLoader<>(owner.getActivity(), args, UserProfile.class, false);
        }

        @Override
        public void onLoadFinished(Loader<TMsg<UserProfile>> loader, TMsg<UserProfile> data) {
            // Destroyed at once, so this result is handled only once and is not delivered again
            // when the fragment restarts.
            owner.getLoaderManager().destroyLoader(loader.getId());
            // Needs result 1 and a profile; a failure stays silent and the profile already shown
            // remains.
            if (owner.isAdded() && data != null && data.getResult() == 1 && data.getMsg() != null) {
                // The update is posted to the main thread, where the views it touches must be
                // changed.
                owner.getActivity().runOnUiThread(new UserProfileUpdater(this, data.getMsg()));
            }
        }

        @Override
        public void onLoaderReset(Loader<TMsg<UserProfile>> loader) {
        }
    }

    /**
     * Result of a server change: action 0 or 1 is the new hide flag, -1 a removal. The result
     * status is parsed on the loader thread.
     */
    public static class StatusCallback implements LoaderManager.LoaderCallbacks<Result> {
        public final MemberManageFragment owner;
        public final int action;
        /**
         * Set in onCreateLoader and used in onLoadFinished, which relies on it having been made
         * first.
         */
        public ProgressLoadTask progressTask;

        public StatusCallback(MemberManageFragment owner, int action) {
            this.owner = owner;
            this.action = action;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            progressTask = new ProgressLoadTask(owner);
            // Called directly at loader creation, so the wait state begins as the request is set
            // up.
            progressTask.onPreExecute();
            DataLoader loader = new DataLoader(owner.getActivity(), args);
            loader.setOnCompleteListener(new ResultStatusListener(this));
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // Destroyed first, so the finished change is not delivered again and the id is free
            // for the next change.
            owner.getLoaderManager().destroyLoader(loader.getId());
            // The progress task is ended with the status before the result is acted on, whether it
            // succeeded or not.
            progressTask.onPostExecute(result.getStatus());
            if (result.getStatus() != 1) {
                String msg = result.getMessage();
                // A missing or empty server message falls back to the generic failure text; for
                // example, status 0 with message "" shows member_manage_failed.
                ToastUtils2.showToast(owner.getActivity(), msg == null || msg.length() == 0
                        ? owner.getString(R.string.member_manage_failed) : msg);
                return;
            }
            if (action == -1) {
                // On removal the local contact list drops currentUser and the screen closes.
                ContactManager.getInstance(owner.getActivity()).removeContactLocal(owner.currentUser.getUid(), owner.currentUser.getPuid());
                owner.getActivity().finish();
            } else {
                // The new flag is set locally only after the server has accepted it, and the shown
                // text is refreshed afterwards.
                owner.currentUser.setIsShield(action);
                new BlacklistThread(owner, action).start();
                refreshUi(owner);
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }
}
