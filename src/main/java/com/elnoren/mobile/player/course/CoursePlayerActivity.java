package com.elnoren.mobile.player.course;

import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import app.config.AppConstants;
import app.course.player.listener.ActivityCallback;
import app.course.player.listener.CoursePlayerFinishTask;
import app.course.player.listener.CoursePlayerLoadObserver;
import app.course.player.listener.CoursePlayerProgressTask;
import app.course.player.listener.CoursePlayerResultObserver;
import app.course.player.listener.CoursePlayerStopListener;
import app.course.player.listener.CourseReceiver;
import app.course.player.listener.CourseUrlDialogClickListener;
import app.course.player.listener.ExitDialogClickListener;
import app.course.player.listener.FinishReceiver;
import app.course.player.listener.JsonCallback;
import app.course.player.listener.NextLineDialogClickListener;
import app.course.player.listener.TestListObserver;
import app.course.player.remote.CourseJsonParser;
import app.melvoza.StudentOnLineHelper;

import com.elnoren.misavio.aphone.ui.video.VideoLineBean;
import com.elnoren.mobile.R;
import com.elnoren.mobile.player.course.model.CommiteProgressType;
import com.elnoren.mobile.player.course.model.CourseVideo;
import com.elnoren.mobile.player.course.model.TestItem;
import com.elnoren.mobile.player.course.viewmodel.CourseViewModel;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.fanzhou.loader.Result;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程视频：extra "bundle" 里的 "videoJson" 是卡片页给的视频json，"title" 是标题，"role" 是身份。
 * 播放第一条线路（没有线路时播放视频地址），收到关闭视频的广播时结束。线路播放出错时可换下一条；
 * 有上报地址时按间隔上报进度，视频里的习题在它的时间点出现；学生离线或按 home 键时暂停。
 */
public class CoursePlayerActivity extends FragmentActivity {

    /** Holds the screen for a task that finishes it later. */
    public static class ActivityHolder {
        public final CoursePlayerActivity activity;

        public ActivityHolder(CoursePlayerActivity activity) {
            this.activity = activity;
        }
    }

    public Handler handler = new Handler();
    public VideoView videoView;
    public View loadingView;
    public CourseVideo courseVideo;
    public String comeFrom;
    public int currentPosition;
    public boolean paused;
    public FinishReceiver finishReceiver;
    public CourseReceiver homeKeyReceiver;
    public String userRole;
    public boolean encrypt;
    public CourseViewModel viewModel;
    public LineAndClarityView lineManager;
    public android.widget.Button questionButton;
    public List<TestItem> testItems = new ArrayList<>();
    public CoursePlayerStopListener stopListener = new CoursePlayerStopListener(this);
    public Runnable reportRunnable = new CoursePlayerProgressTask(this);

    public static ActivityHolder getActivityHolder(CoursePlayerActivity activity) {
        return new ActivityHolder(activity);
    }

    public static CoursePlayerStopListener getStopListener(CoursePlayerActivity activity) {
        return activity.stopListener;
    }

    /** The video's report settings; null when the video has no report address. */
    public static CourseVideo getReportConfig(CoursePlayerActivity activity) {
        CourseVideo video = activity.courseVideo;
        return video == null || TextUtils.isEmpty(video.getReportUrl()) ? null : video;
    }

    public static CoursePlayerActivity getPlayerManager(CoursePlayerActivity activity) {
        return activity;
    }

    public static Runnable getReportRunnable(CoursePlayerActivity activity) {
        return activity.reportRunnable;
    }

    public static CourseViewModel getViewModel(CoursePlayerActivity activity) {
        return activity.viewModel;
    }

    public static LineAndClarityView getLineManager(CoursePlayerActivity activity) {
        return activity.lineManager;
    }

    public static List<TestItem> getTestItems(CoursePlayerActivity activity) {
        return activity.testItems;
    }

    public static String getUserRole(CoursePlayerActivity activity) {
        return activity.userRole;
    }

    public static int getSeekPosition(CoursePlayerActivity activity) {
        return activity.currentPosition;
    }

    public static void setEncrypt(CoursePlayerActivity activity, boolean encrypt) {
        activity.encrypt = encrypt;
    }

    public boolean isPaused() {
        return paused;
    }

    public static void pausePlayer(CoursePlayerActivity activity) {
        activity.pauseVideo();
    }

    public static void continuePlay(CoursePlayerActivity activity) {
        activity.startVideo();
    }

    /** Plays the given line from where the video is now. */
    public static void switchLine(CoursePlayerActivity activity, VideoLineBean line) {
        if (line == null || TextUtils.isEmpty(line.getLineUrl())) {
            return;
        }
        activity.currentPosition = activity.videoView.getCurrentPosition();
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.videoView.setVideoURI(Uri.parse(line.getLineUrl()));
        activity.startVideo();
    }

    /** Reports the play position to the course server, with why it is reported. */
    public static void commitProgress(CoursePlayerActivity activity, int type, int lastProgress) {
        if (getReportConfig(activity) == null) {
            return;
        }
        activity.viewModel.reportPlayProgress(activity.getApplicationContext(), activity.videoView.getCurrentPosition(),
                type, lastProgress, activity.courseVideo, activity.userRole)
                .observe(activity, new CoursePlayerResultObserver(activity));
    }

    /** A failed report with a message is shown; an address in the answer can be opened from it. */
    public static void handleResult(CoursePlayerActivity activity, Result result) {
        if (result == null || result.getStatus() == 1 || activity.isFinishing()) {
            return;
        }
        String url = null;
        if (!TextUtils.isEmpty(result.getRawData())) {
            try {
                url = new JSONObject(result.getRawData()).optString("url", null);
            } catch (Exception e) {
                url = null;
            }
        }
        if (TextUtils.isEmpty(result.getMessage()) && TextUtils.isEmpty(url)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(result.getMessage());
        if (!TextUtils.isEmpty(url)) {
            builder.setPositiveButton(R.string.course_player_open, new CourseUrlDialogClickListener(activity, url));
            builder.setNegativeButton(R.string.course_player_exit, new ExitDialogClickListener(activity));
        } else {
            builder.setPositiveButton(android.R.string.ok, null);
        }
        builder.show();
    }

    public static void openUrl(CoursePlayerActivity activity, String url) {
        WebViewerParams params = new WebViewerParams();
        params.setUseClientTool(1);
        params.setUrl(url);
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", (Parcelable) params);
        activity.startActivity(intent);
    }

    /** The video's questions are in; the question button shows how many there are. */
    public static void onTestsLoaded(CoursePlayerActivity activity) {
        activity.questionButton.setVisibility(activity.testItems.isEmpty() ? View.GONE : View.VISIBLE);
        activity.questionButton.setText(activity.getString(R.string.course_player_questions, activity.testItems.size()));
    }

    public static void onTestsLoadFailed(CoursePlayerActivity activity) {
        activity.testItems.clear();
        activity.questionButton.setVisibility(View.GONE);
    }

    public static Handler getHandler(CoursePlayerActivity activity) {
        return activity.handler;
    }

    public static CourseVideo getCourseVideo(CoursePlayerActivity activity) {
        return activity.courseVideo;
    }

    public static void setCourseVideo(CoursePlayerActivity activity, CourseVideo courseVideo) {
        activity.courseVideo = courseVideo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_video_player);
        videoView = (VideoView) findViewById(R.id.video_view);
        loadingView = findViewById(R.id.video_loading);
        lineManager = (LineAndClarityView) findViewById(R.id.course_line_clarity);
        questionButton = (android.widget.Button) findViewById(R.id.btn_video_question);
        questionButton.setVisibility(View.GONE);
        View backButton = findViewById(R.id.btn_course_video_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new app.course.player.listener.BackClickListener(this));
        viewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        viewModel.playResult.observe(this, new CoursePlayerLoadObserver(this));

        finishReceiver = new FinishReceiver(this);
        // Only this app sends the close action, so the receiver is not exported.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(finishReceiver, new IntentFilter(AppConstants.ACTION_CLOSE_VIDEO), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(finishReceiver, new IntentFilter(AppConstants.ACTION_CLOSE_VIDEO));
        }

        Bundle bundle = getIntent().getBundleExtra("bundle");
        String videoJson = bundle == null ? null : bundle.getString("videoJson");
        String title = bundle == null ? null : bundle.getString("title");
        comeFrom = bundle == null ? null : bundle.getString("comeFrom");
        userRole = bundle == null ? null : bundle.getString("role");
        if (!TextUtils.isEmpty(videoJson)) {
            courseVideo = CourseJsonParser.parseVideo(videoJson, title);
        }
        String address = courseVideo == null ? null : videoAddress(courseVideo);
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, R.string.video_no_address, Toast.LENGTH_SHORT).show();
            handler.post(new CoursePlayerFinishTask(new ActivityHolder(this)));
            return;
        }
        if (courseVideo.getVideoLines() != null && !courseVideo.getVideoLines().isEmpty()) {
            lineManager.setVideoData(courseVideo);
        }
        // A student is watched for going offline; going home pauses the video.
        if ("student".equals(userRole)) {
            StudentOnLineHelper.getInstance().start2(this, stopListener, new JsonCallback(this));
        }
        homeKeyReceiver = new CourseReceiver(this);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
        if (!TextUtils.isEmpty(courseVideo.initDataUrl)) {
            viewModel.fetchCourseOutline(getApplicationContext(), courseVideo.initDataUrl).observe(this, new TestListObserver(this));
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                loadingView.setVisibility(View.GONE);
                if (getReportConfig(CoursePlayerActivity.this) != null) {
                    commitProgress(CoursePlayerActivity.this, CommiteProgressType.TYPE_START.ordinal(), 0);
                    handler.removeCallbacks(reportRunnable);
                    handler.postDelayed(reportRunnable, courseVideo.getReportTimeInterval() * 1000);
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(reportRunnable);
                commitProgress(CoursePlayerActivity.this, CommiteProgressType.TYPE_END.ordinal(), 0);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                loadingView.setVisibility(View.GONE);
                // Another line may play where this one failed.
                if (lineManager.getSelectLinePosition() + 1 < LineAndClarityView.getLineAdapter(lineManager).getItemCount()) {
                    new AlertDialog.Builder(CoursePlayerActivity.this)
                            .setMessage(R.string.course_player_next_line)
                            .setPositiveButton(R.string.course_player_switch, new NextLineDialogClickListener(CoursePlayerActivity.this))
                            .setNegativeButton(R.string.course_player_exit, new ExitDialogClickListener(CoursePlayerActivity.this))
                            .show();
                } else {
                    Toast.makeText(CoursePlayerActivity.this, R.string.video_play_error, Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("position");
        }
        videoView.setVideoURI(Uri.parse(address));
        if (onMobileNetwork()) {
            // On mobile data the user is asked first: continue plays, cancel leaves.
            final ActivityCallback callback = new ActivityCallback(this);
            new AlertDialog.Builder(this)
                    .setMessage(R.string.course_player_mobile_network)
                    .setPositiveButton(R.string.course_player_continue, new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            callback.onConfirm();
                        }
                    })
                    .setNegativeButton(R.string.course_player_exit, new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            callback.onCancel();
                        }
                    })
                    .setCancelable(false)
                    .show();
        } else {
            startVideo();
        }
    }

    private boolean onMobileNetwork() {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == android.net.ConnectivityManager.TYPE_MOBILE;
    }

    public void pauseVideo() {
        if (videoView.isPlaying()) {
            currentPosition = videoView.getCurrentPosition();
            videoView.pause();
            paused = true;
            handler.removeCallbacks(reportRunnable);
            commitProgress(this, CommiteProgressType.TYPE_PAUSE.ordinal(), 0);
        }
    }

    /** The student went offline: the video stops where it is. */
    public void stopPlaying() {
        pauseVideo();
        Toast.makeText(this, R.string.course_player_offline, Toast.LENGTH_SHORT).show();
    }

    /**
     * 第一条线路的地址，没有线路时用视频地址
     */
    private static String videoAddress(CourseVideo video) {
        List<VideoLineBean> lines = video.getVideoLines();
        if (lines != null) {
            for (VideoLineBean line : lines) {
                if (!TextUtils.isEmpty(line.getLineUrl())) {
                    return line.getLineUrl();
                }
            }
        }
        return video.getUrl();
    }

    public static void startVideo(CoursePlayerActivity activity) {
        activity.startVideo();
    }

    public void startVideo() {
        if (currentPosition > 0) {
            videoView.seekTo(currentPosition);
        }
        videoView.start();
        paused = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            startVideo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            pauseVideo();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", currentPosition);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
        if (homeKeyReceiver != null) {
            unregisterReceiver(homeKeyReceiver);
        }
        StudentOnLineHelper.getInstance().removeCallback(stopListener);
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
