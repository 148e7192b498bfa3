/*
 * Event holding a single boolean flag, read and written through a plain getter and setter; it
 * starts out false.
 */
package net.dradevo.android.pme.util.events;

public class ShowShare implements Event {
    boolean show;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
