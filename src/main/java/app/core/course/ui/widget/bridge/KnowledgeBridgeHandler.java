/*
 * A bridge handler for the CLIENT_OPEN_COURSE_KNOWLEDGE event. execute parses the page's JSON into
 * ChapterDetails with Gson and picks the active chapter. It opens that chapter through
 * CourseNavigatorProxy with a Course and a Knowledge that carry only their ids. Messages that are
 * empty, parse to null or list no chapters are dropped without any reply.
 */
package app.core.course.ui.widget.bridge;

import android.webkit.WebView;

import app.bookshelf.upload.BaseJsExecutor;
import app.common.util.StringUtils3;
import app.course.data.CourseNavigatorProxy;

import com.elnoren.misavio.aphone.ui.chapter.CardContentFragment;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.webapp.bean.ChapterDetails;

import ui.popup.GsonHelper;

/**
 * Opens the chapter that the card page names (its chapter list and the active index) in the
 * course's knowledge screen.
 */
public class KnowledgeBridgeHandler extends BaseJsExecutor {

    public final CardContentFragment cardFragment;

    public KnowledgeBridgeHandler(CardContentFragment fragment, WebView webView) {
        super(fragment, webView);
        this.cardFragment = fragment;
        eventName = "CLIENT_OPEN_COURSE_KNOWLEDGE";
    }

    @Override
    public void execute(String msg) {
        if (StringUtils3.isEmpty(msg)) {
            return;
        }
        ChapterDetails details = GsonHelper.getGson().fromJson(msg, ChapterDetails.class);
        if (details == null || details.getChapterList() == null || details.getChapterList().isEmpty()) {
            return;
        }
        int index = details.getActiveIndex();
        // An out-of-range index falls back to the first chapter; for example, activeIndex 5 with 3
        // chapters opens chapter 0, and -1 does the same.
        if (index < 0 || index >= details.getChapterList().size()) {
            index = 0;
        }
        Course course = new Course();
        // A message without its own course id uses the fragment's course.
        course.id = StringUtils3.isEmpty(details.getId()) ? cardFragment.courseId : details.getId();
        Knowledge knowledge = new Knowledge();
        knowledge.id = details.getChapterList().get(index).getId();
        // fragment is inherited from the base executor; its context is the one used to open the
        // knowledge screen.
        CourseNavigatorProxy.getInstance().openKnowledge(fragment.getContext(), course, knowledge);
    }
}
