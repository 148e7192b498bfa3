/*
 * Success and error callbacks for poll votes; the result is typed Object.
 */
package net.dradevo.android.pme.interfaces.listeners;

public interface VotePollListener extends BaseResultListener {
}
