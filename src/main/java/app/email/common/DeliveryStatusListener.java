/*
 * Turns JavaMail transport events for a sent message into a delivery state. Each of the three
 * callbacks stores the matching DeliveredState in the shared StateWaiter, then shows a message
 * naming the event through DialogUtils.
 */
package app.email.common;

import android.content.Context;

import com.elnoren.email.utils.DeliveredState;

import javax.mail.event.TransportEvent;
import javax.mail.event.TransportListener;

/**
 * Records the delivery result of a sent message and reports it.
*/
public class DeliveryStatusListener implements TransportListener {

	public final MailAccount account;
	/**
	 * Must be non-null, because every callback calls setState on it without a check.
	 */
	public final StateWaiter tracker;
	public final Context context;

	public DeliveryStatusListener(MailAccount account,StateWaiter tracker,Context context){
		this.account = account;
		this.tracker = tracker;
		this.context = context;
	}

	@Override
	public void messageDelivered(TransportEvent event) {
		// The event's contents are not read; only which callback fired decides the state, and the
		// state is stored before the message is shown.
		tracker.setState(DeliveredState.MESSAGE_DELIVERED);
		DialogUtils.showMessage(context, "messageDelivered");
	}

	@Override
	public void messageNotDelivered(TransportEvent event) {
		tracker.setState(DeliveredState.MESSAGE_NOT_DELIVERED);
		DialogUtils.showMessage(context, "messageNotDelivered");
	}

	@Override
	public void messagePartiallyDelivered(TransportEvent event) {
		tracker.setState(DeliveredState.MESSAGE_PARTIALLY_DELIVERED);
		DialogUtils.showMessage(context, "messagePartiallyDelivered");
	}
}
