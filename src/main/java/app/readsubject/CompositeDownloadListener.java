/*
 * Fans each download event out to a set of child listeners, so that several listeners can sit
 * where only one is expected. The children are kept in a HashSet. Adding the same listener twice
 * keeps one copy, and the order in which children are called is not specified. Removing a listener
 * also searches any nested composites, so a listener can be detached without knowing which
 * composite holds it.
 */
package app.readsubject;

import java.util.HashSet;
import java.util.Set;

/**
 * 组合的下载监听器
 * @see DownloadListener
 */
public class CompositeDownloadListener implements DownloadListener {
    /**
     * Holds the child listeners. A HashSet drops duplicates and iterates in no fixed order, so the
     * callback order must not matter to the children.
     */
    private Set<DownloadListener> listeners = new HashSet<DownloadListener>();

    public CompositeDownloadListener() {
    }

    public void addListener(DownloadListener listener) {
        // A null listener is ignored, so the event loops below never call through a null element.
        if (listener != null){
            listeners.add(listener);
        }
    }

    /**
     * Checks every nested composite first. If any of them removed the listener, true is returned
     * and this set is left as it is. Only when none removed it does it fall back to removing the
     * listener from this set.
     */
    public boolean removeListener(DownloadListener listener) {
        boolean flag = false;
        for (DownloadListener itemListener : listeners) {
            if (itemListener instanceof CompositeDownloadListener) {
                CompositeDownloadListener cl = (CompositeDownloadListener) itemListener;
                // The recursive call sits before the ||, so it still runs for every nested
                // composite after an earlier one has already returned true.
                flag = cl.removeListener(listener) || flag;
            }
        }
        if (flag) {
            return true;
        }
        return listeners.remove(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    @Override
    public void onStart(String downFrom, int progress) {
        for (DownloadListener listener : listeners) {
            listener.onStart(downFrom, progress);
        }
    }

    @Override
    public void onStop(String downFrom, int progress) {
        for (DownloadListener listener : listeners) {
            listener.onStop(downFrom, progress);
        }
    }

    @Override
    public void onProgress(String downFrom, long tasksSize, long tasksDone) {
        for (DownloadListener listener : listeners) {
            listener.onProgress(downFrom, tasksSize, tasksDone);
        }
    }

    @Override
    public void onComplete(String downFrom, int progress, String savePath) {
        for (DownloadListener listener : listeners) {
            listener.onComplete(downFrom, progress, savePath);
        }
    }

    @Override
    public void onError(String downFrom, Throwable e, int errCode) {
        for (DownloadListener listener : listeners) {
            listener.onError(downFrom, e, errCode);
        }
    }
}
