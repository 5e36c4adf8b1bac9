package app.group.listener2;

// SKELETON
public class GroupJoinHelper {

    public interface JoinCallback {
    }
}
