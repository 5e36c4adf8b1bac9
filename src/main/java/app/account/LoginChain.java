package app.account;

public interface LoginChain {
    boolean handleLogin(String error, boolean visible);

    boolean needsLogin();

    boolean handleCertification(String error, boolean visible);

    boolean needsCertification();
}
