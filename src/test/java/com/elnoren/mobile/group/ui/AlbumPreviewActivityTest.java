package com.elnoren.mobile.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fanzhou.common.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

    /** The page number in the bar on top of the pictures. */
    private static String indexText(AlbumPreviewActivity activity) {
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        android.view.ViewGroup top = (android.view.ViewGroup) root.getChildAt(1);
        return ((android.widget.TextView) top.getChildAt(0)).getText().toString();
    }
}
