/*
 * Implements the same ImagePickerCallback as GarvoTorImagePickListener, but forwards the chosen
 * images to GarvoTorActivity.handlePicked with the flag true.
 */
package app.garvotor.listeners;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.util.List;

public class GarvoTorMediaPickListener implements ImagePickerCallback {
    public final GarvoTorActivity activity;

    public GarvoTorMediaPickListener(GarvoTorActivity acti) {
        this.activity = acti;
    }

    @Override
    public void onImagesChosen(List<ChosenImage> images) {
        // The true flag is the only difference from the image pick path; handlePicked decides what
        // it means.
        GarvoTorActivity.handlePicked(activity, images, true);
    }

    @Override
    public void onError(String message) {

    }
}
