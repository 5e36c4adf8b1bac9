/*
 * Shows the rich-text formatting panel: a grid of fourteen style, alignment and font-size items,
 * plus a row of six text-colour dots. An item or dot is marked selected when it matches the
 * pending EditingItemStatus held by EditorStatusManager. onCreateView finds the views and wires
 * click listeners that receive this fragment, and onActivityCreated then builds the item list and
 * adapter. refreshState redraws the grid and margins on resume, when the panel is shown again, and
 * after updateItemSpacing supplies a new grid width. The static accessors let the separate
 * listener classes reach the adapter and the toolbar callback.
 */
package app.editor2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.libhtmleditor.R;
import com.elnoren.libhtmleditor.bean.EditingItemStatus;
import com.elnoren.libhtmleditor.widget.BorderGridView;

import app.common.util.DisplayUtils;
import app.editor.EditorStatusManager;
import app.search.BaseFragment;
import app.base.ResourceStrings;
import app.core.view.ViewFinder;
import chat.info.Point2;

import java.util.ArrayList;
import java.util.List;

public class FontOperationFragment extends BaseFragment {

    /**
     * Toolbar callback supplied through setEditor and read by the listener classes via getEditor;
     * it is null until set.
     */
    private ToolbarCallback editor;

    /**
     * Each Point2 pairs a string resource id in x, used to pick the matching status flag, with a
     * drawable resource id in y, used as the icon.
     */
    private List<Point2> operationItems;

    private TextView textColorLabel;
    private ViewGroup textColorContainer;

    private BorderGridView gridView;

    private ImageView redDot, yellowDot, greenDot, purpleDot, grayDot, blackDot;
    /**
     * Dots are held in text-colour index order, black at 0 followed by red, yellow, green, purple
     * and gray, so a pending text colour of 2 selects the yellow dot.
     */
    private List<ImageView> colorDots = new ArrayList<>();

    /**
     * Extra pixels added to each grid row's height; a third of this value is also added to the
     * colour-section margins. It stays 0 until updateItemSpacing runs.
     */
    private int itemSpacing = 0;
    private OperationAdapter adapter;

    private void initView(View view) {
        this.textColorLabel = (TextView) view.findViewById(R.id.tv_label_text_color);
        this.textColorContainer = (ViewGroup) view.findViewById(R.id.vg_text_color);

        gridView = (BorderGridView) ViewFinder.find(view, R.id.gv_operation);
        gridView.setOnItemClickListener(new ColorItemClickListener(this));
        redDot = (ImageView) view.findViewById(R.id.iv1);
        redDot.setImageResource(R.drawable.note_richtext_red);
        yellowDot = (ImageView) view.findViewById(R.id.iv2);
        yellowDot.setImageResource(R.drawable.note_richtext_yellow);
        greenDot = (ImageView) view.findViewById(R.id.iv3);
        greenDot.setImageResource(R.drawable.note_richtext_green);
        purpleDot = (ImageView) view.findViewById(R.id.iv4);
        purpleDot.setImageResource(R.drawable.note_richtext_purple);
        grayDot = (ImageView) view.findViewById(R.id.iv5);
        grayDot.setImageResource(R.drawable.note_richtext_gray);
        blackDot = (ImageView) view.findViewById(R.id.iv6);
        blackDot.setImageResource(R.drawable.note_richtext_black);

        // Cleared first so that inflating the view again does not append dots after stale ones and
        // break the index match with the text colour.
        colorDots.clear();
        colorDots.add(blackDot);
        colorDots.add(redDot);
        colorDots.add(yellowDot);
        colorDots.add(greenDot);
        colorDots.add(purpleDot);
        colorDots.add(grayDot);

        // Runs after the dots are listed, since updateLayout marks the selected dot by its
        // position in colorDots.
        updateLayout();

        for (int i = 0; i < colorDots.size(); i++) {
            final ImageView dot = colorDots.get(i);
        }

        view.findViewById(R.id.rl1).setOnClickListener(new RedColorClickListener(this));
        view.findViewById(R.id.rl2).setOnClickListener(new YellowColorClickListener(this));
        view.findViewById(R.id.rl3).setOnClickListener(new GreenColorClickListener(this));
        view.findViewById(R.id.rl4).setOnClickListener(new PurpleColorClickListener(this));
        view.findViewById(R.id.rl5).setOnClickListener(new GrayColorClickListener(this));
        view.findViewById(R.id.rl6).setOnClickListener(new BlackColorClickListener(this));
    }

    private void updateLayout() {
        // With itemSpacing at 110 px, integer division adds 36 px to each margin below.
        int leftSpacing = itemSpacing / 3;
        ViewGroup.MarginLayoutParams labelParams = (ViewGroup.MarginLayoutParams) this.textColorLabel.getLayoutParams();
        labelParams.topMargin = DisplayUtils.dpToPx(getContext(), 18) + leftSpacing;

        ViewGroup.MarginLayoutParams containerParams = (ViewGroup.MarginLayoutParams) this.textColorContainer.getLayoutParams();
        containerParams.topMargin = DisplayUtils.dpToPx(getContext(), 10) + leftSpacing;
        containerParams.bottomMargin = DisplayUtils.dpToPx(getContext(), 10) + leftSpacing;

        // With no pending status, current stays -1, so every dot is deselected.
        EditingItemStatus pending = EditorStatusManager.getInstance(getContext()).getPending();
        int current = pending == null ? -1 : pending.getTextcolor();
        for (int i = 0; i < this.colorDots.size(); i++) {
            ImageView imageView = this.colorDots.get(i);
            if (i == current) {
                imageView.setSelected(true);
            } else {
                imageView.setSelected(false);
            }
        }
    }

    public void updateItemSpacing(int gridWidth) {
        // Spreads the width beyond 213dp over four gaps: at density 3, a 1080 px grid gives (1080
        // - 639) / 4 = 110 px. A grid narrower than 213dp yields a negative spacing.
        this.itemSpacing = (gridWidth - DisplayUtils.dpToPx(ResourceStrings.getContext(), 213)) / 4;
        // refreshState applies the new spacing only when the fragment is added and a pending
        // status exists; otherwise the value waits for the next refresh.
        refreshState();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so gridView already exists when the adapter is attached here.
        operationItems = createOperationItems();

        adapter = new OperationAdapter();
        gridView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fra_operation_font, null);
        initView(root);
        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a panel that becomes visible is refreshed; hiding leaves its state as it is.
        if (!hidden) {
            refreshState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshState();
    }

    /**
     * Order matters: getView gives positions 0 to 9 a base height of 40dp and positions 10 to 13,
     * the four font sizes, a base height of 51dp.
     */
    public List<Point2> createOperationItems() {
        List<Point2> items = new ArrayList<Point2>();
        items.add(new Point2(R.string.note_richtext_bold, R.drawable.note_richtext_bold));
        items.add(new Point2(R.string.note_richtext_underline, R.drawable.note_richtext_underline));
        items.add(new Point2(R.string.note_richtext_italic, R.drawable.note_richtext_italic));
        items.add(new Point2(R.string.note_richtext_line_middleline, R.drawable.note_richtext_line_middleline));
        items.add(new Point2(R.string.note_richtext_highlight, R.drawable.note_richtext_highlighte));
        items.add(new Point2(R.string.note_richtext_toleft, R.drawable.note_richtext_toleft));
        items.add(new Point2(R.string.note_richtext_middle, R.drawable.note_richtext_middle));
        items.add(new Point2(R.string.note_richtext_toright, R.drawable.note_richtext_toright));
        items.add(new Point2(R.string.note_richtext_line_toright, R.drawable.note_richtext_line_toright));
        items.add(new Point2(R.string.note_richtext_line_toleft, R.drawable.note_richtext_line_toleft));
        items.add(new Point2(R.string.note_richtext_font_a1, R.drawable.note_richtext_font_a1));
        items.add(new Point2(R.string.note_richtext_font_a2, R.drawable.note_richtext_font_a2));
        items.add(new Point2(R.string.note_richtext_font_a3, R.drawable.note_richtext_font_a3));
        items.add(new Point2(R.string.note_richtext_font_a4, R.drawable.note_richtext_font_a4));
        return items;
    }

    public void refreshState() {

        // A fragment that is not added is skipped before getContext is used.
        if (!isAdded()) {
            return;
        }

        EditingItemStatus status = EditorStatusManager.getInstance(getContext()).getPending();
        // Without a pending status, neither the grid nor the layout is refreshed, so the previous
        // selections stay shown.
        if (status == null) {
            return;
        }

        // The adapter is null until onActivityCreated has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateLayout();
    }

    public void setEditor(ToolbarCallback editor) {
        this.editor = editor;
    }

    class OperationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return operationItems.size();
        }

        @Override
        public Object getItem(int position) {
            return operationItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OperationViewHolder holder;
            // New rows are inflated and store a holder in their tag; recycled rows reuse that
            // holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.view_font_operation_item, null);
                holder = new OperationViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (OperationViewHolder) convertView.getTag();
            }

            ImageView icon = OperationViewHolder.getIcon(holder);
            View container = OperationViewHolder.getContainer(holder);

            Point2 item = (Point2) getItem(position);
            icon.setImageResource(item.getY());

            EditingItemStatus status = EditorStatusManager.getInstance(getContext()).getPending();
            // Cleared first because a recycled row may still carry the selection of the item it
            // showed before.
            icon.setSelected(false);

            // Position 9 gets 40dp plus itemSpacing, and position 10 gets 51dp plus itemSpacing.
            int v = position <= 9 ? DisplayUtils.dpToPx(getActivity(), 40) : DisplayUtils.dpToPx(getActivity(), 51);
            container.getLayoutParams().height = v + itemSpacing;

            // Items are matched by string id; note_richtext_line_toright and
            // note_richtext_line_toleft have no branch, so their icons are never shown as
            // selected.
            if (status != null) {
                int text = item.getX();
                if (text == R.string.note_richtext_bold) {
                    if (status.isBold()) {
                        icon.setSelected(true);
                    }
                } else if (text == R.string.note_richtext_underline) {
                    if (status.isUnderline()) {
                        icon.setSelected(true);
                    }
                } else if (text == R.string.note_richtext_italic) {
                    if (status.isItalic()) {
                        icon.setSelected(true);
                    }
                } else if (text == R.string.note_richtext_line_middleline) {
                    if (status.isStrikeThrough()) {
                        icon.setSelected(true);
                    }
                } else if (text == R.string.note_richtext_highlight) {
                    if (status.isHighlight()) {
                        icon.setSelected(true);
                    }
                } else if (text == R.string.note_richtext_toleft) {
                    // Justify types 0, 1 and 2 select the toleft, middle and toright items.
                    if (status.getJustifyType() == 0) {
                        icon.setSelected(true);
                    }
                } else if (text == R.string.note_richtext_middle) {
                    if (status.getJustifyType() == 1) {
                        icon.setSelected(true);
                    }
                } else if (text == R.string.note_richtext_toright) {
                    if (status.getJustifyType() == 2) {
                        icon.setSelected(true);
                    }
                } else if (text == R.string.note_richtext_font_a1) {
                    // Font sizes 0 to 3 select the a1 to a4 items in turn.
                    if (status.getFontsize() == 0) {
                        icon.setSelected(true);
                    }
                } else if (text == R.string.note_richtext_font_a2) {
                    if (status.getFontsize() == 1) {
                        icon.setSelected(true);
                    }
                } else if (text == R.string.note_richtext_font_a3) {
                    if (status.getFontsize() == 2) {
                        icon.setSelected(true);
                    }
                } else if (text == R.string.note_richtext_font_a4) {
                    if (status.getFontsize() == 3) {
                        icon.setSelected(true);
                    }
                }
            }

            return convertView;
        }
    }

    /**
     * Keeps each row's icon and sized container so that getView does not look them up again.
     */
    private static class OperationViewHolder {
        private ImageView icon;
        private View container;

        private OperationViewHolder(View root) {
            this.icon = (ImageView) root.findViewById(R.id.iv_operation_item);
            this.container = root.findViewById(R.id.rl_operation);
        }

        private static ImageView getIcon(OperationViewHolder wrapper) {
            return wrapper.icon;
        }

        private static View getContainer(OperationViewHolder wrapper) {
            return wrapper.container;
        }
    }

    // ---- accessors for the pieces taken out of this class ----

    public static OperationAdapter getAdapter(FontOperationFragment owner) {
        // Null until onActivityCreated has created the adapter.
        return owner.adapter;
    }

    /**
     * Null until setEditor has been called.
     */
    public static ToolbarCallback getEditor(FontOperationFragment owner) {
        return owner.editor;
    }
}
