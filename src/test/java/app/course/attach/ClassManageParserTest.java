/*
 * Feeds fixed server answers to ClassManageParser through a Result and checks what it writes back.
 * A success answer becomes status 1 with a fixed success message and a group holding the answer's
 * id and the caller's name. Text that is not JSON becomes status 0 with a parse-failure message.
 */
package app.course.attach;

import static org.junit.Assert.assertEquals;

import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.fanzhou.loader.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassManageParserTest {

    @Test
    public void aCreatedGroupTakesTheServerIdAndTheGivenName() {
        Result result = new Result();
        // The msg field is empty, yet the fixed success text below is still expected.
        result.setRawData("{\"status\":true,\"msg\":\"\",\"id\":77}");
        ClassManageParser.getInstance().parseGroup(result, "Group A");

        assertEquals(1, result.getStatus());
        assertEquals("操作成功", result.getMessage());
        ClassManageGroup group = (ClassManageGroup) result.getData();
        assertEquals(77L, group.getGroupId());
        assertEquals("Group A", group.getGroupName());

        Result broken = new Result();
        // Any non-JSON body takes the failure path.
        broken.setRawData("not json");
        ClassManageParser.getInstance().parseStatus(broken);
        assertEquals(0, broken.getStatus());
        assertEquals("数据解析失败", broken.getMessage());
    }
}
