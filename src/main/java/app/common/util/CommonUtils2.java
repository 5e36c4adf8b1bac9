package app.common.util;

// SKELETON
public class CommonUtils2 {
}
