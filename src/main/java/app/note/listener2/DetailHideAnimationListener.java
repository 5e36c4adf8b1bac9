/*
 * Hides the content view's detail view with GONE when a hide animation finishes. The start and
 * repeat callbacks do nothing.
 */
package app.note.listener2;

import android.view.View;
import android.view.animation.Animation;

import com.elnoren.reader.pdz.note.widget.NoteMenuContentView;

public class DetailHideAnimationListener implements Animation.AnimationListener {
	public final NoteMenuContentView contentView;

	public DetailHideAnimationListener(NoteMenuContentView view) {
		contentView = view;
	}
	
	@Override public void onAnimationStart(Animation animation) {
		
	}
	
	@Override public void onAnimationRepeat(Animation animation) {
		
	}
	
	/**
	 * Acting only at the end keeps the detail view visible for the whole animation. After that it
	 * stops taking layout space.
	 */
	@Override public void onAnimationEnd(Animation animation) {
		NoteMenuContentView.getDetailView(contentView).setVisibility(View.GONE);
	}
}
