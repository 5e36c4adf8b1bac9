/*
 * A Glide bitmap target for a NoteItem's image view. A decoded bitmap is set directly on the view.
 * A failed load or a null bitmap instead hands the image URL to ImageLoader.display, with
 * ic_default_image_bg as its drawable argument.
 */
package app.note.listener;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import app.common.util.ImageLoader;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.NoteImage;
import com.elnoren.mobile.note.widget.NoteItem;

/**
 * 动作:onResourceReady(Bitmap resource,Transition<? super Bitmap> transition)
 * {}onLoadFailed(@Nullable Drawable errorDrawable){} 调用glide加载图片完成时调用
 * 行为: 完成图片加载并显示
 * 关联: item=NoteItem
 *      image=NoteImage
 * */

public class NoteImageTarget extends SimpleTarget<Bitmap> {
    public final NoteItem item;
    public final NoteImage image;

    public NoteImageTarget(NoteItem item, NoteImage image) {
        this.item=item;
        this.image=image;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // The failure path uses the same URL and the same view, fetched again through
        // NoteItem.getNoteImageView.
        ImageLoader.display(item.getContext(), image.getImgUrl(), NoteItem.getNoteImageView(item),
                R.drawable.ic_default_image_bg);
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // A null bitmap follows the same path as a failed load.
        if(resource==null){
            ImageLoader.display(item.getContext(), image.getImgUrl(), NoteItem.getNoteImageView(item),
                    R.drawable.ic_default_image_bg);
        }else{
            NoteItem.getNoteImageView(item).setImageBitmap(resource);
        }
    }
}
