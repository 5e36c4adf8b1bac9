/*
 * Opens the folder chooser in mode 1 with an empty parent item and a one-entry move list. The
 * first test checks the toolbar title. The second feeds the container's CloudFolderFragment a
 * server-style response through answerList, taps into the listed subfolder, and feeds the new sub
 * fragment its own response. It then checks that the sub list is shown and the parent's rows are
 * not. Both tests create the AccountManager instance before the activity is built.
 */
package com.elnoren.mobile.dalnetia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.study.account.AccountManager;

import app.dalnetia.listener.CloudFolderContainerFragment;
import app.dalnetia.listener.CloudFolderFragment;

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

    /**
     * Kept in a field so tearDown can destroy the activity after every test, including one that
     * fails.
     */
    private ActivityController<CloudChooseFolderActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void moveOpensTheFolderChooser() {
        // Creates the AccountManager instance with the application before the activity is built;
        // the returned value is not used.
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

    /** The folder list answers what the server would, and its rows are laid out. */
    private static RecyclerView answerList(CloudFolderFragment folder, String rows) {
        // Wraps the given rows in a result envelope and passes it through parseListResponse and
        // handleListResult, with no network request. Example: rows {"resid":"d1",...} become
        // {"result":true,"curDir":"0","data":[{"resid":"d1",...}]}. Then it drains the looper and
        // lays the list out at 480×800 so row views exist.
        CloudFolderFragment.handleListResult(folder, CloudFolderFragment.parseListResponse(folder,
                "{\"result\":true,\"curDir\":\"0\",\"data\":[" + rows + "]}"));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = folder.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void aSubFoldersTapShowsItsList() {
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null);
        ArrayList<DalneTiaFile1> moveList = new ArrayList<>();
        moveList.add(new DalneTiaFile1());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudChooseFolderActivity.class)
                .putExtra("parentItem", new DalneTiaFile1()).putExtra("mode", 1)
                .putParcelableArrayListExtra("moveList", moveList);
        controller = Robolectric.buildActivity(CloudChooseFolderActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The container fragment is found by the R.id.container slot it was added to.
        CloudFolderContainerFragment container = (CloudFolderContainerFragment) controller.get()
                .getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView top = answerList(container.folderFragment, "{\"resid\":\"d1\",\"name\":\"资料\",\"isfile\":false}");
        // In the top list the folder's row is child 1, while in the sub list below it is child 0,
        // so the top list places another row before the data.
        TextView docs = (TextView) top.getChildAt(1).findViewById(R.id.cloud_file_name);
        assertEquals("资料", docs.getText().toString());

        // Tapping file_pick_in on the folder row opens that folder; the idle runs the resulting
        // fragment change before currentFragment is read.
        top.getChildAt(1).findViewById(R.id.file_pick_in).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CloudFolderFragment sub = (CloudFolderFragment) container.currentFragment;
        RecyclerView inner = answerList(sub, "{\"resid\":\"d2\",\"name\":\"第一周\",\"isfile\":false}");
        assertEquals("第一周", ((TextView) inner.getChildAt(0).findViewById(R.id.cloud_file_name)).getText().toString());
        // isShown checks every ancestor's visibility too, so the parent's row counting as hidden
        // shows that the whole parent list left the screen.
        assertTrue(inner.isShown());
        assertFalse(docs.isShown());
    }
}
