/*
 * Passes images chosen in the picker to the activity's shared chosen-image handler with the flag
 * set to true, and ignores picker errors. Its body matches ImageSelectHandler, so both pickers end
 * in the same handling.
 */
package app.garvotor.listeners;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.util.List;

/**
 * @描述： 图片选择回调
 */
public class ImagePickHandler implements ImagePickerCallback {
    public final GarvoTorActivity activity;

    public ImagePickHandler(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagesChosen(List<ChosenImage> images) {
        GarvoTorActivity.handleChosenImages(activity, images, true);
    }

    @Override
    public void onError(String s) {

    }
}
