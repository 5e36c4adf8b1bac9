/*
 * Mutable holder for a single string, exposed both as a public field and through a getter.
 */
package app.model.holder;

public class TextHolder {
    public String text;

    public TextHolder(String content) {
        text = content;
    }

    public String getText() {
        return text;
    }
}
