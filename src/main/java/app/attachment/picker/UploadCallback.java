package app.attachment.picker;

import app.attachment.media.BitmapSaver;

import java.util.List;

/**
 * 图片保存完成后关闭对话框，并逐个处理返回的地址
 */
public class UploadCallback implements BitmapSaver.EditorCallback {

    public final HtmlEditorFragment outer;


    public UploadCallback(HtmlEditorFragment fragment) {
        this.outer = fragment;
    }


    @Override
    public void onError(String data) {
        HtmlEditorFragment.uploadDialogOf(outer).hideLoading();
    }

    /**
     * Each saved address is passed to the web bridge in list order. An empty list only triggers
     * the hideLoading() call on the loading dialog.
     */
    @Override
    public void onResult(List<String> urls) {

        HtmlEditorFragment.loadingDialogOf(outer).hideLoading();
        for (String url : urls) {
            HtmlEditorFragment.callWebBridgeStatic(outer, url);
        }
    }
}
