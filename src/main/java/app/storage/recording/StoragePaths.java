/*
 * Builds paths to the recorder's external-storage directories, all under one root folder: pcm,
 * wav, compress, audio cache, crash, log and temp. Most getters require mounted storage, create
 * their directory on demand and return absolute paths. The list, find, delete and move helpers
 * work on the same directories and return empty lists or null when a directory is absent. Every
 * method is static and reads the storage root from Environment at call time. folderName is the
 * only mutable field.
 */
package app.storage.recording;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 存储路径统一管理
 */
public class StoragePaths {
    /**
     * Only getFolderName and buildPath read this at call time. The directory constants below were
     * built from its initial value when the class loaded, so setFolderName does not move them.
     */
    public static String folderName = "elnorenRecordNotes";
    /**
     * Each constant has a leading and a trailing slash, so it is appended directly to the storage
     * root, and file names are appended directly after it.
     */
    public static final String pcmDir = "/" + folderName + "/pcm/";
    public static final String wavDir = "/" + folderName + "/wav/";
    public static final String compressDir = "/" + folderName + "/compress/";
    public static final String audioCacheDir = "/" + folderName + "/audio_cache/";
    public static final String crashDir = "/" + folderName + "/crash/";
    public static final String logDir = "/" + folderName + "/log/";
    public static final String tempDir = "/" + folderName + "/temp/";

    /**
     * get audio cache dir
     *
     * @return 音频缓存目录，不存在则创建
     */
    public static String getAudioCacheDir() {
        // Throws IllegalStateException when storage is not mounted. Otherwise it creates the audio
        // cache directory if needed and returns the path ending in a slash.
        String result = null;
        if (!isSdCardMounted()) {
            throw new IllegalStateException("sd card no found");
        }
        if (isSdCardMounted()) {
            String fullDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + audioCacheDir;
            File file = new File(fullDirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            result = fullDirPath;
        }
        return result;
    }

    /**
     * 获取wav file 所在的目录
     */
    public static String getWavDir() {
        // Unlike the other directory getters, this neither checks the mount state nor creates the
        // directory.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + wavDir;
    }

    public static String getPcmPath(String fileName) {
        String result = "";
        // TextUtils.isEmpty covers both null and "", and either one raises NullPointerException
        // before the mount check.
        if (TextUtils.isEmpty(fileName)) {
            throw new NullPointerException("fileName isEmpty");
        }
        if (!isSdCardMounted()) {
            throw new IllegalStateException("sd card no found");
        }
        //如果没有添加后缀
        if (!fileName.endsWith(".pcm")) {
            // The suffix is added only when absent, so "take1" and "take1.pcm" both give root +
            // /<folderName>/pcm/take1.pcm.
            fileName = fileName + ".pcm";
        }

        if (isSdCardMounted()) {
            String fullDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + pcmDir;
            File file = new File(fullDirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            result = fullDirPath + fileName;
        }
        return result;
    }

    public static String getWavPath(String fileName) {
        String result = "";
        // Unlike getPcmPath, only null is rejected here. The suffix check is case-sensitive, so
        // "a.WAV" becomes "a.WAV.wav".
        if (fileName == null) {
            throw new NullPointerException("fileName can't be null");
        }
        if (!isSdCardMounted()) {
            throw new IllegalStateException("sd card no found");
        }

        if (isSdCardMounted()) {
            //如果没有添加后缀
            if (!fileName.endsWith(".wav")) {
                fileName = fileName + ".wav";
            }
            //获取完整的文件夹路径
            String fullDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + wavDir;
            //创建文件对象
            File file = new File(fullDirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            result = fullDirPath + fileName;
        }
        return result;
    }

    /**
     * 设置根目录名称
     */
    public static void setFolderName(String name) {
        // Creates or renames nothing on disk.
        folderName = name;
    }

    /**
     * 获取根目录名称，目录不存在则创建
     *
     * @return
     */
    public static String getFolderName() {
        //判断目录是否存在，不存在则创建
        String fullDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folderName;
        //创建File对象
        File file = new File(fullDirPath);
        // Creates the root folder as a side effect without checking the mount state, and returns
        // only the name, not the full path.
        if (!file.exists()) {
            file.mkdirs();
        }
        return folderName;
    }

    public static String getTempDir() {
        // Throws when storage is unmounted. Otherwise it ensures the temp directory exists and
        // returns its slash-terminated path.
        String result = null;
        if (!isSdCardMounted()) {
            throw new IllegalStateException("sd card no found");
        }
        if (isSdCardMounted()) {
            String fullDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + tempDir;
            File file = new File(fullDirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            result = fullDirPath;
        }
        return result;
    }

    /**
     * 获得已经录制的wav文件列表
     */
    public static List<File> listWavFiles() {
        // Returns every entry in the wav directory, including subdirectories, in whatever order
        // listFiles gives, which is unspecified. A missing or unreadable directory gives an empty
        // list.
        List<File> list = new ArrayList<File>();
        //获取wav file 所在的目录
        String fullDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + wavDir;
        //创建File对象
        File file = new File(fullDirPath);
        if (file.exists()) {
            File[] fArr = file.listFiles();
            if (fArr == null) {
                return list;
            }
            for (File f : fArr) {
                list.add(f);
            }
        }
        return list;
    }

    /**
     * 判断sd卡是否已经被挂载
     *
     * @return 是否被挂载，true为sd存在，否则为false
     */
    public static boolean isSdCardMounted() {
        // Only MEDIA_MOUNTED counts, so a read-only mount returns false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * check file exist, and delete
     *
     * @param fileNamePrefix 要删除的音频缓存文件名前缀
     */
    public static void deleteAudioCacheByPrefix(String fileNamePrefix) {
        //获取音频缓存所在的目录
        String fullDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + audioCacheDir;
        //创建File对象
        File file = new File(fullDirPath);
        // Deletes each cache entry whose name starts with the prefix and ignores delete results.
        // An empty prefix matches every name, and a null prefix makes startsWith throw
        // NullPointerException.
        if (file.exists()) {
            File[] fArr = file.listFiles();
            if (fArr == null) {
                return;
            }
            List<File> list = Arrays.asList(fArr);
            for (File f : list) {
                if (f != null && f.getName().startsWith(fileNamePrefix)) {
                    f.delete();
                }
            }
        }
    }

    public static boolean moveToAudioCache(String pcmPath, String wavPathName) {
        try {
            // A null or empty pcm path returns false without touching the disk.
            if (!TextUtils.isEmpty(pcmPath)) {
                String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + audioCacheDir;
                File pcmFile = new File(pcmPath);
                File f = new File(cacheDir);
                if (!f.exists()) {
                    f.mkdirs();
                }
                // The target is the cache directory plus wavPathName, for example root +
                // /<folderName>/audio_cache/a.wav. Any existing file there is deleted first, and
                // the PCM file is then moved, not copied.
                File targetFile = new File(cacheDir + wavPathName);
                if (targetFile.exists()) {
                    targetFile.delete();
                }
                // renameTo reports failure by returning false rather than by throwing. The catch
                // only covers exceptions such as SecurityException, and every failure path returns
                // false.
                boolean result = pcmFile.renameTo(new File(cacheDir + wavPathName));
                if (result) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Works like getWavPath, but with an extension the caller chooses, compared case-sensitively.
     * A null extension makes endsWith throw NullPointerException.
     */
    public static String resolveWavPath(String fileName, String wavExtension) {
        String result = "";
        if (fileName == null) {
            throw new NullPointerException("fileName can't be null");
        }
        if (!isSdCardMounted()) {
            throw new IllegalStateException("sd card no found");
        }

        if (isSdCardMounted()) {
            //如果没有添加后缀
            if (!fileName.endsWith(wavExtension)) {
                fileName = fileName + wavExtension;
            }
            //获取完整的文件夹路径
            String fullDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + wavDir;
            //创建文件对象
            File file = new File(fullDirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            result = fullDirPath + fileName;
        }
        return result;
    }

    /**
     * 列出名称包含 fileName 且以 type 结尾的 crash 文件
     */
    public static List<String> listCrashFiles(String fileName, String type) {
        // A file matches when fileName appears anywhere in its name and the lower-cased name ends
        // with type, so type must be lower case. ".TXT" never matches. Returns absolute paths.
        List<String> list = new ArrayList<String>();
        //获取crash file 所在的目录
        String fullDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + crashDir;
        //创建File对象
        File file = new File(fullDirPath);
        if (file.exists()) {
            File[] fArr = file.listFiles();
            if (fArr != null) {
                List<File> fileArr = Arrays.asList(fArr);
                for (File f : fileArr) {
                    if (f != null && f.getName().indexOf(fileName) >= 0 && f.getName().toLowerCase().endsWith(type)) {
                        list.add(f.getAbsolutePath());
                    }
                }
            }
        }
        return list;
    }

    /**
     * get crash file dir
     */
    public static String getCrashDir() {
        // Throws when storage is unmounted. Otherwise it ensures the crash directory exists and
        // returns its slash-terminated path.
        String result = null;
        if (!isSdCardMounted()) {
            throw new IllegalStateException("sd card no found");
        }
        if (isSdCardMounted()) {
            String fullDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + crashDir;
            File file = new File(fullDirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            result = fullDirPath;
        }
        return result;
    }

    /**
     * get compress file dir
     */
    public static String getCompressDir() {
        // Same pattern for the compress directory.
        String result = null;
        if (!isSdCardMounted()) {
            throw new IllegalStateException("sd card no found");
        }
        if (isSdCardMounted()) {
            String fullDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + compressDir;
            File file = new File(fullDirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            result = fullDirPath;
        }
        return result;
    }

    /**
     * 获得已经录制的pcm文件列表
     */
    public static List<File> listPcmFiles() {
        // Same as listWavFiles, but for the pcm directory.
        List<File> list = new ArrayList<File>();
        //获取pcm file 所在的目录
        String fullDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + pcmDir;
        //创建File对象
        File file = new File(fullDirPath);
        if (file.exists()) {
            File[] fArr = file.listFiles();
            if (fArr == null) {
                return list;
            }
            for (File f : fArr) {
                list.add(f);
            }
        }
        return list;
    }

    /**
     * 根目录下的文件路径：fileName.extension
     */
    public static String buildPath(String fileName, String extension) {
        // Uses the current folderName and neither checks the mount state nor creates anything.
        // ("crash", "log") gives root/<folderName>/crash.log, and an extension that already starts
        // with a dot ends up doubled.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folderName + "/" + fileName + "." + extension;
    }

    /**
     * 删除已上传的缓存文件
     */
    public static boolean removeCachedFile(String path) {
        File file = new File(path);
        // Returns false both when the file is missing and when deletion fails. The && makes delete
        // run only for an existing path.
        return file.exists() && file.delete();
    }

    /**
     * backup old files
     */
    public static void backupFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            // Renames a.wav to a.wav.bk, for example. Does nothing if the file is absent, and does
            // not report the rename result.
            file.renameTo(new File(path + ".bk"));
        }
    }

    public static String findLogFile(String prefix, String extension) {
        String fullDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + logDir;
        File file = new File(fullDirPath);
        if (file.exists()) {
            File[] fArr = file.listFiles();
            if (fArr == null) {
                return null;
            }
            // Entries are sorted with FileTimeDescComparator first. The first one in that order
            // whose name starts with prefix and whose lower-cased name ends with extension is
            // returned. Returns null when the directory is missing or unreadable, or when nothing
            // matches.
            Arrays.sort(fArr, new FileTimeDescComparator());
            List<File> fileList = Arrays.asList(fArr);
            for (File f : fileList) {
                if (f != null && f.getName().startsWith(prefix) && f.getName().toLowerCase().endsWith(extension)) {
                    return f.getAbsolutePath();
                }
            }
        }
        return null;
    }

    public static String findWavFile(String fileNamePrefix, String extension) {
        String fullDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + wavDir;
        File file = new File(fullDirPath);
        if (file.exists()) {
            File[] fArr = file.listFiles();
            // Runs the same scan over the wav directory, but with the order given by
            // FileTimeAscComparator.
            Arrays.sort(fArr, new FileTimeAscComparator());
            List<File> fileList = Arrays.asList(fArr);
            for (File f : fileList) {
                if (f != null && f.getName().startsWith(fileNamePrefix) && f.getName().toLowerCase().endsWith(extension)) {
                    return f.getAbsolutePath();
                }
            }
        }
        return null;
    }
}
