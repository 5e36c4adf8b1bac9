/*
 * Draws a solid divider of a set thickness and color after every visible item of a RecyclerView,
 * on top of the items. The orientation picks the divider's direction. Thickness starts at 0, so
 * nothing shows until setSize is called.
 */
package app.download.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;             //水平方向
    public static final int VERTICAL = 1;               //垂直方向
    public Paint            paint;                     //用来设置分割线的画笔
    public int              size;                     //分割线的大小
    public int              orientation;              //分割线的方向
    public int              color;                     //分割线的颜色

    //默认的构造函数即垂直方向
    public ListDividerDecoration() {
        this(VERTICAL);
    }

    //构造函数
    public ListDividerDecoration(int orientation) {
        this.orientation = orientation;
        paint = new Paint();
    }

    //复写ItemDecoration的onDrawOver()，在该方法中画出item的分割线
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Any orientation other than VERTICAL, including HORIZONTAL, takes the vertical-line
        // branch.
        if (orientation == VERTICAL) {
            //画水平方向上的分割线
            drawHorizontal(c, parent);
        } else {
            //画垂直方向上的分割线
            drawVertical(c, parent);
        }

    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // Only attached children are visited, and the last one also gets a divider below it.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child bottom of 200 with a bottom margin of 8 and size 2 draws from y 208
            // to 210 across the padded width.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + size;
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The same arithmetic on the right edge gives a line spanning the padded height.
            int left = child.getRight() + params.rightMargin;
            int right = left + size;
            c.drawRect(left, top, right, bottom, paint);
        }
    }


    public void setColor(int color) {
        this.color = color;
        // Drawing reads only the paint, so the color field just mirrors it.
        paint.setColor(color);
    }

    public void setSize(int size) {
        this.size = size;
    }

}
