/*
 * Plays a course video whose information the card page holds, found by the object and knowledge
 * ids of the intent. onCreate plays the first line that has an address, or the plain url. It loads
 * a local cached copy when one exists, asks before playing on mobile data, and starts a one-second
 * timer. refreshProgress syncs watched spans on a background thread. Line, definition and quality
 * choices all set lineIndex and end in onOptionSelected, which reloads from the current position.
 * Helper classes reach the shared public fields through the static getters, and onDestroy releases
 * the receivers, timer and handler posts.
 */
package com.elnoren.misavio.aphone.ui.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import app.config.AppConstants;
import app.course.attach.PopupMenu;
import app.melvoza.CardWebBridge;
import app.video.listener2.BackClickListener;
import app.video.listener2.ContinueClickListener;
import app.video.listener2.HideAnimationListener;
import app.video.listener2.JsCompletionTask;
import app.common.util.NetworkUtils2;
import app.video.listener2.HideProgressRunnable;
import app.video.listener2.HomeKeyReceiver;
import app.video.listener2.LineItemSelectListener;
import app.video.listener2.LineSelectListener;
import app.video.listener2.LoadVideoRunnable;
import app.video.listener2.NetworkErrorTask;
import app.video.listener2.OpenPanelClickListener;
import app.video.listener2.PanelClickListener;
import app.video.listener2.PlaybackTimerTask;
import app.video.listener2.PlayerBroadcastReceiver;
import app.video.listener2.PlayerEventForwarder;
import app.video.listener2.PositionSyncThread;
import app.video.listener2.QualityAdapter;
import app.video.listener2.QualityCheckListener;
import app.video.listener2.ShowAnimationListener;
import app.video.listener2.VideoLineClickListener;
import app.video.listener2.VideoQuestionClickListener;
import app.video.listener2.VideoStartTask;
import app.video.player.PlayerEvents;
import app.video.util.StorageConstants;
import app.widget.ItemClickListener;

import com.elnoren.misavio.common.model.VideoBean;
import com.elnoren.mobile.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 课程章节里的视频：按 "objectid"/"knowledgeId" 取卡片页缓存的视频信息，播放第一条线路（没有线路时播放视频地址）。
 * 收到关闭视频的广播时结束。
 */
public class VideoPlayerActicity extends Activity {

    /**
     * Created with the screen on the main thread; used to post error and completion work.
     */
    public Handler handler = new Handler();
    public VideoView videoView;
    public View loadingView;
    /**
     * Video information taken from the card page; null when the page no longer holds it.
     */
    public VideoBean webHelper;
    public String videoPath;
    public String objectId;
    public String knowledgeId;
    public String clazzId;
    public String comeFrom;
    /**
     * Set when onPause or a state-2 update stops playback, and cleared by startVideo.
     */
    public boolean paused;
    /**
     * Milliseconds to seek to on the next startVideo; it survives recreation through the saved
     * state.
     */
    public int position;
    public PlayerBroadcastReceiver closeReceiver;
    public HomeKeyReceiver homeKeyReceiver;
    public Timer timer;
    public PlayerEvents.Callback2 playerCallback;
    // 线路：弹出菜单、面板里的列表，两者选的都是 lines 中的一条
    public List<VideoLineBean> lines = new ArrayList<>();
    /**
     * An index into lines, not into the video's own line list, because lines without an address
     * are left out.
     */
    public int lineIndex;
    /**
     * The name shown on the line button; it starts as the first kept line's name.
     */
    public String lineName;
    public PopupMenu lineMenu = new PopupMenu();
    public TextView lineView;
    public QualityAdapter lineAdapter;
    public QualityAdapter definitionAdapter;
    public int definitionIndex;
    public TextView definitionView;
    public View optionPanel;
    public RadioGroup qualityPanel;
    public int qualityIndex;
    // 视频中的题目：按页显示，每页一组选项
    public ListView optionListView;
    public OptionAdapter optionAdapter;
    public List<String> selectedOptions = new ArrayList<>();
    /**
     * One entry per page; each page is a list of option maps whose "name" value is the option's
     * text.
     */
    public List<List<Map<String, String>>> questionPages = new ArrayList<>();
    public int currentPage;
    public boolean networkError;
    public AlertDialog networkDialog;
    public View progressView;
    /**
     * Changes when the fade ends, so during a fade it still holds the previous state.
     */
    public boolean panelShown;
    public boolean listPanelShown;
    /** 1 播放中，2 暂停 */
    public int playState;
    /** 上次同步进度时的播放秒数 */
    public int syncedSecond;

    public static Handler getHandler(VideoPlayerActicity activity) {
        return activity.handler;
    }

    public static boolean isPaused(VideoPlayerActicity activity) {
        return activity.paused;
    }

    public static Context getHostContext(VideoPlayerActicity activity) {
        return activity;
    }

    public static VideoBean getWebHelper(VideoPlayerActicity activity) {
        return activity.webHelper;
    }

    public static View getLoadingView(VideoPlayerActicity activity) {
        return activity.loadingView;
    }

    public static void setVideoPath(VideoPlayerActicity activity, String path) {
        activity.videoPath = path;
    }

    public static void prepareVideo(VideoPlayerActicity activity) {
        // Only sets the source; playback waits for startVideo.
        activity.videoView.setVideoURI(Uri.parse(activity.videoPath));
    }

    public static VideoPlayerActicity getPlayerService(VideoPlayerActicity activity) {
        return activity;
    }

    /**
     * The card page still holds this video's information.
     */
    public boolean isConnected() {
        return webHelper != null;
    }

    public static void reconnectService(VideoPlayerActicity activity) {
        // Looks the video up again in the card page; the result is null when it is gone, which
        // isConnected then reports.
        activity.webHelper = CardWebBridge.findVideoBean(activity.objectId, activity.knowledgeId);
    }

    public static void setNetworkError(VideoPlayerActicity activity, boolean networkError) {
        activity.networkError = networkError;
    }

    public static AlertDialog getNetworkDialog(VideoPlayerActicity activity) {
        return activity.networkDialog;
    }

    public static void setNetworkDialog(VideoPlayerActicity activity, AlertDialog dialog) {
        activity.networkDialog = dialog;
    }

    public static View getBufferingView(VideoPlayerActicity activity) {
        return activity.loadingView;
    }

    public static View getProgressView(VideoPlayerActicity activity) {
        return activity.progressView;
    }

    /**
     * Runs off the main thread (RetryThread): plays the url again once the screen can take it.
     */
    public static void retryLoad(VideoPlayerActicity activity, String url) {
        activity.networkError = false;
        // An empty url keeps the current path, so the retry plays the same address.
        if (!TextUtils.isEmpty(url)) {
            activity.videoPath = url;
        }
        // The start is posted to the main thread, because the view may only be touched there.
        activity.runOnUiThread(new VideoStartTask(activity));
    }

    public static int getSavedProgress(VideoPlayerActicity activity) {
        // Progress is keyed by object id and stored in milliseconds; a video that was never saved
        // gives 0.
        return activity.getSharedPreferences("video_progress", MODE_PRIVATE).getInt(activity.objectId + "", 0);
    }

    public static void restoreProgress(VideoPlayerActicity activity, int progress) {
        // The position is kept even when it is zero, so the next startVideo starts from it.
        activity.position = progress;
        // Zero means start from the beginning, so no seek is done.
        if (progress > 0) {
            activity.videoView.seekTo(progress);
        }
    }

    public static VideoPlayerActicity getProgressRecorder(VideoPlayerActicity activity) {
        return activity;
    }

    public static int getProgressRecord(VideoPlayerActicity activity) {
        return activity.videoView.getCurrentPosition();
    }

    /**
     * Keeps the progress of this video so that it opens there next time.
     */
    public void save(int progress) {
        getSharedPreferences("video_progress", MODE_PRIVATE).edit().putInt(objectId + "", progress).apply();
    }

    public static VideoView getVideoPlayer(VideoPlayerActicity activity) {
        return activity.videoView;
    }

    public static VideoPlayerActicity getPlayController(VideoPlayerActicity activity) {
        return activity;
    }

    public int getPlayState() {
        return playState;
    }

    public static VideoPlayerActicity getPositionProvider(VideoPlayerActicity activity) {
        return activity;
    }

    public int getPosition() {
        return videoView.getCurrentPosition();
    }

    public static void updatePlayState(VideoPlayerActicity activity, int state, int position) {
        activity.playState = state;
        // Only state 2 pauses the view; other states are just recorded, and playback resumes
        // through startVideo.
        if (state == 2) {
            activity.position = position;
            // The paused flag lets onResume start again from the recorded position.
            activity.videoView.pause();
            activity.paused = true;
        }
    }

    public static VideoBean getPlayInfo(VideoPlayerActicity activity) {
        return activity.webHelper;
    }

    /**
     * Records the watched span [start, end] (seconds) on the video and keeps the progress.
     */
    public static void syncPosition(VideoPlayerActicity activity, int start, int end, VideoBean playInfo) {
        // Play time only grows: a span ending at 90 raises a stored 60 to 90, while a span ending
        // at 30 leaves it unchanged.
        if (playInfo != null && end > playInfo.getPlayTime()) {
            playInfo.setPlayTime(end);
        }
        // Seconds are turned back into milliseconds for the stored progress, so 90 becomes 90000.
        activity.save(end * 1000);
        // Hides, on the main thread, the progress view that refreshProgress showed.
        activity.runOnUiThread(new HideProgressRunnable(activity));
    }

    /**
     * Called each second while playing: syncs the progress every report interval.
     */
    public void refreshProgress() {
        // Positions are in milliseconds, and integer division drops the fraction, so 59999 ms is
        // second 59.
        int second = videoView.getCurrentPosition() / 1000;
        // Falls back to 60 seconds when the video is gone or gives no positive interval.
        int interval = webHelper == null || webHelper.getReportTimeInterval() <= 0 ? 60 : webHelper.getReportTimeInterval();
        // With an interval of 60 and the last sync at 120, a position of 179 s waits and 180 s
        // syncs the span from 120 to 180.
        if (second - syncedSecond >= interval) {
            progressView.setVisibility(View.VISIBLE);
            new PositionSyncThread(this, syncedSecond, second).start();
            // Moved at once rather than when the thread finishes, so the next tick does not start
            // the same span again.
            syncedSecond = second;
        }
    }

    public void continuePlay() {
        startVideo();
    }

    public void handleOffline() {
        // Posted to the handler so the error handling runs on the main thread with the path that
        // is now playing.
        handler.post(new NetworkErrorTask(this, videoPath));
    }

    public static void setLineIndex(VideoPlayerActicity activity, int index) {
        activity.lineIndex = index;
    }

    public static void setLineName(VideoPlayerActicity activity, String name) {
        activity.lineName = name;
    }

    public static String getLineName(VideoPlayerActicity activity) {
        return activity.lineName;
    }

    public static PopupMenu getLineMenu(VideoPlayerActicity activity) {
        return activity.lineMenu;
    }

    public static TextView getLineView(VideoPlayerActicity activity) {
        return activity.lineView;
    }

    public static QualityAdapter getLineAdapter(VideoPlayerActicity activity) {
        return activity.lineAdapter;
    }

    public static void setDefinitionIndex(VideoPlayerActicity activity, int index) {
        activity.definitionIndex = index;
        // The definition list and the line list share lineIndex, because each definition was added
        // for one kept line.
        activity.lineIndex = index;
    }

    public static QualityAdapter getDefinitionAdapter(VideoPlayerActicity activity) {
        return activity.definitionAdapter;
    }

    public static TextView getDefinitionView(VideoPlayerActicity activity) {
        return activity.definitionView;
    }

    public static View getOptionPanel(VideoPlayerActicity activity) {
        return activity.optionPanel;
    }

    public static void setQualityIndex(VideoPlayerActicity activity, int index) {
        activity.qualityIndex = index;
    }

    public static int getQualityIndex(VideoPlayerActicity activity) {
        return activity.qualityIndex;
    }

    public static View getQualityPanel(VideoPlayerActicity activity) {
        return activity.qualityPanel;
    }

    /**
     * Plays the first line of the chosen resolution; none of it keeps the current line.
     */
    public static void switchQuality(VideoPlayerActicity activity, int quality) {
        // Lines are searched in order, so with resolutions 480, 720 and 720 a request for 720
        // picks index 1.
        for (int i = 0; i < activity.lines.size(); i++) {
            if (activity.lines.get(i).getResolution() == quality) {
                activity.lineIndex = i;
                activity.onOptionSelected();
                return;
            }
        }
    }

    public static void showLineMenu(VideoPlayerActicity activity) {
        List<String> names = new ArrayList<>();
        for (VideoLineBean line : activity.lines) {
            names.add(line.getLineName());
        }
        // Names are rebuilt from lines on each opening and in the same order, so a menu position
        // equals a line index.
        activity.lineMenu.showWithItems(activity, names);
        activity.lineMenu.setItemClickListener(new app.video.listener2.LineChangeListener(activity));
        // The check follows lineIndex, so the line that is playing is marked.
        activity.lineMenu.setCheckedPosition(activity.lineIndex);
        activity.lineMenu.showAtAnchor(activity.lineView, Gravity.TOP | Gravity.RIGHT);
    }

    /**
     * Plays the chosen line from where the current one is.
     */
    public void onOptionSelected() {
        // An index out of range, or a line without an address, leaves playback untouched.
        if (lineIndex < 0 || lineIndex >= lines.size() || TextUtils.isEmpty(lines.get(lineIndex).getLineUrl())) {
            return;
        }
        // The position is taken before the new path is set, so startVideo seeks the new line to
        // the same point.
        position = videoView.getCurrentPosition();
        videoPath = lines.get(lineIndex).getLineUrl();
        loadingView.setVisibility(View.VISIBLE);
        prepareVideo(this);
        startVideo();
    }

    public static void setPanelShown(VideoPlayerActicity activity, boolean shown) {
        // Fades from 0 to 1 when showing and from 1 to 0 when hiding, over 200 ms.
        Animation animation = new AlphaAnimation(shown ? 0f : 1f, shown ? 1f : 0f);
        animation.setDuration(200);
        animation.setAnimationListener(shown ? new ShowAnimationListener(activity) : new HideAnimationListener(activity));
        // Made visible even when hiding so the fade-out can be seen; onPanelAnimationEnd sets the
        // final visibility and panelShown.
        activity.optionPanel.setVisibility(View.VISIBLE);
        activity.optionPanel.startAnimation(animation);
    }

    public static void onPanelAnimationEnd(VideoPlayerActicity activity, boolean shown) {
        activity.panelShown = shown;
        // Set to GONE after hiding, so the hidden panel takes neither taps nor space.
        activity.optionPanel.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public static void setListPanelShown(VideoPlayerActicity activity, boolean shown) {
        activity.listPanelShown = shown;
        // Shown or hidden at once, without the fade that the option panel uses.
        activity.optionListView.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public static ListView getOptionListView(VideoPlayerActicity activity) {
        return activity.optionListView;
    }

    public static OptionAdapter getOptionAdapter(VideoPlayerActicity activity) {
        return activity.optionAdapter;
    }

    public static List<String> getSelectedOptions(VideoPlayerActicity activity) {
        return activity.selectedOptions;
    }

    /**
     * Single choice: the chosen option is the only answer.
     */
    public static void selectOption(VideoPlayerActicity activity, String name) {
        // Clearing first keeps at most one answer in the list.
        activity.selectedOptions.clear();
        activity.selectedOptions.add(name);
    }

    public static int getCurrentPage(VideoPlayerActicity activity) {
        return activity.currentPage;
    }

    public static void setCurrentPage(VideoPlayerActicity activity, int page) {
        activity.currentPage = page;
    }

    public static int getMaxPage(VideoPlayerActicity activity) {
        // The index of the last page, or -1 when there are no pages.
        return activity.questionPages.size() - 1;
    }

    /**
     * Shows the options of the current page, none chosen.
     */
    public void loadCurrentPage() {
        selectedOptions.clear();
        OptionAdapter.clearChecked(optionAdapter);
        optionAdapter.items.clear();
        // A page outside the range leaves the list empty rather than failing.
        if (currentPage >= 0 && currentPage < questionPages.size()) {
            optionAdapter.items.addAll(questionPages.get(currentPage));
        }
        optionAdapter.notifyDataSetChanged();
    }

    /**
     * Options of a question; the list's header sits at position 0, so row i is option i - 1.
     */
    public static class OptionAdapter extends BaseAdapter {
        public List<Map<String, String>> items = new ArrayList<>();
        public SparseBooleanArray checkedStates = new SparseBooleanArray();

        public static void clearChecked(OptionAdapter adapter) {
            adapter.checkedStates.clear();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Map<String, String> getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Inflated with the parent for its layout params but not attached; the ListView
                // adds it itself.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_question_option, parent, false);
                holder = new ViewHolder();
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_option);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.checkBox.setText(items.get(position).get("name"));
            // The checked state is looked up by row position, so clearChecked before a page change
            // resets every box.
            holder.checkBox.setChecked(checkedStates.get(position));
            return convertView;
        }

        public static class ViewHolder {
            public CheckBox checkBox;
        }
    }

    /**
     * Rows of the line lists tell the listener which one was tapped.
     */
    private static void setItemClickListener(final RecyclerView list, final ItemClickListener listener) {
        // Click listeners are set as rows attach, because RecyclerView has no item click listener
        // of its own; a recycled row gets a new one each time it attaches.
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, so it stays correct after the row
                        // has been rebound.
                        listener.onItemSelected(v, list.getChildAdapterPosition(v));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player_acticity);
        videoView = (VideoView) findViewById(R.id.video_view);
        loadingView = findViewById(R.id.video_loading);
        objectId = getIntent().getStringExtra("objectid");
        knowledgeId = getIntent().getStringExtra("knowledgeId");
        clazzId = getIntent().getStringExtra("clazzId");
        comeFrom = getIntent().getStringExtra("comeFrom");

        closeReceiver = new PlayerBroadcastReceiver(this);
        // Only this app sends the close action, so the receiver is not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(closeReceiver, new IntentFilter(AppConstants.ACTION_CLOSE_VIDEO), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(closeReceiver, new IntentFilter(AppConstants.ACTION_CLOSE_VIDEO));
        }

        // The video is looked up in the card page's cache; without it, or without any address, the
        // screen closes at once.
        webHelper = CardWebBridge.findVideoBean(objectId, knowledgeId);
        videoPath = webHelper == null ? null : videoAddress(webHelper);
        if (TextUtils.isEmpty(videoPath)) {
            Toast.makeText(this, R.string.video_no_address, Toast.LENGTH_SHORT).show();
            finish();
            // Returning here skips the rest of setup, so the home-key receiver and the timer stay
            // null; onDestroy checks them.
            return;
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(webHelper.getTitle());
        initOptions();
        homeKeyReceiver = new HomeKeyReceiver(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
        // Forwards player events to this screen; the error listener uses it to report being
        // offline.
        playerCallback = new PlayerEventForwarder(this);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                loadingView.setVisibility(View.GONE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                loadingView.setVisibility(View.GONE);
                // Without a network the offline path takes over instead of the toast; either way,
                // returning true marks the error as handled, so VideoView shows no dialog of its
                // own.
                if (!isNetworkConnected()) {
                    playerCallback.onOffline();
                    return true;
                }
                // With a network present the failure is only reported, and the screen stays open.
                Toast.makeText(VideoPlayerActicity.this, R.string.video_play_error, Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        if (savedInstanceState != null) {
            // A recreated screen resumes at the position saved by onSaveInstanceState.
            position = savedInstanceState.getInt("position");
        }
        // Cached files are named by object id with an .mp4 ending in the video cache directory.
        File cache = new File(StorageConstants.videoCacheDir, objectId + ".mp4");
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 播完告诉任务点页面（proxy_completed），带上看到的秒数。
                int seconds = videoView.getDuration() / 1000;
                // Stores the whole duration as progress, counted in whole seconds and turned back
                // into milliseconds.
                save(seconds * 1000);
                if (webHelper.getWebView() != null) {
                    handler.post(new JsCompletionTask(VideoPlayerActicity.this, "{\"playTime\":" + seconds + "}"));
                }
            }
        });
        if (cache.exists()) {
            // 已缓存的视频从本地播放，并回到上次的进度
            new Thread(new LoadVideoRunnable(this, cache)).start();
        } else {
            prepareVideo(this);
        }
        // Playback starts at once for a cached file, with no network, on Wi-Fi, or once mobile
        // data has been allowed; only the remaining case asks first.
        if (cache.exists() || !isNetworkConnected() || NetworkUtils2.isWifiConnected(this) || CardWebBridge.allowMobileData) {
            startVideo();
        } else {
            // 移动网络下先问：继续播放（以后不再问）或返回。
            new AlertDialog.Builder(this)
                    .setMessage("当前为2G/3G/4G网络，是否允许继续播放？")
                    .setPositiveButton(R.string.dialog_network_allow, new ContinueClickListener(this))
                    .setNegativeButton(R.string.back, new BackClickListener(this))
                    .setCancelable(false)
                    .show();
        }
        timer = new Timer();
        // The first run comes after one second, then one every second until onDestroy cancels the
        // timer.
        timer.schedule(new PlaybackTimerTask(this), 1000, 1000);
    }

    private boolean isNetworkConnected() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * 线路、清晰度面板和题目列表
     */
    private void initOptions() {
        List<String> names = new ArrayList<>();
        List<String> definitions = new ArrayList<>();
        // Only lines with an address are kept, and names and definitions are filled in the same
        // pass, so index i means the same line in all three lists.
        if (webHelper.getVideoLines() != null) {
            for (VideoLineBean line : webHelper.getVideoLines()) {
                if (!TextUtils.isEmpty(line.getLineUrl())) {
                    lines.add(line);
                    names.add(line.getLineName());
                    definitions.add(line.getPx());
                }
            }
        }
        if (!lines.isEmpty()) {
            // The first kept line is also the one videoAddress picks, so the shown name matches
            // what plays.
            lineName = lines.get(0).getLineName();
        }
        lineView = (TextView) findViewById(R.id.btn_video_line);
        lineView.setText(lineName);
        lineView.setOnClickListener(new VideoLineClickListener(this));
        definitionView = (TextView) findViewById(R.id.tv_video_definition);
        // A null value clears the label when no line gives a definition.
        definitionView.setText(definitions.isEmpty() ? null : definitions.get(0));
        definitionView.setOnClickListener(new OpenPanelClickListener(this));
        optionPanel = findViewById(R.id.video_option_panel);
        lineAdapter = new QualityAdapter(this, names);
        // Row 0 is marked as chosen, matching lineIndex 0 at the start.
        lineAdapter.selectItem(0);
        RecyclerView lineList = (RecyclerView) findViewById(R.id.rv_video_line);
        lineList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        lineList.setAdapter(lineAdapter);
        setItemClickListener(lineList, new LineSelectListener(this));
        definitionAdapter = new QualityAdapter(this, definitions);
        definitionAdapter.selectItem(0);
        RecyclerView definitionList = (RecyclerView) findViewById(R.id.rv_video_definition);
        definitionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        definitionList.setAdapter(definitionAdapter);
        setItemClickListener(definitionList, new LineItemSelectListener(this));
        qualityPanel = (RadioGroup) findViewById(R.id.rg_video_quality);
        qualityPanel.setOnCheckedChangeListener(new QualityCheckListener(this));
        progressView = findViewById(R.id.video_progress_commit);
        optionListView = (ListView) findViewById(R.id.lv_video_question);
        TextView header = new TextView(this);
        header.setText(R.string.video_question_title);
        optionListView.addHeaderView(header);
        optionAdapter = new OptionAdapter();
        optionListView.setAdapter(optionAdapter);
        optionListView.setOnItemClickListener(new VideoQuestionClickListener(this));
        findViewById(R.id.btn_video_question).setOnClickListener(new PanelClickListener(this));
    }

    /**
     * 第一条线路的地址，没有线路时用视频地址
     */
    private static String videoAddress(VideoBean bean) {
        List<VideoLineBean> lines = bean.getVideoLines();
        if (lines != null) {
            for (VideoLineBean line : lines) {
                // Empty addresses are skipped; if none remain, the video's own url is used, and
                // when that is empty too, onCreate closes the screen.
                if (!TextUtils.isEmpty(line.getLineUrl())) {
                    return line.getLineUrl();
                }
            }
        }
        return bean.getUrl();
    }

    public void startVideo() {
        // Seeks before starting, so a resumed or switched video goes on where it was.
        if (position > 0) {
            videoView.seekTo(position);
        }
        videoView.start();
        paused = false;
        // State 1 marks playing, which getPlayState reports.
        playState = 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a screen stopped by onPause or a pause update restarts here; the first resume after
        // onCreate leaves starting to onCreate.
        if (paused) {
            startVideo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            // The position is saved before pausing, so onResume seeks back to it.
            position = videoView.getCurrentPosition();
            videoView.pause();
            paused = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the last recorded position, updated on pause and on line switch, not one read
        // from the view here.
        outState.putInt("position", position);
    }

    @Override
    protected void onDestroy() {
        // Pending posts are dropped first, so none of them runs against a released view.
        handler.removeCallbacksAndMessages(null);
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
        }
        if (homeKeyReceiver != null) {
            unregisterReceiver(homeKeyReceiver);
        }
        if (timer != null) {
            timer.cancel();
        }
        if (videoView != null) {
            // Releases the media player held by the view.
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
