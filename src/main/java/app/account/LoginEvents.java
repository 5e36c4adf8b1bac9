package app.account;

public interface LoginEvents {
    void onStart();

    void onFinish();

    void onCancel();
}
