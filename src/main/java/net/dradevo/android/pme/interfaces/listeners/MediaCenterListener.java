/*
 * Success and error callbacks for media center requests; the result is untyped.
 */
package net.dradevo.android.pme.interfaces.listeners;

public interface MediaCenterListener extends BaseResultListener {

}
