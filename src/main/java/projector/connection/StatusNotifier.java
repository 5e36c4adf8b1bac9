/*
 * Posts a status code to the client's handler unless the client is connected, and it checks this
 * while holding the client's lock.
 */
package projector.connection;

public class StatusNotifier implements Runnable{
	public final ProjectorClient2 client;
	public final int status;
	public StatusNotifier(ProjectorClient2 client, int status){
		this.client = client;
		this.status = status;
	}
	@Override
	public void run() {
		 synchronized (ProjectorClient2.getLock(client)) {
			 if(ProjectorClient2.isConnected(client)){
				 return;
			 }
			 // Only statuses 0, 1 and 4 are forwarded, as message codes of the same value, and
			 // MyHandler sends these to onReady, onDisconnected and onPrepared. Any other status
			 // is dropped.
			 switch(status){
					case 0:
						ProjectorClient2.getHandler(client).sendEmptyMessage(0);
						break;
					case 1:
						ProjectorClient2.getHandler(client).sendEmptyMessage(1);
						break;
					case 4:
						ProjectorClient2.getHandler(client).sendEmptyMessage(4);
						break;			
				}
		 }
	}

}
