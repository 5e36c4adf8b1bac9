/*
 * Checks ConversationFolderDao's bulk operations. replaceAll drops folders missing from the new
 * list and stores the given ones. deleteAll clears every folder except the one with id
 * "ROOT_SYSTEM_MSG", which stays with its name.
 */
package app.chat.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elnoren.mobile.chat.bean.ConversationFolder;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConversationFolderDaoTest {

    private static ConversationFolder folder(String id, String name) {
        ConversationFolder folder = new ConversationFolder();
        folder.setId(id);
        folder.setName(name);
        return folder;
    }

    @Test
    public void replaceAllSwapsTheFoldersAndDeleteAllKeepsTheSystemRoot() {
        ConversationFolderDao dao = new ConversationFolderDao(RuntimeEnvironment.getApplication());
        assertTrue(dao.saveOrUpdate(folder("old", "Old")));
        // "old" is not in the new list, so replaceAll must remove it; the two listed folders are
        // then the only rows.
        assertTrue(dao.replaceAll(Arrays.asList(folder("ROOT_SYSTEM_MSG", "System"), folder("f1", "Work"))));
        assertFalse(dao.exist("old"));
        assertTrue(dao.existsByName("Work"));
        // Two rows: the system root and "Work".
        assertEquals(2, dao.getAll().size());

        dao.deleteAll();
        // One row survives deleteAll, and the next line shows it is the system root saved by
        // replaceAll, name included.
        assertEquals(1, dao.getAll().size());
        assertEquals("System", dao.getById("ROOT_SYSTEM_MSG").getName());
    }
}
