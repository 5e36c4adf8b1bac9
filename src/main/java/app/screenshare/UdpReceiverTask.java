/*
 * Listens for UDP datagrams on port 7005 until the service's executor is shut down, turning each
 * one into a broadcast posted on the service's handler. The loop waits at most 3400 ms per
 * receive, so a timeout lets it check for shutdown again, and the socket is closed on the way out.
 */
package app.screenshare;

import com.elnoren.mobile.intelligentclassroom.ScreenService;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

public class UdpReceiverTask implements Runnable {

    public final ScreenService service;

    public UdpReceiverTask(ScreenService service) {
        this.service = service;
    }

    @Override
    public void run() {
        DatagramSocket socket = null;
        DatagramPacket packet = null;
        try {
            // A datagram longer than 256 bytes is cut to the buffer's length.
            byte[] buffer = new byte[256];
            socket = new DatagramSocket(7005);
            packet = new DatagramPacket(buffer, buffer.length);
        } catch (SocketException e) {
            e.printStackTrace();
        }

        try {
            while (!ScreenService.getExecutorService(service).isShutdown()) {
                if (socket != null) {
                    try {
                        //设置接收等待时长
                        //超过时长抛出异常
                        socket.setSoTimeout(3400);
                        socket.receive(packet);
                        // Decoded with the platform default charset, using only the received
                        // length of the shared buffer.
                        String info = new String(packet.getData(), 0, packet.getLength());
                        ScreenService.getHandler(service).post(new BroadcastScreenInfo(this, info));
                    } catch (SocketException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } finally {
            if (socket != null) {
                socket.disconnect();
                socket.close();
            }
        }
    }
}
