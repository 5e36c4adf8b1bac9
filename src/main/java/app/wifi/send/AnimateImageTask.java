/*
 * Runnable that starts the stored Animation on the stored ImageView when run, so the start can be
 * posted or scheduled as one task.
 */
package app.wifi.send;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.elnoren.bookshelf.wifi.CirceScaleView;

public class AnimateImageTask implements Runnable
{
	
	public final CirceScaleView scaleView;
	public final ImageView imageView;
	public final Animation animation;
	
	public AnimateImageTask(CirceScaleView circeScaleView,ImageView imageView,Animation animation){
		this.scaleView = circeScaleView;
		this.imageView=imageView;
		this.animation=animation;
	}

	@Override
	public void run() {
		imageView.startAnimation(animation);
	}
}
