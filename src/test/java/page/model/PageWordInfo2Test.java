/*
 * Checks that PageWordInfo2.textInRange collects the characters whose offsets fall within an
 * inclusive range.
 */
package page.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageWordInfo2Test {

    @Test
    public void selectedTextIsTakenByCharOffsetInclusive() {
        PageWordInfo2 page = new PageWordInfo2();
        String text = "reader";
        page.chars = new CharInfo[text.length()];
        for (int i = 0; i < text.length(); i++) {
            CharInfo c = new CharInfo();
            c.code = text.charAt(i);
            c.offset = 100 + i;
            page.chars[i] = c;
        }

        // Offsets run from 100 to 105 over r, e, a, d, e, r, so 101 to 103 gives e, a, d; a range
        // below 100 and a page with no chars both give an empty string.
        assertEquals("ead", page.textInRange(101, 103));
        assertEquals("", page.textInRange(0, 99));
        assertEquals("", new PageWordInfo2().textInRange(0, 10));
    }
}
