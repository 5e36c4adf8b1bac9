/*
 * Forwards the three class actions from ClazzSearchAdapter to static helpers on ClazzListFragment.
 * Chat opens the class, statistic opens its statistics, and discuss opens its discussion.
 */
package app.course.chapter;

import com.elnoren.misavio.common.model.Clazz;

public class ClazzActionListener implements ClazzSearchAdapter.OnClazzActionListener {
	public final ClazzListFragment owner;

	public ClazzActionListener(ClazzListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onChat(Clazz clazz) {
		ClazzListFragment.openClazz(owner, clazz);
	}

	@Override
	public void onStatistic(Clazz clazz) {
		ClazzListFragment.openStatistics(owner, clazz);
	}

	@Override
	public void onDiscuss(Clazz clazz) {
		// Besides the bbsid, the helper gets the class's position as looked up by the fragment.
		ClazzListFragment.openDiscussionFrom(owner, clazz.bbsid,
				ClazzListFragment.getClazzPosition(owner, clazz));
	}
}
