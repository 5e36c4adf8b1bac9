/*
 * Pull-to-refresh listener that reloads the note shown by the detail fragment through its static
 * reload helper.
 */
package app.note.detail;

import com.elnoren.libdetailview.RefreshHeaderView;

public class RefreshListener5 implements RefreshHeaderView.OnRefreshListener {
    public final NoteDetailFragment host;
    public RefreshListener5(NoteDetailFragment host) {
        this.host = host;
    }

    public void onRefresh() {
        NoteDetailFragment.callReloadNote(this.host);
    }
}
