/*
 * Opens UserAvatarViewerActivity with an empty intent and hands an 8×8 bitmap straight to
 * AvatarImageTarget, as if the image load had finished. It checks that the progress view is gone
 * and that the avatar draws that exact bitmap. It then drives AvatarGestureListener's double tap
 * twice, expecting the scale to go from 1 to 2 and back to 1.
 */
package com.elnoren.mobile.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import app.group.listener2.AvatarGestureListener;
import app.group.listener2.AvatarImageTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserAvatarViewerActivityTest {

    @Test
    public void loadedAvatarIsShownAndDoubleTapTogglesTheZoom() {
        UserAvatarViewerActivity activity = Robolectric.buildActivity(UserAvatarViewerActivity.class,
                new Intent()).setup().get();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);

        new AvatarImageTarget(activity).onResourceReady(bitmap, null);

        UserAvatarViewerActivity.AvatarImageView avatar = UserAvatarViewerActivity.getAvatarView(activity);
        assertEquals(View.GONE, UserAvatarViewerActivity.getProgressView(activity).getVisibility());
        assertEquals(bitmap, ((BitmapDrawable) avatar.getDrawable()).getBitmap());
        // performLongClick returns true only when a long-click listener consumed the event, so
        // this proves the loaded avatar has one.
        assertTrue(avatar.performLongClick());

        AvatarGestureListener gestures = new AvatarGestureListener(activity);
        gestures.onDoubleTap(null);
        // A delta of 0 demands the exact scale values 2 and then 1, not approximations.
        assertEquals(2f, avatar.getScale(), 0f);
        gestures.onDoubleTap(null);
        assertEquals(1f, avatar.getScale(), 0f);
    }
}
