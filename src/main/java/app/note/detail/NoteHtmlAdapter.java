/*
 * List adapter that shows each Note as the title and description from its editor data, putting 无标题
 * in place of an empty title. Rows reuse a NoteHtmlViewHolder kept in the view tag, so the view
 * lookups run once per inflated row.
 */
package app.note.detail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.editor.bean.EditorData;
import com.elnoren.mobile.note.Note;

import java.util.List;

public class NoteHtmlAdapter extends BaseAdapter {

    /**
     * getCount treats a null list as empty, but getItem and getView index the list directly.
     */
    public List<Note> notes;

    public NoteHtmlAdapter(List<Note> notes) {
        this.notes = notes;
    }

    @Override
    public int getCount() {
        return notes == null ? 0 : notes.size();
    }

    /**
     * No null or range guard; valid only for positions below getCount.
     */
    @Override
    public Note getItem(int position) {
        return notes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they shift when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoteHtmlViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_note_html, null);
            holder = new NoteHtmlViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NoteHtmlViewHolder) convertView.getTag();
        }
        final Note note = getItem(position);
        bindNoteToHolder(note, holder);
        return convertView;
    }

    /**
     * Needs getEditorData to be non-null for each note. Example: an empty title shows 无标题, while
     * the description is shown as it is, even when empty.
     */
    private void bindNoteToHolder(Note note, NoteHtmlViewHolder holder) {
        EditorData data = note.getEditorData();
        String title = data.getTitle();
        title = TextUtils.isEmpty(title) ? "无标题" : title;
        NoteHtmlViewHolder.getTitleView(holder).setText(title);
        NoteHtmlViewHolder.getContentView(holder).setText(data.getDescribe());
    }

    /**
     * Holds the title and content views; the content id comes from the com.fanzhou resource class,
     * not this module's.
     */
    protected static class NoteHtmlViewHolder {
        public TextView title;
        public TextView content;

        public NoteHtmlViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.tvTitle);
            content = (TextView) view.findViewById(com.fanzhou.R.id.tvContent);
        }

        public static TextView getTitleView(NoteHtmlViewHolder holder) {
            return holder.title;
        }

        public static TextView getContentView(NoteHtmlViewHolder holder) {
            return holder.content;
        }
    }
}
