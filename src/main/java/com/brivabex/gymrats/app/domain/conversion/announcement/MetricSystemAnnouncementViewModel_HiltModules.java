/*
 * Registers MetricSystemAnnouncementViewModel with Hilt's view model lookup through two Dagger
 * modules. BindsModule adds the injected instance to a map of ViewModel entries, and KeyModule
 * adds a string to a set. Both use the same literal, the view model's fully qualified class name,
 * so the key in the set names the entry in the map.
 */
package com.brivabex.gymrats.app.domain.conversion.announcement;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MetricSystemAnnouncementViewModel_HiltModules {
  private MetricSystemAnnouncementViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The method has no body because the injected view model itself becomes the map value.
     */
    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.conversion.announcement.MetricSystemAnnouncementViewModel")
    public abstract ViewModel binds(MetricSystemAnnouncementViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.brivabex.gymrats.app.domain.conversion.announcement.MetricSystemAnnouncementViewModel";
    }
  }
}
