package app.live.ui;

/*
 * Marker argument for the constructor used by PlayerManager's instance holder.
 */
@SuppressWarnings("unused")
public class ConstructorMarker {
}
