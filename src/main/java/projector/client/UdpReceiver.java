/*
 * Receives UDP datagrams on port 7001 unless another port is given, and passes each payload as a
 * string to an optional listener. listen blocks its thread in a loop. Calling stop from another
 * thread closes the socket, which makes a pending receive throw.
 */
package projector.client;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

public class UdpReceiver {
    private DatagramSocket socket;
    private int port = 7001;
    private boolean stopped;

    private static final String TAG = "b";
    private MessageListener listener;

    /**
     * The socket binds here, so construction throws if the port is already taken.
     */
    public UdpReceiver() throws Exception{
        socket = new DatagramSocket(port);
    }

    public UdpReceiver(int initPort) throws Exception{
        port = initPort;
        socket = new DatagramSocket(port);
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    public void listen() throws Exception {
        while (true) {
            if(stopped){
                break;
            }
            // Datagrams longer than 256 bytes are cut to 256, and only the received length is
            // decoded.
            byte buffer[] = new byte[256];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            if(socket.isClosed()){
                break;
            }
            socket.receive(packet);
            String answer = new String(packet.getData(), 0, packet.getLength());
            if(listener != null){
                listener.onMessage(answer);
            }
        }
        stop();
    }

    public void stop(){
        stopped = true;
        closeSocket();
    }

    private void closeSocket(){
        if(socket != null && !socket.isClosed()){
            socket.close();
        }
    }

    public interface MessageListener {
        void onMessage(String message);
    }
}
