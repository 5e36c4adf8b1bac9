/*
 * Process-wide singleton that keeps change listeners, uploads a resource on a DataLoadThread,
 * saves a resource into ResourceDatabase at most once per owner, cataid and key, and shows a
 * delete confirmation dialog. Upload results come back through SubscribeCompleteListener with the
 * caller's UploadCallback. Deletion goes on only if the user presses OK, which hands the context,
 * resource and DeleteCallback to ConfirmClickListener. A static main-looper Handler is shared so
 * that background work can post back to the UI thread.
 */
package app.resource.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.api.urls.ApiUrls;
import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.resource.cache.db.ResourceDatabase;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.DataLoadThread;
import com.fanzhou.loader.Result;

import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class ResourceManager2 {

    /**
     * Set lazily by getInstance using double-checked locking on the class.
     */
    public static ResourceManager2 instance = null;
    /**
     * A HashSet, so a listener registered twice is held once, and notification order is
     * unspecified.
     */
    public Set<ChangeListener> listeners;
    /**
     * Bound to the main looper when the class loads, so anything posted to it runs on the UI
     * thread, whatever thread posts it.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public ResourceManager2() {
        listeners = new HashSet<>();
    }

    public static ResourceManager2 getInstance() {
        if (instance == null) {
            synchronized (ResourceManager2.class) {
                if (instance == null) {
                    instance = new ResourceManager2();
                }
            }
        }
        return instance;
    }

    public void addListener(ChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Null entries are skipped. Listeners must not add or remove listeners inside onChanged,
     * because the HashSet iterator is fail-fast.
     */
    public void notifyAllListeners() {
        Iterator<ChangeListener> it = listeners.iterator();

        while (it.hasNext()) {
            ChangeListener target = it.next();

            if (target != null) {
                target.onChanged();
            }
        }
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Builds a multipart body of cataid, key and content as UTF-8 text and passes the API URL to
     * DataLoadThread in a bundle under apiUrl. onStart is called on the caller's thread before the
     * thread starts, and completion goes through SubscribeCompleteListener. If building the body
     * throws, the exception is only printed and the callback never receives onStart.
     */
    public void uploadResource(Context context, Resource resource, UploadCallback callback) {
        try {
            final String apiUrl = ApiUrls.addSpecialSubscribeUrl();
            Bundle bundle = new Bundle();
            bundle.putString("apiUrl", apiUrl);
            MultipartEntity multipartEntity = new MultipartEntity();
            multipartEntity.addPart("cataid", new StringBody(resource.getCataid(), Charset.forName("UTF-8")));
            multipartEntity.addPart("key", new StringBody(resource.getKey(), Charset.forName("UTF-8")));
            multipartEntity.addPart("content", new StringBody(resource.getContent(), Charset.forName("UTF-8")));
            if (callback != null) {
                callback.onStart();
            }
            DataLoadThread resourceThread = new DataLoadThread(context, 0, bundle, multipartEntity);

            resourceThread.setOnCompleteListener(new SubscribeCompleteListener(this, callback));
            resourceThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static bridge that lets other classes reach the private saveResource.
     */
    public static boolean saveResourceTo(ResourceManager2 manager, Context context, Account account, Resource res) {
        return manager.saveResource(context, account, res);
    }

    /**
     * Inserts only when the database has no row for this uid, cataid and key. Before inserting,
     * the resource is stamped with the account's uid as owner, its fid as unit, and the current
     * maximum order. An existing row counts as success, so the result is false only when the
     * insert itself fails.
     */
    private boolean saveResource(Context context, Account account, Resource resource) {
        if (!ResourceDatabase.getInstance(context).exists(account.getUid(), resource.getCataid(), resource.getKey())) {
            resource.setOwner(account.getUid());
            resource.setUnitId(account.getFid());
            resource.setOrder(ResourceDatabase.getInstance(context).getMaxOrder());
            return ResourceDatabase.getInstance(context).insert(resource);
        }

        return true;
    }

    public void confirmDelete(Context context, Resource resource, DeleteCallback callback) {
        CustomDialog errorDialog = new CustomDialog(context);
        // The default text is the remove-collection message. It switches to the delete message
        // only when cataid is 100000001 and the creator puid parsed from the content equals the
        // current account's puid.
        String message = context.getString(R.string.something_xuexitong_isremoveclloction, "(>\ufe4f<)");

        if (StringUtils3.isEqual(resource.getCataid(), "100000001") &&
                ResourceUtils2.getCreatorPuid(resource.getContent()) != null &&
                ResourceUtils2.getCreatorPuid(resource.getContent()).equals(AccountManager.getInstance().getCurrentAccount().getPuid())) {
            message = context.getString(R.string.something_xuexitong_isdeleteclloction, "(>\ufe4f<)");
        }
        errorDialog.setTitleText("提示");
        errorDialog.setMessageText(message);
        // OK passes the context, resource and callback to ConfirmClickListener; cancel goes to
        // DismissListener, which only dismisses.
        errorDialog.setOkButton(R.string.btn_ok, new ConfirmClickListener(this, context, resource, callback));
        errorDialog.setCancelButton(R.string.btn_no, new DismissListener(this));
        errorDialog.show();
    }


    /**
     * Callbacks for the delete flow, supplied by callers of confirmDelete and handed on to
     * ConfirmClickListener.
     */
    public interface DeleteCallback {

        void onStart();

        void onConfirmed();
    }

    /**
     * onStart is called synchronously from uploadResource; onUploaded is routed through
     * SubscribeCompleteListener.
     */
    public interface UploadCallback {

        void onStart();

        void onUploaded(Result result);
    }

    public interface ChangeListener {

        void onChanged();
    }
}
