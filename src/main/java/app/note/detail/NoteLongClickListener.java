/*
 * Long-press handler on the note detail header that shows a copy popup for the note, but only when
 * the note exists and its title is not empty.
 */
package app.note.detail;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

import com.elnoren.mobile.note.NoteInfo;

public class NoteLongClickListener implements View.OnLongClickListener {
    public final NoteDetailHeaderAdapter owner;
    public final NoteInfo info;
    public final BaseViewHolder holder;

    public NoteLongClickListener(NoteDetailHeaderAdapter owner, NoteInfo info, BaseViewHolder holder) {
        this.owner = owner;
        this.info = info;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        if (info != null && !TextUtils.isEmpty(info.getTitle()))
            NoteDetailHeaderAdapter.showCopyPopupOf(owner, info, holder);
        // Always returns true, so the long press is consumed even when no popup appears, and the
        // view does not go on to treat it as a click.
        return true;
    }
}
