/*
 * When group loading completes, redraws the presenter's adapter. If no adapter exists yet, nothing
 * happens.
 */
package app.note.detail;

import app.flower.detail.FlowerHelper;

public class TopicLoadCallback implements FlowerHelper.GroupLoadListener {
    public final NoteDetailPresenter owner;

    public TopicLoadCallback(NoteDetailPresenter noteDetailPresenter) {
        this.owner = noteDetailPresenter;
    }

    @Override
    public void onLoadComplete() {
        if (NoteDetailPresenter.getAdapterOf(this.owner) != null) {
            NoteDetailPresenter.getAdapterOf(this.owner).notifyDataSetChanged();
        }
    }
}
