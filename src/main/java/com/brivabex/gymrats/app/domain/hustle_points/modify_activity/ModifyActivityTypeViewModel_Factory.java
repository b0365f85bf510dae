/*
 * Builds ModifyActivityTypeViewModel instances from seven Providers, resolving every one of them
 * on each get() call. get() and the static newInstance share one constructor call, so parameter
 * order, from savedStateHandle to accountSettingsService, must match the view model's constructor.
 * create() is the static way to wire the providers, and the factory keeps no state beyond them.
 */
package com.brivabex.gymrats.app.domain.hustle_points.modify_activity;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.fetcher.AppData;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.repository.ActivityTypesRepository;
import com.brivabex.gymrats.app.service.AccountSettingsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModifyActivityTypeViewModel_Factory implements Factory<ModifyActivityTypeViewModel> {
  /**
   * Held unresolved, so each get() performs a fresh lookup. Object sharing therefore depends on
   * each provider's own binding, not on this factory.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AppData> appDataProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<ActivityTypesRepository> activityTypesRepositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AccountSettingsService> accountSettingsServiceProvider;

  public ModifyActivityTypeViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Navigator> navigatorProvider,
      Provider<AppData> appDataProvider, Provider<GymRatsApi> gymRatsApiProvider,
      Provider<ActivityTypesRepository> activityTypesRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigatorProvider = navigatorProvider;
    this.appDataProvider = appDataProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.activityTypesRepositoryProvider = activityTypesRepositoryProvider;
    this.contextProvider = contextProvider;
    this.accountSettingsServiceProvider = accountSettingsServiceProvider;
  }

  @Override
  public ModifyActivityTypeViewModel get() {
    // Resolves the seven providers in declaration order and creates a new view model per call. An
    // exception from any provider aborts construction.
    return newInstance(savedStateHandleProvider.get(), navigatorProvider.get(), appDataProvider.get(), gymRatsApiProvider.get(), activityTypesRepositoryProvider.get(), contextProvider.get(), accountSettingsServiceProvider.get());
  }

  /**
   * Adds no caching over the constructor; every call returns a new factory wrapping the given
   * providers.
   */
  public static ModifyActivityTypeViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Navigator> navigatorProvider,
      Provider<AppData> appDataProvider, Provider<GymRatsApi> gymRatsApiProvider,
      Provider<ActivityTypesRepository> activityTypesRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<AccountSettingsService> accountSettingsServiceProvider) {
    return new ModifyActivityTypeViewModel_Factory(savedStateHandleProvider, navigatorProvider, appDataProvider, gymRatsApiProvider, activityTypesRepositoryProvider, contextProvider, accountSettingsServiceProvider);
  }

  /**
   * Constructs the view model from already-resolved values. activityTypesRepository sits fifth,
   * between gymRatsApi and context, and get() must pass arguments in that same order.
   */
  public static ModifyActivityTypeViewModel newInstance(SavedStateHandle savedStateHandle,
      Navigator navigator, AppData appData, GymRatsApi gymRatsApi,
      ActivityTypesRepository activityTypesRepository, Context context,
      AccountSettingsService accountSettingsService) {
    return new ModifyActivityTypeViewModel(savedStateHandle, navigator, appData, gymRatsApi, activityTypesRepository, context, accountSettingsService);
  }
}
