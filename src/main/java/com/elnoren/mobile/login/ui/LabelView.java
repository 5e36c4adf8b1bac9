/*
 * Lays out PersonGroup names as tappable labels that wrap onto new rows when the screen width runs
 * out, with an optional text input after them. Each layoutLabels call rebuilds every child view
 * and keeps the input's text and focus across the rebuild. Checked state comes from an
 * OnLabelOperateListener, which must be set before layoutLabels for any label to be drawn as
 * checked.
 */
package com.elnoren.mobile.login.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.common.util.DensityUtil;
import app.login.avatar.LabelBackspaceListener;
import app.login.avatar.LabelClickListener;
import app.login.avatar.LabelEditorListener;
import app.core.main.login.ui.LabelTextWatcher;

import com.elnoren.mobile.R;
import com.elnoren.study.contacts.PersonGroup;

import java.util.List;

public class LabelView extends LinearLayout {
    public Context context;
    public int screenWidth;
    public int itemMargin;

    public OnLabelOperateListener itemOperateListener;
    public EditText inputView;

    public String getEditTextVal(){
        return inputView != null ? inputView.getText().toString() : "";
    }

    public void setItemOperateListener(OnLabelOperateListener itemOperateListener) {
        this.itemOperateListener = itemOperateListener;
    }

    /**
     * Unlike the AttributeSet constructor, this one leaves screenWidth and itemMargin at 0 and the
     * orientation at LinearLayout's default of horizontal.
     */
    public LabelView(Context context) {
        super(context);
        this.context = context;
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
        screenWidth = getScreenWidth();
        itemMargin = DensityUtil.dipToPx(context, 5.0f);
    }

    /**
     * 获取界面的宽度
     */
    @SuppressWarnings("deprecation")
    private int getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * 布局TextView列表
     */
    public void layoutLabels(List<PersonGroup> list, boolean hasInput, boolean canDeleted) {
        String text = "";
        boolean focused = false;
        // Text and focus are saved only when an earlier layout exists, so the new input view can
        // restore them.
        if (this.getChildCount() > 0) {
            text = getEditTextVal();
            focused = inputView != null ? inputView.isFocused() : false;
            this.removeAllViews();
        }

        int screenSize = 0;
        LinearLayout contentLayout = null;
        LinearLayout.LayoutParams llLp2 = null;
        // newLayout means the next label starts a fresh row. A row's first label is always placed,
        // even if that label alone is wider than the screen.
        boolean newLayout = true;
        for (int i = 0; i < list.size(); i++) {
            if (newLayout) {
                contentLayout = new LinearLayout(this.context);
                contentLayout.setOrientation(LinearLayout.HORIZONTAL);
                llLp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llLp2.topMargin = 10;
            }

            View itemView = createLabelItem(i, list.get(i).getName(),canDeleted);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = itemMargin;
            screenSize += lp.leftMargin;
            screenSize += measureWidth(itemView);
            // Example: with screenWidth 1080 and itemMargin 10, a row at 1060 plus a 50-wide label
            // gives 1120, and 1130 is over 1080. So the row is added, screenSize resets, and i--
            // rebuilds this same label on a new row.
            if (!newLayout && screenSize + itemMargin > screenWidth) {// 当前行放不下，换行
                this.addView(contentLayout, llLp2);
                newLayout = true;
                screenSize = 0;
                i--;
                continue;
            } else {
                contentLayout.addView(itemView, lp);
                newLayout = false;
            }
        }

        // contentLayout is null only for an empty list. The last row is never added inside the
        // loop, so it is added here.
        if (contentLayout != null) {// 把剩下的TextView组合成的一行添加到总布局中
            this.addView(contentLayout, llLp2);
        }

        if (hasInput) {
            createInputView(text, focused);
            LinearLayout.LayoutParams llLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // 输入框预留的宽度
            int size = 305;
            // Uses the 305-pixel reserve. A last row at 700 gives 1005 out of 1080, so the input
            // shares that row. At 800 the total is 1105, so the input goes below with a 15-pixel
            // top margin, or with no margin if there are no labels.
            if (contentLayout != null && screenSize + size <= screenWidth) {
                contentLayout.addView(inputView, llLp);
            } else {
                if (contentLayout != null) {
                    llLp.topMargin = 15;
                }
                this.addView(inputView, llLp);
            }
        }
    }

    /**
     * 创建列表项
     */
    private View createLabelItem(int position, String number, boolean canDeleted) {
        View view = LayoutInflater.from(context).inflate(R.layout.labelitemview, null);
        TextView labelView = (TextView) view;

        // Without a listener, every label is drawn unchecked.
        boolean isChecked = itemOperateListener != null ? itemOperateListener.isItemChecked(position) : false;
        if (isChecked){
            labelView.setTextColor(Color.WHITE);
            labelView.setBackgroundResource(R.drawable.bg_rect_0099ff);
            // 调整用户是否可以删除某个用户标签
            if (canDeleted) {
                // The delete icon shows only on checked labels when canDeleted is true. Unchecked
                // labels have their drawables cleared.
                labelView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.user_mark_del, 0);
            }
        }else{
            labelView.setTextColor(Color.parseColor("#666666"));
            labelView.setBackgroundResource(R.drawable.bg_rect_white);
            labelView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        labelView.setText(number);
        view.setOnClickListener(new LabelClickListener(this, position));
        return view;
    }

    /**
     * 创建输入框
     */
    private void createInputView(String text, boolean focused) {
        this.inputView = (EditText) LayoutInflater.from(context).inflate(R.layout.labelinputview, null);

        if (text != null) {
            inputView.setText(text);
            inputView.setSelection(text.length());
        }

        if (focused) {
            inputView.requestFocus();
        }

        inputView.setOnKeyListener(new LabelBackspaceListener(this));
        inputView.setOnEditorActionListener(new LabelEditorListener(this));
        inputView.addTextChangedListener(new LabelTextWatcher(this));
    }

    private int measureWidth(View view){
        // UNSPECIFIED lets the label measure at its natural width, which layoutLabels needs to
        // decide where rows wrap.
        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredWidth();
    }

    public interface OnLabelOperateListener {
        boolean isItemChecked(int index);
        void onItemClick(int position);
        void onLabelAdded(String txt);
        void onLabelRemoved(String txt);
        void onInputCleared();
    }

    public static OnLabelOperateListener getItemOperateListener(LabelView labelView) {
        return labelView.itemOperateListener;
    }

    public static EditText getInputView(LabelView labelView) {
        return labelView.inputView;
    }

}
