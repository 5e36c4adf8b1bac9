/*
 * Runs a group's info page. onCreateView reads the group from the arguments, wires the header,
 * footer, buttons and member adapter to their listeners, shows the group and starts the member
 * load. Every request goes through the LoaderManager under a fixed id. Members and member removal
 * share one callback, and a successful removal triggers a fresh member load. Group info, join,
 * quit and disband share GroupCallbacks, which either redraw the header and buttons or finish the
 * activity with an isQuit result. The static methods let the separate listener classes reach the
 * fragment's state, and the popup menu is faded in by showMenu and faded out by hideMenu.
 */
package app.group.listener2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupAuth;
import com.elnoren.mobile.group.GroupMember;
import com.elnoren.mobile.group.ui.GroupAvatar;
import com.elnoren.mobile.group.ui.GroupMemberActivity;
import com.elnoren.mobile.group.ui.GroupNameEditActivity;
import com.elnoren.mobile.group.ui.HeaderGroupProfile;
import com.elnoren.mobile.group.ui.ViewGroupInfoFooter;
import com.elnoren.mobile.group.ui.ViewGroupInfoHeader;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.loader.ListData;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.to.TData;

import java.util.ArrayList;
import java.util.List;

/**
 * A group's info page (the group parceled under "groupInfo" in the arguments): its header and footer, the
 * members four to a row (a manager can switch on their removal), the join button, the quit or disband dialog
 * and a small view-mode popup menu.
 */
public class GroupFragment extends Fragment {

    /**
     * Each id is destroyed before it is used again, so a new request under an id replaces the old
     * one. The ids must stay distinct within this fragment's LoaderManager.
     */
    public static final int LOADER_QUIT = 65443;
    public static final int LOADER_DISMISS = 65444;
    public static final int LOADER_GROUP_INFO = 65440;
    public static final int LOADER_JOIN = 65450;
    public static final int LOADER_MEMBERS = 65441;
    public static final int LOADER_REMOVE_MEMBER = 65446;
    /**
     * The member request asks for this many members. loadMembers always sends the same fixed
     * arguments, so no later page is fetched here.
     */
    public static final int MEMBER_PAGE_SIZE = 100;

    /**
     * Null when the arguments carry no group; showGroup, loadMembers and reloadGroup then return
     * at once. Join, quit, disband, edit and member removal expect it to be set.
     */
    public Group group;
    public Handler handler = new Handler();
    /**
     * Set only through setAnimating. While it is true, hideMenu returns at once, so a second fade
     * cannot start over a running one.
     */
    public boolean animating;
    public boolean needRefresh;
    public int pageIndex;
    /**
     * Written by setViewMode and by onOptionSelected; the latter also reloads the group info.
     */
    public int viewMode;
    public String logoPath;
    public PopupWindow popup;
    public AsyncTask uploadTask;
    public View loadingView;
    public View progressWait;
    public HeaderGroupProfile profileHeader;
    public GroupAvatar avatarView;
    public ViewGroupInfoHeader header;
    public ViewGroupInfoFooter footer;
    public TextView joinButton;
    public TextView quitButton;
    public LinearLayout membersLayout;
    public TextView memberDeleteView;
    /**
     * Members grouped four to a row. The adapter was given this same list, so the list is cleared
     * and refilled in place and never replaced.
     */
    public final List<GroupMember[]> memberRows = new ArrayList<>();
    /**
     * Its deleteMode flag, flipped by the delete toggle, decides the toggle's label and whether
     * delete marks show.
     */
    public GroupMemberAdapter3 memberAdapter;

    /** Holds the popup menu's presenter, so the menu's own views can hide it. */
    public static class MenuHolder {
        public final GroupFragment presenter;

        public MenuHolder(GroupFragment presenter) {
            this.presenter = presenter;
        }
    }

    public static GroupFragment newInstance(Bundle args) {
        GroupFragment fragment = new GroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_info_page, container, false);
        Bundle args = getArguments();
        // A missing argument bundle leaves group null instead of throwing.
        group = args == null ? null : (Group) args.getParcelable("groupInfo");
        loadingView = view.findViewById(R.id.loading_view);
        progressWait = view.findViewById(R.id.pbWait);
        header = (ViewGroupInfoHeader) view.findViewById(R.id.groupInfoHeader);
        footer = (ViewGroupInfoFooter) view.findViewById(R.id.groupInfoFooter);
        profileHeader = (HeaderGroupProfile) view.findViewById(R.id.headerProfile);
        // The avatar is taken from the profile header, so both fields refer to the same view.
        avatarView = profileHeader.avatar;
        joinButton = (TextView) view.findViewById(R.id.btnJoin);
        quitButton = (TextView) view.findViewById(R.id.btnQuit);
        membersLayout = (LinearLayout) view.findViewById(R.id.llMembers);
        memberDeleteView = (TextView) view.findViewById(R.id.tvMemberDelete);
        memberAdapter = new GroupMemberAdapter3(getActivity(), memberRows);
        memberAdapter.setListener(new ReplyCallbackAdapter2(this));
        memberDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the adapter's delete mode and rebuilds the rows, so the marks and
                // the label change together.
                setMemberDeleteMode(GroupFragment.this, !memberAdapter.deleteMode);
            }
        });
        view.findViewById(R.id.btnLeft).setOnClickListener(new BackButtonClickListener(this));
        view.findViewById(R.id.btnRight).setOnClickListener(new MenuClickListener());
        joinButton.setOnClickListener(new GroupJoinClickListener(this));
        quitButton.setOnClickListener(new QuitGroupClickListener(this));
        header.setCallback(new GroupInfoHeaderCallback(this));
        footer.setFooterListener(new ClearDialogController(this));
        // Both run before the view is returned. With no group, both return at once and the page is
        // left unfilled.
        showGroup();
        loadMembers();
        return view;
    }

    /** The group's members, shown four to a row. */
    private void loadMembers() {
        if (group == null) {
            return;
        }
        Bundle args = new Bundle();
        // Members are asked for by the group's id and bbsid on behalf of the current account's
        // puid.
        args.putString("url", ApiUrls.getCircleMembersUrl(group.getId(), group.getBbsid(),
                AccountManager.getInstance().getCurrentAccount().getPuid(), "", "", 1, MEMBER_PAGE_SIZE));
        requestMembers(LOADER_MEMBERS, args);
    }

    private void requestMembers(int id, Bundle args) {
        // Destroying first makes initLoader build a new loader with these arguments, instead of
        // returning the result of an earlier loader with the same id.
        getLoaderManager().destroyLoader(id);
        getLoaderManager().initLoader(id, args, new LoaderManager.LoaderCallbacks<Result>() {
            @Override
            public Loader<Result> onCreateLoader(int loaderId, Bundle bundle) {
                DataLoader loader = new DataLoader(getActivity(), bundle);
                loader.setOnCompleteListener(new DataLoader.OnCompleteListener() {
                    @Override
                    public void onCompleteInBackground(Context context, int loaderId, Result result) {
                        // Parsing runs on the loader's background thread. The members id parses a
                        // GroupMember list; any other id, here member removal, parses only a
                        // result status.
                        if (loaderId == LOADER_MEMBERS) {
                            DataParser.parseList(context, result, GroupMember.class);
                        } else {
                            DataParser.parseResultStatus(context, result);
                        }
                    }
                });
                return loader;
            }

            @Override
            public void onLoadFinished(Loader<Result> loader, Result result) {
                int loaderId = loader.getId();
                // The loader is destroyed once its result arrives, so the same result is not
                // delivered a second time.
                getLoaderManager().destroyLoader(loaderId);
                // Status 1 means success. Any other status shows the server's message and leaves
                // the member rows unchanged.
                if (result.getStatus() != 1) {
                    ToastUtils2.showMessage(getActivity(), result.getMessage());
                    return;
                }
                if (loaderId == LOADER_MEMBERS) {
                    // The cast relies on the background parse having put a ListData of GroupMember
                    // into the result.
                    showMembers(((ListData<GroupMember>) result.getData()).getList());
                } else {
                    // A successful removal reloads the whole member list instead of editing the
                    // rows locally.
                    loadMembers();
                }
            }

            @Override
            public void onLoaderReset(Loader<Result> loader) {
            }
        });
    }

    private void showMembers(List<GroupMember> members) {
        memberRows.clear();
        // Chunks of four: 9 members give rows [0..3], [4..7] and [8, null, null, null]. Trailing
        // slots in the last row stay null.
        for (int i = 0; i < members.size(); i += 4) {
            GroupMember[] row = new GroupMember[4];
            for (int j = 0; j < 4 && i + j < members.size(); j++) {
                row[j] = members.get(i + j);
            }
            memberRows.add(row);
        }
        GroupAuth auth = group.getGroupAuth();
        // Only a delMem right of 1 sets adapter mode 1 and shows the delete toggle. Missing rights
        // give mode 0 and a hidden toggle.
        boolean canRemove = auth != null && auth.getDelMem() == 1;
        memberAdapter.setMode(canRemove ? 1 : 0);
        memberDeleteView.setVisibility(canRemove ? View.VISIBLE : View.GONE);
        bindMembers();
    }

    /** The page scrolls as a whole, so the member rows are laid in a plain column. */
    private void bindMembers() {
        memberAdapter.notifyDataSetChanged();
        memberDeleteView.setText(memberAdapter.deleteMode ? R.string.group_member_delete_done : R.string.group_member_delete);
        // All row views are rebuilt each time with no view reuse, because getView is passed null.
        membersLayout.removeAllViews();
        for (int i = 0; i < memberAdapter.getCount(); i++) {
            membersLayout.addView(memberAdapter.getView(i, null, membersLayout));
        }
    }

    /** Shows or hides the members' delete marks. */
    public static void setMemberDeleteMode(GroupFragment owner, boolean deleteMode) {
        owner.memberAdapter.setDeleteMode(deleteMode);
        owner.bindMembers();
    }

    private void showGroup() {
        if (group == null) {
            return;
        }
        header.setGroupInfo(group);
        profileHeader.setGroup(group, true);
        // A status_join of 1 means joined, and then only quit shows. Any other value shows only
        // join.
        joinButton.setVisibility(group.getStatus_join() == 1 ? View.GONE : View.VISIBLE);
        quitButton.setVisibility(group.getStatus_join() == 1 ? View.VISIBLE : View.GONE);
    }

    private class MenuClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showMenu(v);
        }
    }

    /** The view-mode menu: list mode, the default order and cancel; a tap outside closes it. */
    public void showMenu(View anchor) {
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.popup_group_view_mode, null);
        // Sized MATCH_PARENT both ways and focusable, so the popup covers the page and takes the
        // touches.
        popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        content.setOnClickListener(new InnerClickListener(new MenuHolder(this)));
        content.findViewById(R.id.tvModeList).setOnClickListener(new PopupDismissClick(this, popup));
        content.findViewById(R.id.tvModeDefault).setOnClickListener(new PopupResetClickListener(this, popup));
        content.findViewById(R.id.tvCancel).setOnClickListener(new PopupCloseClickListener2(this, popup));
        content.findViewById(R.id.vOutside).setOnClickListener(new PopupDismissClickListener7(this, popup));
        // Dropped below the anchor, which is the right title button when MenuClickListener calls
        // this.
        popup.showAsDropDown(anchor);
        // Fades the content in over 200 ms; hideMenu mirrors this with a 200 ms fade out.
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(200);
        content.startAnimation(animation);
    }

    /** Fades the menu out; its dismissal follows once the animation ends. */
    public void hideMenu() {
        // There is nothing to hide without a showing popup, and a fade that is already running is
        // not restarted.
        if (popup == null || !popup.isShowing() || animating) {
            return;
        }
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(200);
        animation.setAnimationListener(new AnimationEndListener(this));
        popup.getContentView().startAnimation(animation);
    }

    public void openGroupMembers() {
        Intent intent = new Intent(getActivity(), GroupMemberActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("groupInfo", group);
        intent.putExtra("args", bundle);
        startActivity(intent);
    }

    public void refresh() {
        // Group info and members reload as two independent loads under different ids.
        reloadGroup();
        loadMembers();
    }

    private void reloadGroup() {
        if (group == null) {
            return;
        }
        getLoaderManager().destroyLoader(LOADER_GROUP_INFO);
        // The full loading view stays up until GroupCallbacks receives any result, success or
        // failure.
        loadingView.setVisibility(View.VISIBLE);
        Bundle bundle = new Bundle();
        bundle.putString("url", ApiUrls.getCircleUrl(group.getId(), group.getBbsid(),
                AccountManager.getInstance().getCurrentAccount().getPuid(), 256));
        getLoaderManager().initLoader(LOADER_GROUP_INFO, bundle, new GroupCallbacks(Group.class));
    }

    private void runGroupRequest(int id, String url) {
        getLoaderManager().destroyLoader(id);
        // Join, quit and disband show the small progress view, not the full loading view.
        progressWait.setVisibility(View.VISIBLE);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        getLoaderManager().initLoader(id, bundle, new GroupCallbacks(String.class));
    }

    /**
     * Shared by group info, join, quit and disband. The type tells the loader what to parse: Group
     * for the info, String for the others.
     */
    private class GroupCallbacks implements LoaderManager.LoaderCallbacks<TData> {
        private final Class type;

        GroupCallbacks(Class type) {
            this.type = type;
        }

        @Override
        public Loader<TData> onCreateLoader(int id, Bundle args) {
            return new DepDataLoader(getActivity(), args, type, false);
        }

        @Override
        public void onLoadFinished(Loader<TData> loader, TData data) {
            int id = loader.getId();
            // Both progress views are hidden whatever the id, because either one may have been
            // shown.
            getLoaderManager().destroyLoader(id);
            loadingView.setVisibility(View.GONE);
            progressWait.setVisibility(View.GONE);
            // A null result, or a result code other than 1, is a failure. The server's error text
            // is shown, or the loading_failed string when there is none.
            if (data == null || data.getResult() != 1) {
                String msg = data == null ? null : data.getErrorMsg();
                ToastUtils2.showMessage(getActivity(), msg == null ? getString(R.string.loading_failed) : msg);
                return;
            }
            if (id == LOADER_GROUP_INFO) {
                // A success that carries no data keeps the current group but still redraws it.
                if (data.getData() != null) {
                    group = (Group) data.getData();
                }
                showGroup();
                return;
            }
            if (id == LOADER_JOIN) {
                // The join is recorded locally, so the buttons switch to quit without another
                // request.
                group.setStatus_join(1);
                ToastUtils2.showMessage(getActivity(), data.getMsg());
                showGroup();
                return;
            }
            // Quit or disband: the group is left, the caller learns it from the result.
            group.setStatus_join(0);
            ToastUtils2.showMessage(getActivity(), data.getMsg());
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isQuit", true);
            intent.putExtra("data", bundle);
            // The isQuit flag sits in a bundle under data, not directly in the intent.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }

        @Override
        public void onLoaderReset(Loader<TData> loader) {
        }
    }

    private void joinGroup() {
        // Joining sends the current account's puid; quitting sends its uid instead.
        runGroupRequest(LOADER_JOIN, ApiUrls.joinCircleAsTypeUrl(
                AccountManager.getInstance().getCurrentAccount().getPuid(), group.getId()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these request codes reload the group; 65281 is the code openEdit uses.
        if (resultCode == Activity.RESULT_OK && (requestCode == 65281 || requestCode == 65297 || requestCode == 65329)) {
            reloadGroup();
        }
    }

    public static Handler getHandler(GroupFragment owner) {
        return owner.handler;
    }

    public static void setAnimating(GroupFragment owner, boolean animating) {
        owner.animating = animating;
    }

    /**
     * These context getters all return the host activity, which is null once the fragment is
     * detached.
     */
    public static Activity getHostActivity(GroupFragment owner) {
        return owner.getActivity();
    }

    public static Context getActivityContext(GroupFragment owner) {
        return owner.getActivity();
    }

    public static Context getHostContext(GroupFragment owner) {
        return owner.getActivity();
    }

    public static Context getContext(GroupFragment owner) {
        return owner.getActivity();
    }

    public static Group getGroup(GroupFragment owner) {
        return owner.group;
    }

    /** The group's rights; a dismiss value of 1 lets the user disband the group rather than quit it. */
    public static GroupAuth getGroupInfo(GroupFragment owner) {
        return owner.group == null ? null : owner.group.getGroupAuth();
    }

    /**
     * Returns the same rights object as getGroupInfo.
     */
    public static GroupAuth getDismissConfig(GroupFragment owner) {
        return getGroupInfo(owner);
    }

    public static PopupWindow getPopup(GroupFragment owner) {
        return owner.popup;
    }

    public static void openMembers(GroupFragment owner) {
        owner.openGroupMembers();
    }

    public static void openEdit(GroupFragment owner) {
        Intent intent = new Intent(owner.getActivity(), GroupNameEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("groupInfo", owner.group);
        intent.putExtra("args", bundle);
        // Started for a result, so a confirmed edit comes back through onActivityResult and
        // reloads the group.
        owner.startActivityForResult(intent, 65281);
    }

    public static void quitGroup(GroupFragment owner) {
        // Quit and disband differ in URL and in account id: quit sends the uid, disband the puid.
        // Both end the same way in GroupCallbacks.
        owner.runGroupRequest(LOADER_QUIT, ApiUrls.quitCircleAltUrl(
                AccountManager.getInstance().getCurrentAccount().getUid(), owner.group.getId()));
    }

    public static void dismissGroup(GroupFragment owner) {
        owner.runGroupRequest(LOADER_DISMISS, ApiUrls.quitCircleToCreatorUrl(
                AccountManager.getInstance().getCurrentAccount().getPuid(), owner.group.getId()));
    }

    public static void reloadGroup(GroupFragment owner) {
        owner.reloadGroup();
    }

    public static void setNeedRefresh(GroupFragment owner, boolean needRefresh) {
        owner.needRefresh = needRefresh;
    }

    public static void setPageIndex(GroupFragment owner, int pageIndex) {
        owner.pageIndex = pageIndex;
    }

    /**
     * Sends the join request through joinGroup.
     */
    public static void toggleCheck(GroupFragment owner) {
        owner.joinGroup();
    }

    public static View getLoadingView(GroupFragment owner) {
        return owner.loadingView;
    }

    public static AsyncTask getUploadTask(GroupFragment owner) {
        return owner.uploadTask;
    }

    public static GroupAvatar getAvatarView(GroupFragment owner) {
        return owner.avatarView;
    }

    public static String getLogoPath(GroupFragment owner) {
        return owner.logoPath;
    }

    public static HeaderGroupProfile getProfileHeader(GroupFragment owner) {
        return owner.profileHeader;
    }

    /** Crops the picked image to a square of the given size; the result comes back under requestCode. */
    public static void startCrop(GroupFragment owner, String uri, int size, int requestCode) {
        // A 1:1 aspect with equal outputX and outputY gives a square of size by size pixels. The
        // output is written back over the uri the image came from.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.parse(uri), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(uri));
        owner.startActivityForResult(intent, requestCode);
    }

    /**
     * Entry point for the popup's own listeners to fade the menu out.
     */
    public static void hideMenu(GroupFragment presenter) {
        presenter.hideMenu();
    }

    public static void setViewMode(GroupFragment owner, int viewMode) {
        owner.viewMode = viewMode;
    }

    public static void onOptionSelected(GroupFragment owner, int option) {
        // Stores the chosen mode and reloads the group info; the member list is not reloaded.
        owner.viewMode = option;
        owner.reloadGroup();
    }

    /** A member's delete mark was tapped (index is his place in the rows): he is taken out of the group. */
    public static void handleMemberAction(GroupFragment owner, String uid, int index) {
        Bundle args = new Bundle();
        // The request carries the group id, the current account's uid and the member's uid. Its
        // success reloads the members under LOADER_MEMBERS.
        args.putString("url", ApiUrls.buildDelCmemsUrl(owner.group.getId(),
                AccountManager.getInstance().getCurrentAccount().getUid(), uid));
        owner.requestMembers(LOADER_REMOVE_MEMBER, args);
    }
}
