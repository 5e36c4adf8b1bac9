// Stand-in for PanoramaGL for Android (com.panoramagl; not served by any registry): PLIView.
package com.panoramagl;

/** The view that shows a panorama. */
public interface PLIView {

    PLIPanorama getPanorama();
}
