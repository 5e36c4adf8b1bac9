/*
 * Runnable that, when a current department is set, fetches it again from the person cache by its
 * id, then always sends message 3 to the host's UI handler.
 */
package app.contacts.ui;

public class RefreshRunnable implements Runnable {
    public final ContactSelectFragment2 host;

    public RefreshRunnable(ContactSelectFragment2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (ContactSelectFragment2.getCurrentDept(host) != null) {
            ContactSelectFragment2.setDept(host, host.personCache.findDept("16", ContactSelectFragment2.getCurrentDept(host).getId()));
        }
        ContactSelectFragment2.getUiHandler(host).sendEmptyMessage(3);
    }
}
