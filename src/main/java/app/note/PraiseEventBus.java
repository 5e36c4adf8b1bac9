/*
 * Process-wide fan-out of praise events to the registered NoteNotifier screens. Screens register
 * and unregister themselves. Each notify call copies the list under the lock and then calls every
 * notifier outside the lock, on the caller's thread. The post methods are plain synchronous
 * aliases of the notify methods.
 */
package app.note;

import com.elnoren.mobile.group.NotifyFrom;
import com.elnoren.mobile.note.NoteInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the open note screens that a note's praise changed, or that a praise request started or
 * ended, so each screen can update its own copy of the note.
 */
public class PraiseEventBus {
    /**
     * Created lazily by getInstance under the class lock, so concurrent first calls still share
     * one instance.
     */
    private static PraiseEventBus instance;

    private final List<NoteNotifier> notifiers = new ArrayList<>();

    public static synchronized PraiseEventBus getInstance() {
        if (instance == null) {
            instance = new PraiseEventBus();
        }
        return instance;
    }

    public synchronized void register(NoteNotifier notifier) {
        // Null is ignored and a notifier already in the list is not added twice, so each notifier
        // gets every event once.
        if (notifier != null && !notifiers.contains(notifier)) {
            notifiers.add(notifier);
        }
    }

    public synchronized void unregister(NoteNotifier notifier) {
        notifiers.remove(notifier);
    }

    private synchronized List<NoteNotifier> snapshot() {
        // Dispatch iterates this copy, so a notifier may register or unregister during a callback
        // without a ConcurrentModificationException, and the lock is not held while the screens
        // run.
        return new ArrayList<>(notifiers);
    }

    /**
     * A praise request for the note started (praising true) or ended (false).
     */
    public void notifyPraising(boolean praising, NotifyFrom from, NoteInfo note) {
        for (NoteNotifier notifier : snapshot()) {
            // Each notifier gets both forms, the plain one first and then the one carrying the
            // note.
            notifier.notifyStateChangedFrom(praising, from);
            notifier.notifyStateChangedWithNote(praising, from, note);
        }
    }

    /**
     * The note's praise state changed on the server.
     */
    public void notifyPraiseChanged(NoteInfo note, NotifyFrom from) {
        for (NoteNotifier notifier : snapshot()) {
            notifier.notifyNoteChanged(note);
            notifier.notifyNoteChangedFrom(note, from);
        }
    }

    public void postPraisingState(boolean praising, NotifyFrom from, NoteInfo note) {
        notifyPraising(praising, from, note);
    }

    public void postPraiseChanged(NoteInfo note, NotifyFrom from) {
        notifyPraiseChanged(note, from);
    }
}
