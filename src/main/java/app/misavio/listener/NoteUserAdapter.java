/*
 * Lists mixed items: an entry that is a List becomes a group row with one attachment view per
 * element. Any other entry is cast to Attachment and shown in a single row with a delete button.
 * Both row types build new attachment views on every bind through the view factory. Each view gets
 * a listener object that holds this adapter and the row's positions and can reach the listener
 * through the static getListener.
 */
package app.misavio.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.attachment.ui.AttachmentViewFactory;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentView;

import java.util.List;

/**
 * Attachments in rows: a row is one attachment, with its delete button, or a group of
 * attachments (a list) shown one under another. Taps on an attachment or on a delete button go to
 * the listener; in a group, with the row's position and the attachment's place in it.
 */
public class NoteUserAdapter extends BaseAdapter {

    public interface Listener {
        void onAttachmentClick(Attachment attachment);

        void onAttachmentClick(int position, int subPosition, Attachment attachment);

        void onAttachmentDelete(Attachment attachment);
    }

    /**
     * Row types for getItemViewType; there are two, matching getViewTypeCount, so a recycled view
     * always comes from the same layout as the row being bound.
     */
    private static final int TYPE_ATTACHMENT = 0;
    private static final int TYPE_GROUP = 1;

    public final Context context;
    public final List<Object> items;
    public Listener listener;

    public NoteUserAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    public static Listener getListener(NoteUserAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Decided by the runtime type of the entry, so an empty List still gives a group row, with
        // no attachment views in it.
        return items.get(position) instanceof List ? TYPE_GROUP : TYPE_ATTACHMENT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_GROUP) {
            // The item_note_user_attachments root must be a LinearLayout; a reused group still
            // holds the previous entry's views, so they are removed before the new ones are added.
            LinearLayout group = (LinearLayout) (convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.item_note_user_attachments, parent, false));
            group.removeAllViews();
            List<?> attachments = (List<?>) items.get(position);
            for (int i = 0; i < attachments.size(); i++) {
                // Every element of a group must be an Attachment; the loop index is the
                // sub-position, so in a group of three the last view reports the row position and
                // 2.
                Attachment attachment = (Attachment) attachments.get(i);
                AttachmentView view = createAttachmentView(attachment);
                view.setOnClickListener(new AttachmentClickListener6(this, position, i, attachment));
                group.addView(view);
            }
            return group;
        }
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_note_user_attachment, parent, false);
        // Any entry that is not a List is cast to Attachment, so other item types fail here.
        Attachment attachment = (Attachment) items.get(position);
        FrameLayout container = (FrameLayout) row.findViewById(R.id.fl_note_user_attachment);
        // Clears the attachment view of the row's earlier entry before the new one goes in.
        container.removeAllViews();
        AttachmentView view = createAttachmentView(attachment);
        view.setOnClickListener(new AttachmentClickListener3(this, attachment));
        container.addView(view);
        row.findViewById(R.id.iv_note_user_delete).setOnClickListener(new AttachmentDeleteListener(this, attachment));
        return row;
    }

    private AttachmentView createAttachmentView(Attachment attachment) {
        // The factory picks the view for this attachment; setAttachment runs before bind so that
        // bind works on this attachment.
        AttachmentView view = AttachmentViewFactory.createView(context, attachment);
        view.setAttachment(attachment);
        view.bind();
        return view;
    }
}
