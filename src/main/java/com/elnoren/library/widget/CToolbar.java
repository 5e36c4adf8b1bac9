/*
 * Builds its whole layout in code at construction: a background image, a left and a right
 * LinearLayout of two ActionViews each, a centred single-line title and a 1-pixel bottom line. All
 * four actions share one ToolbarActionListener built from the toolbar. The static
 * getActionClickListener returns the listener set through setOnActionClickListener, or null before
 * one is set. The second actions start GONE and the left action starts with the back arrow;
 * screens reconfigure them through the getters.
 */
package com.elnoren.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;

import java.util.List;

import app.menu.PopupMenu;
import core.util.TaskRunner;
import ui.widget.ToolbarActionListener;
import ui.widget.ToolbarStringLoader;

/**
 * Title bar: a title in the middle, two actions on each side, a background image and a bottom
 * line. Clicks on the actions go to the OnActionClickListener with the clicked action view.
 */
public class CToolbar extends RelativeLayout {

    /** Receives the clicked action view (compare it with getLeftAction() etc.). */
    public interface OnActionClickListener {
        void onActionClick(View view);
    }

    /**
     * These three empty interfaces add nothing to OnActionClickListener, so an instance of any of
     * them can be passed to setOnActionClickListener.
     */
    public interface ActionClickListener extends OnActionClickListener {
    }

    public interface ActionListener extends OnActionClickListener {
    }

    public interface OnActionListener extends OnActionClickListener {
    }

    /** Item of a popup menu shown by showPopupMenu, with its position. */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(View v, int pos);
    }

    private ImageView backgroundView;
    private LinearLayout leftActionLayout;
    private LinearLayout rightActionLayout;
    private ActionView leftAction;
    private ActionView leftAction2;
    private ActionView rightAction;
    private ActionView rightAction2;
    private TextView titleView;
    private View bottomLine;
    private OnActionClickListener actionClickListener;

    public CToolbar(Context context) {
        this(context, null);
    }

    public CToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here with defStyleAttr 0, so build runs exactly once per
     * toolbar.
     */
    public CToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        build(context);
    }

    private void build(Context context) {
        backgroundView = new ImageView(context);
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added first, so RelativeLayout draws it beneath everything added after it.
        addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        ToolbarActionListener clickListener = new ToolbarActionListener(this);

        leftActionLayout = new LinearLayout(context);
        leftActionLayout.setGravity(Gravity.CENTER_VERTICAL);
        leftAction = new ActionView(context);
        leftAction2 = new ActionView(context);
        leftActionLayout.addView(leftAction);
        leftActionLayout.addView(leftAction2);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftActionLayout, leftParams);

        rightActionLayout = new LinearLayout(context);
        rightActionLayout.setGravity(Gravity.CENTER_VERTICAL);
        rightAction2 = new ActionView(context);
        rightAction = new ActionView(context);
        // rightAction2 is added before rightAction, so rightAction sits at the far right edge with
        // rightAction2 to its left. This mirrors the left side, where leftAction is outermost.
        rightActionLayout.addView(rightAction2);
        rightActionLayout.addView(rightAction);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightActionLayout, rightParams);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The title is centred in the whole toolbar, not between the action layouts, so it stays
        // centred when the two sides differ in width.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        bottomLine = new View(context);
        bottomLine.setBackgroundColor(Color.LTGRAY);
        // A height of 1 is raw pixels, and the line is added last, so it is drawn over the
        // background and the other children.
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomLine, lineParams);

        leftAction.setOnClickListener(clickListener);
        leftAction2.setOnClickListener(clickListener);
        rightAction.setOnClickListener(clickListener);
        rightAction2.setOnClickListener(clickListener);
        // The second actions take no space until a screen makes them visible.
        leftAction2.setVisibility(GONE);
        rightAction2.setVisibility(GONE);
        // The left action is back: it shows the arrow until a screen changes or hides it.
        leftAction.setActionIcon(getIconArrowLeft());
    }

    /** A title bar is 48dp high unless its slot fixes a height; wrap_content would fill the parent. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // For example, at density 2.0 the bar is 96 pixels and at 1.5 it is 72. Math.round
            // turns fractional results such as 1.33 × 48 = 63.84 into 64.
            int height = Math.round(48 * getResources().getDisplayMetrics().density);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTitle(int resId) {
        // Uses null as runOrDefault's default, and TextView shows a null text as empty.
        setTitle(TaskRunner.runOrDefault(null, new ToolbarStringLoader(this, resId)));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ActionView getLeftAction() {
        return leftAction;
    }

    public ActionView getLeftAction2() {
        return leftAction2;
    }

    public ActionView getRightAction() {
        return rightAction;
    }

    public ActionView getRightAction2() {
        return rightAction2;
    }

    public View getLeftActionLayout() {
        return leftActionLayout;
    }

    public View getBottomLine() {
        return bottomLine;
    }

    public ImageView getBackgroundView() {
        return backgroundView;
    }

    /**
     * These return drawable resource ids for setActionIcon; getIconArrowLeft is also what build
     * puts on the left action.
     */
    public int getIconArrowLeft() {
        return R.drawable.ctoolbar_ic_arrow_left;
    }

    public int getIconDarkArrowLeft() {
        return R.drawable.ctoolbar_ic_arrow_left_dark;
    }

    public int getIconMore() {
        return R.drawable.ctoolbar_ic_more;
    }

    public int getIconPlus() {
        return R.drawable.ctoolbar_ic_plus;
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        this.actionClickListener = listener;
    }

    /**
     * Static, so code outside the class can read the listener; it is null until
     * setOnActionClickListener is called.
     */
    public static OnActionClickListener getActionClickListener(CToolbar toolbar) {
        return toolbar.actionClickListener;
    }

    /** Shows the names as a drop-down under the anchor. */
    public void showPopupMenu(View anchor, List<String> names, PopupMenu.ItemSelectListener listener) {
        // Each call makes a new PopupMenu; nothing here keeps or dismisses an earlier one.
        new PopupMenu().setItems(names).setOnMenuItemClickListener(listener).showAsDropDown(anchor);
    }

    /**
     * Same as the PopupMenu.ItemSelectListener form of showPopupMenu.
     */
    public void showMenu(View anchor, List<String> names, PopupMenu.ItemSelectListener listener) {
        showPopupMenu(anchor, names, listener);
    }

    /** Shows the names as a drop-down under the anchor; the listener gets the chosen position. */
    public void showPopupMenu(final View anchor, final List<String> names, final OnMenuItemClickListener listener) {
        showPopupMenu(anchor, names, new PopupMenu.ItemSelectListener() {
            @Override
            public void onMenuItemClick(String item) {
                // indexOf gives the first match, so duplicate names report the first position, and
                // a name not in the list gives -1. The anchor is passed back as the view.
                listener.onMenuItemClick(anchor, names.indexOf(item));
            }
        });
    }
}
