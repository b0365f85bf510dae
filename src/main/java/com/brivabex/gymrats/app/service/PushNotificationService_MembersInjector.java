/*
 * Sets the GymRatsApi client, AuthRepo and NotificationChannelManager fields of a
 * PushNotificationService that already exists, taking each value from a provider. create stores
 * the three providers. injectMembers resolves them and passes each to a static setter, and each
 * setter can also be used alone to set one field.
 */
package com.brivabex.gymrats.app.service;

import com.brivabex.gymrats.app.api.GymRatsApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushNotificationService_MembersInjector implements MembersInjector<PushNotificationService> {
  private final Provider<GymRatsApi> gymRatsApiProvider;

  private final Provider<AuthRepo> authRepoProvider;

  private final Provider<NotificationChannelManager> notificationChannelManagerProvider;

  public PushNotificationService_MembersInjector(Provider<GymRatsApi> gymRatsApiProvider,
      Provider<AuthRepo> authRepoProvider,
      Provider<NotificationChannelManager> notificationChannelManagerProvider) {
    this.gymRatsApiProvider = gymRatsApiProvider;
    this.authRepoProvider = authRepoProvider;
    this.notificationChannelManagerProvider = notificationChannelManagerProvider;
  }

  public static MembersInjector<PushNotificationService> create(
      Provider<GymRatsApi> gymRatsApiProvider, Provider<AuthRepo> authRepoProvider,
      Provider<NotificationChannelManager> notificationChannelManagerProvider) {
    return new PushNotificationService_MembersInjector(gymRatsApiProvider, authRepoProvider, notificationChannelManagerProvider);
  }

  @Override
  public void injectMembers(PushNotificationService instance) {
    // The order is API client, then auth repository, then channel manager. If a provider throws,
    // the later fields keep their previous values, so the service should not rely on them until
    // injectMembers has returned.
    injectGymRatsApi(instance, gymRatsApiProvider.get());
    injectAuthRepo(instance, authRepoProvider.get());
    injectNotificationChannelManager(instance, notificationChannelManagerProvider.get());
  }

  /**
   * Each setter writes the field directly, so these fields must stay non-private in
   * PushNotificationService.
   */
  public static void injectGymRatsApi(PushNotificationService instance, GymRatsApi gymRatsApi) {
    instance.gymRatsApi = gymRatsApi;
  }

  public static void injectAuthRepo(PushNotificationService instance, AuthRepo authRepo) {
    instance.authRepo = authRepo;
  }

  public static void injectNotificationChannelManager(PushNotificationService instance,
      NotificationChannelManager notificationChannelManager) {
    instance.notificationChannelManager = notificationChannelManager;
  }
}
