/*
 * Receives screenshot results for ScreenshotAction and acts on the action's type. Type 1 shares to
 * forward. Type 0 sends the file and inserts it into the gallery. Type 2 uploads the image with
 * request code 0xFF01. The web client's loading indicator is shown on start and hidden on error or
 * after success.
 */
package app.jsbridge.handler;

import app.readsubject.ScreenCapturer;

import com.fanzhou.common.ImageItem;

import java.util.ArrayList;

public class ImagePickCallback implements ScreenCapturer.ScreenshotCallback {
    public final ScreenshotAction action;

    public ImagePickCallback(ScreenshotAction action) {
        this.action = action;
    }

    @Override
    public void onStart() {
        ScreenshotAction.accessWebClient(action).showLoading();
    }

    @Override
    public void onSuccess(String filePath) {
        // A missing or finishing activity returns here, which skips both the action and
        // hideLoading.
        if (ScreenshotAction.accessActivity(action) == null
                || ScreenshotAction.accessActivity(action).isFinishing()) {
            return;
        }
        if (ScreenshotAction.accessActionType(action) == 1) {
            ScreenshotAction.accessShareToForward(action);
        } else if (ScreenshotAction.accessActionType(action) == 0) {
            ScreenshotAction.accessSendFile(action,filePath);
            ScreenshotAction.accessInsertIntoGallery(action,filePath);
        } else if(ScreenshotAction.accessActionType(action) == 2){
            // uploadImages takes a list, so the single captured file is wrapped as a one-item
            // list.
            ImageItem image =new ImageItem();
            image.setImagePath(filePath);
            ArrayList<ImageItem> pickedList=new ArrayList<>();
            pickedList.add(image);
            ScreenshotAction.accessResponder(action).uploadImages(ScreenshotAction.accessActivity(action),pickedList,0xFF01);
        }
        // Runs after every branch, including unknown action types, pairing with the showLoading() call in
        // onStart.
        ScreenshotAction.accessWebClient(action).hideLoading();
    }

    @Override
    public void onError(String msg) {
        ScreenshotAction.accessWebClient(action).hideLoading();
    }
}
