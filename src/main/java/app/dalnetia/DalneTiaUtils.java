package app.dalnetia;

// SKELETON
public class DalneTiaUtils {
}
