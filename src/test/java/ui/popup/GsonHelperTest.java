/*
 * Checks that the Gson from GsonHelper reads numbers sent as JSON strings into int and long
 * fields, and still reads a plain string list.
 */
package ui.popup;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class GsonHelperTest {

    static class Sample {
        int count;
        int empty;
        long size;
        List<String> tags;
    }

    @Test
    public void numbersSentAsTextAreReadLeniently() {
        // The spaces around 2.9 are tolerated as well as the fraction.
        Sample s = GsonHelper.getGson().fromJson(
                "{\"count\":\" 2.9 \",\"empty\":\"\",\"size\":\"12\",\"tags\":[\"a\",\"b\"]}", Sample.class);
        // text numbers are read, the fraction dropped; an empty text leaves the default
        assertEquals(2, s.count);
        assertEquals(0, s.empty);
        assertEquals(12L, s.size);
        assertEquals(2, s.tags.size());
    }
}
