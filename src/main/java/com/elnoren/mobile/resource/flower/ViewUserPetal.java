/*
 * The same petal view with only the rendering task swapped: showPetals starts UserPetalRenderer in
 * a new thread instead of SubPetalRenderer, and the drawing and the handler are inherited.
 */
package com.elnoren.mobile.resource.flower;

import android.content.Context;
import android.util.AttributeSet;

import app.flower.detail.UserPetalRenderer;

/**
 * 用户的花: the petals of a user's flower, drawn as ViewSubPetal draws them, by UserPetalRenderer,
 * which keeps the previous image when memory runs out.
 */
public class ViewUserPetal extends ViewSubPetal {

    public ViewUserPetal(Context context) {
        super(context);
    }

    public ViewUserPetal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void showPetals(int size, float[] scales, int[] colors) {
        new Thread(new UserPetalRenderer(this, size, scales, colors)).start();
    }
}
