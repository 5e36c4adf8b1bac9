/*
 * When the background work ends, redraws the reader fragment's friend adapter. The result value is
 * ignored.
 */
package app.note.detail;

import app.common.async.BaseAsyncTask;

public class NoteAdapterRefreshTask extends BaseAsyncTask {
    public final NoteReaderFragment owner;

    public NoteAdapterRefreshTask(NoteReaderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPostExecute(Object object) {
        NoteReaderFragment.getFriendAdapter(owner).notifyDataSetChanged();
    }
}
