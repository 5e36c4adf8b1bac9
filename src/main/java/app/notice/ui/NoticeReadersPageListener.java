/*
 * Keeps the readers activity's tab group in step with its ViewPager: when a page is selected the
 * matching tab is checked, and selecting page 0 can also hide the hint view.
 */
package app.notice.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.elnoren.mobile.notify.ui.NoticeReadersActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoticeReadersPageListener implements ViewPager.OnPageChangeListener {
    public final NoticeReadersActivity activity;

    public NoticeReadersPageListener(NoticeReadersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // For a notice whose source type is 10000 the first tab is checked on every page, and the
        // hint view is left untouched.
        if (NoticeReadersActivity.getNotice(this.activity).getSourceType() == 10000) {
            NoticeReadersActivity.getTabGroup(this.activity).check(NoticeReadersActivity.getFirstTab(this.activity).getId());
        } else if (position == 0) {
            NoticeReadersActivity.getTabGroup(this.activity).check(NoticeReadersActivity.getFirstTab(this.activity).getId());
            NoticeReadersActivity.getHintView(this.activity).setVisibility(View.GONE);
        } else {
            NoticeReadersActivity.getTabGroup(this.activity).check(NoticeReadersActivity.getSecondTab(this.activity).getId());
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }
}
