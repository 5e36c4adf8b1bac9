package app.common.image;

// SKELETON
public class ImageSize {
}
