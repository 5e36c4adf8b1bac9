/*
 * Applies a praise result to the detail screen. When praised is true, it raises the Discuss's
 * praisecount by one and writes the new count to the header's praise button. A false result
 * changes nothing.
 */
package app.discuss;

import com.elnoren.misavio.aphone.ui.discuss.DiscussDetailActivity;
import com.elnoren.mobile.R;

public class PraiseUpdateRunnable implements Runnable{

	public final PraiseThread owner;
	public final boolean praised;

	public PraiseUpdateRunnable(PraiseThread _owner, boolean _praised){
    	owner = _owner;
    	praised = _praised;
    }
	
	@Override
	public void run() {
		if (praised) {
			DiscussDetailActivity.getDiscuss(owner.activity).praisecount++;
			// Only a state of 0 flips to 1 and switches the button to the support1 icon and
			// green_num text. Any other state keeps its look, but the count still rises: for
			// example, 4 becomes 5 either way.
			if (DiscussDetailActivity.getDiscuss(owner.activity).getCurUserPraise() == 0 ) {
				DiscussDetailActivity.getDiscuss(owner.activity).setCurUserPraise(1);
				DiscussDetailActivity.HeaderHolder.getPraiseButton(DiscussDetailActivity.getHeaderHolder(owner.activity)).
						setCompoundDrawablesWithIntrinsicBounds(R.drawable.support1, 0, 0, 0);
						DiscussDetailActivity.HeaderHolder.getPraiseButton(DiscussDetailActivity.getHeaderHolder(owner.activity)).setTextColor(owner.activity.getResources().getColor(R.color.green_num));
			}
			DiscussDetailActivity.HeaderHolder.getPraiseButton(DiscussDetailActivity.getHeaderHolder(owner.activity)).setText(DiscussDetailActivity.getDiscuss(owner.activity).praisecount+"");
			
		}
	}

}
