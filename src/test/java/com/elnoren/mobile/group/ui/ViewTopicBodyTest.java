/*
 * Makes a ViewTopicBody an activity's content and binds a topic whose user auth carries topSet. It
 * opens the more menu and checks that the menu lists the top entry. Picking the report entry must
 * then reach the listener as onReportClick and close the popup. The listener is a dynamic proxy
 * that records every called method's name, so no callback has to be written out.
 */
package com.elnoren.mobile.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.OperationAuth;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.UserAuth;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The body's more button offers the topic's actions, and a picked one reaches the screen's listener. */
@RunWith(RobolectricTestRunner.class)
public class ViewTopicBodyTest {
    private ActivityController<Activity> controller;

    @After
    public void tearDown() {
        // No null check here: the single test always builds the controller as its first step.
        controller.pause().stop().destroy();
    }

    @Test
    public void aMoreMenuItemReachesTheScreensAction() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        ViewTopicBody body = new ViewTopicBody(controller.get());
        controller.get().setContentView(body);
        final List<String> calls = new ArrayList<>();
        // The proxy returns null for every call. That is fine for void callbacks, but a listener
        // method returning a primitive would fail when the null is unboxed.
        body.setTopicBodyListener((ViewTopicBody.TopicBodyListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ViewTopicBody.TopicBodyListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        OperationAuth auth = new OperationAuth();
        // The top entry asserted below depends on this operation auth. The remaining bindTopic
        // arguments are null, false or 0.
        auth.setTopSet(1);
        UserAuth userAuth = new UserAuth();
        userAuth.setOperationAuth(auth);
        Topic topic = new Topic();
        topic.setCreaterId("7");
        topic.setUserAuth(userAuth);
        body.bindTopic(topic, null, null, false, null, null, null, 0);

        body.moreButton.performClick();

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView menu = (ListView) popup.getContentView().findViewById(R.id.lvMenu);
        List<String> items = new ArrayList<>();
        // The items are cast to String, so the menu adapter must hold plain strings.
        for (int i = 0; i < menu.getCount(); i++) {
            items.add((String) menu.getItemAtPosition(i));
        }
        assertTrue(items.contains(controller.get().getString(R.string.topic_body_more_top)));
        // The report entry's position is passed as both position and id to performItemClick.
        int report = items.indexOf(controller.get().getString(R.string.topic_body_more_report));
        menu.performItemClick(null, report, report);

        // Only the last recorded call is checked, so callbacks fired earlier, during binding, do
        // not affect the result.
        assertEquals("onReportClick", calls.get(calls.size() - 1));
        assertTrue(!popup.isShowing());
    }
}
