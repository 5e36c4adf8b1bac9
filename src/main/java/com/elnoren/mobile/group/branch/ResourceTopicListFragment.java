/*
 * Drives a group's home screen: a header with avatar, name, member and topic counts and an
 * optional cover image, above a pager whose tabs are a topic list, an optional material list and
 * an optional chat room. onCreateView resolves the group from the arguments, binds the views and
 * starts the group-detail load. Each loader started here uses a ResourceLoaderCallbacks, which
 * sends the result by loader id to one of the handle...Result methods. A successful detail load
 * replaces the shared group field, rebuilds the tabs unless a pull-to-refresh is running, and,
 * when the content is shown, re-styles the header and toolbar buttons from the group's auth flags.
 * Toolbar buttons and a popup menu, matched by label text, open creation, management, notice, chat
 * and forwarding screens, several of which report back through onActivityResult.
 */
package com.elnoren.mobile.group.branch;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ui.popup.GsonHelper;
import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.widget.TextMenuPopup;
import app.common.dialog.CustomDialog;
import app.core.course.config.api.CourseApiUrls;
import app.course.data.CourseNavigatorProxy;
import app.core.mobile.ApiUrls;
import app.account.verify.BindPhoneHelper;
import app.chat.group.ConversationManager;
import chat.text.MessageTimeFormatter;
import app.datalist.IntentExtras;
import app.chat.forward.ForwardHelper;
import app.group.reply.ContactChangeNotifier;
import app.group.reply.TopicPoster;
import app.group.listener2.AvatarPickerFragment;
import app.group.listener2.GroupJoinHelper;
import app.group.listener.ClassSelectListener;
import app.group.listener.ConfirmClickListener;
import app.group.listener.CourseClassLoader;
import app.group.listener.GroupChatRoomFragment;
import app.group.listener.GroupListLoadListener;
import app.group.listener.GroupNavigator;
import app.group.listener.GroupSelectorLauncher;
import app.group.listener.HideViewTask;
import app.core.mobile.group.branch.JoinCancelClickListener;
import app.core.mobile.group.branch.JoinConfirmClickListener;
import app.group.listener.ResetAppBarTask;
import app.group.listener.ResourceApplyCallback;
import app.group.listener.ResourceAttachHelper;
import app.group.listener.ResourceAuthListener;
import app.group.listener.ResourceErrorListener;
import app.group.listener.ResourceListFragment;
import app.group.listener.ResourceTopicClickListener;
import app.group.listener.ResourceTopicCreateCallback;
import app.group.listener.ResourceTopicDismissListener;
import app.group.listener.ResourceTopicFirstClickListener;
import app.group.listener.ResourceTopicJoinListener;
import app.group.listener.ResourceTopicLoadListener;
import app.group.listener.ResourceTopicPageChangeListener;
import app.group.listener.ResourceTopicSecondClickListener;
import app.group.listener.ResourceTopicTaskCallback;
import app.group.listener.SearchTextListener;
import app.group.listener.ShowPicCallback;
import app.group.listener.StringListLoader;
import app.group.listener.TabResourceCreator;
import app.group.listener.TabTipUpdater;
import app.group.listener.TopicCategoryClickListener;
import app.group.listener.TopicImageClickListener;
import app.group.listener.TopicListCallback;
import app.group.listener.TopicListFragment;
import app.group.listener.TopicLongClickListener3;
import app.group.listener.TopicManager;
import app.group.listener.TopicTextSizeListener;
import app.core.mobile.group.event.GroupChatRoomEvent;
import app.group.event.GroupRefreshEvent2;
import app.group.ui.actions.ChooseClassDialog;
import com.android.common.utils.LogUtils;
import app.resource.ui.ResourceUtils;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.bean.AttChatGroup;
import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.elnoren.mobile.chat.ui.CreateChatOrAddMemberActivity;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.AttMission;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupAuth;
import com.elnoren.mobile.group.UserAuth;
import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import com.elnoren.mobile.group.topic.CourseGroupInfo;
import com.elnoren.mobile.group.ui.GroupAvatar;
import com.elnoren.mobile.group.ui.GroupInfoActivity;
import com.elnoren.mobile.group.ui.GroupMissionActivity;
import com.elnoren.mobile.group.ui.GroupTopicSettingActivity;
import com.elnoren.mobile.group.ui.TopicCreateFolderActivity;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.SelPersonInfo;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.widget.DispatchViewPager;
import com.fanzhou.widget.PullToRefreshBaseView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click handler for the back, menu and join buttons, the search bar, the
 * profile row and the title, and also its own pull-to-refresh and app-bar offset listener. The
 * other callbacks live in fields as separate listener objects, each built with this fragment, so
 * they can call back into it through the static accessors at the end of the class.
 */
@NBSInstrumented
public class ResourceTopicListFragment extends AvatarPickerFragment implements
        View.OnClickListener,
        PullToRefreshBaseView.OnRefreshListener,
        AppBarLayout.OnOffsetChangedListener {

    /**
     * One ResourceLoaderCallbacks class serves all four loader ids, switching on them in both
     * onCreateLoader and onLoadFinished. Going by the code, LOADER_RESOURCE_LIST carries the
     * group-detail request from loadGroupDetail, and LOADER_GROUP_INFO carries the material
     * request from reloadGroup. The REQUEST_ codes are matched in onActivityResult, and
     * REQUEST_CLASS_PICKER is passed to the class dialog so that its search result comes back the
     * same way.
     */
    public final static int LOADER_RESOURCE_LIST = 12177;
    public final static int LOADER_GROUP_INFO = 12178;
    public final static int REQUEST_JOIN_GROUP = 12179;
    public final static int LOADER_CHAT_INFO = 12180;
    public final static int LOADER_INTRO_IMG_UPLOAD = 12181;
    public final static int REQUEST_CREATE_FOLDER = 13809;
    public final static int REQUEST_CREATE_CHAT = 13810;
    public final static int REQUEST_CREATE_NOTICE = 36928;
    public final static int REQUEST_CLASS_PICKER = 36929;
    /**
     * The menu labels are static and mutable, so loadLocalizedLabels overwrites them for every
     * instance. onMenuItemSelected compares the selected text against these same fields, so the
     * string shown in the popup and the string matched must come from the same field.
     */
    public static String groupInfoLabel = "小组详情";
    /**
     * Stays null until the first rebuildTabs. For that reason updateJoinButton, updateRightButton,
     * buildMenuItems and the right-button click each check it and treat a missing adapter as if
     * the topic tab were showing.
     */
    public TopicPagerAdapter pagerAdapter;
    public PullToRefreshBaseView refreshView;
    public TextView titleView;
    public Button rightButton;
    public Button joinButton;
    public View parentView;
    public View searchBar;
    public GroupAvatar avatarView;
    public TextView nameView;
    public TextView memberCountView;
    public TextView topicCountView;
    public ImageView coverView;
    public TabLayout tabLayout;
    public DispatchViewPager viewPager;
    public View progressView;
    public View reloadView;
    /**
     * Replaced by a new TopicListFragment on every rebuildTabs, so the reloads in onActivityResult
     * always reach the fragment of the latest tab set.
     */
    public TopicListFragment topicFragment;
    /**
     * Holds the last offset read from the app-bar behaviour by updateAppBarOffset; it is not
     * changed when the behaviour is absent.
     */
    public int appBarOffset;
    public View tabDividerView;
    public AppBarLayout appBarLayout;
    public CoordinatorLayout coordinatorLayout;

    /**
     * After onCreateView returns a view, this field is non-null, and isChatRoomShown,
     * hasMaterialTab, isDeptGroup and buildMenuItems rely on that without checking. The whole
     * object is replaced by handleGroupResult, reloadGroup and the group-info result, so other
     * code must read the field again rather than keep an older reference.
     */
    public Group group;
    public String groupId;
    public String bbsId;
    public String groupName;

    /**
     * Set by onRefresh and cleared in handleGroupResult, but only after refreshTopicsIfIdle has
     * run, so a pull-to-refresh hides the spinner and keeps the existing tabs. rebuildTabs also
     * passes the flag to the new TopicListFragment under loadStateKey.
     */
    public boolean isRefreshing = false;
    /**
     * Supplied from outside through setUserAuth; while it is null, canAddTopic returns false and
     * the new-topic button stays hidden.
     */
    public UserAuth userAuth;

    /**
     * Registered with TopicManager in onAttach and removed in onDestroy. It is created in the
     * field initialiser so that both calls see the same instance.
     */
    public TopicManager.UnreadListener groupChangeListener = new ShowPicCallback(this);

    /**
     * Only some of these labels are replaced in loadLocalizedLabels. signInLabel,
     * activityManageLabel, groupChatListLabel, createGroupChatLabel and statsLabel keep the
     * literal text written here.
     */
    public static String groupChatLabel = "一键群聊";
    public static String sendNoticeLabel = "发通知";
    public static String signInLabel = "发签到";
    public static String groupSettingsLabel = "小组设置";
    public static String groupManageLabel = "小组管理";
    public static String topicManageLabel = "话题管理";
    public static String createFolderLabel = "建文件夹";
    public static String forwardGroupLabel = "转发小组";
    public static String materialManageLabel = "资料管理";
    public static String activityManageLabel = "活动管理";
    public static String groupChatListLabel = "小组群聊";
    public static String createGroupChatLabel = "发群聊";
    public static String groupStatsLabel = "小组统计";
    public static String statsLabel = "统计";

    /**
     * Non-null only when the arguments carry course-group data. classItems is filled by
     * parseClassInfos only in that case, so each method that reads classItems
     * (updateClassSelector, showClassPicker, updateTitle) first checks courseGroupInfo.
     */
    public CourseGroupInfo courseGroupInfo;
    public List<CourseGroupClassItem> classItems;
    /**
     * Can stay null even for a course group, when the stored position is neither -1 nor a valid
     * index; openCreateFolder and rebuildTabs pass it on as it is.
     */
    public CourseGroupClassItem currentClass;
    public ChooseClassDialog<CourseGroupClassItem> classDialog;
    public View groupChatHeadView;
    public TextView recentMessageView;
    public TextView chatTimeView;
    public String validateMsgId;

    /**
     * These listener objects are made once per fragment in the field initialisers and handed to
     * the dialogs, pager, loaders and helpers that need them. Each one holds a reference to this
     * fragment.
     */
    public DialogInterface.OnDismissListener dismissListener = new ResourceTopicDismissListener(this);
    public ChooseClassDialog.ClassSelectCallback<CourseGroupClassItem> classSelectListener = new ClassSelectListener(this);

    public ViewPager.OnPageChangeListener pageChangeListener = new ResourceTopicPageChangeListener(this);
    public ResourceAttachHelper.AttachCallback topicDataListener = new TopicListCallback(this);

    public TopicListFragment.GroupErrorListener topicLoadedListener = new ResourceErrorListener(this);
    public TopicListFragment.UserAuthListener topicActionListener = new ResourceAuthListener(this);
    public GroupSelectorLauncher.OnGroupsLoadedListener conversationListener = new GroupListLoadListener(this);
    public DataLoader.OnCompleteListener loadCompleteListener = new ResourceTopicLoadListener(this);
    /**
     * Used to post ResetAppBarTask and HideViewTask back to the main thread after a short delay or
     * once the current work has finished.
     */
    public WeakHandler handler = new WeakHandler(this);
    public View toolbarView;

    /**
     * Keeps the fragment only through a WeakReference, so a queued message does not keep the
     * fragment alive. In this class it only runs posted Runnables, so handleMessage adds nothing
     * to the default behaviour.
     */
    private static class WeakHandler extends Handler {

        public WeakReference<ResourceTopicListFragment> fragmentRef;

        public WeakHandler(ResourceTopicListFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    /**
     * Records the "getIntoBBSSection" analytics event through MobclickAgent each time the host
     * activity is created.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MobclickAgent.onEvent(activity, "getIntoBBSSection");
    }

    /**
     * Dispatches on the request code. Both REQUEST_ constants and literal codes are handled, and
     * 65026 is the code openGroupInfo starts GroupInfoActivity with. Each branch either reloads
     * part of the screen or copies returned values into the group.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned folderType of 2 skips the reload. Any other value, including 0 when the extra
        // is absent, reloads the topic page so that the new folder appears.
        if (requestCode == REQUEST_CREATE_FOLDER) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Bundle bundle = data.getExtras();
                int folderType = bundle.getInt("folderType");
                if (folderType != 2) {
                    if (topicFragment != null) {
                        topicFragment.loadTopicPage(true);
                    }
                }
            }
        } else if (requestCode == REQUEST_CREATE_CHAT) {
            // The chat-creation screen returns the new chat id inside a "data" bundle. Storing it
            // on the group lets later menu actions that read getGroupChatId open that chat.
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getBundleExtra("data");
                if (bundle == null) {
                    return;
                }
                String groupId = bundle.getString("groupChatId");
                if (!StringUtils3.isEmpty(groupId)) {
                    group.setGroupChatId(groupId);
                }
            }
        } else if (requestCode == 65298) {
            // Only a positive TopicId counts as a change. Contacts are notified first, and then
            // the topic list is reloaded unless the activity is already finishing.
            if (data != null) {
                long topicId = data.getLongExtra("TopicId", 0);
                if (topicId > 0) {
                    ContactChangeNotifier.getInstance().notifyContactsChanged();
                    if (topicFragment != null && !isFinishing()) {
                        topicFragment.loadTopicList();
                    }
                }
            }
        } else if (requestCode == 65026) {
            // The group-info screen can ask to quit, which finishes the host activity. The
            // returned group is still copied in afterwards, and the detail is reloaded only when
            // dataChanged is set.
            if (data != null) {
                Bundle bundle = data.getBundleExtra("data");
                if (bundle != null) {
                    Group group = bundle.getParcelable("group");
                    boolean isQuit = bundle.getBoolean("isQuit");
                    if (isQuit) {
                        activity.finish();
                    }
                    if (group != null) {
                        this.group = group;
                        if (bundle.getBoolean("dataChanged")) {
                            loadGroupDetail();
                        }
                    }
                }
            }
        } else if (requestCode == REQUEST_CREATE_NOTICE) {
            if (resultCode == Activity.RESULT_OK) {
                if (topicFragment != null) {
                    topicFragment.loadTopicList();
                }
            }
        } else if (requestCode == REQUEST_CLASS_PICKER && resultCode == Activity.RESULT_OK) {
            // The dialog exists only after showClassPicker; the request code it was given routes
            // the picker's search result back to it here.
            if (classDialog != null) {
                classDialog.onSearchResult(data);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Each registration made here (TopicManager, GroupSelectorLauncher, EventBus) is undone in
        // onDestroy. EventBus.register needs the @Subscribe method refreshGroupInfoChatRoom on
        // this class. aspectX, aspectY and outputSize are inherited picker settings, set here
        // before any image can be picked.
        super.onAttach(activity);
        TopicManager.getInstance().addUnreadListener(groupChangeListener);
        GroupSelectorLauncher.getInstance().setLoadListener(conversationListener);
        EventBus.getDefault().register(this);
        aspectX = 72;
        aspectY = 25;
        outputSize = false;
    }

    @Override
    public void onClick(View view) {
        // NBSActionInstrumentation enter and exit must pair up, so the early return for a missing
        // group calls onClickEventExit itself.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int i = view.getId();
        if (i == R.id.btnLeft) {
            getActivity().onBackPressed();

        } else if (i == R.id.btnRight) {
            // On the material tab the right button opens material management; on any other tab, or
            // before the adapter exists, it opens the more-menu.
            if (pagerAdapter != null) {
                if (viewPager.getCurrentItem() == pagerAdapter.indexOfTitle(getString(R.string.topiclist_item_material))) {
                    int tag = 0;
                    GroupNavigator.openGroupResourceFromTopic(
                            getActivity(), group.getId(), group.getBbsid(), tag, 64172);
                } else {
                    showMoreMenu();
                }
            } else {
                showMoreMenu();
            }

        } else if (i == R.id.btnRight2) {
            if (group == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // A joined member gets a phone-binding check that continues into
            // ResourceTopicCreateCallback. Anyone else starts the join flow with no message.
            if (group.getStatus_join() == 1) {
                new BindPhoneHelper().checkMustBindPhone(getContext(), this,
                        new ResourceTopicCreateCallback(this));
            } else {
                joinGroup(null);
            }

        } else if (i == R.id.searchBar) {
            if (group != null) {
                // The "clazzData" argument and the current class go to topic search, so the search
                // can be narrowed the same way as the list.
                ChatCourseInfo chatCourseInfo = getArguments().getParcelable("clazzData");
                GroupNavigator.openTopicSearch(getActivity(), group, null, currentClass, chatCourseInfo);
            }

        } else if (i == R.id.group_profile) {
            GroupNavigator.openLegacyTopicList(getActivity(), group);

        } else if (i == R.id.tvTitle) {
            // The title is a click target only after updateClassSelector has wired it, which
            // happens when there are at least two classes and the course role is nonzero.
            showClassPicker();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_resource_list, container, false);
        Bundle args = getArguments();
        if (args != null) {
            group = args.getParcelable("group");
            groupId = args.getString("groupId");
            bbsId = args.getString("bbsId");
            groupName = args.getString("name");
            validateMsgId = args.getString("validateMsgId");
            courseGroupInfo = args.getParcelable("courseGroupInfo");
        }
        if (group == null && StringUtils3.isEmpty(bbsId) && StringUtils3.isEmpty(groupId)) {
            getActivity().finish();
            return null;
        }
        if (group == null) {
            group = new Group();
            group.setId(groupId);
            group.setBbsid(bbsId);
            group.setName(groupName);
        }
        if (group.getGroupAuth() == null) {
            // 防止异常数据，导致崩溃
            group.setGroupAuth(new GroupAuth());
        }
        parseClassInfos();
        bindViews(rootView);
        loadGroupDetail();
        loadLocalizedLabels();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // This undoes the registrations from onAttach and the offset listener added in bindViews.
        // The EventBus registration in particular has to be removed before the fragment goes away,
        // or later events would still reach it.
        TopicManager.getInstance().removeUnreadListener(groupChangeListener);
        GroupSelectorLauncher.getInstance().clearLoadListener();
        if (appBarLayout != null) {
            appBarLayout.removeOnOffsetChangedListener(this);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh is allowed only on the first page while the app bar is fully expanded.
        // AppBarLayout reports 0 then and negative values as it collapses, so an offset of -120
        // disables refresh and lets the parent intercept touches again, and the pager can scroll
        // the collapsing header.
        if (viewPager.getCurrentItem() == 0) {
            if (verticalOffset >= 0) {
                refreshView.setPullToRefreshEnabled(true);
                viewPager.getParent().requestDisallowInterceptTouchEvent(true);
            } else {
                refreshView.setPullToRefreshEnabled(false);
                viewPager.getParent().requestDisallowInterceptTouchEvent(false);
            }
        } else {
            refreshView.setPullToRefreshEnabled(false);
            viewPager.getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public void onRefresh() {
        // The flag tells loadGroupDetail to skip the spinner and tells handleGroupResult to keep
        // the current tabs. The GroupRefreshEvent2 post lets EventBus subscribers refresh their
        // own content instead.
        isRefreshing = true;
        loadGroupDetail();
        EventBus.getDefault().post(new GroupRefreshEvent2());
    }

    /**
     * Receives chat-room visibility changes over EventBus; rebuilding the tabs adds or removes the
     * chat-room page to match.
     */
    @Subscribe
    public void refreshGroupInfoChatRoom(GroupChatRoomEvent event) {
        group.setShowChatRoom(event.showChatRoom);
        rebuildTabs();
    }

    public boolean isDeptGroup() {
        // Compares deptId with the fixed value 10000. buildMenuItems uses the result to leave out
        // the info or manage entry and to choose statsLabel over groupStatsLabel.
        return group.getDeptId() == 10000;
    }

    static public ResourceTopicListFragment newInstance(Bundle bundle) {
        // Arguments go through setArguments, so onCreateView can read them back with getArguments,
        // also when the fragment is re-created.
        ResourceTopicListFragment fragment = new ResourceTopicListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Throws away every page and builds the set again: topic list, then the material list if
     * hasMaterialTab, then the chat room if shown and it has an id. After that it lays out custom
     * tab views and tries to return to the page that was showing.
     */
    public void rebuildTabs() {
        if (pagerAdapter == null) {
            pagerAdapter = new TopicPagerAdapter(getChildFragmentManager());
        }
        // The position is read before the pages are cleared, so it can be restored at the end if
        // it still exists.
        int position = viewPager.getCurrentItem();
        pagerAdapter.clearFragments();
        viewPager.removeAllViews();
        // The topic list gets the original arguments plus the current group, the selected class
        // and the refresh flag, because the group may have been replaced since the arguments were
        // set.
        Bundle args = new Bundle();
        args.putAll(getArguments());
        args.putParcelable("group", group);
        args.putParcelable("courseGroupClassInfo", currentClass);
        args.putBoolean(TopicListFragment.loadStateKey, isRefreshing);
        topicFragment = TopicListFragment.newInstance(args);
        topicFragment.setAuthListener(topicActionListener);
        topicFragment.setErrorListener(topicLoadedListener);

        // The adapter was just cleared, so insertFragment clamps any index above 0 to 0; a
        // topicIndex of 2, for example, still puts the topic tab first.
        pagerAdapter.insertFragment(group.getTopicIndex(), topicFragment, getString(R.string.topiclist_item_topic));

        if (hasMaterialTab()) {
            Resource folder = ResourceUtils.createRootFolderResource();
            Bundle argsTwo = new Bundle();
            argsTwo.putParcelable("group", group);
            argsTwo.putParcelable("folder", folder);
            ResourceListFragment fragment = ResourceListFragment.newInstance(argsTwo);
            pagerAdapter.appendFragment(fragment, getString(R.string.topiclist_item_material));
        }
        if (isChatRoomShown()) {
            // The chat-room fragment is created and given its TabTipUpdater whenever the room is
            // shown, but it becomes a page only when getChatRoomId() is positive.
            GroupChatRoomFragment chatRoomFragment = GroupChatRoomFragment.newInstance(group.getChatRoomId());
            if (group.getChatRoomId() > 0) {
                pagerAdapter.appendFragment(chatRoomFragment, getString(R.string.topiclist_item_chat_room));
            }
            chatRoomFragment.setMessageCallback(new TabTipUpdater(this, chatRoomFragment));
        }

        // A failure in setAdapter is printed and ignored, and the tab setup below still runs.
        try {
            viewPager.setAdapter(pagerAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tabLayout.setupWithViewPager(viewPager);
        // Up to four tabs are fixed and centred; with more, the strip scrolls.
        if (tabLayout.getTabCount() <= 4) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        }
        // Tab text width: with fewer than 4 tabs each gets an equal share, e.g. 1080 / 3 = 360 px.
        // With exactly 4 each gets two sevenths, (int)(1080 / 7.0) * 2 = 154 * 2 = 308 px. With 5
        // or more the width stays 0, and the text is capped at 110 dp instead.
        int currentItem = viewPager.getCurrentItem();
        int screenWidth = DisplayUtils.getScreenWidth(getActivity());
        int tabWidth = 0;
        if (tabLayout.getTabCount() > 0) {
            if (tabLayout.getTabCount() < 4) {
                tabWidth = screenWidth / tabLayout.getTabCount();
            } else if (tabLayout.getTabCount() == 4) {
                tabWidth = (int) (screenWidth / 7.0f) * 2;
            }
        }
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View customView = LayoutInflater.from(getActivity()).inflate(R.layout.item_tab_layout, null);
            TextView textView = customView.findViewById(R.id.tab_title);
            textView.setText(viewPager.getAdapter().getPageTitle(i));
            if (tab != null) {
                tab.setCustomView(customView);
            }
            if (tabWidth > 0) {
                textView.setWidth(tabWidth);
            } else {
                textView.setMaxWidth(DisplayUtils.dpToPx(getActivity(), 110.0f));
            }
            if (i == currentItem) {
                textView.setSelected(true);
            }
        }
        // With only the topic page there is nothing to switch between, so the tab strip and its
        // divider are hidden.
        if (!isChatRoomShown() && !hasMaterialTab()) {
            tabLayout.setVisibility(View.GONE);
            tabDividerView.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            tabDividerView.setVisibility(View.VISIBLE);
        }
        // A position past the new page count falls back to 0. For example, being on page 2 when
        // the chat room disappears and two pages remain gives page 0. Position 0 needs no call
        // because it is the default.
        if (position >= pagerAdapter.getCount()) {
            position = 0;
        }
        if (position != 0) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * 更新群封面
     */
    private void uploadIntroImage(String path) {
        // Any earlier upload loader is destroyed first, because initLoader would otherwise reuse
        // the existing loader instead of sending the new file. The request is the base uid or puid
        // and circleId parts plus the image under "introduce_imgs", and the result comes back in
        // handleIntroImgResult.
        getLoaderManager().destroyLoader(LOADER_INTRO_IMG_UPLOAD);
        progressView.setVisibility(View.VISIBLE);
        String url = ApiUrls.updateCircleUrl();
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        MultipartEntity entity = buildBaseEntity();
        FileBody fileBody = new FileBody(new File(path));
        entity.addPart("introduce_imgs", fileBody);
        getLoaderManager().initLoader(LOADER_INTRO_IMG_UPLOAD, args, new ResourceLoaderCallbacks(entity));
    }

    private MultipartEntity buildBaseEntity() {
        // The account's uid is sent when it is non-empty, otherwise its puid, and the group id is
        // sent as circleId, all as UTF-8 text parts. If the encoding is rejected, the exception is
        // printed and the entity is returned with whatever parts were already added.
        MultipartEntity entity = new MultipartEntity();
        try {
            if (StringUtils3.isEmpty(AccountManager.getInstance().getCurrentAccount().getUid())) {
                entity.addPart("puid", new StringBody(AccountManager.getInstance().getCurrentAccount().getPuid(), Charset.forName("UTF-8")));
            } else {
                entity.addPart("uid", new StringBody(AccountManager.getInstance().getCurrentAccount().getUid(), Charset.forName("UTF-8")));
            }
            entity.addPart("circleId", new StringBody(group.getId(), Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * 发布小组动态（小组转发）
     */
    private void openForwardGroup() {
        // Wraps the current group in a SourceData with source type 7 and hands it to
        // ForwardHelper, which runs the forwarding flow.
        SourceData sourceData = new SourceData();
        sourceData.setSourceType(7);
        sourceData.setGroup(group);
        ForwardHelper.forward(getActivity(), sourceData);
    }

    private void setTitleDrawable(int drawableId) {
        // setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws with the drawable's
        // own bounds, so they are set to its minimum size first. The arrow is placed to the right
        // of the title with 20 px padding.
        Drawable drawable = getResources().getDrawable(drawableId);
        if (drawable != null) {
            drawable.setBounds(0, 0,
                    drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleView.setCompoundDrawables(null, null, drawable, null);
            titleView.setCompoundDrawablePadding(20);
        }
    }

    private boolean canAddTopic(Group group) {
        // Decided only by userAuth; the group argument is not read. A missing userAuth or
        // operation auth means no adding.
        return userAuth != null && userAuth.getOperationAuth() != null
                && userAuth.getOperationAuth().getAdd() == 1;
    }

    private boolean isCheckRequired(Group group) {
        // These predicates all return false for a null group. They treat a flag as set only when
        // it equals exactly 1, so any other value counts as not set.
        return group != null && group.getIsCheck() == 1;
    }

    private boolean hasAddDataFolderAuth(Group group) {
        return group != null && group.getGroupAuth() != null
                && group.getGroupAuth().getAddDataFolder() == 1;
    }

    private boolean hasAddMemberAuth(Group group) {
        return group != null && group.getGroupAuth() != null
                && group.getGroupAuth().getAddMem() == 1;
    }

    private boolean isJoined(Group group) {
        return group != null && group.getStatus_join() == 1;
    }

    private void updateJoinButton() {
        // A member sees an icon-only new-topic button, but only on the topic tab and only with add
        // permission. On other tabs the button is hidden and the method returns before restyling
        // it. A non-member sees a blue rounded "join" text button with a 48 dp minimum width,
        // unless the group's isShow is 0.
        if (isJoined(group)) {
            if (pagerAdapter != null) {
                if (viewPager.getCurrentItem() != pagerAdapter.indexOfTitle(getString(R.string.topiclist_item_topic))) {
                    joinButton.setVisibility(View.GONE);
                    return;
                }
            }
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) joinButton.getLayoutParams();
            if (lp != null) {
                lp.rightMargin = 0;
                joinButton.setLayoutParams(lp);
            }
            joinButton.setMinWidth(0);
            joinButton.setText("");
            joinButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_new_topic, 0, 0, 0);
            joinButton.setBackgroundResource(0);

            if (canAddTopic(group)) {
                joinButton.setVisibility(View.VISIBLE);
            } else {
                joinButton.setVisibility(View.GONE);
            }
        } else {
            joinButton.setText("加入");
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) joinButton.getLayoutParams();
            if (lp != null) {
                lp.rightMargin = DisplayUtils.dpToPx(getActivity(), 5.0f);
                joinButton.setLayoutParams(lp);
            }
            joinButton.setMinWidth(DisplayUtils.dpToPx(getActivity(), 48.0f));
            joinButton.setTextColor(0xFF0099FF);
            joinButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            joinButton.setBackgroundResource(R.drawable.bg_round_rect_blue);
            if (group.getIsShow() == 0) {
                joinButton.setVisibility(View.GONE);
            } else {
                joinButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean isChatRoomShown() {
        return group.getShowChatRoom() == 1;
    }

    private boolean hasMaterialTab() {
        // The material tab appears when the group has any resources, or when the user may add data
        // folders even though none exist yet, e.g. hasRecs 0 with addDataFolder 1.
        return group.getHasRecs() > 0 || hasAddDataFolderAuth(group);
    }

    private void refreshCurrentPage() {
        // Scrolls whichever list is on the current page back to the top; other page types, such as
        // the chat room, are left as they are.
        Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (fragment instanceof TopicListFragment) {
            ((TopicListFragment) fragment).scrollToTop();
        } else if (fragment instanceof ResourceListFragment) {
            ((ResourceListFragment) fragment).scrollListToTop();
        }
    }

    private void loadGroupDetail() {
        // The current account's puid is part of the request URL. Clearing the reload button's
        // listener means a stale retry cannot fire while this load runs. restartLoader always
        // starts a fresh load, and the result goes to handleGroupResult.
        Bundle bundle = new Bundle();
        String url = ApiUrls.getCircleUrl(group.getId(), group.getBbsid(),
                AccountManager.getInstance().getCurrentAccount().getPuid(), 0x100);
        bundle.putString("apiUrl", url);

        getLoaderManager().destroyLoader(LOADER_RESOURCE_LIST);
        if (isRefreshing) {
            progressView.setVisibility(View.GONE);
        } else {
            progressView.setVisibility(View.VISIBLE);
        }
        reloadView.setVisibility(View.GONE);
        reloadView.setOnClickListener(null);

        getLoaderManager().destroyLoader(LOADER_RESOURCE_LIST);
        getLoaderManager().restartLoader(LOADER_RESOURCE_LIST, bundle, new ResourceLoaderCallbacks());
    }

    /**
     * 重新加载资料和小组详情
     */
    private void reloadCurrentGroup() {
        // Starts the material reload with the group already held, which reloadGroup then stores
        // back unchanged.
        reloadGroup(group);
    }

    /**
     * 获取小组群聊列表
     */
    private void loadGroupChatInfo() {
        // The earlier loader is destroyed so that initLoader really fetches again. A successful
        // result is parsed in handleChatInfoResult, which then posts the group-chat topic through
        // createGroupChat.
        getLoaderManager().destroyLoader(LOADER_CHAT_INFO);
        Bundle bundle = new Bundle();
        String url = ApiUrls.circleGroupChatUrl(AccountManager.getInstance().getCurrentAccount().getPuid(), group.getId());
        bundle.putString("apiUrl", url);
        getLoaderManager().initLoader(LOADER_CHAT_INFO, bundle, new ResourceLoaderCallbacks());
    }

    private void openRankPage() {
        // A blank rank URL does nothing. Otherwise the page opens in WebAppViewerActivity with the
        // client tool flag set to 0.
        String url = group.getRankUrl();
        if (!StringUtils3.isBlank(url)) {
            WebViewerParams params = new WebViewerParams();
            params.setUrl(url);
            int useClientTag = 0;
            params.setUseClientTool(useClientTag);
            Intent intent = new Intent(activity, WebAppViewerActivity.class);
            intent.putExtra("webViewerParams", params);
            activity.startActivity(intent);
        }
    }

    private void openMissionPage() {
        // Passes the whole group under "groupInfo" to GroupMissionActivity, which is started
        // without waiting for a result.
        Intent intent = new Intent(getActivity(), GroupMissionActivity.class);
        intent.putExtra("groupInfo", group);
        startActivity(intent);
    }

    private void parseClassInfos() {
        // With no course info, classItems stays null. A blank classInfos JSON, or one that parses
        // to null, gives an empty list. Each item gets bName copied from its name and bId set to
        // its list index for the class dialog. Position -1 selects a synthetic all-classes item,
        // and an in-range position selects that item; any other value, e.g. 5 with three classes,
        // leaves currentClass unset.
        if (courseGroupInfo == null) {
            return;
        }
        String json = courseGroupInfo.getClassInfos();
        if (StringUtils3.isBlank(json)) {
            classItems = new ArrayList<>();
            return;
        }
        Gson gson = GsonHelper.getGson();
        Type type = new CourseClassLoader(this).getType();
        classItems = (List<CourseGroupClassItem>) NBSGsonInstrumentation.fromJson(gson, json, type);
        if (classItems == null) {
            classItems = new ArrayList<>();
        }

        for (int i = 0; i < classItems.size(); i++) {
            CourseGroupClassItem classItem = classItems.get(i);
            if (classItem != null) {
                classItem.setbName(classItem.getName());
                classItem.setbId(i);
            }
        }

        int position = courseGroupInfo.getPosition();
        if (position == -1) {
            currentClass = ChooseClassDialog.createAllClassItem(
                    courseGroupInfo.getCourseId(), courseGroupInfo.getRole());
        } else if (position >= 0 && position < classItems.size()) {
            currentClass = classItems.get(position);
        }
    }

    /**
     * More dialog
     */
    private void showMoreMenu() {
        // The items are rebuilt each time the menu opens, so they follow the latest auth flags and
        // the current tab. The popup is anchored to the right button.
        List<String> items = buildMenuItems();
        TextMenuPopup menuPopup = new TextMenuPopup();
        menuPopup.setItems(getActivity(), items);
        menuPopup.showAtAnchor(rightButton, Gravity.TOP | Gravity.RIGHT);
        menuPopup.setItemSelectListener(new SearchTextListener(this, menuPopup));
    }

    @NonNull
    private List<String> buildMenuItems() {
        // Entries are added in a fixed order. Example: a non-department group on the topic tab
        // with addMem, sendNotice, addData and showForward set to 1 and nothing else gives manage,
        // send notice, forward. Material management is left out on the topic tab, and create
        // folder is also offered to course members whose role is not 0.
        List<String> items = new ArrayList<>();
        GroupAuth auth = group.getGroupAuth();
        if (isDeptGroup()) {
            // no adding group if dept;
        } else {
            if (auth.getAddMem() == 1) {
                items.add(groupManageLabel);
            } else {
                items.add(groupInfoLabel);
            }
        }
        if (auth.getSendNotice() == 1) {
            items.add(sendNoticeLabel);
        }
        if (pagerAdapter != null) {
            int topicPage = viewPager.getCurrentItem();
            int topicIndex = pagerAdapter.indexOfTitle(getString(R.string.topiclist_item_topic));
            if (topicPage != topicIndex && auth.getAddData() == 1) {
                items.add(materialManageLabel);
            }
        } else if (auth.getAddData() == 1) {
            items.add(materialManageLabel);
        }
        if (auth.getAddTopicFolder() == 1) {
            items.add(createFolderLabel);
        } else {
            if (courseGroupInfo != null && courseGroupInfo.getRole() != 0) {
                items.add(createFolderLabel);
            }
        }
        if (auth.getShowActivityManage() == 1) {
        }
        if (auth.getShowRank2() == 1) {
            if (isDeptGroup()) {
                items.add(statsLabel);
            } else {
                items.add(groupStatsLabel);
            }
        }
        if (auth.getShowForward() == 1) {
            items.add(forwardGroupLabel);
        }
        return items;
    }

    /**
     * 处理更多菜单中选中的项
     */
    private void onMenuItemSelected(String item) {
        // Matches by label text in a fixed order and runs the first match, so two labels with the
        // same text would always reach the earlier branch. groupManageLabel and groupInfoLabel
        // both open the group info screen.
        if (StringUtils3.isEqual(item, createFolderLabel)) {
            openCreateFolder();
        } else if (StringUtils3.isEqual(item, groupChatLabel)) {
            openCreateChat();
        } else if (StringUtils3.isEqual(item, sendNoticeLabel)) {
            openCreateNotice();
        } else if (StringUtils3.isEqual(item, groupManageLabel)) {
            openGroupInfo();
        } else if (StringUtils3.isEqual(item, materialManageLabel)) {
            GroupNavigator.openGroupResourceFromTopic(
                    getActivity(), group.getId(), group.getBbsid(), 0, 64172);
        } else if (StringUtils3.isEqual(item, forwardGroupLabel)) {
            openForwardGroup();
        } else if (StringUtils3.isEqual(item, activityManageLabel)) {
            openMissionPage();
        } else if (StringUtils3.isEqual(item, groupInfoLabel)) {
            openGroupInfo();
        } else if (StringUtils3.isEqual(item, groupChatListLabel)) {
            openGroupChatting(group.getGroupChatId());
        } else if (StringUtils3.isEqual(item, signInLabel)) {
            openWebActivity();
        } else if (StringUtils3.isEqual(item, createGroupChatLabel)) {
            loadGroupChatInfo();
        } else if (StringUtils3.isEqual(item, groupStatsLabel) || StringUtils3.isEqual(item, statsLabel)) {
            openRankPage();
        } else if (StringUtils3.isEqual(item, topicManageLabel)) {
            openTopicSettings();
        }
    }

    private void hideKeyboard() {
        // Uses the title view's window token, since the fragment has no input field of its own;
        // nothing happens when the input method is not active.
        InputMethodManager imm = (InputMethodManager) titleView.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(titleView.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Try rebuild topic list tab if loaded group data.
     */
    private void refreshTopicsIfIdle() {
        // Tabs are rebuilt only for loads that were not started by pull-to-refresh.
        // handleGroupResult calls this before it clears isRefreshing.
        if (!isRefreshing) {
            rebuildTabs();
        }
    }

    private void updateClassSelector() {
        // The chat head is hidden here for any course group. The title gets a down arrow and a
        // click handler under the same condition showClassPicker checks: at least two classes and
        // a nonzero role.
        if (courseGroupInfo == null) {
            return;
        }
        groupChatHeadView.setVisibility(View.GONE);
        if (classItems.size() >= 2 && courseGroupInfo.getRole() != 0) {
            titleView.setOnClickListener(this);
            setTitleDrawable(R.drawable.blue_ic_down);
        }
    }

    /**
     * 用资源中的文字替换菜单项的默认文字
     */
    private void loadLocalizedLabels() {
        // Overwrites the static defaults with resource strings for this device's language. Because
        // the fields are static, every instance sees the new text, and menus built afterwards
        // match onMenuItemSelected.
        Resources resources = getActivity().getResources();
        groupChatLabel = resources.getString(R.string.pcenter_notes_group_topic_groupchat);
        sendNoticeLabel = resources.getString(R.string.pcenter_notes_group_topic_sendNotice);
        groupSettingsLabel = resources.getString(R.string.pcenter_notes_group_topic_groupsetting);
        groupInfoLabel = resources.getString(R.string.pcenter_notes_group_topic_groupinfo);
        groupManageLabel = resources.getString(R.string.pcenter_notes_group_topic_setting);
        createFolderLabel = resources.getString(R.string.pcenter_notes_group_topic_createFolder);
        forwardGroupLabel = resources.getString(R.string.pcenter_notes_group_topic_forward);
        groupStatsLabel = resources.getString(R.string.pcenter_notes_group_topic_rank);
        topicManageLabel = resources.getString(R.string.pcenter_notes_group_topic_topicsetting);
    }

    private void updateChatHead() {
        // The head is hidden for a non-course screen, a missing course, the all-classes item
        // (class id "-1") or role 0.
        if (currentClass == null || courseGroupInfo == null) {
            groupChatHeadView.setVisibility(View.GONE);
            return;
        }
        if (courseGroupInfo.getSimpleCourseInfo() == null) {
            groupChatHeadView.setVisibility(View.GONE);
            return;
        }
        if (StringUtils3.isEqual(currentClass.getClassId(), "-1")
                || courseGroupInfo.getRole() == 0) {
            groupChatHeadView.setVisibility(View.GONE);
            return;
        }
        // build chat head.
        Course course = courseGroupInfo.getSimpleCourseInfo();
        String conversationId = currentClass.getChatId();
        // Looks up the conversation by the selected class's chat id. If no conversation exists
        // locally, the message and time rows are hidden and the head itself still shows.
        ConversationInfo conversationInfo = ConversationManager
                .getInstance(activity)
                .getConversation(conversationId);
        if (conversationInfo != null) {
            Spannable spannableText = conversationInfo.getContent();
            if (spannableText == null || spannableText.length() == 0) {
                recentMessageView.setVisibility(View.GONE);
            } else {
                recentMessageView.setText(spannableText);
                recentMessageView.setVisibility(View.VISIBLE);
            }
            long time = conversationInfo.getLastMsgTime();
            // A zero or negative last-message time hides the time row instead of formatting it.
            if (time <= 0) {
                chatTimeView.setVisibility(View.GONE);
            } else {
                String timeText = MessageTimeFormatter.format(time, activity);
                chatTimeView.setText(timeText);
                chatTimeView.setVisibility(View.VISIBLE);
            }
        } else {
            recentMessageView.setVisibility(View.GONE);
            chatTimeView.setVisibility(View.GONE);
        }
        groupChatHeadView.setOnClickListener(new TopicCategoryClickListener(this,
                conversationId, course));
        groupChatHeadView.setVisibility(View.VISIBLE);
    }

    private void openChatRoom(String chatId, CourseGroupClassItem item, Course course) {
        // Does nothing for a blank chat id or a missing course. Note that the Clazz takes its chat
        // id from the item, not from the chatId argument, which only gates the call.
        if (!StringUtils3.isBlank(chatId) && course != null) {
            Clazz clazz = new Clazz();
            clazz.id = item.getClassId();
            clazz.bbsid = item.getClassBbsid();
            clazz.chatid = item.getChatId();
            clazz.course = course;
            CourseNavigatorProxy.getInstance().openClazz(activity, clazz, false);
        }
    }

    private void openGroupChatting(String imGroupName) {
        // Only imGroupName is put into the extras; the "group" read from the freshly made bundle
        // finds nothing to pass on.
        Intent intent = new Intent(activity, ChattingActivity.class);
        Bundle bundle = new Bundle();
        bundle.getParcelable("group");
        bundle.putString("imGroupName", imGroupName);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private void sendSupermarketBroadcast() {
        // Sends an action-only broadcast with no extras; any receiver registered for this action
        // string decides what to refresh.
        Intent updateIntent = new Intent();
        updateIntent.setAction("com.elnoren.mobile.webapp.ui.WebAppGroupSupermaketFragment");
        activity.sendBroadcast(updateIntent);
    }

    private void sendMapBroadcast() {
        Intent updateIntent = new Intent();
        updateIntent.setAction("com.elnoren.mobile.webapp.ui.MapWebAppViewerActivity");
        activity.sendBroadcast(updateIntent);
    }

    /**
     * 发送群聊前的确认弹框
     */
    private void showChatJoinDialog() {
        // Asks for confirmation because members must accept the invitation. ConfirmClickListener
        // handles OK, and Cancel only closes the dialog.
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessageText("此群聊需要被邀请人同意才能加入,确定发送群聊？");
        dialog.setOkButton(getString(R.string.comment_ok),
                new ConfirmClickListener(this))
                .setCancelButton(getString(R.string.comment_cancle), null).show();
    }

    private void showJoinDialog(String message) {
        // The dialog cannot be dismissed with back or an outside touch, so one of the two
        // listeners always runs.
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setMessageText(message);
        dialog.setCancelable(false);
        dialog.setOkButton(getString(R.string.schedule_join),
                new JoinConfirmClickListener(this))
                .setCancelButton(getString(R.string.comment_cancle), new JoinCancelClickListener(this)).show();
    }

    private void tryJoinGroup(String message) {
        // Groups that need approval go straight to the join helper with the resource title
        // message. Other groups first show the confirm dialog with the caller's message.
        if (isCheckRequired(group)) {
            joinGroup(getString(R.string.join_group_dialog_title_message));
        } else {
            showJoinDialog(message);
        }
    }

    private void joinGroup(String message) {
        // Does nothing for a member. A new GroupJoinHelper is created for each attempt, bound to
        // this fragment's LoaderManager under REQUEST_JOIN_GROUP. ResourceTopicJoinListener gets
        // the outcome, and ResourceApplyCallback is passed to join together with the message and
        // parentView.
        if (group.getStatus_join() != 1) {
            GroupJoinHelper joinHelper = GroupJoinHelper.create(activity, group, getLoaderManager(), REQUEST_JOIN_GROUP);
            joinHelper.setCallback(new ResourceTopicJoinListener(this));
            joinHelper.join(parentView, message, new ResourceApplyCallback(this));
        }
    }

    private void updateAppBarOffset() {
        // Assumes the app bar's layout params are CoordinatorLayout.LayoutParams, which holds
        // while the app bar is a child of the coordinator layout.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        if (behavior != null) {
            appBarOffset = behavior.getTopAndBottomOffset();
        }
    }

    private void styleMenuButton() {
        // Restyles the right button as an icon-only menu button with no margin, undoing the
        // material-tab styling. It is hidden when buildMenuItems would give an empty menu, so an
        // empty popup can never open.
        rightButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_menu_left, 0, 0, 0);
        rightButton.setText("");
        rightButton.setBackgroundResource(R.color.transparent);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rightButton.getLayoutParams();
        if (params != null) {
            params.rightMargin = DisplayUtils.dpToPx(getActivity(), 0.0f);
            rightButton.setLayoutParams(params);
        }
        List<String> moreMenuItems = buildMenuItems();
        if (moreMenuItems.isEmpty()) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
        }
    }

    private void updateRightButton() {
        // Non-members get no right button. For members, the chat-room tab hides it, the topic tab
        // shows the menu button, and the material tab shows a "material manage" text button only
        // with add-data-folder auth. indexOfTitle returns -1 for a missing tab, which never equals
        // the current item.
        if (!isJoined(group)) {
            rightButton.setVisibility(View.GONE);
            return;
        }
        if (pagerAdapter != null) {
            int pageIndex;
            pageIndex = pagerAdapter.indexOfTitle(getString(R.string.topiclist_item_chat_room));
            if (viewPager.getCurrentItem() == pageIndex) {
                rightButton.setVisibility(View.GONE);
                return;
            }
            pageIndex = pagerAdapter.indexOfTitle(getString(R.string.topiclist_item_topic));
            if (viewPager.getCurrentItem() == pageIndex) {
                styleMenuButton();
            } else {
                pageIndex = pagerAdapter.indexOfTitle(getString(R.string.topiclist_item_material));
                if (viewPager.getCurrentItem() == pageIndex) {
                    if (!hasAddDataFolderAuth(group)) {
                        rightButton.setVisibility(View.GONE);
                    } else {
                        rightButton.setText(getString(R.string.topiclist_code_material_manage));
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rightButton.getLayoutParams();
                        if (params != null) {
                            params.rightMargin = DisplayUtils.dpToPx(getActivity(), 5.0f);
                            rightButton.setLayoutParams(params);
                        }
                        rightButton.setTextColor(0xFF0099FF);
                        rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        rightButton.setBackgroundResource(R.drawable.bg_round_rect_blue);
                        rightButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            styleMenuButton();
        }
    }

    private void refreshHeaderAndButtons() {
        // The join button and the right button both depend on the group's join state and on the
        // current tab, so they are refreshed together.
        updateJoinButton();
        updateRightButton();
    }

    private void updateCoverImage() {
        // The first intro image is shown at a 75:25 ratio of the screen width, e.g. 1080 * 25 / 75
        // = 360 px high. Long press is wired only with modifyShowPic auth. Afterwards the app-bar
        // offset is read again because the header height may have changed.
        if (group.getShowPic() == 1) {
            List<String> images = group.getIntroduceImgList();
            if (images != null && !images.isEmpty()) {
                int screenWidth = DisplayUtils.getScreenWidth(getActivity());
                int height = screenWidth * 25 / 75;
                String url = images.get(0);
                ViewGroup.LayoutParams param = coverView.getLayoutParams();
                param.height = height;
                coverView.setLayoutParams(param);
                ImageLoader.displayImage(getActivity(), url, coverView);
                coverView.setOnClickListener(new TopicImageClickListener(this, url));
                if (group.getGroupAuth().getModifyShowPic() == 1) {
                    coverView.setOnLongClickListener(new TopicLongClickListener3(this, url));
                }
                coverView.setVisibility(View.VISIBLE);
            } else {
                coverView.setVisibility(View.GONE);
            }
        } else {
            coverView.setVisibility(View.GONE);
        }
        updateAppBarOffset();
    }

    private void updateTitle() {
        // For a course group with more than one class, the title shows the selected class;
        // otherwise it shows the group name.
        if (courseGroupInfo == null) {
            titleView.setText(group.getName());
        } else {
            if (currentClass != null && classItems.size() > 1) {
                titleView.setText(currentClass.getName());
            } else {
                titleView.setText(group.getName());
            }
        }
    }

    private void refreshGroupView() {
        refreshHeaderAndButtons();
        updateTitle();
        // A logo image is shown in style 1; without one the avatar is built from the group's photo
        // list in style 0. The count texts use format resources with one argument each.
        if (group.getLogo_img() != null) {
            avatarView.setImage(group.getLogo_img().getLitimg());
            avatarView.setStyle(1);
        } else {
            avatarView.setImage(group.getPhotoList());
            avatarView.setStyle(0);
        }
        nameView.setText(group.getName());
        memberCountView.setText(String.format(
                getString(R.string.resource_member),
                group.getMem_count()));
        topicCountView.setText(String.format(
                getString(R.string.resource_topic),
                group.getTopic_Count()));
        updateCoverImage();
        ResourceAttachHelper helper = new ResourceAttachHelper(
                group, AccountManager.getInstance().getCurrentAccount(), activity);
        helper.setCallback(topicDataListener);
    }

    private void showClassPicker() {
        // Uses the same guard as updateClassSelector and flips the title arrow upward while open.
        // The dialog gets the full class list, the current selection and REQUEST_CLASS_PICKER so
        // that a search launched from it returns through onActivityResult.
        if (courseGroupInfo == null) {
            return;
        }
        if (classItems.size() >= 2 && courseGroupInfo.getRole() != 0) {
            setTitleDrawable(R.drawable.blue_ic_up);
            classDialog = new ChooseClassDialog<>(getActivity(),
                    android.R.style.Theme_Translucent_NoTitleBar);
            classDialog.setListener(classSelectListener);
            classDialog.setCanceledOnTouchOutside(false);
            classDialog.setOnDismissListener(dismissListener);
            classDialog.setClassList(classItems);
            classDialog.selectItem(currentClass);
            classDialog.setRequestCode(REQUEST_CLASS_PICKER);
            classDialog.show();
        }
    }

    private void openTopicSettings() {
        // Passes the group to GroupTopicSettingActivity; any changes made there are not reported
        // back through a result.
        Intent intent = new Intent(activity, GroupTopicSettingActivity.class);
        intent.putExtra("group", group);
        startActivity(intent);
    }

    /**
     * Keeps pages and titles in two parallel lists; every mutator changes both at the same index
     * so they stay aligned. getItemPosition returns POSITION_NONE so that each
     * notifyDataSetChanged makes the ViewPager drop its current pages, which rebuildTabs relies on
     * after clearing.
     */
    public static class TopicPagerAdapter extends FragmentStatePagerAdapter {

        public final List<Fragment> mFragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TopicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        private void appendFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            titles.add(title);
        }

        private void insertFragment(int index, Fragment fragment, String title) {
            // An index past the end is clamped to the end, so with one page inserting at 3 appends
            // at 1.
            if (index > mFragments.size()) {
                index = mFragments.size();
            }
            mFragments.add(index, fragment);
            titles.add(index, title);
        }

        private int indexOfTitle(String title) {
            // Returns -1 when no tab has this title. Tabs are found by their title text, so two
            // tabs with the same title resolve to the first.
            return titles.indexOf(title);
        }

        public static int positionOfTitle(TopicPagerAdapter adapter, String title) {
            return adapter.indexOfTitle(title);
        }

        public void clearFragments() {
            // notifyDataSetChanged runs immediately, so the pager sees an empty adapter before the
            // new pages are added.
            mFragments.clear();
            titles.clear();
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    private void openCreateFolder() {
        // Opens the folder editor in create mode for topic folders, not resource folders, with the
        // selected class and group. The result comes back under REQUEST_CREATE_FOLDER.
        Intent intent = new Intent(activity, TopicCreateFolderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCreate", true);
        bundle.putInt("from", 61217);
        bundle.putParcelable("courseGroupClassInfo", currentClass);
        bundle.putParcelable("groupInfo", group);
        bundle.putBoolean("isResFolder", false);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CREATE_FOLDER);
    }

    private void openCreateChat() {
        // The chat is pre-filled with the whole group as its only member source. The chat id
        // returned under REQUEST_CREATE_CHAT is stored on the group.
        SelPersonInfo selPersonInfo = new SelPersonInfo();
        List<Group> gmlist = new ArrayList<>();
        gmlist.add(group);
        selPersonInfo.list_group.addAll(gmlist);
        Intent intent = new Intent(activity, CreateChatOrAddMemberActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("selPersonInfo", selPersonInfo);
        bundle.putInt("chatCreateFrom", 1);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CREATE_CHAT);
    }

    private void openWebActivity() {
        WebViewerParams params = new WebViewerParams();
        // The template is filled in order with group id, puid, uid and 17, so its placeholders
        // must expect those four values in that order.
        String listApi = CourseApiUrls.courseCatalogToScreenUrl();
        String url = String.format(listApi,
                group.getId(),
                AccountManager.getInstance().getCurrentAccount().getPuid(),
                AccountManager.getInstance().getCurrentAccount().getUid(),
                17);
        params.setUrl(url);
        params.setUseClientTool(1);
        params.setToolbarType(2);
        Intent intent = new Intent(getActivity(), WebAppCommonViewer.class);
        intent.putExtra("webViewerParams", params);
        startActivity(intent);
    }

    private void scheduleViewRefresh() {
        // Runs only after the first rebuildTabs. The list is scrolled to the top first, and
        // ResetAppBarTask is posted 30 ms later so that it runs after that scroll.
        if (viewPager != null && pagerAdapter != null) {
            refreshCurrentPage();
            handler.postDelayed(new ResetAppBarTask(this), 30);
        }
    }

    private void openGroupInfo() {
        // The group travels inside an "args" bundle, and the 65026 request code is matched in
        // onActivityResult.
        Intent intent = new Intent(getActivity(), GroupInfoActivity.class);
        Bundle args = new Bundle();
        args.putParcelable("group", group);
        intent.putExtra("args", args);
        startActivityForResult(intent, 65026);
    }

    private void openCreateNotice() {
        // The receivers are fixed to this group, and the tag "circleId" plus the group id goes
        // with the request. A successful result reloads the topic list under
        // REQUEST_CREATE_NOTICE.
        SelPersonInfo selPersonInfo = new SelPersonInfo();
        List<Group> gmlist = new ArrayList<>();
        gmlist.add(group);
        selPersonInfo.list_group.addAll(gmlist);
        Intent intent = new Intent(getActivity(), CreateNoticeActivity2.class);
        intent.putExtra("selPersonInfo", selPersonInfo);
        intent.putExtra("canChangeReceiver", false);
        intent.putExtra(IntentExtras.extraFrom, IntentExtras.fromGroup);
        intent.putExtra("tag", "circleId" + group.getId());
        startActivityForResult(intent, REQUEST_CREATE_NOTICE);
    }

    private void openNoticeEditor(boolean withTag) {
        // Same receiver setup as openCreateNotice, but without the from extra and without a
        // result, and the tag is added only when withTag is true.
        SelPersonInfo selPersonInfo = new SelPersonInfo();
        List<Group> gmlist = new ArrayList<>();
        gmlist.add(group);
        selPersonInfo.list_group.addAll(gmlist);
        Intent intent = new Intent(activity, CreateNoticeActivity2.class);
        intent.putExtra("selPersonInfo", selPersonInfo);
        intent.putExtra("canChangeReceiver", false);
        if (withTag) {
            intent.putExtra("tag", "circleId" + group.getId());
        }
        startActivity(intent);
    }

    @Override
    public void onImageSelected(String path) {
        // Picker hook from AvatarPickerFragment; the chosen file path is uploaded as the new
        // cover.
        uploadIntroImage(path);
    }

    /**
     * Loaders
     */
    private final class ResourceLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        /**
         * Only set for the cover upload, where onCreateLoader passes it to DataLoader as the
         * request body; the other loaders use the no-argument constructor and leave it null.
         */
        public MultipartEntity entity;

        public ResourceLoaderCallbacks() {
            // do nothing
        }

        public ResourceLoaderCallbacks(MultipartEntity entity) {
            this.entity = entity;
        }

        @Override
        public Loader<Result> onCreateLoader(int loaderId, Bundle args) {
            DataLoader loader = null;
            // Every known id gets a DataLoader reporting to loadCompleteListener. An unknown id
            // gets null.
            switch (loaderId) {
                case LOADER_RESOURCE_LIST:
                case LOADER_GROUP_INFO:
                case LOADER_CHAT_INFO:
                    loader = new DataLoader(getActivity(), args);
                    loader.setOnCompleteListener(loadCompleteListener);
                    break;
                case LOADER_INTRO_IMG_UPLOAD:
                    loader = new DataLoader(getActivity(), args, entity);
                    loader.setOnCompleteListener(loadCompleteListener);
                    break;
                default:
                    break;
            }
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // The finished loader is destroyed first, so a later initLoader with the same id
            // starts a new request instead of handing back the cached result.
            int id = loader.getId();
            getLoaderManager().destroyLoader(id);
            switch (id) {
                case LOADER_RESOURCE_LIST:
                    handleGroupResult(result);
                    break;
                case LOADER_GROUP_INFO:
                    handleTabResult(result);
                    break;
                case LOADER_CHAT_INFO:
                    handleChatInfoResult(result);
                    break;
                case LOADER_INTRO_IMG_UPLOAD:
                    handleIntroImgResult(result);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
            // do nothing
        }
    }

    /**
     * @apiNote 添加群聊字段
     */
    public void createGroupChat(String groupId, String groupName, ArrayList<String> listPic) {
        // Describes the group chat as an AttChatGroup, wraps it in an attachment and publishes it
        // as a topic of this group for the current account. ResourceTopicTaskCallback receives the
        // outcome.
        AttChatGroup attChatGroup = new AttChatGroup();
        attChatGroup.setGroupId(groupId);
        attChatGroup.setListPic(listPic);
        attChatGroup.setGroupName(groupName);
        ArrayList<Attachment> attachmentList = new ArrayList<>();
        attachmentList.add(buildChatAttachment(attChatGroup));
        TopicPoster.create().publishTopic(activity, group,
                AccountManager.getInstance().getCurrentAccount(),
                attachmentList, new ResourceTopicTaskCallback(this));
    }

    @NonNull
    private Attachment buildChatAttachment(AttChatGroup attChatGroup) {
        // Attachment type 30 with mission atype 37 is the fixed pair used for the group-chat
        // attachment built here.
        Attachment attachment = new Attachment();
        attachment.setAttachmentType(30);
        AttMission attMission = new AttMission();
        attMission.setAtype(37);
        attachment.setAtt_mission(attMission);
        attachment.setAtt_chat_group(attChatGroup);
        return attachment;
    }

    private void handleGroupResult(Result result) {
        // Status 1 means success. The fresh Group replaces the old one, but a positive
        // lastUpdateTime from the old object is carried over, e.g. 1500 stays 1500 even if the new
        // data has 0. Members and publicly shown groups get their content shown, and a non-member
        // of a group with isShow 0 sees it hidden. On failure a reload button that retries through
        // ResourceTopicFirstClickListener is shown with an error toast.
        if (result.getStatus() == 1) {
            progressView.setVisibility(View.GONE);
            long updateTime = group.getLastUpdateTime();
            group = (Group) result.getData();
            if (updateTime > 0) {
                group.setLastUpdateTime(updateTime);
            }
            if (group.getGroupAuth() == null) {
                // 防止异常数据，导致崩溃
                group.setGroupAuth(new GroupAuth());
            }
            int isShowCode = group.getIsShow();
            refreshTopicsIfIdle();
            isRefreshing = false;
            if (isJoined(group)) {
                setContentVisible(true);
            } else if (isShowCode == 0) {
                setContentVisible(false);
            } else {
                setContentVisible(true);
            }
            refreshView.onRefreshComplete();
        } else {
            reloadView.setVisibility(View.VISIBLE);
            reloadView.setOnClickListener(new ResourceTopicFirstClickListener(this));
            ToastUtils2.showErrorToast(getActivity(), result.getMessage());
        }
    }

    /**
     * 重新加载小组
     */
    public void reloadGroup(Group group) {
        // Stores the given group and fetches its root resource list. The result is handled in
        // handleTabResult, and failures show a reload button wired to
        // ResourceTopicSecondClickListener.
        this.group = group;
        Bundle args = new Bundle();
        String url = ApiUrls.cloudRecsV2Url(1, this.group.getId(), -1L, 0);
        args.putString("apiUrl", url);
        getLoaderManager().destroyLoader(LOADER_GROUP_INFO);
        progressView.setVisibility(View.VISIBLE);
        reloadView.setVisibility(View.GONE);
        getLoaderManager().initLoader(LOADER_GROUP_INFO, args, new ResourceLoaderCallbacks());
    }

    private void setContentVisible(boolean visible) {
        // applyLoadedState runs first, so the header is refreshed before the pager and search bar
        // appear. When hiding, the pager and tab strip go too, which with applyLoadedState leaves
        // only the header.
        applyLoadedState(visible);
        if (visible) {
            viewPager.setVisibility(View.VISIBLE);
            searchBar.setVisibility(View.VISIBLE);
        } else {
            viewPager.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
        }
    }

    private void applyLoadedState(boolean visible) {
        // Showing refreshes the whole header and reveals the tab strip only when a material tab
        // exists. rebuildTabs separately shows it for the chat room.
        if (visible) {
            refreshGroupView();
            if (hasMaterialTab()) {
                tabLayout.setVisibility(View.VISIBLE);
                tabDividerView.setVisibility(View.VISIBLE);
            }
        } else {
            searchBar.setVisibility(View.GONE);
            tabDividerView.setVisibility(View.GONE);
        }
    }

    private void bindViews(View view) {
        // Every view used elsewhere is looked up and wired here. The tab strip, spinner and reload
        // view start hidden. An off-screen limit of 10 keeps every page alive, and
        // setCanScroll(false) disables swiping so pages change only through the tabs.
        // updateClassSelector must come after groupChatHeadView is found because it hides that
        // view.
        toolbarView = view.findViewById(R.id.toolbar);
        toolbarView.setOnClickListener(new ResourceTopicClickListener(this));
        refreshView = view.findViewById(R.id.pull_refresh_resource);
        tabDividerView = view.findViewById(R.id.tablayout_below_divider);
        appBarLayout = view.findViewById(R.id.appbar);
        coordinatorLayout = view.findViewById(R.id.clbarLayout);
        parentView = view.findViewById(R.id.parentView);
        view.findViewById(R.id.btnLeft).setOnClickListener(this);
        titleView = view.findViewById(R.id.tvTitle);
        rightButton = view.findViewById(R.id.btnRight);
        rightButton.setOnClickListener(this);
        joinButton = view.findViewById(R.id.btnRight2);
        joinButton.setOnClickListener(this);
        searchBar = view.findViewById(R.id.searchBar);
        searchBar.setOnClickListener(this);
        view.findViewById(R.id.group_profile).setOnClickListener(this);
        avatarView = view.findViewById(R.id.ga_avatar);
        nameView = view.findViewById(R.id.tv_name);
        memberCountView = view.findViewById(R.id.tv_member_count);
        topicCountView = view.findViewById(R.id.tv_topic_count);
        coverView = view.findViewById(R.id.iv_group_cover);
        tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setVisibility(View.GONE);
        viewPager = view.findViewById(R.id.vp_resource);
        viewPager.setOffscreenPageLimit(10);
        viewPager.setCanScroll(false);
        progressView = view.findViewById(R.id.pbWait);
        progressView.setVisibility(View.GONE);
        reloadView = view.findViewById(R.id.reload);
        reloadView.setVisibility(View.GONE);
        viewPager.addOnPageChangeListener(pageChangeListener);
        refreshView.setOnRefreshListener(this);
        appBarLayout.addOnOffsetChangedListener(this);
        titleView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new TopicTextSizeListener(this));
        titleView.setMaxLines(2);
        updateTitle();
        groupChatHeadView = view.findViewById(R.id.rlGroupChatHeadView);
        recentMessageView = view.findViewById(R.id.tvResentMessage);
        chatTimeView = view.findViewById(R.id.tvChatTime);
        groupChatHeadView.setVisibility(View.GONE);
        updateClassSelector();
    }

    private void handleChatInfoResult(Result result) {
        // Reads groupChatId, groupname and the chatLogo URLs from the "data" object. A missing
        // data object ends silently, and a blank chat id posts nothing. A JSON error is printed,
        // and a failed status shows the server's message.
        if (result.getStatus() == 1) {
            try {
                JSONObject data = NBSJSONObjectInstrumentation.init(result.getRawData()).optJSONObject("data");
                if (data == null) {
                    return;
                }
                String groupChatId = data.optString("groupChatId");
                String groupName = data.optString("groupname");
                JSONArray list = data.optJSONArray("chatLogo");
                ArrayList<String> listPic = new ArrayList<>();
                if (list != null) {
                    for (int i = 0; list.length() > i; i++) {
                        listPic.add(list.getString(i));
                    }
                }
                if (!StringUtils3.isBlank(groupChatId)) {
                    createGroupChat(groupChatId, groupName, listPic);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils2.showToast(activity, result.getMessage());
        }
    }

    private void handleIntroImgResult(Result result) {
        // The spinner is hidden whatever the outcome. introduceImgList arrives as a JSON string
        // inside "data" and is parsed into strings. The group's existing list is refilled in place
        // and the cover redrawn; any exception here, for example a missing data object, is only
        // logged.
        progressView.setVisibility(View.GONE);
        if (result.getStatus() == 1) {
            try {
                JSONObject data = NBSJSONObjectInstrumentation.init(result.getRawData()).optJSONObject("data");
                String json = data.optString("introduceImgList");
                Gson gson = new Gson();
                Type type = new StringListLoader(this).getType();
                List<String> imageList = (List<String>) NBSGsonInstrumentation.fromJson(gson, json, type);
                if (imageList != null) {
                    group.getIntroduceImgList().clear();
                    group.getIntroduceImgList().addAll(imageList);
                    updateCoverImage();
                }
            } catch (Exception e) {
                LogUtils.error("ResourceTopicListFragment", Log.getStackTraceString(e));
            }
        } else {
            String message = result.getMessage();
            // An empty server message is replaced with a fixed apology text, so the user always
            // sees a toast.
            if (StringUtils3.isEmpty(message)) {
                message = "抱歉，小组封面修改失败~~(>_<)~~，请稍后再试";
            }
            ToastUtils2.showToast(activity, message);
        }
    }

    private void handleTabResult(Result result) {
        // A null resource list is replaced with an empty one. HideViewTask is then posted to run
        // after the current work; a failure shows a reload button and an error toast.
        if (result.getStatus() == 1) {
            TabResource data = (TabResource) result.getData();
            if (data.getList() == null) {
                data.setList(new ArrayList<>());
            }
            data.getList();
            handler.post(new HideViewTask(this));
        } else {
            reloadView.setVisibility(View.VISIBLE);
            reloadView.setOnClickListener(new ResourceTopicSecondClickListener(this));
            ToastUtils2.showErrorToast(getActivity(), result.getMessage());
        }
    }

    /**
     * Parcel form of the root resource list and its file count. writeToParcel and the Parcel
     * constructor must use the same order, list first and count second, or the fields would be
     * read into each other.
     */
    public static class TabResource implements Parcelable {

        public int rootFilesCount;
        public List<Resource> list;

        public List<Resource> getList() {
            return list;
        }

        public int getRootFilesCount() {
            return rootFilesCount;
        }

        public void setList(List<Resource> list) {
            this.list = list;
        }

        public void setRootFilesCount(int rootFilesCount) {
            this.rootFilesCount = rootFilesCount;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.list);
            dest.writeInt(this.rootFilesCount);
        }

        public TabResource(Parcel in) {
            this.list = in.createTypedArrayList(Resource.CREATOR);
            this.rootFilesCount = in.readInt();
        }

        public static final Parcelable.Creator<TabResource> CREATOR = new TabResourceCreator();
    }

    // ---- accessors for the pieces taken out of this class ----

    public static AppBarLayout getAppBarLayout(ResourceTopicListFragment owner) {
        // These static bridges give code holding a fragment reference access to its fields and
        // private methods. They read and write the same state the fragment uses, so changing it
        // through them has the same effects as changing it inside the class.
        return owner.appBarLayout;
    }

    public static ChooseClassDialog<CourseGroupClassItem> getClassDialog(ResourceTopicListFragment owner) {
        return owner.classDialog;
    }

    public static CoordinatorLayout getCoordinatorLayout(ResourceTopicListFragment owner) {
        return owner.coordinatorLayout;
    }

    public static CourseGroupClassItem getCurrentClass(ResourceTopicListFragment owner) {
        return owner.currentClass;
    }

    public static Group getGroup(ResourceTopicListFragment owner) {
        return owner.group;
    }

    public static Button getJoinButton(ResourceTopicListFragment owner) {
        return owner.joinButton;
    }

    public static TopicPagerAdapter getPagerAdapter(ResourceTopicListFragment owner) {
        return owner.pagerAdapter;
    }

    public static View getProgressView(ResourceTopicListFragment owner) {
        return owner.progressView;
    }

    public static PullToRefreshBaseView getRefreshView(ResourceTopicListFragment owner) {
        return owner.refreshView;
    }

    public static TabLayout getTabLayout(ResourceTopicListFragment owner) {
        return owner.tabLayout;
    }

    public static TextView getTitleView(ResourceTopicListFragment owner) {
        return owner.titleView;
    }

    public static TopicListFragment getTopicFragment(ResourceTopicListFragment owner) {
        return owner.topicFragment;
    }

    public static String getValidateMsgId(ResourceTopicListFragment owner) {
        return owner.validateMsgId;
    }

    public static DispatchViewPager getViewPager(ResourceTopicListFragment owner) {
        return owner.viewPager;
    }

    public static void runHideKeyboard(ResourceTopicListFragment owner) {
        owner.hideKeyboard();
    }

    public static void runLoadGroupDetail(ResourceTopicListFragment owner) {
        owner.loadGroupDetail();
    }

    public static void runReloadCurrentGroup(ResourceTopicListFragment owner) {
        owner.reloadCurrentGroup();
    }

    public static void runUpdateTitle(ResourceTopicListFragment owner) {
        owner.updateTitle();
    }

    public static void setCurrentClass(ResourceTopicListFragment owner, CourseGroupClassItem value) {
        owner.currentClass = value;
    }

    public static void setUserAuth(ResourceTopicListFragment owner, UserAuth value) {
        owner.userAuth = value;
    }

    public static Activity getHostActivity(ResourceTopicListFragment owner) {
        return owner.activity;
    }

    public static void applyContentVisibility(ResourceTopicListFragment owner, boolean visible) {
        owner.setContentVisible(visible);
    }

    public static void runJoinOrDialog(ResourceTopicListFragment owner, String message) {
        owner.tryJoinGroup(message);
    }

    public static void runRefreshHeader(ResourceTopicListFragment owner) {
        owner.refreshHeaderAndButtons();
    }

    public static void runScheduleRefresh(ResourceTopicListFragment owner) {
        owner.scheduleViewRefresh();
    }

    public static void runSetTitleIcon(ResourceTopicListFragment owner, int drawableId) {
        owner.setTitleDrawable(drawableId);
    }

    public static void runBroadcastSupermarket(ResourceTopicListFragment owner) {
        owner.sendSupermarketBroadcast();
    }

    public static void runMapBroadcast(ResourceTopicListFragment owner) {
        owner.sendMapBroadcast();
    }

    public static void runMenuAction(ResourceTopicListFragment owner, String item) {
        owner.onMenuItemSelected(item);
    }

    public static void runUpdateCover(ResourceTopicListFragment owner) {
        owner.updateCoverImage();
    }

    public static void runCreateChatRoom(ResourceTopicListFragment owner, String chatId, CourseGroupClassItem item, Course course) {
        owner.openChatRoom(chatId, item, course);
    }

    /** A long press on the cover offers to change it; the current picture is the preview. */
    public static void runEnableRefresh(ResourceTopicListFragment owner, String previewUrl) {
        // Passes the cover's current URL to the inherited showAvatarOptions.
        owner.showAvatarOptions(previewUrl);
    }

    public static void runLoadChatInfo(ResourceTopicListFragment owner) {
        owner.loadGroupChatInfo();
    }

    public static void runJoinGroup(ResourceTopicListFragment owner) {
        owner.joinGroup(null);
    }
}
