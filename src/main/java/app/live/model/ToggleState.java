/*
 * Holds one boolean given at construction. The field is public, so it can also be changed
 * directly.
 */
package app.live.model;

public class ToggleState
{
    public boolean enabled;


    public ToggleState(boolean enabled)
    {
        this.enabled = enabled;
    }


    public boolean getEnabled()
    {
        return enabled;
    }
}
