/*
 * Keeps the chat presenter's selected lesson in step with a ViewPager. Only page selection is
 * handled; the two scroll callbacks have empty bodies.
 */
package app.misavio.listener;

import android.support.v4.view.ViewPager;

import com.elnoren.misavio.common.model.LessonActive;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class LessonPageChangeListener implements ViewPager.OnPageChangeListener {

    public final ChatPresenter.LessonPagerListener owner;

    public LessonPageChangeListener(ChatPresenter.LessonPagerListener owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);

        // The page index is used directly as an index into the presenter's lesson list, so pages
        // and list entries must be in the same order. An index past the end throws
        // IndexOutOfBoundsException.
        List<LessonActive> lessons = ChatPresenter.getLessons(owner.presenter);
        LessonActive active = lessons.get(position);
        // The selected id is stored before getCurrentLessonId is read, so showPage runs after the
        // new selection is in place.
        ChatPresenter.setSelectedId(owner.presenter, active.getId());
        ChatPresenter.showPage(owner.presenter, ChatPresenter.getCurrentLessonId(owner.presenter));

        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
