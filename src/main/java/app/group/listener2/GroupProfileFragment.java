/*
 * Drives a group profile screen: a swipe list whose header row shows group details and switches,
 * whose body pages through members, and whose footer row starts each next page. Group info, member
 * pages and every server-side change run through the fragment's support LoaderManager, each under
 * its own fixed loader id. Each request destroys its id before initLoader, and the callbacks
 * destroy it again on finish, so the next call runs a fresh request. Paging state is shared among
 * members, lastId, lastJoinTime and pageSize. Results from editors, camera, crop, picker and chat
 * or notice screens flow back through onActivityResult into group and the header. The static
 * helpers at the end let listener classes in this package reach private members.
 */
package app.group.listener2;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.FileProvider;
import android.support.v4.content.Loader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.base.storage.CacheDirManager;
import app.lib.image.loader.ImageLoader;
import app.common.image.loader.ImageOptions;
import app.common.util.StringUtils;
import app.common.util.ToastUtils2;
import app.widget.TextMenuPopup;
import app.common.dialog.CustomDialog;
import app.common.dialog.DialogManager;
import app.contacts.loader.AttentionManager;
import app.api.urls.ApiUrls;
import app.search.BaseFragment;
import app.flower.detail.FlowerHelper;
import app.chat.forward.ForwardHelper;
import app.group.reply.ForwardPlaceholder;
import app.group.event.GroupRefreshEvent2;
import app.datalist.IntentExtras;

import com.elnoren.mobile.R;
import com.elnoren.mobile.StudyBuildConfig;
import com.elnoren.mobile.chat.ui.CreateChatOrAddMemberActivity;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupAddMemberActivity;
import com.elnoren.mobile.group.GroupAuth;
import com.elnoren.mobile.group.GroupImage;
import com.elnoren.mobile.group.GroupMember;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.group.module.MemberData;
import com.elnoren.mobile.group.topic.TopicCheckListActivity;
import com.elnoren.mobile.group.ui.FooterGroupProfile;
import com.elnoren.mobile.group.ui.GroupModifyIntroduceActivey;
import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;
import com.elnoren.mobile.group.ui.GroupScanInstructionsActivity;
import com.elnoren.mobile.group.ui.GroupTopicSettingActivity;
import com.elnoren.mobile.group.ui.HeaderGroupProfile;
import com.elnoren.mobile.group.ui.UserAvatarViewerActivity;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.SelPersonInfo;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.to.TData;
import com.fanzhou.widget.SwipeListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Built through newInstance with a Bundle that must hold a "group" parcelable. A "from" value of 1
 * puts it in search-results mode: the title bar is hidden, footer options are hidden, no group
 * info load runs, and member pages are fetched by searchContent. A value of 0 adds the search bar
 * and profile header above the list.
 */
public class GroupProfileFragment extends BaseFragment implements MemberListPanel {

    /**
     * Request codes for startActivityForResult, matched in onActivityResult, so each must differ
     * from every other REQ_ value; they are separate from loader ids, which live in the
     * LoaderManager's own space.
     */
    public final static int REQ_MODIFY_INTRO = 61417;
    public static final int REQ_CREATE_NOTICE = 61418;
    public static final int REQ_LOGIN_INFO = 61419;
    /**
     * Loader id for the follow/attention toggle; ActionResultCallbacks accepts it with the other
     * switch ids.
     */
    public static final int LOADER_ATTENTION = 61425;
    /**
     * addHeaderMember leaves the member-count label blank when memberCount is above this bound or
     * negative.
     */
    public final static int MAX_MEMBERS = 100000;
    /**
     * These labels are static and are overwritten from string resources by loadLabels on every
     * onCreateView, so all instances share the last values loaded; the literals only apply before
     * any view is created.
     */
    public static String groupInfoLabel = "小组管理";
    public static String addMemberLabel = "添加成员";
    public static String dismissGroupLabel = "解散小组";
    /**
     * Used as the crop output edge in pixels and as the default width and height in
     * buildGroupImage when the logo URL gives no size.
     */
    public final static int DEFAULT_IMAGE_SIZE = 1024; // in pixel
    public final static int THUMB_SIZE = 180; // in pixel

    public final static int STATE_ON = 1; // 开启状态
    public final static int STATE_ON_ALT = 1;
    public final static int STATE_OFF = 0; // 关闭状态

    /**
     * Loader ids; each onCreateLoader builds a loader only for the ids it recognises and returns
     * null for any other. ActionResultCallbacks accepts the ten switch ids plus
     * LOADER_LOGO_UPLOAD, so a new switch id must be added to its check as well.
     */
    public final static int LOADER_GROUP_INFO = 65440;
    public final static int LOADER_MEMBERS = 65441;
    public final static int LOADER_MEMBER_SEARCH = 65442; // 成员检索
    public final static int LOADER_QUIT = 65443; // 退出小组
    public final static int LOADER_DISMISS = 65444;   // 解散小组
    public final static int LOADER_SET_MANAGER = 65445; // 设置管理员
    public final static int LOADER_DELETE_MEMBER = 65446; // 删除成员
    public final static int LOADER_QRCODE = 65447; // 是否显示二维码
    public final static int LOADER_MEMBER_VISIBLE = 65448; // 成员是否显示
    public final static int LOADER_CHECK = 65449; // 审核
    public final static int LOADER_LOGO_UPLOAD = 65456;
    public final static int LOADER_MEMBER_TIME = 65457;
    public final static int LOADER_ACTIVITY_SHOW = 61365;
    public final static int LOADER_IS_SHOW = 65462;
    public final static int LOADER_LOCK_ADD = 65463;
    public final static int LOADER_SHOW_PIC = 65464;
    public final static int LOADER_GROUP_CHAT = 65465;

    /**
     * Request codes for activities started from this screen; REQ_TAKE_PHOTO leads to REQ_CROP,
     * which leads to the logo upload.
     */
    public final static int REQ_GROUP_EDIT = 61408;
    public final static int REQ_VALIDATE_FRIEND = 61409;
    public final static int REQ_PROFILE_EDIT = 61410;
    public final static int REQ_ADD_MEMBER = 61411;
    public final static int REQ_TAKE_PHOTO = 61412;
    public final static int REQ_PICK_IMAGE = 61413;
    public final static int REQ_CROP = 61414;
    public final static int REQ_MEMBER_SEARCH = 61415;
    public final static int REQ_CHAT_CREATE = 61416;

    /**
     * Copied from the "from" argument. 1 means search mode; 0 adds the search bar and profile
     * header; any other value shows neither but still loads group info and full member pages.
     */
    public int fromSource;
    /**
     * Defaults to an empty string and is sent only in the search-mode member URL.
     */
    public String searchContent;

    /**
     * Must be non-null after onCreateView, which finishes the host when the argument lacks it.
     * Replaced by each successful group info load and by a group returned from the profile editor.
     */
    public Group group;
    /**
     * In search mode taken from the passed group in onCreateView. Otherwise it stays null until
     * the first group info load, which stores a non-null value, using an empty GroupAuth when the
     * server sends none. getMenuOptions and showAvatarOptions dereference it, so they depend on
     * that load having finished.
     */
    public GroupAuth groupAuth;
    /**
     * Taken from the group's mem_count on each group info load and lowered by one on each local
     * removal; shown in the summary row built by addHeaderMember.
     */
    public int memberCount;
    public View rootView;
    public Button leftButton;
    public TextView titleView;
    public Button rightButton;
    public HeaderGroupProfile headerProfile;
    public FooterGroupProfile footerProfile;
    public SwipeListView listView;
    /**
     * loadingView covers the first group load and manager changes. loadingView2 covers reloads,
     * quit, dismiss, deletes, switches and uploads. reloadView appears only when group info fails,
     * and it becomes the retry button.
     */
    public View loadingView;
    public View loadingView2;
    public View reloadView;
    public RelativeLayout emptyTipView;
    public GroupMemberAdapter2 adapter;

    /**
     * Starts at 5 so the first page is small and becomes 20 after the first successful member
     * page; search mode starts at 20, and notifyReload sets it back to 5. loadMembers uses it to
     * work out the page number, so changing it mid-paging shifts the page the next request asks
     * for.
     */
    public int pageSize = 5;
    public LoaderManager mLoaderManager;
    /**
     * This instance is handed to the adapter in initView. The code only changes it in place
     * (clear, add, addAll, iterator remove), each time followed by notifyDataSetChanged. In full
     * mode index 0 holds the synthetic summary row.
     */
    public List<GroupMember> members = new ArrayList<GroupMember>();
    /**
     * Created lazily by showFlowerPanel after the first member page, so findUserFlower returns
     * null until then.
     */
    public FlowerHelper userFlowerCache;
    /**
     * Created in onCreateView before initView hands it to the adapter, queried by
     * refreshMemberList, and released in onDestroy.
     */
    public AttentionManager flowerLoader;

    /**
     * Paging cursors copied from the last member response and sent with the next request. When
     * both are blank, the next successful response is treated as a full reload.
     */
    public String lastJoinTime;
    public String lastId;
    public int lastPage;
    /**
     * Set after a successful quit or dismiss, just before the host activity is finished.
     */
    public boolean quitted;// 已退出/解散小组
    /**
     * Set after a successful delete or manager change and exposed through isMemberChanged.
     */
    public boolean memberChanged; // 当前页内是否修改过成员
    public int unusedCounter;
    /**
     * Cached in onAttach; nearly every method uses it as the Context, so the fragment must be
     * attached before any of them run.
     */
    public Activity activity;
    public ImageLoader imageFetcher = ImageLoader.getInstance();
    /**
     * Set from the crop result and read by uploadAvatar as the file to send.
     */
    public String localAvatarPath;

    /**
     * cameraFile is set by takePhoto and checked when the camera returns; cropFile is set by
     * cropImage and read when the crop returns.
     */
    public File cameraFile;
    public File cropFile;

    /**
     * Attached to every member DataLoader created by MemberListCallbacks.
     */
    public DataLoader.OnCompleteListener loadCompleteListener = new GroupMemberLoadListener(this);

    /**
     * Receives the group info response. refreshOnly is false for the first load and for onRefresh,
     * so member paging starts afterwards; it is true for reloads after edits and switches, which
     * leave members alone and push the new group to GroupManager.
     */
    class GroupInfoCallbacks implements LoaderManager.LoaderCallbacks<TData<Group>> {
        public final GroupProfileFragment fragment = GroupProfileFragment.this;
        public boolean refreshOnly;

        public GroupInfoCallbacks(boolean refreshOnly) {
            this.refreshOnly = refreshOnly;
        }

        @Override
        public Loader<TData<Group>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_GROUP_INFO) {
                // The URL comes from the "url" key set by loadGroup, and the response is parsed
                // into a Group.
                return new DepDataLoader<Group>(activity, args, Group.class, false);
            } else {
                return null;
            }
        }

        @Override
        public void onLoadFinished(Loader<TData<Group>> loader, TData<Group> result) {
            loadingView.setVisibility(View.GONE);
            loadingView2.setVisibility(View.GONE);
            // Destroying the finished loader makes the next initLoader with this id start a new
            // request instead of handing back this cached result.
            mLoaderManager.destroyLoader(LOADER_GROUP_INFO);
            if (result.getResult() == 1) {
                group = result.getData();
                groupAuth = group.getGroupAuth();
                // A missing auth object is replaced by an empty one and stored on the group, so
                // later getAddMem, getDismiss or getModifyName calls never meet null.
                if (groupAuth == null) {
                    groupAuth = new GroupAuth();
                    group.setGroupAuth(groupAuth);
                }
                adapter.setGroupAuth(group.getGroupAuth());
                memberCount = group.getMem_count();
                refreshGroupInfo();
                // startLoading on the footer begins member paging; it runs only on a first or full
                // load, so reloads keep the current member list and scroll position.
                if (!refreshOnly) {
                    footerProfile.startLoading();
                } else {
                    GroupManager.getInstance(activity).updateIfMatched(activity, group,
                            new GroupUpdateCallback(this));
                }
            } else {
                // On failure the reload view becomes a retry button and the server message is
                // shown, with a fixed fallback when the message is empty.
                reloadView.setVisibility(View.VISIBLE);
                reloadView.setOnClickListener(new EntryClickListener(this));
                String errMsg = result.getErrorMsg();
                if (StringUtils.isEmpty(errMsg)) {
                    errMsg = "小组信息获取失败";
                }
                ToastUtils2.showMessage(activity, errMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<Group>> loader) {

        }
    }

    /**
     * Receives member pages, which are requested only through loadMembers with the URL under
     * "apiUrl".
     */
    private class MemberListCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_MEMBERS) {
                DataLoader loader = new DataLoader(activity, args);
                loader.setOnCompleteListener(loadCompleteListener);
                return loader;
            } else {
                return null;
            }
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            mLoaderManager.destroyLoader(LOADER_MEMBERS);
            if (result.getStatus() == 1) {
                // The result data is cast to a member page, and a null page is treated as an empty
                // one so the code below can call getList.
                MemberData<GroupMember> memberData = (MemberData<GroupMember>) result.getData();
                if (memberData == null) {
                    memberData = new MemberData<GroupMember>();
                }
                // 全量加载
                if (StringUtils.isBlank(lastId) && StringUtils.isBlank(lastJoinTime)) {
                    // Reached when both cursors are blank, which loadMembers guarantees for page 1
                    // and notifyReload and resetMembers set up. The list is rebuilt with the
                    // summary row added before the new members, so that row stays at index 0.
                    members.clear();
                    addHeaderMember(memberData.getList());
                }
                members.addAll(memberData.getList());
                // The cursors returned by the server replace the old ones and are sent with the
                // next page request.
                lastId = memberData.getLastId();
                lastPage = memberData.getLastPage();
                lastJoinTime = memberData.getLastJoinTime();

                // In search mode an empty result removes the footer, shows the empty tip and
                // returns early, skipping the redraw, the footer state, the flower load and the
                // page size change.
                if (fromSource == 1) { // 检索部分成员调用时
                    if (members.size() <= 0) {
                        if (footerProfile != null)
                            listView.removeFooterView(footerProfile);

                        emptyTipView.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        emptyTipView.setVisibility(View.GONE);
                    }
                }

                // Order matters: the list is redrawn first, then the footer state is set, then
                // flower data is requested for every uid currently in the list.
                refreshMemberList();
                updateFooterState();

                showFlowerPanel();
                // From now on pages hold 20 members, so the next page number becomes
                // members.size() / 20 + 1.
                pageSize = 20;
            } else {
                String errMsg = result.getMessage();
                ToastUtils2.showText(activity, errMsg);
                // Load state 0 is the same state updateFooterState gives a successful full-mode
                // page.
                footerProfile.setLoadState(0);
            }
        }


        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    /**
     * Keeps the member whose removal was requested, so the matching row can be dropped locally
     * once the server confirms.
     */
    private class DeleteMemberCallbacks implements LoaderManager.LoaderCallbacks<TData<ForwardPlaceholder>> {
        public GroupMember member;

        public DeleteMemberCallbacks(GroupMember _member) {
            super();
            member = _member;
        }

        @Override
        public Loader<TData<ForwardPlaceholder>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_DELETE_MEMBER) {
                // The URL comes from the "url" key set by deleteMember.
                return new DepDataLoader<ForwardPlaceholder>(activity, args, ForwardPlaceholder.class, false);
            } else {
                return null;
            }
        }

        @Override
        public void onLoadFinished(Loader<TData<ForwardPlaceholder>> loader,
                                   TData<ForwardPlaceholder> data) {
            loadingView2.setVisibility(View.GONE);
            mLoaderManager.destroyLoader(LOADER_DELETE_MEMBER);
            if (data.getResult() == 1) {
                // On success the change is recorded for isMemberChanged, the swipe list's slide
                // state is reset, and the row with the same uid is removed.
                memberChanged = true;
                listView.resetSlide();
                removeMember(member);
            } else {
                String errMsg = data.getErrorMsg();
                ToastUtils2.showText(activity, errMsg);
            }

        }

        @Override
        public void onLoaderReset(Loader<TData<ForwardPlaceholder>> loader) {

        }
    }

    /**
     * Handles the quit response. On success the host activity is closed with a result; on failure
     * the user stays on this screen.
     */
    private class QuitGroupCallbacks implements LoaderManager.LoaderCallbacks<TData<String>> {

        @Override
        public Loader<TData<String>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_QUIT) {
                return new DepDataLoader<String>(activity, args, String.class, false);
            } else {
                return null;
            }
        }

        @Override
        public void onLoadFinished(Loader<TData<String>> loader, TData<String> data) {
            // The right button was disabled by quitGroup and is enabled again whatever the
            // outcome.
            mLoaderManager.destroyLoader(LOADER_QUIT);
            loadingView2.setVisibility(View.GONE);
            rightButton.setEnabled(true);
            if (data.getResult() == 1) { // 退出小组成功
                // On success two broadcasts go out, GroupManager.syncGroup receives the group
                // before its join status and count change locally, and the host gets RESULT_OK
                // with a "data" bundle holding isQuit true, then finishes.
                broadcastSupermarket();
                broadcastMap();
                quitted = true;
                GroupManager.getInstance(activity).syncGroup(activity, group);
                group.setStatus_join(0);
                group.setMem_count(group.getMem_count() - 1);
                ToastUtils2.showMessage(activity, data.getMsg());
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isQuit", true);
                intent.putExtra("data", bundle);
                GroupProfileFragment.this.getActivity().setResult(Activity.RESULT_OK, intent);
                GroupProfileFragment.this.getActivity().finish();
            } else { // 退出小组失败
                String errMsg = data.getErrorMsg();
                if (StringUtils.isEmpty(errMsg)) {
                    // An empty server message falls back to a string resource.
                    errMsg = activity.getString(R.string.message_quit_group_error);
                }
                ToastUtils2.showMessage(activity, errMsg);
            }

        }

        @Override
        public void onLoaderReset(Loader<TData<String>> loader) {

        }

    }

    /**
     * Handles the dismiss response with the same result contract as quitting: on success the host
     * receives isQuit true inside "data" and finishes.
     */
    private class DismissGroupCallbacks implements LoaderManager.LoaderCallbacks<TData<String>> {

        @Override
        public Loader<TData<String>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_DISMISS) {
                return new DepDataLoader<String>(activity, args, String.class, false);
            } else {
                return null;
            }
        }

        @Override
        public void onLoadFinished(Loader<TData<String>> loader, TData<String> data) {
            mLoaderManager.destroyLoader(LOADER_DISMISS);
            loadingView2.setVisibility(View.GONE);
            rightButton.setEnabled(true);
            if (data.getResult() == 1) { // 解散小组成功
                broadcastSupermarket();
                broadcastMap();
                quitted = true;
                GroupManager.getInstance(activity).syncGroup(activity, group);
                group.setStatus_join(1);
                group.setMem_count(group.getMem_count() - 1);
                ToastUtils2.showMessage(activity, data.getMsg());
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isQuit", true);
                intent.putExtra("data", bundle);
                GroupProfileFragment.this.getActivity().setResult(Activity.RESULT_OK, intent);
                GroupProfileFragment.this.getActivity().finish();
            } else {
                String errMsg = data.getErrorMsg();
                if (StringUtils.isEmpty(errMsg)) {
                    // An empty server message falls back to a string resource.
                    errMsg = activity.getString(R.string.message_dismiss_group_error);
                }
                ToastUtils2.showMessage(activity, errMsg);
            }

        }

        @Override
        public void onLoaderReset(Loader<TData<String>> loader) {

        }

    }

    /**
     * Keeps the member and the requested flag (1 appoint, 0 remove) so the local rows can be
     * updated once the server accepts.
     */
    private class SetManagerCallbacks implements LoaderManager.LoaderCallbacks<TData<GroupMember>> {
        public GroupMember member;
        public int managerFlag;

        public SetManagerCallbacks(GroupMember member, int managerFlag) {
            super();
            this.member = member;
            this.managerFlag = managerFlag;
        }

        @Override
        public Loader<TData<GroupMember>> onCreateLoader(int id, Bundle args) {
            if (id == GroupProfileFragment.LOADER_SET_MANAGER) {
                return new DepDataLoader<GroupMember>(activity, args, GroupMember.class, false);
            } else {
                return null;
            }
        }

        @Override
        public void onLoadFinished(Loader<TData<GroupMember>> loader, TData<GroupMember> data) {
            // Hides loadingView, not loadingView2, to match setManager, which showed it.
            loadingView.setVisibility(View.GONE);
            mLoaderManager.destroyLoader(LOADER_SET_MANAGER);
            if (data.getResult() == 1) {
                memberChanged = true;
                listView.resetSlide();
                // The matching row is found by uid. Both the passed member and the row get the new
                // flag, since they may be different objects. Only the first match is updated and
                // redrawn; with no match nothing is redrawn.
                for (GroupMember item : members) {
                    if (StringUtils.isEqual(item.getUid(), member.getUid())) {
                        if (this.managerFlag == 1) {
                            member.setManager(1);
                            item.setManager(1);
                        } else {
                            member.setManager(0);
                            item.setManager(0);
                        }
                        refreshMemberList();
                        break;
                    }
                }
            } else {
                String errMsg = data.getErrorMsg();
                ToastUtils2.showText(activity, errMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<GroupMember>> loader) {
        }

    }

    /**
     * One handler serves both title buttons: the left button goes back and the right button opens
     * the notice screen.
     */
    @NBSInstrumented
    private class ClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.btnLeft:
                    activity.onBackPressed();
                    break;
                case R.id.btnRight:
                    openCreateNotice();
                    break;
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Connects row actions from the adapter to the dialogs and screens of this fragment; removal
     * and manager changes always go through a confirm dialog first.
     */
    private class MemberActionListener implements GroupMemberAdapter2.MemberActionListener {

        @Override
        public void onAddFriend(GroupMember member) {
            openValidateFriend(member.getUid(), true);
        }

        @Override
        public void onRemoveMember(GroupMember member) {
            showDeleteMemberDialog(member);
        }

        @Override
        public void onDismissManager(GroupMember member) {
            showSetManagerDialog(member, 0);
        }

        @Override
        public void onMemberClick(GroupMember member) {
            openValidateFriend(member.getUid(), false);
        }

        @Override
        public void onAppointManager(GroupMember member) {
            showSetManagerDialog(member, 1);
        }


        @Override
        public UserFlower getMemberFlower(GroupMember member) {
            // The uid string is parsed to an int and then turned back into a string key for
            // FlowerHelper, so "123" looks up "123". A non-numeric uid is logged and looked up as
            // 0, and an empty uid returns null.
            String uid = member.getUid();
            if (StringUtils.isEmpty(uid)) return null;
            int uid2 = 0;
            try {
                uid2 = Integer.parseInt(uid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return findUserFlower(uid2);
        }

        @Override
        public void onRefresh() {
            // A full load: the main loading view appears, and on success the footer starts member
            // paging again.
            loadGroup(false);
        }

        public void onRankClick() {
            openRankPage();
        }
    }

    public GroupProfileFragment() {
    }

    /**
     * Return the labels last read by loadLabels, or the literal defaults if no view has been
     * created yet.
     */
    public static String getDismissLabel() {
        return dismissGroupLabel;
    }

    public static String getGroupInfoLabel() {
        return groupInfoLabel;
    }

    public static String getAddMemberLabel() {
        return addMemberLabel;
    }

    /**
     * EventBus subscriber, registered in onCreateView. It is ignored when the fragment is not
     * added. Otherwise paging goes back to its first-page state and a full group load runs, which
     * then restarts member paging.
     */
    @Subscribe
    public void notifyReload(GroupRefreshEvent2 event) {
        if (!isAdded()) {
            return;
        }
        pageSize = 5;
        lastJoinTime = "";
        lastId = "";
        members.clear();
        adapter.notifyDataSetChanged();
        loadGroup(false);
    }

    /**
     * Dispatches by request code. Most branches act only on RESULT_OK, but the camera, crop and
     * picker branches check for a file or data instead, and the login info branch redraws in every
     * case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_GROUP_EDIT) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Bundle bundle = data.getBundleExtra("data");
                    if (bundle == null) {
                        return;
                    }
                    // Only name, introduction and logo are copied onto the current group, so other
                    // fields and the auth object survive; GroupManager gets the returned group.
                    Group _group = bundle.getParcelable("group");
                    if (_group != null) {
                        GroupManager.getInstance(activity).updateIfMatched(activity, _group,
                                new GroupRenameCallback(this));

                        // 更新小组信息
                        group.setName(_group.getName());
                        group.setIntroduce(_group.getIntroduce());
                        group.setLogo_img(_group.getLogo_img());
                        headerProfile.setGroup(group, false);
                    }
                }
            }
        } else if (requestCode == REQ_VALIDATE_FRIEND) {
            if (resultCode == Activity.RESULT_OK) {
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQ_PROFILE_EDIT) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getBundleExtra("data");
                if (bundle != null) {
                    // The returned group replaces the current one. reloadStatus true triggers a
                    // reload from the server behind loadingView2; otherwise the header and footer
                    // are rebound from the returned copy.
                    boolean reloadStatus = bundle.getBoolean("reloadStatus", false);
                    Group _group = bundle.getParcelable("group");
                    if (_group != null) {
                        group = _group;
                    }
                    if (reloadStatus) {
                        loadGroup(true);
                    } else {
                        refreshGroupInfo();
                    }
                }
            }
        } else if (requestCode == REQ_ADD_MEMBER) { // 添加成员
            if (resultCode == Activity.RESULT_OK) {
                // Added members may fall anywhere in the server's order, so paging restarts from
                // the first page.
                resetMembers();
            }
        } else if (requestCode == REQ_TAKE_PHOTO) { // 拍照
            // The result code is not checked; the crop step starts only if the photo file exists.
            if (cameraFile == null || !cameraFile.exists()) {
                return;
            }
            // Crops the photo to a square DEFAULT_IMAGE_SIZE pixels on each side.
            cropImage(Uri.fromFile(cameraFile).toString(), DEFAULT_IMAGE_SIZE, REQ_CROP);
        } else if (requestCode == REQ_CROP) { // 裁剪
            if (data == null) {
                return;
            }
            // The crop writes to cropFile, so the path is built from that file, not from the
            // returned Intent.
            Uri uri = Uri.fromFile(cropFile);
            if (uri == null) {
                return;
            }
            String uriStr = uri.toString();
            String fileStr = uriStr;
            if (uriStr.startsWith("content://")) {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = activity.getContentResolver().query(Uri.parse(uriStr),
                        filePathColumn, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                        cursor.moveToFirst();
                        fileStr = cursor.getString(columnIndex);
                    }
                    cursor.close();
                }
            } else if (uriStr.startsWith("file://")) {
                fileStr = uriStr.substring(7);
            } else {
                fileStr = uriStr;
            }
            // With no usable path an error toast is shown and nothing is uploaded.
            if (fileStr == null || fileStr.trim().equals("")) {
                ToastUtils2.showMessage(activity,
                        activity.getString(R.string.message_upload_group_photo_error));
                return;
            }
            // The header shows the local file at once; the server logo URL only replaces it after
            // uploadAvatar succeeds.
            localAvatarPath = fileStr;
            File avatarFile = new File(localAvatarPath);
            headerProfile.setAvatar(avatarFile);

            uploadAvatar();
        } else if (requestCode == REQ_PICK_IMAGE) { // 相册选择
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            if (uri == null) {
                return;
            }

            // The picked image is loaded with both memory and disk caching off, and the loaded
            // result goes to ImageLoadCompleteListener.
            ImageOptions options = new ImageOptions.Builder().cacheInMemory(false).cacheOnDisk(false)
                    .build();
            imageFetcher.loadImage(uri.toString(), null, options, new ImageLoadCompleteListener(this), null);

        } else if (requestCode == REQ_MEMBER_SEARCH) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getBundleExtra("data");
                if (bundle != null) {
                    // The search screen reports whether members changed: a change restarts paging,
                    // and otherwise rows are only redrawn, for example after a friend request.
                    boolean dataChanged = bundle.getBoolean("dataChanged", false);
                    if (dataChanged) {
                        resetMembers();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (requestCode == REQ_CHAT_CREATE) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getBundleExtra("data");
                if (bundle == null)
                    return;
                // An empty chat id leaves the stored one unchanged.
                String new_groupChatId = bundle.getString("groupChatId");
                if (!StringUtils.isEmpty(new_groupChatId)) {
                    group.setGroupChatId(new_groupChatId);
                }
            }
        } else if (requestCode == REQ_MODIFY_INTRO) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getBundleExtra("data");
                if (bundle != null) {
                    Group _group = bundle.getParcelable("group");
                    if (_group != null) {
                        // Only the introduction is copied onto the current group before the header
                        // is rebound.
                        GroupManager.getInstance(activity).updateIfMatched(activity, _group,
                                new GroupIntroduceMerger(this));
                        group.setIntroduce(_group.getIntroduce());
                        headerProfile.setGroup(group, false);
                    }
                }
            }
        } else if (requestCode == REQ_CREATE_NOTICE) {
            if (resultCode == Activity.RESULT_OK) {
                // Once a notice is created this screen passes dataChanged and the current group
                // back to its host and closes.
                Intent resultIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putBoolean("dataChanged", true);
                bundle.putParcelable("group", group);
                resultIntent.putExtra("data", bundle);
                getActivity().setResult(Activity.RESULT_OK, resultIntent);
                getActivity().finish();
            }
        } else if (requestCode == REQ_LOGIN_INFO) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Arguments must hold a "group" parcelable and may hold "from" and "searchContent".
     */
    public static GroupProfileFragment newInstance(Bundle args) {
        GroupProfileFragment f = new GroupProfileFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Labels are read before the argument checks. A missing Bundle or group shows a toast,
        // finishes the host and returns no view.
        Bundle args = getArguments();
        loadLabels();

        if (args == null) {
            Toast.makeText(activity, "获取小组信息失败", Toast.LENGTH_SHORT).show();
            activity.finish();
            return null;
        }

        fromSource = args.getInt("from");
        searchContent = args.getString("searchContent", "");

        group = args.getParcelable("group");
        if (group == null) {
            Toast.makeText(activity, "获取小组信息失败", Toast.LENGTH_SHORT).show();
            activity.finish();
            return null;
        }
        // Search mode runs no group info load, so the auth and the larger page size are taken
        // here.
        if (fromSource == 1) {
            groupAuth = group.getGroupAuth();
            pageSize = 20;
        }

        View contentView = inflater.inflate(R.layout.fragment_group_profile, container,
                false);
        // Created before initView, which hands it to the adapter.
        flowerLoader = new AttentionManager(activity);
        initView(contentView);
        // Registered here and unregistered in onDestroy; notifyReload receives the events.
        EventBus.getDefault().register(this);

        if (fromSource == 1) { // 检索部分成员调用时进入
            // 加载成员信息
            footerProfile.startLoading();
        } else {
            // In full mode member paging starts only after group info loads successfully.
            loadGroup(false);
        }

        return contentView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity and LoaderManager are cached here, before onCreateView and the loader
        // methods use them.
        this.activity = getActivity();
        mLoaderManager = getLoaderManager();
    }

    @Override
    public void onDestroy() {
        // Frees the flower loader created in onCreateView and unregisters the EventBus subscriber.
        this.flowerLoader.release();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public boolean isMemberChanged() {
        return memberChanged;
    }

    public Group getGroupInfo() {
        return group;
    }

    /**
     * Opened for a result so the rows can be redrawn on return.
     */
    public void openLoginInfo(String uid) {
        Intent intent = new Intent(activity, LoginInfoActivity.class);
        intent.putExtra("uid", uid);
        startActivityForResult(intent, REQ_LOGIN_INFO);
    }

    @Override
    public void showUserInfo(String uid) {
        openLoginInfo(uid);
    }

    /** Out of edit mode no member row slides open its manage actions. */
    @Override
    public void setEditMode(boolean editMode) {
        adapter.setManageable(editMode);
        // The slide state is reset before the redraw so no row stays slid open under the new mode.
        listView.resetSlide();
        adapter.notifyDataSetChanged();
    }

    /**
     * The reload flag picks the overlay: loadingView2 for reloads, loadingView for first or full
     * loads. It is also passed on as refreshOnly, which decides what happens after success. The
     * reload view is cleared and loses its listener first, so a stale retry cannot fire.
     */
    private void loadGroup(boolean reload) {
        mLoaderManager.destroyLoader(LOADER_GROUP_INFO);
        reloadView.setVisibility(View.GONE);
        reloadView.setOnClickListener(null);
        if (reload) {
            loadingView2.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }
        Bundle bundle = new Bundle();
        // The URL combines the group id, the board id, the current account's puid and a fixed 256.
        String circleUrl = ApiUrls.getCircleUrl(group.getId(), group.getBbsid(), AccountManager
                .getInstance().getCurrentAccount().getPuid(), 256);
        bundle.putString("url", circleUrl);
        mLoaderManager.initLoader(LOADER_GROUP_INFO, bundle, new GroupInfoCallbacks(reload));
    }

    /**
     * Writes the static label fields, so every instance sees the labels of the last view created.
     */
    private void loadLabels() {
        dismissGroupLabel = getString(R.string.topiclist_code_dismissGroup);
        groupInfoLabel = getString(R.string.topiclist_code_Groupinfo);
        addMemberLabel = getString(R.string.pcenter_notes_group_new_member);
    }

    /**
     * The page number is members.size() / pageSize + 1, counting the summary row too. For example,
     * 45 entries with pageSize 20 ask for page 3. Page 1 clears both cursors, so its response
     * takes the full-reload path in MemberListCallbacks.
     */
    private void loadMembers() {
        mLoaderManager.destroyLoader(LOADER_MEMBERS);
        int page = members.size() / pageSize + 1;
        if (page == 1) {
            lastId = "";
            lastJoinTime = "";
        }
        String apiUrl = null;
        // Search mode adds searchContent to the query; both URLs send the current cursors, page
        // and pageSize.
        if (fromSource == 1) { // 部分成员
            apiUrl = ApiUrls.getCircleMembersByNameUrl(group.getId(), group.getBbsid(), AccountManager.getInstance().getCurrentAccount()
                    .getPuid(), searchContent, lastJoinTime, lastId, page, pageSize);
        } else {
            apiUrl = ApiUrls.getCircleMembersUrl(group.getId(), group.getBbsid(), AccountManager.getInstance().getCurrentAccount()
                    .getPuid(), lastJoinTime, lastId, page, pageSize);
        }
        Bundle bundle = new Bundle();
        bundle.putString("apiUrl", apiUrl);
        mLoaderManager.initLoader(LOADER_MEMBERS, bundle, new MemberListCallbacks());
    }

    /**
     * The helper is created once and reused; each call requests flower data for every uid in the
     * current list.
     */
    private void showFlowerPanel() {
        if (userFlowerCache == null) {
            userFlowerCache = new FlowerHelper(activity, this.mLoaderManager);
            userFlowerCache.setOnLoadListener(new FlowerLoadListener(this));
        }
        userFlowerCache.loadFlowers(getMemberUids());
    }

    /**
     * Returns null until showFlowerPanel has run; the uid is turned into its decimal string key.
     */
    private UserFlower findUserFlower(int uid) {
        if (userFlowerCache == null) {
            return null;
        }
        return userFlowerCache.getUserFlower("" + uid);
    }

    // 打开朋友关系审核页面
    private void openValidateFriend(String uid, boolean req) {
        ValidateFriendActivity.start(activity, REQ_VALIDATE_FRIEND, uid, req);
    }

    // 打开成员排名页面
    private void openRankPage() {
        // A blank rank URL does nothing; otherwise the page opens in the web viewer with the
        // client tool flag set to 0.
        String rankUrl = group.getRankUrl();
        if (StringUtils.isBlank(rankUrl)) return;
        WebViewerParams params = new WebViewerParams();
        params.setUrl(rankUrl);
        params.setUseClientTool(0);

        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        activity.startActivity(intent);
    }

    // 设置管理员
    public void setManager(GroupMember member, int flag) {
        mLoaderManager.destroyLoader(LOADER_SET_MANAGER);
        loadingView.setVisibility(View.VISIBLE);
        Bundle bundle = new Bundle();
        String url = ApiUrls.setManagerUrl(group.getId(), AccountManager.getInstance().getCurrentAccount().getUid(), member.getUid(), flag);
        bundle.putString("url", url);
        mLoaderManager.initLoader(LOADER_SET_MANAGER, bundle, new SetManagerCallbacks(member, flag));
    }

    // 删除成员
    private void deleteMember(GroupMember member) {
        // Shows loadingView2, which DeleteMemberCallbacks hides when the response arrives.
        mLoaderManager.destroyLoader(LOADER_DELETE_MEMBER);
        loadingView2.setVisibility(View.VISIBLE);
        Bundle bundle = new Bundle();
        String url = ApiUrls.buildDelCmemsUrl(group.getId(), AccountManager.getInstance().getCurrentAccount().getUid(), member.getUid());
        bundle.putString("url", url);
        mLoaderManager.initLoader(LOADER_DELETE_MEMBER, bundle, new DeleteMemberCallbacks(member));
    }

    /**
     * Removes the first row whose uid matches and lowers memberCount by one. With no match neither
     * changes, but the list and footer are still refreshed.
     */
    private void removeMember(GroupMember member) {
        Iterator<GroupMember> it = members.iterator();
        while (it.hasNext()) {
            GroupMember target = it.next();
            if (StringUtils.isEqual(target.getUid(), member.getUid())) {
                it.remove();
                memberCount--;
                break;
            }
        }

        refreshMemberList();
        updateFooterState();
    }

    /**
     * Header changes go to GroupProfileListener, which receives this fragment.
     */
    private HeaderGroupProfile createHeaderProfile() {
        HeaderGroupProfile headerProfile = new HeaderGroupProfile(activity);
        headerProfile.setOnChangedListener(new GroupProfileListener(this));
        return headerProfile;
    }

    /**
     * Footer options go to GroupProfileFooterListener; in search mode they are hidden.
     */
    private FooterGroupProfile createFooterProfile() {
        FooterGroupProfile footerProfile = new FooterGroupProfile(activity);
        footerProfile.setOptionListener(new GroupProfileFooterListener(this));

        if (fromSource == 1) {
            footerProfile.hideOptions();
        }

        return footerProfile;
    }

    /**
     * Binds the views, adds the list header and footer rows, and builds the adapter. It must run
     * after group and flowerLoader are set, since it reads both.
     */
    private void initView(View container) {
        rootView = container.findViewById(R.id.viewContainer);
        leftButton = (Button) container.findViewById(R.id.btnLeft);
        leftButton.setOnClickListener(new ClickHandler());
        titleView = (TextView) container.findViewById(R.id.tvTitle);
        emptyTipView = (RelativeLayout) container.findViewById(R.id.rl_no_list_tip);

        // The title is picked from the auth of the passed group, before any server data arrives:
        // add-member permission gives one title, and no permission or no auth gives the other.
        GroupAuth groupAuth = group.getGroupAuth();
        if (groupAuth != null) {
            if (groupAuth.getAddMem() == 1) {
                titleView.setText(getActivity().getResources().getString(R.string.pcenter_notes_groupinfo));
            } else {
                titleView.setText(R.string.pcenter_notes_group_topic_groupinfo);
            }
        } else {
            titleView.setText(R.string.pcenter_notes_group_topic_groupinfo);
        }
        // Search mode sits inside another screen, so its own title bar is hidden.
        if (fromSource == 1) {
            View titleBar = container.findViewById(R.id.viewTitleBar);
            titleBar.setVisibility(View.GONE);
        }

        // Styled as a send-notice button and hidden at first; refreshGroupInfo shows it once the
        // group allows activity management.
        rightButton = (Button) container.findViewById(R.id.btnRight);
        rightButton.setBackgroundResource(com.fanzhou.R.drawable.blue_btn_border_5);
        rightButton.setText(activity.getString(R.string.pcenter_contents_sendNotice));
        RelativeLayout.LayoutParams rightButtonRP = (RelativeLayout.LayoutParams) rightButton.getLayoutParams();
        rightButtonRP.setMargins(0, 0, 40, 0);
        rightButton.setLayoutParams(rightButtonRP);
        rightButton.setTextColor(Color.parseColor("#0099ff"));
        rightButton.setVisibility(View.GONE);
        rightButton.setOnClickListener(new ClickHandler());

        listView = (SwipeListView) container.findViewById(R.id.lvGroupProfile);
        // The search bar is added before the profile header so it sits above it at the top of the
        // list.
        if (fromSource == 0) {
            View header = LayoutInflater.from(activity).inflate(R.layout.search_bar_normal, null);
            header.setOnClickListener(new MemberSearchClickListener(this));
            listView.addHeaderView(header);
        }
        listView.setSlideMode(SwipeListView.SLIDE_MODE);
        loadingView = container.findViewById(R.id.viewLoading);
        loadingView2 = container.findViewById(R.id.viewLoading2);
        reloadView = container.findViewById(R.id.viewReload);

        headerProfile = createHeaderProfile();
        footerProfile = createFooterProfile();
        if (fromSource == 0) {
            listView.addHeaderView(headerProfile);
        }
        // The footer row is always present; its loading state drives member paging.
        listView.addFooterView(footerProfile);

        // In full mode groupAuth is still null here, and GroupInfoCallbacks hands the adapter the
        // real auth after loading.
        adapter = new GroupMemberAdapter2(activity, members, this.groupAuth);
        adapter.setFlowerSource(flowerLoader);
        adapter.setMemberListener(new MemberActionListener());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GroupMemberItemClickListener2(this));
    }

    // 跳转到小组编辑页面
    private void openProfileEditor() {
        // Opened for a result; onActivityResult replaces the group with the returned one.
        Intent intent = new Intent(activity, GroupProfileEditorActivity.class);
        Bundle args = new Bundle();
        args.putParcelable("group", group);
        intent.putExtras(args);
        startActivityForResult(intent, REQ_PROFILE_EDIT);
    }

    private void openAddMember() {
        // The target screen reads "from" 2 and the group under "groupInfo", both inside an "args"
        // bundle extra.
        Intent intent = new Intent(activity, GroupAddMemberActivity.class);
        Bundle args = new Bundle();
        args.putInt("from", 2);
        args.putParcelable("groupInfo", group);
        intent.putExtra("args", args);
        startActivityForResult(intent, REQ_ADD_MEMBER);
    }

    private void openTopicSetting() {
        // Started without a result, so changes made there do not refresh this screen.
        Intent intent = new Intent(activity, GroupTopicSettingActivity.class);
        intent.putExtra("group", group);
        startActivity(intent);
    }

    // 发起小组群聊
    private void openGroupChat() {
        // Starts chat creation with only this group selected; the new chat id comes back through
        // REQ_CHAT_CREATE.
        SelPersonInfo selPersonInfo = new SelPersonInfo();
        List<Group> list_Group = new ArrayList<Group>();
        list_Group.add(group);
        selPersonInfo.list_group.addAll(list_Group);
        Intent intent = new Intent(activity, CreateChatOrAddMemberActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("selPersonInfo", selPersonInfo);
        bundle.putInt("chatCreateFrom", 1);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQ_CHAT_CREATE);
    }

    // 打开话题审核列表
    private void openTopicCheckList() {
        // Opens the topic review list for this group.
        Bundle bundle = new Bundle();
        bundle.putParcelable("group", group);
        TopicCheckListActivity.start(activity, bundle);
    }

    // 发送小组通知
    private void openCreateNotice() {
        // The receiver list is fixed to this group, and the tag joins "circleId" with the group
        // id, so id 42 gives "circleId42".
        SelPersonInfo selPersonInfo = new SelPersonInfo();
        List<Group> list_Group = new ArrayList<Group>();
        list_Group.add(group);
        selPersonInfo.list_group.addAll(list_Group);
        Intent intent = new Intent(getActivity(), CreateNoticeActivity2.class);
        intent.putExtra("selPersonInfo", selPersonInfo);
        intent.putExtra("canChangeReceiver", false);
        intent.putExtra(IntentExtras.EXTRA_FROM, IntentExtras.FROM_GROUP_PROFILE);
        intent.putExtra("tag", "circleId" + group.getId());
        startActivityForResult(intent, REQ_CREATE_NOTICE);
    }

    /**
     * Items come from getMenuOptions, and choices go to GroupMenuCallback, which also receives the
     * popup.
     */
    private void showMenuPopup() {
        List<String> labels = getMenuOptions();
        TextMenuPopup menuPopup = new TextMenuPopup();
        menuPopup.setItems(activity, labels);
        menuPopup.showAtAnchor(rightButton, 53);
        menuPopup.setItemSelectListener(new GroupMenuCallback(this, menuPopup));
    }

    /**
     * Rebinds the header and footer from group. The right button is shown only when
     * showActivityManage is 1, and this method never hides it again.
     */
    private void refreshGroupInfo() {
        headerProfile.setGroup(group, false);
        footerProfile.setup(group);
        GroupAuth auth = groupAuth;
        if (auth != null && auth.getShowActivityManage() == 1) {
            rightButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Search mode uses footer state 2 for an empty list and 3 otherwise; full mode always uses 0.
     */
    private void updateFooterState() {
        if (fromSource == 1) {
            if (members.isEmpty()) {
                footerProfile.setLoadState(2);
            } else {
                footerProfile.setLoadState(3);
            }
        } else {
            footerProfile.setLoadState(0);
        }
    }

    private void updateMenuVisibility() {
        if (getMenuOptions().isEmpty()) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(com.fanzhou.R.drawable.home_menu_left), null, null, null);
            rightButton.setVisibility(View.GONE);
        }
    }

    /**
     * Add member comes before dismiss, and each is included only when its auth flag is 1.
     * groupAuth must already be set.
     */
    private List<String> getMenuOptions() {
        List<String> labels = new ArrayList<String>();
        if (groupAuth.getAddMem() == 1) {
            labels.add(addMemberLabel);
        }
        if (groupAuth.getDismiss() == 1) {
            labels.add(dismissGroupLabel);
        }
        return labels;
    }

    /**
     * Clears the cursors and the list, redraws it empty, and lets the footer request page 1 again;
     * pageSize is kept.
     */
    private void resetMembers() {
        lastJoinTime = "";
        lastId = "";
        members.clear();
        adapter.notifyDataSetChanged();
        footerProfile.startLoading();
    }

    /**
     * Redraws at once, then asks flowerLoader for data about all listed members and refreshes
     * again through RefreshAdapterTask.
     */
    private void refreshMemberList() {
        adapter.notifyDataSetChanged();
        flowerLoader.queryByGroupMembers(members, new RefreshAdapterTask(this));
    }

    // 列表头部的成员数与话题数条目
    private void addHeaderMember(List<GroupMember> newMembers) {
        if (fromSource == 1) {
            return;
        }
        if (newMembers.isEmpty()) return;
        GroupMember headerMember = new GroupMember();
        headerMember.setMemberType(2);
        if ((memberCount > MAX_MEMBERS) || (memberCount < 0)) {
            headerMember.setName("");
        } else {
            headerMember.setName(activity.getString(com.fanzhou.R.string.pcenter_contents_member) + "（" + memberCount + getString(R.string.topiclist_code_people) + "）");
        }
        if (group.getTopic_Count() <= 0) {
            headerMember.setTopicCount("");
        } else {
            headerMember.setTopicCount(getString(R.string.topiclist_code_Topics) + "（" + group.getTopic_Count() + "）");
        }
        members.add(headerMember);
    }

    /**
     * Collects the uid of every row, the summary row included, in list order.
     */
    private List<String> getMemberUids() {
        List<String> uids = new ArrayList<String>();
        for (GroupMember member : members) {
            uids.add(member.getUid());
        }
        return uids;
    }

    // 头像操作弹窗，无修改权限时直接查看头像
    private void showAvatarOptions() {

        // With modify rights a full-screen popup offers take photo, pick image, preview and
        // cancel. Each button listener receives the popup so it can dismiss it. The popup is
        // registered with DialogManager. Without the right, the logo viewer opens directly.
        if (groupAuth.getModifyName() == 1) {
            View container = LayoutInflater.from(activity).inflate(
                    R.layout.pw_group_avatar_options, null);
            PopupWindow dialog = new PopupWindow(container,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            dialog.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
                    R.color.transparent)));
            dialog.setOutsideTouchable(false);
            dialog.setAnimationStyle(R.style.popup_window);

            container.findViewById(R.id.viewContainer).setOnClickListener(
                    new PopupDismissListener(this, dialog));
            dialog.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            DialogManager.getInstance().register(dialog);

            TextView takePhotoButton = (TextView) container.findViewById(R.id.btnTakePhoto);
            takePhotoButton.setOnClickListener(new PopupDismissClickListener(this, dialog));

            TextView selectImageButton = (TextView) container.findViewById(R.id.btnSelectImage);
            selectImageButton.setOnClickListener(new AvatarSelectListener(this, dialog));

            LinearLayout previewContainer = (LinearLayout) container.findViewById(R.id.llPreview);
            // The preview row is shown only when the group has a logo.
            if (group.getLogo_img() == null) {
                previewContainer.setVisibility(View.GONE);
            } else {
                previewContainer.setVisibility(View.VISIBLE);
                TextView previewButton = (TextView) previewContainer.findViewById(R.id.btnPreview);
                previewButton.setOnClickListener(new PopupDismissClickListener8(this, dialog));
            }

            TextView cancelButton = (TextView) container.findViewById(R.id.btnCancel);
            cancelButton.setOnClickListener(new PopupDismissClickListener9(this, dialog));
        } else {
            showLogoViewer();
        }
    }

    private void showQrcodeDialog() {
        // Nothing is shown when the group has no QR code image.
        if (StringUtils.isEmpty(group.getQrcode_img())) {
            return;
        }
        InviteQrDialog qrDialog = new InviteQrDialog(activity);
        qrDialog.setGroup(group);
        if (!qrDialog.isShowing()) {
            qrDialog.show();
        }
    }

    private void showQuitDialog() {
        // Cancel only closes the dialog; confirm goes to ConfirmDialogListener.
        CustomDialog customDialog = new CustomDialog(activity);
        customDialog.setMessageResId(R.string.topiclist_quite);
        customDialog.setCancelButton(getString(R.string.comment_cancle),
                new DialogDismissListener10(this, customDialog));
        customDialog.setOkButton(getString(com.fanzhou.R.string.grouplist_Quit),
                new ConfirmDialogListener(this));
        customDialog.show();
    }

    // 退出小组
    private void quitGroup() {
        // The right button stays disabled until QuitGroupCallbacks receives the response.
        mLoaderManager.destroyLoader(LOADER_QUIT);
        loadingView2.setVisibility(View.VISIBLE);
        rightButton.setEnabled(false);
        Bundle bundle = new Bundle();
        String apiUrl = ApiUrls.quitCircleAltUrl(AccountManager.getInstance().getCurrentAccount().getUid(),
                group.getId());
        bundle.putString("url", apiUrl);
        mLoaderManager.initLoader(LOADER_QUIT, bundle, new QuitGroupCallbacks());
    }

    // 解散小组
    private void dismissGroup() {
        mLoaderManager.destroyLoader(LOADER_DISMISS);
        loadingView2.setVisibility(View.VISIBLE);
        rightButton.setEnabled(false);
        Bundle bundle = new Bundle();

        // This request is keyed by the account's puid, while quitGroup uses the uid.
        String apiUrl = ApiUrls.quitCircleToCreatorUrl(
                AccountManager.getInstance().getCurrentAccount().getPuid(), group.getId());
        bundle.putString("url", apiUrl);
        mLoaderManager.initLoader(LOADER_DISMISS, bundle, new DismissGroupCallbacks());
    }

    // 修改小组简介
    private void openModifyIntroduce() {
        Intent intent = new Intent(activity, GroupModifyIntroduceActivey.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("group", group);
        intent.putExtras(bundle);

        startActivityForResult(intent, REQ_MODIFY_INTRO);
    }


    /**
     * Sends an implicit broadcast with this action and no extras after a quit or dismiss;
     * broadcastMap does the same with another action.
     */
    private void broadcastSupermarket() {
        Intent intent = new Intent();
        intent.setAction("com.elnoren.mobile.webapp.ui.WebAppGroupSupermaketFragment");
        activity.sendBroadcast(intent);
    }

    private void broadcastMap() {
        Intent intent = new Intent();
        intent.setAction("com.elnoren.mobile.webapp.ui.MapWebAppViewerActivity");
        activity.sendBroadcast(intent);
    }

    // 小组分享
    private void shareGroup() {
        // Does nothing once the fragment is detached; otherwise forwards the group as source type
        // 7.
        if (!isAdded()) {
            return;
        }
        SourceData source = new SourceData();
        source.setSourceType(7);
        source.setGroup(group);
        ForwardHelper.forward(activity, source);
    }

    /**
     * 更新是否显示二维码
     */
    private void toggleQrcodeDialog() {
        // Turning the QR code on sends the request at once. Turning it off first shows a
        // non-cancelable confirm dialog, and its confirm button goes to ProfileDismissListener.
        if (group.getShowQrcode() == 0) {
            updateShowQrcode();
        } else {
            CustomDialog mCustomDialog = new CustomDialog(activity);
            mCustomDialog.setMessageText(getString(R.string.topiclist_turnoffcode) + "\n" + getString(R.string.topiclist_code_enable)
                    + "\n" + getString(R.string.topiclist_code_noRepler));
            mCustomDialog.setCancelable(false);

            mCustomDialog.setOkButton(getString(R.string.comment_closed), new ProfileDismissListener(this));
            mCustomDialog.setCancelButton(getString(R.string.topiclist_code_Cancel), new DialogDismissListener7(this));
            mCustomDialog.show();
        }
    }

    private void updateShowQrcode() {
        // Sends the opposite of the current value: 1 becomes 0 and any other value becomes 1. The
        // local group is not changed here; on success ActionResultCallbacks reloads the group from
        // the server.
        int showQrcode = group.getShowQrcode() == 1 ? 0 : 1;
        String apiUrl = ApiUrls.updateCircleShowQrcodeUrl(
                AccountManager.getInstance().getCurrentAccount().getUid(), group.getId(),
                showQrcode);
        Bundle bundle = new Bundle();
        bundle.putString("apiUrl", apiUrl);
        mLoaderManager.destroyLoader(LOADER_QRCODE);
        loadingView2.setVisibility(View.VISIBLE);
        ActionResultCallbacks qRcodeCallbacks = new ActionResultCallbacks(
                LOADER_QRCODE);
        mLoaderManager.initLoader(LOADER_QRCODE, bundle, qRcodeCallbacks);
    }

    /**
     * 更新小组成员是否可见
     */
    private void updateMemberVisible() {
        // Same flip rule for member visibility: 1 goes to 0, and anything else goes to 1.
        int memberVisible = group.getMemberVisible() == 1 ? 0 : 1;
        String apiUrl = ApiUrls.updateCircleMemberVisibleUrl(
                AccountManager.getInstance().getCurrentAccount().getUid(), group.getId(),
                memberVisible);
        Bundle bundle = new Bundle();
        bundle.putString("apiUrl", apiUrl);
        mLoaderManager.destroyLoader(LOADER_MEMBER_VISIBLE);
        loadingView2.setVisibility(View.VISIBLE);
        ActionResultCallbacks qRcodeCallbacks = new ActionResultCallbacks(
                LOADER_MEMBER_VISIBLE);
        mLoaderManager.initLoader(LOADER_MEMBER_VISIBLE, bundle, qRcodeCallbacks);
    }

    /**
     * 更新是否审核
     */
    private void updateCheck() {
        // Same flip rule for the review setting; the result goes through ActionResultCallbacks
        // like the other switches.
        int isCheck = group.getIsCheck() == 1 ? 0 : 1;
        String apiUrl = ApiUrls.updateCircleCheckUrl(
                AccountManager.getInstance().getCurrentAccount().getUid(), group.getId(),
                isCheck);
        Bundle bundle = new Bundle();
        bundle.putString("apiUrl", apiUrl);
        mLoaderManager.destroyLoader(LOADER_CHECK);
        loadingView2.setVisibility(View.VISIBLE);
        ActionResultCallbacks qRcodeCallbacks = new ActionResultCallbacks(
                LOADER_CHECK);
        mLoaderManager.initLoader(LOADER_CHECK, bundle, qRcodeCallbacks);
    }


    /**
     * 更新成员显示时间设置
     */
    private void updateMemberTime(long time) {
        // The time value is passed to the URL builder unchanged.
        String apiUrl = ApiUrls.updateCircleUrl(AccountManager.getInstance()
                .getCurrentAccount().getUid(), group.getId(), time);
        Bundle bundle = new Bundle();
        bundle.putString("apiUrl", apiUrl);
        mLoaderManager.destroyLoader(LOADER_MEMBER_TIME);
        loadingView2.setVisibility(View.VISIBLE);
        ActionResultCallbacks qRcodeCallbacks = new ActionResultCallbacks(
                LOADER_MEMBER_TIME);

        mLoaderManager.initLoader(LOADER_MEMBER_TIME, bundle,
                qRcodeCallbacks);
    }


    /**
     * 切换是否显示活动
     */
    private void updateActivityShow() {
        // Same flip rule; on success ActionResultCallbacks also notifies GroupManager for this
        // loader id.
        int isShow = group.getShowActivity() == 1 ? 0 : 1;
        String apiUrl = ApiUrls.showCircleActivityUrl(group.getId(),
                AccountManager.getInstance().getCurrentAccount().getUid(), isShow);
        Bundle bundle = new Bundle();
        bundle.putString("apiUrl", apiUrl);
        mLoaderManager.destroyLoader(LOADER_ACTIVITY_SHOW);
        loadingView2.setVisibility(View.VISIBLE);
        ActionResultCallbacks callbacks = new ActionResultCallbacks(
                LOADER_ACTIVITY_SHOW);
        mLoaderManager.initLoader(LOADER_ACTIVITY_SHOW, bundle, callbacks);
    }

    private void toggleActivityShow() {
        // Plain alias for updateActivityShow.
        updateActivityShow();
    }

    /**
     * 切换小组是否显示
     */
    private void updateIsShow() {
        // This flip is keyed on 0: 0 becomes 1 and any other value becomes 0, so a value of 2 is
        // sent as 0.
        int isShow = group.getIsShow() == 0 ? 1 : 0;
        String apiUrl = ApiUrls.updateCircleIsShowUrl(
                AccountManager.getInstance().getCurrentAccount().getUid(), group.getId(),
                isShow);
        Bundle bundle = new Bundle();
        bundle.putString("apiUrl", apiUrl);
        mLoaderManager.destroyLoader(LOADER_IS_SHOW);
        loadingView2.setVisibility(View.VISIBLE);
        ActionResultCallbacks callbacks = new ActionResultCallbacks(
                LOADER_IS_SHOW);
        mLoaderManager.initLoader(LOADER_IS_SHOW, bundle, callbacks);
    }

    private void updateLockAdd() {
        // Same flip rule as the other switches: 1 goes to 0, and anything else goes to 1.
        int lockAdd = group.getLockAdd() == 1 ? 0 : 1;
        String apiUrl = ApiUrls.updateCircleLockAddUrl(AccountManager.getInstance()
                .getCurrentAccount().getUid(), group.getId(), lockAdd);
        Bundle bundle = new Bundle();
        bundle.putString("apiUrl", apiUrl);
        mLoaderManager.destroyLoader(LOADER_LOCK_ADD);
        loadingView2.setVisibility(View.VISIBLE);
        ActionResultCallbacks callbacks = new ActionResultCallbacks(
                LOADER_LOCK_ADD);
        mLoaderManager.initLoader(LOADER_LOCK_ADD, bundle, callbacks);
    }

    private void updateAttention() {
        // Same flip rule for attention; the loader is then run through ActionResultCallbacks.
        int attention = group.getAttention() == 1 ? 0 : 1;
        mLoaderManager.destroyLoader(LOADER_ATTENTION);
        String apiUrl = ApiUrls.attentionCircleUrl(group.getId(), AccountManager
                .getInstance().getCurrentAccount().getUid(), attention);
        Bundle bundle = new Bundle();
        bundle.putString("apiUrl", apiUrl);
        mLoaderManager.destroyLoader(LOADER_ATTENTION);
        loadingView2.setVisibility(View.VISIBLE);
        ActionResultCallbacks callbacks = new ActionResultCallbacks(
                LOADER_ATTENTION);
        mLoaderManager.initLoader(LOADER_ATTENTION, bundle, callbacks);
    }

    /**
     * 切换是否显示图片
     */
    private void updateShowPic() {
        int showPic = group.getShowPic() == 1 ? 0 : 1;
        // Keyed by the account's puid. When the puid is empty, the header is rebound so the switch
        // returns to the group's stored value, and a toast explains why.
        String uid = AccountManager.getInstance().getCurrentAccount().getPuid();
        if (StringUtils
                .isEmpty(uid)) {
            headerProfile.setGroup(group, false);
            ToastUtils2.showResMessage(activity, R.string.puid_null);
            return;
        }

        String apiUrl = ApiUrls.updateCircleExtendPicUrl(
                uid, group.getId(), showPic);
        Bundle bundle = new Bundle();
        bundle.putString("apiUrl", apiUrl);
        mLoaderManager.destroyLoader(LOADER_SHOW_PIC);
        loadingView2.setVisibility(View.VISIBLE);
        ActionResultCallbacks callbacks = new ActionResultCallbacks(
                LOADER_SHOW_PIC);
        mLoaderManager.initLoader(LOADER_SHOW_PIC, bundle, callbacks);
    }

    /**
     * 更新小组聊天
     */
    private void updateGroupChat() {
        int isGroupChat = group.getShowGroupChat() == 1 ? 0 : 1;
        // Same puid guard as updateShowPic: an empty puid rebinds the header and shows a toast
        // without sending anything.
        String uid = AccountManager.getInstance().getCurrentAccount().getPuid();
        if (StringUtils
                .isEmpty(uid)) {
            headerProfile.setGroup(group, false);
            ToastUtils2.showResMessage(activity, R.string.puid_null);
            return;
        }

        String apiUrl = ApiUrls.updateCircleGroupChatUrl(
                uid, group.getId(), isGroupChat);
        Bundle bundle = new Bundle();
        bundle.putString("apiUrl", apiUrl);
        mLoaderManager.destroyLoader(LOADER_GROUP_CHAT);
        loadingView2.setVisibility(View.VISIBLE);
        ActionResultCallbacks callbacks = new ActionResultCallbacks(
                LOADER_GROUP_CHAT);
        mLoaderManager.initLoader(LOADER_GROUP_CHAT, bundle, callbacks);
    }

    /**
     * Shared by every switch request and the logo upload; requestId selects the loader to destroy
     * and decides whether success reloads the group or applies a new logo.
     */
    @NBSInstrumented
    class ActionResultCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        public int requestId;
        /**
         * Set only through the two-argument constructor, for the logo upload.
         */
        public MultipartEntity uploadEntity;

        public ActionResultCallbacks(int requestId, MultipartEntity entity) {
            super();
            this.requestId = requestId;
            this.uploadEntity = entity;
        }

        public ActionResultCallbacks(int requestId) {
            super();
            this.requestId = requestId;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            // Switch ids get a plain request with the URL under "apiUrl"; the logo upload also
            // gets the multipart body.
            if (id == LOADER_QRCODE || id == LOADER_MEMBER_VISIBLE
                    || id == LOADER_CHECK || id == LOADER_MEMBER_TIME
                    || id == LOADER_ACTIVITY_SHOW || id == LOADER_ATTENTION
                    || id == LOADER_LOCK_ADD || id == LOADER_IS_SHOW
                    || id == LOADER_SHOW_PIC || id == LOADER_GROUP_CHAT) {
                return new DataLoader(activity, args);
            } else if (id == LOADER_LOGO_UPLOAD) {
                return new DataLoader(activity, args, uploadEntity);
            } else {
                return null;
            }
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result data) {
            // Uses requestId rather than the loader's id, so each instance must be created with
            // the same id it is registered under.
            mLoaderManager.destroyLoader(requestId);
            // The raw response is parsed as JSON, and a "result" of 1 counts as success; any parse
            // failure lands in the catch.
            if (!StringUtils.isEmpty(data.getRawData())) {

                try {
                    JSONObject rootObj = NBSJSONObjectInstrumentation.init(data.getRawData());
                    int result = rootObj.optInt("result");
                    if (result == 1) {  // 编辑成功

                        String msg = rootObj.optString("msg");
                        ToastUtils2.showText(activity, msg);
                        // After the activity switch succeeds, GroupManager is told about the
                        // change: for this group only when it is followed, otherwise as a general
                        // listener change.
                        if (loader.getId() == LOADER_ACTIVITY_SHOW) {
                            if (group.getAttention() == 1) {
                                GroupManager.getInstance(activity).notifyGroupChanged(group.getId());
                            } else {
                                GroupManager.getInstance(activity).notifyListenersChanged();
                            }
                        }

                        // Other switches reload the group behind loadingView2, and
                        // GroupInfoCallbacks hides that overlay. The upload hides the overlay
                        // itself and builds the new logo from "data.logo".
                        if (requestId != LOADER_LOGO_UPLOAD) {
                            loadGroup(true);
                        } else {  // 头像编辑成功
                            loadingView2.setVisibility(View.GONE);
                            // A missing "data" object or "logo" value throws, and the catch below
                            // hides the overlay and rebinds the header.
                            String logo = rootObj.optJSONObject("data").getString("logo");
                            GroupImage groupImage = buildGroupImage(logo);
                            if (groupImage != null) {
                                group.setLogo_img(groupImage);
                                GroupManager.getInstance(activity).updateIfMatched(activity, group,
                                        new GroupUpdateCallback2(this));
                            }
                        }
                    } else {  // 编辑失败
                        // Rebinding the header puts every switch back to the group's unchanged
                        // values after a rejected change.
                        String errorMsg = rootObj.optString("errorMsg");
                        ToastUtils2.showText(activity, errorMsg);
                        loadingView2.setVisibility(View.GONE);
                        headerProfile.setGroup(group, false);
                    }
                } catch (Exception e) {  // 解析异常
                    e.printStackTrace();
                    loadingView2.setVisibility(View.GONE);
                    headerProfile.setGroup(group, false);
                }

            } else {
                // An empty raw body counts as a failure: the loader's message is shown and the
                // header is rebound.
                String msg = data.getMessage();
                ToastUtils2.showText(activity, msg);
                loadingView2.setVisibility(View.GONE);
                headerProfile.setGroup(group, false);
            }

        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }
    }

    /**
     * Sends localAvatarPath as the multipart part "file"; the crop branch of onActivityResult must
     * set that path first.
     */
    private void uploadAvatar() {
        mLoaderManager.destroyLoader(LOADER_LOGO_UPLOAD);
        loadingView2.setVisibility(View.VISIBLE);
        String apiUrl = ApiUrls.uploadCircleLogoUrl(AccountManager
                .getInstance().getCurrentAccount().getUid(), group.getId());
        Bundle bundle = new Bundle();
        bundle.putString("apiUrl", apiUrl);
        MultipartEntity entity = new MultipartEntity();

        FileBody bin = new FileBody(new File(localAvatarPath));
        entity.addPart("file", bin);
        ActionResultCallbacks callbacks = new ActionResultCallbacks(
                LOADER_LOGO_UPLOAD, entity);
        mLoaderManager.initLoader(LOADER_LOGO_UPLOAD, bundle, callbacks);
    }

    private void showLogoViewer() {
        // Without a logo nothing opens; otherwise the viewer gets the logo's thumbnail URL under
        // "imageUrl" in an "args" bundle.
        if (group.getLogo_img() == null)
            return;
        Intent intent = new Intent(activity, UserAvatarViewerActivity.class);
        Bundle b = new Bundle();
        b.putString("imageUrl", group.getLogo_img().getLitimg());
        intent.putExtra("args", b);
        startActivity(intent);
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        //调用拍照
        String photoDir = ImageCropHelper.getPhotoDir();
        // Each photo gets a new file named by the current time in milliseconds, and its parent
        // directory is created if needed.
        cameraFile = new File(photoDir, System.currentTimeMillis() + ".jpg");
        if (!cameraFile.getParentFile().exists()) {
            cameraFile.getParentFile().mkdirs();
        }
        // The camera writes through a FileProvider URI, so this authority must match a provider
        // declared for the app.
        Uri imageUri = FileProvider.getUriForFile(getContext(), StudyBuildConfig.APPLICATION_ID + ".appFileProvider", cameraFile);
        Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        captureIntent.putExtra("orientation", 0);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(captureIntent, REQ_TAKE_PHOTO);
    }

    /**
     * 选择图片
     */
    private void pickImage() {
        // The picked image's URI comes back in the result Intent's data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQ_PICK_IMAGE);
    }

    private void cropImage(String uri, int size, int requestCode) {
        // getImageCacheDir returns an empty string when external storage is not mounted.
        String photoDir = getImageCacheDir();
        if (photoDir == null) {
            Toast.makeText(activity, getString(R.string.no_sdcard), Toast.LENGTH_SHORT).show();
            return;
        }
        // A new crop target is made for each call; onActivityResult reads it when the crop
        // returns.
        cropFile = new File(photoDir, System.currentTimeMillis() + ".jpg");

        // Asks for a square crop of size by size pixels, written as JPEG to cropFile with
        // return-data false, so the image arrives through the file rather than in the Intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.parse(uri), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }

    private String getImageCacheDir() {
        // Returns an empty string when external storage is not mounted; otherwise returns the
        // "images" cache directory, created if missing.
        String sdState = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(sdState)) {
            return "";
        }
        File cacheDir = CacheDirManager.getInstance()
                .getDir("images");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir.toString();
    }

    /**
     * Returns null for an empty URL. Otherwise the same URL and size are used for both the full
     * image and the thumbnail.
     */
    private GroupImage buildGroupImage(String imgUrl) {
        if (StringUtils.isEmpty(imgUrl)) {
            return null;
        }

        int width = DEFAULT_IMAGE_SIZE;
        int height = DEFAULT_IMAGE_SIZE;
        GroupImage image = new GroupImage();
        // The query keeps its leading "?". For a URL ending in "?w=200", the first item splits on
        // = into "?w" and "200", and width becomes 200. A URL with no "?" leaves both sizes at
        // 1024. A non-numeric value makes Integer.parseInt throw.
        String query = imgUrl.lastIndexOf("?") >= 0 ? imgUrl.substring(imgUrl.lastIndexOf("?")) : "";
        String[] res = query.split("&");

        if (query != null) {
            if (res.length > 0) {
                String[] itemstr = res[0].split("=");
                if ((itemstr != null) && (itemstr.length > 1) && !StringUtils.isEmpty(itemstr[1])) {
                    width = Integer.parseInt(itemstr[1]);
                }
            }
            if (res.length > 1) {
                String[] itemstr = res[1].split("=");
                if ((itemstr != null) && (itemstr.length > 1) && !StringUtils.isEmpty(itemstr[1])) {
                    width = Integer.parseInt(itemstr[1]);
                }
            }

        }

        image.setImgUrl(imgUrl);
        image.setWidth(width);
        image.setHeight(height);
        image.setLitimg(imgUrl);
        image.setLitWidth(width);
        image.setLitHeight(height);

        return image;
    }

    /**
     * 显示删除成员对话框
     *
     */
    private void showDeleteMemberDialog(GroupMember member) {
        // The message names the member, falling back to the nick when the name is empty; confirm
        // goes to MemberDialogListener, which receives the member.
        CustomDialog customDialog = new CustomDialog(activity);
        String name = member.getName();
        if (StringUtils.isEmpty(name)) {
            name = member.getNick();
        }
        customDialog.setMessageText(String.format(getString(R.string.group_info_delte_memeber), name));
        customDialog.setCancelButton(getString(R.string.comment_cancle),
                new DialogDismissListener8(this, customDialog));
        customDialog.setOkButton(getString(R.string.grouplist_Delete),
                new MemberDialogListener(this, member));
        customDialog.show();
    }


    /**
     * 设置为管理员对话框
     *
     * @param flag 1:设置，0:取消设置
     */
    private void showSetManagerDialog(GroupMember member, int flag) {
        // Only flags 1 and 0 set a message; confirm goes to MemberActionDialogListener with the
        // member and the flag.
        CustomDialog customDialog = new CustomDialog(activity);
        String name = member.getName();
        if (StringUtils.isEmpty(name)) {
            name = member.getNick();
        }
        if (flag == 1) {
            customDialog.setMessageText(getString(R.string.topiclist_code_isSet) + ' ' + name + ' ' +
                    getString(R.string.topiclist_code_asadmin));
        } else if (flag == 0) {
            customDialog.setMessageText(getString(R.string.topiclist_code_isdisSet) + ' ' + name + ' ' +
                    getString(R.string.topiclist_code_notasadmin));
        }

        customDialog.setCancelButton(getString(R.string.topiclist_code_Cancel),
                new ConfirmDismissListener(this, customDialog));
        customDialog.setOkButton(getString(R.string.topiclist_code_Sure),
                new MemberActionDialogListener(this, member, flag));
        customDialog.show();
    }

    /**
     * Static accessors that give listener classes in this package the fragment's fields; each
     * returns the live field, so it may be null before the matching setup has run.
     */
    public static SwipeListView getListView(GroupProfileFragment owner) {
        return owner.listView;
    }

    public static GroupMemberAdapter2 getAdapter(GroupProfileFragment owner) {
        return owner.adapter;
    }

    public static Group getGroup(GroupProfileFragment owner) {
        return owner.group;
    }

    public static Activity getHostActivity(GroupProfileFragment owner) {
        return owner.activity;
    }

    /**
     * Returns the same activity as getHostActivity.
     */
    public static Activity getHostContext(GroupProfileFragment owner) {
        return owner.activity;
    }

    public static GroupAuth getGroupAuthOf(GroupProfileFragment owner) {
        return owner.groupAuth;
    }

    /**
     * Static trampolines into private methods, used by the package's listener classes; each simply
     * forwards to the named method.
     */
    public static void invokeDismissGroup(GroupProfileFragment owner) {
        owner.dismissGroup();
    }

    public static void invokeOpenAddMember(GroupProfileFragment owner) {
        owner.openAddMember();
    }

    public static void invokeQuitGroup(GroupProfileFragment owner) {
        owner.quitGroup();
    }

    public static void invokeShowLogoViewer(GroupProfileFragment owner) {
        owner.showLogoViewer();
    }

    public static void invokeTakePhoto(GroupProfileFragment owner) {
        owner.takePhoto();
    }

    public static void invokeLoadGroup(GroupProfileFragment owner, boolean reload) {
        owner.loadGroup(reload);
    }

    public static void invokePickImage(GroupProfileFragment owner) {
        owner.pickImage();
    }

    public static void invokeRefreshGroupInfo(GroupProfileFragment owner) {
        owner.refreshGroupInfo();
    }

    public static void invokeToggleQrcode(GroupProfileFragment owner) {
        owner.toggleQrcodeDialog();
    }

    /**
     * Entry point for the footer's paging; runs the next member page request.
     */
    public static void loadMembers(GroupProfileFragment owner) {
        owner.loadMembers();
    }

    public static void refresh(GroupProfileFragment owner) {
        owner.refreshGroupInfo();
    }

    public static void addMember(GroupProfileFragment owner) {
        owner.openAddMember();
    }

    public static void editAvatar(GroupProfileFragment owner) {
        owner.showAvatarOptions();
    }

    public static void editIntroduct(GroupProfileFragment owner) {
        owner.openModifyIntroduce();
    }

    public static void checkTopics(GroupProfileFragment owner) {
        owner.openTopicCheckList();
    }

    public static void showCode(GroupProfileFragment owner) {
        owner.showQrcodeDialog();
    }

    public static void switchAttention(GroupProfileFragment owner) {
        owner.updateAttention();
    }

    /**
     * The group keeps no red hint setting on the server, so the header is bound again and the
     * switch shows the group's state.
     */
    public static void switchRedHint(GroupProfileFragment owner) {
        owner.headerProfile.setGroup(owner.group, false);
    }

    public static void switchGroupChat(GroupProfileFragment owner) {
        owner.updateGroupChat();
    }

    public static void switchLockAdd(GroupProfileFragment owner) {
        owner.updateLockAdd();
    }

    public static void switchShowPic(GroupProfileFragment owner) {
        owner.updateShowPic();
    }

    public static void switchValidate(GroupProfileFragment owner) {
        owner.updateCheck();
    }

    public static void invokeCropImage(GroupProfileFragment owner, String uri, int size, int requestCode) {
        owner.cropImage(uri, size, requestCode);
    }

    public static void invokeDeleteMember(GroupProfileFragment owner, GroupMember member) {
        owner.deleteMember(member);
    }

    /**
     * Forwards the chosen time to updateMemberTime.
     */
    public static void setDeadline(GroupProfileFragment owner, long time) {
        owner.updateMemberTime(time);
    }

    /**
     * switchExpose, switchDynamic and switchQrVisible forward to the group visibility, activity
     * display and member visibility requests.
     */
    public static void switchExpose(GroupProfileFragment owner) {
        owner.updateIsShow();
    }

    public static void switchDynamic(GroupProfileFragment owner) {
        owner.updateActivityShow();
    }

    public static void switchQrVisible(GroupProfileFragment owner) {
        owner.updateMemberVisible();
    }

    /**
     * Same as invokeToggleQrcode, so turning the QR code off still asks for confirmation.
     */
    public static void switchQrCode(GroupProfileFragment owner) {
        owner.toggleQrcodeDialog();
    }

    public static void editName(GroupProfileFragment owner) {
        owner.openProfileEditor();
    }

    /**
     * Opens the scan instructions screen without a result.
     */
    public static void showInstructions(GroupProfileFragment owner) {
        owner.startActivity(new Intent(owner.activity, GroupScanInstructionsActivity.class));
    }

    public static void openTopicSetting(GroupProfileFragment owner) {
        owner.openTopicSetting();
    }
}
