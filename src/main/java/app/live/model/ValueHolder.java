/*
 * Wraps a single String given at construction, exposed as a public field and through a getter.
 */
package app.live.model;

public class ValueHolder
{
    public String value;


    public ValueHolder(String value)
    {
        this.value = value;
    }


    public String getValue()
    {
        return value;
    }
}
