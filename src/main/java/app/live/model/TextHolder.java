/*
 * Wraps a single CharSequence given at construction. It is exposed both as a public field and
 * through a getter.
 */
package app.live.model;

public class TextHolder
{
    public CharSequence text;


    public TextHolder(CharSequence text)
    {
        this.text = text;
    }


    public CharSequence getText()
    {
        return text;
    }
}
