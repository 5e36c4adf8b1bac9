/*
 * Groups JPEG and PNG images from the external MediaStore into folders keyed by parent directory
 * path, plus one combined all-images entry, and returns the map. Each cursor row's path is wrapped
 * once in a Photo, which is added to its directory's folder and to the combined list. A folder is
 * created the first time its directory appears, named after the last path segment.
 */
package app.image.cache;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.elnoren.email.photopicker.beans.Photo;
import com.elnoren.email.photopicker.beans.PhotoFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按文件夹扫描图片
 */
public class PhotoScanner {

	public static Map<String, PhotoFolder> scanFolders(Context context) {
		// 当前显示的图片列表
		Map<String, PhotoFolder> mFolders = new HashMap<String, PhotoFolder>();
		// 首项加一个全部图片
		PhotoFolder folder = new PhotoFolder();
		// The same literal serves as display name, dirPath and map key of the combined folder, and
		// the loop finds that folder by this key.
		folder.setName("所有图片");
		folder.setDirPath("所有图片");
		folder.setPhotoList(new ArrayList<Photo>());
		mFolders.put("所有图片", folder);
		// 扫描图片
		Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver contentResolver = context.getContentResolver();
		// Newest first, so every list keeps modification order. The query returns null if the
		// provider is unavailable, and only the empty all-images entry is then returned.
		Cursor cursor = contentResolver.query(mImageUri, null, "mime_type in(?, ?)",
				new String[] { "image/jpeg", "image/png" }, "date_modified desc");
		if (cursor == null)
			return mFolders;
		Photo photo;
		PhotoFolder photoFolder;
		int dataColumnIndex = cursor.getColumnIndex("_data");
		if (cursor.moveToFirst()) {
			do {
				String path = cursor.getString(dataColumnIndex);
				File file = new File(path);
				File parentFile = file.getParentFile();
				// A path with no parent directory is skipped entirely, including from the combined
				// list.
				if (parentFile == null)
					continue;
				String dir = parentFile.getAbsolutePath();
				// 已有该文件夹时，将图片加入该文件夹和全部图片中
				if (mFolders.containsKey(dir)) {
					// One Photo object is shared by the folder list and the combined list.
					photo = new Photo(path);
					mFolders.get(dir).getPhotoList().add(photo);
					mFolders.get("所有图片").getPhotoList().add(photo);
				} else {
					photoFolder = new PhotoFolder();
					List<Photo> photoList = new ArrayList<Photo>();
					photo = new Photo(path);
					photoList.add(photo);
					photoFolder.setPhotoList(photoList);
					photoFolder.setDirPath(dir);
					// Keeps the text after the last separator, e.g.
					// /storage/emulated/0/DCIM/Camera gives Camera.
					String dirName = dir.substring(dir.lastIndexOf(File.separator) + 1, dir.length());
					photoFolder.setName(dirName);
					// 以文件夹路径为键，在mFolders中添加新的PhotoFolder
					mFolders.put(dir, photoFolder);
					mFolders.get("所有图片").getPhotoList().add(photo);
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
		return mFolders;
	}
}
