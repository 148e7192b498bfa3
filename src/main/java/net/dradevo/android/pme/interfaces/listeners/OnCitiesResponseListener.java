/*
 * Success and error callbacks for cities responses; the result is typed Object.
 */
package net.dradevo.android.pme.interfaces.listeners;

public interface OnCitiesResponseListener extends BaseResultListener {

}
