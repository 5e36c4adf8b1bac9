/*
 * One-shot layout pass that sizes a topic body's title and subtitle to share the root width. It
 * unregisters itself, measures both texts, adds 30dp for a visible icon, and compares each width
 * with half the root. If both overflow, each gets half minus 6dp; if one does, it gets the rest
 * after the other plus 12dp.
 */
package app.group.listener2;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.common.util.DisplayUtils;
import app.common.util.StringUtils3;

import com.elnoren.mobile.group.ui.ViewTopicBody;

public class TopicBodyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ViewTopicBody body;

    public TopicBodyLayoutListener(ViewTopicBody body) {
        this.body = body;
    }

    public void onGlobalLayout() {
        int contentWidth;
        int subtitleWidth = 0;
        // Removed first so that the resize, which triggers another layout, does not call back into
        // this listener.
        ViewTopicBody.getRootView(this.body).getViewTreeObserver().removeGlobalOnLayoutListener(this);
        ViewGroup.LayoutParams titleParams = ViewTopicBody.getTitleView(this.body).getLayoutParams();
        ViewGroup.LayoutParams subtitleParams = ViewTopicBody.getSubtitleView(this.body).getLayoutParams();
        String title = ViewTopicBody.getTitleView(this.body).getText().toString();
        String subtitle = ViewTopicBody.getSubtitleView(this.body).getText().toString();
        if (StringUtils3.isEmpty(title)) {
            contentWidth = 0;
        } else {
            contentWidth = (int) ViewTopicBody.getTitleView(this.body).getPaint().measureText(title);
        }
        if (!StringUtils3.isEmpty(subtitle)) {
            // The subtitle is measured with the title's paint, so both widths use the same text
            // metrics.
            subtitleWidth = (int) ViewTopicBody.getTitleView(this.body).getPaint().measureText(subtitle);
        }
        // A shown icon adds 30dp to the subtitle side.
        if (ViewTopicBody.getIconView(this.body).getVisibility() == View.VISIBLE) {
            subtitleWidth += DisplayUtils.dpToPx(ViewTopicBody.getContext(this.body), 30.0f);
        }
        int outSideWidth = ViewTopicBody.getRootView(this.body).getWidth();
        int expSap = DisplayUtils.dpToPx(ViewTopicBody.getContext(this.body), 12.0f);
        int halfExpSap = DisplayUtils.dpToPx(ViewTopicBody.getContext(this.body), 6.0f);
        int avgWidth = outSideWidth / 2;
        // Example: root 1000px at 2x density gives halfExpSap 12 and expSap 24. Title 600 with
        // subtitle 700 gives each 488; title 600 with subtitle 300 gives the title 676.
        if (contentWidth >= avgWidth && subtitleWidth >= avgWidth) {
            titleParams.width = avgWidth - halfExpSap;
            subtitleParams.width = avgWidth - halfExpSap;
        } else if (contentWidth >= avgWidth) {
            titleParams.width = (outSideWidth - subtitleWidth) - expSap;
        } else if (subtitleWidth >= avgWidth) {
            subtitleParams.width = (outSideWidth - contentWidth) - expSap;
        }
        ViewTopicBody.getSubtitleView(this.body).setLayoutParams(subtitleParams);
        ViewTopicBody.getTitleView(this.body).setLayoutParams(titleParams);
    }
}
