/*
 * Exercises the picture preview screen in two modes: with an explicit image list in the intent,
 * and with isLoadImgsFromDB set, where the screen reads pictures from device storage for a folder
 * id. The page counter is found by child position in the view tree, so indexText depends on the
 * layout's order. Storage tests first write empty files with set modification times, then open the
 * screen and poll the main looper until the counter leaves 0/0.
 */
package com.elnoren.mobile.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.fanzhou.common.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Paging through picked pictures shows which one is shown; asking for the original size marks the shown
 * picture and goes back with the choice.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumPreviewActivityTest {

    @Test
    public void pagingAndOriginalSize() {
        ArrayList<ImageItem> images = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ImageItem item = new ImageItem();
            item.setImagePath("/sdcard/p" + i + ".jpg");
            images.add(item);
        }
        Intent intent = new Intent().putExtra("showImgList", images);
        AlbumPreviewActivity activity = Robolectric.buildActivity(AlbumPreviewActivity.class, intent).setup().get();

        // Moving to the second page should make the counter read 2/2; idling lets the pager's
        // page-change handling run first.
        AlbumPreviewActivity.getViewPager(activity).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", indexText(activity));

        // Ticking the original-size box and pressing back is expected to finish with a result
        // intent carrying uploadOriginal true.
        AlbumPreviewActivity.getOriginalCheckBox(activity).performClick();
        activity.onBackPressed();

        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra("uploadOriginal", false));
    }

    /** A big album's "all pictures" folder, read again from the storage, pages through every picture newest first. */
    @Test
    public void theAllPicturesFolderShowsTheStorageNewestFirst() throws Exception {
        storePictures();
        // -1 is the folder id used here for the all-pictures folder.
        ActivityController<AlbumPreviewActivity> controller = open("-1");
        try {
            AlbumPreviewActivity activity = controller.get();
            // Three pictures in all, and the first page is the newest, b/new.jpg, which is then
            // ticked and returned under selectedImages.
            assertEquals("1/3", indexText(activity));
            AlbumPreviewActivity.getCheckBox(activity).performClick();
            activity.onBackPressed();
            ArrayList<?> picked = (ArrayList<?>) shadowOf(activity).getResultIntent().getSerializableExtra("selectedImages");
            assertEquals(new File(root(), "b/new.jpg").getAbsolutePath(), ((ImageItem) picked.get(0)).getImagePath());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** A chosen folder of a big album shows that folder's pictures alone. */
    @Test
    public void aChosenFolderShowsOnlyItsPictures() throws Exception {
        storePictures();
        // A folder's id is the hash code of its absolute path string, so this opens folder a,
        // which holds two of the three pictures.
        ActivityController<AlbumPreviewActivity> controller = open(String.valueOf(new File(root(), "a").getAbsolutePath().hashCode()));
        try {
            assertEquals("1/2", indexText(controller.get()));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    private static File root() {
        return Environment.getExternalStorageDirectory();
    }

    /** Three pictures in two folders of the storage, the newest in the second folder. */
    private static void storePictures() throws Exception {
        String[] names = {"a/old.jpg", "a/mid.jpg", "b/new.jpg"};
        for (int i = 0; i < names.length; i++) {
            File file = new File(root(), names[i]);
            file.getParentFile().mkdirs();
            new FileOutputStream(file).close();
            // Modification times of 1,000,000, 2,000,000 and 3,000,000 ms make new.jpg the newest
            // and old.jpg the oldest; the files themselves are left empty.
            file.setLastModified(1000000L * (i + 1));
        }
    }

    /** Opens the folder as the album does for a big one, and waits until its pictures are read. */
    private static ActivityController<AlbumPreviewActivity> open(String folderId) throws Exception {
        Intent intent = new Intent().putExtra("isLoadImgsFromDB", true).putExtra("imgFolderId", folderId);
        ActivityController<AlbumPreviewActivity> controller = Robolectric.buildActivity(AlbumPreviewActivity.class, intent).setup();
        // Polls up to 750 times at 20 ms, about 15 seconds, while the counter still reads 0/0,
        // meaning nothing is loaded yet; on a timeout the caller's assertion fails showing the
        // counter text.
        for (int i = 0; i < 750 && "0/0".equals(indexText(controller.get())); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller;
    }

    /** The page number in the bar on top of the pictures. */
    private static String indexText(AlbumPreviewActivity activity) {
        // Takes the content view's first child, then its second child as the top bar, then that
        // bar's first child as the counter; reordering the layout breaks this lookup.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        android.view.ViewGroup top = (android.view.ViewGroup) root.getChildAt(1);
        return ((android.widget.TextView) top.getChildAt(0)).getText().toString();
    }
}
