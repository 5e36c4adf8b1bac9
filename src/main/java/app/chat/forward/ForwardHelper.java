package app.chat.forward;

// SKELETON
public class ForwardHelper {
}
