/*
 * Keeps an in-memory index, lruEntries, in access order and records every change in the journal.
 * edit writes DIRTY and hands out an Editor that writes .tmp files. commit renames those over the
 * clean files and logs CLEAN with their lengths; abort and remove log REMOVE, and get logs READ.
 * open() replays the journal to rebuild the index and size. Changes that push size past maxSize or
 * make the journal rebuildable submit the clean-up task to a one-thread executor, which works
 * through the package-level accessors. Public operations throw IllegalStateException once close()
 * has cleared journalWriter.
 */
package app.image.cache;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A cache of files on disk, bounded in bytes; the least recently used entries go first when it is
 * full. Each entry has a string key and valueCount files. A journal file records every edit
 * (DIRTY, then CLEAN or REMOVE) and read (READ), so the cache survives restarts; it is rebuilt
 * when it holds too many redundant lines (see FlushTask).
 */
public final class DiskLruCache {

    static final String JOURNAL_FILE = "journal";
    static final String JOURNAL_FILE_TMP = "journal.tmp";
    static final String MAGIC = "libcore.io.DiskLruCache";
    static final String VERSION_1 = "1";
    /**
     * Journal lines are "CLEAN key length...", "DIRTY key", "REMOVE key" and "READ key".
     */
    private static final String CLEAN = "CLEAN";
    private static final String DIRTY = "DIRTY";
    private static final String REMOVE = "REMOVE";
    private static final String READ = "READ";

    private final File directory;
    private final File journalFile;
    private final File journalFileTmp;
    private final int appVersion;
    /**
     * Files per entry; 2 means files key.0 and key.1 and two lengths on each CLEAN line.
     */
    private final int valueCount;
    private final long maxSize;
    /**
     * Sum of the lengths of all committed values, in bytes.
     */
    private long size = 0;
    /**
     * Null means the cache is closed.
     */
    private Writer journalWriter;
    /**
     * Access order: get and put move a key to the end, so iteration starts with the least recently
     * used entry, which trimToSize evicts first.
     */
    private final LinkedHashMap<String, Entry> lruEntries = new LinkedHashMap<String, Entry>(0, 0.75f, true);
    /**
     * Journal lines that no longer describe the current state.
     */
    private int redundantOpCount;

    /**
     * One thread and an unbounded queue run clean-ups one at a time, off the caller's thread; with
     * no core threads, the thread ends after 60 idle seconds.
     */
    private final ThreadPoolExecutor executorService =
            new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    private final FlushTask cleanupCallable = new FlushTask(this);

    private DiskLruCache(File directory, int appVersion, int valueCount, long maxSize) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.journalFile = new File(directory, JOURNAL_FILE);
        this.journalFileTmp = new File(directory, JOURNAL_FILE_TMP);
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /** Opens the cache in directory, creating it when there is none or its journal is unreadable. */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize <= 0 or valueCount <= 0");
        }
        DiskLruCache cache = new DiskLruCache(directory, appVersion, valueCount, maxSize);
        // Any IOException while replaying wipes the directory through delete() and starts over
        // empty.
        if (cache.journalFile.exists()) {
            try {
                cache.readJournal();
                cache.processJournal();
                // Append mode, so new lines follow the replayed ones.
                cache.journalWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(cache.journalFile, true), "US-ASCII"));
                return cache;
            } catch (IOException journalIsCorrupt) {
                // close() returns at once here because journalWriter is still null; delete() then
                // removes every file in the directory.
                cache.delete();
            }
        }
        directory.mkdirs();
        // A fresh instance, because the failed one may hold partly read entries and size.
        cache = new DiskLruCache(directory, appVersion, valueCount, maxSize);
        cache.rebuildJournal();
        return cache;
    }

    // Accessors used by FlushTask, the cache's clean-up task.

    static Writer getPending(DiskLruCache cache) {
        return cache.journalWriter;
    }

    static void setPending(DiskLruCache cache, int redundantOpCount) {
        cache.redundantOpCount = redundantOpCount;
    }

    /**
     * Not synchronized itself; each eviction takes the cache lock through remove().
     */
    static void drain(DiskLruCache cache) throws IOException {
        cache.trimToSize();
    }

    static boolean needsFlush(DiskLruCache cache) {
        return cache.journalRebuildRequired();
    }

    static void flushToDisk(DiskLruCache cache) throws IOException {
        cache.rebuildJournal();
    }

    private void readJournal() throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(journalFile), "US-ASCII"));
        try {
            String magic = reader.readLine();
            String version = reader.readLine();
            String appVersionString = reader.readLine();
            String valueCountString = reader.readLine();
            String blank = reader.readLine();
            // The header must match this cache exactly, so opening with another appVersion or
            // valueCount discards the whole cache.
            if (!MAGIC.equals(magic) || !VERSION_1.equals(version)
                    || !Integer.toString(appVersion).equals(appVersionString)
                    || !Integer.toString(valueCount).equals(valueCountString) || !"".equals(blank)) {
                throw new IOException("unexpected journal header");
            }
            int lineCount = 0;
            String line;
            while ((line = reader.readLine()) != null) {
                readJournalLine(line);
                lineCount++;
            }
            // Every line beyond one per surviving entry is redundant; DIRTY a, CLEAN a 5, READ a
            // leave one entry and 2 redundant lines.
            redundantOpCount = lineCount - lruEntries.size();
        } finally {
            reader.close();
        }
    }

    private void readJournalLine(String line) throws IOException {
        String[] parts = line.split(" ");
        if (parts.length < 2) {
            throw new IOException("unexpected journal line: " + line);
        }
        String key = parts[1];
        // REMOVE forgets the key, including an entry that earlier lines created.
        if (parts[0].equals(REMOVE) && parts.length == 2) {
            lruEntries.remove(key);
            return;
        }
        Entry entry = lruEntries.get(key);
        // Any other tag first ensures an entry exists, so a READ for an unknown key leaves an
        // entry that is not readable.
        if (entry == null) {
            entry = new Entry(key);
            lruEntries.put(key, entry);
        }
        // With valueCount 2, "CLEAN k 120 45" gives lengths 120 and 45 and ends any pending edit.
        if (parts[0].equals(CLEAN) && parts.length == 2 + valueCount) {
            entry.readable = true;
            entry.currentEditor = null;
            for (int i = 0; i < valueCount; i++) {
                entry.lengths[i] = Long.parseLong(parts[2 + i]);
            }
        } else if (parts[0].equals(DIRTY) && parts.length == 2) {
            entry.currentEditor = new Editor(entry);
        } else if (!(parts[0].equals(READ) && parts.length == 2)) {
            throw new IOException("unexpected journal line: " + line);
        }
    }

    /** Counts the size of clean entries; drops the files of entries left dirty. */
    private void processJournal() throws IOException {
        // A temporary journal left by an interrupted rebuild is thrown away.
        deleteIfExists(journalFileTmp);
        for (Iterator<Entry> i = lruEntries.values().iterator(); i.hasNext(); ) {
            Entry entry = i.next();
            if (entry.currentEditor == null) {
                for (int t = 0; t < valueCount; t++) {
                    size += entry.lengths[t];
                }
            } else {
                // An editor here only means the last line was DIRTY with nothing after it. That
                // edit can never finish, so its files are deleted and the entry is dropped.
                entry.currentEditor = null;
                for (int t = 0; t < valueCount; t++) {
                    deleteIfExists(entry.getCleanFile(t));
                    deleteIfExists(entry.getDirtyFile(t));
                }
                i.remove();
            }
        }
    }

    /** Writes a new journal holding only the current entries, replacing the old one. */
    private synchronized void rebuildJournal() throws IOException {
        if (journalWriter != null) {
            journalWriter.close();
        }
        // Written in full to the temporary file first; the journal is replaced only afterwards.
        Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFileTmp), "US-ASCII"));
        try {
            writer.write(MAGIC + "\n" + VERSION_1 + "\n" + appVersion + "\n" + valueCount + "\n\n");
            for (Entry entry : lruEntries.values()) {
                if (entry.currentEditor != null) {
                    // An entry under edit is written as DIRTY, so its later CLEAN or REMOVE still
                    // replays correctly.
                    writer.write(DIRTY + ' ' + entry.key + '\n');
                } else {
                    // getLengths starts with a space, for example " 120 45", giving "CLEAN k 120
                    // 45".
                    writer.write(CLEAN + ' ' + entry.key + entry.getLengths() + '\n');
                }
            }
        } finally {
            writer.close();
        }
        if (journalFile.exists() && !journalFile.delete()) {
            throw new IOException("cannot replace " + journalFile);
        }
        if (!journalFileTmp.renameTo(journalFile)) {
            throw new IOException("cannot rename " + journalFileTmp);
        }
        journalWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFile, true), "US-ASCII"));
    }

    private static void deleteIfExists(File file) throws IOException {
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + file);
        }
    }

    /** The entry's files for reading, or null when there is no readable entry for key. */
    public synchronized Snapshot get(String key) throws IOException {
        checkNotClosed();
        Entry entry = lruEntries.get(key);
        if (entry == null || !entry.readable) {
            return null;
        }
        // All value files are opened up front; if any is missing, those already opened are closed
        // and the entry reads as absent.
        InputStream[] ins = new InputStream[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                ins[i] = new FileInputStream(entry.getCleanFile(i));
            }
        } catch (FileNotFoundException e) {
            for (InputStream in : ins) {
                if (in != null) {
                    in.close();
                }
            }
            return null;
        }
        // Each read adds a redundant line, appended without flushing.
        redundantOpCount++;
        journalWriter.append(READ + ' ' + key + '\n');
        if (journalRebuildRequired()) {
            executorService.submit(cleanupCallable);
        }
        return new Snapshot(ins);
    }

    /** An editor for key, or null while another edit of it is in progress. */
    public synchronized Editor edit(String key) throws IOException {
        checkNotClosed();
        Entry entry = lruEntries.get(key);
        // A new key gets an entry that is not yet readable, so get() returns null until commit.
        if (entry == null) {
            entry = new Entry(key);
            lruEntries.put(key, entry);
        } else if (entry.currentEditor != null) {
            return null;
        }
        Editor editor = new Editor(entry);
        entry.currentEditor = editor;
        // Flushed at once, so a crash before commit leaves the DIRTY line that open() uses to drop
        // the half-written files.
        journalWriter.write(DIRTY + ' ' + key + '\n');
        journalWriter.flush();
        return editor;
    }

    private synchronized void completeEdit(Editor editor, boolean success) throws IOException {
        Entry entry = editor.entry;
        // An editor that has already committed or aborted throws here.
        if (entry.currentEditor != editor) {
            throw new IllegalStateException();
        }
        for (int i = 0; i < valueCount; i++) {
            File dirty = entry.getDirtyFile(i);
            // A value that was not written keeps its old clean file and length; updating only
            // index 0 of a two-value entry leaves index 1 as it was.
            if (success && dirty.exists()) {
                File clean = entry.getCleanFile(i);
                deleteIfExists(clean);
                dirty.renameTo(clean);
                long oldLength = entry.lengths[i];
                long newLength = clean.length();
                entry.lengths[i] = newLength;
                // Size moves by the difference; replacing a 100-byte value with 150 bytes adds 50.
                size = size - oldLength + newLength;
            } else {
                deleteIfExists(dirty);
            }
        }
        redundantOpCount++;
        entry.currentEditor = null;
        // Non-short-circuit OR: the entry stays if it was readable before or this edit succeeded.
        // An aborted first edit removes the key, while an aborted edit of an existing entry logs
        // CLEAN with its unchanged lengths.
        if (entry.readable | success) {
            entry.readable = true;
            journalWriter.write(CLEAN + ' ' + entry.key + entry.getLengths() + '\n');
        } else {
            lruEntries.remove(entry.key);
            journalWriter.write(REMOVE + ' ' + entry.key + '\n');
        }
        journalWriter.flush();
        // Trimming and rebuilding are left to the background task.
        if (size > maxSize || journalRebuildRequired()) {
            executorService.submit(cleanupCallable);
        }
    }

    /** The journal is rebuilt once it holds 2000 redundant lines and more of them than entries. */
    private boolean journalRebuildRequired() {
        // With 2000 redundant lines and 2500 entries this is false; with 1500 entries it is true.
        return redundantOpCount >= 2000 && redundantOpCount >= lruEntries.size();
    }

    /** Drops the entry for key; false when it is absent or being edited. */
    public synchronized boolean remove(String key) throws IOException {
        checkNotClosed();
        Entry entry = lruEntries.get(key);
        if (entry == null || entry.currentEditor != null) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            File file = entry.getCleanFile(i);
            deleteIfExists(file);
            size -= entry.lengths[i];
            // Zeroed after subtracting, so the removed entry no longer counts toward size.
            entry.lengths[i] = 0;
        }
        redundantOpCount++;
        // Appended without flushing; flush() or the next flushing write pushes it out.
        journalWriter.append(REMOVE + ' ' + key + '\n');
        lruEntries.remove(key);
        if (journalRebuildRequired()) {
            executorService.submit(cleanupCallable);
        }
        return true;
    }

    public synchronized long size() {
        return size;
    }

    private void checkNotClosed() {
        if (journalWriter == null) {
            throw new IllegalStateException("cache is closed");
        }
    }

    public synchronized void flush() throws IOException {
        checkNotClosed();
        // Trimmed first, so the REMOVE lines of the evictions go out with this flush.
        trimToSize();
        journalWriter.flush();
    }

    public synchronized void close() throws IOException {
        if (journalWriter == null) {
            return;
        }
        // Copied, because an abort can remove entries from lruEntries during the loop.
        for (Entry entry : new ArrayList<Entry>(lruEntries.values())) {
            if (entry.currentEditor != null) {
                entry.currentEditor.abort();
            }
        }
        // Trimmed before journalWriter is cleared, since remove() refuses to run on a closed
        // cache.
        trimToSize();
        journalWriter.close();
        journalWriter = null;
    }

    private void trimToSize() throws IOException {
        while (size > maxSize) {
            String toEvict = null;
            for (Map.Entry<String, Entry> candidate : lruEntries.entrySet()) {
                // The first entry in access order that is not being edited, that is, the least
                // recently used one that can go.
                if (candidate.getValue().currentEditor == null) {
                    toEvict = candidate.getKey();
                    break;
                }
            }
            if (toEvict == null) {
                // Every remaining entry is being edited, so the loop stops and size may stay above
                // maxSize.
                break;
            }
            remove(toEvict);
        }
    }

    /** Closes the cache and deletes everything in its directory. */
    public void delete() throws IOException {
        close();
        // Only files directly inside the directory; listFiles returns null when the directory is
        // missing or unreadable.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteIfExists(file);
            }
        }
    }

    /** The values of an entry, for reading. */
    public final class Snapshot {
        private final InputStream[] ins;

        private Snapshot(InputStream[] ins) {
            this.ins = ins;
        }

        public InputStream getInputStream(int index) {
            // The streams are the caller's to close; Snapshot never closes them.
            return ins[index];
        }
    }

    /** Writes the values of an entry; commit makes them visible, abort drops them. */
    public final class Editor {
        private final Entry entry;

        private Editor(Entry entry) {
            this.entry = entry;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            synchronized (DiskLruCache.this) {
                // Writing is refused once this editor has committed or aborted.
                if (entry.currentEditor != this) {
                    throw new IllegalStateException();
                }
                // Written to the dirty file, which get() never opens, until commit renames it.
                return new FileOutputStream(entry.getDirtyFile(index));
            }
        }

        public void commit() throws IOException {
            completeEdit(this, true);
        }

        public void abort() throws IOException {
            completeEdit(this, false);
        }
    }

    private final class Entry {
        private final String key;
        private final long[] lengths;
        private boolean readable;
        private Editor currentEditor;

        private Entry(String key) {
            this.key = key;
            this.lengths = new long[valueCount];
        }

        String getLengths() {
            StringBuilder result = new StringBuilder();
            for (long length : lengths) {
                result.append(' ').append(length);
            }
            return result.toString();
        }

        File getCleanFile(int i) {
            // Key "abc" and index 1 give abc.1; the matching dirty file is abc.1.tmp.
            return new File(directory, key + "." + i);
        }

        File getDirtyFile(int i) {
            return new File(directory, key + "." + i + ".tmp");
        }
    }
}
