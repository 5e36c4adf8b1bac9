/*
 * A process-wide singleton that holds the selected device and offers helpers to open the settings
 * screen and to broadcast capture start or stop. Both broadcasts use the same action and an "args"
 * bundle whose "status" is 1 to start, with the device attached, or 0 to stop.
 */
package projector.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.projector.Device;
import com.elnoren.mobile.projector.ProjectorSettingsActivity;

public class ProjectorManager {

    /**
     * Created eagerly when the class loads, so getInstance returns this one object unless
     * something reassigns the public field.
     */
    public static ProjectorManager instance = new ProjectorManager();
    public Device device;
    public static ProjectorManager getInstance(){
        return instance;
    }

    public void openSettings(Activity source){
        Intent intent = new Intent(source, ProjectorSettingsActivity.class);
        source.startActivity(intent);
    }

    public static final int REQUEST_SETTINGS = 7003;

    public void sendStopCapture(Activity source){
        Intent intent = new Intent("com.elnoren.mobile.broadcast.screen_capture");
        Bundle bundle = new Bundle();
        bundle.putInt("status", 0);
        intent.putExtra("args", bundle);
        source.sendBroadcast(intent);
    }

    public void sendStartCapture(Activity source, Device device){
        Intent intent = new Intent("com.elnoren.mobile.broadcast.screen_capture");
        Bundle bundle = new Bundle();
        bundle.putInt("status", 1);
        // The device goes in as a Parcelable, so receivers read it back from the bundle under
        // "device".
        bundle.putParcelable("device", device);
        intent.putExtra("args", bundle);
        source.sendBroadcast(intent);
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }
}
