/*
 * Holds one boolean given at construction. The field is public, so it can also be changed
 * directly.
 */
package app.live.model;

public class FlagState
{
    public boolean enabled;


    public FlagState(boolean enabled)
    {
        this.enabled = enabled;
    }


    public boolean getEnabled()
    {
        return enabled;
    }
}
