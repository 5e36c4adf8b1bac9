/*
 * Shows Knowledge search results in a RecyclerView using item_search_knowledge rows.
 * onCreateViewHolder inflates a row into a KnowledgeViewHolder. onBindViewHolder attaches a
 * KnowledgeItemClickListener carrying the entry and calls bindKnowledge to fill the label and the
 * name. That click object reads the listener through the static getListener at click time, so
 * setListener may be called after rows are bound; keyword, by contrast, affects only rows bound
 * after it is set.
 */
package app.course.chapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.util.StringUtils3;

import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeSearchAdapter extends RecyclerView.Adapter {

    /**
     * Search text to colour in names; null or empty shows names plain.
     */
    public String keyword;
    public LayoutInflater inflater;
    public Context context;
    public List<Knowledge> knowledgeList;
    public OnKnowledgeClickListener listener;

    public KnowledgeSearchAdapter(Context context, List<Knowledge> knowledgeList) {
        this.context = context;
        this.knowledgeList = knowledgeList;
        inflater = LayoutInflater.from(context);
    }

    public static OnKnowledgeClickListener getListener(KnowledgeSearchAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        // Reads the live list from the constructor, which must not be null.
        return knowledgeList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof KnowledgeViewHolder) {
            KnowledgeViewHolder viewHolder = (KnowledgeViewHolder) holder;
            Knowledge knowledge = knowledgeList.get(position);
            // Replaces the listener from the row this view showed before, so a click reports the
            // entry now bound.
            viewHolder.itemView.setOnClickListener(new KnowledgeItemClickListener(this, knowledge));
            bindKnowledge(viewHolder, knowledge);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.item_search_knowledge, parent, false);
        RecyclerView.ViewHolder holder = new KnowledgeViewHolder(convertView);
        return holder;
    }

    /**
     * The name text is always set, and is highlighted only when a keyword is present.
     */
    private void bindKnowledge(KnowledgeViewHolder viewHolder, Knowledge knowledge) {
        String name = knowledge.name;
        SpannableString content = new SpannableString(name);
        viewHolder.labelView.setText(knowledge.label);
        // Label visibility is set on every bind, since recycled rows keep their earlier state.
        viewHolder.labelView.setVisibility(View.VISIBLE);
        if (!StringUtils3.isEmpty(keyword)) {
            // This is a case-sensitive exact test, while the colouring search itself ignores case,
            // so colouring runs only when the keyword appears as typed.
            if (name.contains(keyword)) {
                highlightKeyword(name, keyword, content);
                viewHolder.contentView.setText(content);
            } else {
                viewHolder.contentView.setText(name);
            }
        } else {
            viewHolder.contentView.setText(name);
        }
    }

    /**
     * Colours each match; span length uses the keyword with spaces removed, the same key the
     * search matches on.
     */
    private SpannableString highlightKeyword(String text, String keyword, SpannableString content) {
        if (text == null) text = "";
        if (StringUtils3.isEmpty(keyword)) {
            return content;
        }
        // Example: name Math class with keyword a gives the upper-cased strings MATH CLASS and A,
        // with hits at 1 and 7, so characters 1 and 7 are coloured.
        List<Integer> matches = findMatchIndices(text, keyword, 0, new ArrayList<Integer>());
        for (int startIndex : matches) {
            content.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0099FF")), startIndex,
                    startIndex + keyword.replaceAll(" ", "").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return content;
    }

    /**
     * Same recursive search as in ClazzSearchAdapter: every start index of key in source is
     * appended to matchIndexes, with case ignored and spaces removed from key. A key with spaces,
     * such as ma th, is searched as MATH.
     */
    public static List<Integer> findMatchIndices(String source, String key, int matchIndex, List<Integer> matchIndexes) {
        String upperKey = key.replaceAll(" ", "").toUpperCase();
        String upperSource = source.toUpperCase();
        int index = upperSource.indexOf(upperKey, matchIndex);
        if (index >= 0) {
            matchIndexes.add(index);
        }
        if (index < 0 || index == source.length() - 1) {
            return matchIndexes;
        } else {
            // Passes the upper-cased strings on and restarts one character after the hit; the
            // returned list is the one passed in.
            return findMatchIndices(upperSource, upperKey, index + 1, matchIndexes);
        }
    }

    public void setKeyword(String keyword) {
        // Takes effect only for rows bound after this call.
        this.keyword = keyword;
    }

    public void setListener(OnKnowledgeClickListener listener) {
        this.listener = listener;
    }

    public interface OnKnowledgeClickListener {

        void onKnowledgeClick(Knowledge knowledge);
    }

    class KnowledgeViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so onBindViewHolder can set the click listener for the whole row.
         */
        public final View itemView;

        public TextView labelView, contentView;

        public KnowledgeViewHolder(View convertView) {
            super(convertView);
            itemView = convertView;
            labelView = (TextView) convertView.findViewById(R.id.tv_label);
            contentView = (TextView) convertView.findViewById(R.id.tv_content);
        }
    }

}
