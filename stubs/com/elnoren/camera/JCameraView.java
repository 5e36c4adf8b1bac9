// Stand-in for the maker's JCamera camera-view library (com.elnoren.camera), served by no registry.
// It has no camera preview: onResume reports the camera unusable through the ErrorListener, so the
// screen that holds it falls back to the system camera.
package com.elnoren.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.elnoren.camera.listener.ErrorListener;
import com.elnoren.camera.listener.JCameraListener;

public class JCameraView extends FrameLayout {

    private JCameraListener jCameraListener;
    private ErrorListener errorListener;
    private int features;

    public JCameraView(Context context) {
        super(context);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJCameraLisenter(JCameraListener listener) {
        this.jCameraListener = listener;
    }

    public void setErrorLisenter(ErrorListener listener) {
        this.errorListener = listener;
    }

    public void setFeatures(int features) {
        this.features = features;
    }

    public void onResume() {
        if (errorListener != null) {
            errorListener.onError();
        }
    }

    public void onPause() {
    }
}
