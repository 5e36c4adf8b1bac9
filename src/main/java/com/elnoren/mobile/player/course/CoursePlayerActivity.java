/*
 * Plays a course video that a card page passes as JSON, and reports the watching to the course
 * server. onCreate reads the bundle, checks there is an address, and registers a close receiver
 * and a home-key receiver. It also wraps the player's state listener so onPlayerState sees every
 * change, and asks first when on mobile data. The loaded video arrives through
 * VideoChangeObserver, and setupVideo gives it to the player along with its lines, questions and
 * subtitles. The static helpers expose the screen's fields to listener classes that hold it;
 * startVideo and pauseVideo keep currentPosition, paused and the repeating report task in step.
 */
package com.elnoren.mobile.player.course;

import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.config.AppConstants;
import app.course.player.listener.ActivityCallback;
import app.course.player.listener.CoursePlayerFinishTask;
import app.course.player.listener.CoursePlayerLoadObserver;
import app.course.player.listener.CoursePlayerProgressTask;
import app.course.player.listener.CoursePlayerResultObserver;
import app.course.player.listener.CoursePlayerStopListener;
import app.course.player.listener.CourseReceiver;
import app.course.player.listener.ClarityChangeListener;
import app.course.player.listener.CourseUrlDialogClickListener;
import app.course.player.listener.ExitCancelDialogListener;
import app.course.player.listener.ExitDialogClickListener;
import app.course.player.listener.FinishReceiver;
import app.course.player.listener.JsonCallback;
import app.course.player.listener.NextLineDialogClickListener;
import app.course.player.listener.PlaybackStateListener;
import app.course.player.listener.SubtitleObserver;
import app.course.player.listener.TestListObserver;
import app.course.player.listener.VideoChangeObserver;
import app.course.player.listener.VideoPathObserver;
import app.course.player.listener.VideoTestListener;
import app.course.player.listener.ViewStateListener;
import app.course.player.remote.CourseJsonParser;
import app.melvoza.StudentOnLineHelper;
import app.video.player.state.PlayerStateHost;
import app.video.player.state.model.PlaybackInfo;
import app.video.util.CacheFileManager;

import com.elnoren.misavio.aphone.ui.video.VideoLineBean;
import com.elnoren.mobile.R;
import com.elnoren.mobile.player.course.model.CommiteProgressType;
import com.elnoren.mobile.player.course.model.CourseVideo;
import com.elnoren.mobile.player.course.model.TestItem;
import com.elnoren.mobile.player.course.viewmodel.CourseViewModel;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.videoplayer.base.ABSVideoView;
import com.fanzhou.loader.Result;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程视频：extra "bundle" 里的 "videoJson" 是卡片页给的视频json，"title" 是标题，"role" 是身份。
 * 在 CourseVideoPlayer 上播放第一条线路（没有线路时播放视频地址；已下载的视频播本地文件），
 * 收到关闭视频的广播时结束。线路播放出错时可换下一条；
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

    /**
     * Created on the main thread with the activity; it runs the repeating progress report and the
     * deferred finish, and onDestroy clears everything posted to it.
     */
    public Handler handler = new Handler();
    public CourseVideoPlayer videoView;
    public CourseVideo courseVideo;
    public String comeFrom;
    /**
     * Last known play position in ms: saved by pauseVideo, restored from saved state, used by
     * startVideo as the seek start and by handlePlaybackState as the earlier position of a drag.
     */
    public long currentPosition;
    /**
     * Set only when pauseVideo really paused a playing video; onResume restarts play only while it
     * is set.
     */
    public boolean paused;
    // 移动网络下等用户确认后才播放
    public boolean awaitingConfirm;
    /**
     * Set on the first STATE_PLAYING, so the start report is sent once and startVideo re-arms the
     * report task only after that.
     */
    public boolean started;
    // 习题显示中，答完前不继续播放
    private boolean questionShowing;
    public FinishReceiver finishReceiver;
    public CourseReceiver homeKeyReceiver;
    public String userRole;
    public boolean encrypt;
    public CourseViewModel viewModel;
    public LineAndClarityView lineManager;
    public android.widget.Button questionButton;
    /**
     * The question button always opens the first item and is hidden while the list is empty.
     */
    public List<TestItem> testItems = new ArrayList<>();
    /**
     * Both are built by field initializers, so they exist before onCreate hands them to the online
     * helper and the handler.
     */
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
        // Callers test this for null to skip all reporting when the report address is empty.
        return video == null || TextUtils.isEmpty(video.getReportUrl()) ? null : video;
    }

    public static CourseVideoPlayer getVideoView(CoursePlayerActivity activity) {
        return activity.videoView;
    }

    /** The address a line plays from. */
    public static String getLineSource(CoursePlayerActivity activity, VideoLineBean line) {
        return line == null ? null : line.getLineUrl();
    }

    /** The question is done: the video goes on. */
    public static void resumePlay(CoursePlayerActivity activity) {
        activity.questionShowing = false;
        activity.startVideo();
    }

    /** The user dragged the video to position (ms); it is reported as a drag from where it was. */
    public static void handlePlaybackState(CoursePlayerActivity activity, int position) {
        // The old position is sent as lastProgress before being replaced, so a drag from 60000 to
        // 90000 is reported with 60000 as where it came from.
        commitProgress(activity, CommiteProgressType.TYPE_DRAG.ordinal(), (int) activity.currentPosition);
        activity.currentPosition = position;
    }

    /**
     * The video is in: its lines, title, questions and subtitles are shown and the player is given
     * its address (a downloaded copy plays from the file).
     */
    public static void setupVideo(CoursePlayerActivity activity) {
        CourseVideo video = activity.courseVideo;
        // Lines go to the line view only when there are some; the player still gets videoAddress,
        // which falls back to the video's own address.
        if (video.getVideoLines() != null && !video.getVideoLines().isEmpty()) {
            activity.lineManager.setVideoData(video);
        }
        String address = videoAddress(video);
        activity.videoView.setUp(address, false, video.getTitle());
        ((TextView) activity.findViewById(R.id.tvTitle)).setText(video.getTitle());
        // Questions and subtitles are fetched only when their keys are present; each result comes
        // back through an observer bound to this screen's lifecycle.
        if (!TextUtils.isEmpty(video.initDataUrl)) {
            activity.viewModel.fetchCourseOutline(activity.getApplicationContext(), video.initDataUrl)
                    .observe(activity, new TestListObserver(activity));
        }
        if (!TextUtils.isEmpty(video.getMid())) {
            activity.viewModel.fetchCourseInfo(activity.getApplicationContext(), video.getMid())
                    .observe(activity, new SubtitleObserver(activity));
        }
        CacheFileManager cache = CacheFileManager.getInstance();
        // A cached or encrypted copy of the address starts loading its local path, which
        // VideoPathObserver receives.
        if (cache.isCached(address) || cache.isEncrypted(address)) {
            activity.viewModel.loadCourseMap(address).observe(activity, new VideoPathObserver(activity));
        }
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

    public static long getSeekPosition(CoursePlayerActivity activity) {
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
        activity.videoView.switchLine(getLineSource(activity, line));
        // Clearing paused keeps onResume from calling startVideo again on a line that the switch
        // already set playing.
        activity.paused = false;
    }

    /** Reports the play position to the course server, with why it is reported. */
    public static void commitProgress(CoursePlayerActivity activity, int type, int lastProgress) {
        if (getReportConfig(activity) == null) {
            return;
        }
        // The position is read from the player at send time; type is a CommiteProgressType
        // ordinal, and lastProgress is the earlier position for drags and 0 for every other
        // report.
        activity.viewModel.reportPlayProgress(activity.getApplicationContext(), (int) activity.videoView.getCurrentPositionWhenPlaying(),
                type, lastProgress, activity.courseVideo, activity.userRole)
                .observe(activity, new CoursePlayerResultObserver(activity));
    }

    /** A failed report with a message is shown; an address in the answer can be opened from it. */
    public static void handleResult(CoursePlayerActivity activity, Result result) {
        // Status 1 ends here with nothing shown, as does a finishing screen, where a dialog would
        // have no window to attach to.
        if (result == null || result.getStatus() == 1 || activity.isFinishing()) {
            return;
        }
        String url = null;
        if (!TextUtils.isEmpty(result.getRawData())) {
            try {
                // optString with a null fallback gives null when the key is missing; unreadable
                // JSON is caught and treated the same way.
                url = new JSONObject(result.getRawData()).optString("url", null);
            } catch (Exception e) {
                url = null;
            }
        }
        // Nothing is shown when there is neither a message nor an address.
        if (TextUtils.isEmpty(result.getMessage()) && TextUtils.isEmpty(url)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(result.getMessage());
        // With an address, the user chooses between opening it and leaving the screen; without
        // one, there is only an OK button.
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
        // The cast selects the Parcelable overload of putExtra.
        intent.putExtra("webViewerParams", (Parcelable) params);
        activity.startActivity(intent);
    }

    /** The video's questions are in; the question button shows how many there are. */
    public static void onTestsLoaded(CoursePlayerActivity activity) {
        // Visibility follows the list, so an empty result hides the button and keeps its click
        // from reaching an empty list.
        activity.questionButton.setVisibility(activity.testItems.isEmpty() ? View.GONE : View.VISIBLE);
        activity.questionButton.setText(activity.getString(R.string.course_player_questions, activity.testItems.size()));
    }

    public static void onTestsLoadFailed(CoursePlayerActivity activity) {
        // Cleared so no stale question stays behind a hidden button.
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
        videoView = (CourseVideoPlayer) findViewById(R.id.video_view);
        videoView.setOnTouchSurfaceListener(new PlaybackStateListener(this));
        videoView.controlClickCallback = new ViewStateListener(this);
        lineManager = (LineAndClarityView) findViewById(R.id.course_line_clarity);
        lineManager.setOnChangeVideoLineListener(new ClarityChangeListener(this));
        questionButton = (android.widget.Button) findViewById(R.id.btn_video_question);
        questionButton.setVisibility(View.GONE);
        questionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always opens the first question; in this class the button is made visible only
                // by onTestsLoaded, and only when the list is not empty.
                showTest(testItems.get(0));
            }
        });
        View backButton = findViewById(R.id.btn_course_video_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new app.course.player.listener.BackClickListener(this));
        viewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        viewModel.playResult.observe(this, new CoursePlayerLoadObserver(this));

        finishReceiver = new FinishReceiver(this);
        // Only this app sends the close action, so the receiver is not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(finishReceiver, new IntentFilter(AppConstants.ACTION_CLOSE_VIDEO), Context.RECEIVER_NOT_EXPORTED);
        } else {
            // The flags form is used only from Android 13, where these receiver flags were added.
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
        // An address is required before anything else is set up; without one the screen shows a
        // message and finishes.
        String address = courseVideo == null ? null : videoAddress(courseVideo);
        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, R.string.video_no_address, Toast.LENGTH_SHORT).show();
            // Finishing is posted, so it runs after onCreate returns. The close receiver already
            // registered is undone in onDestroy, and homeKeyReceiver stays null and is skipped
            // there.
            handler.post(new CoursePlayerFinishTask(new ActivityHolder(this)));
            return;
        }
        // A student is watched for going offline; going home pauses the video.
        if ("student".equals(userRole)) {
            StudentOnLineHelper.getInstance().start2(this, stopListener, new JsonCallback(this));
        }
        homeKeyReceiver = new CourseReceiver(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Registered as exported, unlike the close receiver above.
            registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
        // The player tells the screen when the video starts, ends or fails.
        final PlayerStateHost.StateListener viewListener = videoView.stateHost.listener;
        videoView.stateHost.setListener(new PlayerStateHost.StateListener() {
            @Override
            public void setPlayerInfo(PlaybackInfo playerInfo) {
                viewListener.setPlayerInfo(playerInfo);
                onPlayerState(playerInfo.state);
            }

            @Override
            public void onDismiss() {
                viewListener.onDismiss();
            }
        });
        if (savedInstanceState != null) {
            // A recreated screen picks up the saved position, which startVideo applies as the seek
            // start.
            currentPosition = savedInstanceState.getLong("position");
        }
        // Set before the video loads, so any early startVideo does nothing until the user
        // confirms.
        awaitingConfirm = onMobileNetwork();
        viewModel.loadCourseVideo(videoJson, title).observe(this, new VideoChangeObserver(this));
        if (onMobileNetwork()) {
            // On mobile data the user is asked first: continue plays, cancel leaves.
            final ActivityCallback callback = new ActivityCallback(this);
            new AlertDialog.Builder(this)
                    .setMessage(R.string.course_player_mobile_network)
                    .setPositiveButton(R.string.course_player_continue, new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            // Cleared before the callback runs, so startVideo is no longer blocked
                            // when it is reached.
                            awaitingConfirm = false;
                            callback.onConfirm();
                        }
                    })
                    .setNegativeButton(R.string.course_player_exit, new ExitCancelDialogListener(this))
                    .setCancelable(false)
                    .show();
        }
    }

    /** Starts the report on the first play, stops it at the end, and offers the next line on an error. */
    private void onPlayerState(int state) {
        // The start report and first scheduling happen once per screen; later plays are re-armed
        // by startVideo.
        if (state == ABSVideoView.STATE_PLAYING && !started) {
            started = true;
            if (getReportConfig(this) != null) {
                commitProgress(this, CommiteProgressType.TYPE_START.ordinal(), 0);
                handler.removeCallbacks(reportRunnable);
                // The interval is in seconds, so 30 gives the first report after 30000 ms;
                // removeCallbacks first keeps only one report pending.
                handler.postDelayed(reportRunnable, courseVideo.getReportTimeInterval() * 1000);
            }
        } else if (state == ABSVideoView.STATE_COMPLETE) {
            // The repeating report is stopped before the end report, so no periodic report follows
            // it.
            handler.removeCallbacks(reportRunnable);
            commitProgress(this, CommiteProgressType.TYPE_END.ordinal(), 0);
        } else if (state == ABSVideoView.STATE_ERROR) {
            // Another line may play where this one failed.
            if (lineManager.getSelectLinePosition() + 1 < LineAndClarityView.getLineAdapter(lineManager).getItemCount()) {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.course_player_next_line)
                        .setPositiveButton(R.string.course_player_switch, new NextLineDialogClickListener(this))
                        .setNegativeButton(R.string.course_player_exit, new ExitDialogClickListener(this))
                        .show();
            } else {
                Toast.makeText(this, R.string.video_play_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** A question of the video is shown over the picture; the video waits until it is answered. */
    public void showTest(TestItem item) {
        // Paused before the flag is set; while questionShowing is set, onResume leaves the video
        // paused until resumePlay clears it.
        pauseVideo();
        questionShowing = true;
        VideoTestView testView = new VideoTestView(this);
        testView.setTestData(item);
        testView.setCallBackListener(new VideoTestListener(this));
        // Any earlier view on the upper layer is removed, so only one question shows at a time.
        videoView.getUpperView().removeAllViews();
        videoView.getUpperView().addView(testView);
        videoView.getUpperView().setVisibility(View.VISIBLE);
    }

    private boolean onMobileNetwork() {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Only a connected mobile network counts; no network or a Wi-Fi connection gives false.
        return info != null && info.isConnected() && info.getType() == android.net.ConnectivityManager.TYPE_MOBILE;
    }

    public void pauseVideo() {
        // Only a playing video is paused, so calls in a row, such as onPause after a question,
        // send a single pause report.
        if (videoView.currentState == ABSVideoView.STATE_PLAYING) {
            // The position is saved before pausing, so a later fresh start seeks back here.
            currentPosition = videoView.getCurrentPositionWhenPlaying();
            videoView.onVideoPause();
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
        // The first line with a non-empty address wins and empty ones are skipped; with none, the
        // video's own address is used, which may itself be empty.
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
        // Blocked until the user agrees to play on mobile data.
        if (awaitingConfirm) {
            return;
        }
        // A paused player resumes in place; any other state starts again from currentPosition.
        if (videoView.currentState == ABSVideoView.STATE_PAUSE) {
            videoView.onVideoResume();
        } else {
            videoView.setSeekOnStart(currentPosition);
            videoView.startPlay();
        }
        paused = false;
        // The report task is re-armed only after the first play, because onPlayerState schedules
        // the first one itself.
        if (started && getReportConfig(this) != null) {
            handler.removeCallbacks(reportRunnable);
            handler.postDelayed(reportRunnable, courseVideo.getReportTimeInterval() * 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A question on screen keeps the video paused until it is answered.
        if (paused && !questionShowing) {
            startVideo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            // Leaving the screen pauses the video and sends a pause report if it was playing.
            pauseVideo();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("position", currentPosition);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending report and finish tasks, so none run after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        // The null checks matter because onCreate can return early, before homeKeyReceiver is
        // created.
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
        if (homeKeyReceiver != null) {
            unregisterReceiver(homeKeyReceiver);
        }
        // Called for every role, including when the helper was never started for this screen.
        StudentOnLineHelper.getInstance().removeCallback(stopListener);
        if (videoView != null) {
            videoView.release();
        }
        super.onDestroy();
    }
}
