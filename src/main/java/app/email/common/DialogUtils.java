package app.email.common;

// SKELETON
public class DialogUtils {
}
