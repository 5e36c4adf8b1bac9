/*
 * Popup-menu callback that, on a class selection, asks MainTabActivity to join and then dismisses
 * the menu.
 */
package app.clearcache.ui;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.main.ui.MainTabActivity;

/**
 * 班级选择回调
 * 
 */
public class ClazzJoinCallback implements ClazzPopupMenu.ClazzSelectListener {

	public final MainTabActivity activity;
	public final String name;
	public final String type;
	public final ClazzPopupMenu callback;
	
	public ClazzJoinCallback(MainTabActivity activity, String name, String type, ClazzPopupMenu callback) {
		this.activity = activity;
		this.name = name;
		this.type = type;
		this.callback = callback;
	}
	
	@Override
	public void onClazzSelected(Clazz item) {
		// The selected item is not read; the name and type given to the constructor decide what is
		// joined.
		MainTabActivity.joinClazz(activity, name, type);
		callback.dismiss();
	}

}
