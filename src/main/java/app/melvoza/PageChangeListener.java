/*
 * Reacts to pager page changes for KnowledgePagerFragment. Changes are ignored while the fragment
 * reports loading; otherwise the tab strip is scrolled to match and the chapter to show is chosen.
 */
package app.melvoza;

import android.support.v4.view.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final KnowledgePagerFragment host;

    public PageChangeListener(KnowledgePagerFragment host) {
        this.host = host;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Every path out of onPageSelected, including the early return, calls onPageSelectedExit
        // to close this enter call.
        NBSActionInstrumentation.onPageSelectedEnter(position,this);

        if (!KnowledgePagerFragment.isLoadingOf(host)) {
            // With entry source 2 the selection only scrolls the tab strip and never changes
            // chapter; the first and last pages cause no scroll.
            if(KnowledgePagerFragment.getEntrySource(host)==2){
                if(position!=0&&position!=KnowledgePagerFragment.getPagerHost(host).getPagerCount()-1){
                    KnowledgePagerFragment.getTabScrollView(host).scrollTo((position-2)* KnowledgePagerFragment.getTabWidth(host), 0);
                }
                NBSActionInstrumentation.onPageSelectedExit();
                return;
            }

            // Otherwise the first page goes to the previous chapter and the last page to the next.
            // A middle page scrolls tabs by (position - 2) * tabWidth, so position 4 with width
            // 100 scrolls to 200, and then switches chapter.
            if (position == 0) {
                host.goToPreviousChapter();
            } else if (position == KnowledgePagerFragment.getPagerHost(host).getPagerCount() - 1) {
                host.goToNextChapter();
            } else {
                KnowledgePagerFragment.getTabScrollView(host).scrollTo((position -2)* KnowledgePagerFragment.getTabWidth(host), 0);
                KnowledgePagerFragment.switchChapterOf(host, position);
            }
         }
        NBSActionInstrumentation.onPageSelectedExit();

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
