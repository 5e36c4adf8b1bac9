package app.account;

/**
 * The login chain as the account view takes it: the view is the last link that handles a login,
 * certification or error that no active callback took.
 */
public interface PlaybackController extends LoginChain {
}
