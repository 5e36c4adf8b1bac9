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
        ScreenshotAction.getWebClient(action).q();
    }

    @Override
    public void onSuccess(String filePath) {
        // Ignores the capture when the activity is gone or finishing.
        if (ScreenshotAction.getActivity(action) == null
                || ScreenshotAction.getActivity(action).isFinishing()) {
            return;
        }
        // Action type 1 shares, 0 uploads and saves to the gallery, and 2 hands a one-image list
        // to the responder with request code 0xFF01.
        if (ScreenshotAction.getActionType(action) == 1) {
            ScreenshotAction.shareScreenshot(action);
        } else if (ScreenshotAction.getActionType(action) == 0) {
            ScreenshotAction.uploadFile(action,filePath);
            ScreenshotAction.saveToGallery(action,filePath);
        } else if(ScreenshotAction.getActionType(action) == 2){
            ImageItem image =new ImageItem();
            image.setImagePath(filePath);
            ArrayList<ImageItem> pickedList=new ArrayList<>();
            pickedList.add(image);
            ScreenshotAction.getResponder(action).a(ScreenshotAction.getActivity(action),pickedList,0xFF01);
        }
        // Runs after every branch, including unknown action types, pairing with the q() call in
        // onStart.
        ScreenshotAction.getWebClient(action).m();
    }

    @Override
    public void onError(String msg) {
    }
}
