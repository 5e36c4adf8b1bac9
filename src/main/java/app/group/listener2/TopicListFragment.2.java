package app.group.listener2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.choice.ChoiceHost;
import app.group.listener.TopicManager;
import app.group.reply.ContactChangeNotifier;
import app.group.reply.FriendContactObserver;
import app.group.reply.GroupChangeNotifier;
import app.group.reply.GroupObserver;
import app.group.topic.ui.FolderKeys;
import app.group.topic.ui.TopicFolderManager;
import app.common.util.DisplayUtils;
import app.common.util.StringUtils3;
import app.contacts.ContactManager;
import app.live.ui.LiveStatusManager2;
import app.note.forward.NoteBookManager;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.group.ui.TopicSubListAdapter;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.widget.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * 帖子列表
 */
@NBSInstrumented
public class TopicListFragment extends AvatarPickerFragment implements ChoiceHost {
    public static final int LIST_TYPE_NOTICE = 5;
    public static final int LIST_TYPE_SIGN_IN = 7;
    public static final int LIST_TYPE_FOLDER = 9;

    public Activity activity19;

    public static final int CODE_EDIT_TOPIC = 0xff32;
    public static String noticeLabel = "发通知";
    public static String signInLabel = "发签到";

    public ArrayList<Topic> topics = new ArrayList<Topic>();
    public ArrayList<Topic> filteredTopics = new ArrayList<Topic>();
    public boolean isEditMode = false;
    /**
     * 是否需要更新列表
     */
    public boolean needRefresh;
    public LiveStatusManager2 topicHelper;

    public PullToRefreshListView topicListView;
    public View contentView2;

    /**
     * 帖子列表类型
     */
    public int listType;

    public TopicSubListAdapter topicAdapter;
    public View contentView;
    public Group group;
    public CourseGroupClassItem courseClassItem;

    public Button createButton;
    public LoaderManager mLoaderManager;
    public RelativeLayout bottomLayout;

    public ContactManager folderStore;
    public TopicFolder currentFolder2;
    public TopicFolder currentFolder;

    public TextView titleView;
    public ImageView folderIcon;
    public List<Topic> allTopics2 = new ArrayList<>();
    public RefreshHandler handler = new RefreshHandler();

    public NoteBookManager groupApi;
    public TopicFolder createFolder;
    public ArrayList<TopicFolder> folders = new ArrayList<TopicFolder>();
    public ArrayList<TopicFolder> folderList = new ArrayList<TopicFolder>();
    public ArrayList<Topic> needFlushTopics = new ArrayList<Topic>();
    public GroupUpdateListener updateListener = new GroupUpdateListener();
    public int createdTopicCount = 0;

    public TopicFolderManager.OnTopicFolderChangeListener folderChangeListener = new FolderChangeListener(this);
    public FriendContactObserver folderChangeListener2 = new GroupNotifyListener(this);
    public GroupObserver groupChangeListener2 = new TopicPraiseListener(this);
    public TopicFolderManager.OnGroupChangeListener groupChangeListener = new TopicFolderListener(this);
    public TopicManager.BrowseObserver browseObserver = new ShowPicChangeListener(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result from the topic detail screen. Its "args" bundle carries the topic plus flags;
        // deleted is handled first, then updated, then the reply, read and pin sync, and each of
        // the first two returns early.
        if (requestCode == 65185 && data != null) {
            Bundle args = data.getBundleExtra("args");
            if (args != null) {
                Topic topic = args.getParcelable("topic");
                boolean isDeleted = args.getBoolean("isDeleted");
                boolean isUpdate = args.getBoolean("isUpdate");
                boolean isStrik = args.getBoolean("isStrik");
                List<Topic> folderChangeTopics = args.getParcelableArrayList("moveList");
                boolean isNeedFulsh = args.getBoolean("isFulash");
                args.getParcelableArrayList("folderList");
                if (topic != null) {
                    if (isDeleted) {
                        // A deleted topic is remembered in filteredTopics whatever the list type,
                        // so later code can tell it is gone.
                        filteredTopics.add(topic);
                        // For every list type except 1, allTopics2 is searched first. A match
                        // there removes the topic and returns at once, so topics and the group's
                        // topic count are left unchanged for that id.
                        if (listType != 1) {
                            for (int i = 0; i < allTopics2.size(); i++) {
                                Topic allTopic = allTopics2.get(i);
                                if (topic.getId() == allTopic.getId()) {
                                    // Removing by index and then returning straight away keeps the
                                    // loop from stepping past a shifted element.
                                    allTopics2.remove(i);
                                    topicAdapter.notifyDataSetChanged();
                                    return;
                                }
                            }
                        }
                        // This loop keeps going after a removal. The element that shifts into slot
                        // i is skipped, so a second copy right after the first one stays in the
                        // list.
                        for (int i = 0; i < topics.size(); i++) {
                            Topic allTopic = topics.get(i);
                            if (allTopic.getId() == topic.getId()) {
                                topics.remove(i);
                                // The group's topic count goes down by one for each match and is
                                // held at zero. With a count of 0, 0 - 1 = -1 is stored as 0.
                                int topicCount = group.getTopic_Count() - 1;
                                topicCount = topicCount < 0 ? 0 : topicCount;
                                group.setTopic_Count(topicCount);
                                // When the last topic goes, the footer is reset and the
                                // empty-state bottom layout replaces the content view.
                                if (topics.isEmpty()) {
                                    updateFooter(false, false);
                                    contentView.setVisibility(View.GONE);
                                    bottomLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        topicAdapter.notifyDataSetChanged();
                        return;
                    }
                    // An edit copies the displayed fields onto the matching entries in topics and
                    // allTopics2. The adapter is refreshed only when some entry actually changed.
                    if (isUpdate) {
                        boolean found = false;
                        for (Topic t : topics) {
                            if (t.getId() != topic.getId())
                                continue;
                            t.setTitle(topic.getTitle());
                            t.setContent(topic.getContent());
                            t.setContent_imgs(topic.getContent_imgs());
                            t.setAttachment(topic.getAttachment());
                            t.setPhoto(topic.getPhoto());
                            t.setLastReply(topic.getLastReply());
                            t.setReply_count(topic.getReply_count());
                            found = true;
                            break;
                        }
                        // allTopics2 is only searched when the incoming topic is pinned (top ==
                        // 1).
                        if (topic.getTop() == 1) {
                            for (Topic t : allTopics2) {
                                if (t.getId() == topic.getId()) {
                                    t.setTitle(topic.getTitle());
                                    t.setContent(topic.getContent());
                                    t.setContent_imgs(topic.getContent_imgs());
                                    t.setAttachment(topic.getAttachment());
                                    t.setPhoto(topic.getPhoto());
                                    t.setLastReply(topic.getLastReply());
                                    t.setReply_count(topic.getReply_count());
                                    found = true;
                                    break;
                                }
                            }
                        }
                        // Observers are told about the change only when the id is positive.
                        if (topic.getId() > 0) {
                            ContactChangeNotifier.getInstance().notifyChanged();
                            onTopicChanged(topic);
                        }
                        if (found) {
                            topicAdapter.notifyDataSetChanged();
                        }
                        return;
                    }
                    // If the topic was neither deleted nor edited, reply counts, read counts and
                    // pin state are brought in line with the returned topic.
                    boolean shouldNotify = false;
                    //是否有回复或阅读数更新
                    for (Topic t : topics) {
                        if (t.getId() == topic.getId()) {
                            if (t.getReply_count() != topic.getReply_count()) {
                                shouldNotify = true;
                            }
                            t.setReply_count(topic.getReply_count());
                            // The read count only ever rises. A lower incoming value is ignored,
                            // so it can't shrink.
                            if (topic.getReadPersonCount() > t.getReadPersonCount()) {
                                t.setReadPersonCount(topic.getReadPersonCount());
                                shouldNotify = true;
                            }
                            break;
                        }
                    }

                    for (Topic t : allTopics2) {
                        if (t.getId() == topic.getId()) {
                            t.setReply_count(topic.getReply_count());
                            break;
                        }
                    }

                    // isStrik means the pin state changed. A newly pinned topic goes to the front
                    // of allTopics2, and only when it is in topics and not already pinned, so no
                    // duplicate appears.
                    if (isStrik) {
                        if (topic.getTop() == 1)//置顶
                        {
                            for (int i = 0; i < topics.size(); i++) {
                                Topic t = topics.get(i);
                                if (t.getId() == topic.getId()) {
                                    boolean found = false;
                                    for (int j = 0; j < allTopics2.size(); j++) {
                                        Topic at = allTopics2.get(j);
                                        if (at.getId() == t.getId()) {
                                            found = true;
                                            break;
                                        }
                                    }
                                    if (!found) {
                                        allTopics2.add(0, topic);
                                        t.setTop(1);
                                        topicAdapter.notifyDataSetChanged();
                                        shouldNotify = true;
                                    }
                                    break;
                                }
                            }
                        } else {//取消置顶
                            // In list type 1 the topic's pin flag is just updated in place. In
                            // other list types the topic leaves allTopics2 and its copy in topics
                            // gets top = 0.
                            if (listType == 1) {
                                for (int i = 0; i < topics.size(); i++) {
                                    Topic t = topics.get(i);
                                    if (t.getId() == topic.getId()) {
                                        t.setTop(topic.getTop());
                                        shouldNotify = true;
                                        break;
                                    }
                                }
                            } else {
                                for (int i = 0; i < allTopics2.size(); i++) {
                                    Topic at = allTopics2.get(i);
                                    if (at.getId() == topic.getId()) {
                                        allTopics2.remove(i);
                                        for (int j = 0; j < topics.size(); j++) {
                                            Topic t = topics.get(j);
                                            if (at.getId() == t.getId()) {
                                                t.setTop(0);
                                                break;
                                            }
                                        }
                                        shouldNotify = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    if (shouldNotify) {
                        topicAdapter.notifyDataSetChanged();
                        onTopicChanged(topic);
                    }
                    // A full reload wins over the moved-topic list. The topics in "moveList" are
                    // removed one by one only when no reload is asked for.
                    if (isNeedFulsh)//需要刷新数据
                    {
                        needRefresh = true;
                        loadTopicPage(true);
                    } else if (folderChangeTopics != null && folderChangeTopics.size() > 0) {
                        for (int i = 0; i < folderChangeTopics.size(); i++) {
                            Topic changedTopic = folderChangeTopics.get(i);
                            removeTopicById(changedTopic.getId());
                        }
                    }
                }
            }
        } else if ((requestCode == 65026 || requestCode == 65451) && data != null) {
            Bundle dataArgs = data.getBundleExtra("data");
            if (dataArgs != null) {
                boolean isQuit = dataArgs.getBoolean("isQuit", false);
                boolean isDataChanged = dataArgs.getBoolean("dataChanged");
                if (isQuit) {
                    FragmentManager fm = getFragmentManager();
                    // getFragmentManager() is expected to be non-null here, since this runs while
                    // the fragment is attached.
                    if (fm.getBackStackEntryCount() > 0) {
                        isEditMode = true;
                    } else {
                        getActivity().finish();
                    }
                }
                Group g = dataArgs.getParcelable("group");
                if (g != null) {
                    group = g;
                    // With no folder open the title shows the group name; inside a folder it shows
                    // the folder name.
                    if (currentFolder2 == null) {
                        showAvatarViewer(group.getName());
                    } else {
                        titleView.setText(currentFolder2.getName());
                    }
                    if (isDataChanged) {
                        createButton.setVisibility(View.GONE);
                        topicListView.autoRefresh();
                    }
                }
            }
        } else if (requestCode == 65298 && data != null) {
            // A positive TopicId means a topic was created. The group event is posted after an 800
            // ms delay, not right away.
            long topicId = data.getLongExtra("TopicId", 0);
            if (topicId > 0) {
                createdTopicCount++;
                ContactChangeNotifier.getInstance().notifyChanged();
                markCurrentRead();
                handler.postDelayed(new PostGroupEventRunnable(this), 800L);
            }
        } else if (requestCode == 65027 && data != null) {
            Bundle dataArgs = data.getBundleExtra("args");
            if (dataArgs != null && topics != null) {
                ArrayList<Topic> deletedTopicList = (ArrayList<Topic>) dataArgs.getSerializable("deletedTopicList");
                ArrayList<Topic> changedTopicList = (ArrayList<Topic>) dataArgs.getSerializable("changedTopicList");
                List<Topic> tempTopicList = new ArrayList<Topic>();
                tempTopicList.addAll(this.topics);
                for (int i = 0; deletedTopicList != null && i < deletedTopicList.size(); i++) {
                    Topic dTopic = deletedTopicList.get(i);
                    for (int p = 0; p < tempTopicList.size(); p++) {
                        if (dTopic.getId() == tempTopicList.get(p).getId()) {
                            tempTopicList.remove(p);
                            break;
                        }
                    }
                    // Deleted topics are removed from allTopics2 as well, because a deleted pinned
                    // topic must leave that list too.
                    removeTopic(allTopics2, dTopic.getId());//置顶也许删除
                }

                for (int i = 0; changedTopicList != null && i < changedTopicList.size(); i++) {
                    Topic cTopic = changedTopicList.get(i);
                    for (int p = 0; p < tempTopicList.size(); p++) {
                        Topic topic = tempTopicList.get(p);
                        if (cTopic.getId() == topic.getId()) {
                            topic.setReply_count(cTopic.getReply_count());
                            topic.setTitle(cTopic.getTitle());
                            topic.setContent(cTopic.getContent());
                            topic.setContent_imgs(cTopic.getContent_imgs());
                            topic.setChoice(cTopic.getChoice());
                            // The praise count follows isPraise changes. A change from 0 to 1 adds
                            // one; a change from 1 to 0 subtracts one and is held at zero, so 0
                            // becomes 0 and not -1.
                            if (topic.getIsPraise() == 0 && cTopic.getIsPraise() == 1) {
                                topic.setPraise_count(topic.getPraise_count() + 1);
                            } else if (topic.getIsPraise() == 1 && cTopic.getIsPraise() == 0) {
                                int praiseCount = topic.getPraise_count() - 1;
                                praiseCount = praiseCount < 0 ? 0 : praiseCount;
                                topic.setPraise_count(praiseCount);
                            }
                            topic.setIsPraise(cTopic.getIsPraise());
                            boolean newtop = cTopic.getTop() == 1 ? true : false;
                            boolean oldTop = topic.getTop() == 1 ? true : false;
                            // A topic that goes from unpinned to pinned is added to the end of
                            // allTopics2, only if it is missing. A topic that goes from pinned to
                            // unpinned is removed from it.
                            if (newtop && !oldTop) {
                                topic.setTop(1);
                                boolean has = false;
                                for (Topic t : allTopics2) {
                                    if (t.getId() == cTopic.getId()) {
                                        has = true;
                                    }
                                }
                                if (!has) {
                                    allTopics2.add(cTopic);
                                }
                            } else if (!newtop && oldTop) {
                                topic.setTop(0);
                                removeTopic(allTopics2, cTopic.getId());//置顶也许删除
                            }
                            break;
                        }
                    }
                }

                // Entries already in allTopics2 get the same field and praise sync, apart from
                // choice and pin state.
                for (int i = 0; changedTopicList != null && i < changedTopicList.size(); i++) {
                    Topic cTopic = changedTopicList.get(i);
                    for (int p = 0; p < allTopics2.size(); p++) {
                        Topic topic = allTopics2.get(p);
                        if (cTopic.getId() == topic.getId()) {
                            topic.setReply_count(cTopic.getReply_count());
                            topic.setTitle(cTopic.getTitle());
                            topic.setContent(cTopic.getContent());
                            topic.setContent_imgs(cTopic.getContent_imgs());
                            if (topic.getIsPraise() == 0 && cTopic.getIsPraise() == 1) {
                                topic.setPraise_count(topic.getPraise_count() + 1);
                            } else if (topic.getIsPraise() == 1 && cTopic.getIsPraise() == 0) {
                                int praiseCount = topic.getPraise_count() - 1;
                                praiseCount = praiseCount < 0 ? 0 : praiseCount;
                                topic.setPraise_count(praiseCount);
                            }
                            topic.setIsPraise(cTopic.getIsPraise());
                        }
                    }
                }
                topics.clear();
                topics.addAll(tempTopicList);
                topicAdapter.notifyDataSetChanged();
                tempTopicList.clear();
                // The incoming lists are cleared once they have been applied.
                if (deletedTopicList != null) {
                    deletedTopicList.clear();
                }
                if (changedTopicList != null) {
                    changedTopicList.clear();
                }
            }
        } else if (requestCode == 65028 && resultCode == Activity.RESULT_OK) {
            openBookDetail();
        } else if (requestCode == 65446 && resultCode == Activity.RESULT_OK) {
            topicAdapter.notifyDataSetChanged();
        } else if (requestCode == 65451) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Bundle dataArgs = data.getBundleExtra("data");
                if (dataArgs == null)
                    return;
                Group group = dataArgs.getParcelable("group");
                if (group != null) {
                    this.group = group;
                }
            }
        } else if (requestCode == 65297) {
            if (resultCode == Activity.RESULT_OK) {
                // data is dereferenced without a null check. A RESULT_OK with no Intent would
                // throw here.
                Bundle dataArgs = data.getBundleExtra("data");
                if (dataArgs == null)
                    return;
                String chatId = dataArgs.getString("groupChatId");
                if (!StringUtils3.isBlank(chatId)) {
                    group.setGroupChatId(chatId);
                }
            }
        } else if (requestCode == 65447 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                needRefresh = true;
                loadTopicPage(true);
            }
        } else if (requestCode == 65448 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    int feroder_type = extras.getInt("folderType", 0);
                    if (feroder_type == 1)//修改文件夹名称
                    {
                        TopicFolder folder = extras.getParcelable("topicFolder");
                        if (folder != null) {
                            for (TopicFolder f : folders
                                    ) {
                                // The ids are compared as strings, so the match works whatever
                                // numeric type getId() returns.
                                if (("" + f.getId()).equals("" + folder.getId())) {
                                    f.setName(folder.getName());
                                    break;
                                }
                            }
                            topicAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } else if (requestCode == 65450 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // This local topics hides the field. Topics to reload are collected into
                    // needFlushTopics; a reload runs when isNeedFulsh == 1 or that list is not
                    // empty, and then the list is cleared.
                    ArrayList<Topic> topics = bundle.getParcelableArrayList("needFulsh");
                    // addAll throws if the "needFulsh" list is missing from the bundle.
                    needFlushTopics.addAll(topics);
                    int isNeedFulsh = bundle.getInt("isNeedFulsh", 0);
                    bundle.getInt("folderCreateTopicCount", 0);
                    ArrayList<TopicFolder> folders = bundle.getParcelableArrayList("folderList");
                    if (folders != null) {
                        folderList.clear();
                        folderList.addAll(folders);
                        topicAdapter.notifyDataSetChanged();
                    }
                    if (isNeedFulsh == 1 || needFlushTopics.size() > 0) {
                        needRefresh = true;
                        loadTopicPage(true);
                    }
                    needFlushTopics.clear();
                }
            }
        } else if (requestCode == 65449 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    Topic topic = bundle.getParcelable("needFulsh");
                    List<TopicFolder> folders = bundle.getParcelableArrayList("folderList");
                    // folderList is replaced only when the returned list is longer, so a shorter
                    // result never drops folders.
                    if (folders != null && folders.size() > folderList.size()) {
                        folderList.clear();
                        folderList.addAll(folders);
                    }
                    // The returned topic is dropped from the list and recorded in needFlushTopics,
                    // which goes back to the caller on back press, and in filteredTopics.
                    if (topic != null) {
                        removeTopicById(topic.getId());
                        needFlushTopics.add(topic);
                        filteredTopics.add(topic);
                    }
                }
            }
        } else if (requestCode == 36928) {
            if (resultCode == Activity.RESULT_OK) {
                topicListView.autoRefresh();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The topic loader is restarted from the first page. It does nothing without a group id or an
     * attached activity.
     */
    public void startTopicLoader() {
        if (StringUtils3.isEmpty(group.getId()))
            return;
        if (getActivity() == null)
            return;
        // Loader 2 is destroyed before initLoader, so the new URL bundle is used and a cached
        // result is not delivered again.
        getLoaderManager().destroyLoader(2);
        contentView2.setVisibility(View.GONE);
        // The page size comes from the screen width: (width - 36dp) / 2. At 1080 px wide with 36dp
        // = 108 px, that gives (1080 - 108) / 2 = 486.
        int DEFAULT_PAGE_SIZE = (DisplayUtils.getScreenWidth(getActivity()) - DisplayUtils.dp2px(getActivity(), 36.0F)) / 2;
        Bundle bundle = new Bundle();
        String url = "";
        int folderId = currentFolder2 == null ? 0 : currentFolder2.getId();
        // Type 10 loads by folder uuid and needs currentFolder2 to be non-null. The other types
        // use the numeric folder id, with 0 meaning no folder.
        if (listType == 10) {
            String folder_uuid = currentFolder2.getFolder_uuid();
            url = ApiUrls.getFolderTopicListUrl(group.getBbsid(), AccountManager.getInstance().getAccount().getPuid(), DEFAULT_PAGE_SIZE, 0, folder_uuid, FolderKeys.getClassParams(courseClassItem, 1));
        } else {
            url = ApiUrls.getTopicListUrl(group.getBbsid(), AccountManager.getInstance().getAccount().getPuid(), "", DEFAULT_PAGE_SIZE, 0, folderId, FolderKeys.getClassParams(courseClassItem, 1));
        }
        bundle.putString("apiUrl", url);
        getLoaderManager().initLoader(2, bundle, new TopicLoaderCallbacks());
    }

    /**
     * Saves the current time as the read time. Nothing happens while no folder is open; with no
     * currentFolder the time is stored per group, otherwise per folder.
     */
    public void markCurrentRead() {
        if (currentFolder2 == null) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        if (currentFolder == null) {
            GroupManager.getInstance(activity19).saveLastUpdateTime(activity19, group.getId(), currentTime);
        } else {
            TopicManager.getInstance().saveReadTime(activity19, "" + currentFolder.getId(), group.getId(), "uid", currentTime);
        }
    }


    /**
     * Observers and managers are registered against the attached activity, and the avatar crop is
     * set to 72x25 with cropping turned off.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activity19 = activity;
        mLoaderManager = getLoaderManager();
        ContactChangeNotifier.getInstance().registerObserver(folderChangeListener2);
        GroupChangeNotifier.getInstance().registerObserver(groupChangeListener2);
        folderStore = ContactManager.getInstance(activity19);
        groupApi = NoteBookManager.getInstance(activity19);
        topicHelper = new LiveStatusManager2(activity19, updateListener);
        TopicManager.getInstance().addBrowseObserver(browseObserver);
        TopicFolderManager.getInstance().addGroupChangeListener(groupChangeListener);
        TopicFolderManager.getInstance().addFolderChangeListener(folderChangeListener);
        REQUEST_IMAGE_WIDTH = 72;
        REQUEST_IMAGE_HEIGHT = 25;

        CROP = false;
    }

    /**
     * When the back stack is not empty, this pops it and reports that back was not consumed.
     * Otherwise topics to reload, the created folder, the folder list and the open folder go back
     * as the activity result, and the activity finishes.
     */
    @Override
    public boolean onBackPressed() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return false;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("needFulsh", needFlushTopics);
        bundle.putParcelable("createfolder", createFolder);
        bundle.putParcelableArrayList("folderList", folderList);
        bundle.putParcelable("readFolder", currentFolder2);
        intent.putExtras(bundle);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
        return true;
    }
}
