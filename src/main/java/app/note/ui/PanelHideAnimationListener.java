/*
 * Once the panel's hide animation ends, sets the note menu layer's panel view to GONE, so the
 * panel stays visible during the animation and then frees its layout space.
 */
package app.note.ui;

import android.view.View;
import android.view.animation.Animation;

import com.elnoren.reader.note.NoteMenuLayer;

/**
 * 监听隐藏笔记菜单动画的状态。
 */
public class PanelHideAnimationListener implements Animation.AnimationListener {

	public final NoteMenuLayer menu;

	public PanelHideAnimationListener(NoteMenuLayer menu) {
		this.menu = menu;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		NoteMenuLayer.getPanelView(menu).setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
