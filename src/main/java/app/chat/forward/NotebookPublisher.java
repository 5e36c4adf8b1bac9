/*
 * Publishes a note to the share endpoint through a support LoaderManager. publish builds a
 * multipart body from the form's title, content, image files and the JSON of its source and
 * destination info, then starts a DataLoader under LOADER_ID with the API url in a Bundle. The
 * result is parsed in the background by onCompleteInBackground;
 * PublishLoaderCallbacks.onLoadFinished then destroys the loader, toasts the server message or a
 * default, and reports to the optional PublishCallback. A new publish first destroys any earlier
 * loader and calls cancelPending.
 */
package app.chat.forward;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import app.api.urls.ApiUrls;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import ui.popup.ExifHelper;
import ui.popup.GsonHelper;

import com.elnoren.mobile.forward.DestinationInfo4NoteBook;
import com.elnoren.mobile.forward.FormParams4Notebook;
import com.elnoren.mobile.forward.SourceInfo;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.common.ImageItem;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 笔记发表器
 */
@NBSInstrumented
public class NotebookPublisher implements DataLoader.OnCompleteListener {

    public static final float SCALE_FACTOR = 851f;
    /**
     * One id shared by loader creation, the background completion switch and onLoadFinished; other
     * ids are ignored in each.
     */
    public static final int LOADER_ID = 0xff12;

    public LoaderManager loaderManager;
    public FragmentActivity activity;
    /**
     * Optional; when it is null, results are only shown as toasts.
     */
    public PublishCallback callback;

    public NotebookPublisher(FragmentActivity activity) {
        this.activity = activity;
        // Taken from the activity, so the publish loader follows that activity's lifecycle.
        this.loaderManager = activity.getSupportLoaderManager();
    }

    /**
     * cancelPending runs at the start of each publish, onSuccess only on status 1 with the raw
     * response, and onFinished after every finished load whatever the status.
     */
    public interface PublishCallback {
        void onSuccess(String rawData);
        void onFinished();
        void cancelPending();
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        switch (id) {
            case LOADER_ID:
                // Only the publish loader's result is passed to DataParser.parseResultStatus here,
                // off the main thread, before onLoadFinished reads its status.
                DataParser.parseResultStatus(context, result);
                break;
        }
    }

    public void publish(FormParams4Notebook formParams) {
        // initLoader reuses an existing loader with the same id, so the old one is destroyed first
        // to make the new entity take effect.
        loaderManager.destroyLoader(LOADER_ID);
        if (callback != null) {
            callback.cancelPending();
        }
        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        // Any failure while adding parts is printed and swallowed, and the request still goes out
        // with the parts added so far.
        try {
            // A blank title or blank content is left out of the form rather than sent empty.
            if (!StringUtils3.isBlank(formParams.getTitle())) {
                entity.addPart("title", new StringBody(formParams.getTitle(), Charset.forName("UTF-8")));
            }
            if (!StringUtils3.isBlank(formParams.getContent())) {
                entity.addPart("content", new StringBody(formParams.getContent(), Charset.forName("UTF-8")));
            }
            addImages(entity, formParams.getImages());
            Gson gson = GsonHelper.getGson();
            SourceInfo sourceInfo = formParams.getSourceInfo();
            // 经 NBS 插桩的序列化
            String sourceInfoJson = !(gson instanceof Gson) ? gson.toJson(sourceInfo)
                    : NBSGsonInstrumentation.toJson(gson, sourceInfo);
            // The source and destination info travel as JSON text parts encoded in UTF-8.
            entity.addPart("sourceInfo", new StringBody(sourceInfoJson, Charset.forName("UTF-8")));
            DestinationInfo4NoteBook destinationInfo = formParams.getDestinationInfo();
            String destinationInfoJson = !(gson instanceof Gson) ? gson.toJson(destinationInfo)
                    : NBSGsonInstrumentation.toJson(gson, destinationInfo);
            entity.addPart("destinationInfo", new StringBody(destinationInfoJson, Charset.forName("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        // Uses the current account's uid, so an account must be logged in; the final argument is
        // 1.
        String apiUrl = ApiUrls.buildAddShareUrl(AccountManager.getInstance().getCurrentAccount().getUid(), 1);
        bundle.putString("apiUrl", apiUrl);
        // A new callbacks object carries this publish's entity into onCreateLoader.
        loaderManager.initLoader(LOADER_ID, bundle, new PublishLoaderCallbacks(entity));
    }

    /**
     * Loader callbacks for one publish request; the entity given here becomes the loader's request
     * body.
     */
    private class PublishLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        public MultipartEntity entity;

        public PublishLoaderCallbacks(MultipartEntity entity) {
            this.entity = entity;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle bundle) {
            // Any other id yields null, so only LOADER_ID can start a publish load.
            if (id == LOADER_ID) {
                DataLoader loader = new DataLoader(getActivity(NotebookPublisher.this), bundle, entity);
                // The publisher itself listens, which routes this loader's result through
                // onCompleteInBackground.
                loader.setOnCompleteListener(NotebookPublisher.this);
                return loader;
            } else {
                return null;
            }
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            int id = loader.getId();
            // Destroyed immediately so the finished result is not delivered again.
            getLoaderManager(NotebookPublisher.this).destroyLoader(id);
            switch (id) {
                case LOADER_ID:
                    // Status 1 is success and any other status is failure. Example: status 1 with
                    // an empty message toasts the default success text, then onSuccess gets the
                    // raw data, then onFinished runs.
                    if (result.getStatus() == 1) {
                        String message = result.getMessage();
                        if (StringUtils3.isEmpty(message)) {
                            message = "发表成功";
                        }
                        ToastUtils2.showMessage(getActivity(NotebookPublisher.this), message);
                        if (callback != null) {
                            callback.onSuccess(result.getRawData());
                        }
                    } else {
                        String message = result.getMessage();
                        if (StringUtils3.isEmpty(message)) {
                            message = "发表失败";
                        }
                        ToastUtils2.showMessage(getActivity(NotebookPublisher.this), message);
                    }
                    // Runs after both outcomes, so callers can end their progress state here.
                    if (callback != null) {
                        callback.onFinished();
                    }
                    break;
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }
    }

    /**
     * Static accessor that the inner callbacks use to reach the host's activity.
     */
    public static FragmentActivity getActivity(NotebookPublisher host) {
        return host.activity;
    }

    /**
     * Static accessor that lets the callbacks destroy loaders on the host's manager.
     */
    public static LoaderManager getLoaderManager(NotebookPublisher host) {
        return host.loaderManager;
    }

    private void addImages(MultipartEntity entity, List<ImageItem> imageItems) {
        // A null or empty image list adds no file parts.
        if (imageItems != null && !imageItems.isEmpty()) {
            for (int i = 0, count = imageItems.size(); i < count; i++) {
                ImageItem imageItem = imageItems.get(i);
                String fileUri = imageItem.getImagePath();
                // Each image path is resolved to a file path. Empty results and missing files are
                // skipped without notice, so a note can go out with fewer images than were chosen.
                String exifFilePath = ExifHelper.resolveFilePath(activity, fileUri);
                if (!StringUtils3.isEmpty(exifFilePath) && new File(exifFilePath).exists()) {
                    File imageFile =  new File(exifFilePath);
                    // Every image is added under the same part name, files.
                    entity.addPart("files", new FileBody(imageFile));
                }
            }
        }
    }

    /**
     * The callback is read when publish starts and again when the load finishes, so it can also be
     * set after publish.
     */
    public void setCallback(PublishCallback callback) {
        this.callback = callback;
    }
}
