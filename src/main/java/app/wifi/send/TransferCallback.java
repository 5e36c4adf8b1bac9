/*
 * Callbacks for a file transfer server: start, stop and cancel, size and byte progress, errors,
 * messages, and address or port changes.
 */
package app.wifi.send;

public interface TransferCallback
{
	void onStarted();
	
	void onStopped();
	
	void onCancelled();


	void onSizeKnown(long size);

	void onProgress(long transfered, long total);

	void onError(Throwable exception, String message);
	
	public void onMessage(String message);
	
	public void onAddressChanged(String host);
	
	public void onPortChanged(int port);
}
