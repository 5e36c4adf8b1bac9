/*
 * Copies the chosen local files into an imports folder under the app's internal files directory on
 * a background thread. setFiles must come before execute. Each file is reported through
 * onUpdateProgress whether or not it was copied, and onPostExecute receives the number actually
 * copied.
 */
package com.elnoren.bookshelf.imports;

import android.content.Context;
import android.os.AsyncTask;

import com.fanzhou.task.SimpleTaskListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 把选中的本地文件复制进应用的导入目录（已存在同名文件的跳过），逐个报告导入结果。
 */
public class FileImportTask extends AsyncTask<Void, ImportFileInfo, Integer> {

    private final Context context;
    private final List<ImportFileInfo> files = new ArrayList<>();
    private SimpleTaskListener importListener;

    public FileImportTask(Context context) {
        // Holds the application context, so a running task does not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    public void setImportListener(SimpleTaskListener importListener) {
        this.importListener = importListener;
    }

    /**
     * Copies the entries into the task's own list, so later changes to the caller's list do not
     * affect the run.
     */
    public void setFiles(List<ImportFileInfo> files) {
        this.files.clear();
        this.files.addAll(files);
    }

    @Override
    protected void onPreExecute() {
        if (importListener != null) {
            importListener.onPreExecute();
        }
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // mkdirs returns false when the folder already exists; its result is ignored, because a
        // later failure shows up as a failed copy.
        File dir = new File(context.getFilesDir(), "imports");
        dir.mkdirs();
        int imported = 0;
        for (ImportFileInfo info : files) {
            if (isCancelled()) {
                break;
            }
            File target = new File(dir, info.getName());
            // Short-circuits: directories and names already present are never copied and are
            // marked not imported. With a.txt already in the folder, a second a.txt is skipped.
            boolean ok = info.isFile() && !target.exists() && copy(info, target);
            info.setImported(ok);
            if (ok) {
                imported++;
            }
            // Every file is published, even a skipped one, so the listener can show a result for
            // each.
            publishProgress(info);
        }
        return imported;
    }

    private static boolean copy(File source, File target) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            // Removes a partly written target, so a retry does not find it existing and skip it.
            target.delete();
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void onProgressUpdate(ImportFileInfo... values) {
        if (importListener != null) {
            // publishProgress always sends one file, so values[0] is that file.
            importListener.onUpdateProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Integer count) {
        if (importListener != null) {
            importListener.onPostExecute(count);
        }
    }
}
