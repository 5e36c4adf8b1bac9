/*
 * Hides the content view's line-size panel with GONE when a hide animation finishes. The start and
 * repeat callbacks do nothing.
 */
package app.note.listener2;

import android.view.View;
import android.view.animation.Animation;

import com.elnoren.reader.pdz.note.widget.NoteMenuContentView;

public class ContentHideAnimationListener implements Animation.AnimationListener {
	public final NoteMenuContentView contentView;
	
	public ContentHideAnimationListener(NoteMenuContentView view) {
		contentView = view;
	}
	
	@Override public void onAnimationStart(Animation animation) {
		
	}
	
	@Override public void onAnimationRepeat(Animation animation) {
		
	}
	
	/**
	 * Acting only at the end keeps the panel drawn while the animation plays. Once the panel is
	 * GONE it no longer takes layout space.
	 */
	@Override public void onAnimationEnd(Animation animation) {
		NoteMenuContentView.getLineSizeView(contentView).setVisibility(View.GONE);
	}
}
