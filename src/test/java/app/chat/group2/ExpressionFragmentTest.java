/*
 * Checks that ExpressionFragment reports a tapped smiley through its listener. The fragment gets
 * an ExpressionPanelCallback that only records smiley keys and is attached to a bare activity. A
 * click on grid cell 1 must then deliver exactly one smiley, whose key is "[大笑]".
 */
package app.chat.group2;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.elnoren.mobile.chat.bean.ExpressionInfo;
import com.elnoren.mobile.chat.util.SmileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExpressionFragmentTest {

    @Test
    public void tappingASmileyHandsItToTheChat() {
        final List<String> picked = new ArrayList<>();
        ExpressionFragment fragment = new ExpressionFragment();
        // The listener is set before attaching so the click below has somewhere to go. Every
        // callback except onSmileSelected is left empty, and canInsertText always answers false.
        fragment.setExpressionListener(new ExpressionPanelCallback() {
            @Override
            public void hidePopup() {
            }

            @Override
            public boolean canInsertText(CharSequence charSequence) {
                return false;
            }

            @Override
            public void selectIndex(int i) {
            }

            @Override
            public void onExpressionSelected(ExpressionInfo info) {
            }

            @Override
            public void onSmileSelected(SmileUtils.SmileItem smileItem) {
                picked.add(smileItem.key);
            }
        });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // Clicks the second cell of the grid without passing a view, using the position as the id
        // as well.
        fragment.gridView.performItemClick(null, 1, 1);

        assertEquals(1, picked.size());
        assertEquals("[大笑]", picked.get(0));
    }
}
