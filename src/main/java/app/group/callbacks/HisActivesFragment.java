/*
 * Shows a list of count rows for one user's page, for either the signed-in user or someone else,
 * and opens the matching screen when a row is tapped. onAttach caches the activity, the
 * LoaderManager and two singletons. onViewCreated then reads the profile from the arguments,
 * builds the row maps, wraps them in an adapter with a footer, starts the follow-status fetch, and
 * either binds the counts it was handed or loads them. The row list is shared with the adapter and
 * edited in place by bindFlowerData, while the two follow-state fields feed computeRelation, which
 * gates the subscription row. Three request loaders share one LoaderManager, each destroyed before
 * it is started again, and static accessors at the end expose fields to code that holds only a
 * fragment reference.
 */
package app.group.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.contacts.ContactManager;
import app.api.urls.ApiUrls;
import app.attention.feed.SelfActionFragment;
import app.note.detail.DynamicFragment;
import app.note.event.FlowerChangedEvent;
import app.flower.detail.FlowerManager;
import app.resource.folder.ShelfTabFragment;
import app.resource.folder.SubjectListFragment;
import app.search.BaseFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.SwipeBackFragmentContainerActivity;
import com.elnoren.mobile.group.UserProfile;
import com.elnoren.mobile.group.ui.ContainerFragmentActivity;
import com.elnoren.mobile.group.ui.GroupReportActivity;
import com.elnoren.mobile.login.personalInfo.AboutHisFooter;
import com.elnoren.mobile.main.Model.PersonalPrivacy;
import com.elnoren.mobile.resource.ResourceActivity;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.mobile.resource.flower.UserFlowerData;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.elnoren.study.contacts.ui.MyFollowToFollowMeActivity;
import com.fanzhou.loader.MsgLoader;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.to.TMsg;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Keeps the page state in public fields; onClick from the listener interface only runs
 * instrumentation hooks, and the rows get their own listeners in ActivesAdapter.
 */
@NBSInstrumented
public class HisActivesFragment extends BaseFragment implements android.view.View.OnClickListener {
    /**
     * Row map kept by onItemClick when a subscription tap has to wait for a follow-status fetch or
     * a share check; it is also readable and writable through pendingItemOf and setPendingItem.
     */
    public HashMap<String, Object> pendingItem;
    /**
     * Viewed user, read from ARG_USER in onViewCreated; most methods dereference it without a null
     * check, so they rely on onViewCreated having found it.
     */
    public UserProfile userProfile;
    public RecyclerView recyclerView;
    /**
     * Inner adapter over menuItems; wrapAdapter wraps it to add the footer, and bindFlowerData
     * notifies this inner one after writing counts.
     */
    public ActivesAdapter adapter;
    public HeaderFooterAdapter wrapAdapter;
    public LoaderManager mLoaderManager;
    public FlowerManager relationManager;
    /**
     * Counts handed in under the userFlowerData argument; when present they are bound directly and
     * no flower loader is started.
     */
    public UserFlower flower;
    public View loadingView;
    /**
     * Label inside the loading view; setShield writes through this field, while the share and
     * subject checks look the same id up again inside loadingView.
     */
    public TextView loadingText;
    /**
     * One HashMap per row with keys tag, name, count (a String) and isShowArrow (a Boolean); the
     * same list object is held by ActivesAdapter, so in-place edits show after a notify.
     */
    public ArrayList<HashMap<String, Object>> menuItems;
    public Activity activity;
    public AboutHisFooter footer;
    /**
     * Three loader IDs sharing mLoaderManager; they must stay distinct, since initLoader with an
     * ID already in use hands back that existing loader instead of creating a new one.
     */
    public static final int SHARE_LOADER_ID = 0xF007;
    public static final int SUBJECT_LOADER_ID = 0xF008;
    public static final int SHIELD_LOADER_ID = 0xF009;
    public static final String ARG_USER = "user";
    public Button leftButton;
    public TextView titleView;
    public View topBar;
    /**
     * Both follow states start at -1; computeRelation reads -1 on both as unknown, 1 on both as
     * mutual and any other pair as not mutual.
     */
    public int myFollowState = -1;
    public int hisFollowState = -1;
    public ContactManager contactHelper;
    /**
     * Values compared against computeRelation's result in onItemClick, so they must stay equal to
     * the 1, 0 and -1 it returns.
     */
    public static final int FLAG_YES = 1;
    public static final int FLAG_NO = 0;
    public static final int FLAG_UNKNOWN = -1;
    /**
     * Each TAG_ value is stored under the tag key of a menu row and is what bindFlowerData and
     * onItemClick switch on, so a tag renamed here changes both the count shown and the action
     * taken.
     */
    public static final String TAG_SUBJECT = "hisSubject";//专题资源
    public static final String TAG_NOTE = "hisNote";//笔记
    public static final String TAG_ADDED_GROUP = "addedGroup";//群组
    public static final String TAG_SUBSCRIPTION = "hisSubscrip";
    public static final String TAG_ACTION = "hisAction";
    public static final String TAG_ATTENTION = "myAttent";  //关注数
    public static final String TAG_READ_TIME = "readTime";  //阅读时长
    public static final String TAG_TOPIC = "hisTopic";//微话题
    public static final String TAG_MANAGE_GROUP = "manageGroup";//管理的群组
    /**
     * Set by loadSubscribeStatus so that while it stays true a second call returns at once instead
     * of starting another fetch.
     */
    public boolean subscribeLoading;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // getLoaderManager is taken from the fragment, so the loaders started by this class are
        // scoped to this fragment, not to the activity.
        mLoaderManager = getLoaderManager();
        relationManager = FlowerManager.getInstance();
        contactHelper = ContactManager.getInstance(activity);
    }

    private void loadSubscribeStatus() {
        // Guards against overlapping fetches: repeated subscription-row taps in onItemClick do not
        // start another fetch while the flag is set.
        if (subscribeLoading) return;
        subscribeLoading = true;
        // The follow status is fetched for an Account copy of the viewed profile, and
        // FollowStatusCallback receives this fragment as its owner.
        new AccountInfoFetcher().fetchAccountInfo(buildAccount(), new FollowStatusCallback(this));
    }

    private void loadUserFlower() {
        loadingView.setVisibility(View.VISIBLE);
        // With no signed-in account there is no viewer uid to send, so no flower loader is
        // started.
        if (AccountManager.getInstance().isLoggedOut()) {//未登录状态
            return;
        }
        // Sends the viewer's uid together with the viewed user's uid and puid, through the
        // fragment's own LoaderManager.
        relationManager.startUserFlowerLoader(
                activity,
                mLoaderManager,
                AccountManager.getInstance().getCurrentAccount().getUid(),
                userProfile.getUid(),
                userProfile.getPuid(),
                new FlowerLoadCallback(this));
    }

    private void buildMenuItems() {
        // The label set depends on who is viewed: the my-strings for the signed-in user, otherwise
        // sex 0 picks the her-strings, 1 the his-strings and any other value the neutral ta/him
        // strings.
        boolean isSelf = isCurrentUser(userProfile);
        String name;
        String note;
        String group;
        String subscription;
        String action;
        String follow;
        String readTime;
        String topic;
        String managerGroup;
        String addedGroup;
        String newAction;
        if (isSelf) {
            name = getString(R.string.something_xuexitong_myownsubjects);
            note = getString(R.string.something_xuexitong_mynote);
            group = getString(R.string.something_xuexitong_myjoingroups);
            subscription = getString(R.string.something_xuexitong_mycollection);
            action = getString(R.string.something_xuexitong_myAction);
            follow = getString(R.string.something_xuexitong_myAttention);
            readTime = getString(R.string.something_xuexitong_myReadTime);
            topic = getString(R.string.something_xuexitong_myTopic);
            managerGroup = getString(R.string.something_xuexitong_myManagedGroup);
            addedGroup = getString(R.string.something_xuexitong_myAddedGroup);
            newAction = getString(R.string.something_xuexitong_myActions);
        } else {
            if (userProfile.getSex() == 0) {
                name = getString(R.string.something_xuexitong_herownsubjects);
                note = getString(R.string.something_xuexitong_hernote);
                group = getString(R.string.something_xuexitong_herjoingroups);
                subscription = getString(R.string.something_xuexitong_hercollection);
                action = getString(R.string.something_xuexitong_herAction);
                follow = getString(R.string.something_xuexitong_herAttention);
                readTime = getString(R.string.something_xuexitong_herReadTime);
                topic = getString(R.string.something_xuexitong_herTopic);
                managerGroup = getString(R.string.something_xuexitong_herManagedGroup);
                addedGroup = getString(R.string.something_xuexitong_herAddedGroup);
                newAction = getString(R.string.something_xuexitong_herActions);
            } else if (userProfile.getSex() == 1) {
                name = getString(R.string.something_xuexitong_hisownsubjects);
                note = getString(R.string.something_xuexitong_hisnote);
                group = getString(R.string.something_xuexitong_hisjoingroups);
                subscription = getString(R.string.something_xuexitong_hiscollection);
                action = getString(R.string.something_xuexitong_hisAction);
                follow = getString(R.string.something_xuexitong_hisAttention);
                readTime = getString(R.string.something_xuexitong_hisReadTime);
                topic = getString(R.string.something_xuexitong_hisTopic);
                managerGroup = getString(R.string.something_xuexitong_hisManagedGroup);
                addedGroup = getString(R.string.something_xuexitong_hisAddedGroup);
                newAction = getString(R.string.something_xuexitong_hisActions);
            } else {
                name = getString(R.string.something_xuexitong_himownsubjects);
                note = getString(R.string.something_xuexitong_himnote);
                group = getString(R.string.something_xuexitong_himjoingroups);
                subscription = getString(R.string.something_xuexitong_himcollection);
                action = getString(R.string.something_xuexitong_taAction);
                follow = getString(R.string.something_xuexitong_taAttention);
                readTime = getString(R.string.something_xuexitong_taReadTime);
                topic = getString(R.string.something_xuexitong_taTopic);
                managerGroup = getString(R.string.something_xuexitong_taManagedGroup);
                addedGroup = getString(R.string.something_xuexitong_taAddedGroup);
                newAction = getString(R.string.something_xuexitong_taActions);
            }
        }
        boolean isFriend = isFriendAccount(buildAccount());
        // A fresh list each call, with rows in display order: subjects, actions, notes, attention,
        // subscriptions, read time, managed groups, joined groups; counts start empty until
        // bindFlowerData fills them.
        menuItems = new ArrayList<>();
        HashMap<String, Object> subjectItem = new HashMap<>();
        subjectItem.put("tag", TAG_SUBJECT);
        subjectItem.put("name", name);
        subjectItem.put("count", "");// 数量
        subjectItem.put("isShowArrow", true);// 是否显示箭头
        menuItems.add(subjectItem);
        HashMap<String, Object> actionItem = new HashMap<>();
        actionItem.put("tag", TAG_ACTION);
        actionItem.put("name", action);
        actionItem.put("count", "");// 数量
        // The action and read-time rows show an arrow only on the signed-in user's own page,
        // matching onItemClick, which ignores an action tap for others and opens read time only
        // for self.
        actionItem.put("isShowArrow", isSelf);// 是否显示箭头
        menuItems.add(actionItem);
        HashMap<String, Object> noteItem = new HashMap<>();
        noteItem.put("tag", TAG_NOTE);
        // The notes row takes the Actions string as its name; openNoteList later reuses this name
        // as the list title.
        noteItem.put("name", newAction);
        noteItem.put("count", "");// 数量
        noteItem.put("isShowArrow", true);// 是否显示箭头
        menuItems.add(noteItem);
        HashMap<String, Object> attentionItem = new HashMap<>();
        attentionItem.put("tag", TAG_ATTENTION);
        attentionItem.put("name", follow);
        attentionItem.put("count", "");// 数量
        attentionItem.put("isShowArrow", true);
        menuItems.add(attentionItem);
        HashMap<String, Object> subscriptionItem = new HashMap<>();
        subscriptionItem.put("tag", TAG_SUBSCRIPTION);
        subscriptionItem.put("name", subscription);
        subscriptionItem.put("count", "");// 数量
        subscriptionItem.put("isShowArrow", true);// 是否显示箭头
        menuItems.add(subscriptionItem);
        HashMap<String, Object> readTimeItem = new HashMap<>();
        readTimeItem.put("tag", TAG_READ_TIME);
        readTimeItem.put("name", readTime);
        readTimeItem.put("count", "");// 数量
        readTimeItem.put("isShowArrow", isSelf);// 是否显示箭头
        menuItems.add(readTimeItem);
        HashMap<String, Object> manageGroupItem = new HashMap<>();
        manageGroupItem.put("tag", TAG_MANAGE_GROUP);
        manageGroupItem.put("name", managerGroup);
        manageGroupItem.put("count", "");// 数量
        manageGroupItem.put("isShowArrow", true);// 是否显示箭头
        menuItems.add(manageGroupItem);
        HashMap<String, Object> addedGroupItem = new HashMap<>();
        addedGroupItem.put("tag", TAG_ADDED_GROUP);
        addedGroupItem.put("name", addedGroup);
        addedGroupItem.put("count", "");// 数量
        addedGroupItem.put("isShowArrow", true);// 是否显示箭头
        menuItems.add(addedGroupItem);
    }

    private void initAdapter() {
        // Must run after buildMenuItems, since the adapter keeps the menuItems reference it is
        // given.
        adapter = new ActivesAdapter(menuItems);
        wrapAdapter = new HeaderFooterAdapter(adapter);
        // The hide-him switch and the report row, which bindProfile shows for other users only.
        footer = new AboutHisFooter(activity);
        // Both footer callbacks act on the viewed user: a report goes out as type user with the
        // uid parsed to an int (0 when empty), and the switch maps checked to shield flag 1 and
        // unchecked to 0.
        footer.setmFooterItemClickListener(new AboutHisFooter.OnFooterItemClickListener() {
            @Override
            public void onReportClick() {
                openGroupReport("user", !StringUtils3.isEmpty(userProfile.getUid()) ? Integer.parseInt(userProfile.getUid()) : 0);
            }

            @Override
            public void onHideHimChanged(boolean isChecked) {
                setShield(userProfile.getUid(), isChecked ? 1 : 0);
            }
        });
        footer.bindProfile(userProfile);
        // The footer sits after all rows in wrapAdapter, and wrapAdapter, not the inner adapter,
        // is what the RecyclerView displays.
        wrapAdapter.addFooter(footer);
        recyclerView.setAdapter(wrapAdapter);
    }

    @Override
    public boolean onBackPressed() {
        // Hands the profile back to the caller under args/userProfile, including any isShield
        // change made by the shield loader, before the base back handling runs.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("userProfile", userProfile);
        intent.putExtra("args", bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        return super.onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so no container's layout params are applied to the root view.
        View rootView = inflater.inflate(R.layout.fragment_user_his_actives, null);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // No click behaviour of its own; only the instrumentation enter and exit hooks run.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void initView(View rootView) {
        topBar = rootView.findViewById(R.id.topBar);
        leftButton = (Button) rootView.findViewById(R.id.btnLeft);
        titleView = (TextView) rootView.findViewById(R.id.tvTitle);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.lvItem);
        // setHasFixedSize tells the RecyclerView that changes to the rows do not change its own
        // size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadingView = rootView.findViewById(R.id.pbWait);
        loadingText = (TextView) rootView.findViewById(R.id.tvLoading);
        // Arguments drive the top bar: isShowTopBar true shows it with activityTitle and a back
        // button wired to onBackPressed, false hides it, and with no arguments the layout's
        // default visibility stays.
        if (getArguments() != null) {
            if (getArguments().getBoolean("isShowTopBar")) {
                topBar.setVisibility(View.VISIBLE);
                leftButton.setVisibility(View.VISIBLE);
                String title = getArguments().getString("activityTitle");
                titleView.setText(title);
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
            } else {
                topBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments must be non-null here, since it is dereferenced before the profile check; a
        // missing profile shows a toast and returns before any adapter is set.
        this.userProfile = (UserProfile) getArguments().getSerializable(ARG_USER);
        this.flower = getArguments().getParcelable("userFlowerData");
        if (userProfile == null) {
            ToastUtils2.showToast(activity, "用户数据为空");
            return;
        }
        // Order matters: the row list must exist before initAdapter wraps it, and both must exist
        // before counts can be bound into rows.
        buildMenuItems();
        initAdapter();
        loadSubscribeStatus();
        // Counts passed in are bound at once; otherwise they are requested for the viewed user.
        if (flower == null)
            loadUserFlower();
        else
            bindFlowerData(flower.getCount());
    }

    private void bindFlowerData(UserFlowerData data) {
        // Walks each row, maps its tag to one count from data and writes it as a String into the
        // row's count; a tag with no branch keeps value -1 and, like any negative value, shows as
        // 0.
        if (data == null) return;
        for (HashMap<String, Object> map : menuItems) {
            String tag = (String) map.get("tag");
            int value = -1;
            if (StringUtils3.isEqual(TAG_SUBJECT, tag)) {
                value = data.getMySpecialCount();
            } else if (StringUtils3.isEqual(TAG_NOTE, tag)) {
                value = data.getNoteCount();
            } else if (StringUtils3.isEqual(TAG_ADDED_GROUP, tag)) {
                value = data.getCircleCount();
            } else if (StringUtils3.isEqual(TAG_SUBSCRIPTION, tag)) {
                value = data.getSubCount();
            } else if (StringUtils3.isEqual(TAG_ACTION, tag)) {
                value = data.getPv();
            } else if (StringUtils3.isEqual(TAG_ATTENTION, tag)) {
                value = data.getFolowCount();
            } else if (StringUtils3.isEqual(TAG_READ_TIME, tag)) {
                // Read duration is split as minutes. 135 gives hour 2 and minute 15, shown as 2 +
                // hour unit + space + 15 + min unit; 45 gives 45 + min unit; 120 gives 2 + hour
                // unit and a trailing space; 0 or less stays 0.
                int hour = data.getReadDuration() / 60;
                int minute = data.getReadDuration() % 60;
                String text = "0";
                if (data.getReadDuration() > 0) {
                    if (hour < 1) {
                        text = minute + activity.getString(R.string.persioninfo_userflower_min);
                    } else {
                        text = hour + activity.getString(R.string.persioninfo_userflower_hour) + " ";
                        if (minute > 0) {
                            text += minute + activity.getString(R.string.persioninfo_userflower_min);
                        }
                    }
                }
                map.put("count", text);
                // continue skips the shared negative-to-0 step, since this row's count is already
                // formatted text.
                continue;
            } else if (StringUtils3.isEqual(TAG_TOPIC, tag)) {
                value = data.getTopicCount();
            }
            if (value < 0) {
                map.put("count", "0");
            } else {
                map.put("count", value + "");
            }
        }
        // Notifies the inner adapter only after every row's count is written.
        adapter.notifyDataSetChanged();
    }

    private boolean isCurrentUser(UserProfile profile) {
        // A match on either uid or puid counts as the signed-in user, so a profile that carries
        // only a puid is still recognised.
        return (StringUtils3.isEqual(AccountManager.getInstance().getCurrentAccount().getUid(), profile.getUid())) || StringUtils3.isEqual(AccountManager.getInstance().getCurrentAccount().getPuid(), profile.getPuid()); // 当前用户
    }

    private boolean isFriendAccount(Account account) {
        // Prefers the uid and asks whether it is a contact; only without a uid does it fall back
        // to group membership by puid, and with neither it reports no friend.
        if (!StringUtils3.isEmpty(account.getUid())) {
            return contactHelper.isContact(account.getUid());
        } else if (!StringUtils3.isEmpty(account.getPuid())) {
            return contactHelper.isGroupMemberByPuid(account.getPuid());
        }
        return false;
    }

    private Account buildAccount() {
        // Copies the profile's identity and contact fields into a new Account for the screens and
        // checks that take one; it returns null when no profile is set.
        if (userProfile == null) return null;
        Account account = new Account();
        account.setUid(userProfile.getUid());
        account.setName(userProfile.getName());
        account.setSex(userProfile.getSex());
        account.setPic(userProfile.getPic());
        account.setFid(userProfile.getFid());
        account.setDept(userProfile.getDept());
        account.setRights(userProfile.getRights());
        account.setEmail(userProfile.getEmail());
        account.setPhone(userProfile.getPhone());
        account.setPuid(userProfile.getPuid());
        return account;
    }

    private void openResources(boolean isCurrentUser) {
        Intent intent;
        Bundle bundle;
        // Own page opens the resource screen with a back button; another user's page hosts the
        // shelf fragment in a container, keyed by uid when present and by puid otherwise, with the
        // bundle under data rather than args.
        if (isCurrentUser) {
            intent = new Intent(activity, ResourceActivity.class);
            bundle = new Bundle();
            bundle.putBoolean("isShowBackBtn", true);
            intent.putExtra("args", bundle);
        } else {
            intent = new Intent(activity, ContainerFragmentActivity.class);
            intent.putExtra("class", ShelfTabFragment.class.getName());
            bundle = new Bundle();
            bundle.putString("name", userProfile.getName());
            bundle.putString("commonTitle", "收藏");
            if (StringUtils3.isEmpty(userProfile.getUid())) {
                bundle.putString("puid", userProfile.getPuid());
            } else {
                bundle.putString("uid", userProfile.getUid());
            }
            intent.putExtra("data", bundle);
        }
        activity.startActivity(intent);
    }

    private void openSubjects(String count) {
        Intent intent = new Intent(activity, SwipeBackFragmentContainerActivity.class);
        intent.putExtra("fragment", SubjectListFragment.class.getName());
        Bundle bundle = new Bundle();
        bundle.putString("userPuid", userProfile.getPuid());
        bundle.putString("hisUid", userProfile.getUid());
        String titleNamed = "";
        // For the signed-in user titleNamed stays empty and no subjectCount is put; for others the
        // pronoun comes from sex and the row's count text is parsed, with empty giving 0.
        if (!isCurrentUser(userProfile)) {
            if (userProfile.getSex() == 0) {// 女
                titleNamed = "她";
            } else if (userProfile.getSex() == 1) {// 男
                titleNamed = "他";
            } else {
                titleNamed = "ta";
            }
            bundle.putInt("subjectCount", !StringUtils3.isEmpty(count) ? Integer.parseInt(count) : 0);
        }
        bundle.putString("titleNamed", titleNamed);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private void openNoteList(String title) {
        Intent intent = new Intent(activity, SwipeBackFragmentContainerActivity.class);
        intent.putExtra("fragment", DynamicFragment.class.getName());
        Bundle bundle = new Bundle();
        Account currAccount = buildAccount();
        // fuid is optional, but a profile without a puid returns here before the activity starts.
        if (!StringUtils3.isEmpty(currAccount.getUid())) {
            bundle.putString("fuid", currAccount.getUid());
        }
        String puid = currAccount.getPuid();
        if (TextUtils.isEmpty(puid)) {
            return;
        }
        bundle.putString("puid", puid);
        bundle.putInt("gender", currAccount.getSex());
        // The display name comes from contactHelper looked up by puid, with the profile name as
        // the second argument; gender is the profile's sex.
        bundle.putString("aboutUserName", contactHelper.getNameByUid(puid, currAccount.getName()));
        bundle.putString("tag", "note_topic");
        bundle.putString("title", title);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private void openTopics() {
        // Same shape as openNoteList, but hosted by ContainerFragmentActivity with the bundle
        // under the data extra and the tag topic.
        Intent intent = new Intent(activity, ContainerFragmentActivity.class);
        intent.putExtra("class", DynamicFragment.class.getName());
        Bundle bundle = new Bundle();
        Account currAccount = buildAccount();
        if (!StringUtils3.isEmpty(currAccount.getUid())) {
            bundle.putString("fuid", currAccount.getUid());
        }
        String puid = currAccount.getPuid();
        if (TextUtils.isEmpty(puid)) {
            return;
        }
        bundle.putString("puid", puid);
        bundle.putString("aboutUserName", currAccount.getName());
        bundle.putString("tag", "topic");
        intent.putExtra("data", bundle);
        activity.startActivity(intent);
    }

    private void openNotes() {
        // Identical to openTopics except that the tag is note.
        Intent intent = new Intent(activity, ContainerFragmentActivity.class);
        intent.putExtra("class", DynamicFragment.class.getName());
        Bundle bundle = new Bundle();
        Account currAccount = buildAccount();
        if (!StringUtils3.isEmpty(currAccount.getUid())) {
            bundle.putString("fuid", currAccount.getUid());
        }
        String puid = currAccount.getPuid();
        if (TextUtils.isEmpty(puid)) {
            return;
        }
        bundle.putString("puid", puid);
        bundle.putString("aboutUserName", currAccount.getName());
        bundle.putString("tag", "note");
        intent.putExtra("data", bundle);
        activity.startActivity(intent);
    }

    private void startCountTask(final int shieldFlag) {
        // Runs on a new thread, passing the fragment and the shield flag now stored on the
        // profile.
        new BlacklistUpdateThread(HisActivesFragment.this, shieldFlag).start();
    }

    private void openAddedGroup(String count, String title) {
        Intent intent = new Intent(activity, SwipeBackFragmentContainerActivity.class);
        intent.putExtra("fragment", PersonGroupFragment.class.getName());
        Bundle bundle = new Bundle();
        bundle.putParcelable("userInfo", buildAccount());
        // The row count is parsed to an int, with empty giving 0; both group screens get it under
        // the addedGroupCount key.
        bundle.putInt("addedGroupCount", !StringUtils3.isEmpty(count) ? Integer.parseInt(count) : 0);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private void openManagedGroups(String count, String title) {
        Intent intent = new Intent(activity, SwipeBackFragmentContainerActivity.class);
        intent.putExtra("fragment", ManagedGroupFragment.class.getName());
        Bundle bundle = new Bundle();
        bundle.putParcelable("userInfo", buildAccount());
        bundle.putInt("addedGroupCount", !StringUtils3.isEmpty(count) ? Integer.parseInt(count) : 0);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private void setShield(final String messageId, int flag) {
        // Destroying first makes initLoader build a new loader with this URL; otherwise a shield
        // loader still registered under the same ID would be reused with its old arguments.
        mLoaderManager.destroyLoader(SHIELD_LOADER_ID);
        loadingView.setVisibility(View.VISIBLE);
        loadingText.setText("正在设置，请稍候");
        // messageId carries the viewed user's uid here; the request also has the viewer's uid, the
        // viewed user's puid and flag 1 to shield or 0 to unshield.
        String url = ApiUrls
                .updateShieldingUserUrl(
                        AccountManager.getInstance().getCurrentAccount().getUid(),
                        messageId,
                        userProfile.getPuid(),
                        flag);
        Bundle bundle = new Bundle();
        // This request puts its URL under url, while loadShareCheck and loadSubjects put theirs
        // under apiUrl for DataLoader.
        bundle.putString("url", url);
        mLoaderManager.initLoader(SHIELD_LOADER_ID, bundle, new ShieldLoaderCallback());
    }

    private class ShieldLoaderCallback implements LoaderManager.LoaderCallbacks<TMsg<String>> {

        @Override
        public Loader<TMsg<String>> onCreateLoader(int id, Bundle args) {
            // Only the shield ID gets a loader; any other ID returns null.
            if (id == SHIELD_LOADER_ID) {
                return new MsgLoader<String>(activity, args, String.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TMsg<String>> loader, TMsg<String> result) {
            // The loader is dropped as soon as its result is read, before the spinner is hidden
            // and the result handled.
            mLoaderManager.destroyLoader(SHIELD_LOADER_ID);
            loadingView.setVisibility(View.GONE);
            int resultCode = result.getResult();
            // On success the stored flag is flipped, not set from the switch: isShield 1 becomes 0
            // and any other value becomes 1. The new value goes to the background thread, and a
            // FlowerChangedEvent for this uid and puid is posted on the default EventBus.
            if (resultCode == 1) {
                userProfile.setIsShield(userProfile.getIsShield() == 1 ? 0 : 1);
                startCountTask(userProfile.getIsShield());
                FlowerChangedEvent event = new FlowerChangedEvent(userProfile.getUid(), userProfile.getPuid());
                EventBus.getDefault().post(event);
            } else {
                // On failure the switch is reset from the profile, whose flag was left unchanged,
                // and the server message or a default text is shown.
                footer.updateShieldSwitch(userProfile);// 更新上次设置
                String msg = result.getErrorMsg();
                if (StringUtils3.isEmpty(msg)) msg = "设置失败了";
                ToastUtils2.showToast(activity, msg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TMsg<String>> loader) {

        }
    }

    private void openActionList(boolean isSelf) {
        String title;
        // Picks the same action title buildMenuItems used: self, then sex 0, 1 or other.
        if (isSelf) {
            title = getString(R.string.something_xuexitong_myAction);
        } else {
            if (userProfile.getSex() == 0) {// 女
                title = getString(R.string.something_xuexitong_herAction);
            } else if (userProfile.getSex() == 1) {// 男
                title = getString(R.string.something_xuexitong_hisAction);
            } else {
                title = getString(R.string.something_xuexitong_taAction);
            }
        }
        Intent intent = new Intent(activity, SwipeBackFragmentContainerActivity.class);
        intent.putExtra("fragment", SelfActionFragment.class.getName());
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowTitle", true);
        bundle.putString("uid", userProfile.getUid());
        bundle.putString("puid", userProfile.getPuid());
        bundle.putString("title", title);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private void openFollowList(Boolean isSelf) {
        Intent intent = new Intent(activity, MyFollowToFollowMeActivity.class);
        // Both the self flag and an Account copy of the profile go in as extras; this row opens
        // for both own and other users' pages.
        intent.putExtra("isCurrentUser", isSelf);
        intent.putExtra("user", buildAccount());
        activity.startActivity(intent);
    }

    private void openReadTimeHelp() {
        // The web page gets a blank title and useClientTool set to 1.
        String url = ApiUrls.rankListUrl();
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("useClientTool", 1);
        intent.putExtra("title", " ");
        activity.startActivity(intent);
    }

    private void openGroupReport(String type, int typeId) {
        Intent intent = new Intent(activity, GroupReportActivity.class);
        Bundle bundle = new Bundle();
        // The reporter's uid and puid come from the signed-in account, while sourceId is the id of
        // what is reported, here the viewed user's uid as an int.
        bundle.putString("uid", AccountManager.getInstance().getCurrentAccount().getUid());
        bundle.putString("puid", AccountManager.getInstance().getCurrentAccount().getPuid());
        bundle.putString("type", type);
        bundle.putInt("sourceId", typeId);
        intent.putExtra("args", bundle);
        activity.startActivity(intent);
    }

    private void loadShareCheck() {// 检查是否有可分享的文件
        // Destroyed first for the same reason as in setShield: a reused loader would keep its old
        // apiUrl.
        mLoaderManager.destroyLoader(SHARE_LOADER_ID);
        String apiUrl = ApiUrls.buildIsExistsSharedSubscribeUrl(userProfile.getUid(), userProfile.getPuid());
        Bundle bundle = new Bundle();
        bundle.putString("apiUrl", apiUrl);
        // The spinner and opening text stay up until ShareCheckCallback hides them.
        TextView tvLoading = (TextView) loadingView.findViewById(R.id.tvLoading);
        tvLoading.setText("正在打开，请稍候…");
        loadingView.setVisibility(View.VISIBLE);
        mLoaderManager.initLoader(SHARE_LOADER_ID, bundle, new ShareCheckCallback());
    }

    private void loadSubjects() {
        mLoaderManager.destroyLoader(SUBJECT_LOADER_ID);
        // Asks for the viewed user's rights with code 32, the code that handlePrivacy then looks
        // for in the parsed list.
        String apiUrl = ApiUrls.userRightsUrl(userProfile.getUid(), userProfile.getPuid(), "32");
        Bundle bundle = new Bundle();
        bundle.putString("apiUrl", apiUrl);
        TextView tvLoading = (TextView) loadingView.findViewById(R.id.tvLoading);
        tvLoading.setText("正在打开，请稍候…");
        loadingView.setVisibility(View.VISIBLE);
        mLoaderManager.initLoader(SUBJECT_LOADER_ID, bundle, new SubjectLoaderCallback());
    }

    @NBSInstrumented
    private class ShareCheckCallback implements LoaderManager.LoaderCallbacks<Result> {

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            return new DataLoader(activity, args);
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            mLoaderManager.destroyLoader(SHARE_LOADER_ID);
            loadingView.setVisibility(View.GONE);
            String s = result.getRawData();
            if (StringUtils3.isEmpty(s)) {
                ToastUtils2.showToast(activity, activity.getString(R.string.exception_data_get_error));
                return;
            }
            // The shelf opens only when result is 1 and the data object has isExists 1; another
            // result shows errorMsg or a generic text, and any exception while reading shows the
            // message from ImageLoader.getErrorMessage.
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(s);
                if (jsonObject.optInt("result") == 1) {
                    jsonObject = jsonObject.optJSONObject("data");
                    if (jsonObject.optInt("isExists") == 1) {
                        openResources(false);
                    } else {
                        ToastUtils2.showToast(activity, "该好友没有可分享的文件噢");
                    }
                } else {
                    String errorMsg = jsonObject.optString("errorMsg");
                    if (StringUtils3.isEmpty(errorMsg)) {
                        errorMsg = activity.getString(R.string.exception_data_get_error);
                    }
                    ToastUtils2.showToast(activity, errorMsg);
                }
            } catch (Exception e) {
                ToastUtils2.showToast(activity, ImageLoader.getErrorMessage(activity, e));
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }
    }

    class SubjectLoaderCallback implements LoaderManager.LoaderCallbacks<Result> {

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(activity, args);
            loader.setOnCompleteListener(new PersonalPrivacyParseListener(this));
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            mLoaderManager.destroyLoader(SUBJECT_LOADER_ID);
            loadingView.setVisibility(View.GONE);
            // A status other than 1 shows the message or a default; otherwise the data is taken as
            // a list of PersonalPrivacy and handed to handlePrivacy.
            if (result.getStatus() != 1) {
                String msg = result.getMessage();
                if (StringUtils3.isEmpty(msg)) msg = "访问失败了，稍候再试吧";
                ToastUtils2.showToast(activity, msg);
                return;
            }
            List<PersonalPrivacy> list = (List<PersonalPrivacy>) result.getData();
            handlePrivacy(list);
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }
    }

    class ActivesAdapter extends RecyclerView.Adapter {

        public final HisActivesFragment fragment = HisActivesFragment.this;
        /**
         * The same list as menuItems, so counts written by bindFlowerData appear after
         * notifyDataSetChanged.
         */
        public ArrayList<HashMap<String, Object>> items;

        public ActivesAdapter(ArrayList<HashMap<String, Object>> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ActiveViewHolder viewHolder = (ActiveViewHolder) holder;
            final HashMap<String, Object> item = items.get(position);
            if (item == null) return;
            viewHolder.nameView.setText((String) item.get("name"));
            // Group rows do not get their count text set here; only their name and arrow are
            // bound.
            if (!StringUtils3.isEqual((String) item.get("tag"), TAG_ADDED_GROUP)
                    && !StringUtils3.isEqual((String) item.get("tag"), TAG_MANAGE_GROUP))
                viewHolder.countView.setText((String) item.get("count"));
            // isShowArrow is unboxed, so every row map must hold a Boolean under that key, as all
            // rows from buildMenuItems do.
            if ((Boolean) item.get("isShowArrow")) {
                viewHolder.countView.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.fanzhou.R.drawable.ic_group_info_right_arrow, 0);
            } else {
                viewHolder.countView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // A new listener is made on each bind and carries this row's map.
            viewHolder.itemView.setOnClickListener(new HashMapClickListener(this, item));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_his_actives_view, null);
            return new ActiveViewHolder(view);
        }

        public class ActiveViewHolder extends RecyclerView.ViewHolder {
            public View itemView;
            public TextView nameView;
            public TextView countView;

            public ActiveViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                nameView = (TextView) itemView.findViewById(R.id.tvLabelName);
                countView = (TextView) itemView.findViewById(R.id.tvRightNum);
            }
        }
    }

    /**
     * Examples: myFollowState 1 and hisFollowState 1 give 1; both -1 give -1; 1 with -1, or 0 with
     * 1, give 0, so one known state is enough to leave the unknown case.
     */
    private int computeRelation() {
        int relation;
        if (myFollowState == 1 && hisFollowState == 1)
            relation = 1;// 互相关注
        else if (myFollowState == -1 && hisFollowState == -1)
            relation = -1;// 未知关系
        else
            relation = 0;// 单向或没关系
        return relation;
    }

    private void onItemClick(HashMap<String, Object> item) {
        // The relation and self check are computed first, then the row's tag picks the action;
        // tags without a branch do nothing.
        int relation = computeRelation();
        boolean isCurrentUser = isCurrentUser(userProfile);
        String tag = (String) item.get("tag");
        if (StringUtils3.isEqual(TAG_SUBJECT, tag)) {// 专题
            openSubjects((String) item.get("count"));
        } else if (StringUtils3.isEqual(TAG_NOTE, tag)) {
            openNoteList((String) item.get("name"));
        } else if (StringUtils3.isEqual(TAG_ADDED_GROUP, tag)) {
            openAddedGroup((String) item.get("count"), (String) item.get("name"));
        } else if (StringUtils3.isEqual(TAG_SUBSCRIPTION, tag)) {
            // For another user's subscriptions the relation decides: unknown starts the
            // follow-status fetch and keeps the row, mutual runs the share check and keeps the
            // row, and anything else only shows the follow-each-other toast.
            if (!isCurrentUser) {
                if (relation == FLAG_UNKNOWN) {
                    loadSubscribeStatus();
                    pendingItem = item;
                } else if (relation == FLAG_YES) {
                    loadShareCheck();
                    pendingItem = item;
                } else {
                    ToastUtils2.showToast(activity, "相互关注才可以看哦");
                }
                return;
            } else {
                openResources(isCurrentUser);
            }
        } else if (StringUtils3.isEqual(TAG_ACTION, tag)) {// 行为
            // Another user's action row does nothing; on one's own page an empty or non-positive
            // count gets a nudge toast, but the list still opens.
            if (!isCurrentUser) {
                return;
            } else {
                if (StringUtils3.isEmpty((String) item.get("count")) || Integer.parseInt((String) item.get("count")) <= 0) {
                    ToastUtils2.showToast(activity, "快去使用吧");
                }
                openActionList(isCurrentUser);
            }
        } else if (StringUtils3.isEqual(TAG_TOPIC, tag)) {
            openTopics();
        } else if (StringUtils3.isEqual(TAG_ATTENTION, tag)) {
            openFollowList(isCurrentUser);
        } else if (StringUtils3.isEqual(TAG_READ_TIME, tag)) {
            // Read time opens the help page only for the signed-in user.
            if (isCurrentUser)
                openReadTimeHelp();
        } else if (StringUtils3.isEqual(TAG_MANAGE_GROUP, tag)) {
            openManagedGroups((String) item.get("count"), (String) item.get("name"));
        }
    }

    private void handlePrivacy(List<PersonalPrivacy> list) {
        // Only entries with code 32 matter: status 1 opens the action list and any other status
        // shows a not-open toast; an empty list does nothing.
        for (PersonalPrivacy privacy : list) {
            if (privacy.getCode() == 32L) {
                if (privacy.getStatus() == 1) {
                    openActionList(isCurrentUser(userProfile));
                } else {
                    ToastUtils2.showToast(activity, "对方暂未开放哦");
                }
            }
        }
    }

    /**
     * Static accessors give outside code the fragment's activity, profile, pending row, loading
     * view and flower, and let it replay a row tap through onItemClick.
     */
    public static Activity activityOf(HisActivesFragment owner) {
        return owner.getActivity();
    }

    public static UserProfile userProfileOf(HisActivesFragment owner) {
        return owner.userProfile;
    }

    public static HashMap<String, Object> pendingItemOf(HisActivesFragment owner) {
        return owner.pendingItem;
    }

    public static void setPendingItem(HisActivesFragment owner, HashMap<String, Object> item) {
        owner.pendingItem = item;
    }

    /**
     * Runs the same tag dispatch as a direct tap, using the follow states current at the time of
     * the call.
     */
    public static void dispatchItemClick(HisActivesFragment owner, HashMap<String, Object> item) {
        owner.onItemClick(item);
    }

    public static View loadingViewOf(HisActivesFragment owner) {
        return owner.loadingView;
    }

    /** Shows the flower counts that were loaded for this user. */
    public static void startCountTaskOf(HisActivesFragment owner, UserFlowerData data) {
        // A null data returns early in bindFlowerData, leaving the rows unchanged.
        owner.bindFlowerData(data);
    }

    public static void setFlower(HisActivesFragment owner, UserFlower flower) {
        owner.flower = flower;
    }

    public static UserFlower flowerOf(HisActivesFragment owner) {
        return owner.flower;
    }
}
