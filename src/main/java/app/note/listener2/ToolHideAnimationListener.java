/*
 * Hides the content view's detail view with GONE when the tool hide animation ends. The start and
 * repeat callbacks do nothing.
 */
package app.note.listener2;

import android.view.View;
import android.view.animation.Animation;

import com.elnoren.reader.pdz.note.widget.NoteMenuContentView;

public class ToolHideAnimationListener implements Animation.AnimationListener {
	public final NoteMenuContentView contentView;

	public ToolHideAnimationListener(NoteMenuContentView view) {
		contentView = view;
	}
	
	@Override public void onAnimationStart(Animation animation) {
		
	}
	
	@Override public void onAnimationRepeat(Animation animation) {
		
	}
	
	@Override public void onAnimationEnd(Animation animation) {
		// Because this runs only at the end, the detail view stays drawn while it animates out.
		NoteMenuContentView.getDetailView(contentView).setVisibility(View.GONE);
	}
}
