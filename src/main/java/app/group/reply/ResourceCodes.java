/*
 * Holds string codes in the 1000, 2000 and 3000 ranges as public static fields, and builds a small
 * JSON object string from a sid, a type and a name.
 */
package app.group.reply;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ResourceCodes {
    public static String CODE_1000 = "1000";

    public static String CODE_1001 = "1001";

    public static String CODE_1002 = "1002";

    public static String CODE_1003 = "1003";

    public static String CODE_1004 = "1004";

    public static String CODE_1005 = "1005";

    public static String CODE_1006 = "1006";

    public static String CODE_1007 = "1007";

    public static String CODE_1008 = "1008";

    public static String CODE_2000 = "2000";

    public static String CODE_2001 = "2001";

    public static String CODE_2002 = "2002";

    public static String CODE_2003 = "2003";

    public static String CODE_2004 = "2004";

    public static String CODE_2005 = "2005";

    public static String CODE_3000 = "3000";

    public static String CODE_3001 = "3001";

    /**
     * Puts the three values into a JSONObject and returns its string form. For example, ("7",
     * "1001", "doc") gives an object with sid "7", type "1001" and name "doc". On Android, a null
     * value removes its key, so that key is simply absent from the output.
     */
    public static String buildJson(String sid, String type, String name){
        JSONObject json = new JSONObject();
        try {
            json.put("sid",sid);
            json.put("type",type);
            json.put("name",name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return NBSJSONObjectInstrumentation.toString(json);
    }
}
