/*
 * Shows a downloaded image on the about screen at screen width and saves the downloaded bitmap to
 * the given file path; a null bitmap does nothing.
 */
package app.weldalio.libs;

import android.graphics.Bitmap;
import android.view.View;

import app.lib.image.loader.ImageLoadingBase;
import app.lib.util.BitmapUtils;
import app.mobile.common.util.DensityUtil;
import app.mobile.graphics.ImageUtils;

import com.elnoren.mobile.weldalio.ui.WeldaLioLibsAbout;

public class AboutImageListener extends ImageLoadingBase {

	private final WeldaLioLibsAbout about;
	private final String imagePath;

	public AboutImageListener(WeldaLioLibsAbout about, String imagePath) {
		this.about = about;
		this.imagePath = imagePath;
	}

	@Override
	public void onComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			Bitmap scaledBitmap = null;
			int screenWidth = DensityUtil.getScreenWidth(about.getApplicationContext());
			// Scaling is tried only when widths differ, for example a 720 pixel image on a 1080
			// pixel screen.
			if (loadedImage.getWidth() != screenWidth) {
				scaledBitmap = ImageUtils.scaleBitmap(loadedImage, screenWidth);
			}
			// Falls back to the unscaled bitmap when no scaling ran or it produced null.
			if (scaledBitmap == null) {
				WeldaLioLibsAbout.getImageView(about).setImageBitmap(loadedImage);
			} else {
				WeldaLioLibsAbout.getImageView(about).setImageBitmap(scaledBitmap);
			}
			// The unscaled bitmap is saved, not the scaled copy.
			BitmapUtils.saveBitmap(loadedImage, imagePath);
		}
	}

}
