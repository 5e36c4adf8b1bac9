/*
 * Static helpers that load an image URL into an ImageView with Glide. One loads it as a bitmap;
 * the other loads a drawable with a placeholder and error image, no disk cache and a size
 * override.
 */
package app.email.common;

import android.content.Context;
import android.widget.ImageView;

import com.elnoren.email.R;

public class ImageLoader {
	public static void loadImage(Context context, ImageView imageView, String imageUrl){
		// Clears any view tag that is not a Glide Request. Glide keeps its request in the view tag
		// and rejects a foreign tag when into() is called.
		if (!(imageView.getTag() instanceof com.bumptech.glide.request.Request)) {
			imageView.setTag(null);
		}
		try{
			com.bumptech.glide.Glide.with(context).asBitmap()
				.load(imageUrl).into(imageView);
		}catch (Exception e){
			// Load failures are only logged and never reach the caller.
			e.printStackTrace();
		}
	}
	
	public static void loadImageWithPlaceholder(Context context, ImageView imageView, String imageUrl){
		if (!(imageView.getTag() instanceof com.bumptech.glide.request.Request)){
			imageView.setTag(null);
		}
		try{
			com.bumptech.glide.Glide.with(context).asDrawable()
					.apply(new com.bumptech.glide.request.RequestOptions()
							.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).placeholder(R.mipmap.email_default_img)
							.error(R.mipmap.email_default_img).override(Integer.MIN_VALUE))
					.load(imageUrl).into(imageView);
		}catch (Exception e){
			e.printStackTrace();
		}		
	}
}
