/*
 * Process-wide mutable push settings: a token string that starts empty and an enabled flag that
 * starts true.
 */
package app.push;

public class PushConfig {

    public static String token = "";

    public static boolean enabled = true;

}
