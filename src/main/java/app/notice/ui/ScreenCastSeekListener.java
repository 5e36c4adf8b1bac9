/*
 * Forwards screen-cast controller actions for one notice as sendResType9 requests, each carrying
 * the fragment's context and the notice's id code.
 */
package app.notice.ui;

import app.course.attach.RequestSender;
import com.elnoren.mobile.misavio.view.ScreenCastController;
import com.elnoren.mobile.notify.NoticeInfo;

public class ScreenCastSeekListener implements ScreenCastController.OptionListener {
    public final NoticeInfo info;
    public final NoticeDetailFragment fragment;
    public final RequestSender sender;

    public ScreenCastSeekListener(NoticeDetailFragment fragment, RequestSender sender, NoticeInfo noticeInfo) {
        this.fragment = fragment;
        this.sender = sender;
        this.info = noticeInfo;
    }

    @Override
    public void center() {
        // The last two arguments distinguish the actions: center sends -1 and -1, down sends 0
        // with the seek value, and up sends 1 with it.
        this.sender.sendResType9(this.fragment.getContext(), this.info.getIdCode(), -1, -1);
    }

    @Override
    public void down(int seek) {
        this.sender.sendResType9(this.fragment.getContext(), this.info.getIdCode(), 0, seek);
    }

    @Override
    public void up(int seek) {
        this.sender.sendResType9(this.fragment.getContext(), this.info.getIdCode(), 1, seek);
    }
}
