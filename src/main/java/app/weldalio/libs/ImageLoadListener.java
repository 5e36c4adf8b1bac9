/*
 * Saves a loaded bitmap to the given path and then notifies the owner's adapter so its rows
 * rebind; a null bitmap changes nothing.
 */
package app.weldalio.libs;

import android.graphics.Bitmap;
import android.view.View;

import app.lib.image.loader.ImageLoadingBase;
import app.lib.util.BitmapUtils;

public class ImageLoadListener extends ImageLoadingBase {

	private final PlayerManager owner;
	private final String imagePath;

	public ImageLoadListener(PlayerManager owner, String imagePath) {
		this.owner = owner;
		this.imagePath = imagePath;
	}

	@Override
	public void onComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			BitmapUtils.saveBitmap(loadedImage, imagePath);
			PlayerManager.getAdapter(owner).notifyDataSetChanged();
		}
	}

}
