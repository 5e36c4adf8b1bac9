/*
 * Builds a bottom popup for picking a class and reports what the user does to a SelectCallback.
 * The constructor runs initPopup, which picks rows or a three-column grid from listType, binds the
 * items and wires the row taps, the buttons and the window's dismiss listener; show later
 * refreshes the rows and opens the popup. Row taps reach ClazzItemClickListener with the row's
 * adapter position, and the buttons and the dismissal go to listener classes that receive this
 * window.
 */
package com.elnoren.mobile.misavio;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.course.attach.CancelClickListener3;
import app.course.attach.ClazzItemClickListener;
import app.course.attach.CloseClickListener2;
import app.course.attach.ConfirmClickListener;
import app.course.attach.PopupDismissListener;
import app.course.header.ClazzListAdapter;
import app.ui.list.ItemClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.view.ClazzItem;

import java.util.List;

/**
 * Bottom popup that lists the classes of a course (as rows or as a grid) to pick one; the picks,
 * the confirm, the cancel and the dismissal go to its SelectCallback.
 */
public class SelectClazzPopupWindow {

    /**
     * Layouts are chosen by ordinal in listType; only TYPE_GRID_LIST gets the grid, while
     * TYPE_LIST and TYPE_ADD_CLAZZ both get single rows.
     */
    public enum ListType {
        TYPE_LIST, TYPE_GRID_LIST, TYPE_ADD_CLAZZ
    }

    public interface SelectCallback {
        void onClazzSelected(ClazzItem item);

        void onConfirm();

        void onDismiss();

        void onCancel();
    }

    public Context context;
    public List<ClazzItem> clazzItems;
    public int listType;
    public PopupWindow popupWindow;
    public ClazzListAdapter adapter;
    public SelectCallback selectListener;

    /**
     * @param listType a ListType ordinal: rows (TYPE_LIST) or grid cells (TYPE_GRID_LIST)
     */
    public SelectClazzPopupWindow(Context context, List<ClazzItem> clazzItems, int listType) {
        this.context = context;
        this.clazzItems = clazzItems;
        this.listType = listType;
        initPopup();
    }

    public static SelectCallback getSelectListener(SelectClazzPopupWindow window) {
        return window.selectListener;
    }

    public static ClazzListAdapter getAdapter(SelectClazzPopupWindow window) {
        return window.adapter;
    }

    public void setSelectListener(SelectCallback selectListener) {
        this.selectListener = selectListener;
    }

    private void initPopup() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_select_clazz, null);
        final RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_clazz_list);
        // Any ordinal other than TYPE_GRID_LIST, including one outside the enum, falls to the
        // linear layout.
        if (listType == ListType.TYPE_GRID_LIST.ordinal()) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        adapter = new ClazzListAdapter(context, clazzItems, listType);
        recyclerView.setAdapter(adapter);
        final ItemClickListener itemClickListener = new ClazzItemClickListener(this, clazzItems);
        // Click handlers are set on each row view as it attaches and cleared as it detaches, so a
        // recycled view never keeps a handler between uses and the position is looked up at tap
        // time.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getChildAdapterPosition returns NO_POSITION while a row is being removed
                        // or right after the data changed; such taps are dropped instead of
                        // passing -1 to the item listener.
                        int position = recyclerView.getChildAdapterPosition(v);
                        if (position != RecyclerView.NO_POSITION) {
                            itemClickListener.onItemClick(v, position);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new CancelClickListener3(this));
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(new ConfirmClickListener(this));
        contentView.findViewById(R.id.iv_close).setOnClickListener(new CloseClickListener2(this));

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable, here transparent, lets the window handle touches outside it; with
        // outside-touchable and focusable, a tap outside or the back key closes the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
    }

    public void show(View anchor) {
        // Asks the adapter to redraw every row before each showing, so the rows match its current
        // data.
        adapter.notifyDataSetChanged();
        // The anchor only supplies the window; the popup sits at its bottom edge with no offset.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Closes the popup; the window's dismiss listener comes back here once it is closed, and the
     * select listener then hears of the dismissal once.
     */
    public void dismissPopup() {
        // An open window returns right after dismiss, leaving the callback to the second pass; on
        // that pass isShowing is false and onDismiss is called, unless no callback was set.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        if (selectListener != null) {
            selectListener.onDismiss();
        }
    }
}
