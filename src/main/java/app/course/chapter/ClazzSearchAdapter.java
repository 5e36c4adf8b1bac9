/*
 * Shows Clazz search results in a RecyclerView, one item_search_clazz row per list entry.
 * onCreateViewHolder inflates a row and caches its views in a ClazzViewHolder, and
 * onBindViewHolder passes that holder and the entry to bindClazz. bindClazz fills the member count
 * and the name and attaches the icon click listeners. keyword, authority and listener are shared
 * state that the setters store and every bind reads, so a change appears only on rows bound
 * afterwards.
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
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.StringUtils3;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.CourseAuthority;

import java.util.ArrayList;
import java.util.List;

public class ClazzSearchAdapter extends RecyclerView.Adapter {

    public String keyword;
    public LayoutInflater inflater;
    public Context context;
    public List<Clazz> clazzList;
    /**
     * Exposed through getListener; null until setListener is called.
     */
    public OnClazzActionListener listener;
    /**
     * May stay null; bindClazz reads its getters only when it is set.
     */
    public CourseAuthority authority;

    public ClazzSearchAdapter(Context context, List<Clazz> clazzList) {
        this.context = context;
        this.clazzList = clazzList;
        inflater = LayoutInflater.from(context);
    }

    public static OnClazzActionListener getListener(ClazzSearchAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        // Reads the live list given to the constructor, which must not be null.
        return clazzList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only builds ClazzViewHolder, so this test passes for every holder
        // this adapter makes.
        if (holder instanceof ClazzViewHolder) {
            bindClazz((ClazzViewHolder) holder, clazzList.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View convertView = inflater.inflate(R.layout.item_search_clazz, parent, false);
        RecyclerView.ViewHolder holder = new ClazzViewHolder(convertView);
        return holder;
    }

    /**
     * Binds one row; the name text is always set, and is highlighted only when a keyword is
     * present.
     */
    private void bindClazz(ClazzViewHolder viewHolder, Clazz clazz) {
        String name = clazz.name;

        // 显示群组人数
        viewHolder.memberCount.setText(context.getResources().getString(R.string.course_teacher_tag_student)
                + clazz.studentcount);
        // The label is the resource string with studentcount appended directly. Visibility is set
        // on every bind because a recycled row keeps its previous state.
        viewHolder.memberCount.setVisibility(View.VISIBLE);

        SpannableString content = new SpannableString(name);
        if (!StringUtils3.isEmpty(keyword)) {
            // contains is case-sensitive and keeps spaces, while findMatchIndices ignores case and
            // strips spaces from the key, so colouring runs only when the exact keyword occurs in
            // the name.
            if (name.contains(keyword)) {
                highlightKeyword(name, keyword, content);
                viewHolder.name.setText(content);
            } else {
                viewHolder.name.setText(name);
            }
        } else {
            viewHolder.name.setText(name);
        }

        viewHolder.chatIcon.setVisibility(View.GONE);
        // setOnClickListener replaces the listener left from the row this view last showed, so
        // each click object carries the current clazz.
        viewHolder.chatIcon.setOnClickListener(new ClazzFirstActionClickListener(this, clazz));

        viewHolder.discussIcon.setOnClickListener(new ClazzSecondActionClickListener(this, clazz));
        if (authority != null && authority.getDiscuss() == 0) {
            viewHolder.discussIcon.setVisibility(View.GONE);
        } else {
            viewHolder.discussIcon.setVisibility(View.GONE);
        }

        viewHolder.statisticIcon.setOnClickListener(new ClazzThirdActionClickListener(this, clazz));
        if (authority != null && authority.getStatistics() == 0) {
            viewHolder.statisticIcon.setVisibility(View.GONE);
        } else {
            viewHolder.statisticIcon.setVisibility(View.GONE);
        }

        viewHolder.inviteCode.setVisibility(View.VISIBLE);
    }

    private SpannableString highlightKeyword(String text, String keyword, SpannableString content) {
        // A null text becomes empty, so the search never calls toUpperCase on null.
        if (text == null) text = "";
        if (StringUtils3.isEmpty(keyword)) {
            return content;
        }
        // The span length uses the keyword with spaces removed, the same key the search matches
        // on.
        List<Integer> matches = findMatchIndices(text, keyword, 0, new ArrayList<Integer>());
        for (int startIndex : matches) {
            // A new span is made for each match, since one span object can cover only one range.
            content.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0099FF")), startIndex,
                    startIndex + keyword.replaceAll(" ", "").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return content;
    }

    /**
     * Appends every start of key in source to matchIndexes and returns that same list, ignoring
     * case and the spaces in key. Each call searches from matchIndex and recurses from the next
     * character, so overlapping hits count: AAA with key AA yields 0, then 1, then nothing, giving
     * [0, 1].
     */
    public static List<Integer> findMatchIndices(String source, String key, int matchIndex, List<Integer> matchIndexes) {
        String upperKey = key.replaceAll(" ", "").toUpperCase();
        String upperSource = source.toUpperCase();
        int index = upperSource.indexOf(upperKey, matchIndex);
        if (index >= 0) {
            matchIndexes.add(index);
        }
        // Stops when nothing is found or when a hit starts at the last character; otherwise each
        // hit adds one recursion frame.
        if (index < 0 || index == source.length() - 1) {
            return matchIndexes;
        } else {
            return findMatchIndices(upperSource, upperKey, index + 1, matchIndexes);
        }
    }

    public void setKeyword(String keyword) {
        // Stored only; rows already on screen keep their text until they are bound again.
        this.keyword = keyword;
    }

    public void setAuthority(CourseAuthority authority) {
        this.authority = authority;
    }

    public void setListener(OnClazzActionListener listener) {
        this.listener = listener;
    }

    public interface OnClazzActionListener {

        void onChat(Clazz clazz);

        void onDiscuss(Clazz clazz);

        void onStatistic(Clazz clazz);
    }

    /**
     * Looks up the row's views once, so each bind skips findViewById.
     */
    class ClazzViewHolder extends RecyclerView.ViewHolder {

        public TextView name, memberCount, inviteCode;
        public ImageView chatIcon, discussIcon, statisticIcon;

        public ClazzViewHolder(View convertView) {
            super(convertView);
            name = (TextView) convertView.findViewById(com.elnoren.email.R.id.tv_name);
            memberCount = (TextView) convertView.findViewById(R.id.tv_member_count);
            inviteCode = (TextView) convertView.findViewById(R.id.invite_code);
            chatIcon = (ImageView) convertView.findViewById(R.id.iv_chat);
            discussIcon = (ImageView) convertView.findViewById(R.id.iv_discuss);
            statisticIcon = (ImageView) convertView.findViewById(R.id.iv_statistic);
        }
    }

}
