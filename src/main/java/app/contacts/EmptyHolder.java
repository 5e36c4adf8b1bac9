/*
 * Class with no fields and only an empty constructor, so its instances carry no state.
 */
package app.contacts;

public class EmptyHolder {

    public EmptyHolder() {
    }
}
