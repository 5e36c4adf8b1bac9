package app.common.util;

/**
 * String checks of this package; the same as StringUtils3 (empty, blank, null-safe equality).
 */
public class StringUtils extends StringUtils3 {
}
