/*
 * Stores the data of the latest onCallback so getData can return it later. Each call overwrites
 * the previous value, and it is null before the first.
 */
package app.common.web;

/**
 * Answer of a call made for a page's script: onCallback receives the answer's data, which stays
 * readable afterwards; subclasses add what the answer means to them.
 */
public class JsCallback {
    private String data;

    public void onCallback(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
