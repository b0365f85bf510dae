/*
 * Supplies a NotificationChannelManager by handing a Context from its provider to CoreModule's
 * providesNotificationChannelManager. The factory keeps only that provider, so each get() fetches
 * a Context and calls the module method again; create simply wraps a given provider in a new
 * factory.
 */
package com.brivabex.gymrats.app.di;

import android.content.Context;

import com.brivabex.gymrats.app.service.NotificationChannelManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvidesNotificationChannelManagerFactory implements Factory<NotificationChannelManager> {
  private final Provider<Context> contextProvider;

  public CoreModule_ProvidesNotificationChannelManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationChannelManager get() {
    return providesNotificationChannelManager(contextProvider.get());
  }

  public static CoreModule_ProvidesNotificationChannelManagerFactory create(
      Provider<Context> contextProvider) {
    return new CoreModule_ProvidesNotificationChannelManagerFactory(contextProvider);
  }

  public static NotificationChannelManager providesNotificationChannelManager(Context context) {
    // A null result from the module method raises an exception here.
    return Preconditions.checkNotNullFromProvides(CoreModule.INSTANCE.providesNotificationChannelManager(context));
  }
}
