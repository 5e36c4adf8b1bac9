/*
 * Plain holder that pairs an integer code with a name, with getters and setters and no checks.
 */
package scholarship.model;

public class CodeNameHolder {

    public int code;
    public String name;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
