/*
 * Checks the static cache of picked contacts. A plain load returns the saved list and leaves it in
 * place, and a load with true returns it and removes it. Clearing empties the cache even when the
 * list was saved with a 60000 argument.
 */
package app.contacts.cache;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttentionCacheTest {

    @Test
    public void keepsThePickedPersonsUntilTheyAreTakenOrCleared() {
        ArrayList<ContactPersonInfo> picked = new ArrayList<>();
        ContactPersonInfo person = new ContactPersonInfo();
        person.setUid("42");
        picked.add(person);

        AttentionCache.saveSelectedItems(picked);
        // The cache hands back the same list object, not a copy.
        assertSame(picked, AttentionCache.loadSelectedItems());
        assertSame(picked, AttentionCache.loadSelectedItems(true));
        assertNull(AttentionCache.loadSelectedItems());

        AttentionCache.saveSelectedItems(picked, 60000);
        AttentionCache.clearSelectedItems();
        assertNull(AttentionCache.loadSelectedItems());
    }
}
