/*
 * Success and error callbacks for daily feeds; the result is typed Object.
 */
package net.dradevo.android.pme.interfaces.listeners;

public interface DailyFeedsListener extends BaseResultListener {

}
