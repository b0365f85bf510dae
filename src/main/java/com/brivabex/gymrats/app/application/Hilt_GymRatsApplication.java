/*
 * Ties GymRatsApplication to its Hilt root component. componentManager builds the component lazily
 * from the supplier, and generatedComponent() hands it out. onCreate calls hiltInternalInject,
 * which casts the component to the entry point and injects the application once.
 */
package com.brivabex.gymrats.app.application;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of GymRatsApplication. It owns the root component: the manager builds
 * DaggerGymRatsApplication_HiltComponents_SingletonC on first use, with this application as the
 * context of ApplicationContextModule, and keeps that one instance for the life of the process.
 */
public abstract class Hilt_GymRatsApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * Turns true on the first injection, so later calls to hiltInternalInject do nothing.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // The component receives this application as its context; CoreModule's @ApplicationContext
      // parameters get that context.
      return DaggerGymRatsApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_GymRatsApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * Injection runs before the subclass's onCreate body, so the application's fields are set by
   * the time it uses them.
   */
  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The flag is set before injecting, so a call that comes back in during injection does not
    // inject a second time.
    if (!injected) {
      injected = true;
      // This is a known unsafe cast, but is safe in the only correct use case:
      // GymRatsApplication extends Hilt_GymRatsApplication.
      ((GymRatsApplication_GeneratedInjector) generatedComponent()).injectGymRatsApplication(UnsafeCasts.<GymRatsApplication>unsafeCast(this));
    }
  }
}
