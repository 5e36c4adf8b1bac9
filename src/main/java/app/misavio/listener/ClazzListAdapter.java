/*
 * Shows a teacher's classes in a RecyclerView, one row per Clazz, with the class name, a student
 * count line and chat, discuss and statistic buttons. Binding reads the current keyword and
 * CourseAuthority, so callers set them before notifying the adapter. A non-empty keyword contained
 * in the name is coloured by highlightKeyword, which relies on the static findKeywordIndices
 * search. Each button gets a new listener object holding this adapter and the row's Clazz, and the
 * action listener can be read back through getActionListener.
 */
package app.misavio.listener;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.StringUtils3;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.CourseAuthority;

import java.util.ArrayList;
import java.util.List;

public class ClazzListAdapter extends RecyclerView.Adapter {
    /**
     * Receiver of the row button actions, set through setActionListener; it stays null until then.
     */
    public ClazzActionListener actionListener;
    public Context context;
    public CourseAuthority courseAuthority;
    /**
     * Backing list, held by reference, so changes the caller makes show after a notify;
     * getItemCount is its size.
     */
    public List<Clazz> dataList;
    /**
     * Text to highlight in class names; null or empty turns highlighting off.
     */
    public String keyword;
    public LayoutInflater mInflater;

    class ClazzViewHolder extends RecyclerView.ViewHolder {
        public ImageView chatButton;
        public ImageView discussButton;
        public TextView inviteCodeView;
        public TextView membersCountView;
        public TextView nameView;
        public ImageView statisticButton;

        public ClazzViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(com.elnoren.email.R.id.tv_name);
            this.membersCountView = (TextView) itemView.findViewById(R.id.tv_member_count);
            this.inviteCodeView = (TextView) itemView.findViewById(R.id.invite_code);
            this.chatButton = (ImageView) itemView.findViewById(R.id.iv_chat);
            this.discussButton = (ImageView) itemView.findViewById(R.id.iv_discuss);
            this.statisticButton = (ImageView) itemView.findViewById(R.id.iv_statistic);
        }
    }

    public interface ClazzActionListener {
        void onChatRequested(Clazz clazz);

        void onDiscussRequested(Clazz clazz);

        void onStatisticRequested(Clazz clazz);
    }

    public ClazzListAdapter(Context context, List<Clazz> dataList) {
        this.context = context;
        this.dataList = dataList;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Static accessor for the current action listener; it returns null when none has been set.
     */
    public static ClazzActionListener getActionListener(ClazzListAdapter adapter) {
        return adapter.actionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClazzViewHolder(this.mInflater.inflate(R.layout.item_teacher_clazz, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder creates only ClazzViewHolder, so every row passes this check.
        if (holder instanceof ClazzViewHolder) {
            bindClazz((ClazzViewHolder) holder, this.dataList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCourseAuthority(CourseAuthority authority) {
        this.courseAuthority = authority;
    }

    public void setActionListener(ClazzActionListener actionListener2) {
        this.actionListener = actionListener2;
    }

    private void bindClazz(ClazzViewHolder holder, Clazz clazz) {
        String clazzName = clazz.name;
        // The student count is appended straight after the localized tag string, with no separator
        // added here.
        holder.membersCountView.setText(this.context.getResources().getString(R.string.course_teacher_tag_student) + clazz.studentcount);
        holder.membersCountView.setVisibility(View.VISIBLE);
        // The spannable is built before the keyword check, and highlightKeyword colours this same
        // object in place.
        SpannableString msp = new SpannableString(clazzName);
        if (StringUtils3.isEmpty(this.keyword)) {
            holder.nameView.setText(clazzName);
        } else if (clazzName.contains(this.keyword)) {
            holder.nameView.setText(highlightKeyword(clazzName, this.keyword, msp));
        } else {
            holder.nameView.setText(clazzName);
        }
        holder.chatButton.setVisibility(View.GONE);
        // Listeners are recreated on every bind, so a recycled row always acts on the Clazz it
        // currently shows.
        holder.chatButton.setOnClickListener(new ClazzSelectClickListener(this, clazz));
        holder.discussButton.setOnClickListener(new ClazzClickListener2(this, clazz));
        if (this.courseAuthority == null || this.courseAuthority.getDiscuss() != 0) {
            holder.discussButton.setVisibility(View.GONE);
        } else {
            holder.discussButton.setVisibility(View.GONE);
        }
        holder.statisticButton.setOnClickListener(new ClazzClickListener3(this, clazz));
        if (this.courseAuthority == null || this.courseAuthority.getStatistics() != 0) {
            holder.statisticButton.setVisibility(View.GONE);
        } else {
            holder.statisticButton.setVisibility(View.GONE);
        }
        holder.inviteCodeView.setVisibility(View.VISIBLE);
    }

    /**
     * Colours every match found by findKeywordIndices. The flag is SPAN_EXCLUSIVE_EXCLUSIVE, so
     * text typed at a span's edge is not coloured.
     */
    private SpannableString highlightKeyword(String content, String keyword, SpannableString spannableKey) {
        if (content == null) {
            content = "";
        }
        if (StringUtils3.isEmpty(keyword)) {
            return spannableKey;
        }
        // Each match gets its own span: for "a" in "Math Class" the indices are [1, 7], so the
        // colour covers [1, 2) and [7, 8).
        for (Integer matcherIndex : findKeywordIndices(content, keyword, 0, new ArrayList<Integer>())) {
            // The span length uses the keyword with its spaces stripped, as in the search.
            spannableKey.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0099FF")), matcherIndex.intValue(), matcherIndex.intValue() + keyword.replaceAll(" ", "").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableKey;
    }

    /**
     * Collects the start of each match by searching the upper-cased content for the upper-cased
     * keyword with spaces removed, recursing from one past each hit. Because the next search
     * starts one past the hit, overlapping matches are all listed: "AAA" searched for "aa" gives 0
     * and 1. For "Math Class" and "a" the search finds 1, then 7 from index 2, then nothing from
     * 8, giving [1, 7]. Results are appended to the passed list, which is also returned.
     */
    public static List<Integer> findKeywordIndices(String content, String keyword, int fromIndex, List<Integer> indices) {
        String keywordSearch = keyword.replaceAll(" ", "").toUpperCase();
        String contentSearch = content.toUpperCase();
        int index = contentSearch.indexOf(keywordSearch, fromIndex);
        if (index >= 0) {
            indices.add(Integer.valueOf(index));
        }
        // A hit on the last character ends the search, since the next start would lie past the end
        // of the content.
        if (index < 0 || index == content.length() - 1) {
            return indices;
        }
        // The recursive call passes the already converted strings, so later rounds repeat the
        // conversions on equal text; the recursion depth grows by one per match.
        return findKeywordIndices(contentSearch, keywordSearch, index + 1, indices);
    }
}
