/*
 * Marker interface that adds nothing to BaseListener beyond its package.
 */
package app.callback;

import app.listener.BaseListener;

public interface Listener extends BaseListener {
}
