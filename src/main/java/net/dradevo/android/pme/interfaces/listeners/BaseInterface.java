/*
 * Empty root interface that BaseListener extends; it declares no methods.
 */
package net.dradevo.android.pme.interfaces.listeners;

public interface BaseInterface {

}
