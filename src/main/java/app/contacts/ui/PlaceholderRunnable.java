/*
 * Runnable for ContactSelectFragment2 whose run method has no effect when posted or called.
 */
package app.contacts.ui;

public class PlaceholderRunnable implements Runnable
{
    public final ContactSelectFragment2 owner;

    public PlaceholderRunnable( ContactSelectFragment2 owner )
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        // Intentionally does nothing
    }
}
