/*
 * A recycler adapter over a mixed list of PhraseBean chips and TagItem input boxes, both shown
 * with the phrase_tag layout. onBindViewHolder checks each element's class: a PhraseBean becomes a
 * chip colored by selection and clickable only when editable, while a TagItem becomes an input
 * box. Clicks, key presses and text changes go to TagClickListener, TagKeyListener and a text
 * watcher, each built with this adapter. The listeners reach the PhraseTagListener through the
 * static getListener.
 */
package note.editor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.PhraseBean;

import java.util.List;
import java.util.UUID;

public class PhraseTagAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * A raw list; elements of any class other than PhraseBean or TagItem are counted as rows but
     * left unbound.
     */
    public List phrases;
    public PhraseTagListener listener;

    /**
     * When false, chips are always gray and get no click listener.
     */
    public boolean editable = true;

    public PhraseTagAdapter(Context context, List phrases, boolean editable, PhraseTagListener listener) {
        this.context = context;
        this.phrases = phrases;
        this.listener = listener;
        this.editable = editable;
    }

    /**
     * Static accessor for the listener classes; it may return null, which TagClickListener and
     * TagKeyListener check.
     */
    public static PhraseTagListener getListener(PhraseTagAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        return phrases.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (phrases.get(position) instanceof PhraseBean) {
            PhraseBean phrase = (PhraseBean) phrases.get(position);
            PhraseTagHolder viewHolder = ((PhraseTagHolder) holder);
            // Each branch sets the visibility of both the chip and the input box, since a holder
            // may last have shown the other kind of element.
            viewHolder.phraseLayout.setVisibility(View.VISIBLE);
            viewHolder.editView.setVisibility(View.GONE);
            viewHolder.contentView.setText(phrase.getContent());
            viewHolder.contentView.setVisibility(View.VISIBLE);
            // Padding is in pixels: 20 left and right, 2 top and bottom.
            viewHolder.phraseLayout.setPadding(20, 2, 20, 2);
            if (editable) {
                // Selected chips are blue with white text; unselected ones are gray with dark
                // text.
                if (phrase.isSelected()) {
                    viewHolder.phraseLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_blue_corner));
                    viewHolder.contentView.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    viewHolder.phraseLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_gray_corner));
                    viewHolder.contentView.setTextColor(context.getResources().getColor(R.color.color_3d3d3d));
                }
                ((PhraseTagHolder) holder).phraseLayout.setTag(position);

                ((PhraseTagHolder) holder).phraseLayout.setOnClickListener(new TagClickListener(PhraseTagAdapter.this));
            } else {
                viewHolder.phraseLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_gray_corner));
                viewHolder.contentView.setTextColor(context.getResources().getColor(R.color.color_3d3d3d));
            }
        } else if (phrases.get(position) instanceof TagItem) {
            PhraseTagHolder viewHolder = ((PhraseTagHolder) holder);
            TagItem tag = (TagItem) phrases.get(position);
            viewHolder.phraseLayout.setVisibility(View.GONE);
            viewHolder.editView.setVisibility(View.VISIBLE);
            // The old watcher must go before setText, because setText notifies attached watchers
            // and the old one would react to this row's text.
            if (viewHolder.textWatcher != null) {
                viewHolder.editView.removeTextChangedListener(viewHolder.textWatcher);
                viewHolder.textWatcher = null;
            }
            // A new TagItem's text stays null until setText is called on it.
            viewHolder.editView.setText(tag.getText());
            viewHolder.contentView.setVisibility(View.GONE);
            // The holder's previous watcher is removed above, so a recycled input box keeps only
            // the watcher added on its latest bind.
            viewHolder.textWatcher = new ShareHelper(PhraseTagAdapter.this);
            viewHolder.editView.addTextChangedListener(viewHolder.textWatcher);
            // Replaces any key listener from an earlier bind, since a view holds one
            // OnKeyListener.
            viewHolder.editView.setOnKeyListener(new TagKeyListener(PhraseTagAdapter.this));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every element and viewType is not used here, so chips and input boxes
        // share holders.
        return new PhraseTagHolder(LayoutInflater.from(context).inflate(R.layout.phrase_tag, parent, false));
    }

    /**
     * An inner class whose views are looked up once per inflation; textWatcher remembers the
     * watcher currently attached to editView so the next bind can remove it.
     */
    public class PhraseTagHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView contentView;
        public EditText editView;
        public View phraseLayout;
        public TextWatcher textWatcher;

        public PhraseTagHolder(View view) {
            super(view);
            this.rootView = view.findViewById(R.id.root_view);
            this.contentView = (TextView) view.findViewById(R.id.content_tv);
            this.phraseLayout = view.findViewById(R.id.phrase_layout);
            this.editView = (EditText) view.findViewById(R.id.edit_mode_et);
        }
    }

    /**
     * onClick receives chip clicks from TagClickListener; onBackspace and onPhraseSubmit come from
     * TagKeyListener.
     */
    public interface PhraseTagListener {
        void onClick(View view);

        void onBackspace();

        void onPhraseSubmit(String content);

        void onPhraseChanged(String content);
    }

    /** What the comment screen does with the phrase chips and the input box. */
    public interface OnPhraseActionListener {
        void onClick(View v);

        void onTextChanged(String content);

        void onAddPhrase(String content);

        void onDelete();
    }

    /**
     * An inner class, so a TagItem can only be created through an adapter instance, as in
     * adapter.new TagItem().
     */
    public class TagItem {
        public String text;
        public String id;

        public TagItem() {
            // A UUID string has 36 characters including four hyphens; removing them leaves a
            // 32-character hex id.
            this.id = UUID.randomUUID().toString().replaceAll("-", "");
        }

        public String getText() {
            return text;
        }

        public String getId() {
            return id;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
