/*
 * Empty marker type that event classes such as ShowShare implement.
 */
package net.dradevo.android.pme.util.events;

public interface Event {
}
