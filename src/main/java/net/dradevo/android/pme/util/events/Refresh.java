package net.dradevo.android.pme.util.events;

/**
 * Event posted when the weather pages should stop refreshing.
 */
public class Refresh implements Event {
}
