/*
 * Checks that QueryParams.parse returns -1 on an empty string and 0 on a query, keeps repeated
 * keys as arrays in order of appearance, and returns an empty value as "".
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class QueryParamsTest {

    @Test
    public void queryParamsKeepRepeatedValuesInOrder() {
        QueryParams params = new QueryParams();
        assertEquals(-1, params.parse(""));
        // "a" appears twice, giving params.get("a") the values "1" then "2"; "b=" has no value, so
        // getParam("b") is "".
        assertEquals(0, params.parse("a=1&b=&a=2"));
        assertEquals("1", params.params.get("a")[0]);
        assertEquals("2", params.params.get("a")[1]);
        assertEquals("", params.getParam("b"));
    }
}
