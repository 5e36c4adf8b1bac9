package app.group.listener;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.main.mobile.ReaderUrls;
import app.search.BaseFragment;
import app.note.forward.NoteBookManager;
import app.flower.detail.FlowerHelper;
import app.live.ui.LiveStatusManager2;
import app.group.topic.ui.FolderKeys;
import app.group.topic.ui.TopicFolderManager;
import app.group.event.GroupRefreshEvent2;
import app.chat.attach.TopicListParser;
import group.topic.cache.FolderReadStore;
import app.chat.forward.ForwardHelper;
import app.dalnetia.CloudFolderChooser;
import app.datalist.IntentExtras;
import app.datalist.ToolbarPopup;
import app.recent.sync.RecentManager;
import app.common.dialog.CustomDialog;
import ui.popup.GsonHelper;
import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.AttMission;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupAuth;
import com.elnoren.mobile.group.OperationAuth;
import com.elnoren.mobile.group.ReplyAuth;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.UserAuth;
import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import com.elnoren.mobile.group.bean.GroupErrorData;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.group.branch.TopicList;
import com.elnoren.mobile.group.branch.TopicRootAdapter;
import com.elnoren.mobile.group.module.TopicOffsetData;
import com.elnoren.mobile.group.topic.TopicFolderListActivity;
import com.elnoren.mobile.group.ui.CreateTopicActivity;
import com.elnoren.mobile.group.ui.TopicCreateFolderActivity;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.SimpleData;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.widget.ListFooter;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.note.AttachmentMenu;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("unchecked")
@NBSInstrumented
public class TopicListFragment extends BaseFragment {

	public static final int REQUEST_VALIDATE_FRIEND = 4065;
	public static final int REQUEST_FOLDER_LIST = 4066;
	public static final int REQUEST_EDIT_FOLDER = 4067;
	public static final int REQUEST_REFRESH_TOPICS = 4068;

	public static final int LOADER_TOPIC_LIST = 61473;
	public static final int LOADER_TOPIC_PAGE = 61474;
	public static final int LOADER_FOLDER_TOPICS = 61475;

	public static final int PAGE_SIZE = 20;
	public static final int START_OFFSET = 0;
	public static final int FOLDER_TYPE_TOPIC = 1;
	public static String loadStateKey = "load_state";

	public interface UserAuthListener {

		void onUserAuthChanged(UserAuth userAuth);
	}

	public interface GroupErrorListener {

		void onGroupError(GroupErrorData error);
	}

	public Handler handler = new Handler();

	public NoteBookManager activityHelper;
	public LiveStatusManager2 mediaController;
	public PopupWindow moreMenuPopup;

	public FlowerHelper userFlowerLoader;

	public UserAuthListener authListener;
	public GroupErrorListener errorListener;

	public Group group;

	public CourseGroupClassItem courseGroupClass;

	public int lastPage;
	public UserAuth userAuth;
	public long lastReadTime;

	public RecyclerView recyclerView;
	public ListFooter listFooter;
	public TopicRootAdapter adapter;

	public Topic selectedTopic;

	public List<Topic> topicList = new ArrayList<>();
	public ArrayList<TopicFolder> folders = new ArrayList<TopicFolder>();
	public List<Topic> pagedTopicList = new ArrayList<>();

	public TextView promptText;
	public View loadingView;
	public View transparentLoading;
	public View reloadView;
	public String lastValue;
	public int itemWidth;
	public boolean loadState;

	public boolean refreshing = true;

	public TopicFolderManager.FolderListener dataChangeListener = new TopicFolderChangeListener(this);
	public TopicFolderManager.TopicListener messageListener = new TopicFolderSelectListener(this);
	public TopicRootAdapter.TopicActionListener adapterListener = new TopicListActionListener(this);
	public LiveStatusManager2.LiveStatusListener mediaListener = new TopicUpdateListener(this);
	public TopicManager.TopicListener topicOperationListener = new TopicListListener(this);

	private void refreshPromptVisibility() {
		if (folders.isEmpty() && pagedTopicList.isEmpty()) {
			updatePromptText();
			promptText.setVisibility(View.VISIBLE);
		} else {
			promptText.setVisibility(View.GONE);
		}
	}

	private List<String> getTopicCreatorPuids() {
		List<String> puids = new ArrayList<String>();
		for (Topic topic : pagedTopicList) {
			puids.add(topic.getCreate_puid());
		}
		return puids;
	}

	private void openCreateTopic() {
		Intent intent = new Intent(getActivity(), CreateTopicActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("groupInfo", group);
		bundle.putParcelable("courseGroupClassInfo", courseGroupClass);
		intent.putExtra("args", bundle);
		startActivityForResult(intent, 65298);
	}

	private void loadLastReadTime() {
		lastReadTime = GroupManager.getInstance(getActivity()).getLastUpdateTime(getActivity(),
				AccountManager.getInstance().getCurrentAccount().getUid(), group.getId());
		// A stored time of 0 means the group was never opened, so "now" is used and no existing
		// topic counts as unread on the first visit.
		if (lastReadTime == 0) {
			lastReadTime = System.currentTimeMillis();
		}
	}

	private boolean canAddMember() {
		return userAuth != null && userAuth.getGroupAuth() != null && userAuth.getGroupAuth().getAddMem() == 1;
	}

	private void loadUserFlowers() {
		if (userFlowerLoader == null) {
			userFlowerLoader = new FlowerHelper(getActivity(), getLoaderManager());
			userFlowerLoader.setLoadListener(new FlowerHelper.LoadListener() {

				@Override
				public void onLoadComplete(List<UserFlower> flowers) {
					// The loader can finish after the fragment has closed, so the result is
					// dropped in that case.
					if (isFinishing() || adapter == null) {
						return;
					}
					adapter.notifyDataSetChanged();
				}
			});
		}
		// Flowers are fetched for the creators of the paged topics only, and refreshed on every
		// page load.
		userFlowerLoader.loadFlowers(getTopicCreatorPuids());
	}

	private void reloadPage() {
		loadTopicPage(false);
	}

	private void updateLoadMoreState() {
		// Runs only when the footer is in status 2; any other status leaves the footer and
		// reachedEnd unchanged.
		if (listFooter.getStatus() == 2) {
			LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
			int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
			int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
			// Compares the item count without footers to the span of visible positions. For
			// example, 25 items with rows 0 to 9 visible gives 25 > 9, so the list can scroll and
			// "all loaded" is shown at its end.
			if (recyclerView.getAdapter().getItemCount() - adapter.getFooterViews().size() > (lastVisibleItemPosition - firstVisibleItemPosition)) {
				listFooter.setLoadEnable(true);
				listFooter.showLoadedAll();
				adapter.setReachedEnd(true);
			} else {
				adapter.setReachedEnd(false);
				listFooter.setLoadEnable(false);
			}
			adapter.notifyDataSetChanged();
		}
	}

	private void updatePromptText() {
		if (group == null) {
			return;
		}
		// The tappable "write" link appears only for members with the add permission; everyone
		// else sees plain text.
		if (isJoined(group)) {
			if (canAddTopic(group)) {
				String text = getString(R.string.topiclist_nothing);
				String keyText = getString(R.string.topiclist_nothing_wirte);
				// The link covers the first place the key text appears within the full prompt
				// string.
				int start = text.indexOf(keyText);
				SpannableString span = new SpannableString(text);
				span.setSpan(new JoinStatusClickableSpan(), start, start + keyText.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				promptText.setText(span);
				promptText.setMovementMethod(LinkMovementMethod.getInstance());
			} else {
				promptText.setText("没有话题");
			}
		} else {
			promptText.setText("没有话题");
		}
	}

	private void initView(View rootView) {
		recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_topic);
		// Fixed size is safe here because item changes do not change the RecyclerView's own
		// bounds.
		recyclerView.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addOnScrollListener(new TopicScrollListener());
		adapter = new TopicRootAdapter(getActivity(), topicList, folders, pagedTopicList);
		adapter.setFileListener(mediaController);
		adapter.setListener(adapterListener);
		listFooter = new ListFooter(getActivity());
		listFooter.setOnLoadMoreListener(new TopicLoadMoreListener());
		// Load-more stays off until the first page arrives and sets the footer state.
		listFooter.setLoadEnable(false);
		adapter.addFooterView(listFooter);
		recyclerView.setAdapter(adapter);

		transparentLoading = rootView.findViewById(com.fanzhou.R.id.loading_transparent);
		transparentLoading.setVisibility(View.GONE);

		loadingView = rootView.findViewById(com.fanzhou.R.id.loading);
		loadingView.setVisibility(View.GONE);

		reloadView = rootView.findViewById(com.fanzhou.R.id.reload);

		promptText = rootView.findViewById(R.id.tv_prompt_message);
		updatePromptText();
		promptText.setVisibility(View.GONE);
	}

	public static TopicListFragment newInstance(Bundle args) {
		TopicListFragment fragment = new TopicListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	private UserFlower getUserFlower(String puid) {
		if (userFlowerLoader == null) {
			return null;
		}

		return userFlowerLoader.getFlower(puid);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_VALIDATE_FRIEND) {
			if (resultCode == Activity.RESULT_OK) {
				adapter.notifyDataSetChanged();
			}
		} else if (requestCode == REQUEST_FOLDER_LIST) {
			if (resultCode == Activity.RESULT_OK) {
				if (data == null) {
					return;
				}
				Bundle bundle = data.getExtras();
				// 返回当前要刷新的帖子
				Topic needFulshTopic = bundle.getParcelable("needFulsh");
				// Only a non-null marker matters; the topic removed is the one saved in
				// selectedTopic when the folder list was opened.
				if (needFulshTopic != null) {
					removeTopic(selectedTopic);
				}
				// 返回当前要刷新的folder
				ArrayList<TopicFolder> refrshFolders = bundle.getParcelableArrayList("folderList");
				// The returned folder list replaces the local one only when it has more entries; a
				// list with the same number or fewer is ignored.
				if (null != refrshFolders && refrshFolders.size() > folders.size()) {
					folders.clear();
					folders.addAll(refrshFolders);
					adapter.notifyDataSetChanged();
				}
			}
		} else if (requestCode == REQUEST_EDIT_FOLDER) {
			if (resultCode != Activity.RESULT_OK) {
				return;
			}
			if (data == null) {
				return;
			}
			int folderType = data.getIntExtra("folderType", 0);
			if (folderType != FOLDER_TYPE_TOPIC) {
				return;
			}
			TopicFolder folder = data.getParcelableExtra("topicFolder");
			if (folder == null) {
				return;
			}
			// Only the name is copied, onto the first folder with the same id; an id not in the
			// list is ignored.
			for (TopicFolder resFolder : folders) {
				if (resFolder.getId() == folder.getId()) {
					resFolder.setName(folder.getName());
					adapter.notifyDataSetChanged();
					break;
				}
			}
		} else if (requestCode == REQUEST_REFRESH_TOPICS) {
			if (data == null) {
				return;
			}
			Bundle bundle = data.getExtras();
			if (bundle == null) {
				return;
			}
			// 返回当前要刷新的帖子
			ArrayList<Topic> needFulshTopic = bundle.getParcelableArrayList("needFulsh");
			if (needFulshTopic == null || needFulshTopic.isEmpty()) {
				return;
			}
			loadTopicList();
		} else if (requestCode == 65298 && data != null) {
			long topicId = data.getLongExtra("TopicId", 0);
			if (topicId > 0) {
				loadTopicList();
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Half the screen width less 36 dp. For example, a 1080 px screen at a density of 3 gives
		// (1080 - 108) / 2 = 486 px. The value is sent to the server with each topic request.
		itemWidth = (DisplayUtils.getScreenWidth(getActivity()) - DisplayUtils.dpToPx(getActivity(), 36)) / 2;
		mediaController = new LiveStatusManager2(getActivity(), mediaListener);
		activityHelper = NoteBookManager.getInstance(activity);
		// These registrations are balanced in onDestroy, not onDetach.
		TopicFolderManager.getInstance().addTopicListener(messageListener);
		TopicManager.getInstance().addTopicListener(topicOperationListener);
		TopicFolderManager.getInstance().addFolderListener(dataChangeListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		Bundle bundle = getArguments();
		// Arguments must contain "group"; every loader URL and the unread lookup depend on it.
		this.group = (Group) bundle.getParcelable("group");
		this.loadState = bundle.getBoolean(loadStateKey);
		this.courseGroupClass = bundle.getParcelable("courseGroupClassInfo");

		// Only groups with deptId below 9000 are added to the recent list.
		if (group.getDeptId() < 9000) {
			RecentManager.getInstance().addGroupRecord(getActivity(), group);
		}

		View rootView = inflater.inflate(R.layout.fragment_topic_list2, container, false);
		initView(rootView);
		loadLastReadTime();
		loadTopicList();
		return rootView;
	}

	/**
	 * Listeners are removed from the shared singletons before the fragment goes away, so managers
	 * that outlive it do not call into a dead fragment.
	 */
	@Override
	public void onDestroy() {
		TopicManager.getInstance().removeTopicListener(topicOperationListener);
		topicOperationListener = null;
		mediaController.release();
		TopicFolderManager.getInstance().removeTopicListener(messageListener);
		TopicFolderManager.getInstance().removeFolderListener(dataChangeListener);
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		lastValue = "";
	}

	@Override
	public void onPause() {
		super.onPause();
		mediaController.start3();
	}

	@Subscribe
	public void onRefreshData(GroupRefreshEvent2 event) {
		if (isFinishing()) {
			return;
		}
		// The "all" action reloads everything. Any other action is treated as a mission aid, and
		// only the first active topic whose mission matches it is marked read.
		if (event.getAction() == "all") {
			lastValue = "";
			lastReadTime = GroupManager.getInstance(getActivity()).getLastUpdateTime(getActivity(), AccountManager.getInstance().getCurrentAccount().getUid(),
					group.getId());
			// The same fallback as loadLastReadTime: a time of 0 is treated as never visited, so
			// nothing is marked unread.
			if (lastReadTime == 0) {
				lastReadTime = System.currentTimeMillis();
			}
			loadTopicList();
		} else if (topicList != null && !topicList.isEmpty()) {
			for (Topic topic : topicList) {
				if (topic.isActiveTopic()) {
					Attachment att = topic.getAttachment().get(0);
					if (att != null) {
						AttMission attMission = att.getAtt_mission();
						if (attMission != null && !StringUtils3.isEmpty(attMission.getAid())) {
							if (attMission.getAid().equals(event.getAction())) {
								topic.setAlreadlyRead(0);
								adapter.notifyDataSetChanged();
								return;
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mediaController.stopTracking();
	}

	public void loadTopicPage(boolean refreshing) {
		this.refreshing = refreshing;
		if (refreshing) {
			lastValue = "";
		}
		// The previous page loader is dropped first, so initLoader starts a new request with this
		// URL instead of reusing the old one.
		getLoaderManager().destroyLoader(LOADER_TOPIC_PAGE);
		String apiUrl = ReaderUrls.getTopicPageUrl(group.getBbsid(),
				AccountManager.getInstance().getCurrentAccount().getPuid(), "", itemWidth,
				lastValue, PAGE_SIZE, START_OFFSET + "", FolderKeys.selectKey(courseGroupClass, FOLDER_TYPE_TOPIC));

		Bundle bundle = new Bundle();
		bundle.putString("apiUrl", apiUrl);
		// The spinner is shown only for a first-page load, and hidden when loadState is set; later
		// pages show progress in the footer.
		if (StringUtils3.isEmpty(lastValue)) {
			if (loadState) {
				loadingView.setVisibility(View.GONE);
			} else {
				loadingView.setVisibility(View.VISIBLE);
			}
		}
		reloadView.setVisibility(View.GONE);

		getLoaderManager().initLoader(LOADER_TOPIC_PAGE, bundle, new TopicLoaderCallbacks());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updatePage(GroupRefreshEvent2 event) {
		if (isFinishing()) {
			return;
		}
		// Both subscribers receive every GroupRefreshEvent2, so an "all" event triggers
		// loadTopicList from here and also from onRefreshData.
		if (event.getAction() == "topic_and_folder") {
			loadTopicPage(true);
		} else if (event.getAction() == "all") {
			loadTopicList();
		}
	}

	public UserAuth getUserAuth() {
		return userAuth;
	}

	public boolean isCurrentGroupJoined() {
		return group != null && group.getStatus_join() == 1;
	}

	public boolean isListAtTop() {
		return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0;
	}

	public void loadTopicList() {
		if (isFinishing()) {
			return;
		}
		// The old loader must be destroyed, or initLoader would return the finished loader and
		// skip the new request.
		getLoaderManager().destroyLoader(LOADER_TOPIC_LIST);
		String apiUrl = ReaderUrls.getTopicListUrl(group.getBbsid(),
				AccountManager.getInstance().getCurrentAccount().getPuid(), "", itemWidth, 0, 0, FolderKeys.selectKey(courseGroupClass, FOLDER_TYPE_TOPIC));

		Bundle bundle = new Bundle();
		bundle.putString("apiUrl", apiUrl);

		if (loadState) {
			loadingView.setVisibility(View.GONE);
		} else {
			loadingView.setVisibility(View.VISIBLE);
		}
		reloadView.setVisibility(View.GONE);

		getLoaderManager().initLoader(LOADER_TOPIC_LIST, bundle, new TopicLoaderCallbacks());
	}

	public void scrollToTop() {
		if (isFinishing() || recyclerView == null) {
			return;
		}
		final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
		int last = layoutManager.findLastVisibleItemPosition();
		int first = layoutManager.findFirstVisibleItemPosition();
		if (first == 0) {
			return;
		}
		// A jump to row 10 first keeps the smooth scroll short when the list is far down; rows
		// near the top scroll smoothly all the way.
		if (last > 10) {
			recyclerView.scrollToPosition(10);
		}
		recyclerView.smoothScrollToPosition(0);
	}

	private boolean isChatCourseAttachment(Attachment att) {
		if (att.getAttachmentType() == 15) {
			AttChatCourse chatCourse = att.getAtt_chat_course();
			return chatCourse != null && chatCourse.getType() == 1;
		}
		return false;
	}

	private void markTopicRead(Topic topic) {
		for (Topic item : topicList) {
			if (item.getId() == topic.getId()) {
				item.setAlreadlyRead(0);
				break;
			}
		}
	}

	private boolean canAddTopic(Group group) {
		return userAuth != null && userAuth.getOperationAuth() != null && userAuth.getOperationAuth().getAdd() == 1;
	}

	private boolean isJoined(Group group) {
		return group != null && group.getStatus_join() == 1;
	}

	public boolean isSchoolGroup(Group group) {
		if (group == null) {
			return false;
		}
		return group.getDeptId() == 10000 ? true : false;
	}

	private boolean isMissionTopic(Topic topic) {
		return topic.isActiveTopic() &&
				topic.getAttachment().get(0).getAtt_mission()
						.getAtype() == 34;
	}

	private boolean isEmptyTopic(Topic t) {
		boolean isTitleEmpty = StringUtils3.isBlank(t.getTitle());
		boolean isContentEmpty = StringUtils3.isBlank(t.getContent());
		boolean isImageEmpty = t.getContent_imgs() == null || t.getContent_imgs().isEmpty();
		boolean isAttachmentEmpty = t.getAttachment() == null || t.getAttachment().isEmpty();
		// "Empty" means there is no title, text or images but there is at least one attachment, so
		// the topic stands for its attachment alone.
		if (isTitleEmpty && isContentEmpty && isImageEmpty && !isAttachmentEmpty) {
			return true;
		}
		return false;
	}

	private void openTopicFolderList(Topic topic) {
		this.selectedTopic = topic;
		Intent intent = new Intent(getActivity(), TopicFolderListActivity.class);
		Bundle b = new Bundle();
		b.putParcelable("topic", topic);
		b.putParcelable("courseGroupClassInfo", courseGroupClass);
		b.putParcelable("group", group);
		b.putParcelable("mfolder", null);
		intent.putExtras(b);
		startActivity(intent);
	}

	private void toggleTop(Topic topic) {
		TopicManager.getInstance().setTop(getActivity(), topic, new TopicUpdateCallback());
	}

	private void forwardTopic(Topic topic) {
		SourceData sourceData = new SourceData();
		sourceData.setSourceType(1);
		sourceData.setTopic(topic);
		ForwardHelper.forward(getActivity(), sourceData);
	}

	private void toggleHighlight(Topic topic) {
		TopicManager.getInstance().setChoice(getActivity(), topic, new TopicTopCallback());
	}

	public void openLoginInfo(String userPuid) {
		Intent intent = new Intent(getActivity(), LoginInfoActivity.class);
		intent.putExtra("puid", userPuid);
		ChatCourseInfo infos = getArguments().getParcelable("clazzData");
		if (infos != null) {
			intent.putExtra(IntentExtras.extraFrom2, IntentExtras.code54);
			intent.putExtra("clazzData", infos);
		}
		startActivityForResult(intent, 65027);
	}

	private void removeFolder(TopicFolder folder) {
		for (Iterator<TopicFolder> iter = folders.iterator(); iter.hasNext();) {
			TopicFolder next = iter.next();
			if (next != null && next.getId() == folder.getId()) {
				iter.remove();
				break;
			}
		}
	}

	private void removeTopic(Topic topic) {
		if (topic == null) {
			return;
		}
		for (Iterator<Topic> iter = topicList.iterator(); iter.hasNext();) {
			Topic next = iter.next();
			if (next.getId() == topic.getId()) {
				iter.remove();
				break;
			}
		}
		for (Iterator<Topic> iter = pagedTopicList.iterator(); iter.hasNext();) {
			Topic next = iter.next();
			if (next.getId() == topic.getId()) {
				iter.remove();
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}

	private void openAttachment(Attachment att) {
		CloudFolderChooser.launch(getContext(),
				new AttachmentDalneTiaListener(this, att));
	}

	private void showDeleteTopicDialog(Topic topic) {
		CustomDialog dlg = new CustomDialog(getActivity());
		dlg.setMessageText("删除话题后将无法恢复！\n确认删除？");
		dlg.setCancelButton("取消", new DismissDialogClickListener(dlg));
		dlg.setOkButton(getString(R.string.topiclist_code_Delete), new TopicDialogClickListener(topic));
		dlg.show();
	}

	private void handleTopicOffset(Result r) {
		if (r.getStatus() == 1) {
			recyclerView.stopScroll();
			GroupManager.getInstance(getActivity()).markRead(group.getId());// 标记群已读
			TopicOffsetData offset = (TopicOffsetData) r.getData();
			setUserAuth(offset.getUserAuth());
			List<TopicFolder> folderList = offset.getFolder_list();
			lastPage = offset.getLastPage();
			if (folderList != null) {
				folders.clear();
				folders.addAll(folderList);
			}

			List<Topic> topicList = offset.getList();
			if (topicList == null) {
				topicList = new ArrayList<Topic>();
			}
			// An empty lastValue means this is the first page, so earlier pages are dropped;
			// otherwise the new page is appended after those already shown.
			if (StringUtils3.isEmpty(lastValue)) {
				pagedTopicList.clear();
			}
			// The visit time is stored only after a successful page load, so the next call to
			// loadLastReadTime measures unread items from this point.
			GroupManager.getInstance(getActivity()).saveLastUpdateTime(getActivity(), group.getId(), System.currentTimeMillis());
			pagedTopicList.addAll(topicList);
			cacheAttachments(topicList);
			// The server's cursor for the next page; loadTopicPage sends it back, and clearing it
			// restarts from the first page.
			lastValue = offset.getLastValue();
			adapter.notifyDataSetChanged();

			refreshPromptVisibility();
			loadUserFlowers();

			// Folders, pinned topics and paged topics must all be empty before the prompt is
			// shown. This overrides refreshPromptVisibility, which ignores topicList.
			boolean isEmpty = this.topicList.isEmpty() && folders.isEmpty() && pagedTopicList.isEmpty();
			if (isEmpty) {
				promptText.setVisibility(View.VISIBLE);
			} else {
				promptText.setVisibility(View.GONE);
			}
			// lastPage == 1 means the server has no more pages, so the footer shows "all loaded"
			// instead of offering another load.
			if (lastPage != 1) {
				listFooter.setLoadEnable(true);
				listFooter.finishLoading();
			} else {
				listFooter.setLoadEnable(true);
				listFooter.showLoadedAll();
				// The check runs once now and again after 100 ms, because RecyclerView may not
				// have laid out the new rows yet and the visible positions could be stale.
				handler.postDelayed(new TopicFragmentRefreshTask(this), 100);
				updateLoadMoreState();
			}
		} else {
			// With no cursor the whole list failed, so the full-screen reload view is shown; with
			// a cursor only the next page failed, so just the footer is reset and the loaded rows
			// stay.
			if (StringUtils3.isEmpty(lastValue)) {
				reloadView.setVisibility(View.VISIBLE);
				reloadView.setOnClickListener(new GroupTopicRefreshClickListener());
				loadingView.setVisibility(View.GONE);
			} else {
				listFooter.finishLoading();
			}
			ToastUtils2.showToast(getActivity(), r.getMessage());
		}
	}

	public void setCourseGroupClass(CourseGroupClassItem courseGroupClass) {
		this.courseGroupClass = courseGroupClass;
		loadTopicList();
	}

	public void loadFolderTopics(TopicFolder folder, int style) {
		if (folder == null) {
			return;
		}
		getLoaderManager().destroyLoader(LOADER_FOLDER_TOPICS);
		String apiUrl = ReaderUrls.getFolderTopicsUrl(getActivity(), group.getId(), folder.getId() + "", style);
		Bundle bundle = new Bundle();
		bundle.putString("apiUrl", apiUrl);
		getLoaderManager().initLoader(LOADER_FOLDER_TOPICS, bundle, new TopicLoaderCallbacks(folder));
	}

	private void handleFolderDelete(TopicFolder folder, Result r) {
		// Status 1 removes the folder and clears its read state. Status 0 shows the message.
		// Status -1 asks for confirmation and retries through the folder's own delete URL.
		if (r.getStatus() == 1) {
			for (Iterator<TopicFolder> iter = folders.iterator(); iter.hasNext();) {
				TopicFolder next = iter.next();
				if (folder.getId() == next.getId()) {
					iter.remove();
					adapter.notifyDataSetChanged();
					break;
				}
			}
			FolderReadStore.getInstance(getActivity(), AccountManager.getInstance().getCurrentAccount().getUid())
					.markRead(folder.getId() + "");
			refreshPromptVisibility();
			ToastUtils2.showMessage(getActivity(), r.getMessage());
		} else if (r.getStatus() == 0) {
			ToastUtils2.showMessage(getActivity(), r.getMessage());
		} else if (r.getStatus() == -1) {
			showFolderDeleteDialog(folder, r.getMessage());
		}
	}

	private void parseSimpleResult(Context context, Result result) {
		Context ctx = context.getApplicationContext();
		try {
			Gson gson = GsonHelper.getGson();
			SimpleData simple = gson.fromJson(result.getRawData(), SimpleData.class);
			if (simple != null) {
				// Maps result 1, -1 and anything else onto status 1, -1 and 0; a parse exception
				// also becomes 0, with a readable message.
				if (simple.getResult() == 1) {
					result.setStatus(1);
					result.setMessage(simple.getMsg());
				} else if (simple.getResult() == -1) {
					result.setStatus(-1);
					result.setMessage(simple.getErrorMsg());
				} else {
					result.setStatus(0);
					result.setMessage(simple.getErrorMsg());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result.setStatus(0);
			result.setMessage(ImageLoader.getErrorMessage(ctx, e));
		}
	}

	private void handleTopicList(Result r) {
		if (r.getStatus() == 1) {
			TopicList topicList = (TopicList) r.getData();
			setUserAuth(topicList.getUserAuth());
			List<Topic> tl = topicList.getList();
			if (tl != null) {
				for (Topic t : tl) {
					t.setGroup(group);
					t.setUserAuth(userAuth);
					// A topic is flagged unread only if it was created at or after lastReadTime
					// and was made by someone else; both puid and uid are checked against the
					// current account.
					if (t.getCreate_time() >= lastReadTime
							&& !StringUtils3.isEqual(t.getCreate_puid(), AccountManager.getInstance().getCurrentAccount().getPuid())
							&& !AccountManager.getInstance().getCurrentAccount().getUid().equals(t.getCreaterId() + "")) {
						t.setAlreadlyRead(1);
					}
				}
				this.topicList.clear();
				this.topicList.addAll(tl);
				adapter.notifyDataSetChanged();
			}
			// The first-page list is loaded first and the paged list second, restarting paging
			// from an empty cursor each time.
			loadTopicPage(true);
		} else {
			String json = r.getRawData();
			Gson gson = GsonHelper.getGson();
			GroupErrorData error = gson.fromJson(json, GroupErrorData.class);
			// The error is passed to errorListener only when the user is not a member, since that
			// failure may come from joining rather than from the network.
			if (group.getStatus_join() != 1) {
				if (errorListener != null) {
					errorListener.onGroupError(error);
				}
			}
			reloadView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			reloadView.setOnClickListener(new ResourceFinishClickListener());
		}
	}

	private void moveTopicToFolder(Topic topic) {
		TopicManager.getInstance().requestTopic(getActivity(), group, topic, new TopicStatusCallback(this));
	}

	private void cacheAttachments(List<Topic> topics) {
		for (Topic topic : topics) {
			mediaController.collectLiveIds(topic.getAttachment());
		}
	}

	private void setUserAuth(UserAuth userAuth) {
		this.userAuth = userAuth;
		// Missing auth parts are replaced with empty objects, so canAddTopic, canAddMember and the
		// menus can read the flags without a null check on each level.
		if (this.userAuth == null) {
			this.userAuth = new UserAuth();
		}
		if (this.userAuth.getOperationAuth() == null) {
			this.userAuth.setOperationAuth(new OperationAuth());
		}
		if (this.userAuth.getGroupAuth() == null) {
			this.userAuth.setGroupAuth(new GroupAuth());
		}
		if (this.userAuth.getReplyAuth() == null) {
			this.userAuth.setReplyAuth(new ReplyAuth());
		}
		// Listeners always receive the filled-in object, never null.
		if (this.authListener != null) {
			this.authListener.onUserAuthChanged(this.userAuth);
		}
	}

	private void markPagedTopicRead(Topic topic) {
		for (Topic t : pagedTopicList) {
			if (topic.getId() == t.getId()) {
				t.setAlreadlyRead(0);
				break;
			}
		}
	}

	private void openValidateFriend(String puid, boolean fromContacts) {
		ValidateFriendActivity.launch(getActivity(), REQUEST_VALIDATE_FRIEND, puid, fromContacts);
	}

	private boolean showTopicMenu(View touchAnchorView, View moreMenuView, View transparentView, Topic topic, Attachment firstAtt) {
		if (AccountManager.getInstance().isLoggedOut()) {
			return false;
		}
		OperationAuth operationAuth = null;
		if (topic.getUserAuth() != null) {
			operationAuth = topic.getUserAuth().getOperationAuth();
		}
		if (operationAuth == null) {
			operationAuth = new OperationAuth();
		}

		boolean showCanDelete = false;
		// The delete option is offered to the topic's creator, or to users who may delete or
		// remove topics from folders.
		if (StringUtils3.isEqual(AccountManager.getInstance().getCurrentAccount().getUid(), topic.getCreaterId() + "") || operationAuth.getDelete() == 1
				|| operationAuth.getDelTopicFromFolder() == 1) {
			showCanDelete = true;
		}

		boolean showCanTop = (operationAuth.getTopSet() == 1);
		boolean showCanMove = (operationAuth.getAddTopicToFolder() == 1 && !topic.isActiveTopic());
		// Highlighting uses the same permission as moving, and is also hidden for active topics.
		boolean showHighlight = (operationAuth.getAddTopicToFolder() == 1 && !topic.isActiveTopic());
		boolean isEmpty = isEmptyTopic(topic);

		List<String> options = new ArrayList<>();
		// A topic with no attachment gets the moderation options. A topic with an attachment gets
		// only save and forward, and uses the transparent overlay as its backdrop.
		if (firstAtt == null) {
			if (showCanTop) {
				if (topic.getTop() == 1) {
					options.add(getString(R.string.grouplist_Unpin));
				} else {
					options.add(getString(com.fanzhou.R.string.grouplist_Top));
				}
			}
			if (showCanMove) {
				options.add(getString(R.string.grouplist_Move));
			}
			if (showHighlight) {
				if (topic.getChoice() == 1) {
					options.add(getString(R.string.topiclist_code_Dimmed));
				} else {
					options.add(getString(R.string.topiclist_code_Highlight));
				}
			}
			if (showCanDelete) {
				options.add(getString(R.string.grouplist_Delete));
			}
		} else {
			addSaveToCloudOption(options, firstAtt);
			options.add(getString(R.string.grouplist_forward));
			moreMenuView = transparentView;
		}
		// If the user has no permitted option, no popup is shown and false is returned.
		if (options.isEmpty()) {
			return false;
		}
		// The menu always receives an attachment: the topic's own first one when the topic is only
		// that attachment, or else one built from the topic.
		if (firstAtt == null) {
			if (isEmpty) {
				firstAtt = topic.getAttachment().get(0);
			} else {
				firstAtt = ForwardHelper.toAttachment(topic);
			}
		}
		ToolbarPopup toolbarPopup = new ToolbarPopup();
		toolbarPopup.buildMenu(getActivity(), options, new TopicMenuItemListener(firstAtt, topic));
		moreMenuPopup = toolbarPopup.getPopupWindow();
		moreMenuPopup.setOnDismissListener(new PopupHideListener(moreMenuView));
		moreMenuView.setVisibility(View.VISIBLE);
		toolbarPopup.showAdaptive(getActivity(), touchAnchorView);
		return true;
	}

	private void addSaveToCloudOption(List<String> options, Attachment firstAtt) {
		int attType = firstAtt.getAttachmentType();
		if (attType == 29 || attType == 18 || attType == 38 || attType == 26) {
			options.add(getString(R.string.save_to_cloud));
		}
	}

	private void forwardAttachment(Attachment attachment, Topic topic) {
		SourceData sourceData = new SourceData();
		sourceData.setSourceType(1);
		sourceData.setTopic(topic);
		ArrayList<Attachment> attachments = new ArrayList<>();
		attachments.add(attachment);
		ForwardHelper.forwardAttachments(getActivity(), 1, sourceData, attachments);
	}

	private void openEditFolder(TopicFolder tf) {
		Intent intent = new Intent(getActivity(), TopicCreateFolderActivity.class);
		Bundle b = new Bundle();
		b.putBoolean("isCreate", false);
		b.putInt("from", 61217);
		b.putParcelable("groupInfo", group);
		b.putParcelable("courseGroupClassInfo", courseGroupClass);
		b.putBoolean("isResFolder", false);
		b.putParcelable("folder", tf);
		intent.putExtras(b);
		startActivityForResult(intent, REQUEST_EDIT_FOLDER);
	}

	private void showFolderDeleteDialog(final TopicFolder folder, String message) {
		if (folder == null) {
			return;
		}
		CustomDialog dlg = new CustomDialog(getActivity());
		dlg.setTitle(com.fanzhou.R.string.prompt);
		dlg.setMessageText(message);
		dlg.setOkButton(R.string.course_teacher_student_delete, new TopicFolderConfirmListener(folder)).setCancelButton(R.string.cancel, null);
		dlg.show();
	}

	public void setAuthListener(UserAuthListener authListener) {
		this.authListener = authListener;
	}

	public void setErrorListener(GroupErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	private final class TopicLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

		private TopicFolder folder;

		public TopicLoaderCallbacks() {

		}

		public TopicLoaderCallbacks(TopicFolder folder) {
			this.folder = folder;
		}

		@Override
		public Loader<Result> onCreateLoader(int id, Bundle args) {
			DataLoader loader = new DataLoader(getActivity(), args);
			loader.setOnCompleteListener(new TopicLoadCompleteListener());
			return loader;
		}

		@Override
		public void onLoadFinished(Loader<Result> loader, Result data) {
			int id = loader.getId();
			// Each loader is destroyed as soon as it delivers, so a later initLoader with the same
			// id always builds a fresh loader instead of redelivering this cached result.
			getLoaderManager().destroyLoader(id);
			// Only the first-page list call leaves the spinner up, because handleTopicList chains
			// straight into loadTopicPage(true), which manages the spinner itself.
			if (id != LOADER_TOPIC_LIST) {
				loadingView.setVisibility(View.GONE);
			}
			switch (id) {
				case LOADER_TOPIC_LIST:
					handleTopicList(data);
					break;
				case LOADER_TOPIC_PAGE:
					handleTopicOffset(data);
					break;
				case LOADER_FOLDER_TOPICS:
					handleFolderDelete(folder, data);
					break;
			}
		}

		@Override
		public void onLoaderReset(Loader<Result> loader) {

		}

	}

	private final class TopicLoadCompleteListener implements DataLoader.OnCompleteListener {

		@Override
		public void onCompleteInBackground(Context context, int id, Result result) {
			if (id == LOADER_TOPIC_LIST) {
				DataParser.parseObject(getActivity(), result, TopicList.class);
			} else if (id == LOADER_TOPIC_PAGE) {
				TopicListParser.parseTopicList(getContext(), result, Topic.class);// 装载分页数据
				TopicOffsetData offset = (TopicOffsetData) result.getData();
				List<TopicFolder> folderList = ((TopicOffsetData) result.getData()).getFolder_list();
				List<Topic> tl = offset.getList();
				if (tl == null) {
					tl = new ArrayList<Topic>();
				}
				// Unread marking for folders and paged topics applies only to members; for a group
				// the user has not joined, nothing is flagged.
				boolean isJoined = isCurrentGroupJoined();
				if (isJoined) {
					if (folderList != null) {
						for (TopicFolder folder : folderList) {
							TopicFolder.LastTopic lt = folder.getLastTopic();
							if (lt != null) {// 如果是别人更新了圈子内容,且最后更新时间大于当前最后查看时间
								// A folder counts as unread when someone other than the current
								// user updated it after lastReadTime; the count is set to 1 as a
								// flag, not as a real tally.
								if (!StringUtils3.isEqual(lt.getLastUpdateUid(), AccountManager.getInstance().getCurrentAccount().getUid()) && folder.getLastUpdateTime() > lastReadTime) {
									folder.setUnReadCount(1);
								}
							}
						}
					}
				}

				if (tl != null) {
					for (Topic t : tl) {
						t.setGroup(group);
						t.setUserAuth(userAuth);
						if (isJoined) {
							// Unlike handleTopicList, this check compares only the creator uid and
							// not the creator puid.
							if (t.getCreate_time() >= lastReadTime && !AccountManager.getInstance().getCurrentAccount().getUid().equals(t.getCreaterId() + "")) {
								t.setAlreadlyRead(1);
							}
						}
					}
				}
			} else if (id == LOADER_FOLDER_TOPICS) {
				// Folder deletion returns a plain result, which parseSimpleResult folds into
				// status 1, 0 or -1 for handleFolderDelete.
				parseSimpleResult(context, result);
			}
		}
	}

	private class TopicScrollListener extends RecyclerView.OnScrollListener {

		@Override
		public void onScrolled(RecyclerView listView, int dx, int dy) {
			if (recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0) {
				return;
			}
			final int firstPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

			View topView = recyclerView.getChildAt(0);
			if (topView == null) {
				return;
			}
			// Stops unless the last adapter item is on screen. With 30 items and 8 attached
			// children, firstPos must reach 22. At exactly 22 the top child must also fill the
			// view height.
			if (adapter.getItemCount() - recyclerView.getChildCount() > firstPos) {
				return;
			} else if (adapter.getItemCount() - recyclerView.getChildCount() == firstPos) {
				if (topView.getBottom() < recyclerView.getHeight()) {
					return;
				}
			}
			// Paging starts only after updateLoadMoreState has set reachedEnd, so a list shorter
			// than the screen does not keep loading.
			if (!adapter.isReachedEnd()) {
				return;
			}
			if (listFooter.isLoadable()) {
				if (lastPage != 1) {
					listFooter.startLoadMore();
				} else {
					listFooter.showLoadedAll();
				}
			}
		}
	}

	private class TopicLoadMoreListener implements ListFooter.OnLoadMoreListener {

		@Override
		public void onLoadMore() {
			reloadPage();
		}

	}

	private class GroupTopicRefreshClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			reloadView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			loadTopicPage(true);
		}
	}

	private class ResourceFinishClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			reloadView.setVisibility(View.GONE);
			loadTopicList();
		}
	}

	private class TopicUpdateCallback implements TopicManager.TopicStatusCallback {

		@Override
		public void onStart() {
			transparentLoading.setVisibility(View.VISIBLE);
		}

		@Override
		public void onSuccess(Result result) {
			transparentLoading.setVisibility(View.GONE);
			if (result.getStatus() == 1) {
				loadTopicList();
			} else {
				ToastUtils2.showToast(getActivity(), result.getMessage());
			}
		}
	}

	private class TopicTopCallback implements TopicManager.TopicStatusCallback {

		@Override
		public void onStart() {
			transparentLoading.setVisibility(View.VISIBLE);
		}

		@Override
		public void onSuccess(Result result) {
			transparentLoading.setVisibility(View.GONE);
			if (result.getStatus() == 1) {
				loadTopicList();
			} else {
				ToastUtils2.showToast(getActivity(), result.getMessage());
			}
		}
	}

	private class PopupHideListener implements PopupWindow.OnDismissListener {

		private View transparentView;

		public PopupHideListener(View transparentView) {
			this.transparentView = transparentView;
		}

		@Override
		public void onDismiss() {
			transparentView.setVisibility(View.GONE);
		}
	}

	private class TopicMenuItemListener implements ToolbarPopup.OnItemClickListener {

		private Attachment attachment;
		private Topic topic;

		public TopicMenuItemListener(Attachment attachment, Topic topic) {
			this.attachment = attachment;
			this.topic = topic;
		}

		@Override
		public void onItemClick(PopupWindow window, String content) {
			// Items are matched by their shown text, so each option's string resource must stay
			// distinct from the others.
			if (getString(R.string.save_to_cloud).equals(content)) {
				openAttachment(attachment);
			} else if (getString(R.string.grouplist_forward).equals(content)) {
				forwardAttachment(attachment, topic);
			} else if (getString(com.fanzhou.R.string.grouplist_Top).equals(content)) {
				// The new state is set on the topic before the request is sent; the list reloads
				// only when the server returns status 1.
				topic.setTop(1);
				toggleTop(topic);
			} else if (getString(R.string.grouplist_Unpin).equals(content)) {
				topic.setTop(0);
				toggleTop(topic);
			} else if (getString(R.string.grouplist_Move).equals(content)) {
				openTopicFolderList(topic);
			} else if (getString(R.string.grouplist_Delete).equals(content)) {
				showDeleteTopicDialog(topic);
			} else if (getString(R.string.topiclist_code_Highlight).equals(content)) {
				topic.setChoice(1);
				toggleHighlight(topic);
			} else if (getString(R.string.topiclist_code_Dimmed).equals(content)) {
				topic.setChoice(0);
				toggleHighlight(topic);
			}
			moreMenuPopup.dismiss();
		}

	}

	private class JoinStatusClickableSpan extends ClickableSpan {

		@Override
		public void onClick(View widget) {
			// The link opens the create screen only for members of a course group class.
			if (courseGroupClass != null && isJoined(group)) {
				openCreateTopic();
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(getResources().getColor(R.color.pressed_color));
			ds.setUnderlineText(false);
		}
	}

	private class TopicFolderConfirmListener implements DialogInterface.OnClickListener {

		private TopicFolder folder;

		public TopicFolderConfirmListener(TopicFolder folder) {
			this.folder = folder;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// A folder with no delete URL cannot be deleted, so confirming does nothing.
			if (StringUtils3.isEmpty(folder.getDelete())) {
				return;
			}
			getLoaderManager().destroyLoader(LOADER_FOLDER_TOPICS);
			String apiUrl = folder.getDelete();
			Bundle bundle = new Bundle();
			bundle.putString("apiUrl", apiUrl);
			getLoaderManager().initLoader(LOADER_FOLDER_TOPICS, bundle, new TopicLoaderCallbacks(folder));
		}
	}

	private class DismissDialogClickListener implements DialogInterface.OnClickListener {

		private CustomDialog dialog;

		public DismissDialogClickListener(CustomDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(DialogInterface dialogInterface, int which) {
			dialog.dismiss();
		}
	}

	private class TopicDialogClickListener implements DialogInterface.OnClickListener {

		private Topic topic;

		public TopicDialogClickListener(Topic topic) {
			this.topic = topic;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			TopicManager.getInstance().deleteTopic(getActivity(), group, topic, new TopicUpdateCallback());
			((CustomDialog) dialog).dismiss();
		}
	}

    // ---- accessors for the pieces taken out of this class ----

    public static TopicRootAdapter getAdapter(TopicListFragment owner) {
        return owner.adapter;
    }

    public static CourseGroupClassItem getCourseGroupClass(TopicListFragment owner) {
        return owner.courseGroupClass;
    }

    public static ArrayList<TopicFolder> getFolders(TopicListFragment owner) {
        return owner.folders;
    }

    public static Group getGroup(TopicListFragment owner) {
        return owner.group;
    }

    public static long getLastReadTime(TopicListFragment owner) {
        return owner.lastReadTime;
    }

    public static List<Topic> getPagedTopicList(TopicListFragment owner) {
        return owner.pagedTopicList;
    }

    public static List<Topic> getTopicList(TopicListFragment owner) {
        return owner.topicList;
    }

	public static void forwardTopicOf(TopicListFragment owner, Topic topic) {
		owner.forwardTopic(topic);
	}

	public static boolean showTopicMenuOf(TopicListFragment owner, View touchAnchorView, View moreMenuView, View transparentView, Topic topic, Attachment firstAtt) {
		return owner.showTopicMenu(touchAnchorView, moreMenuView, transparentView, topic, firstAtt);
	}

	public static void openValidateFriendOf(TopicListFragment owner, String puid, boolean fromContacts) {
		owner.openValidateFriend(puid, fromContacts);
	}

	public static void markPagedTopicReadOf(TopicListFragment owner, Topic topic) {
		owner.markPagedTopicRead(topic);
	}

	public static void markTopicReadOf(TopicListFragment owner, Topic topic) {
		owner.markTopicRead(topic);
	}

	public static void openEditFolderOf(TopicListFragment owner, TopicFolder folder) {
		owner.openEditFolder(folder);
	}

	public static UserAuth getUserAuthOf(TopicListFragment owner) {
		return owner.userAuth;
	}

	public static UserFlower getUserFlowerOf(TopicListFragment owner, String puid) {
		return owner.getUserFlower(puid);
	}

	public static void removeFolderOf(TopicListFragment owner, TopicFolder folder) {
		owner.removeFolder(folder);
	}

	public static void removeTopicOf(TopicListFragment owner, Topic topic) {
		owner.removeTopic(topic);
	}

	public static View getTransparentLoading(TopicListFragment owner) {
		return owner.transparentLoading;
	}

	public static void refreshPromptVisibilityOf(TopicListFragment owner) {
		owner.refreshPromptVisibility();
	}

	public static PopupWindow getMoreMenuPopup(TopicListFragment owner) {
		return owner.moreMenuPopup;
	}

	public static void moveTopicToFolderOf(TopicListFragment owner, Topic topic) {
		owner.moveTopicToFolder(topic);
	}

	public static void updateLoadMoreStateOf(TopicListFragment owner) {
		owner.updateLoadMoreState();
	}

	public static void reloadPageOf(TopicListFragment owner) {
		owner.reloadPage();
	}

	public static void openCreateTopicOf(TopicListFragment owner) {
		owner.openCreateTopic();
	}

	public static void openTopicFolderListOf(TopicListFragment owner, Topic topic) {
		owner.openTopicFolderList(topic);
	}

	public static void toggleTopOf(TopicListFragment owner, Topic topic) {
		owner.toggleTop(topic);
	}

	public static void toggleHighlightOf(TopicListFragment owner, Topic topic) {
		owner.toggleHighlight(topic);
	}

	public static void showDeleteTopicDialogOf(TopicListFragment owner, Topic topic) {
		owner.showDeleteTopicDialog(topic);
	}

	public static void forwardAttachmentOf(TopicListFragment owner, Attachment attachment, Topic topic) {
		owner.forwardAttachment(attachment, topic);
	}

	/**
	 * Lets the user pick the cloud folder to save the attachment to.
	 */
	public static void saveAttachmentToCloudOf(TopicListFragment owner, Attachment attachment) {
		AttachmentMenu.showAttachmentMenu(owner.getActivity(), attachment);
	}

	public static TextView getPromptText(TopicListFragment owner) {
		return owner.promptText;
	}
}
