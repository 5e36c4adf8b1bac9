/*
 * Checks that the option adapter binds each label into tv_option and reuses a view handed back as
 * convertView instead of inflating a new row.
 */
package action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fanzhou.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectorOptionAdapterTest {

    @Test
    public void bindsEachOptionLabelAndReusesRecycledRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Integer> icons = new HashMap<>();
        // Icons are looked up by the same label strings the adapter lists.
        icons.put("Photo", android.R.drawable.ic_menu_camera);
        icons.put("File", android.R.drawable.ic_menu_save);
        SelectorOptionAdapter adapter = new SelectorOptionAdapter(activity, Arrays.asList("Photo", "File"), icons);
        FrameLayout parent = new FrameLayout(activity);

        // A null convertView makes the adapter create the row.
        View row = adapter.getView(0, null, parent);
        assertEquals("Photo", ((TextView) row.findViewById(R.id.tv_option)).getText().toString());
        View recycled = adapter.getView(1, row, parent);
        // The same instance proves the recycled row was rebound, not replaced; the next line
        // checks that it now shows the second label.
        assertSame(row, recycled);
        assertEquals("File", ((TextView) recycled.findViewById(R.id.tv_option)).getText().toString());
    }
}
