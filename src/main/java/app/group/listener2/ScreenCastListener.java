/*
 * Forwards screen-cast controller moves to RequestSender.sendTopicTask. Each call uses the
 * fragment's current context, plus the resource id and elapsed value fixed at construction. down
 * sends direction 0, up sends 1, and center sends -1 for both direction and move type.
 */
package app.group.listener2;

import com.elnoren.mobile.misavio.view.ScreenCastController;

import app.course.attach.RequestSender;

public class ScreenCastListener implements ScreenCastController.OptionListener {
    public final long elapsed;
    public final TopicBodyFragment host;
    public final String resourceId;
    public final RequestSender service;

    public ScreenCastListener(TopicBodyFragment topicBodyFragment, RequestSender requestSender, String resourceId, long elapsed) {
        this.host = topicBodyFragment;
        this.service = requestSender;
        this.resourceId = resourceId;
        this.elapsed = elapsed;
    }

    @Override
    public void down(int moveType) {
        // moveType is passed through unchanged; e.g. down(3) sends direction 0 with move type 3.
        this.service.sendTopicTask(this.host.getContext(), this.resourceId, this.elapsed, 0, moveType);
    }

    @Override
    public void up(int moveType) {
        this.service.sendTopicTask(this.host.getContext(), this.resourceId, this.elapsed, 1, moveType);
    }

    @Override
    public void center() {
        this.service.sendTopicTask(this.host.getContext(), this.resourceId, this.elapsed, -1, -1);
    }
}
