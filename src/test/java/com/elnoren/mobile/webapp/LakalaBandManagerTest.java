/*
 * Exercises LakalaBandManager as returned by getInstance, with a listener that records what the
 * manager reports. The first test sends a command through dispatchCmd and must idle the looper of
 * the manager's cmdHandler before its answer can be checked. The second test calls checkBluetooth
 * and expects the answer without any looper idling. tearDown calls release only when a manager was
 * obtained and its cmdHandler is set.
 */
package com.elnoren.mobile.webapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LakalaBandManagerTest {

    private LakalaBandManager manager;

    @After
    public void tearDown() {
        if (manager != null && manager.cmdHandler != null) {
            manager.release();
        }
    }

    @Test
    public void bandCommandWithoutConnectedBandAnswersFailure() throws Exception {
        // A thread-safe list makes messages added by the listener visible to the test, whichever
        // thread delivers them.
        final List<String> messages = new CopyOnWriteArrayList<>();
        manager = LakalaBandManager.getInstance(RuntimeEnvironment.application);
        manager.setListener(new LakalaBandManager.CommandListener() {
            @Override
            public void onCmdResult(int cmd, int result) {
            }

            @Override
            public void onDeviceFound(BluetoothDevice device) {
            }

            @Override
            public void onMessage(String message) {
                messages.add(message);
            }
        });
        ExecutorData data = new ExecutorData();
        data.setCmd(65290);
        manager.dispatchCmd(data);
        // Idling cmdHandler's looper runs whatever the dispatch queued there, so the answer is
        // already in messages when the asserts run.
        shadowOf(manager.cmdHandler.getLooper()).idle();

        // With no band connected, exactly one JSON message must come back; it echoes cmd 65290 and
        // carries result 0, the failure answer.
        assertEquals(1, messages.size());
        JSONObject result = new JSONObject(messages.get(0));
        assertEquals(65290, result.getInt("cmd"));
        assertEquals(0, result.getInt("result"));
    }

    @Test
    public void theBluetoothCheckAnswersWhenTheAdapterCanBeSwitchedOnDirectly() {
        final List<String> results = new CopyOnWriteArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BluetoothAdapter adapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The adapter starts disabled, so the check has to switch it on. The listener must then
        // receive cmd and result as "65283:1", meaning switching the adapter on succeeded
        // directly.
        shadowOf(adapter).setEnabled(false);
        manager = LakalaBandManager.getInstance(RuntimeEnvironment.application);
        manager.setListener(new LakalaBandManager.CommandListener() {
            @Override
            public void onCmdResult(int cmd, int result) {
                results.add(cmd + ":" + result);
            }

            @Override
            public void onDeviceFound(BluetoothDevice device) {
            }

            @Override
            public void onMessage(String message) {
            }
        });
        // The page's Bluetooth check (command 65283), as LakalaBandHandler.execute passes it on.
        manager.checkBluetooth(activity, 65283);

        assertEquals(1, results.size());
        assertEquals("65283:1", results.get(0));
    }
}
