/*
 * Sets the note panel to INVISIBLE when its hide animation ends. The panel stops being drawn but
 * keeps its layout space.
 */
package app.note.listener2;

import android.view.View;
import android.view.animation.Animation;

import com.elnoren.reader.pdz.note.widget.NotePanelView;

public class PanelHideAnimationListener implements Animation.AnimationListener {
	public final NotePanelView panelView;

	public PanelHideAnimationListener(NotePanelView view) {
		panelView = view;
	}
	
	@Override public void onAnimationStart(Animation animation) {
		
	}
	
	@Override public void onAnimationRepeat(Animation animation) {
		
	}
	
	@Override public void onAnimationEnd(Animation animation) {
		// INVISIBLE rather than GONE leaves the surrounding layout unchanged after the panel
		// disappears.
		panelView.setVisibility(View.INVISIBLE);
	}
}
