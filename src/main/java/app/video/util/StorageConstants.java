/*
 * Holds shared storage paths, intent action strings, seven request codes and an initialization
 * flag, all as static fields.
 */
package app.video.util;

import android.content.Context;
import android.os.Environment;

public class StorageConstants {
	/**
	 * Resolved once when the class is first loaded; the two cache paths below are built from that
	 * value then.
	 */
	public static String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();//存储路径
	/**
	 * These are plain path strings; no directory is created here.
	 */
	public static String videoCacheDir = storageRoot + "/ssvideo/";//视频缓存存储路径
	public static String coverCacheDir = storageRoot + "/covers/";//封面存储路径
	public static String actionPlayVideo = "com.elnoren.video.action.PLAY_VIDEO";//呼叫本地视频播放器
	public static String actionDownloadVideo = "com.elnoren.video.action.DOWNLOAD_VIDEO";//操作本地视频播放器下载视频
	public static String actionPlayAudio = "com.elnoren.video.action.PLAY_AUDIO";//呼叫视频播放器，播放音频

	public static final String tempDirName = "/.temp/";//缓存文件存储标识

	public static final int codeFirst = 0x0001;
	public static final int codeSecond = 0x0002;
	public static final int codeThird = 0x0003;
	public static final int codeFourth = 0x0004;
	public static final int codeFifth = 0x0005;
	public static final int codeSixth = 0x0006;
	public static final int codeSeventh = 0x0007;

	/**
	 * Defaults to false.
	 */
	public static boolean initialized;

	public static void init(Context context){
	}

	public static final String keyString = "a1b2c3d4e5f6g7h8j9k0x";
}
