package app.cover.util;

// SKELETON
public class DensityUtil {
}
