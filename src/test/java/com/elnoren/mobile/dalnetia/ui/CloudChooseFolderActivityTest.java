package com.elnoren.mobile.dalnetia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.study.account.AccountManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** The cloud disk's "move" opens the folder chooser, whose CloudFolderFragment asks where to move to. */
@RunWith(RobolectricTestRunner.class)
public class CloudChooseFolderActivityTest {

    private ActivityController<CloudChooseFolderActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void moveOpensTheFolderChooser() {
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null);
        ArrayList<DalneTiaFile1> moveList = new ArrayList<>();
        moveList.add(new DalneTiaFile1());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudChooseFolderActivity.class)
                .putExtra("parentItem", new DalneTiaFile1()).putExtra("mode", 1)
                .putParcelableArrayListExtra("moveList", moveList);
        controller = Robolectric.buildActivity(CloudChooseFolderActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        CToolbar toolbar = (CToolbar) controller.get().findViewById(R.id.title_bar);
        assertEquals("移动到", toolbar.getTitleView().getText().toString());
    }
}
