/*
 * Creates a DeleteAccountViewModel in two stages. newInstance passes only the SavedStateHandle to
 * the constructor. get then sets the remaining six dependencies (app data, API, navigator, auth
 * repository, context and media cache) through the static AppViewModel_MembersInjector methods.
 * These are the same six calls, in the same order, that
 * DeleteAccountViewModel_MembersInjector.injectMembers makes, so both paths fill the view model
 * identically.
 */
package com.brivabex.gymrats.app.domain.settings.delete_account.deletion;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import androidx.media3.datasource.cache.SimpleCache;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.fetcher.AppData;
import com.brivabex.gymrats.app.foundation.AppViewModel_MembersInjector;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.service.AuthRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * There are seven providers in all: one feeds the constructor and six feed member injection.
 */
public final class DeleteAccountViewModel_Factory implements Factory<DeleteAccountViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AppData> appDataProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SimpleCache> cacheProvider;

  public DeleteAccountViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AppData> appDataProvider, Provider<GymRatsApi> gymRatsApiProvider,
      Provider<Navigator> navigatorProvider, Provider<AuthRepo> authRepoProvider,
      Provider<Context> contextProvider, Provider<SimpleCache> cacheProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.appDataProvider = appDataProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.navigatorProvider = navigatorProvider;
    this.authRepoProvider = authRepoProvider;
    this.contextProvider = contextProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public DeleteAccountViewModel get() {
    // The injected values are assigned only after the constructor returns, so code running inside
    // the constructor cannot see any of the six injected dependencies.
    DeleteAccountViewModel instance = newInstance(savedStateHandleProvider.get());
    // Each provider is queried once per get() call, in this fixed order. If one of them throws,
    // the partly injected instance is never returned.
    AppViewModel_MembersInjector.injectAppData(instance, appDataProvider.get());
    AppViewModel_MembersInjector.injectGymRatsApi(instance, gymRatsApiProvider.get());
    AppViewModel_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    AppViewModel_MembersInjector.injectAuthRepo(instance, authRepoProvider.get());
    AppViewModel_MembersInjector.injectContext(instance, contextProvider.get());
    AppViewModel_MembersInjector.injectCache(instance, cacheProvider.get());
    return instance;
  }

  /**
   * The parameter order here mirrors the constructor, with the SavedStateHandle first and the six
   * member dependencies after it.
   */
  public static DeleteAccountViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<AppData> appDataProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<Navigator> navigatorProvider,
      Provider<AuthRepo> authRepoProvider, Provider<Context> contextProvider,
      Provider<SimpleCache> cacheProvider) {
    return new DeleteAccountViewModel_Factory(savedStateHandleProvider, appDataProvider, gymRatsApiProvider, navigatorProvider, authRepoProvider, contextProvider, cacheProvider);
  }

  /**
   * This builds the view model from the handle alone. A caller that uses it directly must still
   * inject the six dependencies, for example through
   * DeleteAccountViewModel_MembersInjector.injectMembers.
   */
  public static DeleteAccountViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new DeleteAccountViewModel(savedStateHandle);
  }
}
