/*
 * Horizontal toolbar popup that shows added buttons five at a time, with arrows to page left and
 * right, and is placed above an anchor view with a pointer arrow aimed at it. Callers add buttons
 * with addButton, lay out a page with refreshPage, then position the popup with showAt. The items
 * list, the page index and the width pinned from the first layout are shared between refreshPage
 * and the arrow clicks, which move the page by one and rebuild the row.
 */
package chat.attachment.listeners;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.common.util.DisplayUtils;

@NBSInstrumented
public class ToolbarPopup extends PopupWindow implements View.OnClickListener {


    public static final int PAGE_SIZE=5;
    /**
     * Every added button in order; only the current page's slice is attached to itemsLayout at a
     * time.
     */
    public List<View> items=new ArrayList<>();
    public View root;
    public ViewGroup contentLayout;
    public View arrow;
    public ViewGroup itemsLayout;

    public ImageView leftArrow;
    public ImageView rightArrow;

    /**
     * Zero-based page index read by refreshPage; the arrow clicks change it by one.
     */
    public int page=0;
    public ViewGroup.MarginLayoutParams itemParams, dividerParams;

    public int itemPadding;

    public ToolbarPopup(Context context) {
        // Created with no content, wrap-content size and focusable; the inflated layout is set as
        // the content right after.
        super(null, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        root = LayoutInflater.from(context).inflate(R.layout.pw_toolbar_for_chat, null);
        setContentView(root);

        contentLayout = (ViewGroup) root.findViewById(com.fanzhou.R.id.rlContent);
        arrow = root.findViewById(R.id.vArrow);
        itemsLayout = (ViewGroup) root.findViewById(R.id.llItems);
        leftArrow = (ImageView) root.findViewById(R.id.ivLeftArrow);
        rightArrow = (ImageView) root.findViewById(R.id.ivRightArrow);

        itemParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Dividers are one pixel wide and as tall as the row.
        dividerParams = new ViewGroup.MarginLayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);

        itemPadding = DisplayUtils.dpToPx(context, 11);

        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);

    }

    private void addDivider() {
        View div = new View(getContentView().getContext());
        div.setBackgroundColor(0xFFFFFFFF);
        itemsLayout.addView(div, dividerParams);
    }

    public void showAt(View targetView, boolean atRightSide) {
        // Measuring with UNSPECIFIED specs gives the popup's natural size before it is shown,
        // which the offsets below need.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        root.measure(widthSpec, heightSpec);
        int popupWidth = root.getMeasuredWidth();
        int popupHeight = root.getMeasuredHeight();

        int[] targetLoc = new int[2];
        targetView.getLocationInWindow(targetLoc);
        int screenWidth = DisplayUtils.getScreenWidth(targetView.getContext());

        int dx = targetLoc[0];

        int viewArrowWidth = DisplayUtils.dpToPx(targetView.getContext(), 5);

        // Centres the popup on the anchor, shifted by the arrow width toward the chosen side.
        // Example: anchor 100px wide, arrow width 10px, popup 300px, left side: (100 - 10 - 300) /
        // 2 = -105, so the popup starts 105px left of the anchor's left edge.
        int offset = atRightSide ? (targetView.getWidth() + viewArrowWidth - popupWidth) / 2 : (targetView.getWidth() - viewArrowWidth - popupWidth) / 2;

        // Estimated left edge of the popup in window coordinates, used only to keep the arrow
        // pointing at the anchor when the popup would cross a screen edge. With the numbers above
        // and the anchor at x = 20: 45 - 150 + 20 = -85.
        int arrowOffset = (targetView.getWidth() - viewArrowWidth) / 2 - (popupWidth / 2) + dx;
        if (atRightSide) {
            arrowOffset += viewArrowWidth;
        }

        int arr = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int arrowHeightSec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        arrow.measure(arr, arrowHeightSec);
        // The arrow starts centred in the popup. A negative left edge moves it left by that amount
        // (140 - 85 = 55 for a 20px arrow above); a right edge past the screen width moves it
        // right by the overflow.
        int arrowLeftMargin = (popupWidth / 2) - (arrow.getMeasuredWidth() / 2);
        if(arrowOffset >= 0) {
            int rightBound = arrowOffset + popupWidth;
            if(rightBound > screenWidth) {
                int diff = rightBound - screenWidth;
                arrowLeftMargin = arrowLeftMargin + diff;
            }
        } else {
            arrowLeftMargin = arrowLeftMargin + arrowOffset;
        }

        ((ViewGroup.MarginLayoutParams) arrow.getLayoutParams()).leftMargin = arrowLeftMargin;

        // showAsDropDown places the popup below the anchor, so subtracting the popup height, the
        // anchor height and a 6dp gap puts it above the anchor instead.
        showAsDropDown(targetView, offset, -popupHeight - targetView.getHeight() - DisplayUtils.dpToPx(targetView.getContext(), 6));
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // refreshPage shows the left arrow only when page > 0 and the right arrow only before the
        // last page, so each tap moves to an existing page.
        if (v == leftArrow) {
            page--;
            refreshPage();
        } else if (v == rightArrow) {
            page++;
            refreshPage();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public Button addButton(int textId, View.OnClickListener onClickListener) {
        Button btn = new Button(getContentView().getContext());
        btn.setBackgroundColor(Color.TRANSPARENT);
        btn.setText(textId);
        btn.setTextColor(0xFFFFFFFF);
        btn.setGravity(Gravity.CENTER);
        btn.setTextSize(14);
        btn.setMaxLines(1);
        // The wrapper dismisses the popup before running the caller's listener, which may be null.
        btn.setOnClickListener(new DismissingClickListener(this, onClickListener));
        // A new button is not shown until refreshPage runs.
        items.add(btn);
        return btn;
    }

    public void refreshPage() {
        // The current width is pinned so that later, shorter pages keep the same popup width; it
        // is 0 before the popup has been laid out, and then nothing is pinned.
        int constantWidth = contentLayout.getWidth();
        if(constantWidth > 0) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
            lp.width = constantWidth;
            contentLayout.setLayoutParams(lp);
        }

        itemsLayout.removeAllViews();
        // Ceiling division that still gives one page for an empty list: 12 items give (11 / 5) + 1
        // = 3 pages, with page 2 showing items 10 and 11; 0 items give (-1 / 5) + 1 = 1, because
        // Java division truncates toward zero.
        int pageCount = ((items.size() - 1) / PAGE_SIZE) + 1;
        int start = page * PAGE_SIZE;
        int end = Math.min(start + PAGE_SIZE, items.size());
        // Dividers go after the left arrow, between items and before the right arrow, but never
        // after the last item of the last page.
        if(page > 0) {
            leftArrow.setVisibility(View.VISIBLE);
            addDivider();
        } else
            leftArrow.setVisibility(View.GONE);
        for(int i = start; i < end; i++) {
            View btn = items.get(i);
            btn.setPadding(itemPadding, 0, itemPadding, 0);
            itemsLayout.addView(btn, itemParams);
            if (i < end - 1) {
                addDivider();
            }
        }
        if(page < pageCount - 1) {
            addDivider();
            rightArrow.setVisibility(View.VISIBLE);
        } else
            rightArrow.setVisibility(View.GONE);
        // On pages after the first, spare pinned width is shared out as extra side padding.
        // Example: pinned 500px, measured 380px, 2 items: 120 / 2 / 2 = 30px more on each side of
        // each item.
        if(page > 0 && constantWidth > 0) {
            int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            contentLayout.measure(wSpec, hSpec);
            int popupWidth = contentLayout.getMeasuredWidth();
            if(popupWidth != constantWidth) {
                int padding = (constantWidth - popupWidth);
                int offset = end - start;

                padding /= offset;
                padding /= 2;
                for(int i = start; i < end; i++) {
                    View btn = items.get(i);
                    btn.setPadding(itemPadding + padding, 0, itemPadding + padding, 0);
                }
            }
        }
    }
}
