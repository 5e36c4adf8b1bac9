/*
 * Plays the video of the attachment passed in the intent under "videoAttachment", and offers cover
 * capture and saving to a cloud folder. onCreate finds the views, gives each click listener this
 * activity, builds the menu and exit dialogs and the VideoPlayController, loads a cover, and
 * starts playback through playAttachment. An existing local file plays directly; otherwise the
 * controller receives the AttVideo. The static helpers take the activity as an argument, giving
 * the outside listener classes access to its fields and playback routes. Every route ends in
 * startVideo, which fills currentVideo with an HD and an SD entry and starts the player.
 */
package com.elnoren.mobile.player.attachment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.ToastUtils2;
import app.dalnetia.CloudFolderChooser;
import app.video.attachment.AttachmentDismissClickListener;
import app.video.attachment.AttachmentDismissOnlyClickListener;
import app.video.attachment.AttachmentPlayClickListener;
import app.video.attachment.BackClickListener;
import app.video.attachment.CaptureClickListener;
import app.video.attachment.CloseClickListener;
import app.video.attachment.CloudFileSelectListener;
import app.video.attachment.LocalFileSelectListener;
import app.video.attachment.PlayUrlCallbackImpl;
import app.video.attachment.PlayerClickListener;
import app.video.attachment.PlayerEventListener;
import app.video.attachment.PlayerSwitchListener;
import app.video.attachment.PosterTarget;
import app.video.attachment.ThumbnailTarget;
import app.video.attachment.VideoDownloadListener;
import app.video.attachment.VideoPlayController;

import com.bumptech.glide.Glide;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.videoplayer.model.ClarityItem;
import com.elnoren.videoplayer.model.VideoAddress;
import com.elnoren.videoplayer.model.VideoItem;
import com.liulishuo.okdownload.DownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 播放附件中的视频：本地文件直接播放，网络地址按高清/标清播放，可截取封面、存到云盘
 */
public class AttachmentVideoActivity extends FragmentActivity {

    /**
     * Set once in onCreate from the intent; the activity finishes at once if it or its video part
     * is missing.
     */
    public Attachment attachment;

    public AttVideo attVideo;

    /**
     * Rebuilt on every startVideo call; null before the first one.
     */
    public VideoItem currentVideo;

    public AttachmentVideoPlayer videoPlayer;

    public AttachmentControlPanel controlPanel;

    /** 更多菜单：存到云盘、关闭 */
    public Dialog dialog;

    /** 退出确认：停止播放或继续 */
    public Dialog dismissDialog;

    /**
     * Main-thread handler for the hideControls task; emptied in onDestroy.
     */
    public Handler handler = new Handler();

    /**
     * Counts calls to getRetryCount; nothing in this class resets it.
     */
    public int retryCount;

    /**
     * Hides the control bar; handleTouch posts it with a delay.
     */
    public Runnable hideControls = new Runnable() {
        @Override
        public void run() {
            controlPanel.setShown(false);
        }
    };

    /**
     * Target of the latest download, made of the cache directory and the cleaned-up title; null
     * until download runs.
     */
    public File downloadFile;

    public VideoPlayController playController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment_video);
        attachment = getIntent().getParcelableExtra("videoAttachment");
        // The return after finish is needed because every later line reads attVideo.
        if (attachment == null || attachment.getAtt_video() == null) {
            ToastUtils2.showToast(this, R.string.attachment_video_no_video);
            finish();
            return;
        }
        attVideo = attachment.getAtt_video();

        videoPlayer = (AttachmentVideoPlayer) findViewById(R.id.attachment_video_player);
        videoPlayer.setPlayerEventListener(new PlayerEventListener(this));
        videoPlayer.setOnClickListener(new PlayerClickListener(this));
        controlPanel = (AttachmentControlPanel) findViewById(R.id.attachment_video_controls);
        controlPanel.setLockSwitch((CheckBox) findViewById(R.id.attachment_video_lock), new PlayerSwitchListener(this));
        ((TextView) findViewById(R.id.attachment_video_title)).setText(attVideo.getFileTitle());
        findViewById(R.id.attachment_video_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.attachment_video_capture).setOnClickListener(new CaptureClickListener(this));
        findViewById(R.id.attachment_video_play).setOnClickListener(new AttachmentPlayClickListener(this));
        // The listener reads dialog only when tapped, and by then the dialog below has been built.
        findViewById(R.id.attachment_video_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });

        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_attachment_video_menu);
        dialog.findViewById(R.id.attachment_video_save_cloud).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                saveToCloud();
            }
        });
        dialog.findViewById(R.id.attachment_video_close).setOnClickListener(new CloseClickListener(this));

        dismissDialog = new Dialog(this);
        dismissDialog.setContentView(R.layout.dialog_attachment_video_exit);
        dismissDialog.findViewById(R.id.attachment_video_exit_ok).setOnClickListener(new AttachmentDismissClickListener(this));
        dismissDialog.findViewById(R.id.attachment_video_exit_cancel).setOnClickListener(new AttachmentDismissOnlyClickListener(this));

        playController = new VideoPlayController(this);
        playController.setListener(new PlayUrlCallbackImpl(this));

        // A cover address is loaded as a bitmap into ThumbnailTarget; without one, an existing
        // local file is loaded into PosterTarget instead.
        if (!TextUtils.isEmpty(attVideo.getCoverUrl())) {
            Glide.with(this).asBitmap().load(attVideo.getCoverUrl()).into(new ThumbnailTarget(this));
        } else if (!TextUtils.isEmpty(attVideo.getFile_path()) && new File(attVideo.getFile_path()).exists()) {
            // 本地视频取首帧做封面
            Glide.with(this).asBitmap().load(new File(attVideo.getFile_path())).into(new PosterTarget(this));
        }
        playAttachment(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only a video that is playing when the screen leaves the foreground; nothing here
        // resumes it.
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending hideControls post so it cannot run after the screen is destroyed;
        // the player is released before the super call.
        handler.removeCallbacksAndMessages(null);
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        goBack(this);
    }

    public static void playAttachment(AttachmentVideoActivity activity) {
        // 本地已有的文件直接播放，否则交给控制器取播放地址
        String path = activity.attVideo.getFile_path();
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            playLocal(activity, "file://" + path);
        } else {
            activity.playController.play(activity.attVideo);
        }
    }

    public static void goBack(AttachmentVideoActivity activity) {
        // While a video plays, back opens the exit dialog; otherwise the activity finishes at
        // once.
        if (activity.videoPlayer.isPlaying()) {
            activity.dismissDialog.show();
        } else {
            activity.finish();
        }
    }

    /**
     * Releases the player before finishing; handleClose below does the same.
     */
    public static void releasePlayer(AttachmentVideoActivity activity) {
        activity.videoPlayer.release();
        activity.finish();
    }

    public static void handleClose(AttachmentVideoActivity activity) {
        activity.videoPlayer.release();
        activity.finish();
    }

    public static Dialog getDialog(AttachmentVideoActivity activity) {
        return activity.dialog;
    }

    public static Dialog getDismissDialog(AttachmentVideoActivity activity) {
        return activity.dismissDialog;
    }

    public static AttachmentVideoPlayer getVideoPlayer(AttachmentVideoActivity activity) {
        return activity.videoPlayer;
    }

    public static AttachmentControlPanel getControlPanel(AttachmentVideoActivity activity) {
        return activity.controlPanel;
    }

    public static Handler getHandler(AttachmentVideoActivity activity) {
        return activity.handler;
    }

    /** 每取一次算一次重试 */
    public static int getRetryCount(AttachmentVideoActivity activity) {
        // Post-increment: the first call returns 0 and leaves the count at 1, the second returns
        // 1.
        return activity.retryCount++;
    }

    public static VideoItem getCurrentVideo(AttachmentVideoActivity activity) {
        return activity.currentVideo;
    }

    public static Attachment getFileToSave(AttachmentVideoActivity activity) {
        return activity.attachment;
    }

    public static File getDownloadFile(AttachmentVideoActivity activity) {
        return activity.downloadFile;
    }

    /** 触摸画面后控制栏再停留 3 秒，然后自动收起 */
    public static void handleTouch(AttachmentVideoActivity activity) {
        // Removing the task first makes each touch restart the 3-second wait instead of adding
        // another hide, so the last touch decides when the bar closes.
        activity.handler.removeCallbacks(activity.hideControls);
        activity.handler.postDelayed(activity.hideControls, 3000);
    }

    public static boolean isLocalUrl(AttachmentVideoActivity activity, String url) {
        return url != null && (url.startsWith("file://") || url.startsWith("/"));
    }

    public static void playLocal(AttachmentVideoActivity activity, String url) {
        // There is no HD or SD address, so both clarity entries fall back to this URL.
        activity.startVideo(url, "", "");
    }

    public static void playOnline(AttachmentVideoActivity activity, String url, String hd, String sd) {
        activity.startVideo(url, hd, sd);
    }

    public static void playDownloadedFile(AttachmentVideoActivity activity, String path) {
        playLocal(activity, "file://" + path);
    }

    /** 下载好的文件存到云盘 */
    public static void useDownloadedFile(AttachmentVideoActivity activity, String path) {
        CloudFolderChooser.launch(activity, new LocalFileSelectListener(activity, new File(path)));
    }

    /** 截取的画面存成封面图片，并显示为缩略图 */
    public static void onCoverCaptured(AttachmentVideoActivity activity, Bitmap bitmap) {
        // A null frame only shows the failure toast, and nothing is written.
        if (bitmap == null) {
            ToastUtils2.showToast(activity, R.string.attachment_video_capture_failed);
            return;
        }
        // Uses the external cache when there is one and the internal cache otherwise; the
        // millisecond time in the name, as in cover_<millis>.jpg, keeps captures apart.
        File file = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(),
                "cover_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Written as JPEG at quality 90; the thumbnail is replaced and the path reported only
            // if the write did not throw.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            ImageView iv = new ImageView(activity);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setImageBitmap(bitmap);
            activity.videoPlayer.setThumbImageView(iv);
            ToastUtils2.showToast(activity, activity.getString(R.string.attachment_video_capture_saved, file.getAbsolutePath()));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.showToast(activity, R.string.attachment_video_capture_failed);
        } finally {
            // Closed in finally, so the stream is released after both success and failure; an
            // error on close is only logged.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 本地有文件就上传文件；云盘/小组里的附件直接转存；只有网络地址的先下载再上传
     */
    private void saveToCloud() {
        String path = attVideo.getFile_path();
        // The checks run in order. An existing local file is uploaded. Otherwise an object id, a
        // resource id or a missing URL sends the user to the cloud folder chooser with
        // CloudFileSelectListener. Only a URL with neither id is downloaded first, with mode 2.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            useDownloadedFile(this, path);
        } else if (!TextUtils.isEmpty(attVideo.getObjectId2()) || !TextUtils.isEmpty(attVideo.getResid())
                || TextUtils.isEmpty(attVideo.getUrl())) {
            CloudFolderChooser.launch(this, new CloudFileSelectListener(this));
        } else {
            download(attVideo.getUrl(), 2);
        }
    }

    /**
     * 下载到缓存目录，完成后按 mode 处理：2 存到云盘，其他播放
     */
    private void download(String url, int mode) {
        // Same cache choice as for captured covers.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // Slashes and backslashes in the title become underscores, e.g. "a/b.mp4" becomes
        // "a_b.mp4", so the file is created directly in dir; an empty title gets a timestamped
        // .mp4 name.
        String name = TextUtils.isEmpty(attVideo.getFileTitle()) ? "video_" + System.currentTimeMillis() + ".mp4"
                : attVideo.getFileTitle().replace('/', '_').replace('\\', '_');
        // A title of "." or ".." would name a directory, so it gets the generated name as well.
        if (".".equals(name) || "..".equals(name)) {
            name = "video_" + System.currentTimeMillis() + ".mp4";
        }
        // Stored before the task is enqueued, so getDownloadFile returns the target while the
        // download runs.
        downloadFile = new File(dir, name);
        new DownloadTask.Builder(url, dir).setFilename(name).build()
                .enqueue(new VideoDownloadListener(this, mode));
    }

    /**
     * 高清、标清地址放进清晰度列表；没有的用给定地址补上
     */
    private void startVideo(String url, String hd, String sd) {
        List<ClarityItem> list = new ArrayList<>();
        // An empty HD or SD address falls back to url: startVideo(u, "", "") lists u twice, while
        // startVideo(u, h, "") lists h as HD and u as SD.
        list.add(clarity(ClarityItem.HD, TextUtils.isEmpty(hd) ? url : hd));
        list.add(clarity(ClarityItem.SD, TextUtils.isEmpty(sd) ? url : sd));
        VideoAddress address = new VideoAddress();
        address.setCarityList(list);
        // The url argument stays the download address whatever the clarity entries hold.
        address.setDownloadUrl(url);
        currentVideo = new VideoItem();
        currentVideo.setName(attVideo.getFileTitle());
        currentVideo.setAddress(address);
        // HD is made the default before the video is set up and started.
        videoPlayer.setDefaultClarity(ClarityItem.HD);
        videoPlayer.setUp(currentVideo, false, currentVideo.getName());
        videoPlayer.startPlay();
    }

    /**
     * Builds one clarity entry from a type constant and an address.
     */
    private ClarityItem clarity(String type, String url) {
        ClarityItem item = new ClarityItem();
        item.setType(type);
        item.setUrl(url);
        return item;
    }
}
