package app.model.state;

/**
 * A part of a {@link PetalState}; nothing reads its fields yet.
 */
public class ItemInfo {
}
