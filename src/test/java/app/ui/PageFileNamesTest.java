/*
 * Checks that buildPageFileName's output parses back to the same type and page for each listed
 * type, and pins the exact name for type 1, page 12.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PageFileNamesTest {

    @Test
    public void builtNamesParseBackToTheirTypeAndPage() {
        // Type 7 is not in the list, so its round-trip is not checked.
        int[] types = {1, 2, 3, 4, 5, 6, 8, 9};
        for (int type : types) {
            String name = PageFileNames.buildPageFileName(type, 12, 1);
            assertEquals(name, type, PageFileNames.parsePageType(name));
            assertEquals(name, 12, PageFileNames.parsePageNumber(name));
        }
        // Page 12 is padded to three digits after the type's "cov" prefix: 12 gives "cov012.png".
        assertEquals("cov012.png", PageFileNames.buildPageFileName(1, 12, 1));
    }
}
