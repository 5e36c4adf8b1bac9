package com.elnoren.mobile.group.bean;

import android.net.Uri;
import java.io.Serializable;
import java.util.List;

/**
 * JCameraResult bean, filled from the server JSON and passed between screens.
 */
public class JCameraResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private int optMode;
    private List<Uri> imageUris;
    private Uri videoUri;

    public JCameraResult() {
    }

    public int getOptMode() {
        return optMode;
    }

    public List<Uri> getImageUris() {
        return imageUris;
    }

    public Uri getVideoUri() {
        return videoUri;
    }
}
