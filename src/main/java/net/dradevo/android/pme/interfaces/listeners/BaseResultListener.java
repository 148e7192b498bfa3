/*
 * Adds onSuccess with an untyped result to the inherited onError callback.
 */
package net.dradevo.android.pme.interfaces.listeners;

public interface BaseResultListener extends BaseListener {


    public void onSuccess(Object result);

}
