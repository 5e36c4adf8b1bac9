/*
 * Fetches a JSON list from a URL on a background thread and parses it into a TDataDynamicList of
 * the requested item class. The Bundle given to a constructor supplies the URL, optional form
 * pairs and paging keys. loadInBackground picks the request style, parses with Gson through a
 * runtime generic type and fills in empty data. It may also store the raw JSON through
 * NoteRecordManager. A failure becomes a result with result 0 and an error message instead of an
 * exception.
 */
package app.note;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.bean.TDataDynamicList;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TDynamicList;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;

import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils2;
import app.common.util.StringUtils3;
import app.note.video.NoteRecordManager;
import com.google.gson.Gson;
import ui.popup.GsonHelper;

@Deprecated
@NBSInstrumented
public class DynamicListLoader<T> extends AsyncTaskLoader<TDataDynamicList<T>> {
	public Context mContext;
	public String url;
	public List<NameValuePair> nameValuePairs;
	public MultipartEntity multipartEntity;
	/**
	 * Element class of the list; type() combines it with TDataDynamicList so Gson knows which
	 * class to build for each item.
	 */
	public Class dataClass;
	/**
	 * Only passed on for form-parameter requests; the multipart and plain requests do not take it.
	 */
	public boolean forceRefresh;
	public boolean useCache;
	/** 对数据源进行保存操作时，需要 */
	public Bundle args;

	/**
	 * @param args Arguments should contain at least two parameters [1]url [2]params
	 */
	public DynamicListLoader(Context context, Bundle args, Class dataClass, boolean useCache) {
		super(context);
		mContext = context;
		// Reads "url" and the serializable "nameValuePairs" list. A missing list leaves
		// nameValuePairs null, which later selects the multipart or plain request.
		url = args.getString("url");
		nameValuePairs = (List<NameValuePair>) args.getSerializable("nameValuePairs");
		this.dataClass = dataClass;
		this.useCache = useCache;
		this.args = args;
	}

	/**
	 * @param args Arguments should contain at least two parameters [1]url [2]params
	 * @param multipartEntity Multipart body sent with the request
	 */
	public DynamicListLoader(Context context, Bundle args, MultipartEntity multipartEntity, Class dataClass,
			boolean useCache) {
		super(context);
		mContext = context;
		url = args.getString("url");
		nameValuePairs = (List<NameValuePair>) args.getSerializable("nameValuePairs");
		this.multipartEntity = multipartEntity;
		this.dataClass = dataClass;
		this.useCache = useCache;
		this.args = args;
	}

	public DynamicListLoader(Context context, Bundle args, Class dataClass, boolean useCache, boolean forceRefresh) {
		super(context);
		mContext = context;
		url = args.getString("url");
		nameValuePairs = (List<NameValuePair>) args.getSerializable("nameValuePairs");
		this.dataClass = dataClass;
		this.useCache = useCache;
		this.forceRefresh = forceRefresh;
		this.args = args;
	}

	@Override
	public void onStartLoading() {
		// Starts a fresh load every time the loader starts, without reusing a previous result.
		forceLoad();
	}

	@Override
	public TDataDynamicList<T> loadInBackground() {
		TDataDynamicList<T> data;

		try {
			if (StringUtils3.isEmpty(url)) {
				return generateErrorResult(mContext, null, mContext.getString(R.string.exception_url_is_empty));
			}

			String jsonString;

			// Form pairs take precedence: when both pairs and a multipart body are set, the
			// multipart body is not sent.
			if (nameValuePairs != null) {
				// Request with form parameters
				jsonString = NetworkUtils2.requestWithParams(url, nameValuePairs, useCache, forceRefresh);
			} else if (multipartEntity != null) {
				// Request with the multipart body
				jsonString = NetworkUtils2.requestWithEntity(url, multipartEntity, useCache);
			} else {
				// Request with the url only
				jsonString = NetworkUtils2.request(url, useCache);
			}
			// An empty response is reported as a data-fetch error instead of being parsed.
			if (StringUtils2.isEmpty(jsonString)) {
				return generateErrorResult(mContext, null, mContext.getString(R.string.exception_data_get_error));
			}

			ParameterizedType type = type(TDataDynamicList.class, dataClass);

			Gson gson = GsonHelper.getGson();
			data = (TDataDynamicList<T>) (!(gson instanceof Gson) ? gson.fromJson(jsonString, type)
					: NBSGsonInstrumentation.fromJson(gson, jsonString, type));

			// Missing data or a missing list is replaced with an empty one, so callers can read
			// getData().getList() without null checks.
			if (data.getData() == null) {
				data.setData(new TDynamicList<T>());
			}
			if (data.getData().getList() == null) {
				List<T> list = new ArrayList<T>();
				data.getData().setList(list);
			}
			// 数据保存到本地
			int page = args.getInt("page", -1);
			int listType = args.getInt("type", -1);
			String groupId = args.getString("groupId");
			String puids = args.getString("puids");
			String puid = AccountManager.getInstance().getAccount().getPuid();
			// The raw JSON is saved only when the Bundle carries both "page" and "type", the list
			// is not empty, and "puids" equals the signed-in account's puid. For example, page 2,
			// type 3 and a matching puid store the page, while a missing page (-1) skips saving.
			if (page != -1 && listType != -1 && !data.getData().getList().isEmpty()
					&& StringUtils3.isEqual(puid, puids)) {
				NoteRecordManager.getInstance(mContext).saveRecord(listType, groupId, page, puids, jsonString);
			}
		} catch (Exception e) {
			e.printStackTrace();
			data = generateErrorResult(mContext, e, null);
		}

		return data;
	}

	/**
	 * Builds a failed result with result 0. A message derived by ImageLoader from the exception
	 * wins; errorMsg is used only when e is null.
	 */
	public TDataDynamicList<T> generateErrorResult(Context context, Exception e, String errorMsg) {
		TDataDynamicList<T> result = new TDataDynamicList<T>();
		result.setResult(0);
		if (e != null) {
			result.setErrorMsg(ImageLoader.getErrorMessage(context, e));
		} else {
			result.setErrorMsg(errorMsg);
		}
		return result;
	}

	/**
	 * Builds the generic type raw<args...>, such as TDataDynamicList<dataClass>, that Gson needs
	 * to parse typed items.
	 */
	public static ParameterizedType type(Class<?> raw, Type... args) {
		return new ParameterizedTypeWrapper(args, raw);
	}
}
