/*
 * Creates SurveyViewModel for Dagger from three providers: a Navigator, an ArbitraryRepo and
 * Android SharedPreferences. get() resolves all three at call time and passes them to newInstance,
 * which calls the view model's constructor. create builds the factory from the same providers.
 */
package com.brivabex.gymrats.app.domain.survey;

import android.content.SharedPreferences;

import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.repository.ArbitraryRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SurveyViewModel_Factory implements Factory<SurveyViewModel> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<ArbitraryRepo> arbitraryRepoProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SurveyViewModel_Factory(Provider<Navigator> navigatorProvider,
      Provider<ArbitraryRepo> arbitraryRepoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.navigatorProvider = navigatorProvider;
    this.arbitraryRepoProvider = arbitraryRepoProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SurveyViewModel get() {
    // Arguments follow constructor order: navigator, repo, then preferences. Every call builds a
    // new SurveyViewModel, while the providers decide whether their values are shared across
    // calls.
    return newInstance(navigatorProvider.get(), arbitraryRepoProvider.get(), sharedPreferencesProvider.get());
  }

  public static SurveyViewModel_Factory create(Provider<Navigator> navigatorProvider,
      Provider<ArbitraryRepo> arbitraryRepoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SurveyViewModel_Factory(navigatorProvider, arbitraryRepoProvider, sharedPreferencesProvider);
  }

  public static SurveyViewModel newInstance(Navigator navigator, ArbitraryRepo arbitraryRepo,
      SharedPreferences sharedPreferences) {
    return new SurveyViewModel(navigator, arbitraryRepo, sharedPreferences);
  }
}
