/*
 * A contract for a screen that reports the keyword currently typed into its input.
 */
package app.datalist;

public interface TitleProvider {
    String getInputKeyword();
}
