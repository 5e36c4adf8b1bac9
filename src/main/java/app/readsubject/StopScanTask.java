/*
 * Runnable that ends an LE scan on the given adapter, passing the manager's scan callback, which
 * must be the one the scan was started with for the stop to take effect.
 */
package app.readsubject;

import android.bluetooth.BluetoothAdapter;

import com.elnoren.mobile.webapp.LakalaBandManager;

public class StopScanTask implements Runnable {

    private final LakalaBandManager manager;
    private final BluetoothAdapter adapter;

    public StopScanTask(LakalaBandManager manager, BluetoothAdapter adapter) {
        this.manager = manager;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.stopLeScan(LakalaBandManager.getScanCallback(manager)); // 停止扫描
    }
}
