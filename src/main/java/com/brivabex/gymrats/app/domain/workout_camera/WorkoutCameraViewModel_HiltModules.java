/*
 * Registers WorkoutCameraViewModel with Hilt's view model lookup through two Dagger modules that
 * must use the same fully qualified class name string. BindsModule puts the view model into a map
 * under that string, and KeyModule adds the same string to a set of keys, so changing one string
 * without the other breaks the match.
 */
package com.brivabex.gymrats.app.domain.workout_camera;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WorkoutCameraViewModel_HiltModules {
  private WorkoutCameraViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.workout_camera.WorkoutCameraViewModel")
    public abstract ViewModel binds(WorkoutCameraViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.brivabex.gymrats.app.domain.workout_camera.WorkoutCameraViewModel";
    }
  }
}
