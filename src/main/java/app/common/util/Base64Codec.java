package app.common.util;

// SKELETON
public class Base64Codec {
}
