/*
 * Word-cloud change callback that forwards the new screen-cast flag to the fragment when the
 * request sender's mode is 1. In any other mode it stops screen casting, whatever the flag says.
 */
package app.group.listener2;

import app.course.attach.RequestSender;

import com.elnoren.mobile.misavio.view.ScreenCastController;

public class ScreenCastListener2 implements ScreenCastController.WordCloudListener {
    public final TopicBodyFragment presenter;
    public final RequestSender session;

    public ScreenCastListener2(TopicBodyFragment presenter, RequestSender session) {
        this.presenter = presenter;
        this.session = session;
    }

    @Override
    public void onWordCloudChanged(boolean isScreenCasting) {
        if (session.getMode() == 1) {
            TopicBodyFragment.updateScreenCast(presenter, isScreenCasting);
        } else {
            TopicBodyFragment.stopScreenCast(presenter);
        }
    }
}
