/*
 * Lists one directory in the background: the entries the filter accepts are sorted and then
 * published one by one, each as an ImportFileInfo. The count published goes to onPostExecute.
 * Cancelling stops publishing and drops updates that are still pending.
 */
package com.elnoren.bookshelf.imports;

import android.os.AsyncTask;

import com.fanzhou.task.SimpleTaskListener;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 列出目录下被过滤器接受的条目（目录在前，按名称排序），逐个以 ImportFileInfo 报告进度。
 */
public class FileScanTask extends AsyncTask<String, ImportFileInfo, Integer> {

    private SimpleTaskListener scanListener;
    private FileFilter filter;

    public void setScanListener(SimpleTaskListener scanListener) {
        this.scanListener = scanListener;
    }

    public void setFilter(FileFilter filter) {
        this.filter = filter;
    }

    @Override
    protected void onPreExecute() {
        if (scanListener != null) {
            scanListener.onPreExecute();
        }
    }

    @Override
    protected Integer doInBackground(String... paths) {
        // Only paths[0] is read. A null filter accepts every entry. listFiles gives null when the
        // path is not a readable directory; the task then reports 0 without any progress.
        File[] children = new File(paths[0]).listFiles(filter);
        if (children == null) {
            return 0;
        }
        Arrays.sort(children, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Directories come before files, and names compare without case, so a folder named
                // zz sorts before A.txt, and a.txt before B.txt.
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        int count = 0;
        for (File child : children) {
            if (isCancelled()) {
                break;
            }
            publishProgress(new ImportFileInfo(child.getAbsolutePath()));
            count++;
        }
        return count;
    }

    @Override
    protected void onProgressUpdate(ImportFileInfo... values) {
        // Updates that arrive after a cancel are dropped, so the list stops changing at once.
        if (scanListener != null && !isCancelled()) {
            scanListener.onUpdateProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Integer count) {
        if (scanListener != null) {
            scanListener.onPostExecute(count);
        }
    }
}
