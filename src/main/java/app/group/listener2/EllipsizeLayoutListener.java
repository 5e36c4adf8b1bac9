/*
 * Applies the final title layout in the topic list once the title view has been laid out: it
 * unregisters itself, sets end ellipsizing, then picks line count and text size from the
 * singleLine flag and from how many lines the title took.
 */
package app.group.listener2;

import app.study.main.group.topic.TopicListFragment2;

import android.text.TextUtils;
import android.view.ViewTreeObserver;

public class EllipsizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final TopicListFragment2 view;

    private final boolean singleLine;
    private final String text;

    public EllipsizeLayoutListener(TopicListFragment2 view, boolean singleLine, String text) {
        this.view = view;
        this.singleLine = singleLine;
        this.text = text;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes this run only once; otherwise every later layout pass would
        // reset the text and size again.
        TopicListFragment2.getTitleView(view).getViewTreeObserver().removeGlobalOnLayoutListener(this);
        TopicListFragment2.getTitleView(view).setEllipsize(TextUtils.TruncateAt.END);
        if (singleLine) {//只有一行
            TopicListFragment2.getTitleView(view).setLines(1);
            TopicListFragment2.getTitleView(view).setTextSize(18);
            TopicListFragment2.getTitleView(view).setText(text);
        } else {
            // getLineCount only has a value after layout, which is why this runs in a layout
            // callback; a title that wrapped to, say, 3 lines is capped at 2 lines at size 15,
            // while a one-line title keeps its size.
            if (TopicListFragment2.getTitleView(view).getLineCount() > 1) {
                TopicListFragment2.getTitleView(view).setMaxLines(2);
                TopicListFragment2.getTitleView(view).setTextSize(15);
                TopicListFragment2.getTitleView(view).setText(text);
            } else {
                TopicListFragment2.getTitleView(view).setText(text);
            }

        }
    }
}
