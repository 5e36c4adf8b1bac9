/*
 * BaseAsyncTask subclass that overrides nothing and adds no behavior of its own.
 */
package app.chat.group2;

import app.common.async.BaseAsyncTask;

public final class NoopTask extends BaseAsyncTask {
}
