/*
 * Hides the note menu layer's panel view once its hide animation finishes, so the panel stays on
 * screen while the animation plays and afterwards takes no layout space.
 */
package app.note.ui;

import android.view.View;
import android.view.animation.Animation;

import com.elnoren.reader.note.NoteMenuLayer;

/**
 * 监听隐藏笔记菜单动画的状态。
 */
public class MenuBarHideAnimationListener implements Animation.AnimationListener {

	public final NoteMenuLayer menu;

	public MenuBarHideAnimationListener(NoteMenuLayer menu) {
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
