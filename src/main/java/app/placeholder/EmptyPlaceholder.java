package app.placeholder;

/**
 * 空的占位
 *
 */
public class EmptyPlaceholder {

}
