/*
 * Shows a video attachment as a cover, a title and a length, and on a tap starts loading the play
 * address. loadVideo hands the video to VideoUrlLoader with a VideoAttachmentCallback. The static
 * wrappers at the end let code outside this class reach its private steps: building or looking up
 * the FileRelation for a key, finding its local file, asking the server for an address through
 * requestVideoUrl, and starting VideoViewActivity. That activity is started either with a local
 * path or, through playOnline, with the relation's URL after a confirmation when not on Wi-Fi.
 * attVideo holds the video of the latest setAttachment call and is read by loadVideo.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.common.dialog.CustomDialog;
import app.common.task.TaskCallback;
import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.dalnetia.VideoUrlLoader;
import app.note.forward.FileRelationDao;
import app.note.listener.VideoAttachmentCallback;
import app.note.listener.VideoPlayTask;
import app.note.listener.VideoRelationClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.ViewAttachment;
import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.note.bean.FileRelation;
import com.elnoren.mobile.note.ui.VideoViewActivity;
import com.fanzhou.to.TMsg;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * 附件里的一段视频：封面、标题和时长；点击取播放地址，本地已有则直接播放，移动网络下先确认
 */
public class ViewAttachmentVideo extends ViewAttachment {
    public Context context;
    public View rlContainer;
    public ImageView coverImage;
    public TextView titleText;
    public TextView lengthText;
    /**
     * Set by setAttachment and read when a tap loads the video; null when the attachment has no
     * video.
     */
    public AttVideo attVideo;

    public ViewAttachmentVideo(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_attachment_video, this);
        contentView = findViewById(R.id.ll_att_video_content);
        rlContainer = findViewById(R.id.rl_att_video_container);
        coverImage = (ImageView) findViewById(R.id.iv_att_video_cover);
        titleText = (TextView) findViewById(R.id.tv_att_video_title);
        lengthText = (TextView) findViewById(R.id.tv_att_video_length);
    }

    public View getRlcontainer() {
        return rlContainer;
    }

    @Override
    public void setAttachment(Attachment attachment, boolean contentClickEnable) {
        this.attachment = attachment;
        attVideo = attachment == null ? null : attachment.getAtt_video();
        // With no video, only the click is cleared and the cover, title and length keep what they
        // showed.
        if (attVideo == null) {
            rlContainer.setOnClickListener(null);
            return;
        }
        ImageLoader.displayImage(context, attVideo.getCoverUrl(), coverImage, R.drawable.bg_img_default);
        titleText.setText(attVideo.getFileTitle());
        long seconds = attVideo.getVideoLength();
        // The length in seconds is shown as minutes:seconds, both padded to two digits. For
        // example, 125 gives 02:05 and 3725 gives 62:05, because minutes are not folded into
        // hours.
        lengthText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
        if (contentClickEnable) {
            rlContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadVideo();
                }
            });
        } else {
            rlContainer.setOnClickListener(null);
            rlContainer.setClickable(false);
        }
    }

    /**
     * Asks for the play address of the video; the callback plays it.
     */
    private void loadVideo() {
        // objectId2 is preferred when it is not empty, else objectId is used; this key goes to the
        // callback along with the video.
        String key = !StringUtils3.isEmpty(attVideo.getObjectId2()) ? attVideo.getObjectId2() : attVideo.getObjectId();
        VideoUrlLoader loader = new VideoUrlLoader(context, attVideo);
        loader.setListener(new VideoAttachmentCallback(this, key, attVideo));
        // Runs on the thread pool rather than the default serial executor, so it isn't queued
        // behind other AsyncTasks.
        loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The saved relation of the video if there is one, else a new one for the address.
     */
    private FileRelation createFileRelation(String key, String path) {
        // A saved relation is returned as stored, so its own URL and crc take precedence over the
        // path given here.
        FileRelation relation = FileRelationDao.getInstance(context).findByObjectId(key);
        if (relation == null) {
            relation = new FileRelation();
            // A new relation uses the key as both object id and crc, and requestVideoUrl asks for
            // the address by crc, so it asks by this key. The relation is only built here, not
            // stored.
            relation.setObjectid(key);
            relation.setCrc(key);
            relation.setUrl(path);
        }
        return relation;
    }

    private File getLocalFile(FileRelation relation) {
        // No relation or no local path gives null; whether the file exists is not checked here.
        if (relation == null || TextUtils.isEmpty(relation.getLocalPath())) {
            return null;
        }
        return new File(relation.getLocalPath());
    }

    private void startPlayer(String path) {
        Intent intent = new Intent(context, VideoViewActivity.class);
        // The attachment travels as a Parcelable extra, so the cast needs Attachment to implement
        // Parcelable, or it throws ClassCastException.
        intent.putExtra("videoAttachment", (android.os.Parcelable) attachment);
        intent.putExtra("attVideo_path", path);
        context.startActivity(intent);
    }

    public void playVideo(FileRelation relation) {
        startPlayer(relation.getUrl());
    }

    /**
     * On a mobile network the user confirms first.
     */
    private void playOnline(FileRelation relation) {
        // On Wi-Fi the relation's URL plays at once. Otherwise a dialog asks first, and only its
        // OK button carries a listener, VideoRelationClickListener, which gets this view and the
        // relation.
        if (NetworkUtils2.isWifi(context)) {
            playVideo(relation);
            return;
        }
        CustomDialog dialog = new CustomDialog(context);
        dialog.setMessageText(context.getString(R.string.comment_no_wifi_message_without_size));
        dialog.setCancelButton(R.string.cancel, null);
        dialog.setOkButton(R.string.continuation, new VideoRelationClickListener(this, relation));
        dialog.show();
    }

    /**
     * Fetches the address of the relation's file; the answer is saved with the relation and then
     * handed to the callback.
     */
    private void requestVideoUrl(final FileRelation relation, final TaskCallback callback) {
        new AsyncTask<Void, Void, TMsg<String>>() {
            @Override
            protected TMsg<String> doInBackground(Void... params) {
                TMsg<String> msg = new TMsg<String>();
                // The result starts at 0, so an empty reply and JSON that doesn't parse both reach
                // the next step as result 0 with no message.
                msg.setResult(0);
                String response = NetworkUtils2.fetch(ApiUrls.mediaUrl(relation.getCrc()));
                if (StringUtils3.isBlank(response)) {
                    return msg;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    // optInt and optString give 0 and empty text for missing keys instead of
                    // throwing, so a reply without "result" also counts as 0.
                    msg.setResult(json.optInt("result"));
                    msg.setMsg(json.optString("msg"));
                    msg.setErrorMsg(json.optString("errorMsg"));
                } catch (JSONException e) {
                    msg.setResult(0);
                }
                return msg;
            }

            @Override
            protected void onPostExecute(TMsg<String> msg) {
                // onPostExecute runs on the main thread, where VideoPlayTask is given the message,
                // the relation and the caller's callback.
                new VideoPlayTask(ViewAttachmentVideo.this, relation, callback).onPostExecute(msg);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * These static wrappers give code outside this class access to the private steps above, each
     * by passing the view.
     */
    public static FileRelation createFileRelation(ViewAttachmentVideo view, String key, String path) {
        return view.createFileRelation(key, path);
    }

    public static File getLocalFile(ViewAttachmentVideo view, FileRelation relation) {
        return view.getLocalFile(relation);
    }

    public static void playLocalVideo(ViewAttachmentVideo view, String path) {
        view.startPlayer(path);
    }

    public static Context getViewContext(ViewAttachmentVideo view) {
        return view.context;
    }

    public static void requestVideoUrl(ViewAttachmentVideo view, FileRelation relation, TaskCallback callback) {
        view.requestVideoUrl(relation, callback);
    }

    public static void playOnlineVideo(ViewAttachmentVideo view, AttVideo video, FileRelation relation) {
        view.playOnline(relation);
    }
}
