package app.readsubject;

/**
 * EventBus event: the download state of the book or subject with this key changed, so a page
 * showing it checks its state again.
 */
public class ClientAction {

    public String key;

    public ClientAction(String key) {
        this.key = key;
    }
}
