/*
 * Success and error callbacks for video requests; the result is typed Object.
 */
package net.dradevo.android.pme.interfaces.listeners;

public interface VideoListener extends BaseResultListener {

}
