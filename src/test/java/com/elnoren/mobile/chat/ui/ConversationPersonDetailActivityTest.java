/*
 * Robolectric test that starts the person detail screen with a ContactPersonInfo that has a name
 * and a phone but no email. It checks that the name and phone are shown, that the email row is
 * hidden, and that a click on the left title button finishes the activity.
 */
package com.elnoren.mobile.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.study.contacts.ContactPersonInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConversationPersonDetailActivityTest {

    @Test
    public void showsThePersonAndGoesBack() {
        ContactPersonInfo person = new ContactPersonInfo();
        person.setName("Lin");
        person.setPhone("5550100");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationPersonDetailActivity.class);
        // The cast picks the Parcelable overload of putExtra, so the person is stored and read
        // back under the "personInfo" key as a Parcelable.
        intent.putExtra("personInfo", (android.os.Parcelable) person);
        ConversationPersonDetailActivity activity =
                Robolectric.buildActivity(ConversationPersonDetailActivity.class, intent).setup().get();

        assertEquals("Lin", ((TextView) activity.findViewById(R.id.tv_person_name)).getText().toString());
        assertEquals("5550100", ((TextView) activity.findViewById(R.id.tv_person_phone)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_person_email).getVisibility());

        // After this click the activity only has to be marked as finishing; Robolectric does not
        // actually tear it down here.
        activity.findViewById(R.id.btnLeft).performClick();
        assertTrue(activity.isFinishing());
    }
}
