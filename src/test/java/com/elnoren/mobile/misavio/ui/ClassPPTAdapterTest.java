/*
 * Tests ClassPPTAdapter in multi-select mode under Robolectric. One entry parsed from JSON is
 * bound to a newly created view holder. Clicking that row's checkbox must tick the box and report
 * the entry to the registered CheckListener.
 */
package com.elnoren.mobile.misavio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ClassPPT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ui.popup.GsonHelper;

@RunWith(RobolectricTestRunner.class)
public class ClassPPTAdapterTest {

    @Test
    public void checkingARowInMultiSelectReportsItsEntry() {
        List<ClassPPT> list = new ArrayList<>();
        // The entry is built from JSON with the app's shared Gson. Its aid of 3 is what the
        // listener must later receive, and with these fields the adapter must classify position 0
        // as ITEM_TYPE_FOLDER_UN_TOP.
        list.add(GsonHelper.getGson().fromJson("{\"aid\":3,\"type\":4,\"topsign\":1,\"title\":\"课件夹\"}", ClassPPT.class));
        final List<ClassPPT> checked = new ArrayList<>();
        ClassPPTAdapter adapter = new ClassPPTAdapter(RuntimeEnvironment.getApplication(), list);
        // The listener keeps checked entries in a local list. isChecked answers from that list and
        // onCheckedChanged only appends, so a single click leaves exactly one entry.
        adapter.setOnItemActionListener(new ClassPPTAdapter.CheckListener() {
            @Override
            public boolean isChecked(ClassPPT ppt) {
                return checked.contains(ppt);
            }

            @Override
            public void onCheckedChanged(boolean isChecked, ClassPPT ppt) {
                checked.add(ppt);
            }
        });
        // Multi-select is switched on before the holder is created and bound, so the bound row is
        // already in that mode when its box is clicked.
        adapter.setMultiSelect(true);
        assertEquals(ClassPPTAdapter.ItemType.ITEM_TYPE_FOLDER_UN_TOP.ordinal(), adapter.getItemViewType(0));

        // The FrameLayout serves only as the parent for inflating the row.
        ClassPPTAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        CheckBox box = holder.itemView.findViewById(R.id.cb_selector);
        box.performClick();

        assertTrue(box.isChecked());
        assertEquals(1, checked.size());
        assertEquals(3, checked.get(0).getAid());
    }
}
