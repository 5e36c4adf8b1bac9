package app.widget;

/**
 * 占位
 * 
 */
public class Placeholder {
}
