/*
 * Success and error callbacks for photo uploads; the result is typed Object.
 */
package net.dradevo.android.pme.interfaces.listeners;

public interface UploadPhotoListener extends BaseResultListener {
}
