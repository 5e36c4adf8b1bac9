/*
 * Recycler adapter that shows one list of screen entries as header, selectable rows and footer,
 * choosing each row's layout from the entry's tag. Rows get an ItemCheckListener that edits the
 * checked flags in this same list and reads the footer holder kept here. The footer holder is
 * captured the first time the footer is bound, and the footer's IP field is reached through it by
 * both getFooterInputIp and the click handler.
 */
package app.screenshare;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.mobile.intelligentclassroom.ScreenInfo;
import com.fanzhou.R;

import java.util.List;

public class ScreenIpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;

    public Context context;
    /**
     * The same list object ItemCheckListener edits; it is expected to hold the header and footer
     * entries too, since types come from each entry's tag.
     */
    public List<ScreenInfo> screenInfos;

    /**
     * Set on the first footer bind only and never cleared.
     */
    public FooterViewHolder footerHolder;
    public SelectionListener listener;

    public ScreenIpAdapter(Context context, List<ScreenInfo> screenInfos) {
        this.context = context;
        this.screenInfos = screenInfos;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Needs the footer to have been bound at least once, since footerHolder is set only in
     * onBindViewHolder.
     */
    public EditText getFooterInputIp() {
        return footerHolder.inputIp;
    }

    @Override
    public int getItemCount() {
        return screenInfos == null ? 0 : screenInfos.size();
    }

    /**
     * Tag -1 marks the header, tag 1 the footer, and any other tag a selectable row.
     */
    @Override
    public int getItemViewType(int position) {
        ScreenInfo screenInfo = screenInfos.get(position);
        if (screenInfo.getTag() == -1) {
            return TYPE_HEADER;
        } else if (screenInfo.getTag() == 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).noIpView.setVisibility(screenInfos.size() == 2 ? View.VISIBLE : View.GONE);
        } else if (holder instanceof IpViewHolder) {
            final ScreenInfo screenInfo = screenInfos.get(position);
            final IpViewHolder ipViewHolder = (IpViewHolder) holder;
            ipViewHolder.checkBox.setChecked(screenInfo.isChecked());

            // A new listener on every bind, so the clicked row always refers to the entry now at
            // this position.
            ipViewHolder.container.setOnClickListener(new ItemCheckListener(this, screenInfo, ipViewHolder));

            SpannableStringBuilder builder = new SpannableStringBuilder(screenInfo.getPcname() + "   " + screenInfo.getIp());
            ForegroundColorSpan pcNameSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333));
            ForegroundColorSpan ipSpan = new ForegroundColorSpan(context.getResources().getColor(com.elnoren.mobile.R.color.color_999999));
            // With that example the name span covers 0 to 3 and the address span 6 to 14, measured
            // back from the end.
            builder.setSpan(pcNameSpan, 0, screenInfo.getPcname().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(ipSpan, builder.length() - screenInfo.getIp().length(), builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ipViewHolder.contentView.setText(builder);
        } else {
            // Keeps the first footer holder; later binds of another footer holder do not replace
            // it.
            if (footerHolder == null) {
                footerHolder = (FooterViewHolder) holder;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(context).inflate(com.elnoren.mobile.R.layout.view_student_show_screen_header, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(com.elnoren.mobile.R.layout.view_student_show_screen_footer, parent, false);
            return new FooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(com.elnoren.mobile.R.layout.item_screen_ip, parent, false);
            return new IpViewHolder(view);
        }
    }

    /**
     * Told the entry that became checked, or null when the selection was cleared.
     */
    public interface SelectionListener {
        void onSelected(ScreenInfo screenInfo);
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        public EditText inputIp;

        public FooterViewHolder(View itemView) {
            super(itemView);
            inputIp = itemView.findViewById(com.elnoren.mobile.R.id.input_ip);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView noIpView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            noIpView = itemView.findViewById(com.elnoren.mobile.R.id.no_ip);
        }
    }

    static class IpViewHolder extends RecyclerView.ViewHolder {
        public View container;

        public CheckBox checkBox;

        public TextView contentView;

        public IpViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(com.elnoren.mobile.R.id.item_screen_ip);
            checkBox = itemView.findViewById(com.elnoren.mobile.R.id.check_ip);
            contentView = itemView.findViewById(R.id.content);
        }
    }
}
