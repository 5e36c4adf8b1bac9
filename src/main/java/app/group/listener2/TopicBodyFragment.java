/*
 * Shows one discussion topic: the body as the list header, with the top replies and ordinary
 * replies beneath it, plus the praise, bookmark, top, delete, score and reply-editor actions.
 * onAttach keeps the activity, LoaderManager and Handler. onCreateView turns the arguments into
 * group and topic, builds the views and calls loadByFrom, which chains the reply-position,
 * group-info and topic-body requests until TopicBodyCallbacks binds the body. Each loader request
 * first destroys its id, so a repeat call sends a new request. The replies and topReplies lists,
 * the paging fields and the refresh flags are shared by the loaders, the editor results and the
 * static accessors at the end.
 */
package app.group.listener2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.urls.ReaderUrls;
import app.chat.attach.HeaderViewAdapter;
import app.chat.forward.ForwardHelper;
import app.clearcache.ui.CurrentUserAuthManager;
import app.common.AppConfig;
import app.common.config.ApiUrls;
import app.common.dialog.CustomDialog;
import app.common.task.TaskCallback;
import app.common.util.DisplayUtils;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.contacts.dao.ContactCache;
import app.course.attach.RequestSender;
import app.datalist.IntentExtras;
import app.flower.detail.FlowerHelper;
import app.group.api.GroupApi;
import app.group.listener.TopicManager;
import app.group.reply.ContactChangeNotifier;
import app.group.reply.GroupChangeNotifier;
import app.group.reply.PraiseTask;
import app.group.reply.ReplyCallback;
import app.group.reply.ScoreSubmitter;
import app.group.reply.TopicEventAdapter;
import app.group.topic.ui.FolderKeys;
import app.group.ui.actions.TopicOrderPopup;
import app.group.util.NumberFormatUtils;
import app.live.ui.LiveStatusManager2;
import app.net.resource.ClientBuilderFactory;
import app.note.event.TopicDeleteEvent;
import app.resource.cache.db.ResourceDatabase;
import app.resource.ui.ResourceCollectHelper;
import app.search.BaseFragment;
import chat.info.event.LiveStateEvent;
import chat.info.event.MissionStatusEvent;
import app.chat.event.RedPacketEvent;
import chat.text.PacketMessageFactory;
import group.topic.cache.TopicReplyCacheDao;
import ui.popup.GsonHelper;

import com.android.common.content.AsyncLoader;
import com.android.common.utils.CommonUtils;
import com.android.common.utils.LogUtils;
import app.common.util.NetworkUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.chat.util.SmileUtils;
import com.elnoren.mobile.misavio.view.ScreenCastController;
import com.elnoren.mobile.forward.ForwardHeader;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.AttGroup;
import com.elnoren.mobile.group.AttTopic;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupAuth;
import com.elnoren.mobile.group.LastReply;
import com.elnoren.mobile.group.NetWorkChangeReceiver;
import com.elnoren.mobile.group.NotifyFrom;
import com.elnoren.mobile.group.OperationAuth;
import com.elnoren.mobile.group.PraiseReplyResult;
import com.elnoren.mobile.group.PraiseUser;
import com.elnoren.mobile.group.ReplyPosition;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicBody;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.TopicInfo;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.group.TopicReplyCache;
import com.elnoren.mobile.group.TopicReplyOrder;
import com.elnoren.mobile.group.UserAuth;
import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import com.elnoren.mobile.group.bean.RewardListUserBean;
import com.elnoren.mobile.group.bean.RewardUserInfo;
import com.elnoren.mobile.group.bean.ScoreItem;
import com.elnoren.mobile.group.bean.TopicArgsBean;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.group.topic.TopicFolderListActivity;
import com.elnoren.mobile.group.ui.CreateTopicActivity;
import com.elnoren.mobile.group.ui.GroupAvatar;
import com.elnoren.mobile.group.ui.GroupReportActivity;
import com.elnoren.mobile.group.ui.TopicBodyActivity;
import com.elnoren.mobile.group.ui.TopicReplyEditorActivity;
import com.elnoren.mobile.group.ui.ViewTopicBody;
import com.elnoren.mobile.group.ui.ViewTopicReplyListFooter;
import com.elnoren.mobile.group.widget.TopicListView;
import com.elnoren.mobile.live.LiveParams;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.main.Model.CurrentUserAuth;
import com.elnoren.mobile.notify.NoticeReplyTopResult;
import com.elnoren.mobile.resource.ResTopic;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.fanzhou.loader.DataListLoader;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.to.TData;
import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the ReplyActionListener of each TopicReplyAdapter built in bindTopicBody, so praise,
 * reply-popup and top actions on a row come back to this fragment.
 */
@NBSInstrumented
public class TopicBodyFragment extends BaseFragment implements TopicReplyAdapter.ReplyActionListener {

	/**
	 * Values of the from argument. readArguments, loadByFrom and the is... helpers branch on them.
	 * FROM_3 selects the jump-to-reply path that loads by lastValue, and FROM_11 carries the
	 * class, course, activity and mission-status fields.
	 */
	public static final int FROM_1 = 1;
	public static final int FROM_2 = 2;
	public static final int FROM_3 = 3;
	public static final int FROM_4 = 4;
	public static final int FROM_5 = 5;
	public static final int FROM_6 = 6;
	public static final int FROM_7 = 7;
	public static final int FROM_8 = 8;
	public static final int FROM_9 = 9;
	public static final int FROM_10 = 10;
	public static final int FROM_11 = 11;
	public static final int SOURCE_NONE = 0;
	public static final int REPLY_ORDER_DEFAULT_PLACEHOLDER = 1;
	/**
	 * Matches the literal 20 used as the page size in loadReplyPage and as the step in
	 * computeLoadOffset; changing one without the others breaks the page skip.
	 */
	public static final int PAGE_SIZE = 20;
	/**
	 * Request codes for startActivityForResult, each matched by its own branch in
	 * onActivityResult; the topic editor uses the literal 65298 for the same purpose.
	 */
	public static final int REQUEST_LOGIN = 65281;
	public static final int REQUEST_REPLY_EDITOR = 65285;
	public static final int REQUEST_VALIDATE_FRIEND = 65446;
	public static final int REQUEST_FOLDER_LIST = 65447;
	public static final int REQUEST_TOPIC_SEARCH = 65448;

	// 话题正文
	public static final int LOADER_TOPIC_BODY = 1;
	// 回复列表
	public static final int LOADER_REPLIES = 2;
	/**
	 * Loader ids. Every request calls destroyLoader on its id before initLoader, so the
	 * LoaderManager builds a new loader instead of handing back the previous result.
	 * LOADER_PRAISE_REPLY is used both by praiseReply and by onReplyClick, so starting one drops a
	 * pending request of the other.
	 */
	public static final int LOADER_3 = 3;
	public static final int LOADER_4 = 4;
	// 删除话题
	public static final int LOADER_DELETE_TOPIC = 5;
	// 删除回复
	public static final int LOADER_DELETE_REPLY = 6;
	// 置顶
	public static final int LOADER_TOP = 7;
	// 取消置顶
	public static final int LOADER_CANCEL_TOP = 8;
	public static final int LOADER_9 = 9;
	// 群信息
	public static final int LOADER_GROUP_INFO = 10;
	// 用户权限
	public static final int LOADER_USER_AUTH = 11;
	// 回复定位
	public static final int LOADER_REPLY_POSITION = 12;
	// 点赞(置顶)回复
	public static final int LOADER_PRAISE_REPLY = 13;
	// 查询奖励列表
	public static final int LOADER_REWARD_LIST = 14;
	// 刷新置顶回复
	public static final int LOADER_REPLY_REFRESH = 15;
	// 结束活动
	public static final int LOADER_ACTIVITY = 16;
	// 再次发放
	public static final int LOADER_ACTIVITY_2 = 17;

	// 搜索进入
	public static final int SOURCE_SEARCH = 14;
	public static final int FROM_15 = 15;

	public static final int IMAGE_MAX_WIDTH = 1080;

	/**
	 * Default read for replyOrder and from when the arguments lack them. A from of 0 falls into
	 * loadByFrom's plain body-load branch and makes hasFrom false.
	 */
	public static final int DEFAULT_VALUE_ZERO = 0;

	/**
	 * Reply being edited or having its top state toggled. When non-null, onActivityResult copies
	 * the editor's result into this object instead of adding a new reply, and ReplyTopCallbacks
	 * flips its top state. Both clear it when done.
	 */
	public TopicReply editReply;
	/**
	 * Root id from the reply-position response. loadReplyPage treats -1 as "no separate root" and
	 * derives lastValue from replyId instead.
	 */
	public long replyRootId;
	/**
	 * Draft store read by refreshReplyHintFromCache. It is created in onCreateView, so the hint
	 * cannot be refreshed before that.
	 */
	public TopicReplyCacheDao replyCacheManager;
	public RelativeLayout loadAllLayout;
	public ImageView toTopButton;
	/**
	 * Makes the jump to replyId happen only once, even though every loaded page checks for it.
	 */
	public boolean replyScrolled;
	public ImageView selectImageButton;
	/**
	 * Set while a top request is in flight; topTopicRequest refuses a second one until
	 * TopCallbacks clears it. isCancelTopping plays the same role for cancelTopRequest and
	 * TopCancelCallbacks.
	 */
	public boolean isTopping;
	public TextView imageCountView;
	public boolean isCancelTopping;
	public TextView replyEditText;
	public Button praiseButton;
	public FlowerHelper flowerHelper;
	public TextView praiseCountView;
	public Button shareButton;
	public boolean showFrom;
	/**
	 * When true, the first successful reply page opens the reply editor and then clears the flag,
	 * so the editor opens once.
	 */
	public boolean replyMode;
	public TopicInfo topicInfo;
	public Activity activity;
	public TopicFolder folder;
	public Bundle arguments;
	public Group group;
	public Topic topic;
	public TopicBody topicBody;
	public Handler handler;
	/**
	 * Total reply count from the reply-position response. With 5 or fewer, loadReplyPage sends a
	 * blank lastValue and hides nothing behind load-all.
	 */
	public int replyAllCount;
	public String keyword;
	public View toolbar;
	public boolean isDeletedOnSearch;
	public Button leftButton;
	public TextView titleView;
	public LiveStatusManager2 attachmentUploader;
	public Button rightButton;
	public View searchBar;
	public Button rightButton2;
	public TopicListView listView;
	public ViewTopicReplyListFooter footerView;
	public TopicReplyAdapter replyAdapter;
	public View bottomBar;
	public HeaderViewAdapter listAdapter;
	/**
	 * Row to select after a new reply is added, or -1 for no scroll. It is set to 1 when the reply
	 * is inserted at the head and to the last index when appended.
	 */
	public int scrollTargetPosition;
	public View loadingView;
	public Button smiliesButton;
	public View loadingView2;
	public View reloadView;
	public ViewTopicBody topicBodyView;
	public TextView rightTextView3;
	/**
	 * Page count reported by the last reply page. loadReplyPage caps the requested page at it in
	 * discuss mode, and onActivityResult appends new replies only once replyPage has passed it.
	 */
	public int replyPageLimit;
	public View container;
	public NetWorkChangeReceiver networkReceiver;
	// 获取回复游标
	public int replyCursor;
	public LoaderManager mLoaderManager;
	public int replyId;
	public InputMethodManager inputMethodManager;
	public CourseGroupClassItem classItem;
	/**
	 * Reply that a new reply answers; null means a reply to the topic itself. It is restored from
	 * the draft cache, read by openReplyEditor and appendSubReply, and cleared after the editor
	 * returns.
	 */
	public TopicReply parentReply;
	/**
	 * True between PraiseTaskListener.onPreExecute and onPostExecute; praiseTopicRequest ignores
	 * taps meanwhile.
	 */
	public boolean isPraiseRunning;
	public int msgId;
	/**
	 * Initial order from the arguments, copied into replyOrderSetting in onCreateView.
	 */
	public int replyOrder;
	public String courseId;
	public int from;
	public String classId;
	public int sourceType;
	public Long activeId;
	public boolean isTopicDeleted;
	public int missionStatus;
	/**
	 * Current reply order. With getOrders 0, a new top-level reply goes to the end of the list and
	 * computeLoadOffset counts from the start; any other value puts new replies first.
	 */
	public TopicReplyOrder replyOrderSetting;
	public String circleId;
	public LayoutInflater inflater;
	public String topicIdText;
	public int maxImageWidth;
	public ScreenCastController screenCastController;
	public int resultImageWidth;
	public boolean hasChanged;
	public boolean topStateChanged;
	public TopicArgsBean args;
	/**
	 * Top-level replies shown by replyAdapter. bindTopicBody replaces this list with a new one and
	 * builds a new adapter around it, so code still holding the old list object no longer affects
	 * the view.
	 */
	public List<TopicReply> replies = new ArrayList<>();
	/**
	 * Next page to request, counted from 1. After the last page, ReplyPageCallbacks sets it to
	 * replyPageLimit + 1.
	 */
	public int replyPage = 1;
	public int pageOffset = DEFAULT_VALUE_ZERO;
	/**
	 * Folder list from the arguments. It is updated from the folder-list screen and handed back
	 * through getFolders, with foldersUpdated set when it changed.
	 */
	public ArrayList<TopicFolder> folders = new ArrayList<>();
	public boolean hasFolderUpdate = false;
	public boolean foldersUpdated = false;
	/**
	 * Topics returned by the folder-list screen, collected for the host through getUpdatedTopics.
	 */
	public ArrayList<Topic> updatedTopics = new ArrayList<>();
	/**
	 * Reward users and count, filled by RewardListTask and passed to each bindTopic call.
	 */
	public RewardUserInfo rewardInfo = new RewardUserInfo();
	/**
	 * Top replies, shown by replyAdapter apart from replies. loadTopReplies removes them from
	 * replies before reloading, and ReplyTopCallbacks moves a reply between the two lists.
	 */
	public List<TopicReply> topReplies = new ArrayList<>();
	public TopicUpdateListener updateListener = new TopicUpdateListener();
	/**
	 * Set in onCreateView when the current auth role is 1, then passed to the body view and the
	 * reply adapter.
	 */
	public boolean isSuperMan = false;
	// 下拉刷新中，正文与回复都刷新完才结束
	public boolean isRefreshing = false;
	/**
	 * A pull-to-refresh reloads both the body and the replies. TopicBodyCallbacks sets
	 * bodyRefreshed and ends the refresh only when repliesRefreshed is also set.
	 */
	public boolean bodyRefreshed = false;
	public boolean repliesRefreshed = false;
	public Intent resultIntent = new Intent();
	/**
	 * Filled with isDelete, replyId and msgId when the server reports the topic or reply as gone
	 * (result -1), then handed back by getDeleteResultIntent.
	 */
	public Intent deleteResultIntent = new Intent();
	/**
	 * Lets the FROM_9 jump past the header happen on the first reply page only.
	 */
	public boolean firstLoad = true;
	/**
	 * True while scrollToTop runs; isScrolling and setScrollingState expose it.
	 */
	public boolean isScrollToTop = false;
	/**
	 * Put into getRefreshIntent after a delete, edit or praise, so the host knows to reload.
	 */
	public boolean canRefresh = false;
	/**
	 * Periodic top-reply reload used for discuss topics; onDestroy cancels its pending ticks.
	 */
	public ReplyRefreshHandler scrollHandler = new ReplyRefreshHandler();
	/**
	 * Cleared when TopicBodyCallbacks turns pull-to-refresh off for a discuss topic.
	 */
	public boolean canPullRefresh = true;
	/**
	 * Reply cursor sent by loadRepliesByLastValue, set by loadReplyPage on the jump path.
	 */
	public String lastValue = "";
	/**
	 * Both objects take this fragment so they can call back into it. topicChangeObserver is
	 * registered with GroupChangeNotifier in onAttach and removed in onDetach.
	 */
	public ReplyCallback topicOperationListener = new TopicBodyReplyCallback(this);
	public TopicEventAdapter topicChangeObserver = new PraiseChangeListener(this);

	public boolean isDeletedOnSearch() {
		return isDeletedOnSearch;
	}

	public boolean isTopicDeleted() {
		return isTopicDeleted;
	}

	public boolean isFrom7() {
		return from == FROM_7;
	}

	public boolean isFrom8() {
		return from == FROM_8;
	}

	public boolean isFromReplyLink() {
		return from == FROM_3 || from == FROM_10 || from == FROM_6;
	}

	public boolean isFoldersUpdated() {
		return foldersUpdated;
	}

	/**
	 * Decides whether the body header still ends above the bottom bar. It sums the two values from
	 * getContentHeightOnScreen and compares the sum with the display height minus the bar height.
	 * For example, a 1920 px display, a 150 px bar and a sum of 1500 give 1500 < 1770, so true.
	 * onActivityResult scrolls to a new reply only in that case.
	 */
	public boolean isReplyAreaVisible() {
		int headHeight = ((WindowManager)
				getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		int bottomHeight = bottomBar.getHeight();
		int[] location = topicBodyView.getContentHeightOnScreen();
		if (location[0]+location[1] < headHeight-bottomHeight) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Any non-zero from counts, SOURCE_SEARCH included.
	 */
	public boolean hasFrom() {
		return from != 0;
	}

	public boolean isTopStateChanged() {
		return topStateChanged;
	}

	public boolean isChanged() {
		return hasChanged;
	}

	/**
	 * The arguments become the Bundle read in onAttach and readArguments. Keys such as from, topic
	 * and groupInfo steer the whole load path.
	 */
	public static TopicBodyFragment newInstance(Bundle args) {
		TopicBodyFragment fragment = new TopicBodyFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Precondition: arguments is non-null, which onCreateView checks first. The keys are read into
	 * fields. For from 2 to 11, the passed group and topic are replaced by fresh objects that keep
	 * only ids, names and uuid.
	 */
	private void readArguments() {
		group = (Group) arguments.getParcelable("groupInfo");
		topic = (Topic) arguments.getParcelable("topic");
		folder = (TopicFolder) arguments.getParcelable("folder");
		replyOrder = arguments.getInt("replyOrder", DEFAULT_VALUE_ZERO);
		from = arguments.getInt("from", DEFAULT_VALUE_ZERO);
		folders = arguments.getParcelableArrayList("folderlist");
		classItem = (CourseGroupClassItem) arguments.getParcelable("courseGroupClassItem");
		sourceType = arguments.getInt(IntentExtras.KEY_SOURCE_TYPE);
		showFrom = arguments.getBoolean("showFrom", false);

		// replyId and msgId are read only for these entries. Other entries keep 0, which turns off
		// the jump-to-reply logic.
		if (from == FROM_3 || from == FROM_2 || from == FROM_6 || from == FROM_10) {
			replyId = arguments.getInt("replyId");
			msgId = arguments.getInt("msgId");
		}

		// Mission fields, read later by updateCollectButton and by the end and reissue requests.
		if (from==FROM_11) {
			classId = arguments.getString("classId");
			courseId = arguments.getString("courseId");
			activeId = arguments.getLong("activeId");
			missionStatus = arguments.getInt("missionStatus");
		}

		if (from == FROM_2 || from == FROM_3 || from == FROM_4 || from == FROM_5
				|| from == FROM_6 || from == FROM_7 || from == FROM_8 || from == FROM_9|| from == FROM_10|| from == FROM_11) {
			String groupId = arguments.getString("groupId");
			String groupName = arguments.getString("groupName");
			String groupBBSId = arguments.getString("groupBBSId");
			circleId = arguments.getString("s_circleId");
			topicIdText = arguments.getString("s_topicId");
			long topicId = arguments.getLong("topicId");
			String topicUuid = arguments.getString("uuid");
			// Values from a passed Group or Topic win over the single id keys.
			if (group!=null) {
				groupId=group.getId();
				groupBBSId=group.getBbsid();
				groupName=group.getName();
			}

			if (topic!=null) {
				topicId=topic.getId();
				topicUuid=topic.getUuid();
			}

			// The fresh objects drop every other field of the passed ones. Group info and the
			// topic body are loaded later to refill them.
			group = new Group();
			group.setId(groupId);
			group.setBbsid(groupBBSId);
			group.setName(groupName);

			topic = new Topic();
			topic.setId(topicId);
			topic.setUuid(topicUuid);
			topic.setGroup(group);

			// Empty auth objects are set so that code reading topic.getUserAuth() and its parts
			// gets objects until copyBodyToTopic replaces them.
			UserAuth userAuth = new UserAuth();
			userAuth.setGroupAuth(new GroupAuth());
			userAuth.setOperationAuth(new OperationAuth());
			topic.setUserAuth(userAuth);

			replyMode = arguments.getBoolean("replyMode");
		}

		// A missing topic closes the screen; onCreateView checks again and returns no view.
		if (topic==null) {
			Toast.makeText(activity, "获取话题正文失败", Toast.LENGTH_SHORT).show();
			activity.onBackPressed();
		}
	}

	/**
	 *  根据 From 值加载不同数据
	 */
	private void loadByFrom() {
		// The entries listed here first fetch group info, whose callback then loads the body.
		// SOURCE_SEARCH binds the body passed in the arguments without a request. FROM_3 first
		// asks where the target reply sits. Anything else, such as from 0, loads the body at once
		// and shows the draft hint.
		if (from == FROM_2 || from == FROM_4 || from == FROM_1 || from == FROM_5 || from == FROM_7
				|| from == FROM_8 || from == FROM_6 || from == FROM_9 || from == FROM_10 || from == FROM_11) {
			loadGroupInfo();
		} else if (from == SOURCE_SEARCH) {
			topicBody = (TopicBody) arguments.getParcelable("topicBody");
			int orderType = arguments.getInt("orderType");
			// The search caller's order replaces the one set in onCreateView before the body is
			// bound.
			replyOrderSetting.setOrders(orderType);
			bindTopicBody();
		} else if (from == FROM_3) {
			loadReplyPosition();
		} else {
			loadTopicBodyData();
			refreshReplyHintFromCache();
		}
	}

	/**
	 * Needs from to be set already: search mode hides the toolbar and leaves out the search
	 * header. The header and footer are added here, before bindTopicBody sets the adapter.
	 */
	private void initView(View root) {
		toTopButton = (ImageView) root.findViewById(R.id.to_top);
		toTopButton.setOnClickListener(new TopicClickListener());

		toolbar = root.findViewById(com.fanzhou.R.id.viewToolbar);
		bottomBar = root.findViewById(com.fanzhou.R.id.bottomBar);
		if (from==SOURCE_SEARCH) {
			toolbar.setVisibility(View.GONE);
		} else {
			toolbar.setVisibility(View.VISIBLE);
		}
		container = root.findViewById(com.fanzhou.R.id.rlContainer);
		toolbar.setOnClickListener(new TopicClickListener());

		leftButton = (Button) root.findViewById(R.id.btnLeft);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new TopicClickListener());

		titleView = (TextView) root.findViewById(R.id.tvTitle);
		titleView.setMaxLines(2);
		if (group != null) {
			setGroupTitle(group.getName());
		}
		rightButton = (Button) root.findViewById(R.id.btnRight);
		rightButton.setVisibility(View.GONE);
		rightButton2 = (Button) root.findViewById(R.id.btnRight2);
		rightTextView3 = (TextView) root.findViewById(R.id.btnRight3);
		rightTextView3.setVisibility(View.GONE);
		rightButton2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
				com.fanzhou.R.drawable.group_shared), null, null, null);
		rightButton2.setOnClickListener(new TopicClickListener());
		rightButton2.setVisibility(View.GONE);

		loadAllLayout = (RelativeLayout) root.findViewById(R.id.rlLoadAll);
		loadAllLayout.setOnClickListener(new TopicClickListener());

		listView = (TopicListView) root.findViewById(R.id.lvTopic);
		// Pull-to-refresh is handled by TopicRefreshListener, which receives this fragment.
		listView.setupRefresh();
		listView.setOnRefreshListener(new TopicRefreshListener(this));

		// Inflated without a parent, since the list adds it as a header view.
		searchBar = inflater.inflate(R.layout.search_bar_normal, null);
		if (from!=SOURCE_SEARCH) {
			listView.addHeaderView(searchBar);
			searchBar.setOnClickListener(new OpenTopicSearchListener(this));
		}

		// The footer drives load-more through ReplyListFooterListener; ReplyPageCallbacks changes
		// its text and enabled state.
		footerView = new ViewTopicReplyListFooter(activity);
		footerView.setFooterText("");
		footerView.setTopicReplyListFooterListener(new ReplyListFooterListener(this));

		listView.setOnScrollListener(new ListScrollListener(this));
		listView.addFooterView(footerView);

		loadingView = root.findViewById(R.id.viewLoading);
		loadingView.setVisibility(View.GONE);

		loadingView2 = root.findViewById(R.id.viewLoading2);
		loadingView2.setVisibility(View.GONE);

		reloadView = root.findViewById(R.id.viewReload);
		reloadView.setVisibility(View.GONE);
		reloadView.setOnClickListener(new TopicClickListener());

		replyEditText = (TextView) root.findViewById(R.id.etReplyText);
		replyEditText.setHint(getString(R.string.something_xuexitong_reply));
		replyEditText.setOnClickListener(new TopicClickListener());

		praiseButton = (Button) root.findViewById(R.id.btnPraise);
		praiseButton.setOnClickListener(new TopicClickListener());

		praiseCountView = (TextView) root.findViewById(R.id.tv_praise_count);
		// topic can still be null here when readArguments found none.
		if (topic != null) {
			showPraiseCountView(topic.getPraise_count());
		}

		shareButton = (Button) root.findViewById(R.id.btnShare);

		shareButton.setVisibility(View.VISIBLE);

		shareButton.setOnClickListener(new TopicClickListener());
		selectImageButton = (ImageView) root.findViewById(R.id.btnSelectImage);
		selectImageButton.setOnClickListener(new TopicClickListener());
		imageCountView = (TextView) root.findViewById(R.id.tvImageCount);

		smiliesButton = (Button) bottomBar.findViewById(R.id.btn_smilies);
		smiliesButton.setVisibility(View.GONE);
		smiliesButton.setOnClickListener(new TopicClickListener());

		screenCastController = (ScreenCastController) root.findViewById(com.fanzhou.R.id.screen_control);
	}

	/**
	 * Counts of 0 or less hide the label instead of showing a zero.
	 */
	private void showPraiseCountView(int praiseCount) {
		if (praiseCount > 0) {
			praiseCountView.setText(NumberFormatUtils.formatCount(praiseCount));
			praiseCountView.setVisibility(View.VISIBLE);
		} else {
			praiseCountView.setVisibility(View.GONE);
		}
	}

	/**
	 * 创建资源
	 */
	public static Resource buildResource(TopicBodyFragment owner, Group group, TopicBody topicBody) {
		// Static entry for helpers that hold the fragment; it forwards to the private builder.
		return owner.buildResource(group, topicBody);
	}

	/**
	 * Builds the bookmark record from the group ids, the topic id, at most five thumbnail URLs, a
	 * title and the creator, and stores the ResTopic as JSON in the resource content. The title
	 * falls back to one extracted from the text content, and then to a fixed placeholder when both
	 * are blank.
	 */
	private Resource buildResource(Group group, TopicBody topicBody) {
		ResTopic resTopic = new ResTopic();
		resTopic.setCircleId(group.getId());
		resTopic.setBbsid(group.getBbsid());
		resTopic.setCircleName(group.getName());
		resTopic.setId(topicBody.getId() + "");

		List<TopicImage> imgs = topicBody.getImg_data();
		List<String> pics = new ArrayList<String>();
		if (imgs != null) {
			for (TopicImage image : imgs) {
				pics.add(image.getLitimg());
			}
		}
		// For example, 7 images keep the first 5; subList gives a view of pics.
		if (!pics.isEmpty() && pics.size() > 5) {
			resTopic.setImgs(pics.subList(0, 5));
		} else {
			resTopic.setImgs(pics);
		}

		String title = topicBody.getTitle();
		if (StringUtils3.isBlank(title)) {
			title = ForwardHeader.extractTitle(topicBody.getText_content());
		}
		resTopic.setTitle(StringUtils3.isBlank(title) ? "未命名话题" : title);
		resTopic.setShareUrl(topicBody.getShareUrl());
		resTopic.setCreaterId(topicBody.getCreaterId() + "");
		resTopic.setCreaterName(topicBody.getCreaterName());
		Resource resource = new Resource();
		resource.setKey(topicBody.getId() + "");
		// The same category string that updateCollectButton looks up, so a saved bookmark is found
		// there.
		resource.setCataid("100000020");
		Gson gson = GsonHelper.getGson();
		resource.setContent(!(gson instanceof Gson) ? gson.toJson(resTopic)
				: NBSGsonInstrumentation.toJson(gson, resTopic));
		return resource;
	}

	//置顶功能
	private void topTopicRequest() {
		// Ignores a second tap while the first request runs; TopCallbacks resets the flag on any
		// result.
		if (isTopping) {
			ToastUtils2.showToast(activity, "正在置顶中...");
			return;
		}
		isTopping = true;
		mLoaderManager.destroyLoader(LOADER_TOP);
		Bundle args = new Bundle();
		args.putString("url", ReaderUrls.topTopicUrl(topicBody.getId(), AccountManager.getInstance().getCurrentAccount().getUid()));
		mLoaderManager.initLoader(LOADER_TOP, args,new TopCallbacks());
	}

	// 取消置顶功能
	private void cancelTopRequest() {
		// Same guard as topTopicRequest, reset by TopCancelCallbacks on any result.
		if (isCancelTopping) {
			ToastUtils2.showToast(activity, "正在取消置顶中...");
			return;
		}
		isCancelTopping = true;
		mLoaderManager.destroyLoader(LOADER_CANCEL_TOP);
		Bundle args = new Bundle();
		args.putString("url", ReaderUrls.cancelTopTopicUrl(topicBody.getId(), AccountManager.getInstance().getCurrentAccount().getUid()));
		mLoaderManager.initLoader(LOADER_CANCEL_TOP, args,new TopCancelCallbacks());
	}

	// 话题点赞/取消点赞
	private void praiseTopicRequest() {
		// The request is chosen from the current isPraise: 0 praises, anything else cancels.
		// PraiseTaskListener flips the local state only after a successful result.
		if (isPraiseRunning) {
			return;
		}
		String url = null;
		if (topicBody.getIsPraise() == 0) {
			// 点赞
			url = ReaderUrls.praiseTopicUrl(topicBody.getUuid(), AccountManager.getInstance().getCurrentAccount().getPuid());
		} else {
			// 取消点赞
			url = ReaderUrls.cancelPraiseTopicUrl(topicBody.getUuid(), AccountManager.getInstance().getCurrentAccount().getPuid());
		}
		PraiseTask task = new PraiseTask(getActivity());
		task.setListener(new PraiseTaskListener());
		task.start(new String[]{url});
	}

	//分享功能
	private void shareTopicToChat() {
		// Forwards the topic to a chat as source type 1 through ForwardHelper.
		SourceData sData = new SourceData();
		sData.setSourceType(1);
		sData.setTopic(topic);
		ForwardHelper.forward(activity, sData);
	}

	/**
	 * Reloads the top replies. The current ones are taken out of replies first, and
	 * ReplyListCallbacks then replaces topReplies and loads the next reply page. The image width
	 * is the screen width minus 70 dp, for example 1080 - 210 = 870 px at density 3.
	 */
	public void loadTopReplies() {
		mLoaderManager.destroyLoader(LOADER_REPLY_REFRESH);
		resultImageWidth = DisplayUtils.getScreenWidth(activity)
				- DisplayUtils.dpToPx(activity, 70.0F);
		String url = ReaderUrls.topRepliesUrl(topic.getUuid(),
				AccountManager.getInstance().getCurrentAccount().getPuid(),
				resultImageWidth, 1,
				FolderKeys.selectKey(classItem, 2));
		Bundle args = new Bundle();
		args.putString("url", url);
		for (TopicReply reply : topReplies) {
			replies.remove(reply);
		}
		mLoaderManager.initLoader(LOADER_REPLY_REFRESH, args,
				new ReplyListCallbacks());
	}

	/**
	 * Runs RewardListTask with the built URL; its result fills rewardInfo and the body view's
	 * reward text.
	 */
	public void loadRewardList() {
		mLoaderManager.destroyLoader(LOADER_REWARD_LIST);
		String url = ReaderUrls.rewardListUrl(AccountManager.getInstance().getCurrentAccount().getUid(), "8",
				"" + topic.getId(), 1, 3);
		new RewardListTask().execute(new String[]{url});
	}

	/**
	 * Does nothing until the body has loaded. A mission opened with status 1 shows an end button
	 * and one with status 2 a reissue button; these take precedence over the bookmark state.
	 * Otherwise the button reflects whether the current user has this topic saved. Every path that
	 * gets past the first check ends with the button visible and enabled.
	 */
	private void updateCollectButton() {
		if (topicBody == null) {
			return;
		}
		Resource bookmarkRes = ResourceDatabase.getInstance(getActivity()).getResource(
				AccountManager.getInstance().getCurrentAccount().getUid(),
				"100000020",
				"" + topicBody.getId());

		if (from==FROM_11&&missionStatus==1) {
			rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			rightButton.setText("结束");
			rightButton.setTextColor(0xFF0099FF);
			rightButton.setOnClickListener(new ConfirmDialogClickListener2Wrap(this));
		} else if (from==FROM_11&&missionStatus==2) {
			rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			rightButton.setText("再次发放");
			rightButton.setTextColor(0xFF0099FF);
			rightButton.setOnClickListener(new ReissueClickListener(this));
		}else if (bookmarkRes != null) {
			rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			rightButton.setText("已收藏");
			rightButton.setTextColor(0xFF999999);
			rightButton.setBackgroundResource(R.drawable.gray_btn_border_width_100);
			rightButton.setOnClickListener(new FavoriteCancelListener(this,bookmarkRes));
		} else {
			rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			rightButton.setText("收藏");
			rightButton.setTextColor(0xFF0098FE);
			rightButton.setBackgroundResource(R.drawable.blue_btn_border_width_100);
			rightButton.setOnClickListener(new CreateResourceClickListener(this));
		}
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setEnabled(true);
	}

	/**
	 * Submits a one-element list to ResourceCollectHelper; AttachmentTaskCallback receives the
	 * outcome.
	 */
	private void removeCollectedResource(Resource resource) {
		ResourceCollectHelper.submitResourceList(getActivity(), java.util.Collections.singletonList(resource), new AttachmentTaskCallback(this));
	}

	/**
	 * Runs once per screen, only for FROM_3 with a target id and at least one reply. position is
	 * an index into replyAdapter. The 200 ms delay lets the list lay out before
	 * SelectPositionRunnable selects the row.
	 */
	private void checkScrollToReply() {
		if (from == FROM_3 && replyId != 0 && replies.size() > 0 && !replyScrolled) {
			replyScrolled = true;
			// 滚动定位到某个回复
			int position = findReplyPosition();
			if (position >= 0) {
				if (position < listView.getAdapter().getCount()) {
					handler.postDelayed(new SelectPositionRunnable(this, position), 200L);
				}
			} else {
				ToastUtils2.showToast(activity, "没有找到该评论");
			}
		}
	}

	// 在回复列表中查找要滚动到的位置
	private int findReplyPosition() {
		// Returns the replyAdapter index of the top-level reply that is the target or holds it
		// among its sub-replies. For example, with replyId 42 being a sub-reply of item 3, the
		// result is 3. -1 means no adapter or no match. Non-TopicReply items are skipped.
		if (replyAdapter == null) {
			return -1;
		}
		for (int i = 0; i < replyAdapter.getCount(); i++) {
			Object obj = replyAdapter.getItem(i);
			if (obj == null || !(obj instanceof TopicReply)) {
				continue;
			}
			TopicReply parent = (TopicReply) obj;
			if (parent.getId() == replyId) {
				return i;
			}
			List<TopicReply> replies = parent.getSecond_data();
			for (int j = 0; replies != null && j < replies.size(); j++) {
				TopicReply reply = replies.get(j);
				if (reply == null) {
					continue;
				}
				if (reply.getId() == replyId) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Used when the target is a sub-reply: it estimates the target's pixel offset inside the row
	 * and scrolls so that it lands near mid-screen. Nothing happens when the row itself is the
	 * target or has no sub-replies.
	 */
	private void scrollToSubReply(int position) {
		TopicReply item = (TopicReply) replyAdapter.getItem(position);
		List<TopicReply> subReplies = item.getSecond_data();
		if (item.getId() != replyId && subReplies != null) {
			// Visible list height: screen height minus the status bar minus 92 dp.
			int pageHeight = DisplayUtils.getScreenHeight(activity) - DisplayUtils.getStatusBarHeight(activity)
					- DisplayUtils.dpToPx(activity, 92.0F);
			int baseHeight = DisplayUtils.dpToPx(activity, 55.0F);
			// A fresh row view is built only for measuring; adding the header count turns the
			// reply index into a list index.
			View view = listAdapter.getView(position + listAdapter.getHeaderCount(), null, listView);
			ViewGroup replyLayout = (ViewGroup) view.findViewById(R.id.rlReply);
			int step = 0;
			// Measuring with spec 0 (UNSPECIFIED) gives the reply part's natural height.
			replyLayout.measure(0, 0);
			int offset = baseHeight + replyLayout.getMeasuredHeight();
			ViewGroup subReplyLayout = (ViewGroup) view.findViewById(R.id.llSubReplies);
			// Integer.MIN_VALUE is MeasureSpec.AT_MOST, so each sub-reply is measured at most the
			// screen width minus 80 dp wide.
			int widthSpec = View.MeasureSpec.makeMeasureSpec(DisplayUtils.getScreenWidth(activity)
					- DisplayUtils.dpToPx(activity, 80.0F), Integer.MIN_VALUE);
			boolean found = false;
			// Adds the height of every sub-reply before the target; child i of the layout is taken
			// to be sub-reply i. No match returns without scrolling.
			for (int i = 0; i < subReplies.size(); i++) {
				if (subReplies.get(i).getId() == replyId) {
					found = true;
					break;
				}
				View child = subReplyLayout.getChildAt(i);
				child.measure(widthSpec, 0);
				offset += child.getMeasuredHeight();
			}
			if (!found) {
				return;
			}
			// Aims to put the target at half the page height. For example, pageHeight 1600 and
			// offset 4000 give a distance of 3200, more than one page, so steps = 3200 / 1600 + 1
			// = 3: scroll 1600, scroll 1600, then scroll the remaining 0.
			int distance = offset - pageHeight / 2;
			if (distance <= pageHeight) {
				listView.scrollListBy(distance);
				return;
			}
			// 一次最多滚动一屏
			int steps = distance / pageHeight + 1;
			for (; step < steps; step++) {
				if (step == steps - 1) {
					listView.scrollListBy(distance);
				} else {
					listView.scrollListBy(pageHeight);
					distance -= pageHeight;
				}
			}
		}
	}

	/**
	 * Parses the result status in the background, only for the mission end and reissue loaders.
	 */
	private class ReplyCompleteListener implements DataLoader.OnCompleteListener {
		@Override
		public void onCompleteInBackground(Context context, int id,
				com.fanzhou.loader.Result result) {
			if (id == LOADER_ACTIVITY || id == LOADER_ACTIVITY_2) {
				DataParser.parseResultStatus(context, result);
			}
		}
	}

	/**
	 * One id per loaded top-level reply, duplicates kept; sub-replies and top replies are not
	 * included.
	 */
	private List<String> collectUserIds() {
		List<String> userIds = new ArrayList<String>();
		if (replies == null) {
			return userIds;
		}

		for (TopicReply reply : replies) {
			userIds.add("" + reply.getCreater_id());
		}
		return userIds;
	}

	/**
	 * Creates the helper on first use with the shared LoaderManager, then asks for the flowers of
	 * every top-level reply author.
	 */
	private void loadUserFlowers() {
		if (flowerHelper == null) {
			flowerHelper = new FlowerHelper(activity, mLoaderManager);
			flowerHelper.setGroupLoadListener(new ListLoadCompleteListener(this));
		}
		flowerHelper.loadFlowers(collectUserIds());
	}

	/**
	 * Null until loadUserFlowers has created the helper.
	 */
	private UserFlower getUserFlower(int userId) {
		FlowerHelper helper = flowerHelper;
		if (helper == null) {
			return null;
		}
		return helper.getFlower("" + userId);
	}

	private class ReplyListCallbacks implements LoaderManager.LoaderCallbacks<TDataList<TopicReply>> {

		@Override
		public void onLoadFinished(Loader<TDataList<TopicReply>> loader, TDataList<TopicReply> result) {
			// Every result, failures included, ends in loadReplyPage(false), so a reply page
			// always follows the top replies. topReplies is replaced only when the list is
			// present.
			mLoaderManager.destroyLoader(LOADER_REPLY_REFRESH);
			footerView.finishLoading();
			if (result.getResult() == 1) {
				List<TopicReply> list = result.getData().getList();
				if (list != null) {
					topReplies.clear();
					topReplies.addAll(list);
				}
			}
			loadReplyPage(false);
		}

		@Override
		public Loader<TDataList<TopicReply>> onCreateLoader(int id, Bundle args) {
			Loader<TDataList<TopicReply>> loader = null;
			if (id == LOADER_REPLY_REFRESH) {
				loader = new DataListLoader<TopicReply>(activity, args, TopicReply.class, false);
			}
			return loader;
		}

		@Override
		public void onLoaderReset(Loader<TDataList<TopicReply>> loader) {

		}
	}

	/**
	 * Resets paging to page 1 and empties the list without requesting anything; the caller loads
	 * the next page. The order control is switched off during the reset.
	 */
	private synchronized void reloadReplies() {
		topicBodyView.setReplyOrderEnable(false);
		topicBodyView.setReplyOrder(replyOrderSetting.getOrders());
		replyPage = 1;
		replies.clear();
		listAdapter.notifyDataSetChanged();
		footerView.setLoadMoreEnable(true);
		footerView.resetFooter();

		topicBodyView.setReplyOrderEnable(true);
	}

	//删除回复
	public void deleteReply(TopicReply reply) {
		// loadingView2 stays visible until ReplyDeleteCallbacks hides it. An exception while
		// building the request is only printed.
		try {
			mLoaderManager.destroyLoader(LOADER_DELETE_REPLY);
			loadingView2.setVisibility(View.VISIBLE);
			String url = ReaderUrls.deleteReplyUrl(topicBody.getId(), reply.getId(),
					AccountManager.getInstance().getCurrentAccount().getUid());
			Bundle args = new Bundle();
			args.putString("url", url);
			mLoaderManager.initLoader(LOADER_DELETE_REPLY, args,
					new ReplyDeleteCallbacks(reply));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Removes the deleted reply locally after success. For each row, the row itself is checked
	 * first and then its sub-replies. Only a top-level delete lowers the counts; a sub-reply
	 * delete just redraws. topReplies is not searched.
	 */
	private class ReplyDeleteCallbacks implements LoaderManager.LoaderCallbacks<TData<String>> {
		public TopicReply reply;

		public ReplyDeleteCallbacks(TopicReply reply) {
			this.reply = reply;
		}

		@Override
		public Loader<TData<String>> onCreateLoader(int id, Bundle args) {
			Loader<TData<String>> loader = null;
			if (id == LOADER_DELETE_REPLY) {
				loader = new DepDataLoader<String>(activity, args, String.class, false);
			}
			return loader;
		}

		@Override
		public void onLoadFinished(Loader<TData<String>> loader, TData<String> result) {
			mLoaderManager.destroyLoader(LOADER_DELETE_REPLY);
			loadingView2.setVisibility(View.GONE);
			if (result.getResult() == 1) {
				ContactChangeNotifier.getInstance().notifyChanged();

				ToastUtils2.showToast(activity, result.getMsg());

				for (int i = 0; i < replies.size(); i++) {
					TopicReply replyObj = replies.get(i);
					if (replyObj.getId() == reply.getId()) {
						replies.remove(i);
						topicBody.setReply_count(topicBody.getReply_count() - 1);
						topic.setReply_count(topicBody.getReply_count());
						topicBodyView.setReplyCount(topicBody.getReply_count());
						// With one reply or none left, the footer shows an empty end. For example,
						// three replies minus one leaves two and the footer unchanged.
						if (replies.size() <= 1) {
							footerView.showEnd("");
						}
						listAdapter.notifyDataSetChanged();
						// The order control is enabled only with two or more replies.
						if (replies != null && !replies.isEmpty() && replies.size() != 1) {
							topicBodyView.setReplyOrderEnable(true);
						}
						updateCounts();
						return;
					}
					for (int j = 0; replyObj.getSecond_data() != null && j < replyObj.getSecond_data().size(); j++) {
						if (replyObj.getSecond_data().get(j).getId() == reply.getId()) {
							replyObj.getSecond_data().remove(j);
							listAdapter.notifyDataSetChanged();
							return;
						}
					}
				}
			} else {
				String msg = result.getErrorMsg();
				if (StringUtils3.isBlank(msg)) {
					msg = "抱歉，回复删除失败~~(>_<)~~，请稍后再试";
				}
				ToastUtils2.showToast(activity, msg);
			}
		}

		@Override
		public void onLoaderReset(Loader<TData<String>> loader) {

		}

	}

	//删除话题
	private void deleteTopic() {
		// Deletes with the current account, the group ids and the body's uuid and id; the outcome
		// goes to TopicDeleteCallbacks.
		try {
			mLoaderManager.destroyLoader(LOADER_DELETE_TOPIC);
			loadingView2.setVisibility(View.VISIBLE);
			String url = ReaderUrls.setLogAltUrl(AccountManager.getInstance().getCurrentAccount().getPuid(),
					group.getId(), group.getBbsid(), topicBody.getUuid(), String.valueOf(topicBody.getId()));

			Bundle args = new Bundle();
			args.putString("url", url);
			mLoaderManager.initLoader(LOADER_DELETE_TOPIC, args,new TopicDeleteCallbacks());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	private class TopicDeleteCallbacks implements LoaderManager.LoaderCallbacks<TData<String>> {
		@Override
		public Loader<TData<String>> onCreateLoader(int id, Bundle args) {
			Loader<TData<String>> loader = null;
			if (id == LOADER_DELETE_TOPIC) {
				loader = new DepDataLoader<String>(activity, args, String.class, false);
			}
			return loader;
		}

		@Override
		public void onLoadFinished(Loader<TData<String>> loader, TData<String> result) {
			mLoaderManager.destroyLoader(LOADER_DELETE_TOPIC);
			loadingView2.setVisibility(View.GONE);
			// On success it tells TopicManager, ContactChangeNotifier and EventBus, lowers the
			// group's topic count, and sets isTopicDeleted and canRefresh for the host before
			// closing the screen.
			if (result.getResult() == 1) {
				TopicManager.getInstance().notifyTopicDeleted(topic);
				ContactChangeNotifier.getInstance().notifyChanged();
				isTopicDeleted = true;
				canRefresh = true;
				ToastUtils2.showToast(activity, result.getMsg());

				group.setTopic_Count(group.getTopic_Count() - 1);
				EventBus.getDefault().post(new TopicDeleteEvent(topic));

				if (from == SOURCE_SEARCH) {
					isDeletedOnSearch = true;
					activity.onBackPressed();
				} else {
					activity.onBackPressed();
				}
			} else {
				String msg = result.getErrorMsg();
				if (StringUtils3.isBlank(msg)) {
					msg = "抱歉，话题删除失败~~(>_<)~~，请稍后再试";
				}
				ToastUtils2.showToast(activity, msg);
			}
		}

		@Override
		public void onLoaderReset(Loader<TData<String>> loader) {

		}

	}

	/**
	 * Opens the topic editor with the current group, topic and folder. The 65298 branch of
	 * onActivityResult replaces topic and topicBody with the edited one.
	 */
	private void editTopic() {
		Intent intent = new Intent(activity, CreateTopicActivity.class);
		Bundle args = new Bundle();
		args.putParcelable("groupInfo", group);
		args.putParcelable("topic", topic);
		if (folder != null) {
			args.putParcelable("folder", folder);
		}
		args.putInt("maxW", maxImageWidth);
		intent.putExtra("args", args);
		startActivityForResult(intent, 65298);
	}

	/**
	 * The report page gets the current uid and puid plus the type and id.
	 */
	private void openReportPage(String type, long sourceId) {
		Intent intent = new Intent(activity, GroupReportActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("uid", AccountManager.getInstance().getCurrentAccount().getUid());
		bundle.putString("puid", AccountManager.getInstance().getCurrentAccount().getPuid());
		bundle.putString("type", type);
		bundle.putLong("sourceId", sourceId);
		intent.putExtra("args", bundle);
		startActivity(intent);
	}

	/**
	 * Opens the folder picker. The REQUEST_FOLDER_LIST branch of onActivityResult takes the
	 * changed folders and topic.
	 */
	private void openFolderList(Topic topic) {
		Intent intent = new Intent(getActivity(), TopicFolderListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("folder", folders);
		bundle.putParcelable("topic", topic);
		bundle.putParcelable("group", group);
		bundle.putParcelable("mfolder", folder);
		bundle.putParcelable("courseGroupClassInfo", classItem);
		intent.putExtras(bundle);
		startActivityForResult(intent, REQUEST_FOLDER_LIST);
	}

	private void openValidateFriend(String userId, boolean isFromIDCard) {
		ValidateFriendActivity.start(activity, REQUEST_VALIDATE_FRIEND, userId, isFromIDCard);
	}

	/**
	 * When the arguments carry clazzData, the intent is tagged as coming from a course chat. The
	 * result resets the adapter's user-info flag.
	 */
	public void openLoginInfo(String uid, String puid) {
		Intent intent = new Intent(activity, LoginInfoActivity.class);
		intent.putExtra("uid", uid);
		intent.putExtra("puid", puid);
		ChatCourseInfo courseInfo = (ChatCourseInfo) getArguments().getParcelable("clazzData");
		if (courseInfo != null) {
			intent.putExtra(IntentExtras.KEY_FROM_TYPE, IntentExtras.FROM_COURSE_CHAT);
			intent.putExtra("clazzData", courseInfo);
		}
		startActivityForResult(intent, REQUEST_LOGIN);
	}

	/**
	 * The editor gets the current parentReply and editReply, so callers set them first. Callers
	 * pass inputType 0 from the text field, 1 from the image button and 3 from the smilies button.
	 * overridePendingTransition(0, 0) turns off the transition animation.
	 */
	private void openReplyEditor(int inputType, boolean replyBody) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("replyBody", replyBody);
		bundle.putParcelable("topic", topic);
		bundle.putParcelable("parentReply", parentReply);
		bundle.putParcelable("editReply", editReply);
		bundle.putParcelable("group", group);
		bundle.putInt("resultImageWidth", resultImageWidth);
		bundle.putInt("inputType", inputType);
		bundle.putInt("canChooseOriginalImg", 1);
		Intent intent = new Intent(activity, TopicReplyEditorActivity.class);
		intent.putExtra("args", bundle);
		startActivityForResult(intent, REQUEST_REPLY_EDITOR);
		if (getActivity() != null) {
			getActivity().overridePendingTransition(0, 0);
		}
	}

	/**
	 * Answers the given reply; editReply is left as it was.
	 */
	private void replyTo(TopicReply parent) {
		parentReply = parent;
		openReplyEditor(0, false);
	}

	/**
	 * Both branches open the editor the same way. Setting editReply here makes onActivityResult
	 * update this reply instead of adding one.
	 */
	private void startEditReply(TopicReply reply, TopicReply parent) {
		editReply = reply;
		parentReply = parent;
		List<TopicImage> imgData = reply.getImg_data();
		if (imgData != null && imgData.size() > 0) {
			openReplyEditor(0, false);
		} else {
			openReplyEditor(0, false);
		}
	}

	/**
	 * Builds the group-card header. The join button is hidden once joined (status 1), the member
	 * count is hidden above 100000, and the logo or the photo list becomes the avatar.
	 */
	private View createNotJoinHeader() {
		View headView = LayoutInflater.from(activity).inflate(R.layout.layout_topicbody_notjoin_head,null);
		GroupAvatar avatar=(GroupAvatar) headView.findViewById(R.id.gaHeader);
		avatar.setAvatarStyle(4);

		TextView groupName = (TextView) headView.findViewById(R.id.tvGroupName);
		TextView btnJoin = (TextView) headView.findViewById(R.id.tvJoinGroup);
		TextView memberCount =  (TextView) headView.findViewById(R.id.tvGroupMemeberCount);
		TextView topicCount =  (TextView) headView.findViewById(R.id.tvGroupTopicCount);
		if (group.getStatus_join()==1) {
			btnJoin.setVisibility(View.GONE);
			headView.setOnClickListener(new GroupInfoClickListener(this));
		}

		if (group.getLogo_img() != null) {
			avatar.setImage(group.getLogo_img().getLitimg());
		} else {
			avatar.setImage(group.getPhotoList());
		}
		avatar.setBackgroundColor(Color.parseColor("#f5f5f5"));
		avatar.setOnClickListener(new OpenGroupClickListener(this));

		groupName.setText(group.getName());
		groupName.setOnClickListener(new GroupInfoClickListener(this));

		if (group.getMem_count()>100000){
			memberCount.setVisibility(View.GONE);
		}else{
			memberCount.setText("成员:" + group.getMem_count());
			memberCount.setVisibility(View.VISIBLE);
		}

		topicCount.setText("话题:" + group.getTopic_Count());
		btnJoin.setOnClickListener(new TopicRefreshClickListener(this));
		return headView;
	}

	/**
	 * Only course source types change the title: it turns grey except for the course-class type.
	 */
	private void setupSourceTitle() {
		if (sourceType != IntentExtras.SOURCE_TYPE_COURSE && sourceType != IntentExtras.SOURCE_TYPE_COURSE_CLASS
				&& sourceType != IntentExtras.SOURCE_TYPE_COURSE_GROUP) {
			return;
		}
		if (group != null && !StringUtils3.isEmpty(group.getName())) {
			if (sourceType != IntentExtras.SOURCE_TYPE_COURSE_CLASS) {
				titleView.setTextColor(0xFF999999);
			}
			setGroupTitle(group.getName());
			titleView.setCompoundDrawablePadding(DisplayUtils.dpToPx(activity, 2.0F));
		}
	}

	private boolean isNotJoined() {
		return group.getStatus_join() != 1;
	}

	/**
	 * Shows the join flow only for groups not yet joined; 15 is passed to the helper as it stands.
	 */
	private void showJoinGroupDialog() {
		if (group.getStatus_join() != 1) {
			GroupJoinHelper joinHelper = GroupJoinHelper.create(activity, group, mLoaderManager, 15);
			joinHelper.setCallback(new GroupJoinCallback2(this));
			joinHelper.show(container, new GroupApplyCallback2(this));
		}
	}

	/**
	 * Leaves the reply-link mode: from becomes 0, so later pages use the page-number path in
	 * loadReplyPage, and the cursor, target and list are cleared. No request is made here; the
	 * load-all views are hidden.
	 */
	private void resetState() {
		from = 0;
		replyPage = 1;
		replyCursor = 0;
		replyId = 0;

		replies.clear();

		listAdapter.notifyDataSetChanged();
		footerView.setLoadMoreEnable(true);
		footerView.resetFooter();

		topicBodyView.setReplyOrderEnable(true);

		loadAllLayout.setVisibility(View.GONE);
		topicBodyView.setLoadAllVisibility(View.GONE);
	}

	/**
	 * Skipped when the group id is missing or "0". Without a draft, the hint is the default
	 * comment text. With a draft, it shows the draft text with smileys, or "reply to" plus the
	 * parent author when the draft text is empty.
	 */
	private void refreshReplyHintFromCache() {
		if (group != null && group.getId() != null && !group.getId().equals("0")) {
			TopicReplyCache cache = replyCacheManager.getByTopicId(String.valueOf(topic.getId()));
			if (cache == null) {
				replyEditText.setHint(getString(R.string.topiclist_code_Comments));
				imageCountView.setVisibility(View.GONE);
				imageCountView.setText("");
			} else {
				// Restores the draft's parent reply only for this topic and a positive parent id;
				// otherwise parentReply stays as it was.
				if (cache.getTopicId() == topic.getId() && cache.getParentId() > 0) {
					parentReply = new TopicReply();
					parentReply.setId(cache.getParentId());
					parentReply.setCreater_name(cache.getParentName());
				}
				String content = cache.getContent();
				if (parentReply == null) {
					if (!StringUtils3.isBlank(content)) {
						Spannable smiledText = SmileUtils.getSmiledText(getActivity(), content);
						replyEditText.setHint(smiledText);
					} else {
						replyEditText.setHint(getString(R.string.topiclist_code_Comments));
					}
				} else if (!StringUtils3.isBlank(content)) {
					Spannable smiledText = SmileUtils.getSmiledText(getActivity(), content);
					replyEditText.setHint(smiledText);
				} else {
					replyEditText.setHint(getString(R.string.topiclist_code_Reply) + parentReply.getCreater_name());
				}
				// 统计草稿中的有效图片数
				String images = cache.getImages();
				// Counts the non-blank entries of the JSON string list; for example, ["a", "",
				// "b"] gives 2. A parse error leaves the count at 0.
				int imageCount = 0;
				if (!StringUtils3.isBlank(images)) {
					try {
						Gson gson = GsonHelper.getGson();
						Type type = new StringListTask(this).getType();
						List list = (List) (!(gson instanceof Gson) ? gson.fromJson(images, type)
								: NBSGsonInstrumentation.fromJson(gson, images, type));
						if (list != null && !list.isEmpty()) {
							Iterator iterator = list.iterator();
							while (iterator.hasNext()) {
								if (StringUtils3.isBlank((String) iterator.next())) {
									continue;
								}
								imageCount++;
							}
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				if (imageCount > 0) {
					imageCountView.setText("" + imageCount);
					imageCountView.setVisibility(View.VISIBLE);
				} else {
					imageCountView.setVisibility(View.GONE);
					imageCountView.setText("");
				}
			}
		}
	}

	/**
	 * Uses the circle URL when circleId was passed, and the group URL otherwise.
	 * GroupInfoCallbacks stores the group and then loads the body. The reload view's click is
	 * cleared while loading.
	 */
	private void loadGroupInfo() {
		mLoaderManager.destroyLoader(LOADER_GROUP_INFO);
		reloadView.setVisibility(View.GONE);
		reloadView.setOnClickListener(null);
		loadingView.setVisibility(View.VISIBLE);
		Bundle args = new Bundle();
		args.putString("url", StringUtils3.isEmpty(circleId)
				? ReaderUrls.groupInfoUrl(group.getId(), group.getBbsid(),
						AccountManager.getInstance().getCurrentAccount().getPuid(), 256)
				: ReaderUrls.circleInfoUrl(AccountManager.getInstance().getCurrentAccount().getUid(), 256, circleId));
		mLoaderManager.initLoader(LOADER_GROUP_INFO, args, new GroupInfoCallbacks());
	}

	/**
	 * Jump-path reply load: sends lastValue with the topic uuid and the image width, and
	 * ReplyPageCallback handles the response. This call does not go through the LoaderManager.
	 */
	private void loadRepliesByLastValue() {
		Map<String, String> params = new HashMap<>();
		params.put("lastValue", lastValue);
		ClientBuilderFactory.createClientBuilder().baseUrl("https://groups.example/").create(GroupApi.class)
				.getReplys2(AccountManager.getInstance().getCurrentAccount().getPuid(), topic.getUuid(),
						resultImageWidth, params)
				.enqueue(new ReplyPageCallback(this));
	}

	/**
	 * Asks where replyId sits. ReplyPositionCallbacks keeps the cursor, total and root id, then
	 * loads group info.
	 */
	private void loadReplyPosition() {
		mLoaderManager.destroyLoader(LOADER_REPLY_POSITION);
		reloadView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		String url = ReaderUrls.replyPositionUrl(AccountManager.getInstance().getCurrentAccount().getUid(), replyId);
		Bundle args = new Bundle();
		args.putString("url", url);
		mLoaderManager.initLoader(LOADER_REPLY_POSITION, args, new ReplyPositionCallbacks());
	}

	/** The reload view was tapped: the topic body is asked for again. */
	public static void refreshResource(TopicBodyFragment fragment) {
		fragment.reloadView.setVisibility(View.GONE);
		fragment.loadTopicBodyData();
	}

	/**
	 * maxImageWidth is the screen width minus 24 dp and is also passed to the topic editor. A
	 * textual topic id, when given, selects the other URL. The full-screen spinner is skipped
	 * during pull-to-refresh, which has its own indicator.
	 */
	private void loadTopicBodyData() {
		mLoaderManager.destroyLoader(LOADER_TOPIC_BODY);
		maxImageWidth = DisplayUtils.getScreenWidth(activity) - DisplayUtils.dpToPx(activity, 24.0F);
		String url = StringUtils3.isEmpty(topicIdText)
				? ReaderUrls.topicBodyUrl(String.valueOf(topic.getId()), topic.getUuid(),
						AccountManager.getInstance().getCurrentAccount().getPuid(), maxImageWidth)
				: ReaderUrls.topicBodyByTextIdUrl(AccountManager.getInstance().getCurrentAccount().getPuid(),
						maxImageWidth, topicIdText);
		Bundle args = new Bundle();
		args.putString("url", url);
		reloadView.setVisibility(View.GONE);
		reloadView.setOnClickListener(null);
		if (!isRefreshing) {
			loadingView.setVisibility(View.VISIBLE);
		}
		mLoaderManager.initLoader(LOADER_TOPIC_BODY, args, new TopicBodyCallbacks());
	}

	/**
	 * Loads the user's rights for this group and topic. UserAuthCallbacks stores them and
	 * continues with loadGroupInfo.
	 */
	private void loadUserAuth() {
		mLoaderManager.destroyLoader(LOADER_USER_AUTH);
		reloadView.setVisibility(View.GONE);
		reloadView.setOnClickListener(null);
		loadingView.setVisibility(View.VISIBLE);
		Bundle args = new Bundle();
		args.putString("url", ReaderUrls.userAuthUrl(AccountManager.getInstance().getCurrentAccount().getUid(),
				group.getId(), topic.getId()));
		mLoaderManager.initLoader(LOADER_USER_AUTH, args, new UserAuthCallbacks());
	}

	/**
	 * Opens the web page of the loaded topic; nothing happens before the body has loaded.
	 */
	private void openTopicWebPage() {
		TopicBody body = topicBody;
		if (body == null) {
			return;
		}
		String url = ReaderUrls.topicWebUrl(body.getId());
		WebViewerParams params = new WebViewerParams();
		params.setUrl(url);
		params.setUseClientTool(2);
		Intent intent = new Intent(activity, WebAppViewerActivity.class);
		intent.putExtra("webViewerParams", params);
		startActivity(intent);
	}

	/**
	 * Listens for connectivity changes; onDestroy unregisters the receiver when it was created.
	 */
	private void registerNetworkReceiver() {
		networkReceiver = new NetWorkChangeReceiver();
		networkReceiver.setListener(new NetworkChangeListener(this));
		IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		activity.registerReceiver(networkReceiver, filter);
	}

	private void updatePraiseIcon() {
		TopicBody body = topicBody;
		if (body == null) {
			return;
		}
		if (body.getIsPraise() == 0) {
			praiseButton.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.group_unpraise), null, null, null);
		} else {
			praiseButton.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.group_praised), null, null, null);
		}
	}

	/**
	 * Passes the number of loaded top-level replies, not the server's reply_count, and the size of
	 * the praise-user list. Empty or missing lists give 0.
	 */
	private void updateCounts() {
		int replyCount = replies != null && !replies.isEmpty() ? replies.size() : 0;
		int praiseCount = topicBody != null && topicBody.getPraise_users() != null
				&& !topicBody.getPraise_users().isEmpty() ? topicBody.getPraise_users().size() : 0;
		topicBodyView.setPraiseAndReplyCount(praiseCount, replyCount);
	}

	/**
	 * During pull-to-refresh the existing header is rebound; otherwise a new header view is built.
	 * In both cases replies becomes a new empty list with a new adapter, so loaded replies are
	 * dropped and pages must be reloaded. Missing user auth gives an empty OperationAuth.
	 */
	private void bindTopicBody() {
		topic.setTitle(topicBody.getTitle());
		topic.setTopicBody(topicBody);
		setGroupTitle(group.getName());
		OperationAuth auth = null;
		if (isRefreshing) {
			if (topicBodyView != null) {
				topicBodyView.bindTopic(topic, keyword, group, showFrom, rewardInfo, folder, attachmentUploader, from);
			}
		} else {
			topicBodyView = new ViewTopicBody(activity);
			topicBodyView.setIsSuperMan(isSuperMan);
			topicBodyView.setReplyOrder(replyOrderSetting.getOrders());
			topicBodyView.setTopicBodyListener(new TopicBodyActionListener());
			topicBodyView.bindTopic(topic, keyword, group, showFrom, rewardInfo, folder, attachmentUploader, from);
			topicBodyView.refreshView();
			updateCounts();
			if (from == SOURCE_SEARCH) {
				topicBodyView.enterSearchMode();
			}
		}
		updatePraiseIcon();
		replies = new ArrayList<>();
		if (topic.getUserAuth() != null) {
			auth = topic.getUserAuth().getOperationAuth();
		}
		OperationAuth operationAuth = auth == null ? new OperationAuth() : auth;
		replyAdapter = new TopicReplyAdapter(activity, replies, topReplies, operationAuth);
		replyAdapter.setSuperMan(isSuperMan);
		replyAdapter.setKeyword(keyword);
		replyAdapter.setHighlightReplyId(replyId);
		replyAdapter.setTopic(topic);
		replyAdapter.setDiscussMode(RequestSender.getInstance().getMode() == 1);
		replyAdapter.setReplyActionListener(this);
		listAdapter = new HeaderViewAdapter(replyAdapter);
		if (hasFrom() && !isFrom8() && isNotJoined()) {
			group.getDeptId();
		}
		listAdapter.addHeaderView(topicBodyView);
		listView.setAdapter(listAdapter);
		replyAdapter.setTopicOperationListener(topicOperationListener);
		// Posts DelayedHideRunnable except in search mode.
		if (from != SOURCE_SEARCH) {
			handler.post(new DelayedHideRunnable(this));
		}
		// A new layout listener is added on every bind.
		toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ToolbarLayoutListener(this));
	}

	/**
	 * Offers three choices with orders 0, 1 and 2; the current order is preselected.
	 */
	private void showOrderMenuPopup() {
		TopicOrderPopup popup = new TopicOrderPopup();
		popup.setSelectedOrder(replyOrderSetting.getOrders());
		popup.addItem(new OrderSortListener(this)).setOrder(0)
				.setTextColor(getResources().getColor(com.fanzhou.R.color.color_333333))
				.setSelectedTextColor(getResources().getColor(R.color.elnoren_blue));
		popup.addItem(new OrderInvertOption(this)).setOrder(1)
				.setTextColor(getResources().getColor(com.fanzhou.R.color.color_333333))
				.setSelectedTextColor(getResources().getColor(R.color.elnoren_blue));
		popup.addItem(new LikeOrderOption(this)).setOrder(2)
				.setTextColor(getResources().getColor(com.fanzhou.R.color.color_333333))
				.setSelectedTextColor(getResources().getColor(R.color.elnoren_blue));
		popup.show(activity, bottomBar);
	}

	/**
	 * Re-enables load-more and the order control, for example after setKeyword cleared the list.
	 */
	private void resetLoadMoreFooterState() {
		footerView.setLoadMoreEnable(true);
		footerView.resetFooter();
		topicBodyView.setReplyOrderEnable(true);
	}

	/**
	 * Acts only when the list is not already at the top and has items. From far down (last visible
	 * row past 6), the adapter is set again and the list jumps to row 6. ScrollToTopRunnable2 then
	 * runs 20 ms later, keeping the final scroll short.
	 */
	private void scrollToTop() {
		ListView list = this.listView;
		if (list != null) {
			int firstVisiblePosition = list.getFirstVisiblePosition();
			int lastVisiblePosition = listView.getLastVisiblePosition();
			if (firstVisiblePosition != 0 && listAdapter.getCount() != 0) {
				isScrollToTop = true;
				// 距离较远时先跳到附近再平滑滚动
				if (lastVisiblePosition > 6) {
					listView.setAdapter(listAdapter);
					listView.setSelection(6);
				}
				listView.postDelayed(new ScrollToTopRunnable2(this), 20L);
				if (toTopButton.getVisibility() == View.VISIBLE) {
					toTopButton.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Two paths. FROM_3 loads by lastValue through loadRepliesByLastValue; all other entries load
	 * by page number through LOADER_REPLIES.
	 */
	private void loadReplyPage(boolean clear) {
		resultImageWidth = DisplayUtils.getScreenWidth(activity) - DisplayUtils.dpToPx(activity, 70.0F);
		mLoaderManager.destroyLoader(LOADER_REPLIES);
		if (from == FROM_3) {
			// Shows load-all when the target is not the first reply and there are more than 5
			// replies.
			if (replyCursor != 1 && replyAllCount > 5) {
				topicBodyView.setLoadAllVisibility(View.VISIBLE);
			}
			// lastValue is one below the root id, or one below replyId when the root is -1. For
			// example, replyId 501 with root -1 gives "500".
			if (replyRootId == -1L) {
				lastValue = String.valueOf("" + (replyId - 1));
			} else {
				lastValue = String.valueOf("" + (replyRootId - 1L));
			}
			if (replyAllCount <= 5) {
				lastValue = "";
			}
			loadRepliesByLastValue();
		} else {
			// clear restarts from page 1 with an empty list.
			if (clear) {
				replies.clear();
				replyPage = 1;
			}
			int offset = computeLoadOffset();
			// Skips whole pages to reach the cursor; for example, offset 40 adds 2 pages.
			// ReplyPageCallbacks resets replyCursor to 0, so the skip applies to the first load
			// only.
			int skipPages = offset > 0 ? offset / 20 : 0;
			replyPage += skipPages;
			int page = replyPage;
			int mode = RequestSender.getInstance().getMode();
			// For discuss topics in sender mode 1, the page is capped at replyPageLimit, so
			// polling past the end requests the last page again.
			if (isDiscussTopic() && mode == 1) {
				if (replyPage > replyPageLimit) {
					page = replyPageLimit;
				}
			}
			String url = ReaderUrls.replyListUrl(topic.getId(), AccountManager.getInstance().getCurrentAccount().getUid(),
					page, 20, replyOrderSetting.getOrders(), resultImageWidth, keyword, FolderKeys.selectKey(classItem, 2));
			Bundle args = new Bundle();
			args.putString("url", url);
			mLoaderManager.initLoader(LOADER_REPLIES, args, new ReplyPageCallbacks(page));
		}
	}

	/**
	 * 根据定位到的回复位置计算加载数据的偏移量
	 */
	private int computeLoadOffset() {
		// Order 0 counts from the oldest end. Cursor 45 gives (45 - 1) / 20 * 20 = 40, so two
		// pages are skipped; a cursor of 0 or 1 gives 0.
		if (replyOrderSetting.getOrders() == 0) {
			int cursor = replyCursor;
			if (cursor - 1 <= 0) {
				return 0;
			}
			cursor--;
			return cursor / 20 * 20;
		}
		int cursor = replyCursor;
		int total = replyAllCount;
		if (cursor <= 0 || cursor + 1 > total) {
			return 0;
		}
		// Counted from the newest end: with 100 replies and cursor 30, (100-30+1)/20*20 = 60, so
		// three whole pages of 20 are skipped. Returns 0 when there is no cursor or it is past the
		// total.
		return (total - cursor + 1) / 20 * 20;
	}

	/**
	 * Needs topicBody. True only for a uuid ending in _topicDiscuss.
	 */
	private boolean isDiscussTopic() {
		String uuid = topicBody.getUuid();
		if (StringUtils3.isEmpty(uuid)) {
			return false;
		}
		return uuid.endsWith("_topicDiscuss");
	}

	/**
	 * Also needs topicBody. Requires dept id 10000 and a uuid containing _topicDiscuss; a null
	 * group gives false.
	 */
	public boolean isDiscussGroupTopic(Group group) {
		if (group == null) {
			return false;
		}
		return group.getDeptId() == 10000 && !StringUtils3.isEmpty(topicBody.getUuid())
				&& topicBody.getUuid().contains("_topicDiscuss");
	}

	/**
	 * Wires the screen-cast controls for this topic. The word-cloud button uses setShowWord in
	 * sender mode 1 and showWordButton otherwise. For discuss-group topics where getAddMem is not
	 * 1, the reply editor opens at once. Any exception is only printed.
	 */
	private void setupScreenCast(String uuid, long topicId) {
		try {
			RequestSender sender = RequestSender.getInstance();
			screenCastController.setOnOptionListener(new ScreenCastListener(this, sender, uuid, topicId));
			screenCastController.setOnWordCloudListener(new ScreenCastListener2(this, sender));
			if (sender.getMode() == 1) {
				screenCastController.setShowWord(isDiscussGroupTopic(group));
			} else {
				screenCastController.showWordButton(isDiscussGroupTopic(group));
			}
			if (isDiscussGroupTopic(group) && group.getGroupAuth() != null && group.getGroupAuth().getAddMem() != 1) {
				openReplyEditor(0, false);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * start sends the screen-cast URL through sendJsonWebviewUrl, otherwise through
	 * sendTypeWithUrl; both use type 2. Nothing is sent before the body has loaded.
	 */
	private void switchScreenCast(boolean start) {
		TopicBody body = topicBody;
		if (body == null) {
			return;
		}
		String url = ReaderUrls.screenCastUrl(body.getId());
		RequestSender sender = RequestSender.getInstance();
		if (start) {
			sender.sendJsonWebviewUrl(getContext(), url, 2);
		} else {
			sender.sendTypeWithUrl(getContext(), 2, url);
		}
	}

	/**
	 * Matches by id and returns the instance held in replies, which can be a different object from
	 * the argument.
	 */
	private TopicReply findReply(TopicReply reply) {
		for (int i = 0; i < replies.size(); i++) {
			TopicReply item = replies.get(i);
			if (item.getId() == reply.getId()) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Matches by id and returns the instance held in topReplies, which can be a different object
	 * from the argument.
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
	 * Fast taps are dropped. An isPraise of 0 praises and anything else cancels;
	 * ReplyPraiseCallbacks flips the reply's state and count on success.
	 */
	private void praiseReply(TopicReply reply) {
		if (CommonUtils.isFastClick()) {
			return;
		}
		mLoaderManager.destroyLoader(LOADER_PRAISE_REPLY);
		String url = reply.getIsPraise() == 0
				? ReaderUrls.praiseReplyUrl(AccountManager.getInstance().getCurrentAccount().getPuid(), reply.getId())
				: ReaderUrls.cancelPraiseReplyUrl(AccountManager.getInstance().getCurrentAccount().getPuid(), reply.getId());
		Bundle args = new Bundle();
		args.putString("url", url);
		mLoaderManager.initLoader(LOADER_PRAISE_REPLY, args, new ReplyPraiseCallbacks(reply));
	}

	/**
	 * Hands each reply's attachments to attachmentUploader.collectLiveIds; a null list is ignored.
	 */
	private void uploadReplyAttachments(List<TopicReply> list) {
		if (list != null) {
			for (TopicReply reply : list) {
				attachmentUploader.collectLiveIds(reply.getAttachment());
			}
		}
	}

	/**
	 * Same as uploadReplyAttachments for the topic's own attachments.
	 */
	private void uploadTopicAttachments(Topic topic) {
		if (topic != null) {
			attachmentUploader.collectLiveIds(topic.getAttachment());
		}
	}

	/**
	 * Sorts in place with ReplyOrderComparator; null or empty lists are left alone.
	 */
	private void sortReplies(List<TopicReply> list) {
		if (list != null && !list.isEmpty()) {
			Collections.sort(list, new ReplyOrderComparator(this));
		}
	}

	// 把新回复挂到被回复的一级回复下面
	private void appendSubReply(TopicReply reply, List<TopicReply> list) {
		// Needs parentReply to be non-null. Finds the first row whose own id, or one of whose
		// sub-replies' ids, equals the parent's id, and appends the reply to that row's
		// sub-replies. When the parent was a sub-reply, the new reply also records the parent's
		// author as its reply-to target. No match leaves the list unchanged.
		for (TopicReply item : list) {
			List<TopicReply> subReplies = item.getSecond_data();
			TopicReply target = item;
			if (item.getId() != parentReply.getId() && subReplies != null) {
				for (TopicReply sub : subReplies) {
					if (sub.getId() == parentReply.getId()) {
						target = sub;
						break;
					}
				}
			}
			if (target.getId() != parentReply.getId()) {
				continue;
			}
			if (!target.equals(item)) {
				TopicReply replyTo = new TopicReply();
				replyTo.setReplyToUid(parentReply.getCreater_id());
				replyTo.setReplyToName(parentReply.getCreater_name());
				replyTo.setReplyToPuid(parentReply.getCreaterPuid());
				reply.setReplyTo(replyTo);
			}
			if (item.getSecond_data() == null) {
				item.setSecond_data(new ArrayList<>());
			}
			item.getSecond_data().add(reply);
			break;
		}
	}

	/**
	 * Copies the loaded body's fields into topic, so screens that receive topic see current
	 * counts, rights and uuid.
	 */
	private void copyBodyToTopic(TopicBody topicBody, Topic topic) {
		topic.setTopicBody(topicBody);
		topic.setChoice(topicBody.getChoice());
		topic.setContent(topicBody.getText_content());
		topic.setContent_imgs(topicBody.getImg_data());
		topic.setCreaterId(topicBody.getCreaterId());
		topic.setCreaterName(topicBody.getCreaterName());
		topic.setCreate_time(topicBody.getCreate_time());
		topic.setId(topicBody.getId());
		topic.setIsPraise(topicBody.getIsPraise());
		topic.setPhoto(topicBody.getPhoto());
		topic.setPraise_count(topicBody.getPraise_count());
		topic.setReply_count(topicBody.getReply_count());
		topic.setTitle(topicBody.getTitle());
		topic.setTop(topicBody.getTop());
		topic.setCreaterFacility(topicBody.getCreaterFacility());
		topic.setIsRepost(topicBody.getIsRepost());
		topic.setType(topicBody.getType());
		topic.setAttachment(topicBody.getAttachment());
		topic.setReadPersonCount(topicBody.getReadPersonCount());
		topic.setShareUrl(topicBody.getShareUrl());
		topic.setUserAuth(topicBody.getUserAuth());
		topic.setScore(topicBody.getScore());
		topic.setUuid(topicBody.getUuid());
	}

	/**
	 * Asks for confirmation before ending the mission; ConfirmDialogClickListener2 handles the
	 * positive button.
	 */
	private void showEndMissionDialog() {
		CustomDialog dialog = new CustomDialog(getActivity());
		dialog.setMessage("确认结束此活动？")
				.setPositiveButton(R.string.end_mission, new ConfirmDialogClickListener2(this))
				.setNegativeButton(com.fanzhou.R.string.dialog_cancel_button, null);
		dialog.show();
	}

	/**
	 * The mission loaders pass their URL under apiUrl to DataLoader, and ActivityLoaderCallbacks
	 * routes the result by id. Any exception while building the request is only printed.
	 */
	private void loadMissionResult() {
		try {
			mLoaderManager.destroyLoader(LOADER_ACTIVITY);
			loadingView2.setVisibility(View.VISIBLE);
			String url = ApiUrls.endActiveUrl(activeId.longValue(), classId, courseId);
			Bundle args = new Bundle();
			args.putString("apiUrl", url);
			mLoaderManager.initLoader(LOADER_ACTIVITY, args,new ActivityLoaderCallbacks());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Same pattern as loadMissionResult, with the restart URL and LOADER_ACTIVITY_2.
	 */
	private void reissueMission() {
		try {
			mLoaderManager.destroyLoader(LOADER_ACTIVITY_2);
			loadingView2.setVisibility(View.VISIBLE);
			String url = ApiUrls.restartActiveUrl(activeId.longValue());
			Bundle args = new Bundle();
			args.putString("apiUrl", url);
			mLoaderManager.initLoader(LOADER_ACTIVITY_2, args, new ActivityLoaderCallbacks());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Status 1 moves the mission to status 2, posts MissionStatusEvent and turns the right button
	 * into the reissue button. handleReissueResult does the reverse, back to status 1.
	 */
	private void handleEndMissionResult(com.fanzhou.loader.Result result) {
		if (result.getStatus() == 1) {
			missionStatus = 2;
			EventBus.getDefault().post(new MissionStatusEvent(missionStatus));
			updateCollectButton();
		} else {
			ToastUtils2.showMessage(getContext(), result.getMessage());
		}
	}

	private void handleReissueResult(com.fanzhou.loader.Result result) {
		if (result.getStatus() == 1) {
			missionStatus = 1;
			EventBus.getDefault().post(new MissionStatusEvent(missionStatus));
			updateCollectButton();
		} else {
			ToastUtils2.showMessage(getContext(), result.getMessage());
		}
	}

	/**
	 * Score popup for the topic with type 1 (replies use 2). With no score, -1.0 is passed as the
	 * current score; a score range adds its max and min.
	 */
	private void showScoreDialog() {
		ScoreSubmitter scoreSubmitter = new ScoreSubmitter();
		scoreSubmitter.setListener(new ScoreSubmitListener(this));
		ScoreItem currentScoreItem=topic.getScore();
		if (currentScoreItem==null) {
			scoreSubmitter.showPopup(activity, titleView, "" + topic.getId(),
					AccountManager.getInstance().getCurrentAccount().getPuid(), 1, -1.0);
		}else{
			ScoreItem.ScoreRange scoreRange=currentScoreItem.getScoreRange();
			double myScore = topic.getScore().getMy_score();
			if (scoreRange!=null) {
				scoreSubmitter.showPopupWithOffset(activity, titleView, "" + topic.getId(),
						AccountManager.getInstance().getCurrentAccount().getPuid(), 1, myScore,
						scoreRange.getMaxscore(), scoreRange.getMinscore());
			}else{
				scoreSubmitter.showPopup(activity, titleView, "" + topic.getId(),
						AccountManager.getInstance().getCurrentAccount().getPuid(), 1, myScore);
			}
		}
	}

	/**
	 * Same as showScoreDialog, for a reply with type 2; position is not read.
	 */
	private void showReplyScoreDialog(TopicReply reply, int position) {
		ScoreSubmitter scoreSubmitter = new ScoreSubmitter();
		scoreSubmitter.setListener(new ScoreSubmitCallback(this, reply));
		ScoreItem score = reply.getScore();
		if (score != null) {
			double myScore = score.getMy_score();
			ScoreItem.ScoreRange scoreRange = score.getScoreRange();
			if (scoreRange != null) {
				scoreSubmitter.showPopupWithOffset(activity, titleView, "" + reply.getId(),
						AccountManager.getInstance().getCurrentAccount().getPuid(), 2, myScore,
						scoreRange.getMaxscore(), scoreRange.getMinscore());
			} else {
				scoreSubmitter.showPopup(activity, titleView, "" + reply.getId(),
						AccountManager.getInstance().getCurrentAccount().getPuid(), 2, myScore);
			}
		} else {
			scoreSubmitter.showPopup(activity, titleView, "" + reply.getId(),
					AccountManager.getInstance().getCurrentAccount().getPuid(), 2, -1.0);
		}
	}

	/**
	 * Sets the search keyword and resets paging to page 1, with an empty list and a spinner; the
	 * next page load sends the keyword.
	 */
	public void setKeyword(String s) {
		keyword = s;
		replyPage = 1;
		if (replyAdapter != null) {
			replyAdapter.setKeyword(keyword);
		}
		replies.clear();
		loadingView2.setVisibility(View.VISIBLE);
		resetLoadMoreFooterState();
	}

	public void openLiveCreator(String json) {
		openLiveParams(json, false);
	}

	/**
	 * Parses LiveParams from the JSON and opens the user of its puid; isLive is not read.
	 */
	public void openLiveParams(String json, boolean isLive){
		Gson gson = GsonHelper.getGson();
		openLoginInfoByUid(((!(gson instanceof Gson) ? gson.fromJson(json, LiveParams.class)
				: NBSGsonInstrumentation.fromJson(gson, json, LiveParams.class))).getPuid());
	}

	/**
	 * Opens the user page through ContactCache, with the puid converted to a string.
	 */
	public void openLoginInfoByUid(int puid) {
		if (TextUtils.isEmpty("" + puid)) {
			return;
		}
		ContactCache.getInstance(activity).openUserInfo("" + puid);
	}

	/**
	 * Three forms. FROM_8 shows a fixed title. A group with a dept id shows the plain name with no
	 * click. Otherwise the group tag prefix is shrunk to 13 sp, the name is coloured blue, and
	 * taps go to GroupClickListener. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. An empty name leaves
	 * start equal to end, so plain text is set and no listener is added.
	 */
	public void setGroupTitle(String title) {
		if (title == null) {
			title = "";
		}
		String prefix = "[" + getString(R.string.my_group) + "] ";
		if (isFrom8()) {
			titleView.setText("话题");
		} else if (group != null && group.getDeptId() != 0) {
			titleView.setTextSize(17.0F);
			titleView.setText(title);
			titleView.setOnClickListener(null);
		} else {
			String text = prefix + title;
			titleView.setTextSize(17.0F);
			SpannableString spannable = new SpannableString(text);
			int start = prefix.length();
			int end = text.length();
			if (start >= end) {
				titleView.setText(spannable);
				return;
			}
			spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#0099ff")), start, end, 33);
			spannable.setSpan(new AbsoluteSizeSpan(DisplayUtils.spToPx(activity, 13.0F)), 0, start, 33);
			titleView.setText(spannable);
			titleView.setOnClickListener(new GroupClickListener(this));
		}
	}

	public Topic getTopic() {
		return topic;
	}

	public Intent getResultIntent() {
		return resultIntent;
	}

	/**
	 * Builds a new intent on each call, carrying canRefresh.
	 */
	public Intent getRefreshIntent() {
		Intent intent = new Intent();
		intent.putExtra("canRefresh", canRefresh);
		return intent;
	}

	public ArrayList<TopicFolder> getFolders() {
		return folders;
	}

	public ArrayList<Topic> getUpdatedTopics() {
		return updatedTopics;
	}

	public Intent getDeleteResultIntent() {
		return deleteResultIntent;
	}

	/**
	 * liked is not read; praiseReply decides from the reply's own isPraise.
	 */
	@Override
	public void onReplyLike(TopicReply reply, boolean liked) {
		praiseReply(reply);
	}

	@Override
	public void onPraiseClick(TopicReply reply) {
		praiseReply(reply);
	}

	/** The reply item of a reply's popup: answers it, under the reply it belongs to. */
	@Override
	public void onPopupItemClick(TopicReply reply, TopicReply replyOther) {
		parentReply = replyOther != null ? replyOther : reply;
		openReplyEditor(0, false);
	}

	/**
	 * Toggles the reply's top state: top 1 asks with flag 0, anything else with flag 1. editReply
	 * is set so ReplyTopCallbacks can flip the state and move the reply.
	 */
	@Override
	public void onReplyClick(TopicReply reply) {
		if (CommonUtils.isFastClick()) {
			return;
		}
		mLoaderManager.destroyLoader(LOADER_PRAISE_REPLY);
		loadingView.setVisibility(View.VISIBLE);
		Bundle args = new Bundle();
		if (reply.getTop() == 1) {
			args.putString("url", ReaderUrls.topReplyUrl(AccountManager.getInstance()
							.getCurrentAccount().getUid(), reply.getId(), 0));
		} else {
			args.putString("url", ReaderUrls.topReplyUrl(AccountManager.getInstance()
					.getCurrentAccount().getUid(), reply.getId(), 1));
		}
		editReply = reply;
		mLoaderManager.initLoader(LOADER_PRAISE_REPLY, args,new ReplyTopCallbacks(reply));
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Returns early while finishing. Each request code has its own branch; the topic-editor and
	 * search branches replace topic and topicBody and rebind the header.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (isFinishing()) {
			return;
		}
		if (requestCode == REQUEST_LOGIN) {
			if (replyAdapter != null) {
				replyAdapter.setUserInfoOpening(false);
			}
		} else if (requestCode == 65298) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				Topic newTopic = (Topic) data.getParcelableExtra("topic");
				if (newTopic == null) {
					return;
				}
				topic = newTopic;
				topicBody = newTopic.getTopicBody();
				if (topicBodyView != null) {
					topicBodyView.bindTopic(topic, keyword, group, showFrom, rewardInfo, folder, attachmentUploader, from);
				}
				updateCounts();
				hasChanged = true;
				canRefresh = true;
				TopicManager.getInstance().notifyTopicUpdated(topic);
				EventBus.getDefault().post(new TopicChoice(topic, true));
			}
		} else if (requestCode == REQUEST_REPLY_EDITOR) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				TopicReply newReply = (TopicReply) data.getParcelableExtra("reply");
				if (newReply == null) {
					return;
				}
				// A reply already in the list, matched by id, is ignored.
				for (int i = 0; i < replies.size(); i++) {
					if (replies.get(i).getId() == newReply.getId()) {
						return;
					}
				}
				List<TopicReply> list = new ArrayList<>();
				list.add(newReply);
				uploadReplyAttachments(list);
				// Records the new reply as the topic's last reply. A non-numeric uid throws and
				// only skips this part.
				try {
					LastReply lastReply = new LastReply();
					lastReply.setUid(Integer.parseInt(AccountManager.getInstance().getCurrentAccount().getUid()));
					lastReply.setName(AccountManager.getInstance().getCurrentAccount().getName());
					lastReply.setNick(AccountManager.getInstance().getCurrentAccount().getNick());
					lastReply.setReplyId((int) newReply.getId());
					lastReply.setTime(System.currentTimeMillis());
					lastReply.setContent(newReply.getContentTag());
					topic.setLastReply(lastReply);
					hasChanged = true;
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// New reply. In order 0, a top-level reply is appended only once replyPage has
				// passed replyPageLimit: with limit 3, replyPage 4 appends and replyPage 2 does
				// not. In other orders it goes to the head. Sub-replies attach under the top rows
				// or the ordinary rows, depending on the parent's top flag.
				if (editReply == null) {
					scrollTargetPosition = -1;
					if (parentReply == null) {
						if (replyOrderSetting.getOrders() == 0) {
							// 只有已加载到最后一页时才追加到末尾
							if (replyPage > replyPageLimit) {
								replies.add(newReply);
								scrollTargetPosition = replies.size() - 1;
							}
						} else {
							replies.add(0, newReply);
							scrollTargetPosition = 1;
						}
					} else if (parentReply.getTop() == 1) {
						appendSubReply(newReply, topReplies);
					} else {
						appendSubReply(newReply, replies);
					}
					// Only top-level replies raise the reply count.
					if (parentReply == null) {
						if (topicBody != null) {
							topicBody.setReply_count(topicBody.getReply_count() + 1);
							topic.setReply_count(topicBody.getReply_count());
							topicBodyView.setReplyCount(topicBody.getReply_count());
						}
					}
					listAdapter.notifyDataSetChanged();
					// Scrolls only when a target row was set and the header ends above the bottom
					// bar.
					boolean visible = isReplyAreaVisible();
					if (scrollTargetPosition != -1 && visible) {
						handler.postDelayed(new ListSelectionRunnable(this), 100L);
					}
					parentReply = null;
					if (replies.size() <= 1) {
						footerView.showEnd("");
					}
					// For discuss topics in sender mode 1, a top-reply reload is scheduled.
					int mode = RequestSender.getInstance().getMode();
					if (isDiscussTopic() && mode == 1) {
						scrollHandler.scheduleTick();
					}
					updateCounts();
				} else {
					// Edited reply: the result's text, images, update text and mentions are copied
					// into the object already shown. Attachments are copied only when the result
					// has some.
					editReply.setContent(newReply.getContent());
					editReply.setImg_data(newReply.getImg_data());
					editReply.setUpdateText(newReply.getUpdateText());
					editReply.setAtTo(newReply.getAtTo());
					if (newReply.getAttachment() != null && newReply.getAttachment().size() > 0) {
						editReply.setAttachment(newReply.getAttachment());
					}
					listAdapter.notifyDataSetChanged();
					editReply = null;
					parentReply = null;
				}
				loadUserFlowers();
				EventBus.getDefault().post(new TopicChoice(topic, true));
			} else {
				editReply = null;
				parentReply = null;
			}
			// The topic is announced as updated for every editor result, cancelled ones included.
			TopicManager.getInstance().notifyTopicUpdated(topic);
		} else if (requestCode == REQUEST_VALIDATE_FRIEND && resultCode == Activity.RESULT_OK) {
			listAdapter.notifyDataSetChanged();
			topicBodyView.refreshView();
		} else if (requestCode == REQUEST_FOLDER_LIST && resultCode == Activity.RESULT_OK) {
			// Folders are replaced only when the count differs, which then sets foldersUpdated.
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					extras.getInt("isNeedFush");
					Topic refreshedTopic = (Topic) extras.getParcelable("needFulsh");
					List folderList = extras.getParcelableArrayList("folderList");
					if (folderList != null && (folders == null || folderList.size() != folders.size())) {
						if (folders == null) {
							folders = new ArrayList<>();
						}
						folders.clear();
						folders.addAll(folderList);
						foldersUpdated = true;
					}
					if (refreshedTopic != null) {
						updatedTopics.add(refreshedTopic);
					}
				}
			}
		} else if (requestCode == REQUEST_TOPIC_SEARCH && resultCode == Activity.RESULT_OK && data != null) {
			// Search result: a topic deleted there closes this screen too; an updated one is
			// rebound.
			Bundle bundleExtra = data.getBundleExtra("args");
			if (bundleExtra != null) {
				boolean deleted = bundleExtra.getBoolean("isDeleteTopicOnSearch");
				boolean updated = bundleExtra.getBoolean("isUpdate");
				Topic updatedTopic = (Topic) bundleExtra.getParcelable("topic");
				if (deleted) {
					isTopicDeleted = deleted;
					activity.onBackPressed();
				}
				if (updatedTopic != null && updated) {
					topic = updatedTopic;
					topicBody = updatedTopic.getTopicBody();
					if (topicBodyView != null) {
						topicBodyView.bindTopic(topic, keyword, group, showFrom, rewardInfo, folder, attachmentUploader, from);
					}
				}
			}
		}
	}

	/**
	 * Keeps references used throughout the fragment and registers the change observer, which
	 * onDetach removes. The arguments read here are null-checked in onCreateView.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		mLoaderManager = getLoaderManager();
		handler = new Handler();
		arguments = getArguments();
		inputMethodManager = (InputMethodManager) this.activity.getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inflater = LayoutInflater.from(activity);
		GroupChangeNotifier.getInstance().registerObserver(topicChangeObserver);
		new BitmapFactory.Options().inPreferredConfig = Bitmap.Config.RGB_565;
		attachmentUploader = new LiveStatusManager2(this.activity, updateListener);
	}

	@Override
	public boolean onBackPressed() {
		return super.onBackPressed();
	}

	/**
	 * Returns no view when there is no parent, when logged out (after opening the login page and
	 * finishing), or when arguments or topic are missing. readArguments must come first, since
	 * replyOrderSetting uses replyOrder and initView uses from; loadByFrom comes last because it
	 * needs the views.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		if (parent == null) {
			return null;
		}
		if (AccountManager.getInstance().isLoggedOut()) {
			AccountManager.getInstance().getPassportService().showLoginPage();
			getActivity().finish();
			return null;
		}
		if (arguments == null) {
			Toast.makeText(activity, "获取话题正文失败", Toast.LENGTH_SHORT).show();
			activity.onBackPressed();
			return null;
		}
		readArguments();
		if (topic == null) {
			Toast.makeText(activity, "获取话题正文失败", Toast.LENGTH_SHORT).show();
			activity.onBackPressed();
			return null;
		}
		if (isAdded()) {
			CurrentUserAuth auth = CurrentUserAuthManager.getInstance(getActivity()).getCurrentAuth();
			if (auth != null && auth.getRole() == 1) {
				isSuperMan = true;
			}
		}
		replyOrderSetting = new TopicReplyOrder();
		if (topic != null) {
			replyOrderSetting.setId((int) topic.getId());
		}
		replyOrderSetting.setType(0);
		replyOrderSetting.setOrders(replyOrder);
		replyCacheManager = new TopicReplyCacheDao(activity);
		View view = inflater.inflate(R.layout.fragment_topic_body, parent, false);
		initView(view);
		setupSourceTitle();
		loadByFrom();
		return view;
	}

	/**
	 * Reports the time with flag 0, the counterpart of the flag-1 call made after the body loads.
	 * Pending ticks are cancelled so loadTopReplies does not run after destroy.
	 */
	@Override
	public void onDestroy() {
		if (topicBody != null) {
			RequestSender.getInstance().loadUrlWithTime(getContext(), topicBody.getUuid(), topicBody.getId(), 0);
		}
		scrollHandler.cancelPending();
		super.onDestroy();
		attachmentUploader.release();
		if (networkReceiver != null) {
			activity.unregisterReceiver(networkReceiver);
		}
	}

	/**
	 * Removes the observer registered in onAttach.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		GroupChangeNotifier.getInstance().unregisterObserver(topicChangeObserver);
	}

	/**
	 * EventBus is registered in onResume and unregistered here, so events arrive only while
	 * resumed. The attachmentUploader calls are paired: start3 on pause, stopTracking on resume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
		attachmentUploader.start3();
	}

	/**
	 * Refreshes the draft hint, so a draft saved in the editor shows, and reloads the reward list
	 * when refresh is enabled.
	 */
	@Override
	public void onResume() {
		super.onResume();
		refreshReplyHintFromCache();
		EventBus.getDefault().register(this);
		if (AppConfig.refreshEnabled) {
			loadRewardList();
		}
		attachmentUploader.stopTracking();
	}

	/**
	 * Only the event for this fragment's activity opens the packet.
	 */
	@Subscribe
	public void openRedPacket(RedPacketEvent event) {
		Context context = event.getContext();
		if (context == activity) {
			PacketMessageFactory.openRedPacket(activity, event.getPacketData());
		}
	}

	@Subscribe
	public void openLive(LiveStateEvent event) {}

	@Override
	public boolean canGoBack() {
		return true;
	}

	/**
	 * Opens the topic screen with from 2 through createIntent.
	 */
	public static final void start(Context context, String groupId, String bbsId, String groupName, long topicId) {
		context.startActivity(createIntent(context, groupId, bbsId, groupName, topicId));
	}

	public static final void startMission(Context context, String groupId, String bbsId, String groupName, long topicId,
			String classId, String courseId, long activeId, int missionStatus) {
		context.startActivity(createMissionIntent(context, groupId, bbsId, groupName, topicId, classId, courseId,
				activeId, missionStatus));
	}

	/**
	 * Stores a TopicArgsBean in TopicManager and puts the same group and topic ids in the args
	 * bundle with from 2, under the keys readArguments reads.
	 */
	public static final Intent createIntent(Context context, String groupId, String bbsId, String groupName,
			long topicId) {
		Topic topic = new Topic();
		topic.setId(topicId);
		Group group = new Group();
		group.setId(groupId);
		group.setBbsid(bbsId);
		group.setName(groupName);
		TopicArgsBean bean = new TopicArgsBean(group, topic, 2);
		TopicManager.getInstance().putTopicArgs(context, bean);
		Bundle bundle = new Bundle();
		bundle.putString("groupId", groupId);
		bundle.putString("groupBBSId", bbsId);
		bundle.putString("groupName", groupName);
		bundle.putLong("topicId", topicId);
		bundle.putInt("from", 2);
		Intent intent = new Intent(context, TopicBodyActivity.class);
		intent.putExtra("args", bundle);
		return intent;
	}

	/**
	 * Like createIntent, with from 11 and the class, course, activity and mission-status keys that
	 * readArguments reads for that entry.
	 */
	public static final Intent createMissionIntent(Context context, String groupId, String bbsId, String groupName,
			long topicId, String classId, String courseId, long activeId, int missionStatus) {
		Topic topic = new Topic();
		topic.setId(topicId);
		Group group = new Group();
		group.setId(groupId);
		group.setBbsid(bbsId);
		group.setName(groupName);
		TopicArgsBean bean = new TopicArgsBean(group, topic, 11);
		bean.setClassId(classId);
		bean.setActiveId(activeId);
		bean.setCourseId(courseId);
		bean.setMissionStatus(missionStatus);
		TopicManager.getInstance().putTopicArgs(context, bean);
		Bundle bundle = new Bundle();
		bundle.putString("groupId", groupId);
		bundle.putString("groupBBSId", bbsId);
		bundle.putString("groupName", groupName);
		bundle.putString("classId", classId);
		bundle.putString("courseId", courseId);
		bundle.putLong("activeId", activeId);
		bundle.putInt("missionStatus", missionStatus);
		bundle.putLong("topicId", topicId);
		bundle.putInt("from", 11);
		Intent intent = new Intent(context, TopicBodyActivity.class);
		intent.putExtra("args", bundle);
		return intent;
	}

	/**
	 * Builds the ids from the attachment group and topic, including the uuid, with the caller's
	 * from.
	 */
	public static final Intent createAttIntent(Context context, AttGroup attGroup, AttTopic attTopic, int from) {
		Topic topic = new Topic();
		topic.setId(attTopic.getId());
		topic.setUuid(attTopic.getUuid());
		Group group = new Group();
		group.setId(attGroup.getId());
		group.setBbsid(attGroup.getBbsId());
		group.setName(attGroup.getName());
		TopicArgsBean bean = new TopicArgsBean(group, topic, from);
		TopicManager.getInstance().putTopicArgs(context, bean);
		Bundle bundle = new Bundle();
		bundle.putString("groupId", attGroup.getId());
		bundle.putString("groupBBSId", attGroup.getBbsId());
		bundle.putString("groupName", attGroup.getName());
		bundle.putLong("topicId", attTopic.getId());
		bundle.putString("uuid", attTopic.getUuid());
		bundle.putInt("from", from);
		Intent intent = new Intent(context, TopicBodyActivity.class);
		intent.putExtra("args", bundle);
		return intent;
	}

	/**
	 * Starts with from 2 and replyMode, which opens the editor once the first reply page loads;
	 * only the group id is set.
	 */
	public static final void startForReply(Context context, String groupId, long topicId, boolean replyMode) {
		Topic topic = new Topic();
		topic.setId(topicId);
		Group group = new Group();
		group.setId(groupId);
		TopicArgsBean bean = new TopicArgsBean(group, topic, 2);
		bean.setReplyMode(replyMode);
		TopicManager.getInstance().putTopicArgs(context, bean);
		Bundle bundle = new Bundle();
		bundle.putString("groupId", groupId);
		bundle.putLong("topicId", topicId);
		bundle.putInt("from", 2);
		bundle.putBoolean("replyMode", replyMode);
		Intent intent = new Intent(context, TopicBodyActivity.class);
		intent.putExtra("args", bundle);
		context.startActivity(intent);
	}

	// 讨论话题定时刷新置顶回复
	private class ReplyRefreshHandler extends Handler {
		/**
		 * Ticks every second while a discuss topic is open. pending is set when a tick starts
		 * loadTopReplies and cleared by resetPending when the reply page finishes, so at most one
		 * reload runs; ticks arriving meanwhile just reschedule. handled records that ticks have
		 * started, so startIfIdle starts only one chain. Only cancelPending stops it.
		 */
		public static final int MSG_TICK = 1;
		public boolean handled = false;
		public boolean pending = false;

		private void scheduleTick() {
			sendEmptyMessageDelayed(MSG_TICK, 1000L);
		}

		public boolean isHandling() {
			return handled;
		}

		public void resetPending() {
			pending = false;
		}

		public void cancelPending() {
			removeMessages(MSG_TICK);
		}

		@Override
		public void handleMessage(Message msg) {
			handled = true;
			if (pending) {
				scheduleTick();
				return;
			}
			pending = true;
			loadTopReplies();
			scheduleTick();
		}

		public void startIfIdle() {
			if (isHandling()) {
				return;
			}
			scheduleTick();
		}
	}

	/**
	 * Routes the mission loader results by id after hiding the spinner. A DataLoader is built for
	 * any id, with the status-parsing listener only for the two mission ids.
	 */
	private class ActivityLoaderCallbacks implements LoaderManager.LoaderCallbacks<com.fanzhou.loader.Result> {

		@Override
		public void onLoadFinished(@NonNull Loader<com.fanzhou.loader.Result> loader, com.fanzhou.loader.Result result) {
			mLoaderManager.destroyLoader(loader.getId());
			loadingView2.setVisibility(View.GONE);

			int id = loader.getId();
			if (id == LOADER_ACTIVITY) {
				handleEndMissionResult(result);
			} else if (id == LOADER_ACTIVITY_2) {
				handleReissueResult(result);
			}
		}

		@NonNull
		@Override
		public Loader<com.fanzhou.loader.Result> onCreateLoader(int id, @Nullable Bundle args) {
			DataLoader dataLoader = new DataLoader(getActivity(), args);
			if (id == LOADER_ACTIVITY || id == LOADER_ACTIVITY_2) {
				dataLoader.setOnCompleteListener(new ReplyCompleteListener());
			}
			return dataLoader;
		}

		@Override
		public void onLoaderReset(@NonNull Loader<com.fanzhou.loader.Result> loader) {
		}
	}

	/**
	 * Result of a top toggle. With editReply set, its top flag flips. Taken off top, it leaves
	 * topReplies and the replies reload from page 1; put on top, it goes to the head of topReplies
	 * and leaves replies. The spinner and editReply are cleared on any result.
	 */
	private final class ReplyTopCallbacks implements
			LoaderManager.LoaderCallbacks<TData<NoticeReplyTopResult>> {
		public TopicReply reply;

		public ReplyTopCallbacks(TopicReply reply) {
			this.reply = reply;
		}

		@Override
		public void onLoadFinished(Loader<TData<NoticeReplyTopResult>> loader,
				TData<NoticeReplyTopResult> result) {
			mLoaderManager.destroyLoader(LOADER_PRAISE_REPLY);
			if (result.getResult() == 1) {
				if (editReply == null) {
					loadTopReplies();
				}else{
					editReply.setTop(1-editReply.getTop());
					if (editReply.getTop()==0) {
						TopicReply topReply = findTopReply(editReply);
						if (topReply != null) {
							topReplies.remove(topReply);
						}
						loadReplyPage(true);
					}else{
						topReplies.add(0,editReply);
						TopicReply normalReply = findReply(editReply);
						if (normalReply != null) {
							replies.remove(normalReply);
						}
					}
					uploadReplyAttachments(topReplies);
					listAdapter.notifyDataSetChanged();
				}
			}else{
				ToastUtils2.showToast(activity, result.getErrorMsg());
			}
			loadingView.setVisibility(View.GONE);
			editReply = null;
		}

		@Override
		public Loader<TData<NoticeReplyTopResult>> onCreateLoader(int id,
				Bundle args) {
			Loader<TData<NoticeReplyTopResult>> loader = null;
			if (id == LOADER_PRAISE_REPLY) {
				loader = new DepDataLoader<NoticeReplyTopResult>(activity, args,
						NoticeReplyTopResult.class, false);
			}
			return loader;
		}

		@Override
		public void onLoaderReset(Loader<TData<NoticeReplyTopResult>> loader) {

		}
	}

	/**
	 * Called by attachmentUploader when live statuses change; it rebinds the header and redraws
	 * the rows.
	 */
	class TopicUpdateListener implements LiveStatusManager2.LiveStatusListener {
		@Override
		public void onUpdate() {
			if (topicBodyView != null) {
				topicBodyView.bindTopic(topic, keyword, group, showFrom, rewardInfo, folder, attachmentUploader, from);
			}
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * On success, flips isPraise and moves praiseCount by one; on failure nothing changes. Either
	 * way, loadingView2 is hidden.
	 */
	private final class ReplyPraiseCallbacks implements
			LoaderManager.LoaderCallbacks<TData<PraiseReplyResult>> {
		public TopicReply reply;

		public ReplyPraiseCallbacks(TopicReply reply) {
			this.reply = reply;
		}

		@Override
		public Loader<TData<PraiseReplyResult>> onCreateLoader(int id,
				Bundle args) {
			Loader<TData<PraiseReplyResult>> loader = null;
			if (id == LOADER_PRAISE_REPLY) {
				loader = new DepDataLoader<PraiseReplyResult>(activity, args,
						PraiseReplyResult.class, false);
			}
			return loader;
		}

		@Override
		public void onLoadFinished(Loader<TData<PraiseReplyResult>> loader,
				TData<PraiseReplyResult> result) {
			mLoaderManager.destroyLoader(LOADER_PRAISE_REPLY);
			if (result.getResult() == 1) {
				if (reply.getIsPraise() == 0) {
					reply.setIsPraise(1);
					reply.setPraiseCount(reply.getPraiseCount() + 1);
					listAdapter.notifyDataSetChanged();
				} else {
					reply.setIsPraise(0);
					reply.setPraiseCount(reply.getPraiseCount() - 1);
					listAdapter.notifyDataSetChanged();
				}
			}
			loadingView2.setVisibility(View.GONE);
		}

		@Override
		public void onLoaderReset(Loader<TData<PraiseReplyResult>> loader) {

		}
	}

	/**
	 * Clears the guard first. On success, it sets top 0 on body and topic, marks topStateChanged
	 * and notifies TopicManager. Blank server messages fall back to fixed text.
	 */
	private class TopCancelCallbacks implements LoaderManager.LoaderCallbacks<TData<String>> {

		@Override
		public void onLoadFinished(Loader<TData<String>> loader, TData<String> result) {
			mLoaderManager.destroyLoader(LOADER_CANCEL_TOP);
			isCancelTopping = false;
			if (result.getResult() == 1) {
				topicBody.setTop(0);
				topic.setTop(topicBody.getTop());
				String msg = result.getMsg();
				ToastUtils2.showToast(activity, StringUtils3.isBlank(msg) ? "取消置顶成功" : msg);
				topStateChanged = true;
				TopicManager.getInstance().notifyTopCancelled(topic);
			} else {
				String msg = result.getErrorMsg();
				ToastUtils2.showToast(activity, StringUtils3.isBlank(msg) ? "取消置顶失败" : msg);
			}
		}

		@Override
		public Loader<TData<String>> onCreateLoader(int id, Bundle args) {
			if (id == LOADER_CANCEL_TOP) {
				return new DepDataLoader<>(activity, args, String.class, false);
			}
			return null;
		}

		@Override
		public void onLoaderReset(Loader<TData<String>> loader) {

		}
	}

	/**
	 * Mirror of TopCancelCallbacks that sets top 1 and calls notifyTopped.
	 */
	private class TopCallbacks implements LoaderManager.LoaderCallbacks<TData<String>> {

		@Override
		public void onLoadFinished(Loader<TData<String>> loader, TData<String> result) {
			mLoaderManager.destroyLoader(LOADER_TOP);
			isTopping = false;
			if (result.getResult() == 1) {
				topicBody.setTop(1);
				topic.setTop(topicBody.getTop());
				String msg = result.getMsg();
				ToastUtils2.showToast(activity, StringUtils3.isBlank(msg) ? "置顶成功" : msg);
				topStateChanged = true;
				TopicManager.getInstance().notifyTopped(topic);
			} else {
				String msg = result.getErrorMsg();
				ToastUtils2.showToast(activity, StringUtils3.isBlank(msg) ? "置顶失败" : msg);
			}
		}

		@Override
		public Loader<TData<String>> onCreateLoader(int id, Bundle args) {
			if (id == LOADER_TOP) {
				return new DepDataLoader<>(activity, args, String.class, false);
			}
			return null;
		}

		@Override
		public void onLoaderReset(Loader<TData<String>> loader) {

		}
	}

	/**
	 * One listener class for all toolbar and bottom-bar views, dispatching by view id; a toolbar
	 * tap scrolls to the top like the to-top button.
	 */
	@NBSInstrumented
	private final class TopicClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			NBSActionInstrumentation.onClickEventEnter(v, this);
			int viewId = v.getId();
			if (viewId == com.fanzhou.R.id.viewToolbar || viewId == R.id.to_top) {
				scrollToTop();
			} else if (viewId == R.id.btnLeft) {
				activity.onBackPressed();
			} else if (viewId == R.id.viewReload) {
				reloadView.setVisibility(View.GONE);
				loadTopicBodyData();
			} else if (viewId == R.id.btnPraise) {
				praiseTopicRequest();
			} else if (viewId == R.id.rlLoadAll) {
				resetState();
			} else if (viewId == R.id.btnShare) {
				shareTopicToChat();
			} else if (viewId == R.id.etReplyText) {
				openReplyEditor(0, false);
			} else if (viewId == R.id.btnSelectImage) {
				openReplyEditor(1, false);
			} else if (viewId == R.id.btnRight2) {
				shareTopicToChat();
			} else if (viewId == R.id.btn_smilies) {
				openReplyEditor(3, false);
			}
			NBSActionInstrumentation.onClickEventExit();
		}

	}

	/**
	 * Runs around PraiseTask. onPreExecute blocks the button and announces loading. On success,
	 * onPostExecute flips isPraise and the count from the state before the request. It either adds
	 * the current user first in the praise users or removes the first entry with the same uid,
	 * then notifies the other screens.
	 */
	private class PraiseTaskListener implements TaskCallback {

		@Override
		public void onPreExecute() {
			isPraiseRunning = true;
			GroupChangeNotifier.getInstance().notifyLoading(isPraiseRunning, NotifyFrom.TOPICBODY, topic);
			praiseButton.setClickable(false);
		}

		@Override
		public void onUpdateProgress(Object progress) {

		}

		@Override
		public void onPostExecute(Object result) {
			if (isFinishing()) {
				return;
			}
			praiseButton.setClickable(true);
			canRefresh = true;
			TData data = (TData) result;
			if (data.getResult() == 1) {
				ContactChangeNotifier.getInstance().notifyChanged();
				if (topicBody.getIsPraise() == 0) {
					topicBody.setIsPraise(1);
					topic.setIsPraise(topicBody.getIsPraise());
					topicBody.setPraise_count(topicBody.getPraise_count() + 1);
					topic.setPraise_count(topicBody.getPraise_count());
					PraiseUser praiseUser = new PraiseUser();
					praiseUser.setUid(Integer.parseInt(AccountManager.getInstance().getCurrentAccount().getUid()));
					praiseUser.setUname(AccountManager.getInstance().getCurrentAccount().getName());
					List<PraiseUser> users = topicBody.getPraise_users();
					if (users == null) {
						users = new ArrayList<PraiseUser>();
						topicBody.setPraise_users(users);
					}
					users.add(0, praiseUser);

					GroupManager.getInstance(activity).notifyTipUpdated(topicBody.getId());
				} else {
					topicBody.setIsPraise(0);
					topic.setIsPraise(topicBody.getIsPraise());
					topicBody.setPraise_count(topicBody.getPraise_count() - 1);
					topic.setPraise_count(topicBody.getPraise_count());
					List<PraiseUser> users = topicBody.getPraise_users();
					if (users != null) {
						for (int i = 0; i < users.size(); i++) {
							if (("" + users.get(i).getUid())
									.equals(AccountManager.getInstance().getCurrentAccount().getUid())) {
								users.remove(i);
								break;
							}
						}
					}

					GroupManager.getInstance(activity).notifyTipRemoved(topicBody.getId());
				}
				GroupChangeNotifier.getInstance().notifyTopic(topic, NotifyFrom.TOPICBODY);
				topicBodyView.setPraiseState(topicBody.getIsPraise());
				topicBodyView.setPraiseUsers(topic);
				updateCounts();
				// The views below use getResources and need the fragment to be attached.
				if (!isAdded()) {
					return;
				}
				updatePraiseIcon();
				topicBodyView.setPraiseCount(topic.getPraise_count());
				showPraiseCountView(topicBody.getPraise_count());
				EventBus.getDefault().post(new TopicChoice(topic, false));
				TopicManager.getInstance().postFolderUnread(topicBody.getUuid(), topicBody.getIsPraise());
			} else {
				String msg = data.getErrorMsg();
				if (StringUtils3.isBlank(msg)) {
					if (topicBody.getIsPraise() == 0) {
						msg = "点赞失败了";
					} else {
						msg = "取消点赞失败了";
					}
				}
				ToastUtils2.showToast(activity, msg);
			}
			isPraiseRunning = false;
			GroupChangeNotifier.getInstance().notifyLoading(isPraiseRunning, NotifyFrom.TOPICBODY, topic);
		}
	}

	/**
	 * Handles one reply page; page is the number actually requested, which may have been capped.
	 */
	class ReplyPageCallbacks implements LoaderManager.LoaderCallbacks<TDataList<TopicReply>> {

		public final TopicBodyFragment topicBodyFragment = TopicBodyFragment.this;

		public int page;

		public ReplyPageCallbacks(int page) {
			this.page = page;
		}

		@Override
		public Loader<TDataList<TopicReply>> onCreateLoader(int id, Bundle args) {
			Loader<TDataList<TopicReply>> loader = null;
			if (id == LOADER_REPLIES) {
				loader = new DataListLoader<TopicReply>(activity, args,
						TopicReply.class, false);
			}
			return loader;
		}

		@Override
		public void onLoadFinished(Loader<TDataList<TopicReply>> loader,
				TDataList<TopicReply> result) {
			mLoaderManager.destroyLoader(LOADER_REPLIES);
			loadingView2.setVisibility(View.GONE);
			footerView.finishLoading();
			if (result.getResult() == 1) {
				TList<TopicReply> tList = result.getData();
				// The page count from this response becomes the new limit.
				replyPageLimit = tList.getPageCount();
				tList.getLastPage();

				if (from == FROM_3) {
					if (page == 1) {
						topicBodyView.setLoadAllVisibility(View.GONE);
					} else {
						topicBodyView.setLoadAllVisibility(View.VISIBLE);
					}
				}

				List<TopicReply> list = result.getData().getList();
				if (list == null) {
					list = new ArrayList<TopicReply>();
				}

				//删除重复的回复
				for (int i = 0; i < replies.size(); i++) {
					// Drops from the new page each reply already loaded, matched by id, for
					// example one appended locally after posting; at most one match is removed per
					// loaded reply.
					TopicReply loadedReply = replies.get(i);
					for (int j = 0; j < list.size(); j++) {
						TopicReply newreply = list.get(j);
						if (loadedReply.getId() == newreply.getId()) {
							list.remove(j);
							break;
						}
					}
				}

				uploadReplyAttachments(list);

				if (!list.isEmpty()) {
					replies.addAll(list);
					listAdapter.notifyDataSetChanged();
					loadUserFlowers();
				}

				if (from==SOURCE_SEARCH&&replies.isEmpty()) {
					ToastUtils2.showToast(getActivity(), getString(R.string.topicbody_notopicsearch_text));
				}

				if (from == FROM_3 && replyId != 0 && replies.size() > 0 && !replyScrolled) {
					replyScrolled = true;
					// 滚动定位到某个回复
					int position = findReplyPosition();
					if (position >= 0) {
						if (position < listView.getAdapter().getCount()) {
							handler.postDelayed(new DelayedScrollTask(this, position), 200L);
						}
					} else {
						ToastUtils2.showToast(activity, "没有找到该评论");
					}
				}

				// The cursor applies only to the first page; load-all is hidden when there was
				// none.
				if (replyCursor <= 0) {
					loadAllLayout.setVisibility(View.GONE);
					topicBodyView.setLoadAllVisibility(View.GONE);
				}

				replyCursor = 0;
				// Last page reached: replyPage becomes limit + 1 (limit 3 gives 4), which
				// onActivityResult reads as all pages loaded, and load-more is turned off.
				// Otherwise the next page is queued, and an empty page resets the footer.
				if (replyPage >= replyPageLimit) {
					replyPage = replyPageLimit + 1;
					footerView.setLoadMoreEnable(false);
					if (replies.size() <= 1) {
						footerView.showEnd("");
					} else {
						footerView.showEnd(getString(R.string.topiclist_code_thatall));
					}
				} else {
					replyPage++;
					if (list.isEmpty()) {
						footerView.resetFooter();
					} else {
						footerView.setLoadMoreEnable(true);
						footerView.setFooterText("加载更多评论");
					}
				}

				if (replyMode) {
					openReplyEditor(0, false);
					replyMode = false;
				}

				// 停留在正文
				if (from == FROM_9 && firstLoad) {
					firstLoad = false;
					// Selects the first reply row, past the list's headers and the adapter's
					// header.
					int offset = listView.getHeaderViewsCount()
							+ listAdapter.getHeaderCount();
					if (listView.getCount() > offset) {
						listView.setSelection(offset);
					}
				}

				updateCounts();
			} else {
				String msg = result.getMsg();
				if (StringUtils3.isBlank(msg)) {
					msg = "评论加载失败";
				}
				ToastUtils2.showToast(activity, msg);
			}

			if (replies != null && !replies.isEmpty() && replies.size() != 1) {
				topicBodyView.setReplyOrderEnable(true);
			}
			// Ends a pull-to-refresh here directly, without consulting bodyRefreshed.
			if (isRefreshing) {
				isRefreshing = false;
				listView.onRefreshComplete();
			}
			// Lets the next tick of scrollHandler start another top-reply reload.
			scrollHandler.resetPending();
		}

		@Override
		public void onLoaderReset(Loader<TDataList<TopicReply>> loader) {

		}
	}

	/**
	 * Forwards header actions to the fragment. onEditOrReply(true) edits the topic; false opens a
	 * reply to the topic itself, with parentReply cleared.
	 */
	final class TopicBodyActionListener implements ViewTopicBody.TopicBodyListener {

		public final TopicBodyFragment fragment = TopicBodyFragment.this;

		@Override
		public void onEditOrReply(boolean editOrReply) {
			if (editOrReply) {
				editTopic();
			} else {
				parentReply = null;
				openReplyEditor(0, true);
			}
		}

		@Override
		public void onPraiseClick() {
			praiseTopicRequest();
		}

		@Override
		public void onResetClick() {
			resetState();
		}

		@Override
		public CourseGroupClassItem getClassItem() {
			return classItem;
		}

		@Override
		public void onCreatorClick() {
			openLoginInfo("" + topicBody.getCreaterId(), "");
		}

		/**
		 * Deleting needs confirmation; DialogConfirmListener4 handles the delete button.
		 */
		@Override
		public void onDeleteClick() {
			CustomDialog dialog = new CustomDialog(activity);
			dialog.setMessage("删除话题后将无法恢复！\n确认删除？");
			dialog.setNegativeButton(getString(R.string.topiclist_code_Cancel), new ForwardDialogDismissListener(this, dialog));
			dialog.setPositiveButton(getString(R.string.topiclist_code_Delete), new DialogConfirmListener4(this));
			dialog.show();
		}

		@Override
		public void onScoreClick() {
			showScoreDialog();
		}

		@Override
		public void onAddFriendClick() {
			openValidateFriend("" + topic.getCreaterId(), false);
		}

		@Override
		public void onFolderClick() {
			openFolderList(topic);
		}

		@Override
		public void onCancelTopClick() {
			cancelTopRequest();
		}

		@Override
		public void onShareClick() {
			shareTopicToChat();
		}

		@Override
		public void onReportClick() {
			openReportPage("topic", topicBody.getId());
		}

		@Override
		public void onEditClick() {
			editTopic();
		}

		@Override
		public void onTopClick() {
			topTopicRequest();
		}

		@Override
		public void onOrderMenuClick() {
			showOrderMenuPopup();
		}

		@Override
		public void onLoginInfoClick(String uid, String puid) {
			openLoginInfo(uid, puid);
		}

		@Override
		public void onEmptyAction() {

		}

		@Override
		public void onEmptyAction2() {

		}
	}

	/**
	 * Result -1 means the reply is gone: the delete intent is filled and the screen closes. Other
	 * failures show the reload view with HolderClickListener.
	 */
	final class ReplyPositionCallbacks implements LoaderManager.LoaderCallbacks<TData<ReplyPosition>> {

		public final TopicBodyFragment fragment = TopicBodyFragment.this;

		@Override
		public void onLoadFinished(Loader<TData<ReplyPosition>> loader, TData<ReplyPosition> result) {
			mLoaderManager.destroyLoader(LOADER_REPLY_POSITION);
			loadingView.setVisibility(View.GONE);
			if (result.getResult() == 1) {
				replyCursor = result.getData().getRecord();
				replyAllCount = result.getData().getAllCount();
				replyRootId = result.getData().getRoot_id();
				loadGroupInfo();
			} else if (result.getResult() == -1) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("isDelete", true);
				bundle.putInt("replyId", replyId);
				bundle.putInt("msgId", msgId);
				deleteResultIntent.putExtras(bundle);
				String msg = result.getErrorMsg();
				ToastUtils2.showToast(activity, StringUtils3.isBlank(msg) ? "加载失败" : msg);
				activity.onBackPressed();
			} else {
				reloadView.setVisibility(View.VISIBLE);
				reloadView.setOnClickListener(new HolderClickListener(this));
				String msg = result.getErrorMsg();
				ToastUtils2.showToast(activity, StringUtils3.isBlank(msg) ? "加载失败" : msg);
			}
		}

		@Override
		public Loader<TData<ReplyPosition>> onCreateLoader(int id, Bundle args) {
			if (id == LOADER_REPLY_POSITION) {
				return new DepDataLoader<>(activity, args, ReplyPosition.class, false);
			}
			return null;
		}

		@Override
		public void onLoaderReset(Loader<TData<ReplyPosition>> loader) {

		}
	}

	/**
	 * On success, stores the body, refreshes the right button, copies the body into topic, reports
	 * the time with flag 1, wires screen cast, refreshes the draft hint and binds the header. For
	 * discuss topics in sender mode 1, the tick reload starts and pull-to-refresh and the footer
	 * are removed. -1 means deleted and closes the screen; other failures show the reload view.
	 */
	class TopicBodyCallbacks implements
			LoaderManager.LoaderCallbacks<TData<TopicBody>> {

		public final TopicBodyFragment owner = TopicBodyFragment.this;

		@Override
		public Loader<TData<TopicBody>> onCreateLoader(int id, Bundle args) {
			Loader<TData<TopicBody>> loader = null;
			if (id == LOADER_TOPIC_BODY) {
				loader = new DepDataLoader<TopicBody>(activity, args,
						TopicBody.class, false);
			}
			return loader;
		}

		@Override
		public void onLoadFinished(Loader<TData<TopicBody>> loader,
				TData<TopicBody> result) {
			mLoaderManager.destroyLoader(LOADER_TOPIC_BODY);
			if (result.getResult() == 1) {
				topicBody = result.getData();
				updateCollectButton();
				copyBodyToTopic(topicBody, topic);
				RequestSender sender = RequestSender.getInstance();
				sender.loadUrlWithTime(getContext(), topicBody.getUuid(), topicBody.getId(), 1);
				setupScreenCast(topicBody.getUuid(), topicBody.getId());
				refreshReplyHintFromCache();
				uploadTopicAttachments(topic);
				bindTopicBody();
				topic.setReadPersonCount(topicBody.getReadPersonCount());
				if (topicBodyView != null) {
					topicBodyView.setPraiseCount(topic.getPraise_count());
				}
				showPraiseCountView(topic.getPraise_count());
				if (AppConfig.refreshEnabled) {
					loadRewardList();
				}
				EventBus.getDefault().post(new TopicChoice(topic, false));

				int mode = sender.getMode();
				if (isDiscussTopic() && mode == 1) {
					scrollHandler.startIfIdle();
					listView.setCanRefresh(false);
					canPullRefresh = false;
					listView.removeFooterView(footerView);
				}
			} else if (result.getResult() == -1) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("isDelete", true);
				bundle.putInt("replyId", replyId);
				bundle.putInt("msgId", msgId);
				deleteResultIntent.putExtras(bundle);
				String msg = result.getErrorMsg();
				if (StringUtils3.isBlank(msg)) {
					msg = "加载失败";
				}
				ToastUtils2.showToast(activity, msg);
				activity.onBackPressed();
			} else {
				loadingView.setVisibility(View.GONE);
				reloadView.setVisibility(View.VISIBLE);
				reloadView.setOnClickListener(new OwnerClickListener(this));
				String msg = result.getErrorMsg();
				if (StringUtils3.isBlank(msg)) {
					msg = "话题正文加载失败了";
				}
				ToastUtils2.showToast(activity, msg);
			}
			// Ends the pull-to-refresh only once the replies side has also set repliesRefreshed.
			if (isRefreshing) {
				bodyRefreshed = true;
				if (bodyRefreshed && repliesRefreshed) {
					isRefreshing = false;
					bodyRefreshed = false;
					repliesRefreshed = false;
					listView.onRefreshComplete();
				}
			}
		}

		@Override
		public void onLoaderReset(Loader<TData<TopicBody>> loader) {

		}
	}

	/**
	 * Loads the reward users off the main thread. onPreExecute refuses while finishing, while
	 * already running or without a network. doInBackground parses result, data and list by hand
	 * and returns null on any exception, which onPostExecute reports as a load failure.
	 */
	@NBSInstrumented
	private class RewardListTask extends AsyncLoader<String, Void, TDataList<RewardListUserBean>> {

		@Override
		public boolean onPreExecute() {
			if (isFinishing()) {
				LogUtils.d("isFinishing()");
				return false;
			}

			if (isRunning()) {
				LogUtils.d("isRunning");
				return false;
			}

			if (!NetworkUtils.isNetworkAvailable(activity)) {
				LogUtils.d("无网络");
				return false;
			}
			return true;
		}

		@Override
		public TDataList<RewardListUserBean> doInBackground(String... params) {
			try {
				String json = NetworkUtils2.requestText(params[0]);
				TDataList<RewardListUserBean> result = new TDataList<RewardListUserBean>();
				if (StringUtils3.isBlank(json)) {
					result.setResult(0);
					result.setErrorMsg("数据加载失败了");
				} else {
					JSONObject objRoot = NBSJSONObjectInstrumentation.init(json);
					int success = objRoot.optInt("result");
					result.setResult(success);
					if (success == 1) {
						TList<RewardListUserBean> data = new TList<RewardListUserBean>();
						List<RewardListUserBean> list = new ArrayList<RewardListUserBean>();

						JSONObject objData = objRoot.optJSONObject("data");
						data.setAllCount(objData.optInt("allCount"));
						data.setPageCount(objData.optInt("pageCount"));
						JSONArray listArray = objData.getJSONArray("list");
						for (int i = 0; i < listArray.length(); i++) {
							RewardListUserBean user = new RewardListUserBean();
							JSONObject obj = listArray.getJSONObject(i);
							user.setUid(obj.optInt("uid"));
							user.setName(obj.optString("name"));
							user.setFid(obj.optString("fid"));
							user.setPhoto(obj.optString("photo"));
							user.setPuid(obj.optString("puid"));
							user.setSchoolName(obj.optString("schoolName"));
							user.setSex(obj.optInt("sex"));
							user.setFee(obj.optString("fee"));
							list.add(user);
						}
						data.setList(list);
						result.setData(data);

					} else {
						result.setErrorMsg(objRoot.optString("errorMsg"));
					}
				}
				return result;
			} catch (Exception e) {
				LogUtils.e(e.toString(), e);
				return null;
			}
		}

		@Override
		public void onPostExecute(TDataList<RewardListUserBean> result) {
			if (isFinishing()) {
				return;
			}
			if (result == null) {
				ToastUtils2.showToast(activity, "数据加载失败了");
				return;
			}
			if (result.getResult() == 1) {
				List<RewardListUserBean> lists = result.getData().getList();
				if (lists != null) {
					rewardInfo.getRewardLists().clear();
					rewardInfo.getRewardLists().addAll(lists);
				}
				rewardInfo.setRewardCount(result.getData().getAllCount());
				if (topicBodyView != null) {
					topicBodyView.setRewardText(rewardInfo);
					updateCounts();
				}
			} else {
				ToastUtils2.showToast(activity, result.getErrorMsg());
			}
		}

	}

	/**
	 * Success replaces group with the loaded one and loads the body; failure shows the reload view
	 * with RetryClickListener.
	 */
	class GroupInfoCallbacks implements LoaderManager.LoaderCallbacks<TData<Group>> {

		public final TopicBodyFragment owner = TopicBodyFragment.this;

		@Override
		public void onLoadFinished(Loader<TData<Group>> loader, TData<Group> result) {
			mLoaderManager.destroyLoader(LOADER_GROUP_INFO);
			if (result.getResult() == 1) {
				group = result.getData();
				topic.setGroup(group);
				setGroupTitle(group.getName());
				loadTopicBodyData();
			} else {
				loadingView.setVisibility(View.GONE);
				reloadView.setVisibility(View.VISIBLE);
				reloadView.setOnClickListener(new RetryClickListener(this));
				String msg = result.getErrorMsg();
				ToastUtils2.showToast(activity, StringUtils3.isBlank(msg) ? "小组信息获取失败" : msg);
			}
		}

		@Override
		public Loader<TData<Group>> onCreateLoader(int id, Bundle args) {
			if (id == LOADER_GROUP_INFO) {
				return new DepDataLoader<>(activity, args, Group.class, false);
			}
			return null;
		}

		@Override
		public void onLoaderReset(Loader<TData<Group>> loader) {

		}
	}

	/**
	 * Success stores the rights on topic and goes on to group info; failure shows the reload view
	 * with DrawerClickListener.
	 */
	class UserAuthCallbacks implements LoaderManager.LoaderCallbacks<TData<UserAuth>> {

		public final TopicBodyFragment presenter = TopicBodyFragment.this;

		@Override
		public void onLoadFinished(Loader<TData<UserAuth>> loader, TData<UserAuth> result) {
			mLoaderManager.destroyLoader(LOADER_USER_AUTH);
			if (result.getResult() == 1) {
				topic.setUserAuth(result.getData());
				loadGroupInfo();
			} else {
				loadingView.setVisibility(View.GONE);
				reloadView.setVisibility(View.VISIBLE);
				reloadView.setOnClickListener(new DrawerClickListener(this));
				String msg = result.getErrorMsg();
				ToastUtils2.showToast(activity, StringUtils3.isBlank(msg) ? "权限获取失败" : msg);
			}
		}

		@Override
		public Loader<TData<UserAuth>> onCreateLoader(int id, Bundle args) {
			if (id == LOADER_USER_AUTH) {
				return new DepDataLoader<>(activity, args, UserAuth.class, false);
			}
			return null;
		}

		@Override
		public void onLoaderReset(Loader<TData<UserAuth>> loader) {

		}
	}

    // ---- accessors for the pieces taken out of this class ----

    public static int getFrom(TopicBodyFragment owner) {
        // These static accessors take the fragment as owner, giving the listener and runnable
        // classes built with this access to its private state and methods.
        return owner.from;
    }

    public static Group getGroup(TopicBodyFragment owner) {
        return owner.group;
    }

    public static Handler getHandler(TopicBodyFragment owner) {
        return owner.handler;
    }

    public static Activity getHostActivity(TopicBodyFragment owner) {
        return owner.activity;
    }

    public static Activity getActivity16(TopicBodyFragment owner) {
        return owner.activity;
    }

    public static ViewTopicReplyListFooter getFooter(TopicBodyFragment owner) {
        return owner.footerView;
    }

    /**
     * Paging on goes only once the first page is in, that is while no refresh is running.
     */
    public static boolean isFirstPage(TopicBodyFragment owner) {
        return !owner.isRefreshing;
    }

    public static HeaderViewAdapter getListAdapter(TopicBodyFragment owner) {
        return owner.listAdapter;
    }

    public static TopicReplyAdapter getReplyAdapter(TopicBodyFragment owner) {
        return owner.replyAdapter;
    }

    public static TopicReplyOrder getOrderSetting(TopicBodyFragment owner) {
        return owner.replyOrderSetting;
    }

    public static List<TopicReply> getReplies(TopicBodyFragment owner) {
        return owner.replies;
    }

    public static TopicListView getListView(TopicBodyFragment owner) {
        return owner.listView;
    }

    public static View getLoadingView(TopicBodyFragment owner) {
        return owner.loadingView;
    }

    public static int getReplyOrder(TopicBodyFragment owner) {
        return owner.replyOrder;
    }

    public static Button getRightButton2(TopicBodyFragment owner) {
        return owner.rightButton2;
    }

    public static View getSearchBar(TopicBodyFragment owner) {
        return owner.searchBar;
    }

    public static ImageView getToTopButton(TopicBodyFragment owner) {
        return owner.toTopButton;
    }

    public static TopicBody getTopicBody(TopicBodyFragment owner) {
        return owner.topicBody;
    }

    public static ViewTopicBody getTopicBodyView(TopicBodyFragment owner) {
        return owner.topicBodyView;
    }

    public void loadMissionResultFor() {
        loadMissionResult();
    }

    public static void runReissueMission(TopicBodyFragment owner) {
        owner.reissueMission();
    }

    public static void retryLoad(TopicBodyFragment owner) {
        owner.loadGroupInfo();
    }

    public static void loadUserAuthFor(TopicBodyFragment owner) {
        owner.loadUserAuth();
    }

    public void refreshCollectState() {
        updateCollectButton();
    }

    public Button getRightButton() {
        return rightButton;
    }

    public void loadReplies() {
        loadReplyPage(false);
    }

    public static boolean isScrolling(TopicBodyFragment owner) {
        return owner.isScrollToTop;
    }

    public static void setScrollingState(TopicBodyFragment owner, boolean scrolling) {
        owner.isScrollToTop = scrolling;
    }

    public static void loadReplyById(TopicBodyFragment owner) {
        owner.loadReplyPosition();
    }

    public static void resetReplyList(TopicBodyFragment owner) {
        owner.reloadReplies();
    }

    public static void scrollToPosition(TopicBodyFragment owner, int position) {
        owner.scrollToSubReply(position);
    }

    public static void scrollToReplyIfNeeded(TopicBodyFragment owner) {
        owner.checkScrollToReply();
    }

    public static int getListPosition(TopicBodyFragment owner) {
        return owner.scrollTargetPosition;
    }

    public static void setLastValue(TopicBodyFragment owner, String lastValue) {
        owner.lastValue = lastValue;
    }

    public static void deleteTopicRequest(TopicBodyFragment owner) {
        owner.deleteTopic();
    }

    public static void resetLoadMoreFooter(TopicBodyFragment owner) {
        owner.resetLoadMoreFooterState();
    }

    public static void loadTopicBody(TopicBodyFragment owner) {
        owner.loadTopicBodyData();
    }

    public static void loadData(TopicBodyFragment owner) {
        owner.loadByFrom();
    }

    public static void bindTopicView(TopicBodyFragment owner) {
        owner.bindTopicBody();
    }

    public static void checkJoinGroup(TopicBodyFragment owner) {
        owner.showJoinGroupDialog();
    }

    /** The mission's end button: asks first, and the confirmation loads the result. */
    public static void loadCourseActivityResult(TopicBodyFragment owner) {
        owner.showEndMissionDialog();
    }

    public static void openValidateFriendFor(TopicBodyFragment owner, String userId, boolean isFromIDCard) {
        owner.openValidateFriend(userId, isFromIDCard);
    }

    public static void praiseReplyFor(TopicBodyFragment owner, TopicReply reply) {
        owner.praiseReply(reply);
    }

    public static void setEditReplyFor(TopicBodyFragment owner, TopicReply reply) {
        owner.replyTo(reply);
    }

    public static void setReplyTargetsFor(TopicBodyFragment owner, TopicReply reply, TopicReply parent) {
        owner.startEditReply(reply, parent);
    }

    public static void showReplyScoreFor(TopicBodyFragment owner, TopicReply reply, int position) {
        owner.showReplyScoreDialog(reply, position);
    }

    public static UserFlower getUserFlowerFor(TopicBodyFragment owner, String userId) {
        FlowerHelper helper = owner.flowerHelper;
        // Null until loadUserFlowers has created the helper.
        return helper == null ? null : helper.getFlower(userId);
    }

    public static void updateScreenCast(TopicBodyFragment owner, boolean start) {
        owner.switchScreenCast(start);
    }

    public static void stopScreenCast(TopicBodyFragment owner) {
        owner.switchScreenCast(false);
    }

    public static void loadMore(TopicBodyFragment owner, boolean clear) {
        owner.loadReplyPage(clear);
    }

    public static void refreshTopicCounts(TopicBodyFragment owner) {
        owner.updateCounts();
    }

    public static void setRefreshing(TopicBodyFragment owner, boolean refreshing) {
        // The same flag that isJoinPending and setJoinPending read and write.
        owner.isRefreshing = refreshing;
    }

    public static void setPage(TopicBodyFragment owner, int page) {
        owner.replyPage = page;
    }

    public static void setOffset(TopicBodyFragment owner, int offset) {
        owner.pageOffset = offset;
    }

    public static void setCursor(TopicBodyFragment owner, String cursor) {
        // Null or empty gives 0; other text goes through Integer.parseInt, which throws
        // NumberFormatException on non-numeric input.
        owner.replyCursor = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
    }

    public static void refreshCollectState(TopicBodyFragment owner) {
        owner.updateCollectButton();
    }

    public static Button getRightButton(TopicBodyFragment owner) {
        return owner.rightButton;
    }

    public static void setLoading(TopicBodyFragment owner, boolean loading) {
        // Sets the praise guard that praiseTopicRequest reads.
        owner.isPraiseRunning = loading;
    }

    public static void deleteResourceFrom(TopicBodyFragment owner, Resource resource) {
        owner.removeCollectedResource(resource);
    }

    /** Opens the report page for the item of this type ("topic", "reply") and id. */
    public static void openReplyFor(TopicBodyFragment owner, String type, long sourceId) {
        owner.openReportPage(type, sourceId);
    }

    /** Loads the flower counts of the reply authors once new replies are shown. */
    public static void openRewardDialog(TopicBodyFragment owner) {
        owner.loadUserFlowers();
    }

    /** Whether a pull-to-refresh waits for the replies to finish. */
    public static boolean isJoinPending(TopicBodyFragment owner) {
        return owner.isRefreshing;
    }

    public static void setJoinPending(TopicBodyFragment owner, boolean pending) {
        owner.isRefreshing = pending;
    }
}
