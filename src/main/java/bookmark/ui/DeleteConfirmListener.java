/*
 * Dialog button handler that remembers one bookmark and, when pressed, asks the owning fragment to
 * delete it. The button index is ignored, so it belongs on the confirm button only.
 */
package bookmark.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.bookmark.Bookmark;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ContainerTargetFragment owner;
    public final Bookmark bookmark;

    public DeleteConfirmListener(ContainerTargetFragment owner, Bookmark bookmark) {
        this.owner = owner;
        this.bookmark = bookmark;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ContainerTargetFragment.deleteBookmark(owner, this.bookmark);
    }
}
