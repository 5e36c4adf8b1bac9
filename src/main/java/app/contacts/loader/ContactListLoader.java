/*
 * Loads one HTTP response in the background and parses it into a TContactDataList whose element
 * type is the given class. The request kind depends on what was supplied: form pairs first, then a
 * multipart entity, then a plain GET. Every failure comes back as a result-0 list with an error
 * message rather than as an exception, and a parsed reply always gets a non-null data object and
 * list.
 */
package app.contacts.loader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

import app.common.util.NetworkUtils2;
import app.common.util.StringUtils2;
import app.common.util.StringUtils3;
import app.common.util.ImageLoader;
import ui.popup.GsonHelper;

import com.elnoren.study.contacts.R;
import com.elnoren.study.contacts.bean.TContactDataList;
import com.elnoren.study.contacts.bean.TContactList;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;

/**
 * 通常适用于返回数据类型是列表的加载数据
 */

@Deprecated
@NBSInstrumented
public class ContactListLoader<T> extends AsyncTaskLoader<TContactDataList<T>> {
	public Context mContext;

	public String url;// 接口URL
	public List<NameValuePair> nameValuePairs;// 接口传入的参数
	public MultipartEntity multipartEntity;// 接口传入文件的参数
	public Class dataClass;// 数据反射类
	public boolean requestFlag;
	public boolean requestFlagTwo;

	public ContactListLoader(Context context, Bundle httpParams, Class dataClass, boolean requestFlag) {
		super(context);
		mContext = context;
		// Reads the URL and form pairs from the Bundle keys url and nameValuePairs; the pairs must
		// have been stored as a Serializable.
		url = httpParams.getString("url");
		nameValuePairs = (List<NameValuePair>) httpParams.getSerializable("nameValuePairs");
		this.dataClass = dataClass;
		this.requestFlag = requestFlag;
	}

	public ContactListLoader(Context context, Bundle httpParams, MultipartEntity multipartEntity, Class dataClass, boolean requestFlag) {
		super(context);
		mContext = context;
		url = httpParams.getString("url");
		nameValuePairs = (List<NameValuePair>) httpParams.getSerializable("nameValuePairs");
		// Used only when the Bundle carries no form pairs, because loadInBackground tries the
		// pairs first.
		this.multipartEntity = multipartEntity;
		this.dataClass = dataClass;
		this.requestFlag = requestFlag;
	}

	public ContactListLoader(Context context, Bundle httpParams, Class dataClass, boolean requestFlag, boolean requestFlagTwo) {
		super(context);
		mContext = context;
		url = httpParams.getString("url");
		nameValuePairs = (List<NameValuePair>) httpParams.getSerializable("nameValuePairs");
		this.dataClass = dataClass;
		this.requestFlag = requestFlag;
		this.requestFlagTwo = requestFlagTwo;
	}

	/**
	 * Builds the generic type raw<args...>, with no owner type, for Gson; for example,
	 * TContactDataList<dataClass>.
	 */
	public static ParameterizedType type(final Class raw, final Type... args) {
		return new ParameterizedTypeImpl(args, raw);
	}

	/**
	 * Result 0 marks failure; the message comes from ImageLoader.getErrorMessage when an exception
	 * is given, and from msg otherwise.
	 */
	public TContactDataList<T> generateErrorResult(Context context, Exception exception, String msg) {
		TContactDataList<T> d = new TContactDataList<T>();
		d.setResult(0);
		if (exception != null) {
			d.setErrorMsg(ImageLoader.getErrorMessage(context, exception));
		} else {
			d.setErrorMsg(msg);
		}
		return d;
	}

	@Override
	public void onStartLoading() {
		// Loads anew on every start; no earlier result is kept or delivered again.
		forceLoad();
	}

	@Override
	public TContactDataList<T> loadInBackground() {
		String result;
		TContactDataList<T> resultList = null;

		try {
			if (StringUtils3.isEmpty(url)) {
				return generateErrorResult(mContext, null, mContext.getString(R.string.exception_url_is_empty));
			}

			if (nameValuePairs != null) {
				// Both request flags are forwarded unchanged; only the form path takes the second
				// one.
				result = NetworkUtils2.postFormWithOptions(url, nameValuePairs, requestFlag,
						requestFlagTwo);
			} else if (multipartEntity != null) {
				result = NetworkUtils2.postMultipart(url, multipartEntity, requestFlag);
			} else {
				result = NetworkUtils2.get(url, requestFlag);
			}

			if (StringUtils2.isNullOrEmpty(result)) {
				return generateErrorResult(mContext, null, mContext.getString(R.string.exception_data_get_error));
			}

			// Without this parameterized type, Gson would not know the element class and would
			// fill the list with generic maps.
			Type type = type(TContactDataList.class, dataClass);
			Gson gson = GsonHelper.getGson();
			resultList = (TContactDataList<T>) (!(gson instanceof Gson) ? gson.fromJson(result, type)
					: NBSGsonInstrumentation.fromJson(gson, result, type));
			// A null parse result throws here and comes back through the catch as an error result.
			if (resultList.getData() == null) {
				resultList.setData(new TContactList<T>());
			}
			if (resultList.getData().getList() == null) {
				resultList.getData().setList(new ArrayList<T>());
			}
		} catch (Exception e) {
			e.printStackTrace();
			return generateErrorResult(mContext, e, null);
		}
		return resultList;
	}
}
