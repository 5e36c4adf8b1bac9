package app.mobile.main.group.topic;

import android.app.Activity;
import app.group.listener2.AvatarPickerFragment;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import ui.popup.GsonHelper;
import app.common.util.DisplayUtils;
import app.lib.util.ImageLoader;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.mobile.common.dialog.DialogManager;
import app.api.urls.ApiUrls;
import app.group.reply.TopicPoster;
import group.topic.cache.FolderReadStore;
import app.group.listener.TopicManager;
import app.live.ui.LiveStatusManager2;
import app.mobile.main.page.ChoiceHost;
import app.mobile.main.page.ChoiceListener;
import app.mobile.main.util.ui.MessageHelper;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.bean.AttChatGroup;
import com.elnoren.mobile.group.AttMission;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.OperationAuth;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.UserAuth;
import com.elnoren.mobile.group.bean.ActiveDetailBean;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.group.module.TopicOffsetData;
import com.elnoren.mobile.group.module.TopicOffsetListData;
import com.elnoren.mobile.group.ui.TopicSubListAdapter;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.SimpleData;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.widget.ListFooter;
import com.fanzhou.widget.PullToRefreshListView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import app.group.reply.GroupChangeNotifier;
import app.group.reply.LabelCount;
import app.mobile.main.group.TopicChangeNotifier;
import app.account.verify.UserNameGuard;
import com.elnoren.mobile.group.GroupPraiseResult;
import com.elnoren.mobile.group.NotifyFrom;
import com.elnoren.mobile.group.PraiseResult;
import com.elnoren.mobile.group.ResponseResult;
import com.elnoren.mobile.group.ui.CreateTopicActivity;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.to.TData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class TopicListFragment2 extends AvatarPickerFragment implements
		ChoiceHost {
	public static final int CODE_REPLY = 65447;
	public static final int LOADER_ID_BASE = 65313;
	public static String noticeLabel = "\u53d1\u901a\u77e5";
	public static String signInLabel = "\u53d1\u7b7e\u5230";
	public static final int TYPE_NORMAL = 1;
	public static final int STATE_LOADED = 4;
	public static final int LIST_TYPE_NOTICE = 5;
	public static final int LIST_TYPE_SIGN_IN = 7;
	public static final int LOADER_FOLDER_TOPICS = LOADER_ID_BASE + 2;
	public static final int LOADER_SEARCH = LOADER_ID_BASE + 3;
	public static final int LOADER_JOIN_GROUP = 65452;
	public static final int MODE_FOLDER = 2;
	public static final int MODE_CHOOSE = 4;
	public static final int MODE_SEARCH_TOPICS = 5;
	public static final int MODE_TOP_TOPICS = 6;
	public static final int MODE_HIGHLIGHT_TOPICS = 7;
	public static final int STATE_LOADING = 2;
	public static final int REQUEST_CREATE_TOPIC = 65298;
	public static final int REQUEST_EDIT_GROUP = 65185;
	public static final int REQUEST_PICK_FOLDER = 36928;
	public static final int REQUEST_TOPIC_DETAIL = 65026;
	public static final int REQUEST_TOPIC_EDIT = 65027;
	public static final int CODE_DELETE_TOPIC = 65446;
	public Activity activity19;
	public Group group;
	public View progressView;
	public UserAuth userAuth;
	public ListFooter listFooter;
	public PullToRefreshListView topicListView;
	public PopupWindow popupWindow;
	public TopicSubListAdapter topicAdapter;
	public View reloadView;
	public boolean needRefresh;
	public RelativeLayout bottomLayout;
	public int listType;
	public OperationAuth operationAuth;
	public LoaderManager mLoaderManager;
	public TopicFolder currentFolder2;
	public ArrayList<Topic> topics = new ArrayList<Topic>();
	public ArrayList<Topic> loadedTopics = new ArrayList<Topic>();

	public boolean isEditMode = false;

	public List<Topic> allTopics2 = new ArrayList<Topic>();
	public List<String> topicIds = new ArrayList<String>();

	public RefreshHandler handler = new RefreshHandler();

	public ArrayList<TopicFolder> folders = new ArrayList<TopicFolder>();
	public ArrayList<TopicFolder> folderList = new ArrayList<TopicFolder>();

	public boolean isAdmin = false;
	public String lastMarker = "";

	public static Activity getHostActivity(TopicListFragment2 fragment) {
		return fragment.getActivity();
	}

	public static Group getGroup(TopicListFragment2 fragment) {
		return fragment.group;
	}

	public static View getLoadingView(TopicListFragment2 fragment) {
		return fragment.progressView;
	}

	public static LoaderManager getLoaderManagerRef(TopicListFragment2 fragment) {
		return fragment.mLoaderManager;
	}

	public static TopicSubListAdapter getTopicAdapter(TopicListFragment2 fragment) {
		return fragment.topicAdapter;
	}

	public class RefreshHandler extends Handler {
		public static final int MSG_REFRESH = 0;

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_REFRESH) {
				getTopicAdapter(TopicListFragment2.this).notifyDataSetChanged();
				getTopicAdapter(TopicListFragment2.this).notifyDataSetChanged();
			}
		}
	}

	/**
	 * Does nothing without a uid. With readLastTopic, the read time is the folder's update time;
	 * otherwise it is the current time.
	 */
	private void saveFolderReadTime(TopicFolder currentFolder, boolean readLastTopic) {
		String uid = AccountManager.getInstance().getCurrentAccount().getUid();
		if (uid == null) {
			return;
		}
		if (currentFolder != null) {
			if (readLastTopic) {
				TopicManager.getInstance().saveFolderReadTime(
						activity19,
						"" + currentFolder.getId(), group.getId(), uid,
						currentFolder.getUpdateTime());
			} else {
				TopicManager.getInstance().saveFolderReadTime(
						activity19,
						"" + currentFolder.getId(), group.getId(), uid,
						System.currentTimeMillis());
			}

		}

	}

	private final class TopicLoaderCallbacks implements
			LoaderManager.LoaderCallbacks<Result> {

		public TopicFolder folder;
		public Resource resource;
		public MultipartEntity entity;

		public TopicLoaderCallbacks() {
		}

		public TopicLoaderCallbacks(TopicFolder folder) {
			this.folder = folder;
		}

		public TopicLoaderCallbacks(Resource resource) {
			this.resource = resource;
		}

		public TopicLoaderCallbacks(MultipartEntity entity) {
			this.entity = entity;
		}

		@Override
		public Loader<Result> onCreateLoader(int id, Bundle args) {
			// Every id here except 65316 builds a plain DataLoader from the bundle. 65316 also
			// sends the multipart entity given to the constructor, so its callbacks must be built
			// with that constructor. Unknown ids get null.
			switch (id) {
				case 1 :
				case 2 :
				case 3 :
				case 6 :
				case 7 :
				case 9 :
				case 65313 :
				case 65314 :
				case 65315 :
					DataLoader loader = new DataLoader(getActivity(), args);
					loader.setOnCompleteListener(getLoadCompleteListener(TopicListFragment2.this));
					return loader;

				case 65316 :
					DataLoader loader1 = new DataLoader(getActivity(), args,
							entity);
					loader1.setOnCompleteListener(getLoadCompleteListener(TopicListFragment2.this));
					return loader1;

				default :
					break;
			}

			return null;
		}

		@Override
		public void onLoadFinished(Loader<Result> loader, Result data) {

			// The id is read before destroyLoader, and each loader is destroyed as soon as it
			// delivers, so a later initLoader with the same id starts a new request instead of
			// redelivering this result.
			int loaderId = loader.getId();

			getLoadingView(TopicListFragment2.this).setVisibility(View.GONE);

			getLoaderManager().destroyLoader(loaderId);

			switch (loaderId) {
				case 1 :
					onTopicListLoaded(loader.getId(), data);
					break;

				case 2 :
					applyResultStatus(TopicListFragment2.this, data);
					break;

				case 3 :
					markActiveTopicsRead(data);
					break;

				case 6 :
					onDeleteFolderResult(data, folder);
					break;

				case 7 :
					handleTopicResult(TopicListFragment2.this, data);
					break;

				case 9 :
					handleNoticeResult(TopicListFragment2.this, data);
					break;

				case 65313 :
					handleCreateResult(TopicListFragment2.this, data);
					break;
				case 65314 :
					handleTopicResult2(TopicListFragment2.this, data);
					break;
				case 65315 :
					handleDeleteResult2(TopicListFragment2.this, data);
					break;
				case 65316 :
					handleDeleteResult(TopicListFragment2.this, data);
					break;
				default :
					break;
			}

		}

		@Override
		public void onLoaderReset(Loader<Result> loader) {
		}
	}

	/**
	 * Removes only the first topic with this id and reports whether one was found.
	 */
	private boolean removeTopic(List<Topic> tl, long topicId) {
		boolean flag = false;
		for (int i = 0; i < tl.size(); i++) {
			if (tl.get(i).getId() == topicId) {
				tl.remove(i);
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * Replaces the entry with the same id, or adds the topic at the end if there is none, so each
	 * id appears only once in loadedTopics.
	 */
	private void updateTopicInList(Topic topic) {
		boolean flag = false;
		for (int i = 0; i < loadedTopics.size(); i++) {
			if (loadedTopics.get(i).getId() == topic.getId()) {
				loadedTopics.set(i, topic);
				flag = true;
				break;
			}
		}
		if (!flag) {
			loadedTopics.add(topic);
		}
	}

	private void showTopicPopup(View view, View topView, Topic topic) {
		// Without operation rights from a loaded list there is nothing to offer, so no popup is
		// built.
		if (operationAuth == null) {
			return;
		}

		topView.setVisibility(View.VISIBLE);

		View popupView = LayoutInflater.from(activity19).inflate(R.layout.pw_toolbar_1_group,
				null);

		RelativeLayout rlContent = (RelativeLayout) popupView
				.findViewById(com.fanzhou.R.id.rlContent);
		LinearLayout llItems = (LinearLayout) popupView
				.findViewById(R.id.llItems);

		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(android.R.color.transparent)));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new PopupDismissListener3(this, topView));

		// 置顶文章
		boolean isTop = operationAuth.getTopSet() == 1;
		Button btn = (Button) popupView.findViewById(R.id.btn);
		if (isTop) {
			if (topic.getTop() == 1) {
				btn.setText(getString(R.string.pcenter_replyme_Unpin));
			} else {
				btn.setText(getString(R.string.pcenter_replyme_Top));
			}
			btn.setOnClickListener(new TopicMenuClickListener(this, topic));
		} else {
			btn.setVisibility(View.GONE);
		}

		// 文章移到文件夹
		boolean isMove = operationAuth.getAddTopicToFolder() == 1 && !topic.isActiveTopic();

		View vi_dl = null;
		if (isMove) {
			View move = LayoutInflater.from(activity19).inflate(R.layout.pw_toolbar_item, null);
			vi_dl = move.findViewById(R.id.show_divler);
			Button btn_move = (Button) move.findViewById(R.id.btn1);
			llItems.addView(move);

			btn_move.setText(getString(R.string.topiclist_code_Move));
			btn_move.setOnClickListener(new TopicPopupClickListener(this, topic));
		}

		// 精选 文章
		boolean isSelected = operationAuth.getAddTopicToFolder() == 1 && !topic.isActiveTopic();
		if (isSelected) {
			View vSelected = LayoutInflater.from(activity19).inflate(R.layout.pw_toolbar_item,
					null);
			Button btnMore = (Button) vSelected.findViewById(R.id.btn1);
			llItems.addView(vSelected);
			if (topic.getChoice() == 1) {
				btnMore.setText(getString(R.string.topiclist_code_Dimmed));
			} else {
				btnMore.setText(getString(R.string.topiclist_code_Highlight));
			}
			btnMore.setOnClickListener(new TopicChoiceClickListener(this, topic));
		}

		// 删除文章
		boolean isDelete = false;
		// The creator and admins may always delete. Everyone else needs the delete right or the
		// right to remove topics from folders.
		if (isAdmin
				|| ("" + AccountManager.getInstance().getCurrentAccount().getUid())
						.equals("" + topic.getCreaterId())) {
			isDelete = true;
		} else {
			isDelete = (operationAuth != null && (operationAuth.getDelete()) == 1)
					|| (operationAuth != null && operationAuth
							.getDelTopicFromFolder() == 1);
		}

		View vi_dl2 = null;
		if (isDelete) {
			View vDelete = LayoutInflater.from(activity19).inflate(R.layout.pw_toolbar_item, null);
			vi_dl2 = vDelete.findViewById(R.id.show_divler);
			Button btn_delete = (Button) vDelete.findViewById(R.id.btn1);
			llItems.addView(vDelete);

			btn_delete.setText(getString(R.string.topiclist_code_Delete));
			btn_delete.setOnClickListener(new TopicDeleteClickListener(this, topic));
		}

		// The highlight item is not part of this check; it shares its condition with move, so
		// whenever it is shown, move is shown too.
		if (isTop == false && isMove == false && isDelete == false) {
			topView.setVisibility(View.GONE);
			return;
		}

		// Each shown action sets its own bit, pin 0x100, move 0x10, delete 0x1, so the divider
		// checks below can tell which combination is present.
		int flag = 0;
		if (isTop) {
			flag |= 0x100;
		}
		if (isMove) {
			flag |= 0x10;
		}
		if (isDelete) {
			flag |= 0x1;
		}
		if (flag == 0) {
			return;
		}

		// 处理分割线
		if ((flag | 0x11) == 0x11 && null != vi_dl) {
			vi_dl.setVisibility(View.GONE);
		}

		// Same test against 0x1: the delete item's divider is hidden only when delete is the sole
		// action, i.e. flag is exactly 0x1.
		if ((flag | 0x1) == 0x1 && null != vi_dl2) {
			vi_dl2.setVisibility(View.GONE);
		}

		popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int width = popupView.getMeasuredWidth();
		int contentHeight = popupView.getMeasuredHeight();
		int anchorLocationY = getLocationOnScreenY(topView);
		int _49dp = ImageLoader.getTitleBarHeight(activity19);
		int windowHeight = DisplayUtils.getScreenHeight(activity19);
		int anchorHeight = topView.getMeasuredHeight();

		// The title bar height helper reports -1 when it cannot measure, so a fixed 60 px is used
		// as the threshold.
		if (_49dp == -1) {
			_49dp = 60;
		}

		Rect rect = new Rect();
		if (view.getVisibility() == View.VISIBLE) {
			view.getGlobalVisibleRect(rect);
		}
		// The popup is placed so its bottom edge meets the top of the visible rect of view. If
		// view is not visible, rect stays empty (top 0) and the offset is just -contentHeight.
		int offsetY = -contentHeight + rect.top;

		// Centers the popup horizontally on screen, e.g. a 1080 px screen and a 400 px popup give
		// offsetX 340.
		int offsetX = (DisplayUtils.getScreenWidth(activity19) - width) / 2;

		// 上方空间不足时改为向下弹出，下方也不足时垂直居中
		if (anchorLocationY - contentHeight < _49dp) {
			if (windowHeight - anchorLocationY - anchorHeight > contentHeight) {

				rlContent
						.setBackgroundResource(R.drawable.bg_view_selection_toolbar2_top);
				popupWindow.showAsDropDown(topView, offsetX, 0);
			} else {
				popupWindow
						.showAtLocation(topView, Gravity.CENTER_VERTICAL, offsetX, 0);
			}
		} else {
			popupWindow.showAtLocation(topView, Gravity.TOP, 0, offsetY);
		}

		DialogManager.getInstance().add(popupWindow);
	}

	/**
	 * Updates the matching topic in topics and its copy in loadedTopics, then the first match in
	 * allTopics2. The adapter is refreshed even when no id matched.
	 */
	private void updateTopicChoice(int choice, long topicId) {
		for (int i = 0; i < topics.size(); i++) {
			Topic topic = topics.get(i);
			if (topic.getId() != topicId) {
				continue;
			}
			topic.setChoice(choice);
			Topic loadedTopic = findLoadedTopic(topic);
			if (loadedTopic != null) {
				loadedTopic.setChoice(choice);
			}
			updateTopicInList(topic);
			topicAdapter.notifyDataSetChanged();
			break;
		}
		for (Topic topic : allTopics2) {
			if (topic.getId() == topicId) {
				topic.setChoice(choice);
				break;
			}
		}
		topicAdapter.notifyDataSetChanged();
	}

	private void showValidateFriend(String uid, boolean validateFlag) {
		ValidateFriendActivity.start(activity19, 65446, uid, validateFlag);
	}

	private void deleteFolder(TopicFolder folder, int mode) {
		String uid = AccountManager.getInstance().getCurrentAccount().getUid();
		// The old loader is destroyed first so initLoader runs a new delete request and does not
		// reuse a finished one. The folder read record is removed locally before the server
		// answers.
		mLoaderManager.destroyLoader(6);
		Bundle bundle = new Bundle();
		bundle.putString("apiUrl", ApiUrls.getDeleteFolderUrl(getActivity(), group.getId(), "" + folder.getId(), mode));
		mLoaderManager.initLoader(6, bundle, new TopicLoaderCallbacks(folder));
		FolderReadStore.getInstance(activity19, uid).remove("" + folder.getId());
	}

	private void clearUnreadCount(TopicFolder folder) {
		for (TopicFolder topicFolder : folders) {
			if (topicFolder.getId() == folder.getId()) {
				topicFolder.setUnReadCount(0);
				break;
			}
		}
	}

	/**
	 * Status 1 removes the folder and refreshes the list, 0 only shows the message, and -1 asks
	 * for confirmation through confirmDeleteFolder with the server's message. Other statuses are
	 * ignored.
	 */
	private void onDeleteFolderResult(Result result, TopicFolder folder) {
		if (result.getStatus() == 1) {
			for (int i = 0; i < folders.size(); i++) {
				if (folders.get(i).getId() == folder.getId()) {
					folders.remove(i);
					break;
				}
			}
			topicAdapter.notifyDataSetChanged();
			updateEmptyState();
			MessageHelper.show(getActivity(), result.getMessage());
			return;
		}
		if (result.getStatus() == 0) {
			MessageHelper.show(getActivity(), result.getMessage());
		} else if (result.getStatus() == -1) {
			confirmDeleteFolder(folder, result.getMessage());
		}
	}

	public void shareChatGroup(String groupId, String groupName, ArrayList<String> pics) {
		AttChatGroup chatGroup = new AttChatGroup();
		chatGroup.setGroupId(groupId);
		chatGroup.setListPic(pics);
		chatGroup.setGroupName(groupName);
		ArrayList<Attachment> attachments = new ArrayList<Attachment>();
		attachments.add(createChatGroupAttachment(chatGroup));
		TopicPoster.getInstance().postAttachments(activity19, group,
				AccountManager.getInstance().getCurrentAccount(), attachments,
				new ChatGroupPostListener(this));
	}

	private Attachment createChatGroupAttachment(AttChatGroup chatGroup) {
		Attachment attachment = new Attachment();
		attachment.setAttachmentType(30);
		AttMission mission = new AttMission();
		mission.setAtype(37);
		attachment.setAtt_mission(mission);
		attachment.setAtt_chat_group(chatGroup);
		return attachment;
	}

	// 根据已读的活动列表标记对应的活动话题为已读
	private void markActiveTopicsRead(Result result) {
		boolean changed = false;
		List data;
		// Runs only for status 1 with a non-empty list, and the adapter is notified only if some
		// topic changed.
		if (result.getStatus() == 1 && (data = (List) result.getData()) != null && !data.isEmpty()) {
			for (ActiveDetailBean bean : (List<ActiveDetailBean>) data) {
				int activeId = bean.getActiveId();
				for (Topic topic : allTopics2) {
					if (topic.isActiveTopic()) {
						AttMission mission = topic.getAttachment().get(0).getAtt_mission();
						if (mission != null && !StringUtils3.isEmpty(mission.getAid())
								&& mission.getAid().equals("" + activeId)) {
							topic.setAlreadlyRead(1);
							changed = true;
							break;
						}
					}
				}
			}
		}
		if (changed) {
			topicAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Maps the server's result field onto the Result status: 1 is success with msg, -1 and any
	 * other value carry errorMsg. A parse exception sets status 0. If the JSON parses to null, the
	 * status is left unchanged.
	 */
	private void parseResponse(Context context, Result result) {
		if (context == null) {
			result.setStatus(0);
			return;
		}

		Context context1 = context.getApplicationContext();
		try {
			Gson gson = GsonHelper.getGson();
			String json = result.getRawData();
			SimpleData simpleData = null;
			if (gson instanceof Gson) {
				simpleData = NBSGsonInstrumentation.fromJson(gson, json, SimpleData.class);
			} else {
				simpleData = gson.fromJson(json, SimpleData.class);
			}
			if (simpleData != null) {
				if (simpleData.getResult() == 1) {
					result.setStatus(1);
					result.setMessage(simpleData.getMsg());
				} else if (simpleData.getResult() == -1) {
					result.setStatus(-1);
					result.setMessage(simpleData.getErrorMsg());
				} else {
					result.setStatus(0);
					result.setMessage(simpleData.getErrorMsg());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

			result.setStatus(0);
			result.setMessage(ImageLoader.getErrorMessage(context1, e));
		}
	}

	private void onTopicListLoaded(int loaderId, Result result) {
		if (topicListView.isRefreshing()) {
			topicListView.onRefreshComplete();
		}
		progressView.setVisibility(View.GONE);
		if (result.getStatus() == 1) {
			TopicOffsetListData listData = (TopicOffsetListData) result.getData();
			TopicOffsetData offsetData = listData.getData();
			List<String> segWords = offsetData.getSegWords();
			topicIds.clear();
			if (segWords != null) {
				topicIds.addAll(segWords);
			}
			operationAuth = offsetData.getUserAuth().getOperationAuth();
			userAuth = offsetData.getUserAuth();
			List<Topic> list = offsetData.getList();
			int allCount = offsetData.getAllCount();
			group.setTopic_Count(allCount);
			int lastPage = offsetData.getLastPage();
			// 非刷新且有分页标记时追加，否则替换整个列表
			if (!needRefresh && !StringUtils3.isEmpty(lastMarker)) {
				topics.addAll(list);
			} else {
				topics.clear();
				topics.addAll(offsetData.getList());
			}
			// The marker is stored after the append/replace decision, so that decision always sees
			// the previous page's marker.
			lastMarker = offsetData.getLastValue();
			List<TopicFolder> newFolders = offsetData.getFolder_list();
			// listType 1 keeps its folders in folderList, all other types in folders.
			// onDeleteFolderResult and clearUnreadCount only touch folders.
			if (listType == 1) {
				folderList.clear();
				folderList.addAll(newFolders);
			} else {
				folders.clear();
				folders.addAll(newFolders);
			}
			// On the last page the footer shows only when there are topics. On other pages, an
			// empty batch shows "no more" straight away.
			if (lastPage == 1) {
				if (topics.isEmpty()) {
					updateFooter(false, false);
				} else {
					updateFooter(true, true);
				}
			} else if (list.isEmpty()) {
				listFooter.showNoMore();
			} else {
				updateFooter(true, false);
			}
			topicAdapter.notifyDataSetChanged();
			long currentTimeMillis = System.currentTimeMillis();
			bottomLayout.setVisibility(View.VISIBLE);
			if (currentFolder2 == null) {
				GroupManager.getInstance(activity19).saveLastUpdateTime(activity19, group.getId(), currentTimeMillis);
			} else {
				TopicManager.getInstance().saveFolderReadTime(activity19, "" + currentFolder2.getId(), group.getId(), "uid", currentTimeMillis);
			}
			GroupManager.getInstance(getActivity()).markRead(group.getId());
			saveAttachments(list);
			showCreatorPopup();
			updateEmptyState();
			refreshButtons();
			// The group's last update time moves forward only for a positive server time and not
			// for listType 1.
			if (listData.getData().getUpdate_time() > 0L && listType != 1) {
				group.setLastUpdateTime(listData.getData().getUpdate_time());
			}
		} else {
			// The reload view appears only when there is nothing to show; with topics already
			// listed, a failed load only shows a toast.
			if (topics == null || topics.size() <= 0) {
				reloadView.setVisibility(View.VISIBLE);
				reloadView.setOnClickListener(new ReloadClickListener(this));
			}
			String message = result.getMessage();
			String text = StringUtils3.isBlank(message) ? activity19.getString(R.string.exception_data_get_error)
					: message;
			ToastUtils2.show(getActivity(), text);
		}
		// Cleared on success and on failure, so the next load appends again once a marker is set.
		needRefresh = false;
	}

	private boolean isSpecialType(int att_type) {
		return att_type == 29 || att_type == 18 || att_type == 38 || att_type == 26;
	}

	@Override
	public void onPageRefresh() {
	}

	@Override
	public void onPageEvent(ChoiceListener listener) {
	}

	@Override
	public boolean canGoBack() {
		return true;
	}

	class GroupUpdateListener implements LiveStatusManager2.LiveStatusListener {

		public GroupUpdateListener() {
		}

		@Override
		public void onUpdate() {
			getTopicAdapter(TopicListFragment2.this).notifyDataSetChanged();
		}

	}

    /**
     * Handles the join-group request. On success it updates the local group membership, shows a
     * toast and refreshes the group list and auth buttons.
     */
    private class JoinGroupCallback implements LoaderManager.LoaderCallbacks<TData<ResponseResult>> {

        @Override
        public Loader<TData<ResponseResult>> onCreateLoader(int id, Bundle args) {
            switch (id) {
                case LOADER_JOIN_GROUP:
                    return new DepDataLoader<ResponseResult>(getHostActivity(TopicListFragment2.this), args, ResponseResult.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<ResponseResult>> loader, TData<ResponseResult> data) {
            // Each callback destroys its loader once it delivers, so the same id can start a fresh
            // request later instead of getting the old cached result again.
            getLoaderManagerRef(TopicListFragment2.this).destroyLoader(LOADER_JOIN_GROUP);
            if (data.getResult() == 1) {
                // The label count event carries the selected position as a string with a value of
                // 1.
                EventBus.getDefault().post(new LabelCount(getSelectedPosition(TopicListFragment2.this) + "", 1));
                getGroup(TopicListFragment2.this).setStatus_join(1);
                // Membership count is raised locally by one to match the join the server just
                // confirmed, without a reload.
                getGroup(TopicListFragment2.this).setMem_count(getGroup(TopicListFragment2.this).getMem_count() + 1);
                updateAdapterData(TopicListFragment2.this);
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), "成功加入小组");
                // The group list is reloaded so other screens show the new membership.
                GroupManager.getInstance(getHostActivity(TopicListFragment2.this)).refreshGroups((FragmentActivity) getHostActivity(TopicListFragment2.this), GroupManager.LoadMode.REFRESH);
                refreshAuthButtons(TopicListFragment2.this);
            } else {
                String errorMsg = data.getErrorMsg();
                if (StringUtils3.isEmpty(errorMsg)) {
                    errorMsg = "加载失败";
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), errorMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<ResponseResult>> loader) {

        }
    }

    /**
     * Handles the praise or unpraise request on the group. It flips the local praise flag and
     * takes the new count from the server.
     */
    private class PraiseGroupCallback implements LoaderManager.LoaderCallbacks<TData<GroupPraiseResult>> {

        @Override
        public Loader<TData<GroupPraiseResult>> onCreateLoader(int id, Bundle args) {
            switch (id) {
                case 65330:
                    return new DepDataLoader<GroupPraiseResult>(getHostActivity(TopicListFragment2.this), args, GroupPraiseResult.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<GroupPraiseResult>> loader, TData<GroupPraiseResult> data) {
            getLoaderManagerRef(TopicListFragment2.this).destroyLoader(65330);
            getLoadingView(TopicListFragment2.this).setVisibility(View.GONE);
            getPraiseLayout(TopicListFragment2.this).setClickable(true);
            if (data.getResult() == 1) {
                String msg = data.getMsg();
                if (StringUtils3.isEmpty(msg)) {
                    // The fallback text is chosen before the flag is flipped below, so it still
                    // describes the action that was requested.
                    msg = getPraiseInfo(TopicListFragment2.this).getIsPraise() == 0 ? "亲，点赞成功啦" : "亲，取消赞成功啦";
                }
                // The praise count comes from the server response, not from local arithmetic;
                // data.getData() must be non-null when result is 1.
                getPraiseInfo(TopicListFragment2.this).setIsPraise(getPraiseInfo(TopicListFragment2.this).getIsPraise() == 0 ? 1 : 0);
                getPraiseInfo(TopicListFragment2.this).setPraise_count(data.getData().getCount());
                onPraiseChanged(TopicListFragment2.this);
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), msg);

            } else {
                String errorMsg = data.getErrorMsg();
                if (StringUtils3.isEmpty(errorMsg)) {
                    // On failure the flag is untouched, so the text reflects the action that was
                    // attempted.
                    errorMsg = getPraiseInfo(TopicListFragment2.this).getIsPraise() == 0 ? "亲，点赞失败了" : "亲，取消赞失败了";
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), errorMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<GroupPraiseResult>> loader) {

        }
    }

    /**
     * Removes a deleted topic from the local caches and refreshes the list. The topic given here
     * is the one being deleted.
     */
    private class DeleteTopicCallback implements LoaderManager.LoaderCallbacks<TData<String>> {
        public Topic topic;

        public DeleteTopicCallback(Topic topic) {
            this.topic = topic;
        }

        @Override
        public Loader<TData<String>> onCreateLoader(int id, Bundle args) {
            switch (id) {
                case 5:
                    return new DepDataLoader<String>(getHostActivity(TopicListFragment2.this), args, String.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<String>> loader, TData<String> data) {
            getLoaderManagerRef(TopicListFragment2.this).destroyLoader(5);
            getLoadingView(TopicListFragment2.this).setVisibility(View.GONE);
            if (data.getResult() == 1) {

                TopicManager.getInstance().notifyTopicMoved(topic);

                GroupChangeNotifier.getInstance().notifyGroupChanged();
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), data.getMsg());
                // The topic count drops by one locally; only the first cache entry with a matching
                // id is removed.
                getGroup(TopicListFragment2.this).setTopic_Count(getGroup(TopicListFragment2.this).getTopic_Count() - 1);
                // 从缓存中删除话题数据
                for (int i = 0; i < getFolderTopicsCache(TopicListFragment2.this).size(); i++) {
                    Topic t = getFolderTopicsCache(TopicListFragment2.this).get(i);
                    if (t.getId() == topic.getId()) {
                        getFolderTopicsCache(TopicListFragment2.this).remove(i);
                        break;
                    }
                }
                // 从置顶缓存中删除话题数据
                for (int i = 0; i < getTopTopics(TopicListFragment2.this).size(); i++) {
                    Topic t = getTopTopics(TopicListFragment2.this).get(i);
                    if (t.getId() == topic.getId()) {
                        getTopTopics(TopicListFragment2.this).remove(i);
                        getFilteredTopics(TopicListFragment2.this).add(t);
                        break;
                    }
                }
                // 界面
                getTopicAdapter(TopicListFragment2.this).notifyDataSetChanged();
                refreshAfterDelete(TopicListFragment2.this);
            } else {
                String errorMsg = data.getErrorMsg();
                if (StringUtils3.isEmpty(errorMsg)) {
                    errorMsg = "抱歉，话题删除失败~~(>_<)~~，请稍后再试";
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), errorMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<String>> loader) {
        }
    }

    /**
     * Unpins a topic. The local flag, the caches and any copy in the main list are all updated.
     */
    private class CancelTopCallback implements LoaderManager.LoaderCallbacks<TData<String>> {
        public Topic topic;

        public CancelTopCallback(Topic topic) {
            this.topic = topic;
        }

        @Override
        public Loader<TData<String>> onCreateLoader(int id, Bundle args) {
            switch (id) {
                case 8:
                    return new DepDataLoader<>(getHostActivity(TopicListFragment2.this), args, String.class,
                            false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<String>> loader, TData<String> data) {
            getLoaderManagerRef(TopicListFragment2.this).destroyLoader(8);
            getLoadingView(TopicListFragment2.this).setVisibility(android.view.View.GONE);
            if (data.getResult() == 1) {
                // The callback's own topic is updated even if the same topic is held as another
                // object in the lists below.
                topic.setTop(0);
                String msg = data.getMsg();
                if (StringUtils3.isEmpty(msg)) {
                    msg = "取消置顶成功";
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), msg);
                // Outside list mode 1 the folder cache holds pinned topics, so an unpinned topic
                // is removed from it; unlike delete, this loop keeps scanning, but after a removal
                // it skips the element that shifted into index i.
                if (getListMode(TopicListFragment2.this) != 1) {
                    for (int i = 0; i < getFolderTopicsCache(TopicListFragment2.this).size(); i++) {
                        Topic t = getFolderTopicsCache(TopicListFragment2.this).get(i);
                        if (t.getId() == topic.getId()) {
                            getFolderTopicsCache(TopicListFragment2.this).remove(i);
                        }
                    }
                }
                Topic t;
                for (int i = 0; i < getTopTopics(TopicListFragment2.this).size(); i++) {
                    t = getTopTopics(TopicListFragment2.this).get(i);
                    if (t.getId() == topic.getId()) {
                        t.setTop(0);
                        // The same topic may exist as a separate object in the main list; that
                        // copy is updated too when refreshTopic finds one.
                        Topic mTopic = refreshTopic(TopicListFragment2.this, t);
                        if (mTopic != null) {
                            mTopic.setTop(0);
                        }
                        deleteTopicItem(TopicListFragment2.this, t);
                        // Only in list mode 1 is the unpinned topic reported as viewed.
                        if (getListMode(TopicListFragment2.this) == 1) {
                            TopicManager.getInstance().notifyTopicViewed(t);
                        }
                        break;
                    }
                }
                getTopicAdapter(TopicListFragment2.this).notifyDataSetChanged();
            } else {
                String errorMsg = data.getErrorMsg();
                if (StringUtils3.isEmpty(errorMsg)) {
                    errorMsg = "取消置顶失败";
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), errorMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<String>> loader) {
        }
    }

    /**
     * Pins a topic. The local flag, the caches and any copy in the main list are all updated.
     */
    private class SetTopCallback implements LoaderManager.LoaderCallbacks<TData<String>> {
        public Topic topic;

        public SetTopCallback(Topic topic) {
            this.topic = topic;
        }

        @Override
        public Loader<TData<String>> onCreateLoader(int id, Bundle args) {
            switch (id) {
                case 7:
                    return new DepDataLoader<>(getHostActivity(TopicListFragment2.this), args, String.class,
                            false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<String>> loader, TData<String> data) {
            getLoaderManagerRef(TopicListFragment2.this).destroyLoader(7);
            getLoadingView(TopicListFragment2.this).setVisibility(View.GONE);
            if (data.getResult() == 1) {
                topic.setTop(1);
                String msg = data.getMsg();
                if (StringUtils3.isEmpty(msg)) {
                    msg = "置顶成功";
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), msg);
                // Outside list mode 1 the folder cache holds pinned topics; the topic is inserted
                // at the front only if no entry with the same id exists, so a repeated success
                // adds no duplicate.
                if (getListMode(TopicListFragment2.this) != 1) {
                    boolean isExists = false;
                    for (Topic t : getFolderTopicsCache(TopicListFragment2.this)) {
                        if (t.getId() == topic.getId()) {
                            isExists = true;
                        }
                    }
                    if (!isExists) {
                        getFolderTopicsCache(TopicListFragment2.this).add(0, topic);
                    }
                }
                Topic t;
                for (int i = 0; i < getTopTopics(TopicListFragment2.this).size(); i++) {
                    t = getTopTopics(TopicListFragment2.this).get(i);
                    if (t.getId() == topic.getId()) {
                        t.setTop(1);
                        Topic mTopic = refreshTopic(TopicListFragment2.this, t);
                        if (mTopic != null) {
                            mTopic.setTop(1);
                        }
                        deleteTopicItem(TopicListFragment2.this, t);
                        // Only in list mode 1 is the newly pinned topic reported as added.
                        if (getListMode(TopicListFragment2.this) == 1) {
                            TopicManager.getInstance().notifyTopicAdded(t);
                        }
                        break;
                    }
                }
                getTopicAdapter(TopicListFragment2.this).notifyDataSetChanged();
            } else {
                String errorMsg = data.getErrorMsg();
                if (StringUtils3.isEmpty(errorMsg)) {
                    errorMsg = "置顶失败";
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), errorMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<String>> loader) {
        }
    }

    /**
     * Removes the highlight flag from a topic and tells listeners.
     */
    private class DimHighlightCallback implements LoaderManager.LoaderCallbacks<TData<String>> {

        public Topic topic;

        public DimHighlightCallback(Topic topic) {
            this.topic = topic;
        }

        @Override
        public Loader<TData<String>> onCreateLoader(int id, Bundle args) {
            switch (id) {
                case 10:
                    return new DepDataLoader<>(getHostActivity(TopicListFragment2.this), args, String.class,
                            false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<String>> loader, TData<String> data) {
            getLoaderManagerRef(TopicListFragment2.this).destroyLoader(10);
            getLoadingView(TopicListFragment2.this).setVisibility(android.view.View.GONE);
            if (data.getResult() == 1) {
                topic.setChoice(0);
                // Both highlight callbacks pass the new choice flag, 0 for removed or 1 for added,
                // along with the topic id.
                runActionById(TopicListFragment2.this, 0, topic.getId());
                TopicManager.getInstance().notifyTopicPinned(topic);
                String msg = data.getMsg();
                if (StringUtils3.isEmpty(msg)) {
                    msg = TopicListFragment2.this.getString(R.string.something_xuexitong_DimHighlightSuccessfully);
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), msg);
            } else {
                String errorMsg = data.getErrorMsg();
                if (StringUtils3.isEmpty(errorMsg)) {
                    errorMsg = TopicListFragment2.this.getString(R.string.something_xuexitong_DimHighlightField);
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), errorMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<String>> loader) {
        }
    }


    /**
     * Sets the highlight flag on a topic and tells listeners.
     */
    private class AddHighlightCallback implements LoaderManager.LoaderCallbacks<TData<String>> {
        public Topic topic;

        public AddHighlightCallback(Topic topic) {
            this.topic = topic;
        }

        @Override
        public Loader<TData<String>> onCreateLoader(int id, Bundle args) {
            switch (id) {
                case 9:
                    return new DepDataLoader<>(getHostActivity(TopicListFragment2.this), args, String.class,
                            false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<String>> loader, TData<String> data) {
            getLoaderManagerRef(TopicListFragment2.this).destroyLoader(9);
            getLoadingView(TopicListFragment2.this).setVisibility(android.view.View.GONE);
            if (data.getResult() == 1) {
                topic.setChoice(1);
                TopicManager.getInstance().notifyTopicPinned(topic);
                runActionById(TopicListFragment2.this, 1, topic.getId());

                String msg = data.getMsg();
                if (StringUtils3.isEmpty(msg)) {
                    msg = TopicListFragment2.this.getString(R.string.something_xuexitong_AddHighlightSuccessfully);
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), msg);
            } else {
                String errorMsg = data.getErrorMsg();
                if (StringUtils3.isEmpty(errorMsg)) {
                    errorMsg = TopicListFragment2.this.getString(R.string.something_xuexitong_AddHighlightFiled);
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), errorMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<String>> loader) {
        }
    }

    /**
     * After joining succeeds, this opens the create-topic screen with the group info attached.
     */
    private class CreateTopicCallback implements LoaderManager.LoaderCallbacks<TData<String>> {

        @Override
        public Loader<TData<String>> onCreateLoader(int id, Bundle args) {
            switch (id) {
                case 4:
                    return new DepDataLoader<String>(getHostActivity(TopicListFragment2.this), args, String.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<String>> loader, TData<String> data) {
            getLoaderManagerRef(TopicListFragment2.this).destroyLoader(4);
            getLoadingView(TopicListFragment2.this).setVisibility(android.view.View.GONE);
            if (data.getResult() == 1) {
                // On success the user is marked as joined and the member count rises by one before
                // the create screen opens.
                getGroup(TopicListFragment2.this).setStatus_join(1);
                getGroup(TopicListFragment2.this).setMem_count(getGroup(TopicListFragment2.this).getMem_count() + 1);
                Intent intent = new Intent(getHostActivity(TopicListFragment2.this), CreateTopicActivity.class);
                Bundle args = new Bundle();
                args.putParcelable("groupInfo", getGroup(TopicListFragment2.this));
                intent.putExtra("args", args);
                startActivityForResult(intent, REQUEST_CREATE_TOPIC);
            } else {
                String errorMsg = data.getErrorMsg();
                // Unlike the other callbacks there is no fallback text here, so an empty error
                // message shows an empty toast.
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), errorMsg);
            }
            // The loading view is hidden a second time after both branches; this has no extra
            // effect.
            getLoadingView(TopicListFragment2.this).setVisibility(View.GONE);

        }

        @Override
        public void onLoaderReset(Loader<TData<String>> loader) {

        }
    }

    /**
     * Toggles praise on one topic. The count is adjusted locally by one in either direction.
     */
    private class PraiseTopicCallback implements LoaderManager.LoaderCallbacks<TData<PraiseResult>> {

        public Topic topic;// 当前点赞话题

        public PraiseTopicCallback(Topic topic) {
            this.topic = topic;
        }

        @Override
        public Loader<TData<PraiseResult>> onCreateLoader(int id, Bundle args) {
            switch (id) {
                case 1:
                    return new DepDataLoader<PraiseResult>(getHostActivity(TopicListFragment2.this), args, PraiseResult.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<PraiseResult>> loader, TData<PraiseResult> data) {
            getLoaderManagerRef(TopicListFragment2.this).destroyLoader(1);
            // The topic leaves the in-flight praise list whatever the outcome, so a failed request
            // does not leave it stuck and the user can praise it again.
            for (int i = 0; i < getPraiseTopics(TopicListFragment2.this).size(); i++) {
                Topic t = getPraiseTopics(TopicListFragment2.this).get(i);
                if (topic.getId() == t.getId()) {
                    getPraiseTopics(TopicListFragment2.this).remove(i);
                    break;
                }
            }
            if (data.getResult() == 1) {
                // The server result only confirms the toggle; the new state is derived locally
                // from the old flag, e.g. isPraise 0 with count 4 becomes isPraise 1 with count 5.
                if (topic.getIsPraise() == 0) {
                    topic.setIsPraise(1);
                    topic.setPraise_count(topic.getPraise_count() + 1);
                    GroupManager.getInstance(getHostActivity(TopicListFragment2.this)).notifyTipUpdated(topic.getId());
                } else {
                    topic.setIsPraise(0);
                    topic.setPraise_count(topic.getPraise_count() - 1);
                    GroupManager.getInstance(getHostActivity(TopicListFragment2.this)).notifyTipRemoved(topic.getId());
                }

                getTopicAdapter(TopicListFragment2.this).notifyDataSetChanged();
                deleteTopicItem(TopicListFragment2.this, topic);
                TopicChangeNotifier.getInstance().notifyTopicPraised(topic, NotifyFrom.TOPICLIST);
                TopicManager.getInstance().postFolderUnread(topic.getUuid(), topic.getIsPraise());
            } else {
                String errorMsg = data.getErrorMsg();
                if (StringUtils3.isEmpty(errorMsg)) {
                    errorMsg = "点赞失败";
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), errorMsg);
            }
            // Listeners are told the list changed on success and on failure alike.
            TopicChangeNotifier.getInstance().notifyListChanged(false, NotifyFrom.TOPICLIST);
        }

        @Override
        public void onLoaderReset(Loader<TData<PraiseResult>> loader) {
        }
    }


    /**
     * Pull-to-refresh picks the last visit time from the group or from the current folder before
     * asking for a reload.
     */
    private final class RefreshListener implements PullToRefreshListView.OnRefreshListener {

        @Override
        public void onRefresh() {
            if (getCurrentFolder(TopicListFragment2.this) == null) {
                setLastVisitTime(TopicListFragment2.this, GroupManager.getInstance(getHostActivity(TopicListFragment2.this)).getLastUpdateTime(getHostActivity(TopicListFragment2.this), AccountManager.getInstance().getAccount().getUid(), getGroup(TopicListFragment2.this).getId()));
            } else {
                if (getArgsBundle(TopicListFragment2.this) != null) {
                    setLastVisitTime(TopicListFragment2.this, getArgsBundle(TopicListFragment2.this).getLong("groupUndateTime"));
                    long time = TopicManager.getInstance().getFolderLastUpdate(getHostActivity(TopicListFragment2.this), getCurrentFolder(TopicListFragment2.this).getId() + "", AccountManager.getInstance().getAccount().getUid());
                    long flodderLastTime = time;
                    // The folder's own update time replaces the group time only when it is later,
                    // so the larger of the two is kept.
                    if (flodderLastTime > getLastUpdateTime(TopicListFragment2.this)) {
                        setLastVisitTime(TopicListFragment2.this, flodderLastTime);
                    }
                }
            }
            // With no stored time, zero becomes the current time so a visit time is always set.
            if (getLastUpdateTime(TopicListFragment2.this) == 0)
                setLastVisitTime(TopicListFragment2.this, System.currentTimeMillis());
            setNeedRefresh(TopicListFragment2.this, true);
            // Without cached topics or a loaded group the auth buttons are refreshed; otherwise
            // only the refresh flag is cleared.
            if (!hasCachedTopics(TopicListFragment2.this) || getGroup(TopicListFragment2.this) == null)
                refreshAuthButtons(TopicListFragment2.this);
            else
                setRefreshFlag(TopicListFragment2.this, false);
        }
    }

    @NBSInstrumented
    private final class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Every return path must call onClickEventExit so enter and exit stay paired.
            NBSActionInstrumentation.onClickEventEnter(view, this);
            int id = view.getId();
            if (id == R.id.viewTitleBar) {
                scrollListToTopOf(TopicListFragment2.this);
            } else if (id == R.id.btnLeft) {
                onBackPressed();
            } else if (id == com.fanzhou.R.id.searchBar) {
                refreshTopicsOf(TopicListFragment2.this);
            } else if (id == R.id.viewReload) {
                getReloadView(TopicListFragment2.this).setVisibility(View.GONE);
                getTopicListView(TopicListFragment2.this).refresh();
            } else if (id == R.id.to_top) {
                scrollListToTopOf(TopicListFragment2.this);
            } else if (id == R.id.tvCreate_bar) {
                if (getGroup(TopicListFragment2.this).getStatus_join() == 1) {
                    // Creating a topic needs a complete user name; the early return still closes
                    // the instrumentation event.
                    if (!UserNameGuard.checkUserNameComplete(TopicListFragment2.this.getContext(), false)) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    Intent intent = new Intent(getActivity(), CreateTopicActivity.class);
                    Bundle args = new Bundle();
                    args.putParcelable("groupInfo", getGroup(TopicListFragment2.this));
                    args.putParcelable("courseGroupClassInfo", getCourseGroupClass(TopicListFragment2.this));
                    intent.putExtra("args", args);
                    startActivityForResult(intent, REQUEST_CREATE_TOPIC);
                }
            } else if (id == R.id.llPraise_bar) {
                // The praise button stays disabled until the praise callback makes it clickable
                // again, which blocks double submission.
                getPraiseLayout(TopicListFragment2.this).setClickable(false);
                refreshTopics(TopicListFragment2.this);
            } else if (id == R.id.tvAddGroup) {
                joinGroup(TopicListFragment2.this, (String) null);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
