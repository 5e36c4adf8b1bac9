/*
 * Wraps a single shared MediaPlayer that plays audio from a URL and reports progress to one
 * TransferListener. play releases any earlier player, prepares the new one asynchronously,
 * attaches listener objects that are given this instance, and starts a one-second timer task.
 * Progress reaches the listener through ProgressHandler. The Status field gates start and pause,
 * and the static accessors let outside objects read and set this instance's state, position and
 * duration.
 */
package com.selnevio.playerUtils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.player.listener.PlayerCompletionListener;
import app.player.listener.PlayerErrorListener;
import app.player.listener.PlayerPreparedListener;
import app.player.listener.PlayerSeekListener;
import app.player.listener.PlayerProgressTask;
import app.ui.listener.TransferListener;
import app.core.util.TimeUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放器工具类
 */
public class PlayerUtils {

	public enum Status {
		NOT_READY, READY, PLAYING, PAUSE, ERROR
	};
	public static final int PROGRESS_WHAT = 1000;
	public static PlayerUtils instance;
	public MediaPlayer mediaPlayer;

	public Status status = Status.NOT_READY;
	public Handler handler;
	public Timer timer;
	public TimerTask timerTask;
	public TransferListener listener;
	public long position = 0;
	public long duration = 0;

	/**
	 * Created on the first call and returned unchanged afterwards.
	 */
	public static PlayerUtils getInstance() {
		if (instance == null) {
			instance = new PlayerUtils();
		}
		return instance;
	}

	public void setListener(TransferListener listener) {
		this.listener = listener;
	}

	private void initTimer() {
		handler = new ProgressHandler(this);
		timerTask = new PlayerProgressTask(this);
		timer = new Timer();
	}

	public void play(String url) {
		try {
			// Dropping the earlier player and timer first keeps only one player alive. Status is
			// NOT_READY after this, so start refuses to play until something sets it to READY.
			release();
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
			mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
			mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
			mediaPlayer.setOnSeekCompleteListener(new PlayerSeekListener(this));
			mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
			startProgressTimer();
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onError();
			}
		}
	}

	/**
	 * 播放音频
	 */
	public boolean start(Context context) {
		// Shows a toast and returns false when nothing is prepared or playback failed. From READY
		// or PAUSE it starts and switches to the loudspeaker, and when already PLAYING it returns
		// true without doing anything.
		if (mediaPlayer == null || status == Status.NOT_READY) {
			Toast.makeText(context, "音频还未初始化！", Toast.LENGTH_SHORT).show();
			return false;
		} else if (status == Status.ERROR) {
			Toast.makeText(context, "音频播放错误！", Toast.LENGTH_SHORT).show();
			return false;
		} else if (mediaPlayer != null
				&& (status == Status.READY || status == Status.PAUSE)) {
			mediaPlayer.start();
			status = Status.PLAYING;

			AudioManager audioManager = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
			audioManager.setMode(AudioManager.MODE_NORMAL);
			audioManager.setSpeakerphoneOn(true);
		}
		return true;

	}

	/**
	 * 向后
	 */
	public void fastForward() {
		// Moves the stored position 10 seconds on, clamped to the duration: at 55000 of 60000 ms
		// it lands on 60000.
		if (position + 10000 <= duration) {
			position += 10000;
		} else {
			position = duration;
		}
		mediaPlayer.seekTo((int) position);
	}

	/**
	 * 向前
	 */
	public void rewind() {
		// Moves back 10 seconds, stopping at zero: from 4000 ms it goes to 0.
		if (position - 10000 >= 0) {
			position -= 10000;
		} else {
			position = 0;
		}
		mediaPlayer.seekTo((int) position);
	}

	/**
	 * 暂停
	 */
	public void pause(Context context) {
		// Only a playing player is paused; other states are left as they are.
		if (mediaPlayer == null || status == Status.NOT_READY) {
			return;
		} else if (mediaPlayer != null && status == Status.PLAYING) {
			mediaPlayer.pause();
			status = Status.PAUSE;
		}
	}

	/*
	 * 释放资源
	 */
	public void release() {
		// Stops the progress ticks before releasing. Position and status are reset, but duration
		// is kept.
		cancelTimer();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		status = Status.NOT_READY;
		position = 0;
	}

	/**
	 * 跳到某个毫秒
	 */
	public void seekTo(long position) {
		this.position = position;
		mediaPlayer.seekTo((int) position);
	}

	/**
	 * 根据百分比跳转
	 */
	public void seekToPercent(long percent) {
		// Multiplies before dividing so whole percents keep precision: 25 percent of 200000 ms is
		// 50000 ms.
		position = duration * percent / 100;
		mediaPlayer.seekTo((int) position);
	}

	private void startProgressTimer() {
		cancelTimer();
		initTimer();
		// A cancelled TimerTask can't be scheduled again, so each start builds a new timer and
		// task. The task runs at once and then every 1000 ms.
		timer.schedule(timerTask, 0, 1000);
	}

	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	class ProgressHandler extends Handler {
		public final WeakReference<PlayerUtils> player;
		public ProgressHandler(PlayerUtils playerUtils) {
			player = new WeakReference<PlayerUtils>(playerUtils);
		}
		@Override
		public void handleMessage(Message msg) {
			PlayerUtils p = player.get();

			if (p == null) {
				return;
			}
			// Only PROGRESS_WHAT messages count, and msg.obj must hold a Long position. The
			// percent is position*100 divided by the player's duration, so 30000 of 120000 ms
			// gives 25. Nothing is sent while the duration is not positive.
			if (msg.what == PROGRESS_WHAT) {
				long position = (Long) msg.obj;
				if (listener != null && mediaPlayer!=null && mediaPlayer.getDuration() > 0) {

					listener.onProgress(position, TimeUtils.formatTime(position),
							(int) (position * 100 / mediaPlayer.getDuration()));
					}
			}
		}
	}
	

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	public TransferListener getListener() {
		return listener;
	}

	public Status getStatus() {
		return status;
	}

	public long getPosition() {
		return position;
	}

	public long getDuration2() {
		return duration;
	}
	public static Status setStatus(PlayerUtils playerUtils, Status status) {
		playerUtils.status = status;
		return status;
	}
	public static long setPosition(PlayerUtils playerUtils, long position ) {
		playerUtils.position= position;
		return position;
	}
	public static long setDuration(PlayerUtils playerUtils, long duration) {
		playerUtils.duration=duration;
		return duration;
	}
	public static MediaPlayer getMediaPlayer(PlayerUtils playerUtils) {
		return playerUtils.mediaPlayer;
	}
	public static Handler getHandler(PlayerUtils playerUtils) {
		return playerUtils.handler;
	}
	public static TransferListener getListener(PlayerUtils playerUtils) {
		return playerUtils.listener;
	}
	public static Status getStatus(PlayerUtils playerUtils) {
		return playerUtils.status;
	}
	public static long getPosition(PlayerUtils playerUtils) {
		return playerUtils.position;
	}
	public static long getDuration3(PlayerUtils playerUtils) {
		return playerUtils.duration;
	}
}
