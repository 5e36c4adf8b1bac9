/*
 * TimerTask that passes its CirceScaleView to CirceScaleView.animateView each time the timer
 * fires, on the timer's thread.
 */
package app.wifi.send;

import com.elnoren.bookshelf.wifi.CirceScaleView;

import java.util.TimerTask;

public class ScaleViewTimerTask extends TimerTask
{
	
	public final CirceScaleView scaleView;
	
	public ScaleViewTimerTask(CirceScaleView circeScaleView){
		this.scaleView = circeScaleView;
	}

	@Override
	public void run() {
		CirceScaleView.animateView(scaleView);
	}
}
