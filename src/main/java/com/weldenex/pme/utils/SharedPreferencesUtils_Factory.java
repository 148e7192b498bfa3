/*
 * Creates SharedPreferencesUtils by passing a Context from the provider to its constructor. get()
 * goes through provideInstance, so each call builds a new object. create wraps a provider, and
 * newSharedPreferencesUtils takes a Context directly.
 */
package com.weldenex.pme.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPreferencesUtils_Factory implements Factory<SharedPreferencesUtils> {
  private final Provider<Context> contextProvider;

  public SharedPreferencesUtils_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferencesUtils get() {
    return provideInstance(contextProvider);
  }

  public static SharedPreferencesUtils provideInstance(Provider<Context> contextProvider) {
    // Which Context is supplied is decided by the provider's binding, not here.
    return new SharedPreferencesUtils(contextProvider.get());
  }

  public static SharedPreferencesUtils_Factory create(Provider<Context> contextProvider) {
    return new SharedPreferencesUtils_Factory(contextProvider);
  }

  public static SharedPreferencesUtils newSharedPreferencesUtils(Context context) {
    return new SharedPreferencesUtils(context);
  }
}
