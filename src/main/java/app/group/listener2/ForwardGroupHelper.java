/*
 * Forwards a post, made of title, content, images and a source description, to one or more groups
 * by sending a multipart request through a support-library Loader. The constructor reads the post
 * from a Bundle. forwardToGroups builds the text and image parts and starts the loader under
 * LOADER_ID. ForwardLoaderCallbacks creates a DepDataLoader for that id; when it finishes, it
 * shows a toast and, on success, passes the groups to ConversationForwarder. An optional
 * ForwardListener hears when a request starts, completes and succeeds.
 */
package app.group.listener2;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import app.api.urls.ApiUrls;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import ui.popup.ExifHelper;
import ui.popup.GsonHelper;

import com.elnoren.mobile.group.ForwardFrom;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.common.ImageItem;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.to.TData;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class ForwardGroupHelper {
	/**
	 * Both forwardToGroups and the callbacks use this one loader id. Destroying it before each
	 * start makes initLoader create a new loader instead of reusing a finished one.
	 */
	public final static int LOADER_ID = 65297;
	public final static float MAX_WIDTH = 850f;
	/**
	 * Read from the Bundle under KEY_FROM; getInt yields 0 when the key is absent.
	 */
	public final int from;
    public static final String KEY_FROM = "from";

	public FragmentActivity activity;
	public LoaderManager loaderManager;
	public String title;
	public ArrayList<ImageItem> imageList;
	public String content;
	public ForwardFrom forwardFrom;

	/**
	 * Keys missing from the Bundle leave the matching fields null, and from 0.
	 */
	public ForwardGroupHelper(FragmentActivity activity, Bundle parms) {
		super();
		this.activity = activity;
		this.loaderManager = activity.getSupportLoaderManager();
		this.title = parms.getString("title");
		this.imageList = parms.getParcelableArrayList("imgList");
		this.content = parms.getString("content");
		this.forwardFrom = parms.getParcelable("forwardFrom");
		this.from = parms.getInt(KEY_FROM);
	}
	
	/**
	 * Wraps one group and its random ID in the list and map that forwardToGroups expects, e.g.
	 * group g1 with ID r1 becomes list [g1] and map {g1: r1}.
	 */
	public void forwardToGroup(Group group, String randomID) {
		List<Group> groupList = new ArrayList<Group>();
		groupList.add(group);
		Map<String, String> randomIDMap = new HashMap<String, String>();
		randomIDMap.put(group.getId(), randomID);
		this.forwardToGroups(groupList, randomIDMap);
	}
	
	/**
	 * sourceInfo is forwardFrom serialized by Gson after its type is set to 1. destinationInfo
	 * holds type 1, the source type and source_circles, which lists each group's circleId and the
	 * uuid looked up by group id in randomIDMap. Title and content are sent only when non-empty.
	 */
	public void forwardToGroups(List<Group> groupList, Map<String, String> randomIDMap) {
		// Drops any earlier forward loader so the initLoader call below starts a new request.
		loaderManager.destroyLoader(LOADER_ID);
		
		if (listener != null) {
			listener.onStart();
		}
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		try {
			forwardFrom.setType(1);
			Gson gson = GsonHelper.getGson();
			// Whichever branch runs, the Gson output for forwardFrom is parsed back into a
			// JSONObject.
			JSONObject sourceInfoJson = NBSJSONObjectInstrumentation.init(!(gson instanceof Gson) ? gson.toJson(forwardFrom) : NBSGsonInstrumentation.toJson(gson, forwardFrom));
			JSONObject destinationInfoJson = new JSONObject();
			destinationInfoJson.put("type", 1);
			destinationInfoJson.put("source_type", forwardFrom.getSource_type());
			JSONArray sourceCirclesJsonArray = new JSONArray();
			for (int i = 0; i < groupList.size(); i++) {
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("circleId", groupList.get(i).getId());
				// A group with no entry in randomIDMap gives a null value, and org.json's put with
				// null removes the key, so that entry has no uuid.
				jsonObj.put("uuid", randomIDMap.get(groupList.get(i).getId()));
				sourceCirclesJsonArray.put(jsonObj);
			}
			// source_circles is stored as the array's string form, not as a nested array, so it
			// arrives as a string inside destinationInfo.
			destinationInfoJson.put("source_circles", NBSJSONArrayInstrumentation.toString(sourceCirclesJsonArray));
			params.add(new BasicNameValuePair("sourceInfo", sourceInfoJson instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(sourceInfoJson) : sourceInfoJson.toString()));
			params.add(new BasicNameValuePair("destinationInfo", NBSJSONObjectInstrumentation.toString(destinationInfoJson)));
			if (!StringUtils3.isEmpty(title)) {
				params.add(new BasicNameValuePair("title", title));
			}
			if (!StringUtils3.isEmpty(content)) {
				params.add(new BasicNameValuePair("content", content));
			}
			if (imageList != null && !imageList.isEmpty()) {
				addImageParts(imageList, entity);
			}

			// Each collected field becomes a UTF-8 text part, added after any image parts.
			for (NameValuePair nameValuePair : params) {
				String key = nameValuePair.getName();
				String value = nameValuePair.getValue();
				StringBody stringBody = new StringBody(value, Charset.forName("UTF-8"));
				entity.addPart(key, stringBody);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		Bundle args = new Bundle();
		// The URL is built from the current account's uid and reaches the loader through args
		// under "url".
		args.putString("url", ApiUrls.buildAddShareUrl(AccountManager.getInstance().getCurrentAccount().getUid(), 1));
		loaderManager.initLoader(LOADER_ID, args, new ForwardLoaderCallbacks(entity, groupList));
    }

	/**
	 * Adds one "files" part for each image whose path, after ExifHelper.correctPath, is non-empty
	 * and names an existing file; other images are skipped without notice.
	 */
	private void addImageParts(ArrayList<ImageItem> imgList, MultipartEntity muchpartEntity) {
		Iterator<ImageItem> iterator = imgList.iterator();
		while (iterator.hasNext()) {
			ImageItem imageItem = iterator.next();
			String imagePath = imageItem.getImagePath();
			imagePath = ExifHelper.correctPath(activity, imagePath);
			if (!StringUtils3.isEmpty(imagePath)) {
				File file = new File(imagePath);
				if (file.exists()) {
					muchpartEntity.addPart("files", new FileBody(file));
				}
			}
		}
	}

	/**
	 * Holds the body and group list of one request; each forward call makes a new instance.
	 */
	private final class ForwardLoaderCallbacks implements LoaderManager.LoaderCallbacks<TData<JSONObject>> {
		public MultipartEntity entity;
		public List<Group> groupList;

		public ForwardLoaderCallbacks(MultipartEntity entity, List<Group> groupList) {
			super();
			this.entity = entity;
			this.groupList = groupList;
		}

		@Override
		public Loader<TData<JSONObject>> onCreateLoader(int id, Bundle args) {
			Loader<TData<JSONObject>> mLoader = null;
			switch (id) {
				case LOADER_ID:
					// The loader gets args holding the URL, the multipart entity and JSONObject as
					// the response type.
					mLoader = new DepDataLoader<>(activity, args, entity, JSONObject.class, false);
					break;
			}
			// Any other id returns null.
			return mLoader;
		}

		@Override
		public void onLoadFinished(Loader<TData<JSONObject>> loader, TData<JSONObject> data) {
			// Destroyed on finish so a later initLoader with the same id starts a new request.
			loaderManager.destroyLoader(LOADER_ID);
			
			if (listener != null) {
				listener.onComplete();
			}
			
			// A result of 1 means success; any other value shows the error text.
			if (data.getResult() == 1) {
				String msg = data.getMsg();
				if (StringUtils3.isEmpty(msg)) {
					// Fallback toast text used when the response carries no message.
					msg = "转发成功";
				}
				ToastUtils2.show(activity, msg);
				// Only on success is the group list passed on to ConversationForwarder.
				new ConversationForwarder().forward(activity, groupList);
				
				if (listener != null) {
					listener.onSuccess();
				}
			} else {
				String errorMsg = data.getErrorMsg();
				if (StringUtils3.isEmpty(errorMsg)) {
					errorMsg = "转发失败";
				}
				ToastUtils2.show(activity, errorMsg);
			}
		}

		@Override
		public void onLoaderReset(Loader<TData<JSONObject>> loader) {
			
		}
	}

	public void setListener(ForwardListener listener) {
		this.listener = listener;
	}

	/**
	 * Optional, and every use is null-checked; set it through setListener before forwarding to get
	 * the callbacks.
	 */
	public ForwardListener listener;
	
	/**
	 * onStart fires as a forward begins, onComplete when the loader finishes whatever the result,
	 * and onSuccess only when the result is 1.
	 */
	public interface ForwardListener {
		public void onStart();
		public void onComplete();
		public void onSuccess();
	}
}
