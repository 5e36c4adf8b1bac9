/*
 * Holds a username and password pair. LoginTask receives it as the payload of TData when Gson
 * parses the login response.
 */
package app.account.verify;

public class Credential {
    private String username;
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsername() {
        return this.username;
    }

    public String getPassword() {
        return this.password;
    }
}
