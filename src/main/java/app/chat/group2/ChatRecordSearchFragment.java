/*
 * Shows one conversation's media as a paged grid, newest first, with a month label heading each
 * month. onCreateView fills the Binding, so it must run before onActivityCreated.
 * onActivityCreated looks up the conversation, or finishes the activity when there is none. It
 * then wires the grid, its span lookup and its scroll listener, and starts the first page. The
 * load task, the span lookup and the scroll listener live in other classes and reach this screen's
 * private state through the static accessors here. That state is hasMore, loading, the two record
 * lists and the adapter. groupByMonth turns a page of cells into label-plus-cells sections, and
 * refreshDateLabel keeps the header above the grid on the month of the top cell.
 */
package app.chat.group2;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.chat.model.ChatRecordPicFilter;
import app.search.BaseFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.bean.ChatRecordSearchByPicItemBean;
import com.elnoren.mobile.group.TopicImage;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The pictures (or videos) of one conversation ("conversationId" in the arguments) in a grid of
 * four, newest first, under a label per month; older pages are read from the local store as the
 * grid is scrolled. Subclasses say which messages are searched and how one becomes a cell.
 */
public abstract class ChatRecordSearchFragment extends BaseFragment implements ChatRecordPicAdapter.OnItemClickListener {

    /**
     * Four columns; also sets the prefetch threshold in isNearEndOf at two rows, which is 8 cells.
     */
    public static final int SPAN_COUNT = 4;

    /** The views of the screen. */
    public static class Binding {
        public TextView titleView;
        public View backView;
        public RecyclerView recyclerView;
        public TextView dateLabel;
        public View loadingView;
        public TextView emptyView;
    }

    /**
     * Null until onCreateView has run; everything after that reads its views through it.
     */
    public Binding binding;
    /**
     * Stays null when the id is missing or unknown, and then the activity is finished.
     */
    public EMConversation conversation;
    /** Messages older than this time are read next. */
    public long searchCutoff = System.currentTimeMillis();
    /** The pictures in grid order, for the image viewer. */
    public List<TopicImage> topicImages = new ArrayList<>();
    /**
     * Reached only through getAllRecords; the adapter is not given this list.
     */
    private final List<ChatRecordSearchByPicItemBean> allRecords = new ArrayList<>();
    /**
     * The list the adapter was built on, so changes made to it show once the adapter is notified.
     */
    private final List<ChatRecordSearchByPicItemBean> records = new ArrayList<>();
    private ChatRecordPicAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Starts true so the first triggerLoadNextPage goes ahead.
     */
    private boolean hasMore = true;
    /**
     * Guards against two page loads at once; set in triggerLoadNextPage and cleared from outside
     * through setLoading.
     */
    private boolean loading;

    /** The messages of the next page, older than searchCutoff. */
    public abstract List<EMMessage> searchMessages();

    /** The cell for a message, or null to leave it out. */
    public abstract ChatRecordSearchByPicItemBean toRecordBean(EMMessage message);

    /** A cell was tapped. */
    public abstract void onPicItemClick(View v, ChatRecordSearchByPicItemBean item);

    @Override
    public void onItemClick(View view, ChatRecordSearchByPicItemBean picItemBean) {
        // The adapter's click goes straight to the subclass hook.
        onPicItemClick(view, picItemBean);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_chat_record_search_pic, container, false);
        binding = new Binding();
        binding.titleView = (TextView) root.findViewById(R.id.tvTitle);
        binding.backView = root.findViewById(R.id.btnLeft);
        binding.recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        binding.dateLabel = (TextView) root.findViewById(R.id.tvDateLabel);
        binding.loadingView = root.findViewById(R.id.pbWait);
        binding.emptyView = (TextView) root.findViewById(R.id.tvNoData);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments give a null id, which skips the lookup below.
        String conversationId = args == null ? null : args.getString("conversationId");
        if (!TextUtils.isEmpty(conversationId)) {
            conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        }
        // Covers both an empty id and an id the chat SDK has no conversation for.
        if (conversation == null) {
            getActivity().finish();
            // Returning here keeps the setup below from running with a null conversation.
            return;
        }
        binding.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // The adapter holds the records list itself, not a copy made here.
        adapter = new ChatRecordPicAdapter(records, this);
        layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        // The span lookup gets the fragment, so it can read the current records when sizing each
        // position.
        layoutManager.setSpanSizeLookup(new PicSearchSpanSizeLookup(this));
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new PicSearchScrollListener(this));
        // Stays visible until the first page's task changes it.
        binding.loadingView.setVisibility(View.VISIBLE);
        // The first page is read right away; later pages follow from the scroll listener.
        triggerLoadNextPage(this);
    }

    // Accessors for the taken-out tasks and listeners of this screen.

    public static void setHasMore(ChatRecordSearchFragment f, boolean hasMore) {
        f.hasMore = hasMore;
    }

    public static void setLoading(ChatRecordSearchFragment f, boolean loading) {
        f.loading = loading;
    }

    public static List<ChatRecordSearchByPicItemBean> getAllRecords(ChatRecordSearchFragment f) {
        return f.allRecords;
    }

    public static List<ChatRecordSearchByPicItemBean> getRecords(ChatRecordSearchFragment f) {
        return f.records;
    }

    public static ChatRecordPicAdapter getAdapter(ChatRecordSearchFragment f) {
        return f.adapter;
    }

    public static View getRootView(ChatRecordSearchFragment f) {
        // Returns the loading view, the same view shown at the start of onActivityCreated.
        return f.binding.loadingView;
    }

    public static View getEmptyTipView(ChatRecordSearchFragment f) {
        return f.binding.emptyView;
    }

    public static View getEmptyView(ChatRecordSearchFragment f) {
        // Returns the same view as getEmptyTipView.
        return f.binding.emptyView;
    }

    public static TextView getDateLabel(ChatRecordSearchFragment f) {
        return f.binding.dateLabel;
    }

    /** The cells with a month label before each month's first cell, for the cells given (newest first). */
    public static List<ChatRecordSearchByPicItemBean> groupByMonth(ChatRecordSearchFragment f,
                                                                   List<ChatRecordSearchByPicItemBean> beans) {
        // Labels and cells in the order they will appear in the grid.
        List<ChatRecordSearchByPicItemBean> sections = new ArrayList<>();
        // The month window of the last label: cells inside it go straight in, any other opens a new one.
        ChatRecordPicFilter month = new ChatRecordPicFilter();
        // The filter puts the cells it accepts into sections, between the labels added here.
        month.setResults(sections);
        for (ChatRecordSearchByPicItemBean bean : beans) {
            // A cell outside the current month window means a new month begins, so a label goes in
            // first.
            if (!month.addIfInRange(bean)) {
                Calendar start = Calendar.getInstance();
                start.setTimeInMillis(bean.getTimestamp());
                // Moves the time back to 00:00:00 on the first day of the cell's month;
                // milliseconds are cleared on the next line because this set call leaves them.
                start.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), 1, 0, 0, 0);
                start.set(Calendar.MILLISECOND, 0);
                month.setStartTime(start.getTimeInMillis());
                // Moves to the first day of the next month; December rolls into January of the
                // next year, so the window is [month start, next month start).
                start.add(Calendar.MONTH, 1);
                month.setEndTime(start.getTimeInMillis());
                ChatRecordSearchByPicItemBean label = new ChatRecordSearchByPicItemBean();
                label.setItemType(ChatRecordSearchByPicItemBean.ItemType.TYPE_LABEL);
                // The label text uses the pattern below, with year and month only.
                label.setDateText(monthOf(bean.getTime()));
                label.setTime(bean.getTime());
                sections.add(label);
                // The cell is offered again now that the window covers its month, so it lands
                // right after its label.
                month.addIfInRange(bean);
            }
        }
        return sections;
    }

    private static String monthOf(long time) {
        // A new formatter is made on every call, so none is shared between threads.
        return new SimpleDateFormat("yyyy年MM月", Locale.getDefault()).format(new Date(time));
    }

    /** True when fewer than two rows of cells are left below the screen and more can be read. */
    public static boolean isNearEndOf(ChatRecordSearchFragment f) {
        // No load is started while one is running, after the last page, or before the grid is set
        // up.
        if (!f.hasMore || f.loading || f.layoutManager == null) {
            return false;
        }
        // With 40 records the threshold is 40 - 8 = 32, so showing position 32 or later counts as
        // near the end.
        return f.layoutManager.findLastVisibleItemPosition() >= f.records.size() - SPAN_COUNT * 2;
    }

    /** Reads the next page, unless one is being read or none is left. */
    public static void triggerLoadNextPage(ChatRecordSearchFragment f) {
        // A second trigger made while a page is loading, or after the last page, does nothing.
        if (!f.hasMore || f.loading) {
            return;
        }
        // The flag is set before the task starts, so scroll events fired in between return early.
        f.loading = true;
        // The serial executor runs page tasks one after another, never side by side.
        new ChatPicSearchLoadTask(f).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /** The label over the grid names the month of the first cell on screen. */
    public static void refreshDateLabel(ChatRecordSearchFragment f) {
        // Before the grid is set up there is no layout manager, which is treated like no visible
        // item.
        int position = f.layoutManager == null ? RecyclerView.NO_POSITION : f.layoutManager.findFirstVisibleItemPosition();
        // A position past the records list (for example while the list is changing) leaves the
        // label as it is.
        if (position == RecyclerView.NO_POSITION || position >= f.records.size()) {
            return;
        }
        f.binding.dateLabel.setText(monthOf(f.records.get(position).getTime()));
    }
}
