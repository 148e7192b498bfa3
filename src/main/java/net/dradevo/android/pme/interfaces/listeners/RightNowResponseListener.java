/*
 * Success and error callbacks for right-now responses; the result is untyped.
 */
package net.dradevo.android.pme.interfaces.listeners;

public interface RightNowResponseListener extends BaseResultListener {

}
