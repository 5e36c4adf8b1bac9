package core.util;

// SKELETON
public class DimensionUtil {
}
