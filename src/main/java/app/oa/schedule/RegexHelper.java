/*
 * Builds regular-expression strings from parts and finds the first match of a pattern in a text.
 */
package app.oa.schedule;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexHelper {

    /**
     * Each value is wrapped in parentheses and the results are concatenated: a and b give (a)(b),
     * and no values give an empty string.
     */
    public static String joinGroups(String... values) {
        StringBuffer sb = new StringBuffer("");
        for(String val: values){
            sb.append("(");
            sb.append(val);
            sb.append(")");
        }
        return sb.toString();
    }

    /**
     * A bar is only added once the buffer already holds a group, so a and b give (a)|(b) with no
     * leading bar.
     */
    public static String joinAlternatives(String... values) {
        StringBuffer sb = new StringBuffer("");
        for(String val: values){
            if (sb.length() != 0) {
                // join with OR
                sb.append("|");
            }
            sb.append("(");
            sb.append(val);
            sb.append(")");
        }
        return sb.toString();
    }

    /**
     * The argument goes inside a character class, so it is read as a set of characters, not a full
     * pattern: a-z gives [a-z]+.
     */
    public static String oneOrMore(String regex) {
        return new StringBuffer("[").append(regex).append("]+").toString();
    }

    public static String zeroOrMore(String regex) {
        return new StringBuffer("[").append(regex).append("]*").toString();
    }

    /**
     * Returns the whole text of the first match, or an empty string when nothing matches; an
     * invalid pattern makes Pattern.compile throw.
     */
    public static String findFirst(String input, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(input);
        StringBuffer result = new StringBuffer();
        if (matcher.find()) {
            result.append(matcher.group());
            return result.toString();
        } else {
            return "";
        }
    }
}
