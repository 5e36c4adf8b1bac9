/*
 * File filter for a video picker. Directories pass so they can be browsed, and regular files pass
 * only with an .mp4, .3gp or .flv extension and a length above zero.
 */
package app.note;

import android.annotation.SuppressLint;

import java.io.File;
import java.io.FileFilter;

public class VideoFileFilter implements FileFilter {
	public long maxSize = 50 * 1024 * 1024;

	@SuppressLint("DefaultLocale")
	public static boolean isVideoFile(File file) {
		String path = file.getAbsolutePath();
		// Matching is case-insensitive on the absolute path, so "Clip.MP4" counts.
		return (path.toLowerCase().endsWith(".mp4") || path.toLowerCase().endsWith(".3gp") || path.toLowerCase().endsWith(".flv"));
	}

	@Override
	public boolean accept(File file) {
		if (file.isFile()) {
			if (!isVideoFile(file) || file.length() <= 0) {
				return false;
			}
			return true;
		} else if (file.isDirectory()) {
			return true;
		}
		return false;
	}
}
