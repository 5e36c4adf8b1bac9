/*
 * Checks that AccountAdapter renders one row per user with the login name as its text, and shows
 * the check image only on the row at the selected index.
 */
package app.email.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.email.R;
import com.elnoren.email.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountAdapterTest {

    /**
     * Builds a User with only the login name set, which is the one field the rows display.
     */
    private static User user(String loginName) {
        User user = new User();
        user.setLoginName(loginName);
        return user;
    }

    @Test
    public void showsEachAccountAndChecksOnlyTheSelectedOne() {
        Context context = RuntimeEnvironment.getApplication();
        AccountAdapter adapter = new AccountAdapter(context);
        List<User> users = new ArrayList<>();
        users.add(user("a@example.com"));
        users.add(user("b@example.com"));
        adapter.replaceItems(users);
        // Index 1 selects the second user, so the first row's image must be GONE and the second
        // row's image VISIBLE.
        adapter.setSelectedIndex(1);
        ListView parent = new ListView(context);

        // Passing null as convertView forces a fresh inflate for each row, so the two views do not
        // share state.
        View first = adapter.getView(0, null, parent);
        View second = adapter.getView(1, null, parent);

        assertEquals(2, adapter.getCount());
        assertEquals("a@example.com", ((TextView) first.findViewById(R.id.switch_account_textview)).getText().toString());
        assertEquals("b@example.com", ((TextView) second.findViewById(R.id.switch_account_textview)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.switch_account_imageview).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.switch_account_imageview).getVisibility());
    }
}
