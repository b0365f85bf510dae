/*
 * Sets the workoutRepo field of an existing SelectActivityViewModel. A Provider is held rather
 * than a repo, and get() is called on each injectMembers, so whether two injections share one
 * WorkoutRepo depends on how that binding is scoped.
 */
package com.brivabex.gymrats.app.domain.log_workout.activity_selection;

import com.brivabex.gymrats.app.repository.WorkoutRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the field-injected WorkoutRepo of a SelectActivityViewModel that already exists, after
 * SelectActivityViewModel_Factory has built it. The field must stay non-private for the direct
 * assignment below to compile.
 */
public final class SelectActivityViewModel_MembersInjector implements MembersInjector<SelectActivityViewModel> {
  private final Provider<WorkoutRepo> workoutRepoProvider;

  public SelectActivityViewModel_MembersInjector(Provider<WorkoutRepo> workoutRepoProvider) {
    this.workoutRepoProvider = workoutRepoProvider;
  }

  public static MembersInjector<SelectActivityViewModel> create(
      Provider<WorkoutRepo> workoutRepoProvider) {
    return new SelectActivityViewModel_MembersInjector(workoutRepoProvider);
  }

  @Override
  public void injectMembers(SelectActivityViewModel instance) {
    injectWorkoutRepo(instance, workoutRepoProvider.get());
  }

  /**
   * Static, so it can be called with a WorkoutRepo already in hand, without building this
   * injector.
   */
  public static void injectWorkoutRepo(SelectActivityViewModel instance, WorkoutRepo workoutRepo) {
    instance.workoutRepo = workoutRepo;
  }
}
