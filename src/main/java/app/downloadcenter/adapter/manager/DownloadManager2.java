/*
 * Keeps download-center tasks as JSON rows in a SQLite table and runs their downloads through
 * OkHttp on a pool of three threads. startDownload stores the task as waiting and queues a Job.
 * The Job fills fileName.tmp under a per-id lock, asking only for the missing range, then renames
 * the file into place and stores the final state. stopTask and removeTask end a Job by cancelling
 * its call, and each state change reaches the id's listeners through dispatch. Tasks read from the
 * database are new objects, so changes last only once saved with addTask.
 */
package app.downloadcenter.adapter.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import com.elnoren.mobile.downloadcenter.download.DownloadState;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.downloadcenter.adapter.listener.DownloadListener;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import ui.popup.GsonHelper;

/**
 * The tasks of the download center, kept in their own database by id in the order they were
 * added: found by id, listed, added, paused and removed. A started task downloads its url into
 * filePath/fileName (through fileName.tmp, resumed from what that holds), a few at a time; the
 * listeners registered for its id hear its events on the main thread.
 */
public class DownloadManager2 {

    private static final String DB_NAME = "download_center.db";
    private static final String TABLE = "download_task";

    /** Progress is reported at most this often. */
    private static final long PROGRESS_INTERVAL = 500;

    private static DownloadManager2 instance;

    private final Context context;
    private final SQLiteOpenHelper dbHelper;
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Listeners by task id; every access locks the map, and dispatch reads it on the main thread.
     */
    private final Map<String, List<DownloadListener>> listeners = new HashMap<>();
    /**
     * Holds at most one current Job per id; a stopped Job stays until its run ends or a new start
     * replaces it.
     */
    private final Map<String, Job> jobs = new HashMap<>();
    /**
     * One lock per id, made on first use and never dropped, so two runs of the same id never write
     * its temp file at once.
     */
    private final Map<String, Object> fileLocks = new HashMap<>();

    private DownloadManager2(Context context) {
        this.context = context.getApplicationContext();
        dbHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, json TEXT, created INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized DownloadManager2 getInstance(Context context) {
        // A call with another application context builds a new manager with its own executor and
        // maps; jobs of the old one are not tracked by the new.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DownloadManager2(context);
        }
        return instance;
    }

    /** The task with the id, or null when there is none. */
    public DownloadTask getTask(String id) {
        if (id == null) {
            return null;
        }
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, new String[]{"json"}, "id = ?",
                new String[]{id}, null, null, null);
        try {
            // At most one row can match, because id is the primary key.
            return cursor.moveToFirst() ? GsonHelper.getGson().fromJson(cursor.getString(0), DownloadTask.class) : null;
        } finally {
            cursor.close();
        }
    }

    /** All tasks, oldest first. */
    public List<DownloadTask> getTasks() {
        List<DownloadTask> tasks = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, new String[]{"json"}, null, null,
                null, null, "created ASC");
        try {
            while (cursor.moveToNext()) {
                tasks.add(GsonHelper.getGson().fromJson(cursor.getString(0), DownloadTask.class));
            }
        } finally {
            cursor.close();
        }
        return tasks;
    }

    /** Keeps the task, replacing the one with its id (which keeps its place in the list). */
    public void addTask(DownloadTask task) {
        // Reading first decides between insert and update; an update leaves created alone, and
        // getTasks sorts by that column.
        DownloadTask old = getTask(task.getId());
        ContentValues values = new ContentValues();
        values.put("id", task.getId());
        values.put("json", GsonHelper.getGson().toJson(task));
        if (old == null) {
            values.put("created", System.currentTimeMillis());
            dbHelper.getWritableDatabase().insert(TABLE, null, values);
        } else {
            dbHelper.getWritableDatabase().update(TABLE, values, "id = ?", new String[]{task.getId()});
        }
    }

    /** The tasks whose enclosure is parentId (the chapters of one package), oldest first. */
    public List<DownloadTask> getTasksByParent(String parentId) {
        List<DownloadTask> tasks = new ArrayList<>();
        // Filters in memory over every task; a null parentId matches nothing and gives an empty
        // list.
        for (DownloadTask task : getTasks()) {
            if (parentId != null && parentId.equals(task.getEnclosure())) {
                tasks.add(task);
            }
        }
        return tasks;
    }

    /** Adds a listener for the events of the task's id. */
    public void registerListener(DownloadTask task, DownloadListener listener) {
        synchronized (listeners) {
            List<DownloadListener> list = listeners.get(task.getId());
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(task.getId(), list);
            }
            // Duplicates are found with equals, so the same listener is added once per id.
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    /** Drops every listener of the task's id. */
    public void unregisterListener(DownloadTask task) {
        synchronized (listeners) {
            listeners.remove(task.getId());
        }
    }

    /** Registers the listener and starts the task. */
    public void download(DownloadTask task, DownloadListener listener) {
        registerListener(task, listener);
        startDownload(task);
    }

    /**
     * Queues the task (kept as waiting) unless it is already running; a paused or failed task
     * goes on from the bytes it has.
     */
    public void startDownload(DownloadTask task) {
        Job job;
        synchronized (jobs) {
            Job running = jobs.get(task.getId());
            // A stopped Job may still be finishing; it is replaced, and when it ends it sees it is
            // no longer current and reports nothing.
            if (running != null && !running.stopped) {
                return;
            }
            job = new Job(task);
            jobs.put(task.getId(), job);
        }
        // The passed object is the one the new Job fills in; it is saved as INITIALIZE before
        // queueing, and the WAITING event carries no sizes.
        task.setDownloadState(DownloadState.INITIALIZE);
        addTask(task);
        dispatch(task.getId(), Event.WAITING, null);
        executor.execute(job);
    }

    /** Marks the kept task paused. */
    public void stopTask(DownloadTask task) {
        synchronized (jobs) {
            Job job = jobs.get(task.getId());
            if (job != null) {
                // stop(false) makes the run end as PAUSED rather than STOPPED.
                job.stop(false);
            }
        }
        DownloadTask stored = getTask(task.getId());
        // A finished task stays finished; any other stored state becomes PAUSE, even when no Job
        // was running.
        if (stored != null && stored.getDownloadState() != DownloadState.FINISHED) {
            stored.setDownloadState(DownloadState.PAUSE);
            addTask(stored);
        }
        // The caller's object follows the stored state, or keeps its own when the task is not
        // stored.
        task.setDownloadState(stored == null ? task.getDownloadState() : stored.getDownloadState());
    }

    /** Forgets the task; a download of it that runs or waits is stopped. */
    public void removeTask(DownloadTask task) {
        synchronized (jobs) {
            Job job = jobs.get(task.getId());
            if (job != null) {
                // stop(true) makes the run end as STOPPED, and that branch of run skips addTask,
                // so the row deleted below is not written back.
                job.stop(true);
            }
        }
        dbHelper.getWritableDatabase().delete(TABLE, "id = ?", new String[]{task.getId()});
    }

    private enum Event {
        WAITING, PROGRESS, PAUSED, STOPPED, FAILED, FINISHED
    }

    /** Tells the id's listeners of the event on the main thread; a progress event reads the task. */
    private void dispatch(final String id, final Event event, final DownloadTask task) {
        // Values are copied on the calling thread because the worker goes on changing the task
        // after the event is posted.
        final long finished = task == null ? 0 : task.getFinishedSize();
        final long total = task == null ? 0 : task.getTotalSize();
        final int speed = task == null ? 0 : task.getSpeed();
        final String path = task == null ? null : new File(task.getFilePath(), task.getFileName()).getPath();
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<DownloadListener> list;
                synchronized (listeners) {
                    List<DownloadListener> registered = listeners.get(id);
                    if (registered == null) {
                        return;
                    }
                    // The copy is taken under the lock, so a listener may register or unregister
                    // while events are delivered.
                    list = new ArrayList<>(registered);
                }
                for (DownloadListener listener : list) {
                    switch (event) {
                        case WAITING:
                            listener.onWaiting(id);
                            break;
                        case PROGRESS:
                            listener.onProgress(finished, total, speed, id);
                            break;
                        case PAUSED:
                            listener.onPaused(id);
                            break;
                        case STOPPED:
                            listener.onStopped(id);
                            break;
                        case FAILED:
                            listener.onFailed(id);
                            break;
                        // FINISHED lands here; path is null when the event was sent without a
                        // task.
                        default:
                            listener.onFinished(path, id);
                            break;
                    }
                }
            }
        });
    }

    private Object fileLock(String id) {
        synchronized (fileLocks) {
            Object lock = fileLocks.get(id);
            if (lock == null) {
                lock = new Object();
                fileLocks.put(id, lock);
            }
            return lock;
        }
    }

    /** One run of a task's download, from its queueing to its end. */
    private class Job implements Runnable {
        final DownloadTask task;
        volatile boolean stopped;
        volatile boolean removed;
        volatile Call call;

        Job(DownloadTask task) {
            this.task = task;
        }

        void stop(boolean remove) {
            // removed is written before stopped, so a thread that sees stopped set also sees the
            // matching removed value.
            removed = remove;
            stopped = true;
            // Cancelling the call makes a blocked execute or body read throw, and transfer maps
            // that to PAUSED or STOPPED.
            Call current = call;
            if (current != null) {
                current.cancel();
            }
        }

        @Override
        public void run() {
            Event end;
            // A newer Job of the same id waits here until this transfer returns.
            synchronized (fileLock(task.getId())) {
                end = transfer();
            }
            synchronized (jobs) {
                if (jobs.get(task.getId()) != this) {
                    // A newer run of the task took over; it reports from here on.
                    return;
                }
                jobs.remove(task.getId());
            }
            // A removed task sends STOPPED with no task and is not stored.
            if (end == Event.STOPPED) {
                dispatch(task.getId(), Event.STOPPED, null);
                return;
            }
            // The stored final state has no speed; PAUSED and FAILED runs keep the temp file, so a
            // later start resumes from its length.
            task.setSpeed(0);
            task.setDownloadState(end == Event.FINISHED ? DownloadState.FINISHED
                    : end == Event.PAUSED ? DownloadState.PAUSE : DownloadState.FAILED);
            // Percent is forced to 100 on finish, which also covers bodies whose length was
            // unknown.
            if (end == Event.FINISHED) {
                task.setPercent(100);
            }
            addTask(task);
            dispatch(task.getId(), end, task);
        }

        /** Fetches the file; answers how the run ended. */
        private Event transfer() {
            // A Job stopped while it waited in the queue ends here without touching the network.
            if (stopped) {
                return removed ? Event.STOPPED : Event.PAUSED;
            }
            File target = new File(task.getFilePath(), task.getFileName());
            File temp = new File(target.getPath() + ".tmp");
            Response response = null;
            try {
                if (target.getParentFile() != null) {
                    target.getParentFile().mkdirs();
                }
                // Bytes already in the temp file decide the Range header: 4000 kept bytes give
                // bytes=4000-.
                long existing = temp.exists() ? temp.length() : 0;
                Request.Builder request = new Request.Builder().url(task.getUrl());
                if (existing > 0) {
                    request.header("Range", "bytes=" + existing + "-");
                }
                call = client.newCall(request.build());
                // stop cancels only a call it can see; this check covers a stop that came before
                // call was assigned.
                if (stopped) {
                    call.cancel();
                }
                response = call.execute();
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                // Appending needs both kept bytes and a 206 answer; a 200 answer carries the whole
                // file, so the temp file is rewritten from zero.
                boolean append = existing > 0 && response.code() == 206;
                long finished = append ? existing : 0;
                ResponseBody body = response.body();
                long length = body.contentLength();
                // With 4000 bytes kept and a 206 body of 6000, the total becomes 10000 and
                // counting starts at 4000; an unknown length gives -1.
                task.setTotalSize(length < 0 ? -1 : finished + length);
                task.setFinishedSize(finished);
                task.setDownloadState(DownloadState.DOWNLOADING);
                InputStream in = body.byteStream();
                OutputStream out = new FileOutputStream(temp, append);
                try {
                    byte[] buffer = new byte[8192];
                    long lastTime = System.currentTimeMillis();
                    long lastSize = finished;
                    int len;
                    // The loop never tests stopped; a stop ends it only through the cancelled
                    // call.
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        finished += len;
                        task.setFinishedSize(finished);
                        long now = System.currentTimeMillis();
                        // Events go out at most every 500 ms, so the last bytes may arrive without
                        // a progress event of their own.
                        if (now - lastTime >= PROGRESS_INTERVAL) {
                            // Speed is kb/s over the last interval: 256000 bytes in 500 ms gives
                            // 256000 * 1000 / 1024 / 500 = 500.
                            task.setSpeed((int) ((finished - lastSize) * 1000 / 1024 / (now - lastTime)));
                            // Percent stays unchanged while the total is unknown; 5000 of 10000
                            // bytes gives 50.
                            if (task.getTotalSize() > 0) {
                                task.setPercent((int) (finished * 100 / task.getTotalSize()));
                            }
                            lastTime = now;
                            lastSize = finished;
                            dispatch(task.getId(), Event.PROGRESS, task);
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                // An unknown length becomes the byte count received once the body ends.
                if (task.getTotalSize() < 0) {
                    task.setTotalSize(finished);
                }
                // An older file at the target is removed so the rename can put the new one in its
                // place.
                if (target.exists()) {
                    target.delete();
                }
                if (!temp.renameTo(target)) {
                    throw new IOException("cannot write " + target);
                }
                return Event.FINISHED;
            } catch (Exception e) {
                // An exception caused by a stop is reported as that stop; any other error becomes
                // FAILED and keeps the temp file.
                if (stopped) {
                    return removed ? Event.STOPPED : Event.PAUSED;
                }
                e.printStackTrace();
                return Event.FAILED;
            } finally {
                // The response is closed on every path, including a stop and an error status.
                if (response != null) {
                    response.close();
                }
            }
        }
    }
}
