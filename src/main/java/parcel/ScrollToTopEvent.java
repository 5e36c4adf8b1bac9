package parcel;

// SKELETON
public class ScrollToTopEvent {
}
