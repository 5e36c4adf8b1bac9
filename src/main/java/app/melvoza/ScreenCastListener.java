/*
 * Sends cast commands for one pager page through RequestSender. Each controller option forwards
 * the course id, the fragment's current chapter id and the position fixed at construction,
 * differing only in the last two arguments.
 */
package app.melvoza;

import com.elnoren.mobile.misavio.view.ScreenCastController;

import app.course.attach.RequestSender;

public class ScreenCastListener implements ScreenCastController.OptionListener {

    public final KnowledgePagerFragment host;
    public final RequestSender service;
    public final int position;

    public ScreenCastListener(KnowledgePagerFragment host, RequestSender service, int position) {
        this.host = host;
        this.service = service;
        this.position = position;
    }

    @Override
    public void center() {

        // The course id falls back to an empty string when the fragment has no course. Center
        // sends -1 for both of the last two arguments.
        service.sendCourseChapter(
                host.getContext(),
                KnowledgePagerFragment.getCourse(host) == null ? "" : KnowledgePagerFragment.getCourse(host).id,
                KnowledgePagerFragment.getCurrentChapterId(host),
                position,
                -1,
                -1);

    }


    /**
     * 向下翻页
     */
    @Override
    public void down(int operate) {
        // Down passes 0 and up passes 1 as the fifth argument, each with the controller's operate
        // value passed unchanged.
        service.sendCourseChapter(
                host.getContext(),
                KnowledgePagerFragment.getCourse(host) == null ? "" : KnowledgePagerFragment.getCourse(host).id,
                KnowledgePagerFragment.getCurrentChapterId(host),
                position,
                0,
                operate);
    }


    /**
     * 向上翻页
     */
    @Override
    public void up(int operate) {
        service.sendCourseChapter(
                host.getContext(),
                KnowledgePagerFragment.getCourse(host) == null ? "" : KnowledgePagerFragment.getCourse(host).id,
                KnowledgePagerFragment.getCurrentChapterId(host),
                position,
                1,
                operate);
    }
}
