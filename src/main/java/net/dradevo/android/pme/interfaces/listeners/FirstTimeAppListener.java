/*
 * Success and error callbacks for first app launch; the result is untyped.
 */
package net.dradevo.android.pme.interfaces.listeners;

public interface FirstTimeAppListener extends BaseResultListener {

}
