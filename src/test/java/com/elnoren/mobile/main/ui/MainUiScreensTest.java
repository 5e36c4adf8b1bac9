/*
 * Drives several main-UI screens under Robolectric, from one screen to the next. Each test builds
 * an activity from an intent, reads the intent that activity starts next from its shadow, and
 * builds that one in turn. The start helper records every controller so that close can destroy
 * them all. close also clears the stored account, the current account and the current resource,
 * which are process-wide and would otherwise carry over between tests. The search tests store
 * subscriptions through ChannelDao and then poll the main looper until the results, which load
 * asynchronously, appear.
 */
package com.elnoren.mobile.main.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.mobile.PersonalCenterInfo;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;

import app.account.AccountStorage;
import app.clearcache.ui.ShareLinkHandler;
import app.resource.cache.db.ChannelDao;
import app.resource.ui.ResourceManager;
import app.resource.ui.SearchResultFragment;

import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainUiScreensTest {

    /**
     * Every controller built by start, in build order; close tears them down in that same order.
     */
    private final java.util.List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        // Resets the process-wide state these tests set, so that a later test starts with no
        // stored account, no current account and no current resource.
        AccountStorage.clear(RuntimeEnvironment.getApplication());
        AccountManager.getInstance().currentAccount = null;
        ResourceManager.setCurrentResource(ResourceManager.getInstance(), null);
    }

    /**
     * Builds and fully sets up the activity, registers it for teardown, then idles the main looper
     * so that work posted during creation and resume has run before the caller inspects the
     * screen.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void theLibraryPersonalCenterListsItsEntriesAndOpensOneInTheBorrowingViewer() {
        // A bare Activity only hosts the ShareLinkHandler, so the activity the handler starts can
        // be read back from this activity's shadow.
        Activity host = start(Activity.class, new Intent());
        PersonalCenterInfo info = new PersonalCenterInfo();
        info.setShowName("My loans");
        info.setOpaclendurl("http://127.0.0.1:9/opac/loans");
        ArrayList<PersonalCenterInfo> infos = new ArrayList<>();
        infos.add(info);
        // MainTabActivity hands its results to its ShareLinkHandler; result 2 is the personal center.
        new ShareLinkHandler(host).onActivityResult(ShareLinkHandler.REQUEST_BORROW_OR_PERSONAL, 2,
                new Intent().putParcelableArrayListExtra("pcInfo", infos));

        // The started intent carries the pcInfo list into PersonalCenter.
        PersonalCenter center = start(PersonalCenter.class, shadowOf(host).getNextStartedActivity());
        // The list is taken as the first child of the content root, so this depends on the screen
        // placing its ListView there.
        ListView list = (ListView) ((ViewGroup) center.findViewById(android.R.id.content)).getChildAt(0);
        // Row 0 is built straight from the adapter with no recycled view, and it comes back as a
        // TextView.
        TextView row = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals("My loans", row.getText().toString());

        // Clicking row 0 should start the borrowing viewer with that entry's show name as its
        // title and its opaclendurl as the page it loads.
        list.performItemClick(row, 0, 0);
        BorrowingInformationWebViewer viewer = start(BorrowingInformationWebViewer.class, shadowOf(center).getNextStartedActivity());
        assertEquals("My loans", ((TextView) viewer.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("http://127.0.0.1:9/opac/loans", shadowOf((WebView) viewer.findViewById(R.id.wvContent)).getLastLoadedUrl());
    }

    @Test
    public void aFoundFolderOpensOnTheShelfWhoseSearchBarOpensTheSubscriptionSearch() {
        Resource folder = new Resource();
        folder.setCataid("100000017");
        // The shelf's title comes from folderName inside this JSON content.
        folder.setContent("{\"cfid\":12,\"folderName\":\"Maths notes\"}");
        Bundle bundle = new Bundle();
        bundle.putParcelable("resource", folder);
        // The intent SubscriptSearchFragment.openResource sends for a folder it found.
        FolderShelfParentActivity shelf = start(FolderShelfParentActivity.class, new Intent().putExtra("data", bundle));
        assertEquals("Maths notes", ((TextView) shelf.findViewById(R.id.tvTitle)).getText().toString());

        ListView list = (ListView) shelf.findViewById(R.id.lvFolder);
        // Stays null until a header click starts an activity for result; the loop stops at the
        // first header that does.
        ShadowActivity.IntentForResult search = null;
        // The search bar is one of the list's headers.
        for (int i = 0; search == null && i < list.getHeaderViewsCount(); i++) {
            // Header views take the first positions of the adapter, so positions below
            // getHeaderViewsCount are headers. A header whose click starts nothing leaves search
            // null and the loop goes on.
            list.getAdapter().getView(i, null, list).performClick();
            search = shadowOf(shelf).getNextStartedActivityForResult();
        }
        // Checks the request code the shelf starts the search with. The intent it started is then
        // used to build the search screen.
        assertEquals(65520, search.requestCode);
        MySubDataSearchActivity screen = start(MySubDataSearchActivity.class, search.intent);
        // The search screen must show a SearchResultFragment in its container.
        assertEquals(app.resource.ui.SearchResultFragment.class,
                screen.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
    }

    @Test
    public void theFindingSearchFiltersTheAccountsSubscriptionsByTheTypedName() throws Exception {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        // The resources stored below are owned by uid 1001, the uid of this account.
        AccountManager.getInstance().currentAccount = account;
        // Two subscriptions are stored so that the filter has one to drop: "daily" should keep
        // only Daily News.
        for (String name : new String[]{"Daily News", "Weather"}) {
            Resource app = new Resource();
            app.setOwner("1001");
            app.setCataid("100000001");
            app.setKey(name);
            app.setCfid(-1);
            // The content JSON holds the name and author for each stored subscription.
            app.setContent("{\"name\":\"" + name + "\",\"author\":\"Press\"}");
            ChannelDao.getInstance(RuntimeEnvironment.getApplication()).saveResource(app);
        }
        // SubscriptionFragment, the caller, has no screen that shows it: its startSearch() intent is copied here.
        FaxianSearchActivity search = start(FaxianSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FaxianSearchActivity.class));
        SearchResultFragment found = (SearchResultFragment) search.getSupportFragmentManager().findFragmentById(R.id.container);
        // Loading is asynchronous. The loop polls up to 500 times, 20 ms apart (about 10 s),
        // idling the main looper each time, until both stored resources have arrived.
        for (int i = 0; i < 500 && found.resources.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((EditText) search.findViewById(R.id.et_search_keyword)).setText("daily");
        search.findViewById(R.id.btn_search).performClick();
        ListView list = (ListView) found.getView().findViewById(R.id.listView);
        // Waits the same way until the filter leaves exactly one result. If it never does, the
        // assertion below reports the count.
        for (int i = 0; i < 500 && found.searchResults.size() != 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, found.searchResults.size());
        // Builds row 0 straight from the fragment's adapter so its title can be read.
        View row = found.adapter.getView(0, null, list);
        assertEquals("Daily News", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void theFindingSearchShowsAFoundSubscriptionThatNamesNoAuthor() throws Exception {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance().currentAccount = account;
        Resource app = new Resource();
        app.setOwner("1001");
        app.setCataid("100000001");
        app.setKey("Almanac 89d");
        app.setCfid(-1);
        // The content names no author. The test checks that such a subscription is still found and
        // shown.
        app.setContent("{\"name\":\"Almanac 89d\"}");
        ChannelDao.getInstance(RuntimeEnvironment.getApplication()).saveResource(app);
        FaxianSearchActivity search = start(FaxianSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FaxianSearchActivity.class));
        SearchResultFragment found = (SearchResultFragment) search.getSupportFragmentManager().findFragmentById(R.id.container);
        // Waits until a resource with this key has loaded, not for a count of resources.
        for (int i = 0; i < 500 && found.resources.stream().noneMatch(r -> "Almanac 89d".equals(r.getKey())); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((EditText) search.findViewById(R.id.et_search_keyword)).setText("almanac 89d");
        search.findViewById(R.id.btn_search).performClick();
        ListView list = (ListView) found.getView().findViewById(R.id.listView);
        for (int i = 0; i < 500 && found.searchResults.size() != 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, found.searchResults.size());
        View row = found.adapter.getView(0, null, list);
        assertEquals("Almanac 89d", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
    }
}
