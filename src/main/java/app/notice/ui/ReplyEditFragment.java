/*
 * A base for reply-edit screens built on the topic editor it extends: the reply input box
 * (replyEdit), the picked images (selectedImages) and the send button come from the parent, while
 * a subclass supplies the edited reply, the image width, the main-thread handler, image
 * compression and the callbacks for the server's answer. The many accessors return the same two
 * fields, so every upload step works on the one live list and the one live editor rather than on
 * copies. UploadLoaderCallbacks builds the subclass's callbacks from the upload entity and
 * forwards every loader event to them.
 */
package app.notice.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import app.group.listener2.CreateTopicFragment;

import com.elnoren.mobile.group.ReplyResult;
import com.elnoren.mobile.group.TopicReply;
import com.fanzhou.common.ImageItem;
import com.fanzhou.to.TData;

import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 回复编辑页面的基类：回复输入框、已选图片和发送按钮来自发帖编辑页，子类给出要编辑的回复、
 * 图片宽度、压缩图片的方法和编辑结果的处理。
 */
public abstract class ReplyEditFragment extends CreateTopicFragment {

    /** The reply being edited, or null for a new reply. */
    public abstract TopicReply getEditReply();

    /** Width in pixels the server scales returned images to; 0 leaves it to the server. */
    public abstract int getImageWidth();

    /** The main-thread handler that upload threads post their results to. */
    public abstract Handler getHandler();

    /** Compresses a picked image for upload and returns the path of the compressed file. */
    public abstract String compressImageOf(String imagePath);

    /** Handles the server's answer to an edited reply. */
    public abstract LoaderManager.LoaderCallbacks<TData<ReplyResult>> newEditReplyCallbacks(MultipartEntity entity);

    /**
     * Hands back the fragment's own selectedImages list, so anything added or removed through it
     * changes what the screen holds and will send.
     */
    public List<ImageItem> getImageList() {
        return selectedImages;
    }

    public List<ImageItem> getImageListForLoader() {
        return selectedImages;
    }

    public ReplyInputEditor getInputEditorForClick() {
        return replyEdit;
    }

    public ReplyInputEditor getInputEditorForText() {
        return replyEdit;
    }

    /**
     * The static accessors take the fragment as an argument, so code outside the fragment reaches
     * replyEdit and selectedImages without being a subclass; all of them return the same objects.
     */
    public static ReplyInputEditor getInputEditor(ReplyEditFragment fragment) {
        return fragment.replyEdit;
    }

    public static ReplyInputEditor getInputEditorForHint(ReplyEditFragment fragment) {
        return fragment.replyEdit;
    }

    public static List<ImageItem> getImageListForSize(ReplyEditFragment fragment) {
        return fragment.selectedImages;
    }

    public static List<ImageItem> getImageListForRemove(ReplyEditFragment fragment) {
        return fragment.selectedImages;
    }

    public static List<ImageItem> getImageListForCount(ReplyEditFragment fragment) {
        return fragment.selectedImages;
    }

    public static List<ImageItem> getImageListForCheck(ReplyEditFragment fragment) {
        return fragment.selectedImages;
    }

    public static List<ImageItem> getImageListForAdd(ReplyEditFragment fragment) {
        return fragment.selectedImages;
    }

    /**
     * Delegates to the subclass's instance method; the returned path is the compressed file to
     * upload, not the picked original.
     */
    public static String compressImageOf(ReplyEditFragment fragment, String imagePath) {
        return fragment.compressImageOf(imagePath);
    }

    public static Handler getHandler(ReplyEditFragment fragment) {
        return fragment.getHandler();
    }

    /**
     * Loader callbacks for uploading an edited reply; the subclass's callbacks handle the result.
     */
    public class UploadLoaderCallbacks implements LoaderManager.LoaderCallbacks<TData<ReplyResult>> {
        /**
         * Built once per wrapper from the entity given to the constructor; all three loader events
         * go to this object.
         */
        public final LoaderManager.LoaderCallbacks<TData<ReplyResult>> callbacks;

        public UploadLoaderCallbacks(MultipartEntity entity) {
            // newEditReplyCallbacks is called here, so each wrapper asks the subclass for a fresh
            // callbacks object tied to its own entity.
            this.callbacks = newEditReplyCallbacks(entity);
        }

        @Override
        public Loader<TData<ReplyResult>> onCreateLoader(int id, Bundle args) {
            return callbacks.onCreateLoader(id, args);
        }

        @Override
        public void onLoadFinished(Loader<TData<ReplyResult>> loader, TData<ReplyResult> data) {
            callbacks.onLoadFinished(loader, data);
        }

        @Override
        public void onLoaderReset(Loader<TData<ReplyResult>> loader) {
            callbacks.onLoaderReset(loader);
        }
    }
}
