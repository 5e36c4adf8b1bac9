/*
 * Seeds the shared FolderManager resource list with two folders, then opens
 * SearchHisSubscripeActivity with the uid/puid bundle and a hidden search button. Typing a keyword
 * should leave only the matching folder in the list. Clicking that row should start an activity
 * that hosts ResourceListFragment for the folder's key. tearDown destroys the activity and empties
 * the singleton's list, so the two folders do not carry over into later tests in the same process.
 */
package com.elnoren.mobile.resource.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.resource.folder.FolderManager;
import app.resource.ui.ResourceListFragment;

@RunWith(RobolectricTestRunner.class)
public class SearchHisSubscripeActivityTest {

    private ActivityController<SearchHisSubscripeActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        FolderManager.getInstance().getResourceList().clear();
    }

    @Test
    public void typingFiltersTheUsersSubscriptionsAndAFoundFolderOpens() {
        // what the other user's subscription page loaded into the shared folder manager
        FolderManager.getInstance().getResourceList().add(folder("f1", "Physics notes"));
        FolderManager.getInstance().getResourceList().add(folder("f2", "Poems"));

        // the intent OtherSubscribeFragment.openSearchHistory sends
        Bundle args = new Bundle();
        args.putString("uid", "u8");
        args.putString("puid", "p8");
        Intent intent = new Intent().putExtra("args", args).putExtra("isShowSearchButton", false);
        controller = Robolectric.buildActivity(SearchHisSubscripeActivity.class, intent).setup();
        SearchHisSubscripeActivity search = controller.get();
        // Runs the main-looper work queued during setup before the test asserts on the views.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, search.findViewById(R.id.btn_search).getVisibility());

        // Lowercase "physics" is expected to match "Physics notes" and not "Poems", so the count
        // of 1 shows the filter ignores case.
        search.keywordEdit.setText("physics");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, search.listView.getAdapter().getCount());
        View row = search.listView.getAdapter().getView(0, null, search.listView);
        assertEquals("Physics notes", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        // Position 0 and id 0 are the single filtered row. The intent that is started must name
        // the fragment class and carry the folder key f1.
        search.listView.performItemClick(row, 0, 0);
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(ResourceListFragment.class.getName(), opened.getStringExtra("fragment"));
        assertEquals("f1", opened.getStringExtra(ResourceListFragment.FOLDER_KEY));
    }

    /**
     * Builds a folder Resource whose contents are a FolderInfo holding the display name. Every
     * folder gets the same fixed cataid, and only the key differs.
     */
    private static Resource folder(String key, String name) {
        FolderInfo info = new FolderInfo();
        info.setFolderName(name);
        Resource resource = new Resource();
        resource.setCataid("100000017");
        resource.setKey(key);
        resource.setContents(info);
        return resource;
    }
}
