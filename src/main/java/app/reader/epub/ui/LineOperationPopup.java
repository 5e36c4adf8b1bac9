/*
 * Popup shown over selected text, with share, underline, copy and note actions, a highlight colour
 * selector, and an arrow pointing at the selection. The host configures it through the setters,
 * picks the arrow direction with setArrowUp, then calls setAnchorPosition. That call puts the
 * arrow at the anchor's x and centres the content box there while keeping it on screen. All action
 * views share one click listener. Sharing and note editing go through CReader using the popup's
 * context.
 */
package app.reader.epub.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.reader.epub.util.DensityUtils;

import com.elnoren.reader.CReader;
import com.elnoren.reader.R;
import com.elnoren.reader.epub.mark.PageMark;
import com.elnoren.reader.epub.widget.EpubColorSelectorView;
import com.elnoren.router.reader.bean.CBook;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LineOperationPopup extends PopupWindow {

    /**
     * Used for resources, for layout inflation, and for the Activity casts in shareText and
     * openNoteEditor.
     */
    public Context context;

    public EpubColorSelectorView colorSelector;
    public TextView shareView;
    public TextView drawLineView;
    public TextView copyView;
    public TextView writeNoteView;
    public TextView editNoteView;
    public ImageView arrowUpView;
    public ImageView arrowDownView;
    public LinearLayout contentLayout;

    public boolean arrowUp; //如果为true,箭头朝上
    public int screenWidth;
    /**
     * Decoded only for its width, which is used to centre either arrow image on the anchor x.
     */
    public Bitmap arrowBitmap;

    public LineOperationPopup(Context context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every view field stays null unless the inflater is obtained, and every other method uses
        // those fields.
        if (inflater != null) {
            View view = inflater.inflate(R.layout.lib_reader_epub_line_operation_popup, null);
            setContentView(view);
            bindViews(view);

            // The window is full width. The visible box is positioned inside it through
            // contentLayout's left margin.
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setAnimationStyle(R.style.lib_reader_AnimationScaleFade);
        }
    }

    private void bindViews(View view) {
        colorSelector = view.findViewById(R.id.colorSelectorView);
        shareView = view.findViewById(R.id.shareTv);
        drawLineView = view.findViewById(R.id.drawLineTv);
        copyView = view.findViewById(R.id.copyTv);
        writeNoteView = view.findViewById(R.id.writeNoteTv);
        contentLayout = view.findViewById(R.id.read_progress_bg_layout);
        editNoteView = view.findViewById(R.id.editNoteTv);
        arrowDownView = view.findViewById(R.id.arrowDownIv);
        arrowUpView = view.findViewById(R.id.arrowUpIv);
        arrowBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.mipmap.lib_reader_popup_window_arrow_up);
        // Width of the screen in pixels, the right edge the content box is kept within.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public void setActionListener(View.OnClickListener listener) {
        shareView.setOnClickListener(listener);
        drawLineView.setOnClickListener(listener);
        copyView.setOnClickListener(listener);
        writeNoteView.setOnClickListener(listener);
        editNoteView.setOnClickListener(listener);
    }

    public void setNoteEditable(boolean editable) {
        // An editable note shows the open-note label and reveals the separate edit action.
        // Otherwise only the write-note label is shown.
        writeNoteView.setText(editable ? context.getResources().getString(R.string.lib_reader_open_note)
                : context.getResources().getString(R.string.lib_reader_write_note));
        editNoteView.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    public void setShareVisible(boolean shareVisible) {
        shareView.setVisibility(shareVisible ? View.VISIBLE : View.GONE);
    }

    public void setColorSelectorVisible(boolean colorSelectVisible) {
        colorSelector.setVisibility(colorSelectVisible ? View.VISIBLE : View.GONE);
        // The underline action is made visible whether or not the colour selector is.
        drawLineView.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        // With the colour selector visible the box gets a fixed width of 280dp. Without it the box
        // wraps its actions.
        if (colorSelector.getVisibility() == View.VISIBLE) {
            params.width = DensityUtils.dp2px(context, 280);
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    public void setWriteNoteVisible(boolean writeNoteVisible) {
        writeNoteView.setVisibility(writeNoteVisible ? View.VISIBLE : View.GONE);
    }

    public void setDeleteLineMode(boolean isDeleteLineMode) {
        if (isDeleteLineMode) {
            drawLineView.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().
                    getDrawable(R.mipmap.lib_reader_epub_delete_line_white), null, null);
            drawLineView.setText(context.getResources().getString(R.string.lib_reader_delete_dash));
        } else {
            drawLineView.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().
                    getDrawable(R.mipmap.lib_reader_epub_draw_line_white), null, null);
            drawLineView.setText(context.getResources().getString(R.string.lib_reader_dash));
        }
    }

    @Override
    public int getWidth() {
        return contentLayout.getWidth();
    }

    /**
     * With the colour selector visible this returns the same fixed 280dp used by
     * setColorSelectorVisible. Otherwise the box is measured with unspecified specs, giving the
     * natural width of its visible actions.
     */
    public int measureContentWidth() {
        if (colorSelector.getVisibility() == View.VISIBLE) {
            return DensityUtils.dp2px(context, 280);
        }
        contentLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        return contentLayout.getMeasuredWidth();
    }

    public int getArrowWidth() {
        return DensityUtils.dp2px(context, 75);
    }

    public EpubColorSelectorView getColorSelector() {
        return colorSelector;
    }

    public void setArrowUp(boolean up) {
        this.arrowUp = up;
        arrowUpView.setVisibility(up ? View.VISIBLE : View.GONE);
        arrowDownView.setVisibility(up ? View.GONE : View.VISIBLE);
    }

    /**
     * Only location[0], the anchor x in pixels, is read. Example with screenWidth 1080 and a
     * measured width of 600: x 900 gives 900 - 300 = 600, but 600 + 600 reaches 1080, so the
     * margin becomes 1080 - 600 - 20 = 460. x 200 gives 200 - 300 < 0, so the margin is 20. x 500
     * gives 200, which fits. The arrow's margin is x minus half the arrow bitmap's width.
     */
    public void setAnchorPosition(int[] location) {
        if (arrowUp) {
            ViewGroup.MarginLayoutParams arrowUpMarginLayoutParams = (ViewGroup.MarginLayoutParams) arrowUpView.getLayoutParams();
            arrowUpMarginLayoutParams.leftMargin = location[0] - arrowBitmap.getWidth() / 2;
            arrowUpView.setLayoutParams(arrowUpMarginLayoutParams);

            ViewGroup.MarginLayoutParams contentMarginLayoutParams = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
            if (location[0] - measureContentWidth() / 2 > 0) {
                contentMarginLayoutParams.leftMargin = location[0] - measureContentWidth() / 2;
                if (contentMarginLayoutParams.leftMargin + measureContentWidth() >= screenWidth) {
                    contentMarginLayoutParams.leftMargin = screenWidth
                            - measureContentWidth()
                            - 20;
                }
            } else {
                contentMarginLayoutParams.leftMargin = 20;
            }
            contentLayout.setLayoutParams(contentMarginLayoutParams);
        } else {
            ViewGroup.MarginLayoutParams arrowDownMarginLayoutParams = (ViewGroup.MarginLayoutParams) arrowDownView.getLayoutParams();
            arrowDownMarginLayoutParams.leftMargin = location[0] - arrowBitmap.getWidth() / 2;
            arrowDownView.setLayoutParams(arrowDownMarginLayoutParams);

            ViewGroup.MarginLayoutParams contentMarginLayoutParams = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
            if (location[0] - measureContentWidth() / 2 > 0) {
                contentMarginLayoutParams.leftMargin = location[0] - measureContentWidth() / 2;
                if (contentMarginLayoutParams.leftMargin + measureContentWidth() >= screenWidth) {
                    contentMarginLayoutParams.leftMargin = screenWidth
                            - measureContentWidth()
                            - 20;
                }
            } else {
                contentMarginLayoutParams.leftMargin = 20;
            }
            contentLayout.setLayoutParams(contentMarginLayoutParams);
        }
    }

    public void shareText(String shareText, CBook book) {
        // Throws ClassCastException when context is not an Activity. openNoteEditor below has the
        // same precondition.
        CReader.get().share((Activity) context,
                book, shareText, 0);
    }

    public void openNoteEditor(CBook book, PageMark pageMark) {
        CReader.get().takeNotes((Activity) context, book,
                pageMark, 0);
    }
}
