/*
 * Thread that runs only when the capture file exists: it saves that file through FileSaver with
 * the fragment's source and target paths, then broadcasts a media-scanner request for it.
 */
package app.attachment.picker;

import android.content.Intent;
import android.net.Uri;

import app.attachment.media.FileSaver;

/**
 * 拍照文件存在时保存文件，并通知媒体库扫描该文件
 */
public class MediaScanThread extends Thread{

    public final HtmlEditorFragment outer;


    public MediaScanThread(HtmlEditorFragment fragment) {
        this.outer = fragment;
    }


    @Override
    public void run() {

        if (HtmlEditorFragment.captureFileOf(outer).exists()) {
            try {
                new FileSaver().save(HtmlEditorFragment.sourcePathOf(outer), HtmlEditorFragment.targetPathOf(outer), HtmlEditorFragment.captureFileOf(outer).getAbsolutePath());
                // 通知图库更新
                HtmlEditorFragment.appContextOf(outer).sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(HtmlEditorFragment.captureFileOf(outer))));
            } catch (Exception e) {
                // Failures from saving or broadcasting are only printed; the fragment is not told
                // about them.
                e.printStackTrace();
            }
        }
    }
}
