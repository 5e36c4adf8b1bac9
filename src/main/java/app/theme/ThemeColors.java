package app.theme;

// SKELETON
public class ThemeColors {

    public interface ThemeListener {
    }

    public interface OnThemeChangedListener {
    }
}
