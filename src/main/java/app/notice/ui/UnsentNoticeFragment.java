/*
 * Keeps a list of locally saved, unsent notices and sends them to the server, one after another
 * when auto-send is on. Rows come from the local notice dao. A notice whose type is "1" is sent
 * through a loader as a multipart form. Any other notice becomes a NoticeUploadParam, which runs
 * on a single-thread executor and is handled by UploadTaskCallback. buildUploadParam must run
 * before that callback fires, because it stores the shared state the callback reads:
 * currentNotice, selPersonInfo, selPersonInfoCs, attachments and replyNotice. Each success deletes
 * the row from the dao and the list, posts a NoticeStub event and moves on to the next notice;
 * when nothing is left, the screen closes.
 */
package app.notice.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import ui.popup.GsonHelper;
import app.common.task.ApiRequestTask;
import app.common.task.TaskCallback;
import app.common.util.BitmapScaler;
import app.common.util.ImageLoader;
import app.common.util.StringUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.common.dialog.CustomDialog;
import app.api.urls.ApiUrls;
import app.chat.group.ChatManager;
import app.datalist.DataListFragment;
import app.datalist.IntentExtras;
import app.attachment.json.GsonHolder;
import app.core.mobile.notice.NoticeUploadTask;
import notify.history.db.NoticeDao;
import app.notice.listeners.VerifyPwdPopup;
import app.notice.model.IndexHolder;
import app.notice.model.NoticeStub;

import app.common.util.StringUtils;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.AttRedPacket;
import com.elnoren.mobile.chat.bean.AttChatGroup;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.note.RedpacketAttchResult;
import com.elnoren.mobile.note.bean.AttRemind;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.NoticeUploadParam;
import com.elnoren.mobile.notify.bean.NoticePersonnelInfo;
import com.elnoren.mobile.notify.ui.NoticeListAdapter;
import com.elnoren.mobile.notify.widget.ViewNoticeItem;
import com.elnoren.mobile.torvilin.TorviLinParam;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.SelDataInfo;
import com.elnoren.study.contacts.SelPersonInfo;
import com.fanzhou.common.ImageItem;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.to.TData;
import com.fanzhou.widget.SwipeBackLayout;
import com.elnoren.mobile.common.NoDataTipView;
import com.fanzhou.widget.SwipeListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMGroup;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class UnsentNoticeFragment extends DataListFragment<Parcelable>
		implements
			View.OnClickListener,
			ViewNoticeItem.DeleteItemListener {
	/**
	 * Request code checked in onActivityResult; a result with this code reloads the list from the
	 * dao.
	 */
	public static final int REQUEST_CODE = 65299;

	/**
	 * Loader id for the type "1" send path; sendNoticeViaLoader destroys it before each init, so
	 * every send builds a new request.
	 */
	public static final int LOADER_ID4 = 6;
	/**
	 * Password popup, created in onActivityCreated and shown when the upload answers with result
	 * -1 or -2.
	 */
	public VerifyPwdPopup sendDialog;
	/**
	 * Pixel cap on the shorter side of a recompressed image, used by both decodeSampledBitmap and
	 * scaleBitmap.
	 */
	public static final int MAX_IMAGE_SIZE = 1080;
	public Activity activity;
	/**
	 * Local store of unsent notices, set in onAttach; the list, deletes and reloads all go through
	 * it.
	 */
	public NoticeDao noticeDao;

	/**
	 * Search text from the "kw" argument or from search(); when non-empty, loadData searches
	 * instead of listing and the title bar is hidden.
	 */
	public String keyword;
	public int sourceType;
	/**
	 * When true, each successful send starts the next one; onBackPressed clears it so the chain
	 * stops.
	 */
	public boolean autoSend;
	/**
	 * Set from outside through updatePcode and copied into every upload param.
	 */
	public String pcode;
	/**
	 * Recipients and cc list decoded from the notice being uploaded; UploadTaskCallback reads
	 * their class lists after the upload returns.
	 */
	public SelPersonInfo selPersonInfo;
	public SelPersonInfo selPersonInfoCs;
	/**
	 * Attachments of the notice last passed to buildUploadParam; the type filters and
	 * getNoticeTitle read it after the upload finishes.
	 */
	public ArrayList<Attachment> attachments;

	/**
	 * 1 while a send is in flight and 0 after a failure, as written by setSendStatus.
	 */
	public int sendStatus;
	public NoticeInfo currentNotice; // 点击发送的事件
	/**
	 * With one thread, uploads and red packet requests run one at a time, in the order they were
	 * submitted.
	 */
	public ExecutorService uploadExecutor = Executors.newSingleThreadExecutor(); // 线程池
	/**
	 * Notice this one replies to, decoded in buildUploadParam; its id goes out in the IndexHolder
	 * event.
	 */
	public NoticeInfo replyNotice;

	@Override
	public void loadData() {
		// In search mode (hasListener), nothing is loaded until a keyword exists, so an empty
		// search shows no rows.
		if (hasListener) {
			if (StringUtils2.isEmpty(keyword)) {
				return;
			}
		}
		// The same query value 1 is used in onActivityResult, so both paths read the same set of
		// notices.
		List<NoticeInfo> instances = null;
		if (StringUtils2.isEmpty(keyword)) {
			instances = noticeDao.queryNotices(1);
		} else {
			instances = noticeDao.searchNotices(keyword, 1);
		}
		// The rows are handed to NoticeListUpdateRunnable after a 500 ms delay on the handler, not
		// applied at once.
		handler.postDelayed(new NoticeListUpdateRunnable(UnsentNoticeFragment.this, instances), 500);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		titleBar.titleView.setText("待发送");
		titleBar.titleView.setCompoundDrawables(null, null, null, null);
		// The clear-all button is hidden, but updateSendButton still sets its colour and enabled
		// state.
		titleBar.rightButton.setVisibility(View.GONE);// 一键清除
		titleBar.rightButton.setOnClickListener(this);
		titleBar.backButton.setOnClickListener(this);
		sendDialog = new VerifyPwdPopup(activity);
		// An embedded search view has a keyword, and then the fragment's own title bar is hidden.
		if (!StringUtils2.isEmpty(keyword)) {
			titleBar.setVisibility(View.GONE);
		}
		// There is no pull-to-refresh; the list only changes through the dao reloads and sends in
		// this class.
		listView.setCanRefresh(false);
		listView.setFooterState(SwipeListView.FOOTER_NORMAL);
		listView.setOnItemClickListener(new NoticeItemClickListener2(UnsentNoticeFragment.this));

		// Runs once the title bar exists, so the button state matches whatever items already
		// holds.
		updateSendButton();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Rebuilds items from the dao rather than patching it, so edits made on the other screen
		// show up.
		if (requestCode == REQUEST_CODE) {
			items.clear();
			List<NoticeInfo> datas = noticeDao.queryNotices(1);
			for (int i = 0; i < datas.size(); i++) {
				NoticeInfo noticeInfo = datas.get(i);
				items.add(noticeInfo);
			}
			if (items.size() > 0) {
				adapter.notifyDataSetChanged();
				updateSendButton();
			} else {
				// When every notice is gone, the screen closes; this also clears autoSend.
				onBackPressed();
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		// Set up before any loading, since loadData and the callbacks use noticeDao without a null
		// check.
		noticeDao = NoticeDao.getInstance(this.activity);
		Bundle args = getArguments();
		// Without arguments, the defaults stay: no keyword, sourceType 0 and autoSend false.
		if (args != null) {
			keyword = args.getString("kw");
			sourceType = args.getInt(IntentExtras.extraFrom, 0);
			autoSend = args.getBoolean("autoSend", false);
		}
	}

	@Override
	public boolean onBackPressed() {
		// Cleared before leaving, so a callback that finishes late does not start another send.
		autoSend = false;
		return super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Only the two title bar buttons are handled; other views that use this listener do
		// nothing.
		if (v == titleBar.rightButton) {
			showClearDialog();
		} else if (v == titleBar.backButton) {
			activity.onBackPressed();
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		// Wraps the list layout so a swipe gesture can close the screen through
		// ReplySwipeBackListener.
		SwipeBackLayout swipeBackLayout = new SwipeBackLayout(getContext());
		swipeBackLayout.setup();
		swipeBackLayout.setOnSwipeBackListener(new ReplySwipeBackListener(this));
		return swipeBackLayout.wrap(rootView);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_notice_to_be_send;
	}

	@Override
	public void onItemClick(NoticeInfo item) {

	}

	@Override
	public void onDelete(NoticeInfo item) {

	}

	@Override
	public void onRecall(NoticeInfo item) {
		new CustomDialog(getActivity()).setMessageResId(R.string.message_notice_delete_message).setCancelButton(
				R.string.cancel, null).setOkButton(R.string.something_xuexitong_delete,
						new NoticeDeleteDialogListener2(UnsentNoticeFragment.this, item)).show();
	}

	@Override
	public void onStick(NoticeInfo item) {

	}

	@Override
	public void onMove(NoticeInfo item) {

	}

	@Override
	public String buildUrl(String uid, int pageNo) {
		// There is no paged URL; rows come only from the local dao in loadData.
		return null;
	}

	@Override
	public Class<Parcelable> getItemClass() {
		return null;
	}

	@Override
	public BaseAdapter createAdapter() {
		// The adapter shares the items list, so removing an entry and calling notifyDataSetChanged
		// updates the rows.
		NoticeListAdapter adapter = new NoticeListAdapter(activity, items);
		adapter.setFrom(sourceType);
		adapter.setDeleteItemListener(this);
		return adapter;
	}

	@Override
	public void search(String keyword) {
		// Stored before the base search runs, so loadData sees the new keyword.
		this.keyword = keyword;
		super.search(keyword);
	}

	private void showClearDialog() {
		// Confirming hands the clear to ClearNoticesDialogListener.
		new CustomDialog(getActivity()).setMessageResId(R.string.note_draft_clear_notice).setCancelButton(
				R.string.cancel, null).setOkButton(R.string.comment_clear, new ClearNoticesDialogListener(
						UnsentNoticeFragment.this)).show();
	}

	/**
	 * 更新头部按钮
	 */
	public void updateSendButton() {
		// Empty or null items give a grey, disabled button; any rows give a blue, enabled one.
		if (items == null || items.isEmpty()) {
			titleBar.rightButton.setTextColor(Color.parseColor("#808080"));
			titleBar.rightButton.setEnabled(false);
		} else {
			titleBar.rightButton.setTextColor(Color.parseColor("#0099ff"));
			titleBar.rightButton.setEnabled(true);
		}
	}

	// 获得附件
	private ArrayList<Attachment> collectType15Attachments() {
		ArrayList<Attachment> list = new ArrayList<Attachment>();
		if (attachments != null) {
			for (Attachment attachment : attachments) {
				// Type 15 attachments decide, after an upload, whether the notice detail must be
				// fetched, and buildAttachmentParams uses them too.
				if (attachment.getAttachmentType() == 15) {
					list.add(attachment);
				}
			}
		}
		return list;
	}

	// 发表通知
	private void uploadNotice(NoticeInfo noticeInfo) {
		// Builds the param first, because that also sets currentNotice and the shared recipient
		// and attachment fields the callback needs.
		NoticeUploadParam uploadParam = buildUploadParam(noticeInfo);
		NoticeUploadTask noticeUploadTask = new NoticeUploadTask();

		noticeUploadTask.setCallback(new UploadTaskCallback(uploadParam));

		// If the executor is shut down, the upload is skipped quietly and no callback runs.
		if (!uploadExecutor.isShutdown()) {
			noticeUploadTask.executeOnExecutor(uploadExecutor, new NoticeUploadParam[]{uploadParam});
		}
	}

	/**
	 * The instance and static forms of updatePcode and the static helpers below let helper classes
	 * reach private members and fields.
	 */
	public String updatePcode(String pcode) {
		this.pcode = pcode;
		return pcode;
	}

	public static String updatePcode(UnsentNoticeFragment fragment, String pcode) {
		return fragment.updatePcode(pcode);
	}

	public static void callUploadNotice(UnsentNoticeFragment fragment, NoticeInfo noticeInfo) {
		fragment.uploadNotice(noticeInfo);
	}

	public static NoticeInfo getCurrentNotice(UnsentNoticeFragment fragment) {
		return fragment.currentNotice;
	}

	public static VerifyPwdPopup getSendDialog(UnsentNoticeFragment fragment) {
		return fragment.sendDialog;
	}

	/**
	 * Accessors for the base class views, list, adapter and handler; several names return the same
	 * field.
	 */
	public int getSendStatus() {
		return sendStatus;
	}

	public Activity getHostActivity() {
		return activity;
	}

	public View getProgressView() {
		return loadingView;
	}

	public NoDataTipView getNoDataTip() {
		return noDataView;
	}

	public NoDataTipView getEmptyTipView() {
		return noDataView;
	}

	public NoDataTipView getNoDataView() {
		return noDataView;
	}

	public View getEmptyNoticeView() {
		return reloadView;
	}

	public SwipeListView getListView() {
		return listView;
	}

	public SwipeListView getContentListView() {
		return listView;
	}

	public SwipeListView getPendingListView() {
		return listView;
	}

	public SwipeListView getRefreshListView() {
		return listView;
	}

	public SwipeListView getSwipeList() {
		return listView;
	}

	public List<Parcelable> getNoticeRows() {
		return items;
	}

	public List<Parcelable> getNoticeData() {
		return items;
	}

	public List<Parcelable> getNoticeEntries() {
		return items;
	}

	public List<Parcelable> getNoticeBacklog() {
		return items;
	}

	public void updateAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	public BaseAdapter getNoticeAdapter() {
		return adapter;
	}

	public BaseAdapter getContentAdapter() {
		return adapter;
	}

	public Handler getHandler() {
		return handler;
	}

	public String getKeyword() {
		return keyword;
	}

	public boolean isAutoSend() {
		return autoSend;
	}

	void callUpdateSendButton() {
		updateSendButton();
	}

	public static Activity getHostActivity(UnsentNoticeFragment fragment) {
		return fragment.activity;
	}

	public static List<NameValuePair> callBuildAttachmentParams(UnsentNoticeFragment fragment, String noticeId) {
		return fragment.buildAttachmentParams(noticeId);
	}

	public static void callPostNoticeEvent(UnsentNoticeFragment fragment) {
		fragment.callPostNoticeEvent();
	}

	/**
	 * Always takes the head of items, which a success has just removed, so the list drains from
	 * the front.
	 */
	private void sendNextNotice() {
		if (autoSend && items.size() > 0) {
			NoticeInfo nextSend = (NoticeInfo) items.get(0);
			// A type "1" notice goes through the loader form post; every other type goes through
			// the upload task.
			if ("1".equals(nextSend.getType_notice())) {
				sendNoticeViaLoader(nextSend);
			} else {
				uploadNotice(nextSend);
			}
		} else {
			// When auto-send is off or the list is empty, the chain ends and the screen closes.
			onBackPressed();
		}

	}

	private void sendNoticeViaLoader(NoticeInfo noticeInfo) {
		// POST{uid,sid,noticeId,title,content,files,files_url}
		if (AccountManager.getInstance().needLogin()) {
			AccountManager.getInstance().goToLogin();
			return;
		}
		try {
			// Destroying first makes initLoader build a new loader for this notice instead of
			// reusing an old result.
			mLoaderManager.destroyLoader(LOADER_ID4);
			loadingView.setVisibility(View.VISIBLE); // 加载动画;
			String url = ApiUrls.updateNoticeUrl(activity);
			Bundle b = new Bundle();
			b.putString("url", url);
			// The row shows as sending before the request starts; onLoadFinished sets 0 again on
			// failure.
			setSendStatus(noticeInfo, 1);
			mLoaderManager.initLoader(LOADER_ID4, b, new SendNoticeLoaderCallbacks(noticeInfo));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void callSetSendStatus(NoticeInfo noticeInfo, int status) {
		setSendStatus(noticeInfo, status);
	}

	void callSendNextNotice() {
		sendNextNotice();
	}

	@NBSInstrumented
	private final class SendNoticeLoaderCallbacks implements LoaderManager.LoaderCallbacks<TData<NoticeInfo>> {
		public SendNoticeLoaderCallbacks(NoticeInfo noticeInfo) {
			notice = noticeInfo;
		}

		public NoticeInfo notice;

		@Override
		public Loader<TData<NoticeInfo>> onCreateLoader(int id, Bundle args) {
			if (id == LOADER_ID4) {
				MultipartEntity mEntity = new MultipartEntity();
				// The form fields are uid, noticeId, sid, title, content, letter_mode, files,
				// files_url and attachment; an empty title or content is sent as "".
				mEntity.addPart("uid", createStringPart(AccountManager.getInstance().getAccount().getUid()));
				mEntity.addPart("noticeId", createStringPart("" + notice.getId()));
				mEntity.addPart("sid", createStringPart(notice.getIdCode()));
				String title = notice.getTitle();
				if (!TextUtils.isEmpty(title)) {
					mEntity.addPart("title", createStringPart(title));
				} else {
					mEntity.addPart("title", createStringPart(""));
				}
				String content = notice.getContent();
				if (!TextUtils.isEmpty(content)) {
					mEntity.addPart("content", createStringPart(content));
				} else {
					mEntity.addPart("content", createStringPart(""));
				}
				mEntity.addPart("letter_mode", createStringPart(notice.getLetterMode()));
				// Images already on the server are sent as URLs in files_url, and local images are
				// sent as file parts.
				List<ImageItem> imageItems = getImageItems(notice);
				int length = imageItems.size();

				List<ImageItem> pictures = new ArrayList<ImageItem>();

				String addUrlStr = "";
				// Server URLs are joined with a trailing ";", so two images give "u1;u2;".
				for (int i = 0; i < length; i++) {
					ImageItem item = imageItems.get(i);
					if (item.isFromServer()) {
						String url = item.getImgUrl();
						addUrlStr += url + ";";
					} else {
						pictures.add(imageItems.get(i));
					}
				}

				if (pictures.size() > 0) {
					for (ImageItem imageItem : pictures) {
						// Images marked original are sent as files; others are decoded smaller and
						// sent as JPEG, and an image that fails to decode is left out.
						if (imageItem.isUploadOriginal()) {
							FileBody fb = new FileBody(new File(imageItem.getImagePath()));
							mEntity.addPart("files", fb);
						} else {
							ContentBody attbody = createImagePart(imageItem.getImagePath());
							if (attbody != null) {
								mEntity.addPart("files", attbody);
							}
						}
					}
				}
				// With no server images, files_url is ";", so the field is never empty.
				if (addUrlStr.length() == 0) {
					addUrlStr = ";";
				}
				if (!TextUtils.isEmpty(addUrlStr)) {
					mEntity.addPart("files_url", createStringPart(addUrlStr));
				} else {
					mEntity.addPart("files_url", createStringPart(""));
				}
				// Attachments travel as one JSON string, and only when the notice has a list and
				// the JSON is not empty.
				ArrayList<Attachment> attachments = notice.getList_attachment();
				if (attachments != null) {
					Gson gson = GsonHelper.getGson();
					String attachjson;
					if (!(gson instanceof Gson)) {
						attachjson = gson.toJson(attachments);
					} else {
						attachjson = NBSGsonInstrumentation.toJson(gson, attachments);
					}
					if (!StringUtils3.isEmpty(attachjson)) {
						mEntity.addPart("attachment", createStringPart(attachjson));
					}
				}
				// Any other loader id gets null, so this callback object serves only LOADER_ID4.
				return new DepDataLoader<NoticeInfo>(activity, args, mEntity, NoticeInfo.class, false);
			}
			return null;
		}

		@Override
		public void onLoadFinished(Loader<TData<NoticeInfo>> loader, TData<NoticeInfo> data) {
			// The loader is destroyed so the next send can use the same id.
			mLoaderManager.destroyLoader(LOADER_ID4);
			loadingView.setVisibility(View.GONE); // 加载动画;
			// Result 1 is success: the row is deleted by id, removed from the list and the event
			// is posted before the next send starts.
			if (data.getResult() == 1) {
				noticeDao.deleteById(String.valueOf(notice.getId()));
				items.remove(notice);
				adapter.notifyDataSetChanged();
				EventBus.getDefault().post(new NoticeStub());
				// The success toast comes after the next send has begun.
				callSendNextNotice();

				ToastUtils2.show(activity, data.getMsg());
			} else {
				// A failure sets the status back to 0 and leaves the notice in the list for
				// another try.
				callSetSendStatus(notice, 0);
				ToastUtils2.show(activity, data.getErrorMsg());
			}
		}

		@Override
		public void onLoaderReset(Loader<TData<NoticeInfo>> arg0) {

		}
	}

	/**
	 * Returns null when a login is needed; uploadNotice passes that null on to the task.
	 */
	private NoticeUploadParam buildUploadParam(NoticeInfo noticeInfo) {
		NoticeUploadParam param = null;
		// Kept so UploadTaskCallback knows which row to update or remove.
		currentNotice = noticeInfo;
		Gson gson = GsonHolder.getGson();
		String selPersonInfoJson = noticeInfo.getSelPersonInfo();
		// Recipients and cc list are stored as JSON strings on the notice and decoded here with
		// the same Gson holder.
		selPersonInfo = !(gson instanceof Gson)
				? gson.fromJson(selPersonInfoJson, SelPersonInfo.class)
				: NBSGsonInstrumentation.fromJson(gson, selPersonInfoJson, SelPersonInfo.class);
		// 抄送人
		Gson csGson = GsonHolder.getGson();
		String selPersonInfoCsJson = noticeInfo.getSelPersonInfoCs();
		selPersonInfoCs = !(csGson instanceof Gson)
				? csGson.fromJson(selPersonInfoCsJson, SelPersonInfo.class)
				: NBSGsonInstrumentation.fromJson(csGson, selPersonInfoCsJson, SelPersonInfo.class);
		JSONArray jsondepartArr = new JSONArray();
		JSONArray jsontopuidsarr = new JSONArray();
		// Both selections are refreshed before their lists are read below.
		selPersonInfo.updateData(true);
		selPersonInfoCs.updateData(true);

		// Ids are joined with commas and the last comma is cut: groups 7 and 9 give "7,9,", then
		// "7,9".
		String tocircles = "";
		for (Group g : selPersonInfo.list_group) {
			tocircles += g.getId() + ",";
		}
		try {
			for (ContactsDepartmentInfo dept : selPersonInfo.list_dept) {
				JSONObject js = new JSONObject();
				js.put("deptId", dept.getId());
				js.put("deptName", dept.getName());
				jsondepartArr.put(js);
			}
			for (ContactPersonInfo topersoninfo : selPersonInfo.getPersonList(10)) {
				JSONObject personJson = new JSONObject();
				personJson.put("id", topersoninfo.getUid());
				personJson.put("name", topersoninfo.getName());
				jsontopuidsarr.put(personJson); // 专题
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// A person goes to touids only when the puid is empty, and to topuids when it is set, so
		// no one lands in both.
		Set<String> touids = collectChatMemberIds(selPersonInfo);
		Set<String> topuids = collectPuids(selPersonInfo);

		String touidsStr = "";
		String topuidsStr = "";
		String toclassids = "";
		for (String s : touids) {
			touidsStr += s + ",";
		}
		for (String s : topuids) {
			topuidsStr += s + ",";
		}

		for (Clazz clazz : selPersonInfo.list_clazz) {
			toclassids += clazz.id + ",";
		}
		// Each non-empty join loses its last character, which is the trailing comma.
		if (tocircles.length() > 0) {
			tocircles = tocircles.substring(0, tocircles.length() - 1);
		}
		if (touidsStr.length() > 0) {
			touidsStr = touidsStr.substring(0, touidsStr.length() - 1);
		}
		if (toclassids.length() > 0) {
			toclassids = toclassids.substring(0, toclassids.length() - 1);
		}

		// The login check comes after the recipient sets are built, so without a login that work
		// is discarded.
		if (AccountManager.getInstance().needLogin()) {
			AccountManager.getInstance().goToLogin();
			return param;
		}

		String title = noticeInfo.getTitle();
		String body = noticeInfo.getContent();
		param = new NoticeUploadParam();
		param.setUid(AccountManager.getInstance().getAccount().getUid()); // 自己的uid
		param.setTouids(touidsStr);
		param.setPuid(AccountManager.getInstance().getAccount().getPuid());
		param.setTopuids(topuidsStr);
		param.setUuid(noticeInfo.getUu_id());
		param.setTocircles(tocircles);
		param.setTobbsids("");
		param.setToclazzids(toclassids);
		param.setTozhuantiids(jsontopuidsarr);
		param.setTitle(title);
		param.setContent(body);
		param.setTodeptids(jsondepartArr);
		param.setPcode(pcode);
		param.setCircleId(tocircles);
		Gson replyGson = GsonHelper.getGson();
		String replyStr = noticeInfo.getReplyStr();
		// Decoded from the notice's stored reply text; if nothing decodes, no reply ids and no
		// approve id are set.
		replyNotice = !(replyGson instanceof Gson) ? replyGson.fromJson(replyStr, NoticeInfo.class)
				: NBSGsonInstrumentation.fromJson(replyGson, replyStr, NoticeInfo.class);
		List<NoticeInfo> replyInfos = new ArrayList<NoticeInfo>();
		if (replyNotice != null) {
			replyInfos.add(replyNotice);
			// Nested replies are moved into the flat list and cleared from the stored reply, so it
			// holds only itself afterwards.
			if (replyNotice.getReply() != null) {
				replyInfos.addAll(replyNotice.getReply());
				replyNotice.setReply(null);
			}
			// Source types 4001 and 4002 carry an approve notice, whose id goes into the param.
			if (replyNotice.getSourceType() == 4001 || replyNotice.getSourceType() == 4002) {
				param.setApproveNoticeId(replyNotice.getApproveNotice().getId());
			}
		}
		param.setTransfer("1");
		StringBuilder replyStringBuilder = new StringBuilder();
		List<String> replyData = new ArrayList<String>();
		for (NoticeInfo reply : replyInfos) {
			replyData.add("" + reply.getId());
		}
		// The ids are reversed: reply A with replies B and C gives [A, B, C], and the floor string
		// becomes "C,B,A,".
		Collections.reverse(replyData);

		for (String reply : replyData) {
			replyStringBuilder.append(reply);
			replyStringBuilder.append(",");
		}
		param.setReplyFloor(replyStringBuilder.toString());

		List<Map<String, String>> paramUidMapList = new ArrayList<Map<String, String>>();
		// One map per selected person, with email, phone and fid set to "" when missing.
		for (int i = 0; i < selPersonInfo.list_person.size(); i++) {
			Map<String, String> sParamsMap = new HashMap<String, String>();
			if (selPersonInfo.list_person.get(i).getEmail() != null
					&& selPersonInfo.list_person.get(i).getEmail().length() != 0) {
				sParamsMap.put("email", selPersonInfo.list_person.get(i).getEmail());
			} else {
				sParamsMap.put("email", "");
			}
			if (selPersonInfo.list_person.get(i).getPhone() != null
					&& selPersonInfo.list_person.get(i).getPhone().length() != 0) {
				sParamsMap.put("phone", selPersonInfo.list_person.get(i).getPhone());
			} else {
				sParamsMap.put("phone", "");
			}
			if (selPersonInfo.list_person.get(i).getFid() != null
					&& selPersonInfo.list_person.get(i).getFid().length() != 0) {
				sParamsMap.put("fid", selPersonInfo.list_person.get(i).getFid());
			} else {
				sParamsMap.put("fid", "");
			}
			sParamsMap.put("name", selPersonInfo.list_person.get(i).getName());
			sParamsMap.put("puid", selPersonInfo.list_person.get(i).getPuid());
			paramUidMapList.add(sParamsMap);
		}
		param.setMapList(paramUidMapList);
		// Cc entries are sent as typed maps built from the cc selection.
		List<Map<String, String>> ccList = buildContactMaps(selPersonInfoCs.getSelDataInfo());
		param.setToccList(ccList);
		param.setSource_type("" + noticeInfo.getSourceType());

		if (!StringUtils2.isEmpty(noticeInfo.getTag())) {
			param.setTag(noticeInfo.getTag());
		}

		// Stored on the fragment, since the type filters and getNoticeTitle read it after the
		// upload returns.
		attachments = noticeInfo.getList_attachment();
		if (attachments != null) {
			Gson attachmentGson = GsonHelper.getGson();
			String json = !(attachmentGson instanceof Gson) ? attachmentGson.toJson(attachments)
					: NBSGsonInstrumentation.toJson(attachmentGson, attachments);
			param.setAttachments(json);
		}
		List<ImageItem> imageItems = getImageItems(noticeInfo);
		param.setImageItems(imageItems);
		param.setLetter_mode(noticeInfo.getLetterMode());
		// orderly_receive holds at most the first 20 selected recipients, as JSON.
		param.setOrderly_receive(buildPersonnelJson(selPersonInfo.getSelDataInfo()));
		return param;
	}

	/**
	 * Picks a name for the red packet: the title; else content, cut to 28 chars plus "..." when
	 * over 30; else "[图片]", "[附件]" or "[红包]"; else "通知".
	 */
	private String getNoticeTitle(NoticeUploadParam uploadParams) {
		String title = uploadParams.getTitle();
		if (!TextUtils.isEmpty(title)) {
			return title;
		}
		if (!TextUtils.isEmpty(uploadParams.getContent())) {
			// A 40 char content gives its first 28 chars and "...", 31 in all; exactly 30 chars is
			// kept whole.
			if (uploadParams.getContent().length() > 30) {
				return uploadParams.getContent().substring(0, 28) + "...";
			} else
				return uploadParams.getContent();
		} else if (uploadParams.getImageItems() != null && uploadParams.getImageItems().size() > 0) {
			return "[图片]";
		} else if (attachments != null && !attachments.isEmpty()) {
			for (Attachment att : attachments) {
				if (att.getAtt_red_packet() == null) {
					return "[附件]";
				}
			}
			return "[红包]";
		}
		return "通知";
	}

	@NBSInstrumented
	class UploadTaskCallback implements TaskCallback {
		public final UnsentNoticeFragment fragment = UnsentNoticeFragment.this;
		public NoticeUploadParam uploadParam;

		public UploadTaskCallback(NoticeUploadParam uploadParam) {
			this.uploadParam = uploadParam;
		}

		@Override
		public void onUpdateProgress(Object progress) {
		}

		@Override
		public void onPreExecute() {
			// Shows the loading view and marks the notice as sending before the request goes out.
			loadingView.setVisibility(View.VISIBLE);// 加载动画;
			callSetSendStatus(currentNotice, 1);
		}

		@Override
		public void onPostExecute(Object result) {
			// Once the activity is destroyed, the result is dropped and no views or dao rows
			// change.
			if (ImageLoader.isActivityDestroyed(activity)) {
				return;
			}
			loadingView.setVisibility(View.GONE);// 加载动画;
			String json = (String) result;
			System.out.println("create   json   str   " + json);
			String errorMsg = json;
			int resultCode = 0;
			// An empty answer is taken as a network failure, and the notice goes back to status 0.
			if (StringUtils3.isEmpty(json)) {
				callSetSendStatus(currentNotice, 0);
				errorMsg = "网络不给力，请稍候再试";
			} else {
				try {
					JSONObject n = NBSJSONObjectInstrumentation.init(json);
					resultCode = n.optInt("result");
					// On result 1, the server id and idCode are read from "data"; a missing id
					// reads as 0.
					if (resultCode == 1) {
						JSONObject data = n.optJSONObject("data");
						int noticeId = data.optInt("id");
						String idCode = data.optString("idCode");
						// Red packets are attached using the new id before the local row is
						// deleted.
						callSendRedPackets(noticeId + "", uploadParam);

						// Deleted by uuid here; the loader path deletes by id.
						noticeDao.delete(currentNotice.getUu_id());
						items.remove(currentNotice);
						adapter.notifyDataSetChanged();
						EventBus.getDefault().post(new NoticeStub());
						// 有班级、活动或提醒附件时先获取通知详情
						boolean isRemindClazz = true;
						// The detail is fetched only when the id is non-zero and there is a class
						// in either list or a type 15 attachment, or when remind attachments still
						// need creating.
						if (noticeId == 0 || (selPersonInfo.list_clazz.isEmpty()
								&& selPersonInfoCs.list_clazz.isEmpty() && collectType15Attachments().isEmpty())) {
							isRemindClazz = false;
						}
						List<Attachment> remindAtt = collectRemindAttachments();
						if (!isRemindClazz && remindAtt.isEmpty()) {
							callPostNoticeEvent();
							errorMsg = "发布通知失败";
						} else {
							// The detail request takes over from here, so this path shows no toast
							// and does not start the next send itself.
							callRequestNoticeDetail(noticeId, idCode, isRemindClazz, remindAtt);
							return;
						}
					} else {
						// Results other than 1 set the notice back to 0 and use the server's
						// errorMsg.
						callSetSendStatus(currentNotice, 0);
						errorMsg = n.optString("errorMsg");
						// -1 and -2 reopen the password popup with the message, and -2 also turns
						// it red; neither of them shows a toast.
						if (resultCode == -1 || resultCode == -2) {
							sendDialog.clearInput();
							sendDialog.showMessage(errorMsg);
							if (resultCode == -2) {
								sendDialog.showErrorColor();
							}
							// Confirming or dismissing the popup goes to MoveFolderCallback or
							// MoveFolderDismissListener.
							sendDialog.setListener(new MoveFolderCallback(this));
							sendDialog.setOnDismissListener(new MoveFolderDismissListener(this));
							sendDialog.show();
						}
					}
				} catch (JSONException je) {
					je.printStackTrace();
				}
			}
			// A toast appears for success and for any error that did not open the password popup.
			if (resultCode == 1) {
				ToastUtils2.show(activity, "发布成功！");
			} else if (resultCode != -1 && resultCode != -2) {
				ToastUtils2.show(activity, errorMsg);
			}
		}

	}

	/**
	 * Keeps type 27 attachments whose remind has id 0 and a bean, meaning reminds not yet created
	 * on the server.
	 */
	private List<Attachment> collectRemindAttachments() {
		ArrayList<Attachment> atts = new ArrayList<Attachment>();
		if (attachments != null) {
			for (Attachment attachment : attachments) {
				if (attachment.getAttachmentType() == 27) {
					atts.add(attachment);
				}
			}
		}
		List<Attachment> results = new ArrayList<Attachment>();
		if (!atts.isEmpty()) {
			for (Attachment attachment : atts) {
				AttRemind remind = attachment.getAtt_remind();
				if (remind != null) {
					// A remind with a non-zero id, or without a bean, is skipped.
					if (remind.getRemindId() == 0 && remind.getRemindBean() != null) {
						results.add(attachment);
					}
				}
			}
		}
		return results;
	}

	/**
	 * Fetches the new notice by id and sid through NoticeLoadTask, which gets the remind
	 * attachments; sendCsr is not passed on.
	 */
	private void callRequestNoticeDetail(int noticeId, String sid, boolean sendCsr, List<Attachment> atts) {
		String url = ApiUrls.getNoticeUrl(activity, noticeId, sid, null, 1);
		NoticeLoadTask task = new NoticeLoadTask(this, activity, url, NoticeInfo.class, null,
				noticeId, atts);
		task.execute(new String[0]);
	}

	/**
	 * Links each type 19 red packet to the new notice; with none, no request is made.
	 */
	private void callSendRedPackets(String noticeId, NoticeUploadParam uploadParam) {
		ArrayList<Attachment> tempAtts = new ArrayList<Attachment>();
		if (attachments != null) {
			for (Attachment attachment : attachments) {
				if (attachment.getAttachmentType() == 19) {
					tempAtts.add(attachment);
				}
			}
		}
		if (tempAtts.isEmpty()) {
			return;
		}
		// One param is built for all packets: sid is the new notice id, the name comes from
		// getNoticeTitle, and stype is "5".
		TorviLinParam paramApi = new TorviLinParam();
		paramApi.setSid(noticeId);
		paramApi.setName(getNoticeTitle(uploadParam));
		paramApi.setStype("5");

		JSONArray array = new JSONArray();
		try {
			// Each entry is {"id": packet id, "attachs": param JSON}, so every packet shares the
			// same attachs string.
			for (Attachment attachment : tempAtts) {
				AttRedPacket redPacket = attachment.getAtt_red_packet();
				JSONObject json = new JSONObject();
				json.put("id", redPacket.getId());
				Gson gson = GsonHelper.getGson();
				String attachs = !(gson instanceof Gson) ? gson.toJson(paramApi)
						: NBSGsonInstrumentation.toJson(gson, paramApi);
				json.put("attachs", attachs);
				array.put(json);
			}
			if (array.length() > 0) {
				String url = ApiUrls.getRedPacketAttachUrl();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("redpacketAttach", NBSJSONArrayInstrumentation.toString(array)));
				// The array is posted as the redpacketAttach form field; results go to
				// NoticeTaskHolder.
				AsyncTask task = new ApiRequestTask<>(
						activity.getApplicationContext(), url, params, RedpacketAttchResult.class, new NoticeTaskHolder(
								UnsentNoticeFragment.this));
				// Queued on the upload executor, so it runs after any upload already in that
				// queue.
				if (!uploadExecutor.isShutdown()) {
					task.executeOnExecutor(uploadExecutor, new String[0]);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts an IndexHolder with the reply id, or 0 when there is no reply, then moves on to the
	 * next notice.
	 */
	private void callPostNoticeEvent() {
		int noticeId = 0;
		if (replyNotice != null) {
			noticeId = replyNotice.getId();
		}
		EventBus.getDefault().post(new IndexHolder(noticeId));
		sendNextNotice();
	}

	/**
	 * Builds {"noticeid": id, "activeids": [{"activeid": ...}]} from type 15 attachments, and
	 * returns null when there are none.
	 */
	private List<NameValuePair> buildAttachmentParams(String noticeId) {
		ArrayList<Attachment> tempAtts = collectType15Attachments();
		if (tempAtts.isEmpty()) {
			return null;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
			JSONObject json = new JSONObject();
			json.put("noticeid", noticeId);
			JSONArray array = new JSONArray();
			for (Attachment attachment : tempAtts) {
				JSONObject obj = new JSONObject();
				obj.put("activeid", attachment.getId());
				array.put(obj);
			}
			json.put("activeids", array);
			params.add(new BasicNameValuePair("data", NBSJSONObjectInstrumentation.toString(json)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * Every status change redraws the rows and sets the list footer to loading for 1 and normal
	 * otherwise.
	 */
	private void setSendStatus(NoticeInfo noticeInfo, int status) {
		noticeInfo.setSend_status(status);
		adapter.notifyDataSetChanged();
		listView.setFooterState(status == 1 ? SwipeListView.FOOTER_LOADING : SwipeListView.FOOTER_NORMAL);
		sendStatus = status;
	}

	/**
	 * Decodes the notice's stored image JSON into TopicImage entries, using the list type from
	 * TopicImageCallback2.
	 */
	private List<ImageItem> getImageItems(NoticeInfo noticeInfo) {
		Type photoType = new TopicImageCallback2(this).getType();
		Gson gson = GsonHelper.getGson();
		String imgStr = noticeInfo.getImgStr();
		List<TopicImage> list = (List<TopicImage>) (!(gson instanceof Gson) ? gson.fromJson(imgStr, photoType)
				: NBSGsonInstrumentation.fromJson(gson, imgStr, photoType));
		List<ImageItem> imageItems = new ArrayList<ImageItem>();
		if (list != null && !list.isEmpty()) {
			int length = list.size();
			for (int i = 0; i < length; i++) {
				ImageItem item = new ImageItem();
				TopicImage topicImage = list.get(i);
				item.setImgUrl(topicImage.getImgUrl());
				// The local path is always taken from litimg, even for server images.
				item.setImagePath(topicImage.getLitimg());
				// An image counts as on the server when it has an imgUrl, or when its litimg
				// starts with "http".
				if (!TextUtils.isEmpty(topicImage.getImgUrl())) {
					item.setFromServer(true);
				} else if (!TextUtils.isEmpty(topicImage.getLitimg()) && topicImage.getLitimg().startsWith("http")) {
					item.setFromServer(true);
				}
				imageItems.add(item);
			}
		}
		return imageItems;
	}

	/**
	 * UTF-8 keeps non-ASCII text intact in the form; null is returned only if building the body
	 * throws.
	 */
	private ContentBody createStringPart(String value) {
		ContentBody strBody = null;
		try {
			strBody = new StringBody(value, Charset.forName("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return strBody;
	}

	// 同步读取图片内容并压缩
	private ContentBody createImagePart(String imagePath) {
		// Images are decoded on the loader's call path; if memory runs out, a GC is requested and
		// the image is skipped.
		Bitmap originBitmap;
		try {
			originBitmap = decodeSampledBitmap(imagePath);
		} catch (OutOfMemoryError e) {
			System.gc();
			return null;
		}
		// A failed decode returns null, and the caller then leaves that image out of the form.
		Bitmap bitmap = originBitmap == null ? null : scaleBitmap(originBitmap);
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream bos = compressBitmap(bitmap);
		// The part's file name is the text after the last "/", e.g. "a/b/c.jpg" gives "c.jpg".
		String fileName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
		ContentBody attbody = new ByteArrayBody(bos.toByteArray(), fileName);
		// The bytes are already copied out into the body, so the bitmap can be freed here.
		bitmap.recycle();
		try {
			bos.flush();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return attbody;
	}

	/**
	 * Caps the shorter side at MAX_IMAGE_SIZE: a 2000x1500 bitmap is scaled to height 1080, and
	 * the width follows the ratio.
	 */
	private Bitmap scaleBitmap(Bitmap originBitmap) {
		// 获取图片的宽高
		int width = originBitmap.getWidth();
		int height = originBitmap.getHeight();
		// When width and height are equal, the width branch is used.
		if (height < width) {
			if (height > MAX_IMAGE_SIZE) {
				originBitmap = BitmapScaler.scaleToHeight(originBitmap, MAX_IMAGE_SIZE);
			}
		} else {
			if (width > MAX_IMAGE_SIZE) {
				originBitmap = BitmapScaler.scaleToWidth(originBitmap, MAX_IMAGE_SIZE);
			}
		}
		return originBitmap;
	}

	/**
	 * Reads only the bounds first, then decodes with a whole-number sample size taken from the
	 * shorter side.
	 */
	public Bitmap decodeSampledBitmap(String imagePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 设为 true表示只解析图片尺寸，不分配像素内存
		options.inJustDecodeBounds = true;
		// 解析一次图片
		NBSBitmapFactoryInstrumentation.decodeFile(imagePath, options);
		// 产生缩放比例
		int inSampleSize = 1;
		int w = options.outWidth;
		int h = options.outHeight;
		// For 4000x3000, h is the shorter side: 3000 / 1080 = 2, so the decode gives about
		// 2000x1500, which scaleBitmap then shrinks to 1080.
		if (h < w) {
			if (h > MAX_IMAGE_SIZE) {
				inSampleSize = h / MAX_IMAGE_SIZE;
			}
		} else {
			if (w > MAX_IMAGE_SIZE) {
				inSampleSize = w / MAX_IMAGE_SIZE;
			}
		}
		// 设为false表示解析
		options.inJustDecodeBounds = false;
		options.inSampleSize = inSampleSize;
		// Purgeable, shareable pixels let the system free the decoded memory under pressure.
		options.inPurgeable = true;
		options.inInputShareable = true;
		// 再进行真正解析
		return NBSBitmapFactoryInstrumentation.decodeFile(imagePath, options);
	}

	/**
	 * JPEG at quality 60, held in memory; the caller closes the stream.
	 */
	private ByteArrayOutputStream compressBitmap(Bitmap bitmap) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
		return bos;
	}

	/**
	 * Distinct non-empty puids from every selected person; the Set removes duplicates.
	 */
	private Set<String> collectPuids(SelPersonInfo selPersonInfo) {
		Set<String> set = new HashSet<String>();
		List<ContactPersonInfo> list = selPersonInfo.getList_person_all();
		for (ContactPersonInfo personInfo : list) {
			if (!StringUtils.isEmpty(personInfo.getPuid())) {
				set.add(personInfo.getPuid());
			}
		}
		return set;

	}

	/**
	 * Distinct uids from people without a puid, plus the members and owner of each cached chat
	 * group.
	 */
	private Set<String> collectChatMemberIds(SelPersonInfo selPersonInfo) {
		Set<String> set = new HashSet<String>();
		List<ContactPersonInfo> list = selPersonInfo.getList_person_all();
		for (ContactPersonInfo personInfo : list) {
			// People who have a puid are left out here, since collectPuids sends them.
			if (!StringUtils.isEmpty(personInfo.getUid()) && StringUtils.isEmpty(personInfo.getPuid())) {
				set.add(personInfo.getUid());
			}
		}
		List<AttChatGroup> chatgroups = selPersonInfo.list_chat_group;
		for (AttChatGroup atg : chatgroups) {
			// Only groups already in the chat cache count; any other group adds no one.
			EMGroup group = ChatManager.getCachedGroup(atg.getGroupId());
			if (group == null)
				continue;
			List<String> members = group.getMembers();
			if (members == null) {
				continue;
			}
			// The owner is added to the members list before it is copied into the set.
			members.add(group.getOwner());
			for (String id : members) {
				set.add(id);
			}
		}
		return set;
	}

	/**
	 * Types the cc entries: 1 person, 2 group, 3 department, 4 class; each has a name plus its own
	 * id key.
	 */
	private List<Map<String, String>> buildContactMaps(SelDataInfo selDataInfo) {
		List<Map<String, String>> uParamsList = new ArrayList<Map<String, String>>();
		for (int i = 0; i < selDataInfo.size(); i++) {
			Parcelable obj = selDataInfo.get(i).getObj();
			Map<String, String> uParamsMap = new HashMap<String, String>();
			if (obj instanceof ContactPersonInfo) {
				ContactPersonInfo contactPersonInfo = (ContactPersonInfo) obj;
				uParamsMap.put("name", contactPersonInfo.getName());
				uParamsMap.put("puid", contactPersonInfo.getPuid());
				uParamsMap.put("type", "1");
			} else if (obj instanceof Group) {
				Group group = (Group) obj;
				uParamsMap.put("name", group.getName());
				uParamsMap.put("circleId", group.getId());
				uParamsMap.put("type", "2");
			} else if (obj instanceof ContactsDepartmentInfo) {
				ContactsDepartmentInfo info = (ContactsDepartmentInfo) obj;
				uParamsMap.put("name", info.getName());
				uParamsMap.put("deptId", info.getId());
				uParamsMap.put("type", "3");
			} else if (obj instanceof Clazz) {
				Clazz clazz = (Clazz) obj;
				uParamsMap.put("name", clazz.name);
				uParamsMap.put("clazzId", clazz.id);
				uParamsMap.put("type", "4");
			}
			// An object of any other kind still adds an empty map, so the list size always matches
			// the selection.
			uParamsList.add(uParamsMap);
		}
		return uParamsList;
	}

	/**
	 * Same type codes as buildContactMaps, but as NoticePersonnelInfo objects, limited to the
	 * first 20 selections.
	 */
	private String buildPersonnelJson(SelDataInfo selDataInfo) {
		List<NoticePersonnelInfo> list = new ArrayList<NoticePersonnelInfo>();
		// 最多取前20个
		int dataSize = 20;
		// With 25 selections, dataSize stays 20; with 5, it becomes 5.
		if (selDataInfo.size() < 20) {
			dataSize = selDataInfo.size();
		}

		for (int i = 0; i < dataSize; i++) {
			Parcelable obj = selDataInfo.get(i).getObj();
			NoticePersonnelInfo info = new NoticePersonnelInfo();
			if (obj instanceof ContactPersonInfo) {
				ContactPersonInfo contactPersonInfo = (ContactPersonInfo) obj;
				info.setType(1);
				info.setName(contactPersonInfo.getName());
				info.setPuid(contactPersonInfo.getPuid());

			} else if (obj instanceof Group) {
				Group group = (Group) obj;
				info.setType(2);
				info.setName(group.getName());
				info.setCircleId(group.getId());
			} else if (obj instanceof ContactsDepartmentInfo) {
				ContactsDepartmentInfo dept = (ContactsDepartmentInfo) obj;
				info.setType(3);
				info.setName(dept.getName());
				info.setDeptId(dept.getId());
			} else if (obj instanceof Clazz) {
				Clazz clazz = (Clazz) obj;
				info.setType(4);
				info.setName(clazz.name);
				info.setClazzId(clazz.id);
			}
			list.add(info);
		}

		// Returns the whole list as one JSON string for orderly_receive.
		Gson gson = GsonHelper.getGson();
		return !(gson instanceof Gson) ? gson.toJson(list) : NBSGsonInstrumentation.toJson(gson, list);
	}

}
