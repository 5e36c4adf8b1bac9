/*
 * Loader that downloads one note as JSON, parses it into TData<NoteInfo> with the shared Gson, and
 * keeps the local draft store and image cache in step with the server copy. onStartLoading forces
 * a load, and loadInBackground runs on a worker thread. An empty URL, an empty response or a
 * thrown exception becomes a TData with result 0 and an error message. For notes created by the
 * signed-in account, a newer server copy is saved to NoteDraftManager; otherwise a local copy
 * whose edit status is neither 0 nor 5 triggers a sync posted on the Handler. Each image is saved
 * with its cached local path carried over.
 */
package app.note;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.AsyncTaskLoader;
import android.text.TextUtils;

import app.attachment.json.GsonHolder;
import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.dao.NoteImageDao;
import app.note.forward.NoteDraftManager;
import app.common.util.StringUtil;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteImage;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TData;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.NameValuePair;

@NBSInstrumented
public class NoteInfoLoader extends AsyncTaskLoader<TData<NoteInfo>> {

    public static final int ERROR_CODE = -20;
    /**
     * Created on the thread that constructs the loader and bound to its Looper, which that thread
     * must have; the sync runnable is posted here instead of running on the worker thread.
     */
    public Handler mHandler = new Handler();

    public String url;
    public Context mContext;
    public Class dataClass;
    public List<NameValuePair> nameValuePairs;
    public NoteDraftManager noteStore;
    public NoteImageDao imageCache;
    public boolean encrypted;
    public boolean timeoutEnabled;

    @SuppressWarnings("unchecked")
    public NoteInfoLoader(Context context, Bundle args, Class dataClazz, boolean encrypted, boolean timeoutEnabled) {
        super(context);
        this.mContext = context;
        // args must carry the request URL under the key url.
        this.url = args.getString("url");
        this.nameValuePairs = (List<NameValuePair>) args.getSerializable("nameValuePairs");
        this.dataClass = dataClazz;
        this.encrypted = encrypted;
        this.timeoutEnabled = timeoutEnabled;
        noteStore = NoteDraftManager.getInstance(context);
        imageCache = NoteImageDao.getInstance(context);
    }

    /**
     * Wraps raw and args as a ParameterizedType, such as TData<NoteInfo>, for Gson.
     */
    public static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedTypeWithArgs(args, raw);
    }

    /**
     * Builds a failed result with result 0; the exception's text from ImageLoader takes precedence
     * over the message argument.
     */
    public TData<NoteInfo> generateErrorResult(Context context, Exception e, String message) {
        TData<NoteInfo> mResult = new TData<>();
        mResult.setResult(0);
        if (e != null) {
            mResult.setErrorMsg(ImageLoader.getErrorMessageText(context, e));
        } else {
            mResult.setErrorMsg(message);
        }
        return mResult;
    }

    @Override
    public void onStartLoading() {
        // No result is kept between starts, so each start triggers a fresh download.
        forceLoad();
    }

    @Override
    public TData<NoteInfo> loadInBackground() {
        String data = null;
        TData<NoteInfo> mResult;
        try {
            if (StringUtils3.isBlank(url)) {
                return generateErrorResult(mContext, null, mContext.getString(R.string.exception_url_is_empty));
            }
            if (timeoutEnabled) {
                // With timeouts on, the request is limited to 5 * 1000 = 5000 ms; encrypted is
                // passed to NetworkUtils2 in both branches.
                data = NetworkUtils2.getWithTimeout(url, 5 * 1000, encrypted);
            } else {
                data = NetworkUtils2.get(url, encrypted);
            }
            if (StringUtil.isEmpty(data)) {
                return generateErrorResult(mContext, null, mContext.getString(R.string.exception_data_get_error));
            } else {
                // Builds TData<dataClass> so that Gson fills the data field with dataClass instead
                // of a generic map.
                ParameterizedType parameterizedType = type(TData.class, dataClass);
                final Gson gson = GsonHolder.getGson();
                if (gson instanceof Gson) {
                    mResult = (TData<NoteInfo>) NBSGsonInstrumentation.fromJson(gson, data, parameterizedType);
                } else {
                    mResult = (TData<NoteInfo>) gson.fromJson(data, parameterizedType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mResult = generateErrorResult(mContext, e, null);
        }
        // Parsed results and exception results carry the raw response, which may be null after an
        // exception; the two early error returns above skip this line.
        mResult.setJson(data);
        if (mResult != null) {
            if (mResult.getResult() == 1 && mResult.getData() != null) {
                NoteInfo noteInfo = mResult.getData();
                // Only notes whose creator matches the current account by uid or by puid are
                // written locally; any other note is returned as parsed, without touching the
                // draft store or the image cache.
                String loginUid = AccountManager.getInstance().getCurrentAccount().getUid();
                String createUid = noteInfo.getCreaterId();
                if (!TextUtils.equals(loginUid, createUid) &&
                        !StringUtils3.isEqual(AccountManager.getInstance().getCurrentAccount().getPuid(), noteInfo.getCreaterPuid())) {
                    return mResult;
                }
                // The server copy replaces the local note when there is none, or when its version
                // is higher and its update time is not older. Example: local version 3 at time 100
                // against server version 4 at time 120 saves; server version 4 at time 90 neither
                // saves nor syncs.
                final Note note = noteStore.getNote(noteInfo.getCid());
                if ((note == null || noteInfo.getVersion() > note.getVersion()) || note == null) {
                    if (note == null || noteInfo.getUpdateTime() >= note.getUpdateTime()) {
                        noteStore.save(noteInfo);
                    }
                } else if (note != null) {
                    // When the server version is equal or lower, the local copy is kept, and
                    // unless its edit status is 0 or 5 a sync is posted to the handler thread.
                    if (note.getEditStatus() != 0
                            && note.getEditStatus() != 5) {
                        mHandler.post(new CacheNoteRunnable(this, noteInfo));
                    }
                }
                List<NoteImage> imgs = noteInfo.getImgs();
                if (imgs != null) {
                    // Each image takes the local path and file time of its cached entry, if one
                    // exists, before being saved, so a refresh keeps the cached local path.
                    for (NoteImage i : imgs) {
                        NoteImage cached = NoteImageDao.getInstance(getContext()).getImage(i.getCode());
                        if (cached != null) {
                            i.setLocalPath(cached.getLocalPath());
                            i.setLocalFileTime(cached.getLocalFileTime());
                        }
                        imageCache.save(i);
                    }
                }
            }
        }
        return mResult;
    }
}
