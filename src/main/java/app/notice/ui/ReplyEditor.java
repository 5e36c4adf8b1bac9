/*
 * Static lookups that the upload steps of a reply edit use to reach the fragment's edited reply,
 * image width, loader manager, loading view, send button and activity.
 */
package app.notice.ui;

import android.app.Activity;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.group.TopicReply;

/**
 * 回复编辑页面的取值：编辑上传的各步从这里拿到页面的回复、加载器和视图。
 */
public final class ReplyEditor {

    /**
     * Only static methods, so no instances are made.
     */
    private ReplyEditor() {
    }

    public static TopicReply getEditReply(ReplyEditFragment fragment) {
        return fragment.getEditReply();
    }

    public static int getImageWidth(ReplyEditFragment fragment) {
        return fragment.getImageWidth();
    }

    /**
     * The fragment's own loader manager, so loaders started through it follow that fragment's
     * lifecycle.
     */
    public static LoaderManager getLoaderManagerOf(ReplyEditFragment fragment) {
        return fragment.getLoaderManager();
    }

    public static View getLoadingViewForHide(ReplyEditFragment fragment) {
        return fragment.loadingView;
    }

    public static TextView getSendButtonForColor(ReplyEditFragment fragment) {
        return fragment.sendButton;
    }

    public static Activity getActivityForFinishing(ReplyEditFragment fragment) {
        return fragment.activity;
    }
}
