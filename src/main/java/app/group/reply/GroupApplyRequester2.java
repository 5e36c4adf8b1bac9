package app.group.reply;

// SKELETON
public class GroupApplyRequester2 {

    public interface ApplyResultCallback {
    }
}
