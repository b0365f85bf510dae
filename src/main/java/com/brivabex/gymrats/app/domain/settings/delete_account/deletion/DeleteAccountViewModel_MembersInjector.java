/*
 * Fills in the six member dependencies of a DeleteAccountViewModel that has already been
 * constructed. The class keeps one provider per dependency. injectMembers resolves each provider
 * and passes the value to the matching static AppViewModel_MembersInjector method, following the
 * same sequence DeleteAccountViewModel_Factory.get runs after construction. The SavedStateHandle
 * is absent here because it is supplied only through the constructor.
 */
package com.brivabex.gymrats.app.domain.settings.delete_account.deletion;

import android.content.Context;

import androidx.media3.datasource.cache.SimpleCache;

import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.fetcher.AppData;
import com.brivabex.gymrats.app.foundation.AppViewModel_MembersInjector;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.service.AuthRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Unlike the factory, this class never creates the view model; it only works on an instance the
 * caller supplies.
 */
public final class DeleteAccountViewModel_MembersInjector implements MembersInjector<DeleteAccountViewModel> {
  private final Provider<AppData> appDataProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SimpleCache> cacheProvider;

  public DeleteAccountViewModel_MembersInjector(Provider<AppData> appDataProvider,
      Provider<GymRatsApi> gymRatsApiProvider, Provider<Navigator> navigatorProvider,
      Provider<AuthRepo> authRepoProvider, Provider<Context> contextProvider,
      Provider<SimpleCache> cacheProvider) {
    this.appDataProvider = appDataProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.navigatorProvider = navigatorProvider;
    this.authRepoProvider = authRepoProvider;
    this.contextProvider = contextProvider;
    this.cacheProvider = cacheProvider;
  }

  /**
   * create is declared to return the MembersInjector interface, so callers depend only on that
   * interface and not on this concrete class.
   */
  public static MembersInjector<DeleteAccountViewModel> create(
      Provider<AppData> appDataProvider, Provider<GymRatsApi> gymRatsApiProvider,
      Provider<Navigator> navigatorProvider, Provider<AuthRepo> authRepoProvider,
      Provider<Context> contextProvider, Provider<SimpleCache> cacheProvider) {
    return new DeleteAccountViewModel_MembersInjector(appDataProvider, gymRatsApiProvider, navigatorProvider, authRepoProvider, contextProvider, cacheProvider);
  }

  @Override
  public void injectMembers(DeleteAccountViewModel instance) {
    AppViewModel_MembersInjector.injectAppData(instance, appDataProvider.get());
    AppViewModel_MembersInjector.injectGymRatsApi(instance, gymRatsApiProvider.get());
    AppViewModel_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    AppViewModel_MembersInjector.injectAuthRepo(instance, authRepoProvider.get());
    AppViewModel_MembersInjector.injectContext(instance, contextProvider.get());
    AppViewModel_MembersInjector.injectCache(instance, cacheProvider.get());
  }
}
