/*
 * Checks that GroupExtInfo takes the group id from the EMGroup and reads its settings from the
 * JSON in the group's description.
 */
package app.chat.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hyphenate.chat.EMGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupExtInfoTest {

    @Test
    public void readsTheGroupSettingsFromTheDescriptionJson() {
        EMGroup group = new EMGroup("g1");
        // groupType "103" must read as a class group and not a team group. silent 1 reads as true
        // and readReceipt 0 as false.
        group.setDescription("{\"groupType\":\"103\",\"silent\":1,\"readReceipt\":0,\"aid\":\"a9\"}");

        GroupExtInfo info = new GroupExtInfo();
        info.loadFromGroup(group);

        assertEquals("g1", info.getGroupId());
        assertTrue(info.isClassGroup());
        assertFalse(info.isTeamGroup());
        assertTrue(info.isSilent());
        assertFalse(info.isReadReceiptEnabled());
        assertEquals("a9", info.getAid());
    }
}
