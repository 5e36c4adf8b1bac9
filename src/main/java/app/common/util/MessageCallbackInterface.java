package app.common.util;

// SKELETON
public interface MessageCallbackInterface {
}
