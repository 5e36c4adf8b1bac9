package app.location;

// SKELETON
public class PermissionUtils {
}
