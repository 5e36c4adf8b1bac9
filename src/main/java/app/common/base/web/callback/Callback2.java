package app.common.base.web.callback;

/**
 * The request callback under the name the login callbacks import; the same contract as
 * app.net.livedata.Callback2, so they can be handed to the account API client.
 */
public interface Callback2<T> extends app.net.livedata.Callback2<T> {
}
