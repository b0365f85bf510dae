/*
 * Supplies a DeepLinkRepo by fetching a Context from its provider and passing it to CoreModule's
 * providesDeepLinkRepo; create wraps a provider in a new factory, and the static method serves
 * callers that already hold a Context.
 */
package com.brivabex.gymrats.app.di;

import android.content.Context;

import com.brivabex.gymrats.app.repository.DeepLinkRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvidesDeepLinkRepoFactory implements Factory<DeepLinkRepo> {
  private final Provider<Context> contextProvider;

  public CoreModule_ProvidesDeepLinkRepoFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeepLinkRepo get() {
    return providesDeepLinkRepo(contextProvider.get());
  }

  public static CoreModule_ProvidesDeepLinkRepoFactory create(Provider<Context> contextProvider) {
    return new CoreModule_ProvidesDeepLinkRepoFactory(contextProvider);
  }

  public static DeepLinkRepo providesDeepLinkRepo(Context context) {
    // Throws instead of returning when the module method yields null.
    return Preconditions.checkNotNullFromProvides(CoreModule.INSTANCE.providesDeepLinkRepo(context));
  }
}
