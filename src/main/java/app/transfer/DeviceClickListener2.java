/*
 * Starts a Bluetooth connection to the device whose row the user taps in BluetoothSendActivity's
 * list, with instrumentation enter and exit calls around it.
 */
package app.transfer;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DeviceClickListener2 implements AdapterView.OnItemClickListener {
    public final BluetoothSendActivity activity;

    // region Constructors

    public DeviceClickListener2(BluetoothSendActivity activity) {
        this.activity = activity;
    }

    // endregion

    // region OnItemClickListener

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The row position indexes the activity's devices list directly, so that list must have
        // the same order and size as the rows the list shows.
        BluetoothSendActivity.connectTo(activity, BluetoothSendActivity.getDevices(activity).get(position));
        NBSActionInstrumentation.onItemClickExit();
    }

    // endregion
}
