/*
 * Forwards each pinch event from a pinch image view to the editing activity's static pinch
 * handler, passing both the activity and the view that was pinched.
 */
package app.editimage.listener;

import com.elnoren.imageeditlibrary.editimage.EditImageActivity;
import com.elnoren.imageeditlibrary.editimage.view.PinchImageView;

public class PinchImageListener implements PinchImageView.OnPinchListener {
    public final  EditImageActivity activity;

    public PinchImageListener(EditImageActivity editImageActivity) {
        activity = editImageActivity;
    }

    @Override
    public void onImagePinched(PinchImageView src) {
        EditImageActivity.handleImagePinch(activity, src);
    }
}
