/*
 * Confirms a delete from a dialog button by passing the page type given at construction to the
 * popup's dispatchDelete. Which button was pressed is ignored.
 */
package app.note.ui;

import android.content.DialogInterface;

public class PageTypeClickListener implements DialogInterface.OnClickListener
{


    public final NoteListPopup owner;
    public final int pageType;

    public PageTypeClickListener(final NoteListPopup owner,int pageType){
        this.owner=owner;
        this.pageType = pageType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NoteListPopup.dispatchDelete(owner, pageType);
    }
}
