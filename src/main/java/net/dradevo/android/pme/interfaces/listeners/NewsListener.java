/*
 * Success and error callbacks for news requests; the result is typed Object.
 */
package net.dradevo.android.pme.interfaces.listeners;

public interface NewsListener extends BaseResultListener {

}
