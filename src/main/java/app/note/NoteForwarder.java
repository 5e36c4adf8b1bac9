/*
 * Forwards a note source to one or more notebooks by posting a multipart request through a
 * LoaderManager loader. The Bundle constructor captures the activity, title, content, ForwardFrom
 * source and origin type. forwardToNotebooks builds the sourceInfo and destinationInfo JSON parts
 * and starts a DepDataLoader, whose result arrives in ForwardLoaderCallbacks. The callbacks tell
 * the optional ForwardListener about start, completion and success and show a toast. On success
 * they also request a note sync.
 */
package app.note;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import app.api.urls.ApiUrls;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.group.listener2.ConversationForwarder;
import app.group.listener2.ForwardGroupHelper;
import com.google.gson.Gson;
import ui.popup.GsonHelper;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.ForwardFrom;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.to.TData;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 笔记转发转发管理类
 */
@NBSInstrumented
public class NoteForwarder {
	/**
	 * Shared instance from getInstance. It is built with the no-argument constructor, so its
	 * activity, loaderManager and forwardFrom stay null, while forwarding needs the values the
	 * Bundle constructor sets.
	 */
	public static NoteForwarder instance;

	public FragmentActivity activity;
	public LoaderManager loaderManager;
	/**
	 * Single loader id for forward requests; each new forward destroys any loader under this id
	 * first.
	 */
	public static final int LOADER_ID = 65299;
	public String title;
	public String content;
	public ForwardFrom forwardFrom;
	/**
	 * Origin type read from the Bundle's "from" key. A value of 11 makes forwardToNotebooks add
	 * the first attachment's resource to destinationInfo.
	 */
	public int fromType;

	public ForwardGroupHelper.ForwardListener listener;

	/**
	 * Lazily creates the shared instance. The second null check runs under the class lock, so
	 * threads racing on the first call create only one instance.
	 */
	public static NoteForwarder getInstance() {
		if (instance == null) {
			synchronized (NoteForwarder.class) {
				if (instance == null) {
					instance = new NoteForwarder();
				}
			}
		}
		return instance;
	}

	public NoteForwarder() {

	}

	public NoteForwarder(FragmentActivity activity, Bundle bundle) {
		this.activity = activity;
		loaderManager = activity.getSupportLoaderManager();
		title = bundle.getString("title");
		content = bundle.getString("content");
		forwardFrom = bundle.getParcelable("forwardFrom");
		fromType = bundle.getInt("from");
	}

	public void setListener(ForwardGroupHelper.ForwardListener listener) {
		this.listener = listener;
	}

	/**
	 * Forwards to a single notebook by wrapping it in a list and mapping its cid to the given
	 * uuid.
	 */
	public void forwardNoteBook(NoteBook noteBook, String uuid) {
		List<NoteBook> mNoteBook = new ArrayList<>();
		mNoteBook.add(noteBook);
		Map<String, String> mUniqueUuids = new HashMap<>();
		mUniqueUuids.put(noteBook.getCid(), uuid);
		forwardToNotebooks(mNoteBook, mUniqueUuids);
	}

	public void forwardToNotebooks(final List<NoteBook> notebooks, final Map<String, String> uniqueUuids) {
		// initLoader reuses an existing loader with the same id, so the old one is destroyed to
		// make the new multipart body and callbacks take effect.
		loaderManager.destroyLoader(LOADER_ID);
		if (listener != null) {
			listener.onStart();
		}
		MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		try {
			// The source is marked as type 2 before serialization, so the sourceInfo JSON carries
			// that type.
			forwardFrom.setType(2);
			Gson gson = GsonHelper.getGson();
			JSONObject sourceInfo = NBSJSONObjectInstrumentation.init(!(gson instanceof Gson) ? gson.toJson(forwardFrom)
					: NBSGsonInstrumentation.toJson(gson, forwardFrom));
			JSONObject destinationInfo = new JSONObject();
			destinationInfo.put("source_type", forwardFrom.getSource_type());
			destinationInfo.put("type", 2);

			JSONArray source_circles = new JSONArray();
			// Each notebook becomes {notebookCid, uuid}, with the uuid looked up by cid. Two
			// notebooks give a two-entry array. A cid absent from uniqueUuids yields null, which
			// org.json's put treats as a removal, leaving no uuid key.
			for (int i = 0, length = notebooks.size(); i < length; i++) {
				JSONObject destinationGroup = new JSONObject();
				destinationGroup.put("notebookCid", notebooks.get(i).getCid());
                destinationGroup.put("uuid", uniqueUuids.get(notebooks.get(i).getCid()));
				source_circles.put(destinationGroup);
			}
			// source_circles is stored as a JSON string inside destinationInfo, not as a nested
			// array.
			destinationInfo.put("source_circles", NBSJSONArrayInstrumentation.toString(source_circles));
			if(fromType == 11){
				destinationInfo.put("attachment", forwardFrom.getAttachment().get(0).getAtt_resource());
			}

			// Both JSON parts are sent as UTF-8 text fields; title and content are added only when
			// they are non-empty.
			multipartEntity.addPart("sourceInfo", buildStringPart(!(sourceInfo instanceof JSONObject) ? sourceInfo.toString()
					: NBSJSONObjectInstrumentation.toString(sourceInfo)));
			multipartEntity.addPart("destinationInfo", buildStringPart(NBSJSONObjectInstrumentation.toString(destinationInfo)));

			if (!StringUtils3.isEmpty(title)) {
				multipartEntity.addPart("title", buildStringPart(title));
			}
			if (!StringUtils3.isEmpty(content)) {
				multipartEntity.addPart("content", buildStringPart(content));
			}

		} catch (Exception e) {
			// A failure while building parts is only printed. The request below still goes out
			// with the parts added so far.
			e.printStackTrace();
		}
		Bundle args = new Bundle();
		// The share URL is built from the signed-in account's uid.
		args.putString("url", ApiUrls.buildAddShareUrl(AccountManager.getInstance().getAccount().getUid(), 1));
		loaderManager.initLoader(LOADER_ID, args, new ForwardLoaderCallbacks(multipartEntity, notebooks));
	}

	/**
	 * Wraps text as a UTF-8 multipart field and returns null if the StringBody cannot be created.
	 */
	private ContentBody buildStringPart(String content) {
		ContentBody contentPart = null;
		try {
			contentPart = new StringBody(content, Charset.forName("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return contentPart;
	}

	/**
	 * Creates the upload loader and handles its result. It keeps the notebook list so that success
	 * can be recorded for the first notebook.
	 */
	private final class ForwardLoaderCallbacks implements LoaderManager.LoaderCallbacks<TData<JSONObject>> {
		public MultipartEntity multipartEntity;
		public List<NoteBook> notebooks;

		public ForwardLoaderCallbacks(MultipartEntity multipartEntity, List<NoteBook> notebooks) {
			this.multipartEntity = multipartEntity;
			this.notebooks = notebooks;
		}

		@Override
		public Loader<TData<JSONObject>> onCreateLoader(int id, Bundle args) {
			Loader<TData<JSONObject>> loder = null;
			if (id == LOADER_ID) {
				// Only LOADER_ID gets a loader, and other ids return null. The multipart body goes
				// to a DepDataLoader that parses a JSONObject without cache.
				loder = new DepDataLoader<JSONObject>(activity, args, multipartEntity, JSONObject.class, false);
			}
			return loder;
		}

		@Override
		public void onLoadFinished(Loader<TData<JSONObject>> loader, TData<JSONObject> data) {
			// The loader is destroyed before the result is handled so it is not delivered again.
			// onComplete fires for success and failure alike.
			loaderManager.destroyLoader(LOADER_ID);
			if (listener != null) {
				listener.onComplete();
			}
			// Result 1 means success: the server message or a default success text is shown, the
			// forward is recorded for the first notebook, and a note sync is requested. Any other
			// result shows the error message or a default failure text.
			if (data.getResult() == 1) {
				String msg = data.getMsg();
				if (StringUtils3.isEmpty(msg)) {
					msg = "转发成功";
				}
				ToastUtils2.show(activity, msg);
				new ConversationForwarder().onForwarded(activity, notebooks.get(0));
				if (listener != null) {
					listener.onSuccess();
				}
				NoteSyncManager.getInstance(activity).requestSync(true);
			} else {
				String msg = data.getErrorMsg();
				if (StringUtils3.isEmpty(msg)) {
					msg = "转发失败";
				}
				ToastUtils2.show(activity, msg);
			}
		}

		@Override
		public void onLoaderReset(Loader<TData<JSONObject>> loader) {
		}

	}
}
