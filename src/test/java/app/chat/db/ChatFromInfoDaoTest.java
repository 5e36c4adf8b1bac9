/*
 * Checks that ChatFromInfoDao keeps one row per uid. A second saveOrUpdate for the same uid
 * overwrites type and data rather than adding a row. The test also checks exist for an unknown uid
 * and that deleteByUid removes the row. The account manager singleton is created first, before the
 * DAO.
 */
package app.chat.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elnoren.mobile.chat.bean.ChatFromInfo;
import com.elnoren.study.account.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatFromInfoDaoTest {

    /**
     * The puid is derived from the uid, so "u1" gets "pu1"; only type and data differ between
     * saves of one uid.
     */
    private static ChatFromInfo info(String uid, int type, String data) {
        ChatFromInfo info = new ChatFromInfo();
        info.setUid(uid);
        info.setPuid("p" + uid);
        info.setType(type);
        info.setDataInfo(data);
        return info;
    }

    @Test
    public void keepsOneRowPerUidAndUpdatesIt() {
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null);
        ChatFromInfoDao dao = new ChatFromInfoDao(RuntimeEnvironment.getApplication());
        // Both calls return true; the second updates the existing u1 row, as the type 2 and
        // "second" read back show.
        assertTrue(dao.saveOrUpdate(info("u1", 1, "first")));
        assertTrue(dao.saveOrUpdate(info("u1", 2, "second")));
        assertEquals(2, dao.getByUid("u1").getType());
        assertEquals("second", dao.getByUid("u1").getDataInfo());
        // u2 was never saved, so exist must report false rather than matching any row.
        assertFalse(dao.exist("u2"));

        assertTrue(dao.deleteByUid("u1"));
        // After deletion the lookup returns null instead of an empty object.
        assertNull(dao.getByUid("u1"));
    }
}
