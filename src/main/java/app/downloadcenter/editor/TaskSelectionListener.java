/*
 * Keeps the editor fragment's selected list in step with the adapter's selection callbacks,
 * reaching it through DownloadEditorFragment.getSelectedTasks. onSelect removes the task from the
 * list, onDeselect adds it, and isSelected reports membership. After a change the select-all label
 * and bottom bar are refreshed.
 */
package app.downloadcenter.editor;

import app.downloadcenter.adapter.DownloadEditorAdapter;

import com.elnoren.mobile.downloadcenter.download.DownloadTask;

public class TaskSelectionListener implements DownloadEditorAdapter.SelectionListener {
    private final DownloadEditorFragment fragment;

    public TaskSelectionListener(DownloadEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(DownloadTask download) {
        // cancel select task
        for (int i = 0; i < DownloadEditorFragment.getSelectedTasks(fragment).size(); i++) {
            // Matches by task id, so a different object with the same id also counts.
            if (((DownloadTask) DownloadEditorFragment.getSelectedTasks(fragment).get(i)).getId().equals(download.getId())) {
                DownloadEditorFragment.getSelectedTasks(fragment).remove(i);
            }
        }
        fragment.updateSelectAllText();
        fragment.updateBottomBar();
    }

    @Override
    public void onDeselect(DownloadTask download) {
        // select the task
        if (!DownloadEditorFragment.getSelectedTasks(fragment).contains(download)) {
            // Reached only when contains, which uses equals rather than the id match, finds
            // nothing; the refresh runs only on an actual addition.
            DownloadEditorFragment.getSelectedTasks(fragment).add(download);
            fragment.updateSelectAllText();
            fragment.updateBottomBar();
        }
    }

    @Override
    public boolean isSelected(DownloadTask download) {
        for (int i = 0; i < DownloadEditorFragment.getSelectedTasks(fragment).size(); i++) {
            // Same id comparison as onSelect, so selection survives tasks being different objects
            // with equal ids.
            if (((DownloadTask) DownloadEditorFragment.getSelectedTasks(fragment).get(i)).getId().equals(download.getId())) {
                return true;
            }
        }
        return false;
    }
}
