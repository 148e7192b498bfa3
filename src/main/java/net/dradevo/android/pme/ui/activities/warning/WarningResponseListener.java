/*
 * Marker listener type with no members of its own, used to tag warning-detail callbacks.
 */
package net.dradevo.android.pme.ui.activities.warning;

import net.dradevo.android.pme.interfaces.listeners.BaseResultListener;

public interface WarningResponseListener extends BaseResultListener {
}
