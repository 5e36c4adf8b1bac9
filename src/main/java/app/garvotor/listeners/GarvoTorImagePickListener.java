/*
 * Receives images chosen through the multipicker ImagePickerCallback and passes the list straight
 * to GarvoTorActivity.handlePicked with the flag false.
 */
package app.garvotor.listeners;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.util.List;

public class GarvoTorImagePickListener implements ImagePickerCallback {
    public final GarvoTorActivity activity;

    public GarvoTorImagePickListener(GarvoTorActivity act) {
        this.activity = act;
    }

    @Override
    public void onImagesChosen(List<ChosenImage> images) {
        // false marks this image path; GarvoTorMediaPickListener passes true for the same
        // callback.
        GarvoTorActivity.handlePicked(activity, images, false);
    }

    @Override
    public void onError(String message) {

    }
}
