/*
 * Builds a multipart forward-to-group form and submits it through a LoaderManager loader,
 * reporting to an optional ForwardSenderCallback. sendGroupForm fills the entity from
 * FormParams4Group and starts the loader under FORWARD_LOADER_ID; UploadLoaderCallbacks then
 * creates a DataLoader carrying that entity. onCompleteInBackground parses the result status off
 * the main thread. onLoadFinished then destroys the loader and fires onSuccess or onFailure,
 * followed by onFinish.
 */
package app.chat.forward;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import app.api.urls.ApiUrls;
import app.common.util.StringUtils3;

import com.elnoren.mobile.forward.FormParams4Group;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.common.ImageItem;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import com.google.gson.Gson;
import ui.popup.ExifHelper;
import ui.popup.GsonHelper;

@NBSInstrumented
public class GroupForwardSender implements DataLoader.OnCompleteListener {

    public static final float MAX_IMAGE_SIZE = 850.0F;
    /**
     * Loader id checked by sendGroupForm, onCreateLoader, onCompleteInBackground and
     * onLoadFinished; results under any other id are ignored.
     */
    public static final int FORWARD_LOADER_ID = 0xff11;

    public FragmentActivity activity;
    public LoaderManager loaderManager;
    public ForwardSenderCallback callback;

    public GroupForwardSender(FragmentActivity activity) {
        this.activity = activity;
        this.loaderManager = activity.getSupportLoaderManager();
    }

    public static FragmentActivity getActivity(GroupForwardSender sender) {
        return sender.activity;
    }

    public static LoaderManager getLoaderManager(GroupForwardSender sender) {
        return sender.loaderManager;
    }

    @Override
    public void onCompleteInBackground(Context context, int loaderId, Result result) {
        // Hands the result to DataParser.parseResultStatus on the loader's background thread,
        // before onLoadFinished reads its status.
        if (loaderId == FORWARD_LOADER_ID) {
            DataParser.parseResultStatus(context, result);
        }
    }

    public void sendGroupForm(FormParams4Group params) {
        // The earlier loader is destroyed first because initLoader reuses an existing loader with
        // the same id. Without this, the old entity would be kept and the new form skipped.
        loaderManager.destroyLoader(FORWARD_LOADER_ID);
        if (callback != null)
            callback.onStart();
        MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            // Title, content and files_url are sent only when non-blank. sourceInfo,
            // destinationInfo and remind are always sent: the first two as Gson JSON, and remind
            // as its string form, e.g. "1".
            if (!StringUtils3.isBlank(params.getTitle()))
                multipartEntity.addPart("title", new StringBody(params.getTitle(), Charset.forName("UTF-8")));

            if (!StringUtils3.isBlank(params.getContent()))
                multipartEntity.addPart("content", new StringBody(params.getContent(), Charset.forName("UTF-8")));

            if (!StringUtils3.isBlank(params.getFiles_url()))
                multipartEntity.addPart("files_url", new StringBody(params.getFiles_url(), Charset.forName("UTF-8")));

            addImages(multipartEntity, params.getImages());

            Gson gson = GsonHelper.getGson();
            String sourceInfoJson = gson.toJson(params.getSourceInfo());
            multipartEntity.addPart("sourceInfo", new StringBody(sourceInfoJson, Charset.forName("UTF-8")));

            String destinationInfoJson = gson.toJson(params.getDestinationInfo());
            multipartEntity.addPart("destinationInfo", new StringBody(destinationInfoJson, Charset.forName("UTF-8")));

            String remindJson = params.getRemind() + "";
            multipartEntity.addPart("remind", new StringBody(remindJson, Charset.forName("UTF-8")));

        } catch (Exception e) {
            // If building a part throws, the error is logged and the request still goes out with
            // the parts added before the failure.
            e.printStackTrace();
        }
        Bundle args = new Bundle();
        // The target URL is built from the current account's uid and the value 1, and is passed to
        // the loader under the "apiUrl" key.
        String url = ApiUrls.buildAddShareUrl(AccountManager.getInstance().getCurrentAccount().getUid(), 1);
        args.putString("apiUrl", url);
        loaderManager.initLoader(FORWARD_LOADER_ID, args, new UploadLoaderCallbacks(multipartEntity));
    }

    private void addImages(MultipartEntity multipartEntity, List<ImageItem> images) {
        if (images == null || images.isEmpty())
            return;
        for (ImageItem item : images) {
            // Each path goes through ExifHelper.fixImagePath first. An image whose fixed path is
            // empty or whose file does not exist is skipped silently; the rest are added as
            // repeated "files" parts.
            String imagePath = ExifHelper.fixImagePath(activity, item.getImagePath());
            if (!StringUtils3.isEmpty(imagePath) && new File(imagePath).exists()) {
                FileBody fileBody = new FileBody(new File(imagePath));
                multipartEntity.addPart("files", fileBody);
            }
        }
    }

    public void setCallback(ForwardSenderCallback callback) {
        this.callback = callback;
    }

    public interface ForwardSenderCallback {
        void onStart();

        void onSuccess(Result result);

        void onFailure(Result result);

        void onFinish();
    }

    /**
     * Loader callbacks bound to one multipart entity; a new instance is made for each send, so
     * each loader uploads the entity it was created with.
     */
    private class UploadLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        public MultipartEntity entity;

        public UploadLoaderCallbacks(MultipartEntity entity) {
            this.entity = entity;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            int loaderId = loader.getId();
            // The finished loader is destroyed right away so the next send starts a fresh loader.
            getLoaderManager(GroupForwardSender.this).destroyLoader(loaderId);
            if (loaderId == FORWARD_LOADER_ID) {
                // Status 1 counts as success and every other status as failure; onFinish follows
                // either branch when a callback is set.
                if (result.getStatus() == 1) {
                    if (callback != null)
                        callback.onSuccess(result);
                } else {
                    // Like the success branch, this is skipped if no callback is set.
                    if (callback != null)
                        callback.onFailure(result);
                }

                if (callback != null)
                    callback.onFinish();
            }
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            if (id == FORWARD_LOADER_ID) {
                DataLoader loader = new DataLoader(getActivity(GroupForwardSender.this), args, entity);
                loader.setOnCompleteListener(GroupForwardSender.this);
                return loader;
            }
            return null;
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }
    }

}
