/*
 * Checks that ChatGroupHelpDao stores a group once per id. A second saveOrUpdate with the same id
 * replaces the member list and size. The test also checks that deleteById removes the row so exist
 * turns false.
 */
package app.chat.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elnoren.mobile.chat.bean.ChatGroupHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatGroupHelpDaoTest {

    private static ChatGroupHelp help(String id, String members, int size) {
        ChatGroupHelp help = new ChatGroupHelp();
        help.setId(id);
        help.setMembers(members);
        help.setMembersSize(size);
        return help;
    }

    @Test
    public void savesAGroupOnceAndUpdatesItByItsId() {
        ChatGroupHelpDao dao = new ChatGroupHelpDao(RuntimeEnvironment.getApplication());
        assertTrue(dao.saveOrUpdate(help("g1", "a,b", 2)));
        // Same id "g1" with three members; the reads below prove this replaced the two-member row
        // instead of adding one.
        assertTrue(dao.saveOrUpdate(help("g1", "a,b,c", 3)));
        assertTrue(dao.exist("g1"));
        assertEquals(3, dao.getById("g1").getMembersSize());
        assertEquals("a,b,c", dao.getById("g1").getMembers());
        // deleteById returns true when a row was removed, and the following exist check confirms
        // it is gone.
        assertTrue(dao.deleteById("g1"));
        assertFalse(dao.exist("g1"));
    }
}
