/*
 * Fetches shared-note data off the main thread and parses the JSON reply into a
 * TShareNoteDataList. The constructor takes the URL and optional form pairs from the Bundle.
 * isPost, multipartEntity and isForceRefresh are public fields that a caller sets before loading.
 * loadInBackground reports every failure as a result rather than throwing: a missing URL, an empty
 * reply and any exception each come back through generateErrorResult. Starting the loader always
 * forces a new load.
 */
package app.note;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.bean.TShareNoteDataList;
import com.elnoren.mobile.note.bean.TShareNoteList;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;

import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils2;
import app.common.util.StringUtils3;
import app.dao.NoteImageDao;
import ui.popup.GsonHelper;

/**
 * 笔记数据的Loader
 */
@NBSInstrumented
public class NoteDataLoader extends AsyncTaskLoader<TShareNoteDataList> {
    public boolean isPost;
    public String url;
    public List<NameValuePair> nameValuePairs;
    public MultipartEntity multipartEntity;
    public Context mContext;
    public NoteImageDao noteRepository;

    public boolean isForceRefresh;

    /**
     * The Bundle keys are url and nameValuePairs. The pairs must have been stored as a
     * Serializable list, and if they are absent the field stays null.
     */
    public NoteDataLoader(Context context, Bundle args) {
        super(context);
        mContext = context;
        url = args.getString("url");
        nameValuePairs = (List<NameValuePair>) args.getSerializable("nameValuePairs");
        noteRepository = NoteImageDao.getInstance(context);
    }

    @Override
    public TShareNoteDataList loadInBackground() {
        TShareNoteDataList message = null;
        try {
            if (StringUtils3.isEmpty(url)) {
                return generateErrorResult(mContext, null, mContext.getString(R.string.exception_url_is_empty));
            }
            String jsonString = "";
            // The request follows a fixed priority: form pairs first, then the multipart entity,
            // then a plain request. Only the pair route passes isForceRefresh.
            if (nameValuePairs != null) {
                jsonString = NetworkUtils2.requestWithParams(url, nameValuePairs, isPost, isForceRefresh);
            } else if (multipartEntity != null) {
                jsonString = NetworkUtils2.requestWithEntity(url, multipartEntity, isPost);
            } else {
                jsonString = NetworkUtils2.request(url, isPost);
            }
            // An empty reply is reported with the data-get-error string and is not parsed.
            if (StringUtils2.isEmpty(jsonString)) {
                return generateErrorResult(mContext, null, mContext.getString(R.string.exception_data_get_error));
            }
            Gson gson = GsonHelper.getGson();
            // For any non-null Gson the instanceof test holds, so parsing goes through the NBS
            // instrumentation wrapper.
            message = !(gson instanceof Gson) ? gson.fromJson(jsonString, TShareNoteDataList.class)
                    : NBSGsonInstrumentation.fromJson(gson, jsonString, TShareNoteDataList.class);

            // Missing data or list objects are replaced with empty ones, so readers can call
            // getData().getList() without null checks. A reply that parses to null makes this call
            // throw, and the catch turns that into an error result.
            if (message.getData() == null) {
                message.setData(new TShareNoteList());
            }
            if (message.getData().getList() == null) {
                message.getData().setList(new ArrayList<>());
            }


            return message;
        } catch (Exception e) {
            e.printStackTrace();
            return generateErrorResult(mContext, e, null);
        }
    }


    @Override
    public void onStartLoading() {
        // No result is cached, so every start of the loader sends a fresh network request.
        forceLoad();
    }

    /**
     * Result 0 marks failure. An exception takes precedence and its text comes from
     * ImageLoader.getErrorMessage; otherwise customMsg is used as given, even if it is null.
     */
    public TShareNoteDataList generateErrorResult(Context ctx, Exception e, String customMsg) {
        TShareNoteDataList result = new TShareNoteDataList();
        result.setResult(0);
        if (e != null) {
            result.setErrorMsg(ImageLoader.getErrorMessage(ctx, e));
        } else {
            result.setErrorMsg(customMsg);
        }
        return result;
    }


}
