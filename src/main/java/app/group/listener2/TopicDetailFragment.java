package app.group.listener2;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.api.urls.ApiUrls;
import app.attachment.ui.AttachmentActionListener;
import app.attachment.ui.SubjectAudioPlayer;
import app.chat.forward.ForwardHelper;
import app.choice.ChoiceHost;
import app.choice.ChoiceListener;
import app.clearcache.ui.CurrentUserAuthManager;
import app.dalnetia.CloudFolderChooser;
import app.common.dialog.CustomDialog;
import app.common.util.DisplayUtils;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.contacts.ContactManager;
import app.datalist.IntentExtras;
import app.editor.EditorUpdateManager;
import app.editor2.BodyViewListener;
import app.editor2.HtmlEditorBridge;
import app.flower.detail.FlowerHelper;
import app.group.listener.TopicManager;
import app.group.reply.GroupChangeNotifier;
import app.group.reply.ReplyAdapter;
import app.group.reply.ScoreSubmitter;
import app.group.reply.ToolbarPopup;
import app.group.event.GroupRefreshEvent2;
import app.group.reply.event.RefreshTopicsEvent;
import app.group.reply.event.TopicUpdateEvent;
import app.group.ui.actions.TopicOrderDialog;
import app.live.ui.LiveStatusManager2;
import app.data.NoteImageDao;
import app.resource.cache.db.ResourceDatabase;
import app.resource.ui.ResourceCollectHelper;
import app.search.BaseFragment;
import app.search.FragmentLauncher;
import chat.info.event.LiveStateEvent;
import ui.popup.GsonHelper;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.app.LoadMoreFooter;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.editor.bean.EditorData;
import com.elnoren.mobile.forward.ForwardHeader;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupAuth;
import com.elnoren.mobile.group.LastReply;
import com.elnoren.mobile.group.NotifyFrom;
import com.elnoren.mobile.group.OperationAuth;
import com.elnoren.mobile.group.PraiseReplyResult;
import com.elnoren.mobile.group.PraiseUser;
import com.elnoren.mobile.group.ReplyPosition;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicBody;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.group.TopicReplyOrder;
import com.elnoren.mobile.group.UserAuth;
import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import com.elnoren.mobile.group.bean.ScoreItem;
import com.elnoren.mobile.group.bean.TopicRewardHeader;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.group.topic.TopicFolderListActivity;
import com.elnoren.mobile.group.ui.CreateTopicActivity;
import com.elnoren.mobile.group.ui.GroupReportActivity;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.elnoren.mobile.group.ui.TopicReplyEditorActivity;
import com.elnoren.mobile.group.ui.ViewTopicReplyListFooter;
import com.elnoren.mobile.group.viewmodel.TopicDetailViewModel;
import com.elnoren.mobile.live.LiveStatus;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.main.Model.CurrentUserAuth;
import com.elnoren.mobile.note.NoteImage;
import com.elnoren.mobile.note.bean.NoteHeadInfo;
import com.elnoren.mobile.note.widget.NoteDetailHeaderView;
import com.elnoren.mobile.notify.NoticeReplyTopResult;
import com.elnoren.mobile.resource.ResTopic;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.common.PreviewConfig;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.to.TData;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment owns all screen state. The adapter reports reply taps to it through
 * ReplyAdapter.ReplyListener, and the body WebView reports through the BodyViewListener methods,
 * because setupWebView registers `this` as the bridge callback. onClick handles the bottom bar and
 * toolbar buttons.
 */
@NBSInstrumented
public class TopicDetailFragment extends BaseFragment implements ChoiceHost, BodyViewListener, View.OnClickListener,
        ReplyAdapter.ReplyListener {
    /**
     * Request codes for startActivityForResult; onActivityResult compares against each of them, so
     * the values must stay distinct. The support Fragment only accepts codes that fit in 16 bits
     * (at most 65535), and all five values stay under that limit.
     */
    public static final int REQUEST_LOGIN = 65281;
    public static final int REQUEST_CREATE_TOPIC = 65282;
    public static final int REQUEST_REPLY_EDIT = 65285;
    public static final int REQUEST_TOPIC_FOLDER = 65447;
    public static final int REQUEST_TOPIC_UPDATE = 65448;

    /**
     * The entry mode is stored in `from`, read from the "from" argument with FROM_MODE_0 as the
     * default. It decides which extra arguments parseArguments reads, which request loadData
     * starts, whether the toolbar and search header appear, and how loadMoreReplies pages. For
     * example, 3 starts with loadReplyPosition and pages by `lastValue`, while 14 hides the
     * toolbar and search header and takes the body from the arguments.
     */
    public static final int FROM_MODE_0 = 0;
    public static final int FROM_MODE_1 = 1;
    public static final int FROM_MODE_2 = 2;
    public static final int FROM_MODE_3 = 3;
    public static final int FROM_MODE_4 = 4;
    public static final int FROM_MODE_5 = 5;
    public static final int FROM_MODE_6 = 6;
    public static final int FROM_MODE_7 = 7;
    public static final int FROM_MODE_8 = 8;
    public static final int FROM_MODE_9 = 9;
    public static final int FROM_MODE_10 = 10;
    public static final int FROM_MODE_11 = 11;
    public static final int FROM_MODE_14 = 14;

    /**
     * Loader ids. Each start calls destroyLoader with the same id before initLoader, so a new
     * request with fresh args runs instead of the LoaderManager handing back the previous result.
     * These ids live apart from the FROM_MODE values even where the numbers match.
     */
    public static final int LOADER_GROUP_INFO = 10;    // 小组信息
    public static final int LOADER_REPLY_POSITION = 12;    // 回复位置
    /**
     * Reply praise and reply pinning share this id, so starting either one destroys any reply
     * action still running under it.
     */
    public static final int LOADER_REPLY_ACTION = 13;    // 回复点赞、置顶

    /**
     * Started by endMission and handled by ResultLoaderCallbacks, which dispatches on the loader
     * id.
     */
    public static final int LOADER_END_MISSION = 16;

    /**
     * Started by restartMission and handled by the same ResultLoaderCallbacks as
     * LOADER_END_MISSION.
     */
    public static final int LOADER_RESTART_MISSION = 17;

    public static final int FROM_MODE_15 = 15;
    public static final int FROM_MODE_20 = 20;

    /**
     * Result data for the host: getResultIntent returns `resultIntent` as it is, while
     * ReplyPositionLoaderCallbacks puts "isDelete", "replyId" and "msgId" into `replyResultIntent`
     * when the target reply no longer exists.
     */
    public Intent resultIntent = new Intent();
    public Intent replyResultIntent = new Intent();
    public Bundle initArgs;
    public Activity hostActivity;    // 宿主activity
    public ContactManager praiseHelper;
    public FlowerHelper flowerSource;    // 花朵源
    public LiveStatusManager2 attachmentHelper;
    public LoaderManager mLoaderManager;
    /**
     * `items` is the flat list behind the adapter: after flattenReplies it holds the reward header
     * at index 0, then each first-level reply followed by its second-level replies. `replies`
     * holds only first-level replies, each carrying its children in second_data. `topReplies`
     * holds pinned replies; pin results remove from it and getFlatReplies exposes it.
     */
    public List<Parcelable> items = new ArrayList<>();
    public List<TopicReply> replies = new ArrayList<>();
    public List<TopicReply> topReplies = new ArrayList<>();
    public SwipeRecyclerView replyList;
    public SmartRefreshLayout refreshLayout; // 刷新控件
    public LoadMoreFooter loadMoreFooter;
    public ViewTopicReplyListFooter replyListFooter;
    public TopicListAdapter adapter;
    /**
     * Created with the field so that it exists before initLoadMore registers it on both the footer
     * and the list.
     */
    public SwipeRecyclerView.LoadMoreListener loadMoreListener = new SwipeRefreshListener(this);

    /**
     * Holds the current reply order, sent as the "order" parameter on every reply request.
     * setOrder changes it, and mode 14 takes it from the "orderType" argument.
     */
    public TopicReplyOrder replyOrderSetting = new TopicReplyOrder();
    /**
     * Filled by the REQUEST_TOPIC_FOLDER result: the "needFulsh" topic is appended to
     * `changedTopics`, and `folders` is replaced when the returned list size differs. The host
     * reads both through getChangedTopics and getFolders.
     */
    public ArrayList<Topic> changedTopics = new ArrayList<>();    // 修改到的话题
    public ArrayList<TopicFolder> folders = new ArrayList<>();    // 所有文件夹的信息

    public FolderUpdateListener updateListener = new FolderUpdateListener();

    // UI
    public View toolbarView;    // 标题栏
    public Button backButton;
    public TextView titleView;    // 标题
    public Button rightButton;
    public Button toolbarShareButton;
    public TextView collectButton;
    public PopupWindow menuPopup;
    public PopupWindow morePopup;
    /**
     * Set to true only when the folder chooser returns a folder list of a different size.
     */
    public boolean folderChanged = false;    // 是否修改了分组信息
    public boolean firstLoad = true;
    // 底部发帖UI
    public View bottomBar;
    public Button smiliesButton; // 表情按钮
    public ImageView selectImageButton; // 添加图片按钮
    public TextView replyTextView;    // 发贴框
    public Button praiseButton;    // 赞按钮
    public TextView praiseCountView; //点赞数字
    public Button shareButton;    // 分享按钮
    public Group group;    // 小组信息
    public Topic topic;    // 话题信息
    public TopicFolder topicFolder; // 话题所在的文件夹
    public TopicReply editReply;    // 正在编辑的回复
    public TopicReply parentReply;    // 被回复的回复

    public WebView webView; // 话题正文
    public HtmlEditorBridge jsBridge;    // 话题正文js接口对象

    public int from;    // 跳转来源
    /**
     * Set in initImageWidth to the screen width minus 74 dp and minus 24 dp, and passed to the
     * reply and body requests. Worked example: on a 1080 px screen at density 3, replies get 1080
     * - 222 = 858 px and the body gets 1080 - 72 = 1008 px.
     */
    public int replyImageWidth, forwardImageWidth;
    public int rootId;
    /**
     * A 1-based page number used only by loadRepliesPage. resetReplyState puts it back to 1, and
     * nextPageNumber advances it.
     */
    public int page = 1; // 页号
    public int replyRecord;
    public int replyTotal;//回复总条数
    public boolean topicLoaded = false;
    public boolean canReply;
    public boolean editable;
    public boolean isCreator;
    public boolean isAdmin = false; // 是否是管理员
    /**
     * Bound to the looper of the thread that constructs the fragment. scrollToReply posts delayed
     * scrolls on it, and onAttachmentClick posts attachment handling on it.
     */
    public Handler handler = new Handler();
    /**
     * onAttachmentClick ignores taps that come less than 500 ms after this timestamp.
     */
    public long lastClickTime = 0L;
    public long replyRootId;
    public int commentCount = 0;
    public String extraText;
    public String courseName;
    public String classId; // 班级id
    public String courseId; // 课程id
    public Long activeId; // 发放Id
    public int missionStatus;
    public int msgId;    // 回复消息msgId
    public int replyId; // 回复消息replyId
    public CourseGroupClassItem courseGroupClassItem; // 班级信息
    public boolean showFrom; //是否显示转发来源
    public int fromSource; // 话题打开来源
    public String keyword; // 搜索关键字
    public int headerCount;
    /**
     * Read only in FROM_MODE_11 to pick the collect button form. onMissionRestarted sets it to 1
     * and onMissionEnded sets it to 2.
     */
    public int activeStatus;//状态 1 进行中， 2 已结束
    public long missionId;
    public String missionClassId;
    public String missionCourseId;
    public String circleId;//圈子id
    public String sharedTopicId;//话题id
    public boolean replyMode;
    public boolean isRefreshing;
    public TopicDetailViewModel viewModel;
    public boolean showHeader = true;
    public TopicBody topicBody;
    /**
     * The cursor for notice-mode paging (FROM_MODE_3), sent as "lastValue". An empty string asks
     * for the first page. ReplyPositionLoaderCallbacks derives it from the target reply, and
     * resetReplyState clears it.
     */
    public String lastValue = "";
    public boolean showBottomBar = true;    // 首次加载后定位到消息对应的回复
    /**
     * Stays false until setUseLocalBody sets it. While it is false, showTopicBody loads the editor
     * page rather than rendering the body into it.
     */
    public boolean pageLoaded;
    public boolean canRefresh = false; // 是否可以刷新关联的上个界面
    public Bundle arguments;    // 创建时的参数
    public int replyOrder;
    public TopicRewardHeader rewardHeader;
    public View searchHeader;    // 搜索头部

    /**
     * Registered with SubjectAudioPlayer in onCreateView and removed in onDestroy, so the player
     * does not keep calling a destroyed fragment.
     */
    public AttachmentActionListener audioListener = new ReplyDialogHost(this);

    /**
     * setArguments keeps the bundle with the fragment across recreation, and onAttach copies it
     * into `arguments`.
     */
    public static TopicDetailFragment newInstance(Bundle b) {
        TopicDetailFragment topicBodyFragment = new TopicDetailFragment();
        topicBodyFragment.setArguments(b);
        return topicBodyFragment;
    }


    /**
     * `arguments` is captured here, before onCreateView, which backs out when it is null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.arguments = this.getArguments();
    }

    /**
     * The steps run in order: hostActivity is resolved first because the status manager, contact
     * manager and dialogs are built with it. When getActivity() is null the field keeps its
     * earlier value. A null `arguments` ends in a toast, onBackPressed and a null view. A current
     * auth with role 1 sets isAdmin, which buildHeaderJson later counts as permission to delete.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hostActivity = getActivity() == null ? hostActivity : getActivity();
        attachmentHelper = new LiveStatusManager2(hostActivity, updateListener);
        mLoaderManager = getLoaderManager();
        praiseHelper = ContactManager.getInstance(hostActivity);
        //获取viewModel ，内含网络请求
        viewModel = ViewModelProviders.of(this).get(TopicDetailViewModel.class);
        SubjectAudioPlayer.getInstance().addListener(this, audioListener);

        if (arguments == null) {
            Toast.makeText(hostActivity, "获取话题正文失败", Toast.LENGTH_SHORT).show();
            hostActivity.onBackPressed();
            return null;
        }

        if (isAdded()) {
            CurrentUserAuth auth = CurrentUserAuthManager.getInstance(getActivity()).getCurrentAuth();
            if (auth != null && auth.getRole() == 1) {
                isAdmin = true;
            }
        }
        View view = inflater.inflate(R.layout.fragment_topic_body_new, container, false);
        initLayout(view);
        return view;
    }


    /**
     * View 初始化
     *
     * @param view
     */
    private void initLayout(View view) {
        EventBus.getDefault().register(this);
        initArgs = getArguments();
        initView(view);
        if (topic == null) {
            return;
        }
        initImageWidth();
    }

    /**
     * initSearchBar and initRewardHeader must run before initReplyList, which adds `searchHeader`
     * as a list header, and before the first flatten, which adds `rewardHeader` to `items`.
     * parseArguments must run before initToolbar, because the toolbar reads `from` and `group`.
     */
    private void initView(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srl_layout);
        replyList = (SwipeRecyclerView) view.findViewById(R.id.rv_topic_list);

        bottomBar = view.findViewById(com.fanzhou.R.id.bottomBar);
        smiliesButton = (Button) bottomBar.findViewById(R.id.btn_smilies);
        smiliesButton.setOnClickListener(this);
        selectImageButton = (ImageView) bottomBar.findViewById(R.id.btnSelectImage);
        selectImageButton.setOnClickListener(this);
        replyTextView = (TextView) bottomBar.findViewById(R.id.etReplyText);
        replyTextView.setHint(getString(R.string.something_xuexitong_reply));
        replyTextView.setOnClickListener(this);
        praiseButton = (Button) bottomBar.findViewById(R.id.btnPraise);
        praiseButton.setOnClickListener(this);
        praiseCountView = (TextView) bottomBar.findViewById(R.id.tv_praise_count);
        shareButton = (Button) bottomBar.findViewById(R.id.btnShare);
        shareButton.setOnClickListener(this);

        initSearchBar(); // 初始化搜索栏目
        initRewardHeader(); // 初始化打赏栏目
        parseArguments();

        initToolbar(view); // 初始化标题栏
        initAdapter(); // 初始化适配器
        initReplyList(); // 初始化列表控件
    }

    public Topic getTopic() {
        return topic;
    }

    public boolean isAuthor() {
        return isCreator;
    }

    public boolean isTopicLoaded() {
        return topicLoaded;
    }

    public boolean isFromSource7() {
        return from == FROM_MODE_7;
    }

    public boolean isFromSource8() {
        return from == FROM_MODE_8;
    }

    /**
     * True for modes 3, 10 and 6, which are, together with 2, the modes for which parseArguments
     * reads "replyId" and "msgId".
     */
    public boolean isFromMessage() {
        return from == FROM_MODE_3 || from == FROM_MODE_10 || from == FROM_MODE_6;
    }

    public boolean isFolderChanged() {
        return folderChanged;
    }

    public boolean hasSource() {
        return from != FROM_MODE_0;
    }

    public boolean isReplyEnabled() {
        return canReply;
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * The footer is added as a footer view and also set as the list's load-more view, with auto
     * load on, so reaching the end calls `loadMoreListener`. It starts hidden until
     * updateLoadMoreFooter decides to show it.
     */
    private void initLoadMore() {
        loadMoreFooter = new LoadMoreFooter(hostActivity);
        replyList.addFooterView(loadMoreFooter);

        replyList.setLoadMoreView(loadMoreFooter);
        replyList.setAutoLoadMore(true);
        loadMoreFooter.setOnLoadMoreListener(loadMoreListener);
        replyList.setLoadMoreListener(loadMoreListener);
        loadMoreFooter.hideFooter();
    }

    /**
     * Both loadTopicPraiseUsers and flattenReplies call this. The contains check keeps a second
     * reward header out of `items`, and because flattenReplies clears `items` before calling it,
     * the header lands at index 0.
     */
    private void addRewardHeader() {
        rewardHeader.setTopicBody(topicBody);
        updateReplyState();
        if (!items.contains(rewardHeader)) {
            items.add(rewardHeader);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SubjectAudioPlayer.getInstance().removeListener(audioListener);
        EventBus.getDefault().unregister(this);
    }

    private void deleteTopic() {
        // The topic is deleted by group id and topic id, with the outcome handled by
        // ResultObserver.
        viewModel.deleteTopic(group.getId(), String.valueOf(topic.getId())).observe(this, new ResultObserver(this));
    }

    /**
     * 跳进编辑话题界面
     */
    private void openTopicEditor() {
        Intent intent = new Intent(hostActivity, CreateTopicActivity.class);
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", group);
        args.putParcelable("topic", topic);
        if (topicFolder != null) {
            args.putParcelable("folder", topicFolder);
        }
        args.putInt("maxW", forwardImageWidth);
        intent.putExtra("args", args);
        startActivityForResult(intent, REQUEST_CREATE_TOPIC);
    }

    private void confirmEndMission() {
        // Only the positive button has a listener, DialogConfirmListener2; the negative button is
        // given null.
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setMessageText("确认结束此活动？")
                .setPositiveButton(R.string.end_mission, new DialogConfirmListener2(this))
                .setNegativeButton(com.fanzhou.R.string.dialog_cancel_button, null);
        dialog.show();
    }

    /**
     * The end-mission URL needs the mission, class and course ids. An exception while building it
     * is printed and swallowed, so the button state stays as it was.
     */
    private void endMission() {
        try {
            mLoaderManager.destroyLoader(LOADER_END_MISSION);
            String url = app.common.config.ApiUrls.endActiveUrl(missionId, missionClassId, missionCourseId);
            Bundle args = new Bundle();
            args.putString("apiUrl", url);
            mLoaderManager.initLoader(LOADER_END_MISSION, args, new ResultLoaderCallbacks());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like endMission, but the restart URL only needs missionId.
     */
    private void restartMission() {
        try {
            mLoaderManager.destroyLoader(LOADER_RESTART_MISSION);
            String url = app.common.config.ApiUrls.restartActiveUrl(missionId);
            Bundle args = new Bundle();
            args.putString("apiUrl", url);
            mLoaderManager.initLoader(LOADER_RESTART_MISSION, args, new ResultLoaderCallbacks());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The isRefreshing guard makes the refresh layout finish at most once for each refresh that
     * setRefreshPending marked.
     */
    private void finishRefresh() {
        if (isRefreshing) {
            isRefreshing = false;
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (isFinishing()) {
            return;
        }
        if (requestCode == REQUEST_CREATE_TOPIC) { // 更新话题
            if (resultCode != Activity.RESULT_OK || result == null) {
                return;
            }
            Topic mTopic = result.getParcelableExtra("topic");
            if (mTopic == null) {
                return;
            }
            topic = mTopic;
            topicBody = topic.getTopicBody();
            canRefresh = true;

            TopicManager.getInstance().notifyTopicChanged(topic);
            EventBus.getDefault().post(new TopicChoice(topic, true));
        } else if (requestCode == REQUEST_LOGIN) {
            // 登录返回不需处理
        } else if (requestCode == REQUEST_REPLY_EDIT) {// 编辑回复返回
            // A cancelled or empty reply edit clears both reply targets, so the next editor launch
            // does not carry a stale edit or parent.
            if (resultCode != Activity.RESULT_OK || result == null) {
                editReply = null;
                parentReply = null;
                TopicManager.getInstance().notifyTopicChanged(topic);
                return;
            }
            TopicReply tempReply = result.getParcelableExtra("reply");
            if (tempReply == null) {
                return;
            }
            List<TopicReply> list = new ArrayList<>();
            list.add(tempReply);
            prefetchAttachments(list);// 提前获取附件

            LastReply lastReply = new LastReply();
            // Integer.parseInt throws NumberFormatException when the current account's uid is not
            // numeric. The last reply shown on the topic is stamped with the local clock.
            lastReply.setUid(Integer.parseInt(AccountManager.getInstance().getCurrentAccount().getUid()));
            lastReply.setName(AccountManager.getInstance().getCurrentAccount().getName());
            lastReply.setNick(AccountManager.getInstance().getCurrentAccount().getNick());
            lastReply.setReplyId((int) tempReply.getId());
            lastReply.setTime(System.currentTimeMillis());
            lastReply.setContent(tempReply.getContentTag());
            topic.setLastReply(lastReply);

            // An edited reply is updated in place, so its position in `replies` and its children
            // stay as they were. Attachments are only replaced when the result carries at least
            // one.
            if (editReply != null) {// 直接修改其中内容
                editReply.setContent(tempReply.getContent());
                editReply.setImg_data(tempReply.getImg_data());
                editReply.setUpdateText(tempReply.getUpdateText());
                editReply.setAtTo(tempReply.getAtTo());
                if (tempReply.getAttachment() != null && tempReply.getAttachment().size() > 0) {
                    editReply.setAttachment(tempReply.getAttachment());
                }
                editReply = null;
                parentReply = null;
            } else {
                // Worked example: a fresh reply with no parent gets parent id -1 and is appended
                // after every existing first-level reply, so flattenReplies places it last. A
                // reply to a pinned reply (top == 1) is not attached locally.
                if (parentReply == null) {// 本话题的新回复，把父id设为-1
                    tempReply.setParent_id(-1);
                    replies.add(tempReply);
                } else {
                    if (parentReply.getTop() != 1) {// 置顶的回复都不进行添加回复操作
                        attachReply(tempReply, replies);
                    }
                }
                parentReply = null;
            }
            // refreshAfterChange rebuilds `items` from `replies`, so the new or edited reply
            // becomes visible.
            refreshAfterChange();
            TopicManager.getInstance().notifyTopicChanged(topic);
            return;
        } else if (requestCode == REQUEST_TOPIC_FOLDER) {// 选择移动话题到某个文件夹
            if (resultCode == Activity.RESULT_OK) {
                if (result != null) {
                    Bundle args = result.getExtras();
                    if (args != null) {
                        args.getInt("isNeedFush");
                        Topic fulsh = args.getParcelable("needFulsh");
                        List<TopicFolder> list = args.getParcelableArrayList("folderList");
                        // The folder list is replaced only when its size differs from the current
                        // one. A returned topic is recorded in `changedTopics` for the host.
                        if (list != null && list.size() != folders.size()) {
                            folders.clear();
                            folders.addAll(list);
                            folderChanged = true;
                        }

                        if (fulsh != null) {
                            changedTopics.add(fulsh);
                        }
                    }
                }
            }
        } else if (requestCode == REQUEST_TOPIC_UPDATE) {// 更新话题返回
            if (resultCode == Activity.RESULT_OK) {
                if (result != null) {
                    Bundle args = result.getBundleExtra("args");
                    if (args != null) {
                        boolean isDeleteTopicOnSearch = args.getBoolean("isDeleteTopicOnSearch");
                        boolean isUpdate = args.getBoolean("isUpdate");
                        Topic mTopic = args.getParcelable("topic");
                        // A topic deleted from search closes this screen. Separately, an updated
                        // topic replaces the shown one and the reply list is rebuilt.
                        if (isDeleteTopicOnSearch) {
                            hostActivity.onBackPressed();

                        }
                        if (mTopic != null && isUpdate) {
                            topic = mTopic;
                            topicBody = topic.getTopicBody();
                            refreshAfterChange();
                        }
                    }

                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The instrumentation enter and exit calls bracket the switch. Each bottom-bar control
        // opens the reply editor with its own inputType value, or toggles praise or shares. Ids
        // without a case do nothing.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.btnLeft:
                hostActivity.onBackPressed();
                break;
            case R.id.btn_smilies: // 评论表情
                openReplyEditor(3, false);
                break;
            case R.id.btnSelectImage: // 评论图片
                openReplyEditor(1, false);
                break;
            case R.id.btnPraise:
                // 编辑点赞状态
                togglePraise();
                break;
            case R.id.btnShare:
                shareTopic();
                break;
            case R.id.etReplyText: // 发帖框点击
                openReplyEditor(0, false);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean canGoBack() {
        return true;
    }

    @Override
    public void setChoiceListener(ChoiceListener listener) {

    }

    /**
     * EventBus's default thread mode runs these subscribers on the poster's thread.
     * RefreshTopicsEvent reloads only the body.
     */
    @Subscribe
    public void loadBodyData(RefreshTopicsEvent resultEvent) {
        loadTopicBody();
    }

    /**
     * Resets the paging state and reruns loadData, which may fetch group info again.
     * ReplyTopLoaderCallbacks posts this event after an unpin, so this fragment reloads itself in
     * that case.
     */
    @Subscribe
    public void loadTopicListData(GroupRefreshEvent2 event) {
        reloadReplies();
    }

    /**
     * Only the replies are reset and reloaded; the body and group info are kept.
     */
    @Subscribe
    public void loadTopicReplyData(TopicUpdateEvent event) {
        resetReplyState();
        loadTopicReplies();
    }

    /** 搜索条点击 **/
    private void initSearchBar() {
        // Inflated without a parent. initReplyList adds it as the first header unless the mode is
        // 14.
        searchHeader = View.inflate(getContext(), R.layout.search_bar_normal, null);
        searchHeader.setOnClickListener(new SearchBarClickListener(this));
    }

    /**
     * 打赏栏目的初始化
     */
    private void initRewardHeader() {
        // Created once and reused across reloads, so `items.contains` in addRewardHeader still
        // finds the same instance.
        if (rewardHeader == null)
            rewardHeader = new TopicRewardHeader();
    }

    private void initImageWidth() {
        // Both widths must be set before reloadReplies, because every reply and body request sends
        // them.
        replyImageWidth = DisplayUtils.getScreenWidth(hostActivity) - DisplayUtils.dp2px(hostActivity, 74.0F);

        forwardImageWidth = DisplayUtils.getScreenWidth(hostActivity) - DisplayUtils.dp2px(hostActivity, 24.0F);
        reloadReplies();
    }

    private void parseArguments() {
        // Reads the passed parcelables first. For FROM_MODE_1 and the modes not in the list below,
        // they are kept as they are.
        group = arguments.getParcelable("groupInfo");
        topic = arguments.getParcelable("topic");
        topicFolder = arguments.getParcelable("folder");
        replyOrder = arguments.getInt("replyOrder", 0);
        from = arguments.getInt("from", FROM_MODE_0);
        folders = arguments.getParcelableArrayList("folderlist");
        courseGroupClassItem = arguments.getParcelable("courseGroupClassItem");
        fromSource = arguments.getInt(IntentExtras.extraFrom);
        showFrom = arguments.getBoolean("showFrom", false);
        if (from == FROM_MODE_3 || from == FROM_MODE_2 || from == FROM_MODE_6 || from == FROM_MODE_10) {
            replyId = arguments.getInt("replyId");
            msgId = arguments.getInt("msgId");
        }
        if (from == FROM_MODE_11) {
            classId = arguments.getString("classId");
            courseId = arguments.getString("courseId");
            activeId = arguments.getLong("activeId");
            missionStatus = arguments.getInt("missionStatus");
        }
        // For the listed modes, a minimal Group and Topic are rebuilt from id arguments, and
        // values from any passed parcelables take priority. A missing "topicId" reads as 0. The
        // empty UserAuth with empty group and operation auth gives later code a non-null auth
        // before the body arrives. Example: from 2 with only "topicId" 42 and "uuid" gives a Topic
        // with id 42 and that uuid.
        if (from == FROM_MODE_2 || from == FROM_MODE_3 || from == FROM_MODE_4 || from == FROM_MODE_5 || from == FROM_MODE_6 || from == FROM_MODE_7 || from == FROM_MODE_8 || from == FROM_MODE_9 || from == FROM_MODE_10 || from == FROM_MODE_11) {
            String groupId = arguments.getString("groupId");
            String groupName = arguments.getString("groupName");
            String groupBBSId = arguments.getString("groupBBSId");
            circleId = arguments.getString("s_circleId");
            sharedTopicId = arguments.getString("s_topicId");
            long topicId = arguments.getLong("topicId");
            String uuid = arguments.getString("uuid");
            if (group != null) {
                groupId = group.getId();
                groupBBSId = group.getBbsid();
                groupName = group.getName();
            }
            if (topic != null) {
                topicId = topic.getId();
                uuid = topic.getUuid();
            }
            group = new Group();
            group.setId(groupId);
            group.setBbsid(groupBBSId);
            group.setName(groupName);

            topic = new Topic();
            topic.setId(topicId);
            topic.setUuid(uuid);
            topic.setGroup(group);

            UserAuth mUserAuth = new UserAuth();
            mUserAuth.setGroupAuth(new GroupAuth());
            mUserAuth.setOperationAuth(new OperationAuth());
            topic.setUserAuth(mUserAuth);
            replyMode = arguments.getBoolean("replyMode");
        }

        // A topic that is still null causes a toast and a back press, and initLayout then skips
        // loading.
        if (topic == null) {
            Toast.makeText(hostActivity, "获取话题正文失败", Toast.LENGTH_SHORT).show();
            hostActivity.onBackPressed();
        }
    }

    /**
     * Header order is the search header (except in mode 14), then the NoteDetailHeaderView whose
     * WebView shows the body. The WebView is set up before it is added, and the load-more footer
     * comes after the headers.
     */
    private void initReplyList() {
        replyList.setLayoutManager(new LinearLayoutManager(getContext()));
        replyList.setAdapter(adapter);
        if (from != FROM_MODE_14)
            replyList.addHeaderView(searchHeader);
        NoteDetailHeaderView noteDetailHeaderView = new NoteDetailHeaderView(hostActivity);
        webView = noteDetailHeaderView.getmWvContent();
        webView.setFocusableInTouchMode(false);
        setupWebView(webView);

        replyList.addHeaderView(noteDetailHeaderView);

        initLoadMore();

        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        replyList.addOnScrollListener(new ScrollStateListener(this));
    }

    private void initAdapter() {
        // `items` is handed to the adapter once here; flattenReplies refills that same list and
        // refreshAfterChange notifies the adapter.
        adapter = new TopicListAdapter(items);
        setupAdapterListeners(adapter);
        adapter.addReplyData(new ViewCallback(this));
    }

    /**
     * Called by initImageWidth, setKeyword, runReloadReplies and GroupRefreshEvent2, each time
     * starting over from page 1.
     */
    private void reloadReplies() {
        resetReplyState();
        loadData();
    }

    /**
     * Traced paths: from 3 runs loadReplyPosition, then loadGroupInfo, then loadTopicBody. From 14
     * takes the body and order from the arguments and still calls loadTopicBody. Modes 1, 2, 4 to
     * 11 fetch group info before the body. Mode 0 and any other value go straight to the body.
     */
    private void loadData() {
        switch (from) {
            case FROM_MODE_2:
            case FROM_MODE_4:
            case FROM_MODE_1:
            case FROM_MODE_5:
            case FROM_MODE_7:
            case FROM_MODE_8:
            case FROM_MODE_6:
            case FROM_MODE_9:
            case FROM_MODE_10:
            case FROM_MODE_11:
                loadGroupInfo();
                break;
            case FROM_MODE_14:
                topicBody = arguments.getParcelable("topicBody");
                int orders = arguments.getInt("orderType");
                replyOrderSetting.setOrders(orders);
                loadTopicBody();
                break;
            case FROM_MODE_3:
                loadReplyPosition();
                break;
            default:
                loadTopicBody();
                break;
        }
    }

    private void loadGroupInfo() {
        mLoaderManager.destroyLoader(LOADER_GROUP_INFO);
        Bundle args = new Bundle();
        // With an empty circleId, the URL is built from the group id, bbsid and the account puid,
        // so `group` must be non-null. Otherwise it is built from the account uid and circleId.
        args.putString("url", StringUtils3.isEmpty(circleId) ? ApiUrls.getCircleUrl(group.getId(), group.getBbsid(), AccountManager.getInstance().getCurrentAccount().getPuid(), 256) : ApiUrls.getCircleByIdUrl(AccountManager.getInstance().getCurrentAccount().getUid(), 256, circleId));
        mLoaderManager.initLoader(LOADER_GROUP_INFO, args, new GroupLoaderCallbacks());
    }

    /**
     * 加载花朵分数
     */
    private void loadFlowers() {
        // The helper is created once with its load listener. Every call sends the creator ids of
        // the current first-level replies.
        if (flowerSource == null) {
            flowerSource = new FlowerHelper(hostActivity, getLoaderManager());
            flowerSource.setOnLoadListener(new LoadCompleteListener2(this));
        }
        flowerSource.loadFlowers(getReplyCreatorIds());
    }

    /**
     * 获取回复位置
     */
    private void loadReplyPosition() {
        // Needs `replyId` from the arguments. The result sets the notice cursor and then continues
        // to loadGroupInfo.
        mLoaderManager.destroyLoader(LOADER_REPLY_POSITION);
        String url = ApiUrls.circleDataRecordUrl(AccountManager.getInstance().getCurrentAccount().getUid(), replyId);
        Bundle args = new Bundle();
        args.putString("url", url);
        mLoaderManager.initLoader(LOADER_REPLY_POSITION, args, new ReplyPositionLoaderCallbacks());
    }

    private void loadTopicReplies() {
        Map<String, String> maps = new HashMap<>();
        maps.put("order", "" + replyOrderSetting.getOrders());
        // Fetches replies from the start in the current order. It runs after a pin toggle with no
        // editReply, and on TopicUpdateEvent.
        viewModel.getTopicReplies(Long.valueOf(topic.getId()), topic.getUuid(), replyImageWidth, maps).observe(this, new TopicReplyObserver(this));
    }

    private void loadMoreReplies() {
        Map<String, String> maps = new HashMap<>();
        maps.put("order", "" + replyOrderSetting.getOrders());
        // The keyword goes out only in mode 14. Mode 3 pages by the `lastValue` cursor and every
        // other mode by page number.
        if (from == FROM_MODE_14) {
            maps.put("kw", "" + keyword);
        }
        if (from != FROM_MODE_3)
            loadRepliesPage(maps);
        else {
            loadNoticeRepliesPage(maps);
        }
    }

    private void loadTopicBody() {
        HashMap<String, Object> maps = new HashMap<>();
        // The body is requested by id and uuid at the body image width, with no extra parameters.
        viewModel.getTopicBody(String.valueOf(topic.getId()), topic.getUuid(), forwardImageWidth, maps).observe(this, new TopicBodyObserver(this));
    }

    /***
     * 回复变化后刷新列表
     */
    private void refreshAfterChange() {
        // flattenReplies runs before the adapter is notified so that `items` is current. The
        // adapter is also given the latest `topic`, which onActivityResult may have replaced.
        flattenReplies();
        adapter.setTopic(topic);
        adapter.notifyDataSetChanged();
        updateLoadMoreFooter();
    }

    private void showTopicScore() {
        ScoreSubmitter submitter = new ScoreSubmitter();
        submitter.setListener(new ScoreCallback(this));
        ScoreItem score = topic.getScore();
        // With no score yet, the popup opens at 0.0. With a score range it uses the offset variant
        // with the range's max and min. This passes 1 as the type argument where showReplyScore
        // passes 2.
        if (score == null) {
            submitter.showPopup(hostActivity, titleView, "" + topic.getId(), AccountManager.getInstance().getCurrentAccount().getPuid(), 1, 0.0);
        } else {
            ScoreItem.ScoreRange scoreRange = score.getScoreRange();
            double my_score = topic.getScore().getMy_score();
            if (scoreRange != null) {
                submitter.showPopupWithOffset(hostActivity, titleView, "" + topic.getId(), AccountManager.getInstance().getCurrentAccount().getPuid(), 1, my_score, scoreRange.getMaxscore(), scoreRange.getMinscore());
            } else {
                submitter.showPopup(hostActivity, titleView, "" + topic.getId(), AccountManager.getInstance().getCurrentAccount().getPuid(), 1, my_score);
            }
        }
    }

    private void updateLoadMoreFooter() {
        // Nothing changes when there are no replies or the footer is already in its no-more state.
        // The check compares the item count with last minus first visible position. Example: 20
        // items with rows 3 to 10 visible gives 20 > 7, so the footer shows. A last position of
        // NO_POSITION (-1) hides it.
        if (replies.size() > 0 && !loadMoreFooter.isNoMoreData()) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) replyList.getLayoutManager();

            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            if (replyList.getAdapter().getItemCount() > lastVisiblePosition - firstVisiblePosition && lastVisiblePosition != RecyclerView.NO_POSITION)// 可滚动
                loadMoreFooter.showFooter();
            else
                loadMoreFooter.hideFooter();
        }
    }

    ////////////////////点赞//////////////////////////

    private void togglePraise() {
        if (topicBody == null)
            return;
        // 发起点赞或取消点赞话题的网络请求
        if (topicBody.getIsPraise() == 0) {
            viewModel.praiseTopic(topic.getUuid()).observe(this, new PraiseResultObserver(this));
        } else {
            viewModel.cancelPraiseTopic(topic.getUuid()).observe(this, new PraiseResultObserver2(this));
        }

        toggleTopicPraise();
    }

    private void toggleTopicPraise() {
        // 切换点赞状态
        if (topicBody.getIsPraise() == 0) { // 从未点赞到点赞
            topicBody.setIsPraise(1);
            topicBody.setPraise_count(topicBody.getPraise_count() + 1);
            PraiseUser user = new PraiseUser();
            user.setUid(Integer.parseInt(AccountManager.getInstance().getCurrentAccount().getUid()));
            user.setUname(AccountManager.getInstance().getCurrentAccount().getName());
            List<PraiseUser> users = topicBody.getPraise_users();
            if (users == null) {
                users = new ArrayList<>();
                topicBody.setPraise_users(users);
            }
            users.add(0, user);
            updatePraiseView(1);
            // 缓存
            GroupManager.getInstance(hostActivity).notifyTipUpdated(topicBody.getId());
        } else {
            topicBody.setIsPraise(0);
            topicBody.setPraise_count(topicBody.getPraise_count() - 1);
            // 从点赞到未点赞
            List<PraiseUser> users = topicBody.getPraise_users();
            if (users != null) {
                // Removes only the first praise user whose uid string equals the account uid.
                for (int i = 0; i < users.size(); i++) {
                    if (("" + users.get(i).getUid()).equals(AccountManager.getInstance().getCurrentAccount().getUid())) {
                        users.remove(i);
                        break;
                    }
                }
            }
            updatePraiseView(0);
            // 缓存
            GroupManager.getInstance(hostActivity).notifyTipRemoved(topicBody.getId());
        }
        GroupChangeNotifier.getInstance().notifyChanged(topic, NotifyFrom.TOPICBODY);

        // 更新界面
        TopicManager.getInstance().updatePraiseState(topicBody.getUuid(), topicBody.getIsPraise());
        // The praise section is hidden only when both the praise users and the replies are empty.
        if (topicBody.getPraise_users() == null || topicBody.getPraise_users().isEmpty()) {
            if (replies == null || replies.isEmpty()) {
                adapter.setPraiseVisibility(View.GONE);
            }
        }

        // Reply state, the reward header, the TopicChoice event (with false) and the adapter
        // refresh all follow the toggle, so every view reads the new count.
        updateReplyState();
        if (rewardHeader != null)
            rewardHeader.setTopicBody(topicBody);
        EventBus.getDefault().post(new TopicChoice(topic, false));
        adapter.notifyDataSetChanged();
    }

    private void updateCollectButton() {
        if (topicBody == null) {
            return;
        }
        // The collected state comes from the local resource database, keyed by account uid, the
        // same category string that buildResource writes, and the body id.
        Resource resource = ResourceDatabase.getInstance(getActivity())
                .findResource(AccountManager.getInstance().getCurrentAccount().getUid(), "100000020", "" + topicBody.getId());
        // In FROM_MODE_11, activeStatus 1 and 2 replace the collect button with end and reissue
        // actions. Any other status falls through to the collected or uncollected forms.
        if (from == FROM_MODE_11 && activeStatus == 1) {
            collectButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            collectButton.setText("结束");
            collectButton.setTextColor(-16737793);
            collectButton.setOnClickListener(new ActionClickListener6(this));
        } else if (from == FROM_MODE_11 && activeStatus == 2) {
            collectButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            collectButton.setText("再次发放");
            collectButton.setTextColor(-16737793);
            collectButton.setOnClickListener(new ReissueMissionClickListener(this));
        } else if (resource != null) {
            collectButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            collectButton.setText("已收藏");
            collectButton.setTextColor(-6710887);
            collectButton.setBackgroundResource(R.drawable.gray_btn_border_width_100);
            collectButton.setOnClickListener(new UnfavoriteClickListener(this, resource));
        } else {
            collectButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            collectButton.setText("收藏");
            collectButton.setTextColor(-16738050);
            collectButton.setBackgroundResource(R.drawable.blue_btn_border_width_100);
            collectButton.setOnClickListener(new ResourceOpenClickListener(this));
        }
        collectButton.setVisibility(View.VISIBLE);
        collectButton.setEnabled(true);
    }

    /**
     * 定位到消息对应的回复
     */
    private void scrollToReply() {
        // A replyId of 0 means there is no target. The index comes from `items`, so it counts the
        // reward header and second-level replies. ScrollRunnable runs 500 ms later on `handler`.
        // When the reply is missing, a toast says it was not found.
        if (replyId != 0 && replies.size() > 0) {
            int position = findReplyPosition(items);
            if (position >= 0) {
                if (position < adapter.getItemCount()) {
                    handler.postDelayed(new ScrollRunnable(this, position), 500L);
                }
            } else {
                ToastUtils2.showText(hostActivity, "没有找到该评论");
            }
        }
    }

    private void resetReplyState() {
        // Mode 3 keeps replyId because the notice target is still needed to derive the cursor and
        // to scroll. `items` is not cleared here; the next flatten rebuilds it.
        if (from != FROM_MODE_3) {
            replyId = 0;
        }
        page = 1;
        lastValue = "";
        replies.clear();
    }

    private void showTopicBody() {
        // Until setUseLocalBody marks the page as loaded, the body is not rendered here: the
        // WebPageClient is installed and the editor page is loaded. The praise users are loaded in
        // both cases.
        if (pageLoaded) {
            renderBody(topicBody);
        } else {
            setupWebViewClient();
            webView.loadUrl(EditorUpdateManager.getInstance(getContext()).getEditorUrl());
        }
        loadTopicPraiseUsers();
    }

    private void renderBody(TopicBody topicBody) {
        // 添加标题
        String bodyTitle = topicBody.getTitle();
        if (!StringUtils3.isEmpty(bodyTitle)) {
            // Real newlines in the title become <br> tags.
            bodyTitle = bodyTitle.replaceAll("\\n", "<br>");
        }
        // Nothing is rendered while jsBridge is null, and then the editor data is not saved
        // either.
        if (jsBridge != null) {
            // 添加正文
            String content = topicBody.getRtf_content();
            if (!StringUtils3.isEmpty(content)) {
                // The patterns turn a backslash followed by n or r, and real newlines or carriage
                // returns, into spaces. &quot; gets a backslash in front and apostrophes become
                // &apos;. Example: it's &quot;x&quot; becomes it&apos;s \&quot;x\&quot;.
                content = content.replaceAll("\\\\n", " ");
                content = content.replaceAll("\n", " ");
                content = content.replaceAll("\\\\r", " ");
                content = content.replaceAll("\r", " ");
                content = content.replaceAll("\\&quot;", "\\\\&quot;");
                content = content.replaceAll("'", "&apos;");
                if (!StringUtils3.isEmpty(content))
                    jsBridge.setContent(content);
            }
            // 正文头部信息
            String headerJson = buildHeaderJson(topicBody);
            if (!StringUtils3.isBlank(headerJson))
                jsBridge.setHeaderInfo(headerJson);
            jsBridge.setTitle("" + bodyTitle);
            // The editor data keeps the raw rtf content rather than the escaped copy sent to the
            // bridge.
            setEditorData(bodyTitle, topicBody.getRtf_content());
        }

    }

    /**
     * Collects the live ids of each reply's attachments into attachmentHelper. A null list is
     * ignored.
     */
    private void prefetchAttachments(List<TopicReply> list) {
        if (list != null) {
            for (TopicReply item : list) {
                attachmentHelper.collectLiveIds(item.getAttachment());
            }
        }
    }

    /**
     * 加载回复分页
     *
     * @param map
     */
    private void loadRepliesPage(Map<String, String> map) {
        // Adds the current page number to the map the caller built. ReplyListObserver handles the
        // page that comes back.
        map.put("page", "" + page);
        viewModel.getReplyPage(String.valueOf(topic.getId()), replyImageWidth, map).observe(this, new ReplyListObserver(this));
    }

    private void loadNoticeRepliesPage(Map<String, String> map) {
        // Notice paging requests by topic uuid with the `lastValue` cursor instead of a page
        // number.
        map.put("lastValue", lastValue);
        viewModel.getNoticeReplies(topic.getUuid(), replyImageWidth, map).observe(this, new TopicReplyListObserver(this));
    }

    public void setBodyTitle(String title) {
        if (title == null) title = "";
        // Mode 8 shows a fixed title. A group with a non-zero deptId shows the plain name with no
        // click action. Otherwise the "[my group] " prefix is drawn at 13 sp and the name in blue.
        // Example: a 7-character prefix and "Math" colour characters 7 to 11. An empty name gives
        // equal bounds and plain text with no spans or listeners.
        String titlePre = "[" + getString(R.string.my_group) + "] ";
        if (isFromSource8()) {
            titleView.setText("话题");
        } else if (group != null && group.getDeptId() != 0) {//group 的deptId不为零时不加标签
            titleView.setTextSize(18.0F);
            titleView.setText(title);
            titleView.setOnClickListener(null);
        } else {
            title = titlePre + title;
            titleView.setTextSize(18.0F);
            SpannableString spannableString = new SpannableString(title);
            int beginSpan = titlePre.length();
            int endSpan = title.length();
            if (beginSpan >= endSpan) {
                titleView.setText(spannableString);
                return;
            }
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0099ff")), beginSpan, endSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtils.sp2px(hostActivity, 13.0F)), 0, beginSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(spannableString);
            titleView.getViewTreeObserver().addOnGlobalLayoutListener(new TitleTextSizeListener(this));
            titleView.setOnClickListener(new RewardGroupClickListener(this));
        }
    }

    public void callPhone(String uri) {
        // ACTION_DIAL only opens the dialer with the number filled in, so it needs no call
        // permission.
        startActivity(new Intent("android.intent.action.DIAL", Uri.parse(uri)));
    }

    private void copyBodyToTopic(TopicBody body, Topic topic) {
        // Overwrites the listed topic fields, including id and uuid, from the loaded body. Fields
        // not listed keep their earlier values.
        topic.setTopicBody(body);
        topic.setChoice(body.getChoice());
        topic.setContent(body.getText_content());
        topic.setContent_imgs(body.getImg_data());
        topic.setCreaterId(body.getCreaterId());
        topic.setCreaterName(body.getCreaterName());
        topic.setCreate_time(body.getCreate_time());
        topic.setId(body.getId());
        topic.setIsPraise(body.getIsPraise());
        topic.setPhoto(body.getPhoto());
        topic.setPraise_count(body.getPraise_count());
        topic.setReply_count(body.getReply_count());
        topic.setTitle(body.getTitle());
        topic.setTop(body.getTop());
        topic.setCreaterFacility(body.getCreaterFacility());
        topic.setIsRepost(body.getIsRepost());
        topic.setType(body.getType());
        topic.setAttachment(body.getAttachment());
        topic.setReadPersonCount(body.getReadPersonCount());
        topic.setShareUrl(body.getShareUrl());
        topic.setUserAuth(body.getUserAuth());
        topic.setScore(body.getScore());
        topic.setUuid(body.getUuid());
    }

    /***
     * 拿取回复者的uid集合
     */
    private List<String> getReplyCreatorIds() {
        // One entry per first-level reply, with duplicates kept. Creators of second-level replies
        // are not included.
        List<String> ids = new ArrayList<>();
        if (replies == null)
            return ids;
        Iterator<TopicReply> iter = replies.iterator();
        while (iter.hasNext()) {
            TopicReply reply = iter.next();
            ids.add("" + reply.getCreater_id());
        }
        return ids;
    }

    private void showReplyScore(final TopicReply mReply, int height) {
        ScoreSubmitter submitter = new ScoreSubmitter();
        submitter.setListener(new ScoreSelectCallback(this, mReply));
        ScoreItem score = mReply.getScore();
        // Works like showTopicScore for a single reply, but starts at -1.0 instead of 0.0 when the
        // reply has no score.
        if (score != null) {
            double my_score = score.getMy_score();
            ScoreItem.ScoreRange scoreRange = score.getScoreRange();
            if (scoreRange != null) {
                submitter.showPopupWithOffset(hostActivity, titleView, "" + mReply.getId(), AccountManager.getInstance().getCurrentAccount().getPuid(), 2, my_score, scoreRange.getMaxscore(), scoreRange.getMinscore());
            } else {
                submitter.showPopup(hostActivity, titleView, "" + mReply.getId(), AccountManager.getInstance().getCurrentAccount().getPuid(), 2, my_score);
            }
        } else {
            submitter.showPopup(hostActivity, titleView, "" + mReply.getId(), AccountManager.getInstance().getCurrentAccount().getPuid(), 2, -1.0);
        }
    }

    /**
     * 保存编辑器数据
     */
    private void setEditorData(String title, String content) {
        EditorData editorData = new EditorData();
        // The editor data is attached to `topic` under its uuid. Content is only set when it is
        // non-empty, and the title goes through string concatenation.
        if (!StringUtils3.isEmpty(content)) {
            editorData.setContent(content);
        }
        editorData.setTitle("" + title);
        editorData.setId("" + topic.getUuid());
        topic.setEditorData(editorData);

    }

    private void setReplyTargets(TopicReply editReply, TopicReply parentReply) {
        // Both targets must be set before the editor opens, because openReplyEditor copies them
        // into its bundle and onActivityResult reads them when the editor returns.
        this.editReply = editReply;
        this.parentReply = parentReply;
        List<TopicImage> images = editReply.getImg_data();
        if (images != null && images.size() > 0) {
            openReplyEditor(0, false);
        } else {
            openReplyEditor(0, false);
        }
    }

    private void loadTopicPraiseUsers() {
        List<PraiseUser> list = topicBody.getPraise_users();
        // The observer receives the resolved praise users later. The praise button and count
        // update at once from the body, and the reward header is added if it is missing.
        viewModel.loadPraiseUsers(praiseHelper, list).observe(this, new PraiseCountObserver(this));
        updatePraiseView(topicBody.getIsPraise());
        addRewardHeader();
        adapter.notifyDataSetChanged();
    }

    public void updatePraiseView(int isPraise) {
        // isPraise 0 shows the unpraised icon and any other value the praised one. A zero count
        // hides the number. Reads `topicBody`, so the body must already be loaded.
        if (isPraise == 0) {
            praiseButton.setCompoundDrawablesWithIntrinsicBounds(hostActivity.getResources().getDrawable(R.drawable.group_unpraise), null, null, null);
        } else {
            praiseButton.setCompoundDrawablesWithIntrinsicBounds(hostActivity.getResources().getDrawable(R.drawable.group_praised), null, null, null);
        }
        if (topicBody.getPraise_count() == 0) {
            praiseCountView.setVisibility(View.GONE);
        } else {
            praiseCountView.setText(String.valueOf(topicBody.getPraise_count()));
            praiseCountView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 将树状结构展开成一维
     */
    private List<TopicReply> flattenReplies() {
        // Worked example: roots A (children a1, a2) and B give items [rewardHeader, A, a1, a2, B].
        // Only one level of second_data is expanded.
        items.clear();
        List<TopicReply> flats = new ArrayList<>();
        Iterator<TopicReply> iter = replies.iterator();
        while (iter.hasNext()) {
            TopicReply reply = iter.next();
            flats.add(reply);
            if (reply.getSecond_data() != null && !reply.getSecond_data().isEmpty()) {
                flats.addAll(reply.getSecond_data());
            }
        }
        addRewardHeader();
        items.addAll(flats);
        return flats;
    }

    /**
     * 根据回复数量更新列表的回复显示状态
     **/
    private void updateReplyState() {
        // Traced: 0 replies shows neither icon nor expansion, 1 reply shows the icon without
        // expansion, and 2 or more show both.
        if (replies.size() > 0) {
            adapter.setShowReplyIcon(true);
        } else {
            adapter.setShowReplyIcon(false);
        }
        if (replies.size() <= 1) {
            adapter.setExpandReplies(false);
        } else {// 回复大于1
            adapter.setExpandReplies(true);
        }
    }

    /**
     * 回复置顶
     */
    final class ReplyTopLoaderCallbacks implements LoaderManager.LoaderCallbacks<TData<NoticeReplyTopResult>> {

        /**
         * The reply the action was started for.
         */
        public TopicReply reply;

        /**
         * onLoadFinished works on the fragment's `editReply`, for example as set by
         * handleReplyLongClick or setEditReply, so that field must hold the reply before this
         * loader starts.
         */
        public ReplyTopLoaderCallbacks(TopicReply reply) {
            this.reply = reply;
        }

        @Override
        public Loader<TData<NoticeReplyTopResult>> onCreateLoader(int id, Bundle args) {
            // Only LOADER_REPLY_ACTION gets a loader; any other id returns null.
            if (id == LOADER_REPLY_ACTION) {
                return new DepDataLoader<>(hostActivity, args, NoticeReplyTopResult.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<NoticeReplyTopResult>> loader,
                                   TData<NoticeReplyTopResult> data) {
            // The id is destroyed first so that the next praise or pin request starts a new
            // loader.
            mLoaderManager.destroyLoader(LOADER_REPLY_ACTION);
            if (data.getResult() == 1) {
                if (editReply == null) {
                    // With no editReply on success, all replies are simply reloaded.
                    loadTopicReplies();
                } else {

                    // Worked values: 1 - top turns 0 into 1 and 1 into 0. An unpinned reply leaves
                    // `topReplies`, and the posted GroupRefreshEvent2 makes this fragment reload.
                    // A newly pinned reply moves to the front of `replies`.
                    editReply.setTop(1 - editReply.getTop());
                    if (editReply.getTop() == 0) {
                        TopicReply temp = findTopReply(editReply);
                        if (temp != null) {
                            topReplies.remove(temp);
                        }
                        EventBus.getDefault().post(new GroupRefreshEvent2());
                    } else {
                        TopicReply temp = findReplyInList(editReply);
                        if (temp != null) {
                            replies.remove(temp);
                            replies.add(0, editReply);
                        }
                    }
                    prefetchAttachments(topReplies);// 提前获取附件
                    refreshAfterChange();
                }
            } else {
                ToastUtils2.showText(hostActivity, data.getErrorMsg());
            }
            // Cleared on every outcome, so a later pin result cannot act on an old reply.
            editReply = null;
        }

        @Override
        public void onLoaderReset(Loader<TData<NoticeReplyTopResult>> loader) {
        }

    }

    /**点赞评论**/
    private final class PraiseReplyLoaderCallbacks implements LoaderManager.LoaderCallbacks<TData<PraiseReplyResult>> {

        /**
         * The reply whose praise state flips once the server confirms.
         */
        public TopicReply reply;

        public PraiseReplyLoaderCallbacks(TopicReply reply) {
            this.reply = reply;
        }

        @Override
        public Loader<TData<PraiseReplyResult>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_REPLY_ACTION) {
                return new DepDataLoader<>(hostActivity, args, PraiseReplyResult.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<PraiseReplyResult>> loader, TData<PraiseReplyResult> data) {
            mLoaderManager.destroyLoader(LOADER_REPLY_ACTION);
            // Unlike the topic praise, the reply state only changes after a result of 1. The
            // adapter is notified either way.
            if (data.getResult() == 1) {

                if (reply.getIsPraise() == 0) {// 从未点赞到点赞
                    reply.setIsPraise(1);
                    reply.setPraiseCount(reply.getPraiseCount() + 1);

                } else {// 从点赞到未点赞
                    reply.setIsPraise(0);
                    reply.setPraiseCount(reply.getPraiseCount() - 1);

                }
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onLoaderReset(Loader<TData<PraiseReplyResult>> loader) {

        }

    }

    /**
     * 生成正文头部信息的json
     *
     * @param body
     */
    private String buildHeaderJson(TopicBody body) {
        // Builds the header data the body page shows: creator, formatted time, read count, reply
        // count and logo.
        NoteHeadInfo info = new NoteHeadInfo();
        info.setPuid("" + body.getCreaterId());
        info.setContent("");
        info.setCreateName(body.getCreaterName());
        info.setCreateTime(formatTime(body.getCreate_time()));
        info.setReadCount("" + body.getReadPersonCount());
        info.setUpdateText("" + body.getUpdateText());
        info.setLogo("" + body.getPhoto());
        info.setReplyCount(body.getReply_count());
        info.setUnit("" + body.getCreaterFacility());
        // hasEdit is 0 when the viewer is the creator and 1 otherwise.
        if (("" + AccountManager.getInstance().getCurrentAccount().getUid()).equals("" + body.getCreaterId())) {
            //是自己的
            info.setHasEdit(0);
        } else {
            info.setHasEdit(1);
        }
        info.setHasReader(0);
        UserAuth userAuth = body.getUserAuth();
        if (userAuth != null) {
            OperationAuth operationAuth = userAuth.getOperationAuth();
            // hasDelete is 0 when the operation auth allows delete (1), the viewer is an admin, or
            // the viewer is the creator, and 1 otherwise. With no UserAuth it is left unset.
            if ((operationAuth != null && operationAuth.getDelete() == 1) || isAdmin || ("" + AccountManager.getInstance().getCurrentAccount().getUid()).equals("" + body.getCreaterId())) {
                info.setHasDelete(0);
            } else {
                info.setHasDelete(1);
            }
        }
        info.setOpenedState(3);
        Gson gson = GsonHelper.getGson();
        // Serialized through the instrumentation helper's toJson wrapper on the shared Gson.
        return !(gson instanceof Gson) ? gson.toJson(info) : NBSGsonInstrumentation.toJson(gson, info);
    }

    private void shareTopic() {
        // Forwards the whole topic with source type 1.
        SourceData mSourceData = new SourceData();
        mSourceData.setSourceType(1);
        mSourceData.setTopic(topic);
        ForwardHelper.forward(hostActivity, mSourceData);
    }

    private void confirmDeleteTopic() {
        // Only the positive button has a listener, DialogConfirmListener5; cancel is given null.
        new CustomDialog(getActivity()).setMessageRes(R.string.topic_delete_info)
                .setNegativeButton(R.string.comment_cancle, null)
                .setPositiveButton(R.string.common_delete, new DialogConfirmListener5(this)).show();
    }

    @Override
    public void onImageClick(List<String> urls, int position) {
        showImages(position, urls);
    }

    @Override
    public void onAttachmentUpdate(Attachment attachment, String ids) {

    }

    @Override
    public void onSearch(String key) {
        // An empty key is ignored, so clearing the search box does not reload.
        if (!TextUtils.isEmpty(key)) {
            setKeyword(key);
        }
    }

    public void setKeyword(String key) {
        // Updates the adapter's highlight text and then reloads from page 1. Only mode 14 sends
        // the keyword to the server.
        keyword = key;
        if (adapter != null) {
            adapter.setTopicContent(keyword);
        }
        reloadReplies();
    }

    @Override
    public void onContentLoaded() {

    }

    @Override
    public void onContentCleared() {

    }

    @Override
    public void onContentChanged() {

    }

    private void showOrderMenu() {
        // Three order items with values 0, 1 and 2. The current order shows as checked, and the
        // dialog is anchored to the bottom bar.
        TopicOrderDialog dialog = new TopicOrderDialog();
        dialog.setCheckedOrder(replyOrderSetting.getOrders());
        dialog.addItem(new TopicOrderPositiveAction(this))
                .setOrder(0).setTextColor(getResources().getColor(com.fanzhou.R.color.color_333333))
                .setSelectedColor(getResources().getColor(R.color.elnoren_blue));

        dialog.addItem(new InvertOrderMenuItem(this))
                .setOrder(1).setTextColor(getResources().getColor(com.fanzhou.R.color.color_333333))
                .setSelectedColor(getResources().getColor(R.color.elnoren_blue));

        dialog.addItem(new PraiseOrderAction(this))
                .setOrder(2).setTextColor(getResources().getColor(com.fanzhou.R.color.color_333333))
                .setSelectedColor(getResources().getColor(R.color.elnoren_blue));

        dialog.show(hostActivity, bottomBar);
    }

    @Override
    public void onScrollChange(int position) {

    }

    @Override
    public void onHeightChange(int position) {

    }

    private void setParentReply(TopicReply reply) {
        // Only the parent is set; `editReply` keeps whatever it held and goes into the editor
        // bundle too.
        parentReply = reply;
        openReplyEditor(0, false);
    }

    /**
     * 点赞或取消点赞回复
     */
    private void togglePraiseReply(TopicReply reply) {
        // Repeated fast taps are dropped. The praise or unpraise URL is chosen from the reply's
        // current state, and PraiseReplyLoaderCallbacks flips that state on success.
        if (CommonUtils.isFastClick()) {
            return;
        }

        mLoaderManager.destroyLoader(LOADER_REPLY_ACTION);
        String url;

        if (reply.getIsPraise() == 0) {//请求点赞
            url = ApiUrls.buildReplyPraiseUrl(AccountManager.getInstance().getCurrentAccount().getPuid(), reply.getId());
        } else {//请求取消点赞
            url = ApiUrls.cancelReplyPraiseUrl(AccountManager.getInstance().getCurrentAccount().getPuid(), reply.getId());
        }
        Bundle args = new Bundle();
        args.putString("url", url);
        mLoaderManager.initLoader(LOADER_REPLY_ACTION, args, new PraiseReplyLoaderCallbacks(reply));

    }

    private void deleteReply(TopicReply reply) {
        // The reply is handed to TopicReplyObserver2 along with the delete request's result.
        viewModel.deleteReply(Long.valueOf(topic.getId()), String.valueOf(reply.getId())).observe(this, new TopicReplyObserver2(this, reply));
    }

    private void removeReply(TopicReply reply) {
        // Matching is by id. Each root is checked, then that root's children, before moving to the
        // next root. Only the first match is removed, followed by one refresh. Example: deleting
        // child a2 of root A removes it from A's second_data.
        for (int i = 0; i < replies.size(); i++) {
            TopicReply item = replies.get(i);
            if (item.getId() == reply.getId()) {
                replies.remove(i);
                refreshAfterChange();
                return;
            }
            List<TopicReply> secondData = item.getSecond_data();
            for (int j = 0; secondData != null && j < secondData.size(); j++) {
                if (item.getSecond_data().get(j).getId() == reply.getId()) {
                    secondData.remove(j);
                    refreshAfterChange();
                    return;
                }
            }
        }
    }

    /**
     * Returns the stored instance with the same id, which may be a different object from the
     * argument, so that remove() drops the right entry.
     */
    private TopicReply findTopReply(TopicReply reply) {
        for (int i = 0; i < topReplies.size(); i++) {
            TopicReply item = topReplies.get(i);
            if (item.getId() == reply.getId()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Searches only first-level replies by id, and returns null when the reply is a child or is
     * absent.
     */
    private TopicReply findReplyInList(TopicReply reply) {
        for (int i = 0; i < replies.size(); i++) {
            TopicReply item = replies.get(i);
            if (item.getId() == reply.getId()) {
                return item;
            }
        }
        return null;
    }

    /**
     * 把新回复挂到被回复的一级回复下
     */
    private void attachReply(TopicReply reply, List<TopicReply> list) {
        for (TopicReply root : list) {
            List<TopicReply> secondData = root.getSecond_data();
            TopicReply target = root;
            if (root.getId() != parentReply.getId() && secondData != null) {
                for (TopicReply child : secondData) {
                    if (child.getId() == parentReply.getId()) {
                        target = child;
                        break;
                    }
                }
            }
            if (target.getId() != parentReply.getId()) {
                continue;
            }
            if (!target.equals(root)) {
                TopicReply replyTo = new TopicReply();
                replyTo.setReplyToUid(parentReply.getCreater_id());
                replyTo.setReplyToName(parentReply.getCreater_name());
                replyTo.setReplyToPuid(parentReply.getCreaterPuid());
                reply.setReplyTo(replyTo);
            }
            if (root.getSecond_data() == null) {
                root.setSecond_data(new ArrayList<>());
            }
            root.getSecond_data().add(reply);
            break;
        }
    }

    public Intent getResultIntent() {
        return resultIntent;
    }

    /**
     * Built fresh on each call, carrying the current canRefresh flag.
     */
    public Intent getRefreshIntent() {
        Intent intent = new Intent();
        intent.putExtra("canRefresh", canRefresh);
        return intent;
    }

    public ArrayList<TopicFolder> getFolders() {
        return folders;
    }

    public ArrayList<Topic> getChangedTopics() {
        return changedTopics;
    }

    public Intent getReplyResultIntent() {
        return replyResultIntent;
    }

    /**
     * 附件菜单
     *
     * @param v
     * @param attachment
     */
    private void showAttachmentMenu(View v, Attachment attachment) {
        // Image attachment types get save-to-cloud and forward; other types get forward only.
        if (topic == null) {
            return;
        }
        ToolbarPopup toolbarPopup = new ToolbarPopup();
        if (isImageAttachment(attachment.getAttachmentType())) {
            toolbarPopup.showToolbar(hostActivity, v, new String[]{hostActivity.getString(R.string.save_to_cloud),
                            hostActivity.getString(R.string.grouplist_forward)},
                    32
            );
        } else {
            toolbarPopup.showToolbar(hostActivity, v, new String[]{hostActivity.getString(R.string.grouplist_forward)},
                    32
            );
        }

        toolbarPopup.setListener(new AttachmentMenuListener(this, attachment));
    }

    /**
     * Dispatches on the label text, compared with string resources, so the labels must match those
     * strings exactly. Edit, delete, move and report labels are also handled here, while the pin
     * and unpin labels do nothing.
     */
    private void onAttachmentMenuClick(String item, Attachment attachment) {
        if (StringUtils3.isEqual(hostActivity.getString(R.string.save_to_cloud), item)) {
            saveToCloud(attachment);
        } else if (StringUtils3.isEqual(hostActivity.getString(R.string.grouplist_forward), item)) {
            forwardAttachment(attachment);
        } else if (StringUtils3.isEqual(hostActivity.getString(R.string.topiclist_code_Edit), item)) {
            openTopicEditor();
        } else if (StringUtils3.isEqual(hostActivity.getString(R.string.grouplist_Delete), item)) {
            deleteTopic();
        } else if (!StringUtils3.isEqual(hostActivity.getString(com.fanzhou.R.string.grouplist_Top), item)
                && !StringUtils3.isEqual(hostActivity.getString(R.string.grouplist_Unpin), item)) {
            if (StringUtils3.isEqual(hostActivity.getString(com.fanzhou.R.string.common_move), item)) {
                openFolderList(topic);
            } else if (StringUtils3.isEqual(hostActivity.getString(R.string.topic_Report), item)) {
                openReport("topic", topicBody.getId());
            }
        }
    }

    private boolean isImageAttachment(int attachmentType) {
        // The four attachment type codes for which save-to-cloud is offered.
        return attachmentType == 29 || attachmentType == 18 || attachmentType == 38 || attachmentType == 26;
    }

    private void saveToCloud(Attachment attachment) {
        // The cloud folder chooser reports back to AttachmentDalneTiaListener, which holds the
        // attachment.
        CloudFolderChooser.launch(getContext(), new AttachmentDalneTiaListener(this, attachment));
    }

    private void forwardAttachment(Attachment attachment) {
        // Forwards a single attachment with the topic as its source, source type 1.
        SourceData sd = new SourceData();
        sd.setSourceType(1);
        sd.setTopic(topic);
        ArrayList<Attachment> attachments = new ArrayList<>();
        attachments.add(attachment);
        ForwardHelper.forwardAttachments(hostActivity, 1, sd, attachments);
    }

    private UserFlower findUserFlower(int uid) {
        // Returns null until loadFlowers has created the helper.
        if (flowerSource == null) {
            return null;
        }
        return flowerSource.getFlower("" + uid);
    }

    /**
     * 收藏操作
     */
    private void collectTopic(Resource res) {
        // Submits a single resource, normally one from buildResource, with ResultCallback
        // receiving the outcome.
        ResourceCollectHelper.submitResourceList(getActivity(), java.util.Collections.singletonList(res), new ResultCallback(this));
    }

    private void setOrder(int order) {
        // Only records the order for the next request and for the adapter; it does not reload by
        // itself.
        replyOrderSetting.setOrders(order);
        adapter.setReplyOrder(order);
    }

    @Override
    public void onEditorAction(String content, String id) {

    }

    /**
     * 举报
     */
    private void openReport(String type, long sourceId) {
        // The report screen gets the account uid and puid, the source type and the source id.
        Intent intent = new Intent(hostActivity, GroupReportActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("uid", AccountManager.getInstance().getCurrentAccount().getUid());
        bundle.putString("puid", AccountManager.getInstance().getCurrentAccount().getPuid());
        bundle.putString("type", type);
        bundle.putLong("sourceId", sourceId);
        intent.putExtra("args", bundle);
        startActivity(intent);
    }

    public void openUserInfo(String uid, String puid) {
        Intent intent = new Intent(hostActivity, LoginInfoActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("puid", puid);
        // The course info is read from this fragment's "clazzData" argument and only forwarded
        // when present. REQUEST_LOGIN results are ignored.
        ChatCourseInfo courseInfo = (ChatCourseInfo) getArguments().getParcelable("clazzData");
        if (courseInfo != null) {
            intent.putExtra(IntentExtras.extraSource, IntentExtras.sourceCourseChat);
            intent.putExtra("clazzData", courseInfo);
        }
        startActivityForResult(intent, REQUEST_LOGIN);
    }

    ///////////////////菜单////////////////////
    private void openFolderList(Topic topic) {
        // The chooser gets the folders, topic, group, current folder and class info, and answers
        // through REQUEST_TOPIC_FOLDER.
        Intent intent = new Intent(getActivity(), TopicFolderListActivity.class);

        Bundle b = new Bundle();
        b.putParcelableArrayList("folder", folders);
        b.putParcelable("topic", topic);
        b.putParcelable("group", group);
        b.putParcelable("mfolder", topicFolder);
        b.putParcelable("courseGroupClassInfo", courseGroupClassItem);
        intent.putExtras(b);
        this.startActivityForResult(intent, REQUEST_TOPIC_FOLDER);
    }

    private void openReadCount() {
        // The intent names the fragment class, and FragmentLauncher opens it with the topic id and
        // read count.
        Intent intent = new Intent(hostActivity, FriendFlowerListFragment.class);
        intent.putExtra("topicId", "" + topic.getId());
        intent.putExtra("readCount", topicBody.getReadPersonCount());
        FragmentLauncher.startFragment(hostActivity, intent);
    }

    @Override
    public void onButtonClick(String action, String value) {
        // Taps within 1000 ms of the previous one are dropped, and unknown actions do nothing.
        if (CommonUtils.isFastClick(1000L)) {
            return;
        }
        switch (action) {
            case "BUTTON_DELETE":
                confirmDeleteTopic();
                break;
            case "BUTTON_READ_COUNT":
                openReadCount();
                break;
            case "BUTTON_EDIT":
                openTopicEditor();
                break;
            case "BUTTON_USER":
                openUserInfo("" + topicBody.getCreaterId(), topicBody.getSource_createrId());
                break;
            default:
                break;
        }
    }

    /**
     * Must run after parseArguments, because it reads `from` and `group`. The title set from the
     * passed group name is set again once GroupLoaderCallbacks loads the group.
     */
    private void initToolbar(View view) {
        toolbarView = view.findViewById(com.fanzhou.R.id.viewToolbar);
        toolbarView.setOnClickListener(this);
        backButton = (Button) view.findViewById(R.id.btnLeft);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        titleView.setMaxLines(2);
        if (from == FROM_MODE_14) {
            toolbarView.setVisibility(View.GONE);
        } else {
            toolbarView.setVisibility(View.VISIBLE);
        }
        rightButton = (Button) view.findViewById(R.id.btnRight);
        rightButton.setVisibility(View.GONE);
        toolbarShareButton = (Button) view.findViewById(R.id.btnRight2);
        collectButton = (TextView) view.findViewById(R.id.btnRight3);
        collectButton.setVisibility(View.GONE);
        toolbarShareButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(com.fanzhou.R.drawable.group_shared),
                null, null, null);
        toolbarShareButton.setOnClickListener(this);
        toolbarShareButton.setVisibility(View.GONE);
        if (group != null) {
            setBodyTitle(group.getName());
        }
    }

    private String formatTime(long time) {
        // Uses the default locale and time zone. A time in the current year shows month-day
        // hour:minute, and any other year adds the year in front.
        if (new SimpleDateFormat("yyyy").format(new Date()).toString()
                .equals(new SimpleDateFormat("yyyy").format(new Date(time)).toString())) {
            return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time)).toString();
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time)).toString();
    }

    private void setupWebView(WebView view) {
        // The bridge reports to this fragment. JavaScript and DOM storage are on, and access from
        // file URLs is off.
        jsBridge = new HtmlEditorBridge(view);
        jsBridge.setCallback(this);
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content is allowed, so http resources can load inside the editor page.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    @Override
    public void onAttachmentClick(Attachment attachment, int position) {
        // Taps are dropped within 500 ms of lastClickTime and while a pull-to-refresh is running.
        // The work itself is posted on `handler`.
        if (System.currentTimeMillis() - lastClickTime < 500L) {
            return;
        }
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            return;
        }
        handler.post(new AttachmentPositionRunnable(this, position, attachment));
    }

    private void openReplyEditor(int inputType, boolean replyBody) {
        // The bundle carries the current parentReply and editReply, which onActivityResult reads
        // under REQUEST_REPLY_EDIT. The activity transition is switched off when the host exists.
        Bundle bundle = new Bundle();
        bundle.putBoolean("replyBody", replyBody);
        bundle.putParcelable("topic", topic);
        bundle.putParcelable("parentReply", parentReply);
        bundle.putParcelable("editReply", editReply);
        bundle.putParcelable("group", group);
        bundle.putInt("resultImageWidth", replyImageWidth);
        bundle.putInt("inputType", inputType);
        bundle.putInt("canChooseOriginalImg", 1);
        Intent intent = new Intent(hostActivity, TopicReplyEditorActivity.class);
        intent.putExtra("args", bundle);
        startActivityForResult(intent, REQUEST_REPLY_EDIT);
        if (getActivity() != null) {
            getActivity().overridePendingTransition(0, 0);
        }
    }

    private int findReplyPosition(List<Parcelable> list) {
        // Returns the index in the flat list, so first- and second-level replies can both be
        // found, or -1 when absent.
        for (int i = 0; i < list.size(); i++) {
            Parcelable parcelable = list.get(i);
            if (parcelable instanceof TopicReply && ((TopicReply) parcelable).getId() == replyId) {
                return i;
            }
        }
        return -1;
    }

    private void configPreview(List<TopicImage> list) {
        // Each non-null image gets the same preview flags, reusing an existing config where one is
        // present.
        if (list != null && !list.isEmpty()) {
            for (TopicImage image : list) {
                if (image != null) {
                    PreviewConfig config = image.getConfig();
                    if (config == null) {
                        config = new PreviewConfig();
                    }
                    config.setEdit(1);
                    config.setReplace(0);
                    config.setShowOpt(1);
                    image.setConfig(config);
                }
            }
        }
    }

    private void onMissionRestarted(Result result) {
        // Status 1 marks the mission as running again, tells listeners through LiveStateEvent and
        // redraws the button. Any other status shows the server message.
        if (result.getStatus() == 1) {
            activeStatus = 1;
            EventBus.getDefault().post(new LiveStateEvent(activeStatus));
            updateCollectButton();
        } else {
            ToastUtils2.showToast(getContext(), result.getMessage());
        }
    }

    private void onMissionEnded(Result result) {
        // Status 1 marks the mission as ended (2) and redraws the button; any other status shows
        // the server message.
        if (result.getStatus() == 1) {
            activeStatus = 2;
            EventBus.getDefault().post(new LiveStateEvent(activeStatus));
            updateCollectButton();
        } else {
            ToastUtils2.showToast(getContext(), result.getMessage());
        }
    }

    private void setupAdapterListeners(TopicListAdapter listAdapter) {
        // Wires the adapter's info, header and reply callbacks. The reply callbacks come back to
        // this fragment.
        listAdapter.addTopicInfo(new TopicReplyActionCallback(this));
        listAdapter.setHeaderListener(new TopicReplyCallback(this));
        listAdapter.setReplyListener(this);
    }

    /** A reply's praise button: praises it, or takes the praise back. */
    @Override
    public void onReplyClick(TopicReply topicReply) {
        togglePraiseReply(topicReply);
    }

    /** A tap on a reply's text: the editor opens to answer it. */
    @Override
    public void onReplyAction(TopicReply topicReply) {
        setParentReply(topicReply);
    }

    /** A reply's score: the score popup opens for it. */
    @Override
    public void onReplyPositionClick(TopicReply topicReply, int position) {
        showReplyScore(topicReply, position);
    }

    /**
     * Worked example: 7 body images give the first 5 thumbnails; 5 or fewer are kept as they are.
     * The title falls back to the plain text title and then to a default name. The key and
     * category match the lookup in updateCollectButton, so a collected topic is found again.
     */
    private Resource buildResource(Group group, TopicBody body) {
        ResTopic resTopic = new ResTopic();
        resTopic.setCircleId(group.getId());
        resTopic.setBbsid(group.getBbsid());
        resTopic.setCircleName(group.getName());
        resTopic.setId("" + body.getId());
        List<TopicImage> imgData = body.getImg_data();
        List<String> images = new ArrayList<>();
        if (imgData != null) {
            for (TopicImage image : imgData) {
                images.add(image.getLitimg());
            }
        }
        if (!images.isEmpty() && images.size() > 5) {
            resTopic.setImgs(images.subList(0, 5));
        } else {
            resTopic.setImgs(images);
        }
        String title = body.getTitle();
        if (StringUtils3.isBlank(title)) {
            title = ForwardHeader.getPlainTitle(body.getText_content());
        }
        resTopic.setTitle(StringUtils3.isBlank(title) ? "未命名话题" : title);
        resTopic.setShareUrl(body.getShareUrl());
        resTopic.setCreaterId("" + body.getCreaterId());
        resTopic.setCreaterName(body.getCreaterName());
        Resource resource = new Resource();
        resource.setKey("" + body.getId());
        resource.setCataid("100000020");
        Gson gson = GsonHelper.getGson();
        resource.setContent(!(gson instanceof Gson) ? gson.toJson(resTopic) : NBSGsonInstrumentation.toJson(gson, resTopic));
        return resource;
    }

    public void showImages(int position, List<String> urls) {
        if (urls == null) {
            return;
        }
        List<TopicImage> images = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            TopicImage image;
            // For http URLs containing the marker host, the size segment is replaced, e.g.
            // "300_200cQ50" becomes "origin", and the local record is looked up by that URL. Any
            // other URL gets a new image.
            if (url.startsWith("http")) {
                if (url.contains("cdn.example")) {
                    // 替换为原图地址
                    url = Pattern.compile("[1-9][0-9]+_[1-9][0-9]+[c|f]*[Q50]*").matcher(url).replaceFirst("origin");
                    image = NoteImageDao.getInstance(getActivity()).findByImgUrl(url);
                } else {
                    image = null;
                }
                if (image == null) {
                    image = new NoteImage();
                    image.setImgUrl(url);
                }
            } else {
                if (url.startsWith("file://")) {
                    url = url.replaceFirst("file://", "");
                }
                image = NoteImageDao.getInstance(getActivity()).findByLocalPath(url);
                if (image == null) {
                    image = new NoteImage();
                    if (url.startsWith("/")) {
                        image.setLocalPath(url);
                    } else {
                        image.setImgUrl(url);
                    }
                }
            }
            TopicImage previewImage = new TopicImage();
            previewImage.setImgUrl(image.getImgUrl());
            String localPath = image.getLocalPath();
            File file;
            if (!TextUtils.isEmpty(localPath)) {
                file = new File(localPath);
            } else {
                file = null;
            }
            // The local path is kept only when the file still exists, so the viewer falls back to
            // the URL for deleted files.
            if (file != null && file.exists()) {
                previewImage.setLocalPath(localPath);
            } else {
                previewImage.setLocalPath(null);
            }
            previewImage.setUploadOriginal(image.isUploadOriginal());
            previewImage.setCode(image.getCode());
            // The position is the index in `urls`, and the viewer opens at the tapped `position`.
            previewImage.setPosition(i);
            images.add(previewImage);
        }
        configPreview(images);
        TopicImageViewerActivity.start(getContext(), images, position, true);
    }

    @Override
    public void onEditStateChanged(boolean editing) {

    }

    @Override
    public void onEditorFocus() {

    }

    @Override
    public void onAttachmentLongClick(Attachment attachment) {

    }

    @Override
    public LiveStatus getLiveStatus(Attachment attachment) {
        return null;
    }

    @Override
    public void onLinkClick(String url) {

    }

    @Override
    public void onTextSelected(String text) {

    }

    @Override
    public void onCollectStateChanged(boolean collected) {

    }

    @Override
    public int getEditorMode() {
        return 0;
    }

    private void setupWebViewClient() {
        WebView view = this.webView;
        // The client is installed through the instrumentation helper's wrapper; WebPageClient
        // holds the fragment.
        WebPageClient webPageClient = new WebPageClient(this);
        if (!(view instanceof WebView)) {
            view.setWebViewClient(webPageClient);
        } else {
            NBSWebLoadInstrument.setWebViewClient(view, webPageClient);
        }
    }

    /****************************内部类*******************************/
    private class ParseResultListener implements DataLoader.OnCompleteListener {
        public ParseResultListener() {
        }

        /**
         * Runs in the background after loading and parses the result status only for the two
         * mission loaders.
         */
        @Override
        public void onCompleteInBackground(Context context, int id, Result result) {
            if (id == LOADER_END_MISSION || id == LOADER_RESTART_MISSION) {
                DataParser.parseResultStatus(context, result);
            }
        }
    }

    /**
     * Handles the target reply's position, which sets up notice paging before group info and the
     * body load.
     */
    private final class ReplyPositionLoaderCallbacks implements LoaderManager.LoaderCallbacks<TData<ReplyPosition>> {
        @Override
        public Loader<TData<ReplyPosition>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_REPLY_POSITION) {
                return new DepDataLoader<>(hostActivity, args, ReplyPosition.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<ReplyPosition>> loader, TData<ReplyPosition> holder) {
            mLoaderManager.destroyLoader(LOADER_REPLY_POSITION);
            if (holder.getResult() == 1) {
                // The record, total count and root id come from the server. The tip shows when
                // record is not 1 and there are more than 5 replies.
                replyRecord = holder.getData().getRecord();
                replyTotal = holder.getData().getAllCount();
                replyRootId = holder.getData().getRoot_id();
                if (replyRecord != 1 && replyTotal > 5) {
                    adapter.setTipVisibility(View.VISIBLE);
                }
                // The cursor starts one below the target so that the target is on the first page.
                // Example: replyId 120 with root -1 gives "119", and a reply under root 100 gives
                // "99". A total of 5 or fewer resets it to "" (first page).
                if (replyRootId == -1L) {
                    lastValue = String.valueOf("" + (replyId - 1));
                } else {
                    lastValue = String.valueOf("" + (replyRootId - 1L));
                }
                if (replyTotal <= 5) {// 数量不超过5时从第一页加载
                    lastValue = "";
                }
                loadGroupInfo();
            } else if (holder.getResult() == -1) {
                Bundle temp = new Bundle();
                temp.putBoolean("isDelete", true);
                temp.putInt("replyId", replyId);
                temp.putInt("msgId", msgId);
                replyResultIntent.putExtras(temp);
                String hint = holder.getErrorMsg();
                if (StringUtils3.isBlank(hint)) {
                    hint = "加载失败";
                }
                ToastUtils2.showText(hostActivity, hint);
                hostActivity.onBackPressed();
            } else {
                String hint = holder.getErrorMsg();
                if (StringUtils3.isBlank(hint)) {
                    hint = "加载失败";
                }
                ToastUtils2.showText(hostActivity, hint);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<ReplyPosition>> loader) {

        }
    }

    /**
     * Handles the group info request that comes before the body for most modes.
     */
    private class GroupLoaderCallbacks implements LoaderManager.LoaderCallbacks<TData<Group>> {
        @Override
        public Loader<TData<Group>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_GROUP_INFO) {
                return new DepDataLoader<>(hostActivity, args, Group.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<Group>> loader, TData<Group> holder) {
            mLoaderManager.destroyLoader(LOADER_GROUP_INFO);
            if (holder.getResult() == 1) {
                // Success replaces `group` with the loaded one, links it to the topic, sets the
                // title and then loads the body. On failure the body is not requested.
                group = holder.getData();
                topic.setGroup(group);
                setBodyTitle(group.getName());
                loadTopicBody();
            } else {
                String hint = holder.getErrorMsg();
                if (StringUtils3.isBlank(hint)) {
                    hint = "小组信息获取失败";
                }
                ToastUtils2.showText(hostActivity, hint);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<Group>> loader) {
        }
    }

    private class ResultLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        @Override
        @NonNull
        public Loader<Result> onCreateLoader(int id, @Nullable Bundle args) {
            // Every id gets a DataLoader over the args; only the mission ids get the background
            // status parser.
            DataLoader dataLoader = new DataLoader(TopicDetailFragment.this.getActivity(), args);
            if (id == LOADER_END_MISSION || id == LOADER_RESTART_MISSION) {
                dataLoader.setOnCompleteListener(new ParseResultListener());
            }
            return dataLoader;
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Result> loader, Result result) {
            // The loader is destroyed by its own id before the result is dispatched to the mission
            // handler for that id.
            mLoaderManager.destroyLoader(loader.getId());
            switch (loader.getId()) {
                case LOADER_END_MISSION:
                    onMissionEnded(result);
                    break;
                case LOADER_RESTART_MISSION:
                    onMissionRestarted(result);
                    break;
            }
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Result> loader) {
        }

    }

    /**
     * Passed to LiveStatusManager2 in onCreateView; its onUpdate does nothing.
     */
    class FolderUpdateListener implements LiveStatusManager2.LiveStatusListener {

        @Override
        public void onUpdate() {
        }
    }

    /**
     * The framework recreates fragments through the public no-argument constructor, and
     * newInstance uses it too.
     */
    public TopicDetailFragment() {

    }

    /**
     * Static accessors let helper classes in the package reach fields and private methods. Getters
     * return the field objects themselves, so changes through them affect the fragment.
     */
    public static TopicListAdapter getAdapter(TopicDetailFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Returns getActivity(), which is null while the fragment is detached, unlike the
     * `hostActivity` field, which keeps its last value.
     */
    public static Activity getHostActivity(TopicDetailFragment fragment) {
        return fragment.getActivity();
    }

    public static List<TopicReply> getReplies(TopicDetailFragment fragment) {
        return fragment.replies;
    }

    public static TopicBody getTopicBody(TopicDetailFragment fragment) {
        return fragment.topicBody;
    }

    public static Topic getTopicField(TopicDetailFragment fragment) {
        return fragment.topic;
    }

    public static Group getGroup(TopicDetailFragment fragment) {
        return fragment.group;
    }

    public static Handler getHandler(TopicDetailFragment fragment) {
        return fragment.handler;
    }

    public static WebView getWebView(TopicDetailFragment fragment) {
        return fragment.webView;
    }

    public static TextView getTitleView(TopicDetailFragment fragment) {
        return fragment.titleView;
    }

    public static LoadMoreFooter getLoadMoreFooter(TopicDetailFragment fragment) {
        return fragment.loadMoreFooter;
    }

    public static HtmlEditorBridge getJsBridge(TopicDetailFragment owner) {
        return owner.jsBridge;
    }

    public static int getRootId(TopicDetailFragment owner) {
        return owner.rootId;
    }

    public static SwipeRecyclerView getReplyList(TopicDetailFragment owner) {
        return owner.replyList;
    }

    public static TextView getReplyTextView(TopicDetailFragment owner) {
        return owner.replyTextView;
    }

    public static Context getHostContext(TopicDetailFragment owner) {
        return owner.getActivity();
    }

    public static Activity getActivityOf(TopicDetailFragment owner) {
        return owner.getActivity();
    }

    public static void runSetOrders(TopicDetailFragment fragment, int order) {
        fragment.setOrder(order);
    }

    public static void runUpdateCollectButton(TopicDetailFragment fragment) {
        fragment.updateCollectButton();
    }

    public static void runStopRefresh(TopicDetailFragment fragment) {
        fragment.finishRefresh();
    }

    public static void runRefreshAfterChange(TopicDetailFragment fragment) {
        fragment.refreshAfterChange();
    }

    public static void runLoadUserFlowers(TopicDetailFragment fragment) {
        fragment.loadFlowers();
    }

    public static void runLoadMoreReplies(TopicDetailFragment fragment) {
        fragment.loadMoreReplies();
    }

    public static void runShowScoreDialog(TopicDetailFragment fragment) {
        fragment.showTopicScore();
    }

    public static void runShowOrderMenu(TopicDetailFragment fragment) {
        fragment.showOrderMenu();
    }

    public static void runScrollToReply(TopicDetailFragment fragment) {
        fragment.scrollToReply();
    }

    public static void runRemoveReply(TopicDetailFragment fragment, TopicReply reply) {
        fragment.removeReply(reply);
    }

    public static void runReloadReplies(TopicDetailFragment fragment) {
        fragment.reloadReplies();
    }

    public void runReloadReplies() {
        reloadReplies();
    }

    public static void runLoadTopicReplies(TopicDetailFragment fragment) {
        fragment.loadTopicReplies();
    }

    public static void runLoadReplyDetail(TopicDetailFragment fragment) {
        fragment.loadReplyPosition();
    }

    /** Shows the loaded body (the topic's content). */
    public static void runLoadBodyContent(TopicDetailFragment fragment) {
        fragment.showTopicBody();
    }

    /** Fills the topic with what its loaded body holds. */
    public static void runFillTopic(TopicDetailFragment fragment, TopicBody body, Topic topic) {
        fragment.copyBodyToTopic(body, topic);
    }

    public static void runDeleteTopic(TopicDetailFragment fragment) {
        fragment.deleteTopic();
    }

    public static void runConfirmEndMission(TopicDetailFragment fragment) {
        fragment.confirmEndMission();
    }

    public static void runConfirm(TopicDetailFragment fragment) {
        fragment.confirmDeleteTopic();
    }

    public static void runCollectTopic(TopicDetailFragment fragment, Resource resource) {
        fragment.collectTopic(resource);
    }

    public static void handleReplyPraise(TopicDetailFragment fragment, TopicReply reply) {
        fragment.togglePraiseReply(reply);
    }

    public static void handleReplyDelete(TopicDetailFragment fragment, TopicReply reply) {
        fragment.deleteReply(reply);
    }

    /** A reply's answer: the editor opens to answer it. */
    public static void handleSubReplyClick(TopicDetailFragment fragment, TopicReply reply, TopicReply parent) {
        // The parent is preferred when given, and `editReply` is left as it was.
        fragment.parentReply = parent != null ? parent : reply;
        fragment.openReplyEditor(0, false);
    }

    public static void handleReplyClick(TopicDetailFragment fragment, TopicReply reply, int position) {
        fragment.parentReply = reply;
        fragment.openReplyEditor(0, false);
    }

    public static void handleReplyLongClick(TopicDetailFragment fragment, TopicReply reply) {
        // Only records the reply. A pin result in ReplyTopLoaderCallbacks later acts on it.
        fragment.editReply = reply;
    }

    public static UserFlower getUserFlower(TopicDetailFragment fragment, String uid) {
        // A non-numeric uid gives null instead of throwing.
        try {
            return fragment.findUserFlower(Integer.parseInt(uid));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static void setReplyPopup(TopicDetailFragment fragment, PopupWindow popup) {
        fragment.menuPopup = popup;
    }

    public static LoaderManager getFragmentLoaderManager(TopicDetailFragment fragment) {
        return fragment.mLoaderManager;
    }

    public static int getReplyIdOf(TopicDetailFragment fragment) {
        return fragment.replyId;
    }

    /** The pinned replies. */
    public static List<TopicReply> getFlatReplies(TopicDetailFragment fragment) {
        return fragment.topReplies;
    }

    public static void setTopicBody(TopicDetailFragment fragment, TopicBody body) {
        fragment.topicBody = body;
    }

    public static void setRootId(TopicDetailFragment fragment, int rootId) {
        fragment.rootId = rootId;
    }

    public static void setLastValue(TopicDetailFragment fragment, String lastValue) {
        fragment.lastValue = lastValue;
    }

    public static void setFromType(TopicDetailFragment fragment, int from) {
        fragment.from = from;
    }

    public void setFromType(int from) {
        this.from = from;
    }

    public static void setEditReply(TopicDetailFragment fragment, TopicReply reply) {
        fragment.editReply = reply;
    }

    public static int getPageNumber(TopicDetailFragment fragment) {
        return fragment.page;
    }

    /**
     * Advances the page used by the next loadRepliesPage; resetReplyState puts it back to 1.
     */
    public static void nextPageNumber(TopicDetailFragment fragment) {
        fragment.page++;
    }

    public static android.content.Context getAppContext(TopicDetailFragment fragment) {
        // Uses the `hostActivity` field, so it works after detaching as long as the field is set.
        return fragment.hostActivity.getApplicationContext();
    }

    public static Context getContext(TopicDetailFragment fragment) {
        return fragment.getContext();
    }

    public static Activity getActivity(TopicDetailFragment fragment) {
        return fragment.getActivity();
    }

    public TopicListAdapter getAdapter() {
        return adapter;
    }

    public PopupWindow getMorePopup() {
        return morePopup;
    }

    public PopupWindow getFolderPopup() {
        return menuPopup;
    }

    public static void setFolderPopup(TopicDetailFragment fragment, PopupWindow popup) {
        fragment.menuPopup = popup;
    }

    public void runUpdateLoadMore() {
        updateLoadMoreFooter();
    }

    public void setRefreshPending(boolean refreshing) {
        // Marks a refresh as pending, so the next finishRefresh stops the refresh layout.
        isRefreshing = refreshing;
    }

    /** Once the editor page has loaded, the body is put into it directly. */
    public static void setUseLocalBody(TopicDetailFragment fragment, boolean pageLoaded) {
        fragment.pageLoaded = pageLoaded;
    }

    /**
     * Replaces the body and shows it, following the same pageLoaded check as the private
     * showTopicBody.
     */
    public static void showTopicBody(TopicDetailFragment fragment, TopicBody body) {
        fragment.topicBody = body;
        fragment.showTopicBody();
    }

    public static Resource buildResource(TopicDetailFragment fragment, Group group, TopicBody body) {
        return fragment.buildResource(group, body);
    }

    public static void runRestartMission(TopicDetailFragment fragment) {
        fragment.restartMission();
    }

    /**
     * Gives helper listeners access to the private label dispatcher used by the attachment popup.
     */
    public static void runAttachmentMenuClick(TopicDetailFragment fragment, String item, Attachment attachment) {
        fragment.onAttachmentMenuClick(item, attachment);
    }
}
