/*
 * Runs the service's Bluetooth accept loop. It opens an RFCOMM server socket by reflection, then
 * accepts one connection at a time and reads a leading int as the message type. Type 2 creates a
 * ReceiveSession, adds it to the service's connection list and starts its book-info exchange.
 * Types 3, 4 and 5 carry an ssid that finds that session, then accept the book, finish or cancel
 * it, and remove it from the list. The loop repeats while the service reports that it is running.
 */
package app.transfer;

import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.elnoren.booktransfer.AcceptFileService;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class BluetoothListenTask implements Runnable {
    // region Fields

    public final AcceptFileService owner;

    // endregion

    // region Constructors

    public BluetoothListenTask(AcceptFileService owner) {
        this.owner = owner;
    }

    // endregion

    // region Runnable

    @Override
    public void run() {
        try {
            // The method is looked up at run time and invoked with 26 as its int argument. Any
            // failure here, like a failing accept below, lands in the outer catch and ends this
            // task.
            Method m = AcceptFileService.getBluetoothAdapter(owner).getClass().getMethod("listenUsingRfcommOn", new Class[]{int.class});
            AcceptFileService.setBluetoothServerSocket(owner, (BluetoothServerSocket) m.invoke(AcceptFileService.getBluetoothAdapter(owner), 26));
            while (AcceptFileService.isRunning(owner)) {
                Log.d("AcceptFileService", "bss.accept();");
                BluetoothSocket bluetoothSocket = AcceptFileService.getBluetoothServerSocket(owner).accept();
                Log.d("AcceptFileService", "bss.accept .........");
                try {
                DataInputStream dis = new DataInputStream(bluetoothSocket.getInputStream());
                int type = dis.readInt();
                switch (type) {
                    // 发送书信息
                    case 2: {
                        ReceiveSession fnf = new ReceiveSession(AcceptFileService.getBookInfoUtil(owner), bluetoothSocket, owner);
                        (new Thread(new AcceptBookMsgTask(this, fnf))).start();
                        AcceptFileService.getConnections(owner).add(fnf);
                    }
                    break;

                    // 开始数据连接
                    case 3: {
                        String ssid = dis.readUTF();
                        ReceiveSession fnf = AcceptFileService.findConnectionFor(owner, ssid);
                        if (fnf != null) {
                            fnf.setBluetoothSocket(bluetoothSocket);
                            // acceptBook runs on this listener thread, so no other Bluetooth
                            // connection is accepted until it returns.
                            fnf.acceptBook();
                            AcceptFileService.getConnections(owner).remove(fnf);
                        }
                    }
                    break;

                    // 取消发送
                    case 4: {
                        String ssid = dis.readUTF();
                        ReceiveSession fnf = AcceptFileService.findConnectionFor(owner, ssid);
                        if (fnf != null) {
                            fnf.finishAccept();
                            AcceptFileService.getConnections(owner).remove(fnf);
                        }
                    }
                    break;

                    // 取消本次连接
                    case 5: {
                        String ssid = dis.readUTF();
                        ReceiveSession fnf = AcceptFileService.findConnectionFor(owner, ssid);
                        if (fnf != null) {
                            fnf.cancel();
                            AcceptFileService.getConnections(owner).remove(fnf);
                        }

                        // Only type 5 closes its socket here; for types 2 and 3 the socket has
                        // been handed to the session.
                        bluetoothSocket.close();
                    }
                    break;
                }
                } catch (IOException e) {
                    // An I/O error affects only this connection: its socket is closed and the loop
                    // goes back to accept.
                    e.printStackTrace();
                    try {
                        bluetoothSocket.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // endregion
}
