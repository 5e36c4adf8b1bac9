// Stand-in for the maker's JCamera camera-view library (com.elnoren.camera), served by no registry.
package com.elnoren.camera.listener;

/** Told when the camera or the microphone cannot be used. */
public interface ErrorListener {
    void onError();

    void AudioPermissionError(String message);

    void singerOptartionToast();
}
