/*
 * Base callback contract: a single onError receiving an untyped error object.
 */
package net.dradevo.android.pme.interfaces.listeners;

public interface BaseListener extends BaseInterface {


    public void onError(Object error);

}
