/*
 * Builds ChatViewModel objects for Dagger from seven providers, among them a Gson instance and a
 * Context. Providers are stored at construction and resolved together on each get(). The resolved
 * values go through newInstance into the ChatViewModel constructor, so each get() returns a new
 * view model.
 */
package com.brivabex.gymrats.app.domain.chat;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.fetcher.AppData;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.service.AuthRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AppData> appDataProvider;

  /**
   * Gson is handed to ChatViewModel like any other dependency. This factory never uses it itself.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<Context> contextProvider;

  public ChatViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Navigator> navigatorProvider, Provider<AppData> appDataProvider,
      Provider<Gson> gsonProvider, Provider<GymRatsApi> gymRatsApiProvider,
      Provider<AuthRepo> authRepoProvider, Provider<Context> contextProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigatorProvider = navigatorProvider;
    this.appDataProvider = appDataProvider;
    this.gsonProvider = gsonProvider;
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.authRepoProvider = authRepoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChatViewModel get() {
    // Each call resolves every provider in the listed order before constructing anything. An
    // exception from any provider means no view model is built.
    return newInstance(savedStateHandleProvider.get(), navigatorProvider.get(), appDataProvider.get(), gsonProvider.get(), gymRatsApiProvider.get(), authRepoProvider.get(), contextProvider.get());
  }

  /**
   * Same effect as calling the constructor directly. The provider order here must match what get()
   * expects.
   */
  public static ChatViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Navigator> navigatorProvider, Provider<AppData> appDataProvider,
      Provider<Gson> gsonProvider, Provider<GymRatsApi> gymRatsApiProvider,
      Provider<AuthRepo> authRepoProvider, Provider<Context> contextProvider) {
    return new ChatViewModel_Factory(savedStateHandleProvider, navigatorProvider, appDataProvider, gsonProvider, gymRatsApiProvider, authRepoProvider, contextProvider);
  }

  /**
   * Argument order mirrors the ChatViewModel constructor. Changing the dependency list means
   * editing the fields, the constructor, get(), create() and this method together.
   */
  public static ChatViewModel newInstance(SavedStateHandle savedStateHandle, Navigator navigator,
      AppData appData, Gson gson, GymRatsApi gymRatsApi, AuthRepo authRepo, Context context) {
    return new ChatViewModel(savedStateHandle, navigator, appData, gson, gymRatsApi, authRepo, context);
  }
}
