/*
 * Dialog button handler that ignores which button fired and asks the note detail fragment behind
 * the given body listener to praise the note.
 */
package app.note.detail;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener
{
    public ConfirmClickListener(NoteDetailFragment.NoteBodyListener listener)
    {
        this.listener = listener;
    }

    public final NoteDetailFragment.NoteBodyListener listener;

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        NoteDetailFragment.callPraiseNote( listener.fragment );
    }
}
