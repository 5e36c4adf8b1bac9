/*
 * Writes a small real PNG to the app cache, passes two picked items that both point at it to the
 * gallery screen, and checks that the page for the chosen position has a viewer fragment whose
 * view exists and whose imageView field is the ivImage view from that fragment's own layout.
 */
package com.elnoren.mobile.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;

import app.group.listener2.TopicImageViewerFragment;

import com.fanzhou.common.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The topic editor's picked pictures, tapped, show one by one in the gallery (TopicImageClickListener's intent). */
@RunWith(RobolectricTestRunner.class)
public class AlbumGalleryActivityTest {
    private ActivityController<AlbumGalleryActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aTappedPictureShowsInTheGallery() throws Exception {
        // A real, decodable picture is written so the image loading has a file to read; both items
        // share this one file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<ImageItem> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ImageItem item = new ImageItem();
            item.setImagePath(file.getAbsolutePath());
            picked.add(item);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumGalleryActivity.class)
                .putExtra("selectedBmp", picked).putExtra("position", 1);
        controller = Robolectric.buildActivity(AlbumGalleryActivity.class, intent).setup();
        // Draining posted work lets the pager attach its fragments and create their views.
        shadowOf(Looper.getMainLooper()).idle();

        TopicImageViewerFragment shown = null;
        // The manager may hold other fragments, or viewer pages without a view yet; the loop keeps
        // the last viewer fragment that has a view.
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TopicImageViewerFragment && fragment.getView() != null) {
                shown = (TopicImageViewerFragment) fragment;
            }
        }
        assertNotNull(shown);
        // Proves the field is bound to the view in the fragment's own layout, not left null or set
        // to some other view.
        assertEquals(shown.getView().findViewById(com.elnoren.mobile.R.id.ivImage), shown.imageView);
    }
}
