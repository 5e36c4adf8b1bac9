/*
 * Carries out the bottom bar's requests against EpubActivity and its view model: page navigation,
 * drawer toggling, brightness and changes to the session's page style. The three style setters
 * (text level, background, page mode) share one pattern. With no custom style, the normal style is
 * copied, changed and stored back with setPageStyle. With a custom style, that style is changed in
 * place. In both cases, pages reload only when the session is loaded. The previous, seek and next
 * handlers clear the activity's current catalog and bookmark before they move.
 */
package app.reader.epub.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.elnoren.reader.epub.BottomBar;
import com.elnoren.reader.epub.EpubActivity;
import com.elnoren.reader.epub.EpubPage;
import com.elnoren.reader.epub.animation.PageMode;
import com.elnoren.reader.epub.nativeapi.Bookmark;
import com.elnoren.reader.epub.nativeapi.Catalog;

public class BottomBarListener implements BottomBar.Callback {
    public final EpubActivity activity;

    public BottomBarListener(EpubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void jumpTo(String pageId) {
        EpubActivity.jumpTo(activity, pageId);
    }

    @Override
    public ReaderSession getSession() {
        return EpubActivity.getViewModel(activity).getSession();
    }

    @Override
    public float getReadingPercent() {
        return EpubActivity.getViewModel(activity).getSession().getReadingProgress().getPercent();
    }

    @Override
    public void toggleDrawer() {
        // While the session locks the drawer, this does nothing; otherwise it closes a drawer that
        // is open at the start edge and opens it when it is closed.
        if (!EpubActivity.getViewModel(activity).getSession().isDrawerLocked()) {
            if (EpubActivity.getDrawerLayout(activity).isDrawerOpen(Gravity.START)) {
                EpubActivity.closeDrawer(activity);
            } else {
                EpubActivity.openDrawer(activity);
            }
        }
    }

    @Override
    public void onPrevious() {
        // The current catalog and bookmark are reset to null before each of the bar's moves
        // (previous, seek, next), so neither stays selected once the page changes.
        EpubActivity.setCurrentCatalog(activity, (Catalog) null);
        EpubActivity.setCurrentBookmark(activity, (Bookmark) null);
        EpubActivity.goPrevious(activity, true);
    }

    @Override
    public void onSeek(int pageIndex) {
        EpubActivity.setCurrentCatalog(activity, (Catalog) null);
        EpubActivity.setCurrentBookmark(activity, (Bookmark) null);
        // The seek index is recorded in the activity first and then used as the target of
        // jumpToPage, which gets false as its flag, where previous and next pass true.
        EpubActivity.setSeekProgress(activity, pageIndex);
        EpubActivity.jumpToPage(activity, pageIndex, false);
    }

    @Override
    public void onNext() {
        EpubActivity.setCurrentCatalog(activity, (Catalog) null);
        EpubActivity.setCurrentBookmark(activity, (Bookmark) null);
        EpubActivity.goNext(activity, true);
    }

    @Override
    public void setTextLevel(int textLevel) {
        Log.i("EPUB_READER", "set text level : " + textLevel);
        ReaderSession readerSession = EpubActivity.getViewModel(activity).getSession();
        PageStyle pageNormal = readerSession.getPageStyle();
        PageStyle pageCustom = readerSession.getCustomPageStyle();
        // With no custom style, the normal style is copied, not changed, and the copy replaces it;
        // the text level is kept in the marginBottom field. Example: marginBottom 3 and textLevel
        // 5 give a copy holding 5 that becomes the session's style.
        if (pageCustom == null) {
            if (pageNormal.getMarginBottom() == textLevel) {
                // no need to update
            } else {
                PageStyle newStyle = pageNormal.copy();
                newStyle.setMarginBottom(textLevel);
                readerSession.setPageStyle(newStyle);
                // Before the session is loaded, the new style is only stored, and no reload
                // happens.
                if (readerSession.isLoaded()) {
                    EpubActivity.reloadPages(activity);
                }
            }
        } else {
            // The custom style is edited in place, and here the reload runs whenever the session
            // is loaded, even when the level was already equal.
            if (pageCustom.getMarginBottom() == textLevel) {
                // no need to update
            } else {
                pageCustom.setMarginBottom(textLevel);
            }
            if (readerSession.isLoaded()) {
                EpubActivity.reloadPages(activity);
            }
        }
    }

    @Override
    public void setBrightness(int light) {
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        // The light value is scaled by 0.01 into the window's brightness, e.g. 60 becomes 0.6f;
        // changing the attribute object alone does nothing until setAttributes applies it.
        attrs.screenBrightness = light * 0.01f;
        activity.getWindow().setAttributes(attrs);
        // Brightness is saved on the normal page style in place, even when a custom style is
        // active.
        EpubActivity.getViewModel(activity).getSession().getPageStyle().setBrightness(light);
    }

    @Override
    public void setBackgroundStyle(int bgStyle) {
        Log.i("EPUB_READER", "set background style : " + bgStyle);
        ReaderSession readerSession = EpubActivity.getViewModel(activity).getSession();
        PageStyle pageNormal = readerSession.getPageStyle();
        PageStyle pageCustom = readerSession.getCustomPageStyle();
        // The background style is stored in marginLeft, and from it the background colour (into
        // marginTop) and the foreground colour (into marginRight) are looked up with PageStyle
        // helpers, so all three stay in step.
        if (pageCustom == null) {
            if (pageNormal.getMarginLeft() == bgStyle) {
                // no need to update
            } else {
                PageStyle newStyle = pageNormal.copy();
                newStyle.setMarginLeft(bgStyle);
                newStyle.setMarginTop(PageStyle.getBackgroundColor(activity.getApplicationContext(), newStyle.getMarginLeft()));
                newStyle.setMarginRight(PageStyle.getForegroundColor(activity.getApplicationContext(), newStyle.getMarginLeft()));
                readerSession.setPageStyle(newStyle);
                if (readerSession.isLoaded()) {
                    EpubActivity.reloadPages(activity);
                }
            }
        } else {
            // Unlike the text-level and page-mode setters, the custom branch here reloads only
            // when the value actually changed.
            if (pageCustom.getMarginLeft() == bgStyle) {
                // no need to update
            } else {
                pageCustom.setMarginLeft(bgStyle);
                pageCustom.setMarginTop(PageStyle.getBackgroundColor(activity.getApplicationContext(), pageCustom.getMarginLeft()));
                pageCustom.setMarginRight(PageStyle.getForegroundColor(activity.getApplicationContext(), pageCustom.getMarginLeft()));
                if (readerSession.isLoaded()) {
                    EpubActivity.reloadPages(activity);
                }
            }
        }
    }

    @Override
    public void setPageMode(int pageMode) {
        Log.i("EPUB_READER", "updatePageStyle : " + pageMode);
        // The int is compared with the enum's ordinal, so pageMode must follow PageMode's
        // declaration order. SIMULATION starts from the first visible item and takes the adapter's
        // items. Any other mode shows the pager, scrolls it to the current location (or to 0 when
        // there is none) and hides the simulation view.
        if (pageMode == PageMode.SIMULATION.ordinal()) {
            // The cast requires the pager's layout manager to be a LinearLayoutManager; any other
            // kind throws ClassCastException.
            int first = ((LinearLayoutManager) EpubActivity.getDocumentPager(activity).getLayoutManager()).findFirstVisibleItemPosition();
            EpubActivity.enterSimulationMode(activity, first, EpubActivity.getPageAdapter(activity).getItems(), pageMode);
        } else {
            EpubActivity.getDocumentPager(activity).setVisibility(View.VISIBLE);
            if (EpubActivity.getCurrentLocation(activity) != null) {
                EpubActivity.getDocumentPager(activity).scrollToPosition(EpubActivity.getCurrentLocation(activity).getPosition());
            } else {
                EpubActivity.getDocumentPager(activity).scrollToPosition(0);
            }
            EpubActivity.getSimulationView(activity).setVisibility(View.GONE);
        }
        ReaderSession readerSession = EpubActivity.getViewModel(activity).getSession();
        PageStyle pageNormal = readerSession.getPageStyle();
        PageStyle pageCustom = readerSession.getCustomPageStyle();
        // After the view switch, the mode is saved the same way as the text level: copy and
        // replace for the normal style, in-place change for a custom one.
        if (pageCustom == null) {
            if (pageNormal.getPageMode() == pageMode) {
                // no need to update
            } else {
                PageStyle newStyle = pageNormal.copy();
                newStyle.setPageMode(pageMode);
                readerSession.setPageStyle(newStyle);
                if (readerSession.isLoaded()) {
                    EpubActivity.reloadPages(activity);
                }
            }
        } else {
            if (pageCustom.getPageMode() == pageMode) {
                // no need to update
            } else {
                pageCustom.setPageMode(pageMode);
            }
            if (readerSession.isLoaded()) {
                EpubActivity.reloadPages(activity);
            }
        }
    }

    @Override
    public EpubPage getPage(int pageIndex) {
        // Out-of-range indexes, negatives included, give null instead of throwing; e.g. with 10
        // items, 10 returns null and 9 returns the last page.
        if (pageIndex >= 0 && pageIndex < EpubActivity.getPageAdapter(activity).getItemCount()) {
            return EpubActivity.getPageAdapter(activity).getItem(pageIndex).getPage();
        } else {
            return null;
        }
    }

    @Override
    public void saveSettings() {
        EpubActivity.getViewModel(activity).savePreference();
    }

    /**
     * Opens the font settings screen (it is named by class, as no reader file holds it yet); the menu hides first.
     */
    @Override
    public void onFontSetClick(View fontSet) {
        EpubActivity.getMenuController(activity).hide();
        Intent intent = new Intent();
        intent.setClassName(activity, "com.elnoren.reader.epub.FontSettingActivity");
        activity.startActivity(intent);
    }
}
