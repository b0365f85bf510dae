/*
 * Wraps KeyModule.provide as a stateless Dagger Factory of String, so the component can contribute
 * the announcement view model's key to the string set.
 */
package com.brivabex.gymrats.app.domain.conversion.announcement;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MetricSystemAnnouncementViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MetricSystemAnnouncementViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws NullPointerException if the module returns null, so a null never reaches the set.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MetricSystemAnnouncementViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initialises this holder on the first call to create, and every later call returns the
   * same object.
   */
  private static final class InstanceHolder {
    private static final MetricSystemAnnouncementViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MetricSystemAnnouncementViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
