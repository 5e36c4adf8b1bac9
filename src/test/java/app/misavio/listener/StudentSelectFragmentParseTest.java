/*
 * Runs the static parseResult on raw server text with a fragment that is never attached, so only
 * the parsing is exercised.
 */
package app.misavio.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elnoren.misavio.common.model.StudentClassMember;
import com.fanzhou.loader.ListData;
import com.fanzhou.loader.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The member search answer of a class: a result of 1 gives the page of members, anything else
 * gives nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentSelectFragmentParseTest {

    @Test
    public void parsesAPageOfMembersAndRejectsAFailedAnswer() {
        StudentSelectFragment fragment = new StudentSelectFragment();
        // Members sit under data.list with page and pageCount beside them; the parsed Result
        // carries status 1 and a ListData whose list holds StudentClassMember objects.
        Result<ListData> result = StudentSelectFragment.parseResult(fragment,
                "{\"result\":1,\"data\":{\"list\":[{\"uid\":\"7\",\"name\":\"Li Lei\"}],\"page\":1,\"pageCount\":2}}");
        assertEquals(1, result.getStatus());
        ListData data = result.getData();
        assertEquals(2, data.getPageCount());
        assertEquals(1, data.getList().size());
        StudentClassMember member = (StudentClassMember) data.getList().get(0);
        assertEquals("7", member.getUid());
        assertEquals("Li Lei", member.getName());

        // A result of 0 and an empty body both give null rather than a Result with a failure
        // status, so the return must be checked for null before use.
        assertNull(StudentSelectFragment.parseResult(fragment, "{\"result\":0,\"msg\":\"no class\"}"));
        assertNull(StudentSelectFragment.parseResult(fragment, ""));
    }
}
