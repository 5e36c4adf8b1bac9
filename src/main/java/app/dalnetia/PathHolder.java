/*
 * Mutable holder for a single path string, read and replaced through its getter and setter.
 */
package app.dalnetia;

public class PathHolder {
    public String path;

    public PathHolder(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
