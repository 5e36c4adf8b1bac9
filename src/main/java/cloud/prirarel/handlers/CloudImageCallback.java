/*
 * Handles a finished image load: when a bitmap arrives, it is shown in the icon view of the given
 * view and saved under the url given at construction, not under the loaded imageUri. A null bitmap
 * changes nothing.
 */
package cloud.prirarel.handlers;

import android.graphics.Bitmap;
import android.view.View;

import app.common.image.listener.ImageLoadingBase;
import app.common.util.ImageLoader;

import com.fanzhou.cloud.view.DalneTiaView;

public class CloudImageCallback extends ImageLoadingBase {

	public final DalneTiaView imageView;
	public final String url;

	public CloudImageCallback(DalneTiaView imageView, String url) {
		this.imageView = imageView;
		this.url = url;
	}

	@Override
	public void onComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			DalneTiaView.getIconView(imageView).setImageBitmap(loadedImage);
			ImageLoader.saveBitmap(loadedImage, url);
		}
	}
}
