/*
 * Decides which files an audio picker lists and looks up a file's MediaStore record. accept keeps
 * directories and audio files below maxSize, using isAudioFile for the extension test.
 * findAudioItem maps the first media row with the same path into an AudioItem.
 */
package app.note;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.elnoren.bookshelf.imports.AudioItem;

import java.io.File;
import java.io.FileFilter;

public class AudioFileFilter implements FileFilter {
	/**
	 * Size limit in bytes: 50 * 1024 * 1024 = 52,428,800. A file of exactly that size is rejected
	 * because accept tests strictly less than.
	 */
	public long maxSize = 50 * 1024 * 1024;

	@SuppressLint("DefaultLocale")
	public static boolean isAudioFile(File file) {
		String path = file.getAbsolutePath();
		// The extension test lower-cases the absolute path, so "Song.MP3" matches; only .mp3, .amr
		// and .aac count.
		return (path.toLowerCase().endsWith(".mp3") || path.toLowerCase().endsWith(".amr") || path.toLowerCase()
				.endsWith(".aac"));
	}

	@Override
	public boolean accept(File file) {
		// Directories always pass so the caller can descend into them; a regular file must be
		// under the limit and have an audio extension.
		if (file.isFile() && file.length() < maxSize) {
			if (isAudioFile(file))
				return true;
		} else if (file.isDirectory()) {
			return true;
		}
		return false;
	}
	
	@SuppressWarnings("deprecation")
	public static AudioItem findAudioItem(Context context,String audioPath){
		ContentResolver resolver=context.getContentResolver();
        // Selects rows whose DATA column equals the exact given path; the null projection returns
        // every column.
        Cursor audioCursor=resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Audio.Media.DATA+"=?", new String[]{audioPath}, null);
        if(audioCursor==null){
			return null;
        }
		AudioItem item=null;
		// With no matching row the result is null, the same as for a null cursor; only the first
		// row is read.
		if(audioCursor!=null&&audioCursor.moveToFirst()){
			item=new AudioItem();
			long id=audioCursor.getLong(audioCursor.getColumnIndex(MediaStore.Audio.Media._ID));
			String title=audioCursor.getString(audioCursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
			String artrist=audioCursor.getString(audioCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
			// MediaStore's "<unknown>" artist placeholder is replaced by a Chinese unknown-artist
			// label before it is stored.
			if("<unknown>".equals(artrist)){
				artrist="未知艺术家";
			}
			String album=audioCursor.getString(audioCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
			String url=audioCursor.getString(audioCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
			long size=audioCursor.getLong(audioCursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
			String name=audioCursor.getString(audioCursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
			
			item.setTitle(title);
			item.setArrtist(artrist);
			item.setAlbum(album);
			item.setSize(size);
			item.setUrl(url);
			item.setName(name);
			item.setId(id);
			audioCursor.close();
		}
		
		return item;
	}
}
