/*
 * Keeps weak references to the dialogs and popup windows the app reports, so dismissAll can close
 * them together without the list keeping them alive. Every adding method funnels into the two
 * register overloads, which prune stale entries and skip duplicates. prune, the getters and
 * dismissAll all lock the single shared instance. A window stays listed only while it is showing,
 * so it should be registered after it has been shown.
 */
package app.common.dialog;

import android.app.Dialog;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 记录当前打开的对话框与弹出窗口, 以便 (如切换账号、页面关闭时) 一起关闭。只保存弱引用。
 */
public class DialogManager {

    /**
     * Created lazily by getInstance under the class lock.
     */
    public static DialogManager instance;

    public final List<WeakReference<Dialog>> dialogs = new ArrayList<WeakReference<Dialog>>();
    public final List<WeakReference<PopupWindow>> popupWindows = new ArrayList<WeakReference<PopupWindow>>();

    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    public synchronized void register(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        // Pruning first keeps the lists short and drops windows that closed since the last call.
        prune();
        // Duplicates are found by identity, so registering the same dialog twice keeps a single
        // entry.
        for (WeakReference<Dialog> ref : dialogs) {
            if (ref.get() == dialog) {
                return;
            }
        }
        dialogs.add(new WeakReference<Dialog>(dialog));
    }

    public synchronized void register(PopupWindow popup) {
        if (popup == null) {
            return;
        }
        prune();
        for (WeakReference<PopupWindow> ref : popupWindows) {
            if (ref.get() == popup) {
                return;
            }
        }
        popupWindows.add(new WeakReference<PopupWindow>(popup));
    }

    /**
     * This and the other one-line overloads below only forward to register; show, showPopup and
     * showDialog record the window and never display it.
     */
    public void addDialog(Dialog dialog) {
        register(dialog);
    }

    public void addDialog(PopupWindow popup) {
        register(popup);
    }

    public void add(Dialog dialog) {
        register(dialog);
    }

    public void add(PopupWindow popup) {
        register(popup);
    }

    public void track(Dialog dialog) {
        register(dialog);
    }

    public void track(PopupWindow popup) {
        register(popup);
    }

    public void registerDialog(Dialog dialog) {
        register(dialog);
    }

    public void registerPopup(PopupWindow popup) {
        register(popup);
    }

    public void addPopupWindow(PopupWindow popup) {
        register(popup);
    }

    public void addPopup(PopupWindow popup) {
        register(popup);
    }

    public void addWindow(PopupWindow popup) {
        register(popup);
    }

    public void show(PopupWindow popup) {
        register(popup);
    }

    public void showPopup(PopupWindow popup) {
        register(popup);
    }

    public void showDialog(PopupWindow popup) {
        register(popup);
    }

    public void show(Dialog dialog) {
        register(dialog);
    }

    public void showDialog(Dialog dialog) {
        register(dialog);
    }

    /**
     * The dialogs still open.
     */
    public synchronized List<Dialog> getDialogs() {
        // After pruning, every listed dialog was showing at that moment; the returned list is a
        // copy the caller may change freely.
        prune();
        List<Dialog> list = new ArrayList<Dialog>();
        for (WeakReference<Dialog> ref : dialogs) {
            list.add(ref.get());
        }
        return list;
    }

    public synchronized List<PopupWindow> getPopupWindows() {
        prune();
        List<PopupWindow> list = new ArrayList<PopupWindow>();
        for (WeakReference<PopupWindow> ref : popupWindows) {
            list.add(ref.get());
        }
        return list;
    }

    /**
     * Closes every dialog and popup still showing.
     */
    public synchronized void dismissAll() {
        for (WeakReference<Dialog> ref : dialogs) {
            Dialog d = ref.get();
            // Each dismiss is guarded so that one failing window does not stop the others from
            // closing.
            if (d != null && d.isShowing()) {
                try {
                    d.dismiss();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
        for (WeakReference<PopupWindow> ref : popupWindows) {
            PopupWindow p = ref.get();
            if (p != null && p.isShowing()) {
                try {
                    p.dismiss();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
        // Cleared after both loops, which also drops entries for windows that had already closed.
        dialogs.clear();
        popupWindows.clear();
    }

    /**
     * Drops the entries that are gone or closed.
     */
    public synchronized void prune() {
        // A collected reference and a window that is not showing are both treated as gone, so a
        // dialog registered before it appears is dropped here too.
        for (Iterator<WeakReference<Dialog>> it = dialogs.iterator(); it.hasNext(); ) {
            Dialog d = it.next().get();
            if (d == null || !d.isShowing()) {
                it.remove();
            }
        }
        for (Iterator<WeakReference<PopupWindow>> it = popupWindows.iterator(); it.hasNext(); ) {
            PopupWindow p = it.next().get();
            if (p == null || !p.isShowing()) {
                it.remove();
            }
        }
    }
}
