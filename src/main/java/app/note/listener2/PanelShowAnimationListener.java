/*
 * Makes the note panel VISIBLE as soon as its show animation starts, so the panel is drawn for the
 * whole animation instead of popping in at the end.
 */
package app.note.listener2;

import android.view.View;
import android.view.animation.Animation;

import com.elnoren.reader.pdz.note.widget.NotePanelView;

public class PanelShowAnimationListener implements Animation.AnimationListener {
	public final NotePanelView panelView;
	
	public PanelShowAnimationListener(NotePanelView view) {
		panelView = view;
	}
	
	@Override public void onAnimationStart(Animation animation) {
		panelView.setVisibility(View.VISIBLE);
	}
	
	@Override public void onAnimationRepeat(Animation animation) {
		
	}
	
	@Override public void onAnimationEnd(Animation animation) {
		
	}
}
