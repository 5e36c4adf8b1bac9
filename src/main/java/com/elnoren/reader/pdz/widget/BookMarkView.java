/*
 * Bookmark list panel inflated from XML. onFinishInflate finds the empty-state view and a
 * SwipeRecyclerView, then gives the list a vertical layout, a swipe menu creator, and this view as
 * menu and row click listener. setBookmarks fills the adapter and toggles the empty view. A row
 * tap reports onBookmarkClick, and a swipe-menu click reports onBookmarkDelete; the listener does
 * the removal, and removeBookmarkAt then updates the view. createDeleteMenu adds one delete item
 * to a given swipe menu.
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
import app.ui.DisplayUtils;
import reader.pdz.activity.model.NoteInfo2;
import reader.ui.panel.BookMarkPageListener;
import reader.ui.panel.ClickableListAdapter;
import reader.ui.panel.ItemViewHolder;

import com.elnoren.reader.R;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

/**
 * 书签: the bookmarks of a pdz book, each row with its page; a swipe shows the delete action.
 */
public class BookMarkView extends RelativeLayout implements ClickableListAdapter.OnItemClickListener, OnItemMenuClickListener {

    public interface BookmarkListener {
        void onBookmarkClick(NoteInfo2 bookmark);

        void onBookmarkDelete(NoteInfo2 bookmark);
    }

    public SwipeRecyclerView recyclerView;
    public BookmarkAdapter adapter;
    public SwipeMenuCreator menuCreator;
    public LinearLayout emptyView;
    public BookmarkListener listener;

    public BookMarkView(Context context) {
        this(context, null);
    }

    public BookMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Made in the constructor, before inflation finishes, so it exists when onFinishInflate
        // hands it to the list.
        menuCreator = new BookMarkPageListener(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        emptyView = findViewById(R.id.ll_book_mark_empty);
        recyclerView = findViewById(R.id.rv_book_mark);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setSwipeMenuCreator(menuCreator);
        recyclerView.setOnItemMenuClickListener(this);
        adapter = new BookmarkAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * 创建删除侧滑菜单
     */
    public void createDeleteMenu(SwipeMenu swipeMenu) {
        SwipeMenuItem item = new SwipeMenuItem(getContext());
        item.setBackgroundColor(getContext().getResources().getColor(R.color.lib_reader_color_pdz_item_delete_color));
        // A 50 dp square converted to pixels. For example, at density 3 this is 150 px each way.
        item.setWidth(DisplayUtils.dp2px(getContext(), 50));
        item.setHeight(DisplayUtils.dp2px(getContext(), 50));
        item.setTextSize(14);
        item.setTextColor(getContext().getResources().getColor(R.color.lib_reader_color_pdz_white));
        item.setText("删除");
        swipeMenu.addMenuItem(item);
    }

    public void setListener(BookmarkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (listener != null) {
            listener.onBookmarkClick(adapter.getItems().get(position));
        }
    }

    @Override
    public void onItemClick(SwipeMenuBridge swipeMenuBridge, int position) {
        if (listener != null) {
            swipeMenuBridge.closeMenu();
            listener.onBookmarkDelete(adapter.getItems().get(position));
        }
    }

    public void setBookmarks(List<NoteInfo2> bookmarks) {
        adapter.setItems(bookmarks);
        // An empty list shows emptyView and any item hides it. A null list is not accepted, since
        // isEmpty is called on it.
        emptyView.setVisibility(bookmarks.isEmpty() ? VISIBLE : GONE);
    }

    /** The caller has already removed the bookmark from the list the adapter holds. */
    public void removeBookmarkAt(int position) {
        // Notifying without that prior removal leaves the adapter's count unchanged, and
        // RecyclerView can then fail with an inconsistency error.
        adapter.notifyItemRemoved(position);
        // Emptiness is read from the adapter's list, which already lacks the removed item.
        emptyView.setVisibility(adapter.getItems().isEmpty() ? VISIBLE : GONE);
    }

    /**
     * An inner, non-static class, so it holds this view; the context is kept to inflate rows.
     */
    class BookmarkAdapter extends ClickableListAdapter<NoteInfo2> {
        public Context context;

        public BookmarkAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ItemViewHolder<NoteInfo2> createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            // With attachToRoot false the row is returned for RecyclerView to attach; the parent
            // only supplies layout params.
            return new BookmarkViewHolder(LayoutInflater.from(context).inflate(R.layout.lib_reader_pdz_item_book_note,
                    parent, false));
        }

        @Override
        public void bindItemViewHolder(@NonNull ItemViewHolder<NoteInfo2> holder, int position) {
            holder.bindData(getItems().get(position));
        }
    }

    class BookmarkViewHolder extends ItemViewHolder<NoteInfo2> {
        public TextView pageTypeView;
        public TextView pageNumView;

        public BookmarkViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void findViews(View itemView) {
            // Both ids must exist in the row layout the adapter inflates.
            pageTypeView = itemView.findViewById(R.id.tv_note_pageType);
            pageNumView = itemView.findViewById(R.id.tv_note_pageNum);
        }

        @Override
        public void bindData(NoteInfo2 item) {
            pageTypeView.setText(PageTypes.getPageTypeName(item.getPageType()));
            // For example, page number 12 shows as 第12页; the page-type name goes in its own text
            // view.
            pageNumView.setText(String.format("第%d页", item.getPageNo()));
        }

        /**
         * These three hooks are empty, so the holder adds no click or event handling of its own.
         */
        @Override
        public void onClick(View v) {
        }

        @Override
        public void setItemClickListener(ClickableListAdapter.OnItemClickListener listener) {
        }

        @Override
        public void initEvents() {
        }
    }
}
