/*
 * Declares how the activity's dependency component injects MainActivity. It is installed in
 * ActivityComponent, so each MainActivity's own component fills it through injectMainActivity.
 */
package com.brivabex.gymrats.app.domain.main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which Hilt_MainActivity injects the activity. ActivityC implements it.
 */
@OriginatingElement(
    topLevelClass = MainActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
