/*
 * Hides the note menu's menu view when its hide animation ends, then notifies the layer's hide
 * listener if one is set, so that listener runs only after the menu is gone.
 */
package app.note.ui;

import android.view.View;
import android.view.animation.Animation;

import com.elnoren.reader.note.NoteMenuLayer;

/**
 * 监听隐藏笔记菜单动画的状态。
 */
public class NoteMenuHideAnimationListener implements Animation.AnimationListener {

	public final NoteMenuLayer menu;

	public NoteMenuHideAnimationListener(NoteMenuLayer menu) {
		this.menu = menu;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		NoteMenuLayer.getMenuView(menu).setVisibility(View.GONE);
		// The hide listener is optional; when it is null the view is hidden and nothing else
		// happens.
		if (NoteMenuLayer.getOnHideListener(menu) != null) {
			NoteMenuLayer.getOnHideListener(menu).onHide();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
