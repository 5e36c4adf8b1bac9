/*
 * Opens the picker's search screen with extras saying one folder may be picked and one is already
 * picked. The test finds the selector fragment in its container and reads its adapter's limit
 * state for folders, which must already show the limit as reached.
 */
package com.elnoren.mobile.resource.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The picker's search (SearchResourceClickListener) counts the folders already picked against the folder limit. */
@RunWith(RobolectricTestRunner.class)
public class ResourceSearchFolderLimitTest {
    private ActivityController<ResourceSelectSearcherActivity> controller;

    @After
    public void tearDown() {
        // Only the screen needs destroying; no server, URL or account is set up here.
        controller.pause().stop().destroy();
    }

    @Test
    public void aFolderLimitReachedBeforeTheSearchStaysReached() {
        Bundle b = new Bundle();
        b.putBoolean("folderSelectable", true);
        b.putInt("from", 1);
        // An allowed count of 1 against a current count of 1 puts folders at the limit before any
        // search result is checked.
        b.putInt("folderCanSeclectCount", 1);
        b.putInt("folderCurrentFolderCount", 1);
        controller = Robolectric.buildActivity(ResourceSelectSearcherActivity.class, new Intent().putExtras(b)).setup();
        // The selector fragment is looked up by its container id.
        ResourceSelectorFragment fragment = (ResourceSelectorFragment) controller.get()
                .getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // 2: the folders are full, so a folder checked in the search is refused with the limit's toast.
        assertEquals(2, ResourceSelectorAdapter.getSelectionState(ResourceSelectorFragment.getAdapter(fragment)).getLimitState(1));
    }
}
