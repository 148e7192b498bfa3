/*
 * Success and error callbacks for poll responses; the result is typed Object.
 */
package net.dradevo.android.pme.interfaces.listeners;

public interface PollResponseListener extends BaseResultListener {
}
