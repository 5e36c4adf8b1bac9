/*
 * A single unit of deferred work, run by calling operate.
 */
package app.account;

public interface Operation {

    void operate();
}
