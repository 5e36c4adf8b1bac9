/*
 * Shows a vertical list of book notes with a swipe-out delete button and an empty-state panel, and
 * passes note taps and delete requests to a NoteListener. The swipe menu creator is made in the
 * constructor, but the list, adapter and click wiring are set up in onFinishInflate. The view must
 * therefore be inflated from a layout holding the list and empty-panel ids before setNotes or
 * removeNoteAt is called. For a delete, the note has to leave the adapter's list before
 * removeNoteAt animates the row and refreshes the empty panel.
 */
package com.elnoren.reader.pdz.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.reader.pages.PageTypes;
import reader.ui.panel.BookNotePageListener;
import reader.ui.panel.ClickableListAdapter;
import reader.ui.panel.DividerDecoration;
import reader.ui.panel.ItemViewHolder;
import app.ui.DisplayUtils;

import com.elnoren.reader.R;
import com.elnoren.reader.pdz.bean.BookNote;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

/**
 * 笔记
 */
public class BookNoteView extends RelativeLayout implements ClickableListAdapter.OnItemClickListener, OnItemMenuClickListener {
    public SwipeRecyclerView recyclerView;
    public NoteAdapter adapter;
    public SwipeMenuCreator menuCreator;
    public LinearLayout emptyView;
    /**
     * Receives note taps and delete requests; while it is null, both kinds of click are ignored.
     */
    public BookMenuView.NoteListener listener;

    public BookNoteView(Context context) {
        this(context, null);
    }

    public BookNoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookNoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Made before inflation so it already exists when initViews hands it to the list.
        initMenuCreator();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        initViews();
        // Must follow initViews, because the adapter it uses is created there.
        registerAdapterListener();
    }

    /**
     * 初始化侧滑菜单
     */
    private void initMenuCreator() {
        menuCreator = new BookNotePageListener(this);
    }

    /**
     * 初始化RecyclerView
     */
    private void initViews() {
        emptyView = findViewById(R.id.ll_book_note_empty);
        recyclerView = findViewById(R.id.rv_book_note);
        // Vertical list laid out top to bottom, with DividerDecoration drawing the separators
        // between rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerDecoration(R.color.lib_reader_color_pdz_item_divider, 1, true));

        recyclerView.setSwipeMenuCreator(menuCreator);
        recyclerView.setOnItemMenuClickListener(this);

        adapter = new NoteAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    /**
     * 注册RecyclerView点击 观察者
     */
    private void registerAdapterListener() {
        adapter.setOnItemClickListener(this);
    }

    /**
     * 创建删除侧滑菜单
     */
    public void createDeleteMenu(SwipeMenu swipeMenu) {
        SwipeMenuItem builder = new SwipeMenuItem(getContext());
        builder.setBackgroundColor(getContext().getResources().getColor(R.color.lib_reader_color_pdz_item_delete_color));
        // A 50 by 50 dp button, converted to pixels for the current screen.
        builder.setWidth(DisplayUtils.dp2px(getContext(), 50));
        builder.setHeight(DisplayUtils.dp2px(getContext(), 50));
        builder.setTextSize(14);
        builder.setTextColor(getContext().getResources().getColor(R.color.lib_reader_color_pdz_white));
        builder.setText("删除");
        swipeMenu.addMenuItem(builder);
    }

    public void setListener(BookMenuView.NoteListener listener) {
        this.listener = listener;
    }

    /**
     * 点击笔记
     */
    @Override
    public void onItemClick(View view, int position) {
        if (listener != null) {
            // The position indexes straight into the adapter's current list, so that list must
            // match the rows on screen.
            listener.onNoteClick(adapter.getItems().get(position));
        }
    }

    /**
     * 删除
     */
    @Override
    public void onItemClick(SwipeMenuBridge swipeMenuBridge, int position) {
        if (listener != null) {
            // The menu closes before the delete is reported; with no listener set, the menu stays
            // open and nothing is deleted.
            swipeMenuBridge.closeMenu();
            listener.onNoteDelete(adapter.getItems().get(position));
        }
    }

    /**
     * 设置笔记列表
     */
    public void setNotes(List<BookNote> notes) {
        adapter.setItems(notes);
        // notes must not be null; an empty list shows the empty panel, and any other list hides
        // it.
        emptyView.setVisibility(notes.isEmpty() ? VISIBLE : GONE);
    }

    public void removeNoteAt(int position) {
        // This only tells RecyclerView that the row is gone. The note must already be out of
        // adapter.getItems(), or the animation will not match the data and the empty check below
        // will see the old size.
        adapter.notifyItemRemoved(position);
        emptyView.setVisibility(adapter.getItems().isEmpty() ? VISIBLE : GONE);
    }

    /**
     * 笔记Adapter
     */
    class NoteAdapter extends ClickableListAdapter<BookNote> {
        public Context context;

        public NoteAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ItemViewHolder<BookNote> createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            return new NoteViewHolder(LayoutInflater.from(context).inflate(R.layout.lib_reader_pdz_item_book_note,
                    parent, false));
        }

        @Override
        public void bindItemViewHolder(@NonNull ItemViewHolder<BookNote> holder, int position) {
            holder.bindData(getItems().get(position));
            // The adapter's click listener is handed to the row again on every bind.
            holder.setItemClickListener(itemClickListener);
        }
    }

    /**
     * 笔记视图控制器
     */
    @NBSInstrumented
    class NoteViewHolder extends ItemViewHolder<BookNote> {

        public TextView pageTypeView;
        public TextView pageNumView;

        public NoteViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void findViews(View itemView) {
            pageTypeView = itemView.findViewById(R.id.tv_note_pageType);
            pageNumView = itemView.findViewById(R.id.tv_note_pageNum);
        }

        @Override
        public void bindData(BookNote item) {
            String pageTypeName = PageTypes.getPageTypeName(item.getPageType());
            pageTypeView.setText(pageTypeName);
            // A page number of 12 gives 第12页; %d needs an integer page number.
            pageNumView.setText(String.format("第%d页", item.getPageNo()));
        }

        @Override
        public void onClick(View v) {
            // Only reports the click to the instrumentation; no action is triggered here.
            NBSActionInstrumentation.onClickEventEnter(v,this);
            NBSActionInstrumentation.onClickEventExit();
        }

        @Override
        public void setItemClickListener(ClickableListAdapter.OnItemClickListener listener) {

        }

        @Override
        public void initEvents() {

        }

    }

}
