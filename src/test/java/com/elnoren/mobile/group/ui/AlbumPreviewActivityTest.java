package com.elnoren.mobile.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.fanzhou.common.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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

        AlbumPreviewActivity.getViewPager(activity).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", indexText(activity));

        AlbumPreviewActivity.getOriginalCheckBox(activity).performClick();
        activity.onBackPressed();

        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra("uploadOriginal", false));
    }

    /** A big album's "all pictures" folder, loaded from the gallery, pages through every picture newest first. */
    @Test
    public void theAllPicturesFolderShowsTheGalleryNewestFirst() {
        Robolectric.buildContentProvider(Gallery.class).create("media");
        Intent intent = new Intent().putExtra("isLoadImgsFromDB", true).putExtra("imgFolderId", "-1");
        ActivityController<AlbumPreviewActivity> controller = Robolectric.buildActivity(AlbumPreviewActivity.class, intent).setup();
        try {
            AlbumPreviewActivity activity = controller.get();
            assertEquals("1/3", indexText(activity));
            AlbumPreviewActivity.getCheckBox(activity).performClick();
            activity.onBackPressed();
            ArrayList<?> picked = (ArrayList<?>) shadowOf(activity).getResultIntent().getSerializableExtra("selectedImages");
            assertEquals("/sdcard/b/new.jpg", ((ImageItem) picked.get(0)).getImagePath());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The gallery: three pictures in two folders, the newest in the second folder. */
    public static class Gallery extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[] {"/sdcard/a/old.jpg", 1000L, 0L});
            cursor.addRow(new Object[] {"/sdcard/a/mid.jpg", 2000L, 0L});
            cursor.addRow(new Object[] {"/sdcard/b/new.jpg", 3000L, 0L});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The page number in the bar on top of the pictures. */
    private static String indexText(AlbumPreviewActivity activity) {
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        android.view.ViewGroup top = (android.view.ViewGroup) root.getChildAt(1);
        return ((android.widget.TextView) top.getChildAt(0)).getText().toString();
    }
}
