/*
 * Reacts to size changes of the activity's document pager by storing the new width and height on
 * the session's page style and reloading pages. Events from any other view, or arriving before the
 * session is loaded, are ignored. With no custom style, the normal style is copied and replaced,
 * and pages reload only when the size differs. A custom style is changed in place.
 */
package app.reader.epub.ui;

import android.util.Log;
import android.view.View;

import com.elnoren.reader.epub.EpubActivity;
import com.elnoren.reader.epub.widget.DocumentPager;

public class PagerSizeChangeListener implements DocumentPager.OnSizeChangedListener {
    public final EpubActivity activity;

    public PagerSizeChangeListener(EpubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeChanged(View view) {
        // This is an identity check, so only the activity's own pager instance counts.
        if (view == EpubActivity.getDocumentPager(activity)) {
            int width = view.getWidth();
            int height = view.getHeight();
            Log.i("EPUB_READER", String.format("onSizeChanged : width  %d height = %d", width, height));
            if (EpubActivity.getViewModel(activity).getSession().isLoaded()) {
                ReaderSession readerSession = EpubActivity.getViewModel(activity).getSession();
                PageStyle pageNormal = readerSession.getPageStyle();
                PageStyle pageCustom = readerSession.getCustomPageStyle();
                if (pageCustom == null) {
                    // Width is kept in the backgroundStyle field and height in fontSize; e.g. a
                    // 1080 by 1920 pager whose style already holds those values skips the update.
                    if (pageNormal.getBackgroundStyle() == width &&
                            pageNormal.getFontSize() == height) {
                        // no need to update
                    } else {
                        PageStyle newStyle = pageNormal.copy();
                        newStyle.setBackgroundStyle(width);
                        newStyle.setFontSize(height);
                        readerSession.setPageStyle(newStyle);
                        EpubActivity.reloadPages(activity);
                    }
                } else {
                    if (pageCustom.getBackgroundStyle() == width &&
                            pageCustom.getFontSize() == height) {
                        // no need to update
                    } else {
                        pageCustom.setBackgroundStyle(width);
                        pageCustom.setFontSize(height);
                    }
                    // In the custom branch, pages reload even when the stored size already
                    // matched.
                    EpubActivity.reloadPages(activity);
                }
            }
        }
    }
}
