/*
 * Both methods identify the transfer by its pid string.
 */
package app.transfer;

/**
 * Sends a transfer's control command (op 11: cancel) to the side that runs it: the sender for
 * books being sent, the receiver for books being received.
 */
public interface ProgressControl {
	void sendControl(String pid);

	void acceptControl(String pid);
}
