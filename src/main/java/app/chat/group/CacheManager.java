/*
 * Reports and clears four cache folders: the image and voice paths from PathUtil, and the
 * "video_cache" and "voice" directories from CacheDirManager. Sizes are the sum of the direct
 * children's lengths. Clearing deletes files at every depth but leaves the directories themselves
 * in place.
 */
package app.chat.group;

import android.content.Context;

import app.base.storage.CacheDirManager;
import app.datalist.ContextHolder;

import com.hyphenate.util.PathUtil;

import java.io.File;

/**
 * @title 缓存管理
 * @introduce
 */
public class CacheManager extends ContextHolder
{
    /**
     * @title 构造方法
     * @introduce
     */
    public CacheManager(Context context)
    {
        super(context);
    }

    /**
     * @title 计算目录下文件的大小之和
     * @introduce
     */
    private long getDirectorySize(File f)
    {
        // Only top-level entries are summed. A subdirectory adds File.length of the directory
        // entry, not of its contents. For example, two files of 100 and 250 bytes give 350.
        long size = 0;

        if(f == null)
        {
            return 0;
        }

        File[] files = f.listFiles();

        // listFiles returns null when the path is not a directory or cannot be read, and the size
        // is then 0.
        if(files != null)
        {
            for(File file : files)
            {
                size += file.length();
            }
        }

        return size;
    }

    /**
     * @title 清空语音文件夹
     * @introduce
     */
    public void clearVoicePath()
    {
        // Empties the voice folder that PathUtil provides.
        deleteRecursively(PathUtil.getInstance().getVoicePath());

    }

    /**
     * @title 清空视频缓存
     * @introduce
     */
    public void clearVideoCache()
    {
        deleteRecursively(CacheDirManager.getInstance().getDir("video_cache"));

    }

    /**
     * @title 清空音频缓存
     * @introduce
     */
    public void clearVoiceCache()
    {
        deleteRecursively(CacheDirManager.getInstance().getDir("voice"));

    }

    /**
     * @title 图片缓存，文件夹的大小
     * @introduce
     */
    public long getImageCacheSize()
    {
        return getDirectorySize(PathUtil.getInstance().getImagePath());
    }

    /**
     * @title 语音文件，文件夹的大小
     * @introduce
     */
    public long getVoicePathSize()
    {
        return getDirectorySize(PathUtil.getInstance().getVoicePath());
    }

    /**
     * @title 视频缓存文件夹的大小
     * @introduce
     */
    public long getVideoCacheSize()
    {
        return getDirectorySize(CacheDirManager.getInstance().getDir("video_cache"));
    }

    /**
     * @title 语音缓存文件夹大小
     * @introduce

     */
    public long getVoiceCacheSize()
    {
        return getDirectorySize(CacheDirManager.getInstance().getDir("voice"));
    }

    /**
     * @title 删除Cache文件，清空目录
     * @introduce
     */
    private void deleteRecursively(File f)
    {
        // Descends into subdirectories but never deletes them, so the folder tree remains and only
        // files go. The result of each delete is ignored.
        File[] files = f.listFiles();

        if(files != null)
        {
            for(File file : files)
            {
                if(file.isDirectory())
                {
                    deleteRecursively(file);
                }
                else
                {
                    file.delete();
                }
            }
        }
    }

    /**
     * @title 清除图片的cache
     * @introduce
     */
    public void clearImageCache()
    {
        // Empties the image folder that PathUtil provides, the same folder getImageCacheSize
        // measures.
        File file = PathUtil.getInstance().getImagePath();
        deleteRecursively(file);

    }
}
