/*
 * Shows an app-download attachment inside the shared attachment view. init inflates the layout and
 * stores it as contentView. setAttachment fills in the title and, when clicks are allowed,
 * attaches a tap and a long-press listener to the container. getDownloadTask later hands the
 * downloadObj saved by setAttachment to the system DownloadManager on a separate thread.
 */
package com.elnoren.mobile.settings;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.settings.ui.AppDownloadClickListener;
import app.settings.ui.AttachmentAppDownloadLongClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.ViewAttachment;

/**
 * Attachment of type 24, an app to download: shows its title; a tap opens the download page, a
 * long press downloads the app with the system download manager.
 */
public class ViewAttachmentAppDownload extends ViewAttachment {

    public Context context;
    public View rlcontainer;
    public TextView titleView;
    public AppDownLoadObj downloadObj;

    public ViewAttachmentAppDownload(Context context) {
        super(context);
        init(context);
    }

    public ViewAttachmentAppDownload(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflated with a null parent, so the layout_ attributes of the root are dropped; addView
        // then attaches the root with default parameters.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_attachment_app_download_group, null);
        // contentView is the field inherited from ViewAttachment; it is pointed at the inflated
        // root.
        this.contentView = rootView;
        rlcontainer = rootView.findViewById(R.id.rl_app_download_container);
        titleView = (TextView) rootView.findViewById(R.id.tv_app_download_title);
        addView(rootView);
    }

    @Override
    public void setAttachment(Attachment attachment, boolean contentClickEnable) {
        // Anything that is not a type-24 attachment with download data leaves the view as it was
        // and raises no error.
        if (attachment == null || attachment.getAttachmentType() != 24 || attachment.getAtt_appdownload() == null) {
            return;
        }
        downloadObj = attachment.getAtt_appdownload();
        titleView.setText(downloadObj.getAppTitle());
        if (contentClickEnable) {
            // Both listeners are attached only when contentClickEnable is true.
            rlcontainer.setOnClickListener(new AppDownloadClickListener(this, downloadObj));
            rlcontainer.setOnLongClickListener(new AttachmentAppDownloadLongClickListener(this));
        }
    }

    public View getRlcontainer() {
        return rlcontainer;
    }

    public static Context getContext(ViewAttachmentAppDownload view) {
        return view.context;
    }

    public static AppDownLoadObj getDownloadObj(ViewAttachmentAppDownload view) {
        return view.downloadObj;
    }

    /**
     * A new task that hands the app's download address to the system download manager.
     */
    public static Thread getDownloadTask(final ViewAttachmentAppDownload view) {
        // The application context and the download object are read now, so the thread holds
        // neither the view nor any downloadObj set later. The returned thread is not started; the
        // caller must call start().
        final Context appContext = view.context.getApplicationContext();
        final AppDownLoadObj obj = view.downloadObj;
        return new Thread(() -> {
            DownloadManager manager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
            // If the service, the object or the address is missing, the thread ends without doing
            // anything.
            if (manager == null || obj == null || obj.getDownloadUrl() == null) {
                return;
            }
            Uri uri = Uri.parse(obj.getDownloadUrl());
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle(obj.getAppTitle());
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The file name is the last path segment of the address; for example, a path ending in
            // /files/app.apk is saved as app.apk in the public Download folder.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
            // enqueue only queues the request; the system runs the download, its notification and
            // its completion.
            manager.enqueue(request);
        });
    }
}
