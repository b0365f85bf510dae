package com.brivabex.gymrats.app.application;

import android.app.Activity;
import android.app.Service;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.media3.datasource.cache.SimpleCache;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gson.Gson;
import com.brivabex.gymrats.app.api.GymRatsApi;
import com.brivabex.gymrats.app.di.CoreModule;
import com.brivabex.gymrats.app.di.CoreModule_ProvidesAccountSettingsServiceFactory;
import com.brivabex.gymrats.app.di.CoreModule_ProvidesActivityTypesRepositoryFactory;
import com.brivabex.gymrats.app.di.CoreModule_ProvidesAppDataFactory;
import com.brivabex.gymrats.app.di.CoreModule_ProvidesArbitraryRepoFactory;
import com.brivabex.gymrats.app.di.CoreModule_ProvidesAuthRepoFactory;
import com.brivabex.gymrats.app.di.CoreModule_ProvidesCompressionServiceFactory;
import com.brivabex.gymrats.app.di.CoreModule_ProvidesCreateChallengeRepositoryFactory;
import com.brivabex.gymrats.app.di.CoreModule_ProvidesDeepLinkRepoFactory;
import com.brivabex.gymrats.app.di.CoreModule_ProvidesDrawerNavigatorFactory;
import com.brivabex.gymrats.app.di.CoreModule_ProvidesEditWorkoutRepoFactory;
import com.brivabex.gymrats.app.di.CoreModule_ProvidesGsonFactory;
import com.brivabex.gymrats.app.di.CoreModule_ProvidesLogWorkoutRepoFactory;
import com.brivabex.gymrats.app.di.CoreModule_ProvidesNavigatorFactory;
import com.brivabex.gymrats.app.di.CoreModule_ProvidesNotificationChannelManagerFactory;
import com.brivabex.gymrats.app.di.CoreModule_ProvidesSimpleCacheFactory;
import com.brivabex.gymrats.app.di.CoreModule_SharedPreferencesFactory;
import com.brivabex.gymrats.app.domain.account_notifications.AccountNotificationsViewModel;
import com.brivabex.gymrats.app.domain.auth.signin.ResetPasswordDialogViewModel;
import com.brivabex.gymrats.app.domain.auth.signin.ResetPasswordDialogViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.auth.signin.SignInViewModel;
import com.brivabex.gymrats.app.domain.auth.signin.SignInViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.auth.signup.SignUpViewModel;
import com.brivabex.gymrats.app.domain.auth.signup.SignUpViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.auth.welcome.WelcomeViewModel;
import com.brivabex.gymrats.app.domain.auth.welcome.WelcomeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.challenge.active.ActiveChallengeViewModel;
import com.brivabex.gymrats.app.domain.challenge.active.ActiveChallengeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.challenge.completed.CompletedChallengeViewModel;
import com.brivabex.gymrats.app.domain.challenge.completed.CompletedChallengeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.challenge.completed.CompletedChallengesViewModel;
import com.brivabex.gymrats.app.domain.challenge.completed.CompletedChallengesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.challenge.create.challenge_review.CreateChallengeReviewViewModel;
import com.brivabex.gymrats.app.domain.challenge.create.challenge_review.CreateChallengeReviewViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.challenge.create.choose_scoring_system.ChooseScoringSystemViewModel;
import com.brivabex.gymrats.app.domain.challenge.create.choose_scoring_system.ChooseScoringSystemViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.challenge.create.hustle_rules.HustleRulesViewModel;
import com.brivabex.gymrats.app.domain.challenge.create.hustle_rules.HustleRulesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.challenge.details.ChallengeDetailsViewModel;
import com.brivabex.gymrats.app.domain.challenge.details.ChallengeDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.challenge.empty.NoChallengesViewModel;
import com.brivabex.gymrats.app.domain.challenge.empty.NoChallengesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.challenge.invite.InviteToChallengeViewModel;
import com.brivabex.gymrats.app.domain.challenge.join.JoinGroupViewModel;
import com.brivabex.gymrats.app.domain.challenge.join.JoinGroupViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.challenge.member_management.ChallengeMemberManagementViewModel;
import com.brivabex.gymrats.app.domain.challenge.member_management.pending.ManagePendingMembersViewModel;
import com.brivabex.gymrats.app.domain.challenge.membership_requests.outgoing.OutgoingMembershipRequestsViewModel;
import com.brivabex.gymrats.app.domain.challenge.membership_requests.review.ReviewMembershipRequestViewModel;
import com.brivabex.gymrats.app.domain.challenge.modify.ModifyChallengeViewModel;
import com.brivabex.gymrats.app.domain.challenge.modify.ModifyChallengeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.challenge.preview.ChallengePreviewViewModel;
import com.brivabex.gymrats.app.domain.challenge.preview.ChallengePreviewViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.challenge.settings.ChallengeSettingsViewModel;
import com.brivabex.gymrats.app.domain.challenge.settings.advanced.AdvancedChallengeSettingsViewModel;
import com.brivabex.gymrats.app.domain.challenge.settings.banned_members.ManageBannedChallengeMembersViewModel;
import com.brivabex.gymrats.app.domain.challenge.settings.notifications.ChallengeNotificationSettingsViewModel;
import com.brivabex.gymrats.app.domain.challenge.upcoming.UpcomingChallengeViewModel;
import com.brivabex.gymrats.app.domain.challenge.upcoming.UpcomingChallengeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.chat.ChatViewModel;
import com.brivabex.gymrats.app.domain.chat.ChatViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.club.details.ClubDetailsViewModel;
import com.brivabex.gymrats.app.domain.club.periodic_rankings.PeriodicRankingsViewModel;
import com.brivabex.gymrats.app.domain.club.stats.ClubStatsViewModel;
import com.brivabex.gymrats.app.domain.company.ContactSupportViewModel;
import com.brivabex.gymrats.app.domain.conversion.announcement.MetricSystemAnnouncementViewModel;
import com.brivabex.gymrats.app.domain.conversion.announcement.MetricSystemAnnouncementViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.conversion.good_user.GoodUserViewModel;
import com.brivabex.gymrats.app.domain.conversion.good_user.GoodUserViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.conversion.hacker.HackedTheAppViewModel;
import com.brivabex.gymrats.app.domain.conversion.hacker.HackedTheAppViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.conversion.kilometer_usage.KilometerUsageViewModel;
import com.brivabex.gymrats.app.domain.conversion.kilometer_usage.KilometerUsageViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.conversion.workout_conversion_selection.WorkoutConversionSelectionViewModel;
import com.brivabex.gymrats.app.domain.conversion.workout_conversion_selection.WorkoutConversionSelectionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.conversion.workrout_selection_confirmation.WorkoutConversionConfirmationViewModel;
import com.brivabex.gymrats.app.domain.conversion.workrout_selection_confirmation.WorkoutConversionConfirmationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.device.ImportWorkoutViewModel;
import com.brivabex.gymrats.app.domain.drawer.DrawerViewModel;
import com.brivabex.gymrats.app.domain.drawer.DrawerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.edit_workout.EditWorkoutViewModel;
import com.brivabex.gymrats.app.domain.edit_workout.EditWorkoutViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.fitbit.FitbitConnectionViewModel;
import com.brivabex.gymrats.app.domain.garmin.GarminConnectionViewModel;
import com.brivabex.gymrats.app.domain.global.GlobalEventPublishers;
import com.brivabex.gymrats.app.domain.global.GlobalEventsViewModel;
import com.brivabex.gymrats.app.domain.group.settings.ScoringLimitsSettingsViewModel;
import com.brivabex.gymrats.app.domain.group_creation.create_group.CreateGroupViewModel;
import com.brivabex.gymrats.app.domain.health_connect.HealthConnectViewModel;
import com.brivabex.gymrats.app.domain.hustle_points.activity_type.ChooseActivityTypeViewModel;
import com.brivabex.gymrats.app.domain.hustle_points.modify_activity.ModifyActivityTypeViewModel;
import com.brivabex.gymrats.app.domain.hustle_points.modify_activity.ModifyActivityTypeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.integration_activity.IntegrationActivityListViewModel;
import com.brivabex.gymrats.app.domain.log_workout.LogWorkoutViewModel;
import com.brivabex.gymrats.app.domain.log_workout.LogWorkoutViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.log_workout.activity_selection.SelectActivityViewModel;
import com.brivabex.gymrats.app.domain.log_workout.activity_selection.SelectActivityViewModel_Factory;
import com.brivabex.gymrats.app.domain.log_workout.activity_selection.SelectActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.log_workout.activity_selection.SelectActivityViewModel_MembersInjector;
import com.brivabex.gymrats.app.domain.main.MainActivity;
import com.brivabex.gymrats.app.domain.main.MainActivity_MembersInjector;
import com.brivabex.gymrats.app.domain.main.MainViewModel;
import com.brivabex.gymrats.app.domain.main.MainViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.modify_workout.ModifyWorkoutViewModel;
import com.brivabex.gymrats.app.domain.modify_workout.group_selection.GroupSelectionViewModel;
import com.brivabex.gymrats.app.domain.platform.activity.SelectPlatformActivityViewModel;
import com.brivabex.gymrats.app.domain.platform.meta.SelectPlatformSelectionsViewModel;
import com.brivabex.gymrats.app.domain.platform.selections.PlatformSelectionsViewModel;
import com.brivabex.gymrats.app.domain.privacy.ManageBlockedAccountsViewModel;
import com.brivabex.gymrats.app.domain.pro.group_limit.GroupLimitViewModel;
import com.brivabex.gymrats.app.domain.pro.guard.ProGuardViewModel;
import com.brivabex.gymrats.app.domain.pro.paywall.PaywallViewModel;
import com.brivabex.gymrats.app.domain.pro.welcome_to_pro.WelcomeToProViewModel;
import com.brivabex.gymrats.app.domain.profile.ProfileViewModel;
import com.brivabex.gymrats.app.domain.profile.ProfileViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.rankings.member.MemberRankingsViewModel;
import com.brivabex.gymrats.app.domain.rankings.member.MemberRankingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.rankings.team.TeamRankingsViewModel;
import com.brivabex.gymrats.app.domain.rankings.team.TeamRankingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.rat_pack.RatPackViewModel;
import com.brivabex.gymrats.app.domain.rat_pack.geoname_picker.GeonamePickerViewModel;
import com.brivabex.gymrats.app.domain.rat_pack.location.RatPackLocationViewModel;
import com.brivabex.gymrats.app.domain.rat_pack.new_pack.NewRatPackViewModel;
import com.brivabex.gymrats.app.domain.rat_pack.search.RatPackSearchRepo;
import com.brivabex.gymrats.app.domain.rat_pack.search.SearchRatPackViewModel;
import com.brivabex.gymrats.app.domain.rat_pack.search.filter.FilterRatPackViewModel;
import com.brivabex.gymrats.app.domain.rat_pack.social_links.SocialLinkSettingsViewModel;
import com.brivabex.gymrats.app.domain.react_native.GymRatsBridgePackage;
import com.brivabex.gymrats.app.domain.react_native.ReactNativeScreenViewModel;
import com.brivabex.gymrats.app.domain.react_native.ReactNativeViewModel;
import com.brivabex.gymrats.app.domain.react_native.ReactNativeViewStore;
import com.brivabex.gymrats.app.domain.recap.RecapViewModel;
import com.brivabex.gymrats.app.domain.rules.RulesViewModel;
import com.brivabex.gymrats.app.domain.rules.RulesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.rules.activity_proof.ActivityProofViewModel;
import com.brivabex.gymrats.app.domain.rules.activity_proof.ActivityProofViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.rules.scoring_system.ScoringSystemViewModel;
import com.brivabex.gymrats.app.domain.rules.scoring_system.ScoringSystemViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.settings.SettingsViewModel;
import com.brivabex.gymrats.app.domain.settings.SettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.settings.change_email.ChangeEmailViewModel;
import com.brivabex.gymrats.app.domain.settings.change_email.ChangeEmailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.settings.change_name.ChangeNameViewModel;
import com.brivabex.gymrats.app.domain.settings.change_name.ChangeNameViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.settings.change_password.ChangePasswordViewModel;
import com.brivabex.gymrats.app.domain.settings.change_password.ChangePasswordViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.settings.delete_account.deletion.DeleteAccountViewModel;
import com.brivabex.gymrats.app.domain.settings.delete_account.deletion.DeleteAccountViewModel_Factory;
import com.brivabex.gymrats.app.domain.settings.delete_account.deletion.DeleteAccountViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.settings.delete_account.verification.VerifyDeletionTokenViewModel;
import com.brivabex.gymrats.app.domain.settings.delete_account.verification.VerifyDeletionTokenViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.settings.distance_unit.ChangeDistanceUnitViewModel;
import com.brivabex.gymrats.app.domain.settings.distance_unit.ChangeDistanceUnitViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.settings.push_notifications.PushNotificationsViewModel;
import com.brivabex.gymrats.app.domain.settings.push_notifications.PushNotificationsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.share.ShareChallengeViewModel;
import com.brivabex.gymrats.app.domain.survey.SurveyViewModel;
import com.brivabex.gymrats.app.domain.survey.SurveyViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.team.details.TeamDetailsViewModel;
import com.brivabex.gymrats.app.domain.team.details.TeamDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.team.member_picker.MemberPickerViewModel;
import com.brivabex.gymrats.app.domain.team.modify.ModifyTeamViewModel;
import com.brivabex.gymrats.app.domain.team.modify.ModifyTeamViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.theme_settings.ThemeSettingsViewModel;
import com.brivabex.gymrats.app.domain.theme_settings.custom.CustomThemeSettingsViewModel;
import com.brivabex.gymrats.app.domain.widget.settings.WidgetSettingsViewModel;
import com.brivabex.gymrats.app.domain.workout.WorkoutDetailsViewModel;
import com.brivabex.gymrats.app.domain.workout.WorkoutDetailsViewModel_Factory;
import com.brivabex.gymrats.app.domain.workout.WorkoutDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.workout.WorkoutListViewModel;
import com.brivabex.gymrats.app.domain.workout.share.ShareWorkoutViewModel;
import com.brivabex.gymrats.app.domain.workout_activity.ModifyWorkoutActivityViewModel;
import com.brivabex.gymrats.app.domain.workout_camera.WorkoutCameraViewModel;
import com.brivabex.gymrats.app.domain.workout_camera.WorkoutCameraViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.fetcher.AppData;
import com.brivabex.gymrats.app.foundation.AppViewModel_MembersInjector;
import com.brivabex.gymrats.app.navigation.DrawerNavigator;
import com.brivabex.gymrats.app.navigation.Navigator;
import com.brivabex.gymrats.app.repository.ActivityTypesRepository;
import com.brivabex.gymrats.app.repository.ArbitraryRepo;
import com.brivabex.gymrats.app.repository.CreateChallengeRepository;
import com.brivabex.gymrats.app.repository.DeepLinkRepo;
import com.brivabex.gymrats.app.repository.EditWorkoutRepo;
import com.brivabex.gymrats.app.repository.LogWorkoutRepo;
import com.brivabex.gymrats.app.repository.ReactNativeRepo;
import com.brivabex.gymrats.app.repository.ThemeRepository;
import com.brivabex.gymrats.app.repository.WorkoutRepo;
import com.brivabex.gymrats.app.service.AccountSettingsService;
import com.brivabex.gymrats.app.service.AppIntegrationService;
import com.brivabex.gymrats.app.service.AuthLinkService;
import com.brivabex.gymrats.app.service.AuthRepo;
import com.brivabex.gymrats.app.service.DeviceSettingsService;
import com.brivabex.gymrats.app.service.GoogleAuthService;
import com.brivabex.gymrats.app.service.HapticFeedbackService;
import com.brivabex.gymrats.app.service.HealthConnectService;
import com.brivabex.gymrats.app.service.JoinChallengeService;
import com.brivabex.gymrats.app.service.NotificationChannelManager;
import com.brivabex.gymrats.app.service.PushNotificationService;
import com.brivabex.gymrats.app.service.PushNotificationService_MembersInjector;
import com.brivabex.gymrats.app.service.ReactionRepo;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class DaggerGymRatsApplication_HiltComponents_SingletonC {
  /**
   * No instances of the outer type exist; it only hosts the nested components, and all
   * construction goes through builder().
   */
  private DaggerGymRatsApplication_HiltComponents_SingletonC() {
  }

  /**
   * Each call returns a fresh Builder, so two builds on two builders give two independent
   * SingletonCImpl graphs, each with its own Gson, AuthRepo, Navigator and other scoped objects,
   * sharing nothing.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the inputs for the app-wide component before build(). Only the
   * ApplicationContextModule is required; build() checks for it and nothing else.
   */
  public static final class Builder {
    /**
     * Stays null until applicationContextModule() is called. Every Context handed out anywhere in
     * this graph is read from this module through ApplicationContextModule_ProvideContextFactory,
     * which is why build() refuses to run without it.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // Preconditions.checkNotNull throws NullPointerException on null, so a null module fails at
      // this call rather than later inside build().
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    @Deprecated
    public Builder coreModule(CoreModule coreModule) {
      Preconditions.checkNotNull(coreModule);
      return this;
    }

    /**
     * Throws IllegalStateException naming ApplicationContextModule when the setter was never
     * called. A successful build creates no app objects yet: SingletonCImpl.initialize only
     * installs lazy providers, so Gson, AuthRepo and the rest appear at their first get().
     */
    public GymRatsApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Builds the component for a View that sits inside a fragment. The four parent components arrive
   * from FragmentCImpl.viewWithFragmentComponentBuilder, and the View itself must be supplied
   * through view() before build().
   */
  private static final class ViewWithFragmentCBuilder implements GymRatsApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Not final because it arrives after construction through view(); it is null until then, and
     * build() rejects that state with IllegalStateException.
     */
    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public GymRatsApplication_HiltComponents.ViewWithFragmentC build() {
      // Each successful build() returns a new ViewWithFragmentCImpl holding the same four parent
      // references this builder was created with.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Same shape as ViewWithFragmentCBuilder, for a View not tied to a fragment: the parent chain
   * stops at ActivityCImpl, which hands itself over in viewComponentBuilder.
   */
  private static final class ViewCBuilder implements GymRatsApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public GymRatsApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Made by ActivityCImpl for Hilt's ViewModel factory. It holds the singleton and retained
   * components so that each ViewModelCImpl it builds can reach their providers; both setters must
   * run before build().
   */
  private static final class ViewModelCBuilder implements GymRatsApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Overwritten by every savedStateHandle() call, so the handle set last before build() is the
     * one the new ViewModelCImpl stores and passes to its ViewModel.
     */
    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    /**
     * Only ActivityCImpl creates these, in getHiltInternalFactoryFactory and
     * getViewModelComponentBuilder, always with its own singleton and retained parents.
     */
    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    /**
     * Required by build() just like the handle; the ViewModelCImpl constructor receives it and
     * passes it on to initialize.
     */
    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public GymRatsApplication_HiltComponents.ViewModelC build() {
      // The two checks run in this order, so with neither value set the IllegalStateException
      // names SavedStateHandle first.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // Every build() yields a new ViewModelCImpl with its own 99 providers; nothing built through
      // one component is cached for the next.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Builds the per-activity component under a given retained component; it is created in
   * ActivityRetainedCImpl.activityComponentBuilder, and the Activity must be set before build().
   */
  private static final class ActivityCBuilder implements GymRatsApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public GymRatsApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Builds a per-fragment component beneath a given activity component; it is created only in
   * ActivityCImpl.fragmentComponentBuilder, which passes itself as the activity parent.
   */
  private static final class FragmentCBuilder implements GymRatsApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public GymRatsApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Bottom of the fragment branch: it stores the chain of parent components and declares no
   * bindings or inject methods of its own.
   */
  private static final class ViewWithFragmentCImpl extends GymRatsApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Points at the component itself, matching the self field each component here keeps so that
     * every level can be passed along by field name.
     */
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Component for views outside any fragment; like ViewWithFragmentCImpl it keeps its parents and
   * declares no bindings.
   */
  private static final class ViewCImpl extends GymRatsApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Per-ViewModel component. It keeps one unscoped provider for each of the 99 Hilt ViewModels
   * plus the SavedStateHandle of the ViewModel being made, and getHiltViewModelMap exposes the
   * providers to Hilt's factory by class name.
   */
  private static final class ViewModelCImpl extends GymRatsApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Every case in SwitchingProvider.get that takes a SavedStateHandle reads this field when it
     * runs, so all of them pass the one handle the builder received.
     */
    private final SavedStateHandle savedStateHandle;

    /**
     * These provider fields are not final and are assigned only in initialize, which the
     * constructor calls. Were they still null, getHiltViewModelMap would hand null to
     * ImmutableMap.Builder.put, which Guava rejects with NullPointerException.
     */
    private Provider<ActiveChallengeViewModel> activeChallengeViewModelProvider;

    private Provider<ActivityProofViewModel> activityProofViewModelProvider;

    private Provider<ChallengeDetailsViewModel> challengeDetailsViewModelProvider;

    private Provider<ChallengePreviewViewModel> challengePreviewViewModelProvider;

    private Provider<ChangeDistanceUnitViewModel> changeDistanceUnitViewModelProvider;

    private Provider<ChangeEmailViewModel> changeEmailViewModelProvider;

    private Provider<ChangeNameViewModel> changeNameViewModelProvider;

    private Provider<ChangePasswordViewModel> changePasswordViewModelProvider;

    private Provider<ChatViewModel> chatViewModelProvider;

    private Provider<ChooseScoringSystemViewModel> chooseScoringSystemViewModelProvider;

    private Provider<CompletedChallengeViewModel> completedChallengeViewModelProvider;

    private Provider<CompletedChallengesViewModel> completedChallengesViewModelProvider;

    private Provider<CreateChallengeReviewViewModel> createChallengeReviewViewModelProvider;

    private Provider<DeleteAccountViewModel> deleteAccountViewModelProvider;

    private Provider<DrawerViewModel> drawerViewModelProvider;

    private Provider<EditWorkoutViewModel> editWorkoutViewModelProvider;

    private Provider<GoodUserViewModel> goodUserViewModelProvider;

    private Provider<HackedTheAppViewModel> hackedTheAppViewModelProvider;

    private Provider<HustleRulesViewModel> hustleRulesViewModelProvider;

    private Provider<JoinGroupViewModel> joinGroupViewModelProvider;

    private Provider<KilometerUsageViewModel> kilometerUsageViewModelProvider;

    private Provider<LogWorkoutViewModel> logWorkoutViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<MemberRankingsViewModel> memberRankingsViewModelProvider;

    private Provider<MetricSystemAnnouncementViewModel> metricSystemAnnouncementViewModelProvider;

    private Provider<ModifyActivityTypeViewModel> modifyActivityTypeViewModelProvider;

    private Provider<ModifyChallengeViewModel> modifyChallengeViewModelProvider;

    private Provider<ModifyTeamViewModel> modifyTeamViewModelProvider;

    private Provider<NoChallengesViewModel> noChallengesViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<PushNotificationsViewModel> pushNotificationsViewModelProvider;

    private Provider<ResetPasswordDialogViewModel> resetPasswordDialogViewModelProvider;

    private Provider<RulesViewModel> rulesViewModelProvider;

    private Provider<ScoringSystemViewModel> scoringSystemViewModelProvider;

    private Provider<SelectActivityViewModel> selectActivityViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<SignInViewModel> signInViewModelProvider;

    private Provider<SignUpViewModel> signUpViewModelProvider;

    private Provider<SurveyViewModel> surveyViewModelProvider;

    private Provider<TeamDetailsViewModel> teamDetailsViewModelProvider;

    private Provider<TeamRankingsViewModel> teamRankingsViewModelProvider;

    private Provider<UpcomingChallengeViewModel> upcomingChallengeViewModelProvider;

    private Provider<VerifyDeletionTokenViewModel> verifyDeletionTokenViewModelProvider;

    private Provider<WelcomeViewModel> welcomeViewModelProvider;

    private Provider<WorkoutCameraViewModel> workoutCameraViewModelProvider;

    private Provider<WorkoutConversionConfirmationViewModel> workoutConversionConfirmationViewModelProvider;

    private Provider<WorkoutConversionSelectionViewModel> workoutConversionSelectionViewModelProvider;

    private Provider<WorkoutDetailsViewModel> workoutDetailsViewModelProvider;

    private Provider<AccountNotificationsViewModel> accountNotificationsViewModelProvider;

    private Provider<AdvancedChallengeSettingsViewModel> advancedChallengeSettingsViewModelProvider;

    private Provider<ChallengeMemberManagementViewModel> challengeMemberManagementViewModelProvider;

    private Provider<ChallengeNotificationSettingsViewModel> challengeNotificationSettingsViewModelProvider;

    private Provider<ChallengeSettingsViewModel> challengeSettingsViewModelProvider;

    private Provider<ChooseActivityTypeViewModel> chooseActivityTypeViewModelProvider;

    private Provider<ClubDetailsViewModel> clubDetailsViewModelProvider;

    private Provider<ClubStatsViewModel> clubStatsViewModelProvider;

    private Provider<ContactSupportViewModel> contactSupportViewModelProvider;

    private Provider<CreateGroupViewModel> createGroupViewModelProvider;

    private Provider<CustomThemeSettingsViewModel> customThemeSettingsViewModelProvider;

    private Provider<FilterRatPackViewModel> filterRatPackViewModelProvider;

    private Provider<FitbitConnectionViewModel> fitbitConnectionViewModelProvider;

    private Provider<GarminConnectionViewModel> garminConnectionViewModelProvider;

    private Provider<GeonamePickerViewModel> geonamePickerViewModelProvider;

    private Provider<GlobalEventsViewModel> globalEventsViewModelProvider;

    private Provider<GroupLimitViewModel> groupLimitViewModelProvider;

    private Provider<GroupSelectionViewModel> groupSelectionViewModelProvider;

    private Provider<HealthConnectViewModel> healthConnectViewModelProvider;

    private Provider<ImportWorkoutViewModel> importWorkoutViewModelProvider;

    private Provider<IntegrationActivityListViewModel> integrationActivityListViewModelProvider;

    private Provider<InviteToChallengeViewModel> inviteToChallengeViewModelProvider;

    private Provider<ManageBannedChallengeMembersViewModel> manageBannedChallengeMembersViewModelProvider;

    private Provider<ManageBlockedAccountsViewModel> manageBlockedAccountsViewModelProvider;

    private Provider<ManagePendingMembersViewModel> managePendingMembersViewModelProvider;

    private Provider<MemberPickerViewModel> memberPickerViewModelProvider;

    private Provider<ModifyWorkoutActivityViewModel> modifyWorkoutActivityViewModelProvider;

    private Provider<ModifyWorkoutViewModel> modifyWorkoutViewModelProvider;

    private Provider<NewRatPackViewModel> newRatPackViewModelProvider;

    private Provider<OutgoingMembershipRequestsViewModel> outgoingMembershipRequestsViewModelProvider;

    private Provider<PaywallViewModel> paywallViewModelProvider;

    private Provider<PeriodicRankingsViewModel> periodicRankingsViewModelProvider;

    private Provider<PlatformSelectionsViewModel> platformSelectionsViewModelProvider;

    private Provider<ProGuardViewModel> proGuardViewModelProvider;

    private Provider<RatPackLocationViewModel> ratPackLocationViewModelProvider;

    private Provider<RatPackViewModel> ratPackViewModelProvider;

    private Provider<ReactNativeScreenViewModel> reactNativeScreenViewModelProvider;

    private Provider<ReactNativeViewModel> reactNativeViewModelProvider;

    private Provider<RecapViewModel> recapViewModelProvider;

    private Provider<ReviewMembershipRequestViewModel> reviewMembershipRequestViewModelProvider;

    private Provider<ScoringLimitsSettingsViewModel> scoringLimitsSettingsViewModelProvider;

    private Provider<SearchRatPackViewModel> searchRatPackViewModelProvider;

    private Provider<SelectPlatformActivityViewModel> selectPlatformActivityViewModelProvider;

    private Provider<SelectPlatformSelectionsViewModel> selectPlatformSelectionsViewModelProvider;

    private Provider<ShareChallengeViewModel> shareChallengeViewModelProvider;

    private Provider<ShareWorkoutViewModel> shareWorkoutViewModelProvider;

    private Provider<SocialLinkSettingsViewModel> socialLinkSettingsViewModelProvider;

    private Provider<ThemeSettingsViewModel> themeSettingsViewModelProvider;

    private Provider<WelcomeToProViewModel> welcomeToProViewModelProvider;

    private Provider<WidgetSettingsViewModel> widgetSettingsViewModelProvider;

    private Provider<WorkoutListViewModel> workoutListViewModelProvider;

    /**
     * The handle is stored before initialize so it is in place before any provider could run; the
     * providers capture viewModelCImpl, this component, and read its fields only inside get().
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      // After this call all 99 provider fields are set, which is what getHiltViewModelMap relies
      // on.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Unscoped and local to this component. Only SignUpViewModel, case 37, and RatPackViewModel,
     * case 83, take it, and each call wraps the application context in a new DeviceSettingsService.
     */
    private DeviceSettingsService deviceSettingsService() {
      // provideContext returns the Context held by ApplicationContextModule, so every
      // DeviceSettingsService built here wraps the same application Context.
      return new DeviceSettingsService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * Unscoped; RatPackViewModel, case 83, and SearchRatPackViewModel, case 89, each get a new
     * JoinChallengeService around a new GymRatsApi and the scoped AppData.
     */
    private JoinChallengeService joinChallengeService() {
      // Only the JoinChallengeService and its GymRatsApi are new per call; the AppData comes from
      // the DoubleCheck provider, so the services built for cases 83 and 89 hold one shared
      // AppData.
      return new JoinChallengeService(singletonCImpl.gymRatsApi(), singletonCImpl.providesAppDataProvider.get());
    }

    /**
     * Unscoped; only GlobalEventsViewModel, case 63, takes it.
     */
    private GoogleAuthService googleAuthService() {
      // Navigator and AuthRepo are the scoped app-wide instances, while the GymRatsApi is
      // constructed on this call and the SharedPreferences come from a new CoreModule factory
      // call.
      return new GoogleAuthService(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAuthRepoProvider.get(), singletonCImpl.sharedPreferences());
    }

    /**
     * Unscoped; only WorkoutListViewModel, case 98, takes it, so the reactions it keeps belong to
     * that one view model.
     */
    private ReactionRepo reactionRepo() {
      // The GymRatsApi passed in is built for this ReactionRepo alone, through
      // SingletonCImpl.gymRatsApi.
      return new ReactionRepo(singletonCImpl.gymRatsApi());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Ids 0 to 98 are the case numbers in SwitchingProvider.get. These providers are unscoped,
      // so asking the same one twice gives two ViewModels.
      this.activeChallengeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.activityProofViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.challengeDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.challengePreviewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.changeDistanceUnitViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.changeEmailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.changeNameViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.changePasswordViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.chatViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.chooseScoringSystemViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.completedChallengeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.completedChallengesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.createChallengeReviewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.deleteAccountViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.drawerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.editWorkoutViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.goodUserViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.hackedTheAppViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.hustleRulesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.joinGroupViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.kilometerUsageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.logWorkoutViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.mainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.memberRankingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.metricSystemAnnouncementViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.modifyActivityTypeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.modifyChallengeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.modifyTeamViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.noChallengesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.profileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.pushNotificationsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.resetPasswordDialogViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.rulesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.scoringSystemViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.selectActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.signInViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.signUpViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.surveyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.teamDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
      this.teamRankingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40);
      this.upcomingChallengeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 41);
      this.verifyDeletionTokenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 42);
      this.welcomeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 43);
      this.workoutCameraViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 44);
      this.workoutConversionConfirmationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 45);
      this.workoutConversionSelectionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 46);
      // Ids 0 to 47 are the ViewModels whose keys getViewModelKeys takes from a
      // KeyModule_ProvideFactory; from id 48 on, the keys in that set are written as literal class
      // names.
      this.workoutDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 47);
      this.accountNotificationsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 48);
      this.advancedChallengeSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 49);
      this.challengeMemberManagementViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 50);
      this.challengeNotificationSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 51);
      this.challengeSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 52);
      this.chooseActivityTypeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 53);
      this.clubDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 54);
      this.clubStatsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 55);
      this.contactSupportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 56);
      this.createGroupViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 57);
      this.customThemeSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 58);
      this.filterRatPackViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 59);
      this.fitbitConnectionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 60);
      this.garminConnectionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 61);
      this.geonamePickerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 62);
      this.globalEventsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 63);
      this.groupLimitViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 64);
      this.groupSelectionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 65);
      this.healthConnectViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 66);
      this.importWorkoutViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 67);
      this.integrationActivityListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 68);
      this.inviteToChallengeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 69);
      this.manageBannedChallengeMembersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 70);
      this.manageBlockedAccountsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 71);
      this.managePendingMembersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 72);
      this.memberPickerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 73);
      this.modifyWorkoutActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 74);
      this.modifyWorkoutViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 75);
      this.newRatPackViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 76);
      this.outgoingMembershipRequestsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 77);
      this.paywallViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 78);
      this.periodicRankingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 79);
      this.platformSelectionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 80);
      this.proGuardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 81);
      this.ratPackLocationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 82);
      this.ratPackViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 83);
      this.reactNativeScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 84);
      this.reactNativeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 85);
      this.recapViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 86);
      this.reviewMembershipRequestViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 87);
      this.scoringLimitsSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 88);
      this.searchRatPackViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 89);
      this.selectPlatformActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 90);
      this.selectPlatformSelectionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 91);
      this.shareChallengeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 92);
      this.shareWorkoutViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 93);
      this.socialLinkSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 94);
      this.themeSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 95);
      this.welcomeToProViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 96);
      this.widgetSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 97);
      // The last id, 98, makes 99 providers, the same figure passed to builderWithExpectedSize. A
      // new ViewModel needs a field, an id here, a case in SwitchingProvider.get, a map entry and
      // a key in getViewModelKeys.
      this.workoutListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 98);
    }

    /**
     * Each call builds a new ImmutableMap over the same provider objects, so holding on to a map
     * does not cache ViewModels. Example: a lookup of the ChatViewModel name returns
     * chatViewModelProvider, the SwitchingProvider with id 8, whose get() runs case 8 and
     * constructs a new ChatViewModel.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Keys are fully qualified class names and must be the same strings that
      // ActivityCImpl.getViewModelKeys returns. A ViewModel listed in one place but not the other
      // cannot be created through this map. ImmutableMap.Builder.build throws
      // IllegalArgumentException on a repeated key, so an entry added twice makes every call fail
      // rather than silently replacing the first. The size hint of 99 only presizes the builder.
      // It should be kept equal to the number of entries for that to help. The raw Provider casts
      // are needed because Provider<ActiveChallengeViewModel> is not a subtype of
      // Provider<ViewModel> under Java generics.
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(99)
          .put("com.brivabex.gymrats.app.domain.challenge.active.ActiveChallengeViewModel", ((Provider) activeChallengeViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.rules.activity_proof.ActivityProofViewModel", ((Provider) activityProofViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.challenge.details.ChallengeDetailsViewModel", ((Provider) challengeDetailsViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.challenge.preview.ChallengePreviewViewModel", ((Provider) challengePreviewViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.settings.distance_unit.ChangeDistanceUnitViewModel", ((Provider) changeDistanceUnitViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.settings.change_email.ChangeEmailViewModel", ((Provider) changeEmailViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.settings.change_name.ChangeNameViewModel", ((Provider) changeNameViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.settings.change_password.ChangePasswordViewModel", ((Provider) changePasswordViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.chat.ChatViewModel", ((Provider) chatViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.challenge.create.choose_scoring_system.ChooseScoringSystemViewModel", ((Provider) chooseScoringSystemViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.challenge.completed.CompletedChallengeViewModel", ((Provider) completedChallengeViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.challenge.completed.CompletedChallengesViewModel", ((Provider) completedChallengesViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.challenge.create.challenge_review.CreateChallengeReviewViewModel", ((Provider) createChallengeReviewViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.settings.delete_account.deletion.DeleteAccountViewModel", ((Provider) deleteAccountViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.drawer.DrawerViewModel", ((Provider) drawerViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.edit_workout.EditWorkoutViewModel", ((Provider) editWorkoutViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.conversion.good_user.GoodUserViewModel", ((Provider) goodUserViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.conversion.hacker.HackedTheAppViewModel", ((Provider) hackedTheAppViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.challenge.create.hustle_rules.HustleRulesViewModel", ((Provider) hustleRulesViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.challenge.join.JoinGroupViewModel", ((Provider) joinGroupViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.conversion.kilometer_usage.KilometerUsageViewModel", ((Provider) kilometerUsageViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.log_workout.LogWorkoutViewModel", ((Provider) logWorkoutViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.main.MainViewModel", ((Provider) mainViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.rankings.member.MemberRankingsViewModel", ((Provider) memberRankingsViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.conversion.announcement.MetricSystemAnnouncementViewModel", ((Provider) metricSystemAnnouncementViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.hustle_points.modify_activity.ModifyActivityTypeViewModel", ((Provider) modifyActivityTypeViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.challenge.modify.ModifyChallengeViewModel", ((Provider) modifyChallengeViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.team.modify.ModifyTeamViewModel", ((Provider) modifyTeamViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.challenge.empty.NoChallengesViewModel", ((Provider) noChallengesViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.profile.ProfileViewModel", ((Provider) profileViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.settings.push_notifications.PushNotificationsViewModel", ((Provider) pushNotificationsViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.auth.signin.ResetPasswordDialogViewModel", ((Provider) resetPasswordDialogViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.rules.RulesViewModel", ((Provider) rulesViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.rules.scoring_system.ScoringSystemViewModel", ((Provider) scoringSystemViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.log_workout.activity_selection.SelectActivityViewModel", ((Provider) selectActivityViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.settings.SettingsViewModel", ((Provider) settingsViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.auth.signin.SignInViewModel", ((Provider) signInViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.auth.signup.SignUpViewModel", ((Provider) signUpViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.survey.SurveyViewModel", ((Provider) surveyViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.team.details.TeamDetailsViewModel", ((Provider) teamDetailsViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.rankings.team.TeamRankingsViewModel", ((Provider) teamRankingsViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.challenge.upcoming.UpcomingChallengeViewModel", ((Provider) upcomingChallengeViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.settings.delete_account.verification.VerifyDeletionTokenViewModel", ((Provider) verifyDeletionTokenViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.auth.welcome.WelcomeViewModel", ((Provider) welcomeViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.workout_camera.WorkoutCameraViewModel", ((Provider) workoutCameraViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.conversion.workrout_selection_confirmation.WorkoutConversionConfirmationViewModel", ((Provider) workoutConversionConfirmationViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.conversion.workout_conversion_selection.WorkoutConversionSelectionViewModel", ((Provider) workoutConversionSelectionViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.workout.WorkoutDetailsViewModel", ((Provider) workoutDetailsViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.account_notifications.AccountNotificationsViewModel", ((Provider) accountNotificationsViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.challenge.settings.advanced.AdvancedChallengeSettingsViewModel", ((Provider) advancedChallengeSettingsViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.challenge.member_management.ChallengeMemberManagementViewModel", ((Provider) challengeMemberManagementViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.challenge.settings.notifications.ChallengeNotificationSettingsViewModel", ((Provider) challengeNotificationSettingsViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.challenge.settings.ChallengeSettingsViewModel", ((Provider) challengeSettingsViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.hustle_points.activity_type.ChooseActivityTypeViewModel", ((Provider) chooseActivityTypeViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.club.details.ClubDetailsViewModel", ((Provider) clubDetailsViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.club.stats.ClubStatsViewModel", ((Provider) clubStatsViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.company.ContactSupportViewModel", ((Provider) contactSupportViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.group_creation.create_group.CreateGroupViewModel", ((Provider) createGroupViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.theme_settings.custom.CustomThemeSettingsViewModel", ((Provider) customThemeSettingsViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.rat_pack.search.filter.FilterRatPackViewModel", ((Provider) filterRatPackViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.fitbit.FitbitConnectionViewModel", ((Provider) fitbitConnectionViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.garmin.GarminConnectionViewModel", ((Provider) garminConnectionViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.rat_pack.geoname_picker.GeonamePickerViewModel", ((Provider) geonamePickerViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.global.GlobalEventsViewModel", ((Provider) globalEventsViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.pro.group_limit.GroupLimitViewModel", ((Provider) groupLimitViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.modify_workout.group_selection.GroupSelectionViewModel", ((Provider) groupSelectionViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.health_connect.HealthConnectViewModel", ((Provider) healthConnectViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.device.ImportWorkoutViewModel", ((Provider) importWorkoutViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.integration_activity.IntegrationActivityListViewModel", ((Provider) integrationActivityListViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.challenge.invite.InviteToChallengeViewModel", ((Provider) inviteToChallengeViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.challenge.settings.banned_members.ManageBannedChallengeMembersViewModel", ((Provider) manageBannedChallengeMembersViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.privacy.ManageBlockedAccountsViewModel", ((Provider) manageBlockedAccountsViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.challenge.member_management.pending.ManagePendingMembersViewModel", ((Provider) managePendingMembersViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.team.member_picker.MemberPickerViewModel", ((Provider) memberPickerViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.workout_activity.ModifyWorkoutActivityViewModel", ((Provider) modifyWorkoutActivityViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.modify_workout.ModifyWorkoutViewModel", ((Provider) modifyWorkoutViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.rat_pack.new_pack.NewRatPackViewModel", ((Provider) newRatPackViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.challenge.membership_requests.outgoing.OutgoingMembershipRequestsViewModel", ((Provider) outgoingMembershipRequestsViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.pro.paywall.PaywallViewModel", ((Provider) paywallViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.club.periodic_rankings.PeriodicRankingsViewModel", ((Provider) periodicRankingsViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.platform.selections.PlatformSelectionsViewModel", ((Provider) platformSelectionsViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.pro.guard.ProGuardViewModel", ((Provider) proGuardViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.rat_pack.location.RatPackLocationViewModel", ((Provider) ratPackLocationViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.rat_pack.RatPackViewModel", ((Provider) ratPackViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.react_native.ReactNativeScreenViewModel", ((Provider) reactNativeScreenViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.react_native.ReactNativeViewModel", ((Provider) reactNativeViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.recap.RecapViewModel", ((Provider) recapViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.challenge.membership_requests.review.ReviewMembershipRequestViewModel", ((Provider) reviewMembershipRequestViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.group.settings.ScoringLimitsSettingsViewModel", ((Provider) scoringLimitsSettingsViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.rat_pack.search.SearchRatPackViewModel", ((Provider) searchRatPackViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.platform.activity.SelectPlatformActivityViewModel", ((Provider) selectPlatformActivityViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.platform.meta.SelectPlatformSelectionsViewModel", ((Provider) selectPlatformSelectionsViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.share.ShareChallengeViewModel", ((Provider) shareChallengeViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.workout.share.ShareWorkoutViewModel", ((Provider) shareWorkoutViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.rat_pack.social_links.SocialLinkSettingsViewModel", ((Provider) socialLinkSettingsViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.theme_settings.ThemeSettingsViewModel", ((Provider) themeSettingsViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.pro.welcome_to_pro.WelcomeToProViewModel", ((Provider) welcomeToProViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.widget.settings.WidgetSettingsViewModel", ((Provider) widgetSettingsViewModelProvider))
          .put("com.brivabex.gymrats.app.domain.workout.WorkoutListViewModel", ((Provider) workoutListViewModelProvider))
          .build();
    }

    /**
     * One provider class covers all 99 ViewModel types. The id picks which constructor to call and
     * the cast to T is unchecked. Because of that, the id must belong to the field it is assigned
     * to.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      /**
       * The three component references let each case reach the scoped singletons and the ViewModel
       * component's own SavedStateHandle and helper methods.
       */
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed at construction and the only thing that tells the 99 providers apart; get() switches
       * on it.
       */
      private final int id;

      /**
       * Package-private; only initialize creates these, one per ViewModel field.
       */
      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Ids 0 to 98 follow the order of initialize and of getHiltViewModelMap. None of these
        // providers is wrapped in DoubleCheck, so every get() builds a new ViewModel. Keeping one
        // instance per screen is the job of the ViewModelStore that asks for it. Values read
        // through singletonCImpl's provider fields are the app-wide instances. gymRatsApi(),
        // accountSettingsService() and sharedPreferences() run again for every ViewModel built.
        switch (id) {
          // ActiveChallengeViewModel gets the handle, the scoped Navigator, AppData, AuthRepo and
          // ArbitraryRepo, a new GymRatsApi, the application Context and a SharedPreferences from
          // CoreModule. A providesXProvider.get() whose object is already built returns it without
          // calling CoreModule again.
          case 0: // com.brivabex.gymrats.app.domain.challenge.active.ActiveChallengeViewModel 
          return (T) new ActiveChallengeViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAuthRepoProvider.get(), singletonCImpl.providesArbitraryRepoProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.sharedPreferences());

          // Like cases 20, 28, 43, 56, 57 and 81, this ViewModel takes only the scoped Navigator,
          // so building it creates no GymRatsApi or other per-call object.
          case 1: // com.brivabex.gymrats.app.domain.rules.activity_proof.ActivityProofViewModel 
          return (T) new ActivityProofViewModel(singletonCImpl.providesNavigatorProvider.get());

          // Builds two GymRatsApi objects: one passed as the fourth argument and one inside the
          // AccountSettingsService made by singletonCImpl.accountSettingsService(), which also
          // fetches its own SharedPreferences. The ViewModel therefore holds two distinct API
          // instances.
          case 2: // com.brivabex.gymrats.app.domain.challenge.details.ChallengeDetailsViewModel 
          return (T) new ChallengeDetailsViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAuthRepoProvider.get(), singletonCImpl.providesArbitraryRepoProvider.get(), singletonCImpl.accountSettingsService());

          // The DeepLinkRepo here is the scoped one, the same instance DrawerViewModel in case 14
          // and MainActivity's injection receive.
          case 3: // com.brivabex.gymrats.app.domain.challenge.preview.ChallengePreviewViewModel 
          return (T) new ChallengePreviewViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesDeepLinkRepoProvider.get(), singletonCImpl.accountSettingsService());

          // Needs only Navigator and AccountSettingsService; no GymRatsApi is among its own
          // arguments, though the service is built with one.
          case 4: // com.brivabex.gymrats.app.domain.settings.distance_unit.ChangeDistanceUnitViewModel 
          return (T) new ChangeDistanceUnitViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.accountSettingsService());

          // Cases 5, 6, 7, 30 and 42 pass the same four values in the same order: Navigator, a new
          // GymRatsApi, AuthRepo and the application Context.
          case 5: // com.brivabex.gymrats.app.domain.settings.change_email.ChangeEmailViewModel 
          return (T) new ChangeEmailViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAuthRepoProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 6: // com.brivabex.gymrats.app.domain.settings.change_name.ChangeNameViewModel 
          return (T) new ChangeNameViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAuthRepoProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 7: // com.brivabex.gymrats.app.domain.settings.change_password.ChangePasswordViewModel 
          return (T) new ChangePasswordViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAuthRepoProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // ChatViewModel is the one ViewModel case that receives the scoped Gson directly; every
          // other Gson use here goes through GymRatsApi, AccountSettingsService or
          // GymRatsBridgePackage.
          case 8: // com.brivabex.gymrats.app.domain.chat.ChatViewModel 
          return (T) new ChatViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.providesGsonProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAuthRepoProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Cases 9 and 12 both take the scoped CreateChallengeRepository and
          // ActivityTypesRepository, so these two screens work on the same two repository objects.
          case 9: // com.brivabex.gymrats.app.domain.challenge.create.choose_scoring_system.ChooseScoringSystemViewModel 
          return (T) new ChooseScoringSystemViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesCreateChallengeRepositoryProvider.get(), singletonCImpl.providesActivityTypesRepositoryProvider.get());

          // Cases 10 and 41 pass the same seven values in the same order: handle, Navigator,
          // AppData, a new GymRatsApi, AuthRepo, Context and a new AccountSettingsService.
          case 10: // com.brivabex.gymrats.app.domain.challenge.completed.CompletedChallengeViewModel 
          return (T) new CompletedChallengeViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAuthRepoProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.accountSettingsService());

          // Unlike case 10, no SavedStateHandle is passed; the four arguments are Navigator, a new
          // GymRatsApi, the Context and AppData, in that order.
          case 11: // com.brivabex.gymrats.app.domain.challenge.completed.CompletedChallengesViewModel 
          return (T) new CompletedChallengesViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.gymRatsApi(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesAppDataProvider.get());

          // The review step is built with seven values, among them both challenge-creation
          // repositories and a fresh AccountSettingsService.
          case 12: // com.brivabex.gymrats.app.domain.challenge.create.challenge_review.CreateChallengeReviewViewModel 
          return (T) new CreateChallengeReviewViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAppDataProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesCreateChallengeRepositoryProvider.get(), singletonCImpl.providesActivityTypesRepositoryProvider.get(), singletonCImpl.accountSettingsService());

          // Two-step build: DeleteAccountViewModel_Factory.newInstance runs the constructor with
          // the handle alone, then injectDeleteAccountViewModel sets six inherited members. Those
          // members are still unset while the constructor runs.
          case 13: // com.brivabex.gymrats.app.domain.settings.delete_account.deletion.DeleteAccountViewModel 
          return (T) viewModelCImpl.injectDeleteAccountViewModel(DeleteAccountViewModel_Factory.newInstance(viewModelCImpl.savedStateHandle));

          // DrawerViewModel receives both the scoped Navigator and the scoped DrawerNavigator;
          // PaywallViewModel, case 78, is the other case that takes the DrawerNavigator.
          case 14: // com.brivabex.gymrats.app.domain.drawer.DrawerViewModel 
          return (T) new DrawerViewModel(singletonCImpl.providesAuthRepoProvider.get(), singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesDrawerNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.providesDeepLinkRepoProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // EditWorkoutViewModel shares the scoped EditWorkoutRepo with cases 34 and 53, so all
          // three screens work on one repository object.
          case 15: // com.brivabex.gymrats.app.domain.edit_workout.EditWorkoutViewModel 
          return (T) new EditWorkoutViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesEditWorkoutRepoProvider.get(), singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.providesArbitraryRepoProvider.get(), singletonCImpl.gymRatsApi(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.accountSettingsService());

          // Cases 16 and 17 take the same two values, Navigator and a new AccountSettingsService.
          case 16: // com.brivabex.gymrats.app.domain.conversion.good_user.GoodUserViewModel 
          return (T) new GoodUserViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.accountSettingsService());

          case 17: // com.brivabex.gymrats.app.domain.conversion.hacker.HackedTheAppViewModel 
          return (T) new HackedTheAppViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.accountSettingsService());

          // HustleRulesViewModel shares the scoped ActivityTypesRepository with cases 9, 12 and
          // 25, but takes no CreateChallengeRepository.
          case 18: // com.brivabex.gymrats.app.domain.challenge.create.hustle_rules.HustleRulesViewModel 
          return (T) new HustleRulesViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.gymRatsApi(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesActivityTypesRepositoryProvider.get(), singletonCImpl.accountSettingsService());

          // Four values, none of them a SavedStateHandle: Navigator, a new GymRatsApi, the scoped
          // AppData and the Context.
          case 19: // com.brivabex.gymrats.app.domain.challenge.join.JoinGroupViewModel 
          return (T) new JoinGroupViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAppDataProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 20: // com.brivabex.gymrats.app.domain.conversion.kilometer_usage.KilometerUsageViewModel 
          return (T) new KilometerUsageViewModel(singletonCImpl.providesNavigatorProvider.get());

          // Gets the scoped LogWorkoutRepo. That repository was itself built with the scoped
          // AppData in SingletonCImpl's case 11, the same AppData passed as the third argument
          // here.
          case 21: // com.brivabex.gymrats.app.domain.log_workout.LogWorkoutViewModel 
          return (T) new LogWorkoutViewModel(singletonCImpl.providesLogWorkoutRepoProvider.get(), singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.gymRatsApi(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.accountSettingsService());

          // MainViewModel and PushNotificationService, through ServiceCImpl, both receive the one
          // scoped NotificationChannelManager.
          case 22: // com.brivabex.gymrats.app.domain.main.MainViewModel 
          return (T) new MainViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAuthRepoProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.accountSettingsService(), singletonCImpl.providesNotificationChannelManagerProvider.get());

          // Cases 23, 40 and 79 share one argument list: handle, AppData, Navigator, a new
          // GymRatsApi, the Context and a new AccountSettingsService. Case 32 uses the same types
          // but puts GymRatsApi before Navigator; since those types differ, a swapped order would
          // not compile.
          case 23: // com.brivabex.gymrats.app.domain.rankings.member.MemberRankingsViewModel 
          return (T) new MemberRankingsViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesAppDataProvider.get(), singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.gymRatsApi(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.accountSettingsService());

          case 24: // com.brivabex.gymrats.app.domain.conversion.announcement.MetricSystemAnnouncementViewModel 
          return (T) new MetricSystemAnnouncementViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.accountSettingsService());

          // ModifyActivityTypeViewModel combines the handle with the scoped
          // ActivityTypesRepository, so an activity type edited here is held in the same
          // repository the challenge-creation cases read.
          case 25: // com.brivabex.gymrats.app.domain.hustle_points.modify_activity.ModifyActivityTypeViewModel 
          return (T) new ModifyActivityTypeViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesActivityTypesRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.accountSettingsService());

          // ModifyChallengeViewModel takes the scoped CreateChallengeRepository together with
          // AuthRepo; it gets no AccountSettingsService.
          case 26: // com.brivabex.gymrats.app.domain.challenge.modify.ModifyChallengeViewModel 
          return (T) new ModifyChallengeViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAuthRepoProvider.get(), singletonCImpl.providesCreateChallengeRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Same values as case 29 without the ArbitraryRepo: handle, Navigator, AppData, a new
          // GymRatsApi, AuthRepo and the Context.
          case 27: // com.brivabex.gymrats.app.domain.team.modify.ModifyTeamViewModel 
          return (T) new ModifyTeamViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAuthRepoProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 28: // com.brivabex.gymrats.app.domain.challenge.empty.NoChallengesViewModel 
          return (T) new NoChallengesViewModel(singletonCImpl.providesNavigatorProvider.get());

          // Seven values; ArbitraryRepo is placed between AuthRepo and the Context.
          case 29: // com.brivabex.gymrats.app.domain.profile.ProfileViewModel 
          return (T) new ProfileViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAuthRepoProvider.get(), singletonCImpl.providesArbitraryRepoProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // PushNotificationsViewModel shares the four-value list of cases 5 to 7 and 42.
          case 30: // com.brivabex.gymrats.app.domain.settings.push_notifications.PushNotificationsViewModel 
          return (T) new PushNotificationsViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAuthRepoProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // The one case whose sole argument is the application Context; it takes no provider,
          // handle or service.
          case 31: // com.brivabex.gymrats.app.domain.auth.signin.ResetPasswordDialogViewModel 
          return (T) new ResetPasswordDialogViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // RulesViewModel's order is handle, AppData, GymRatsApi, Navigator, Context,
          // AccountSettingsService, differing from the ranking cases only in where Navigator sits.
          case 32: // com.brivabex.gymrats.app.domain.rules.RulesViewModel 
          return (T) new RulesViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesAppDataProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesNavigatorProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.accountSettingsService());

          // Handle, Navigator, AppData and a new AccountSettingsService; no GymRatsApi is passed
          // directly.
          case 33: // com.brivabex.gymrats.app.domain.rules.scoring_system.ScoringSystemViewModel 
          return (T) new ScoringSystemViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.accountSettingsService());

          // Mixes constructor and member injection. The constructor arguments are evaluated left
          // to right before injectSelectActivityViewModel runs, so a LogWorkoutRepo or
          // EditWorkoutRepo first needed here is built before WorkoutRepo is fetched.
          case 34: // com.brivabex.gymrats.app.domain.log_workout.activity_selection.SelectActivityViewModel 
          // The WorkoutRepo field is set by injectSelectActivityViewModel after the constructor
          // returns, so the constructor body must not read it.
          return (T) viewModelCImpl.injectSelectActivityViewModel(SelectActivityViewModel_Factory.newInstance(viewModelCImpl.savedStateHandle, singletonCImpl.providesLogWorkoutRepoProvider.get(), singletonCImpl.providesEditWorkoutRepoProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.accountSettingsService()));

          // SettingsViewModel takes Navigator, GymRatsApi, AuthRepo, Context and
          // AccountSettingsService in that order.
          case 35: // com.brivabex.gymrats.app.domain.settings.SettingsViewModel 
          return (T) new SettingsViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAuthRepoProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.accountSettingsService());

          // Same five kinds of value as case 35 but in another order: Navigator, AuthRepo,
          // GymRatsApi, AccountSettingsService, Context.
          case 36: // com.brivabex.gymrats.app.domain.auth.signin.SignInViewModel 
          return (T) new SignInViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAuthRepoProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.accountSettingsService(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // SignUpViewModel gets a new DeviceSettingsService from viewModelCImpl rather than from
          // SingletonCImpl; RatPackViewModel in case 83 gets a separate one of its own.
          case 37: // com.brivabex.gymrats.app.domain.auth.signup.SignUpViewModel 
          return (T) new SignUpViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAuthRepoProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.deviceSettingsService());

          // Cases 0, 38 and 97 are the ones that pass SharedPreferences straight to the ViewModel.
          case 38: // com.brivabex.gymrats.app.domain.survey.SurveyViewModel 
          return (T) new SurveyViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesArbitraryRepoProvider.get(), singletonCImpl.sharedPreferences());

          // TeamDetailsViewModel puts GymRatsApi second, right after the handle, then AppData,
          // Navigator, Context and AccountSettingsService.
          case 39: // com.brivabex.gymrats.app.domain.team.details.TeamDetailsViewModel 
          return (T) new TeamDetailsViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.gymRatsApi(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.providesNavigatorProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.accountSettingsService());

          case 40: // com.brivabex.gymrats.app.domain.rankings.team.TeamRankingsViewModel 
          return (T) new TeamRankingsViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesAppDataProvider.get(), singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.gymRatsApi(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.accountSettingsService());

          case 41: // com.brivabex.gymrats.app.domain.challenge.upcoming.UpcomingChallengeViewModel 
          return (T) new UpcomingChallengeViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAuthRepoProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.accountSettingsService());

          case 42: // com.brivabex.gymrats.app.domain.settings.delete_account.verification.VerifyDeletionTokenViewModel 
          return (T) new VerifyDeletionTokenViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAuthRepoProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 43: // com.brivabex.gymrats.app.domain.auth.welcome.WelcomeViewModel 
          return (T) new WelcomeViewModel(singletonCImpl.providesNavigatorProvider.get());

          // WorkoutCameraViewModel shares the scoped LogWorkoutRepo with case 21 and with
          // SelectActivityViewModel in case 34.
          case 44: // com.brivabex.gymrats.app.domain.workout_camera.WorkoutCameraViewModel 
          return (T) new WorkoutCameraViewModel(singletonCImpl.providesLogWorkoutRepoProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.providesArbitraryRepoProvider.get(), singletonCImpl.providesNavigatorProvider.get());

          // Cases 45 and 46 both take the scoped ArbitraryRepo; 45 adds a new
          // AccountSettingsService, 46 a new GymRatsApi.
          case 45: // com.brivabex.gymrats.app.domain.conversion.workrout_selection_confirmation.WorkoutConversionConfirmationViewModel 
          return (T) new WorkoutConversionConfirmationViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesArbitraryRepoProvider.get(), singletonCImpl.accountSettingsService());

          case 46: // com.brivabex.gymrats.app.domain.conversion.workout_conversion_selection.WorkoutConversionSelectionViewModel 
          return (T) new WorkoutConversionSelectionViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesArbitraryRepoProvider.get());

          // Same two-step pattern as case 13: the constructor gets the handle, ArbitraryRepo and a
          // new AccountSettingsService, then injectWorkoutDetailsViewModel sets the six
          // AppViewModel members, among them the scoped SimpleCache.
          case 47: // com.brivabex.gymrats.app.domain.workout.WorkoutDetailsViewModel 
          return (T) viewModelCImpl.injectWorkoutDetailsViewModel(WorkoutDetailsViewModel_Factory.newInstance(viewModelCImpl.savedStateHandle, singletonCImpl.providesArbitraryRepoProvider.get(), singletonCImpl.accountSettingsService()));

          // Cases 48, 71 and 77 take the same three values in the same order: Navigator, AppData
          // and a new GymRatsApi.
          case 48: // com.brivabex.gymrats.app.domain.account_notifications.AccountNotificationsViewModel 
          return (T) new AccountNotificationsViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.gymRatsApi());

          // AdvancedChallengeSettingsViewModel is one of the cases holding the scoped
          // CreateChallengeRepository, next to the handle, Navigator, AppData and a new
          // GymRatsApi.
          case 49: // com.brivabex.gymrats.app.domain.challenge.settings.advanced.AdvancedChallengeSettingsViewModel 
          return (T) new AdvancedChallengeSettingsViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesCreateChallengeRepositoryProvider.get());

          // Six values with GymRatsApi before AppData, followed by the scoped ArbitraryRepo and
          // AuthRepo.
          case 50: // com.brivabex.gymrats.app.domain.challenge.member_management.ChallengeMemberManagementViewModel 
          return (T) new ChallengeMemberManagementViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.providesArbitraryRepoProvider.get(), singletonCImpl.providesAuthRepoProvider.get());

          case 51: // com.brivabex.gymrats.app.domain.challenge.settings.notifications.ChallengeNotificationSettingsViewModel 
          return (T) new ChallengeNotificationSettingsViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.gymRatsApi(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Cases 52, 69 and 72 pass only the handle, Navigator and AppData, so they build no
          // per-call object.
          case 52: // com.brivabex.gymrats.app.domain.challenge.settings.ChallengeSettingsViewModel 
          return (T) new ChallengeSettingsViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get());

          // ChooseActivityTypeViewModel shares the scoped EditWorkoutRepo with cases 15 and 34 and
          // adds a new AccountSettingsService.
          case 53: // com.brivabex.gymrats.app.domain.hustle_points.activity_type.ChooseActivityTypeViewModel 
          return (T) new ChooseActivityTypeViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.providesEditWorkoutRepoProvider.get(), singletonCImpl.accountSettingsService());

          // Seven values; the ArbitraryRepo comes before GymRatsApi here, unlike case 29.
          case 54: // com.brivabex.gymrats.app.domain.club.details.ClubDetailsViewModel 
          return (T) new ClubDetailsViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.providesArbitraryRepoProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAuthRepoProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // ClubStatsViewModel takes AccountSettingsService before the Context, the reverse of the
          // ranking cases.
          case 55: // com.brivabex.gymrats.app.domain.club.stats.ClubStatsViewModel 
          return (T) new ClubStatsViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.accountSettingsService(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 56: // com.brivabex.gymrats.app.domain.company.ContactSupportViewModel 
          return (T) new ContactSupportViewModel(singletonCImpl.providesNavigatorProvider.get());

          case 57: // com.brivabex.gymrats.app.domain.group_creation.create_group.CreateGroupViewModel 
          return (T) new CreateGroupViewModel(singletonCImpl.providesNavigatorProvider.get());

          // Cases 58 and 95 hold the one scoped ThemeRepository, the same object
          // GymRatsBridgePackage receives.
          case 58: // com.brivabex.gymrats.app.domain.theme_settings.custom.CustomThemeSettingsViewModel 
          return (T) new CustomThemeSettingsViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.themeRepositoryProvider.get());

          // FilterRatPackViewModel also takes CreateChallengeRepository and a new
          // AccountSettingsService next to the scoped RatPackSearchRepo.
          case 59: // com.brivabex.gymrats.app.domain.rat_pack.search.filter.FilterRatPackViewModel 
          return (T) new FilterRatPackViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.ratPackSearchRepoProvider.get(), singletonCImpl.providesCreateChallengeRepositoryProvider.get(), singletonCImpl.accountSettingsService());

          // Cases 60, 61, 66, 67 and 75 share the scoped AppIntegrationService; case 66 also takes
          // the scoped HealthConnectService, the very object that service was built with.
          case 60: // com.brivabex.gymrats.app.domain.fitbit.FitbitConnectionViewModel 
          return (T) new FitbitConnectionViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesArbitraryRepoProvider.get(), singletonCImpl.appIntegrationServiceProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 61: // com.brivabex.gymrats.app.domain.garmin.GarminConnectionViewModel 
          return (T) new GarminConnectionViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesArbitraryRepoProvider.get(), singletonCImpl.appIntegrationServiceProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // GeonamePickerViewModel writes nothing here beyond its three values: Navigator, a new
          // GymRatsApi and the scoped CreateChallengeRepository.
          case 62: // com.brivabex.gymrats.app.domain.rat_pack.geoname_picker.GeonamePickerViewModel 
          return (T) new GeonamePickerViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesCreateChallengeRepositoryProvider.get());

          // GlobalEventsViewModel gets the scoped GlobalEventPublishers plus a GoogleAuthService
          // built for it alone, which in turn makes its own GymRatsApi and asks CoreModule for
          // SharedPreferences.
          case 63: // com.brivabex.gymrats.app.domain.global.GlobalEventsViewModel 
          return (T) new GlobalEventsViewModel(singletonCImpl.globalEventPublishersProvider.get(), viewModelCImpl.googleAuthService());

          // Navigator, AppData, a new GymRatsApi and the Context, with no handle.
          case 64: // com.brivabex.gymrats.app.domain.pro.group_limit.GroupLimitViewModel 
          return (T) new GroupLimitViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.gymRatsApi(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Cases 65, 67, 74, 75 and 90, and the member injection of case 34, all get the one
          // scoped WorkoutRepo.
          case 65: // com.brivabex.gymrats.app.domain.modify_workout.group_selection.GroupSelectionViewModel 
          return (T) new GroupSelectionViewModel(singletonCImpl.workoutRepoProvider.get(), singletonCImpl.providesNavigatorProvider.get());

          case 66: // com.brivabex.gymrats.app.domain.health_connect.HealthConnectViewModel 
          return (T) new HealthConnectViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.healthConnectServiceProvider.get(), singletonCImpl.appIntegrationServiceProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 67: // com.brivabex.gymrats.app.domain.device.ImportWorkoutViewModel 
          return (T) new ImportWorkoutViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.accountSettingsService(), singletonCImpl.appIntegrationServiceProvider.get(), singletonCImpl.workoutRepoProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // GymRatsApi is the first argument here, before Navigator and the Context.
          case 68: // com.brivabex.gymrats.app.domain.integration_activity.IntegrationActivityListViewModel 
          return (T) new IntegrationActivityListViewModel(singletonCImpl.gymRatsApi(), singletonCImpl.providesNavigatorProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 69: // com.brivabex.gymrats.app.domain.challenge.invite.InviteToChallengeViewModel 
          return (T) new InviteToChallengeViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get());

          // Handle, Navigator, AppData and a new GymRatsApi; the same as case 48 with the handle
          // in front.
          case 70: // com.brivabex.gymrats.app.domain.challenge.settings.banned_members.ManageBannedChallengeMembersViewModel 
          return (T) new ManageBannedChallengeMembersViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.gymRatsApi());

          case 71: // com.brivabex.gymrats.app.domain.privacy.ManageBlockedAccountsViewModel 
          return (T) new ManageBlockedAccountsViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.gymRatsApi());

          case 72: // com.brivabex.gymrats.app.domain.challenge.member_management.pending.ManagePendingMembersViewModel 
          return (T) new ManagePendingMembersViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get());

          // Six values; the ArbitraryRepo is the scoped one also passed to many other cases.
          case 73: // com.brivabex.gymrats.app.domain.team.member_picker.MemberPickerViewModel 
          return (T) new MemberPickerViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.gymRatsApi(), singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.providesArbitraryRepoProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Handle, the scoped WorkoutRepo, AppData, Navigator, a new AccountSettingsService and
          // the Context.
          case 74: // com.brivabex.gymrats.app.domain.workout_activity.ModifyWorkoutActivityViewModel 
          return (T) new ModifyWorkoutActivityViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.workoutRepoProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.accountSettingsService(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // The longest argument list here, ten values, among them WorkoutRepo,
          // AppIntegrationService, a new GymRatsApi and a new AccountSettingsService with its own
          // GymRatsApi.
          case 75: // com.brivabex.gymrats.app.domain.modify_workout.ModifyWorkoutViewModel 
          return (T) new ModifyWorkoutViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.workoutRepoProvider.get(), singletonCImpl.appIntegrationServiceProvider.get(), singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesArbitraryRepoProvider.get(), singletonCImpl.providesAuthRepoProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.gymRatsApi(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.accountSettingsService());

          // Cases 76 and 82 both take only Navigator and the scoped CreateChallengeRepository.
          case 76: // com.brivabex.gymrats.app.domain.rat_pack.new_pack.NewRatPackViewModel 
          return (T) new NewRatPackViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesCreateChallengeRepositoryProvider.get());

          case 77: // com.brivabex.gymrats.app.domain.challenge.membership_requests.outgoing.OutgoingMembershipRequestsViewModel 
          return (T) new OutgoingMembershipRequestsViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.gymRatsApi());

          // PaywallViewModel takes only the handle and the two navigators; no repository or API
          // object is built for it.
          case 78: // com.brivabex.gymrats.app.domain.pro.paywall.PaywallViewModel 
          return (T) new PaywallViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesDrawerNavigatorProvider.get());

          case 79: // com.brivabex.gymrats.app.domain.club.periodic_rankings.PeriodicRankingsViewModel 
          return (T) new PeriodicRankingsViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesAppDataProvider.get(), singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.gymRatsApi(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.accountSettingsService());

          // AppData comes before Navigator, and nothing else is passed.
          case 80: // com.brivabex.gymrats.app.domain.platform.selections.PlatformSelectionsViewModel 
          return (T) new PlatformSelectionsViewModel(singletonCImpl.providesAppDataProvider.get(), singletonCImpl.providesNavigatorProvider.get());

          case 81: // com.brivabex.gymrats.app.domain.pro.guard.ProGuardViewModel 
          return (T) new ProGuardViewModel(singletonCImpl.providesNavigatorProvider.get());

          case 82: // com.brivabex.gymrats.app.domain.rat_pack.location.RatPackLocationViewModel 
          return (T) new RatPackLocationViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesCreateChallengeRepositoryProvider.get());

          // Builds three per-call objects for this ViewModel: a GymRatsApi, a
          // DeviceSettingsService and a JoinChallengeService whose own GymRatsApi is a second,
          // separate instance.
          case 83: // com.brivabex.gymrats.app.domain.rat_pack.RatPackViewModel 
          return (T) new RatPackViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAuthRepoProvider.get(), singletonCImpl.gymRatsApi(), viewModelCImpl.deviceSettingsService(), singletonCImpl.ratPackSearchRepoProvider.get(), viewModelCImpl.joinChallengeService());

          // Cases 84, 88 and 91 pass just the handle and Navigator.
          case 84: // com.brivabex.gymrats.app.domain.react_native.ReactNativeScreenViewModel 
          return (T) new ReactNativeScreenViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get());

          // ReactNativeViewModel takes the scoped ReactNativeRepo and ReactNativeViewStore.
          // Getting the repository does not build GymRatsBridgePackage, because the repository
          // holds only that package's provider.
          case 85: // com.brivabex.gymrats.app.domain.react_native.ReactNativeViewModel 
          return (T) new ReactNativeViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.reactNativeRepoProvider.get(), singletonCImpl.reactNativeViewStoreProvider.get(), singletonCImpl.providesNavigatorProvider.get());

          case 86: // com.brivabex.gymrats.app.domain.recap.RecapViewModel 
          return (T) new RecapViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAuthRepoProvider.get());

          // Handle, Navigator, AppData, the scoped ArbitraryRepo and a new GymRatsApi, in that
          // order.
          case 87: // com.brivabex.gymrats.app.domain.challenge.membership_requests.review.ReviewMembershipRequestViewModel 
          return (T) new ReviewMembershipRequestViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.providesArbitraryRepoProvider.get(), singletonCImpl.gymRatsApi());

          case 88: // com.brivabex.gymrats.app.domain.group.settings.ScoringLimitsSettingsViewModel 
          return (T) new ScoringLimitsSettingsViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get());

          // Each build creates three GymRatsApi objects: one inside AccountSettingsService, one
          // passed directly and one inside JoinChallengeService.
          case 89: // com.brivabex.gymrats.app.domain.rat_pack.search.SearchRatPackViewModel 
          return (T) new SearchRatPackViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.accountSettingsService(), singletonCImpl.ratPackSearchRepoProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAuthRepoProvider.get(), singletonCImpl.providesCreateChallengeRepositoryProvider.get(), viewModelCImpl.joinChallengeService());

          case 90: // com.brivabex.gymrats.app.domain.platform.activity.SelectPlatformActivityViewModel 
          return (T) new SelectPlatformActivityViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesAppDataProvider.get(), singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.workoutRepoProvider.get());

          case 91: // com.brivabex.gymrats.app.domain.platform.meta.SelectPlatformSelectionsViewModel 
          return (T) new SelectPlatformSelectionsViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get());

          // ShareChallengeViewModel puts the Context second, right after the handle.
          case 92: // com.brivabex.gymrats.app.domain.share.ShareChallengeViewModel 
          return (T) new ShareChallengeViewModel(viewModelCImpl.savedStateHandle, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAppDataProvider.get());

          // Handle, AppData, Navigator, a new AccountSettingsService and the Context.
          case 93: // com.brivabex.gymrats.app.domain.workout.share.ShareWorkoutViewModel 
          return (T) new ShareWorkoutViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesAppDataProvider.get(), singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.accountSettingsService(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Navigator, AuthRepo, a new GymRatsApi and the scoped ArbitraryRepo, with no handle.
          case 94: // com.brivabex.gymrats.app.domain.rat_pack.social_links.SocialLinkSettingsViewModel 
          return (T) new SocialLinkSettingsViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAuthRepoProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesArbitraryRepoProvider.get());

          case 95: // com.brivabex.gymrats.app.domain.theme_settings.ThemeSettingsViewModel 
          return (T) new ThemeSettingsViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.themeRepositoryProvider.get(), singletonCImpl.providesAuthRepoProvider.get());

          // Handle, AuthRepo, a new GymRatsApi and Navigator.
          case 96: // com.brivabex.gymrats.app.domain.pro.welcome_to_pro.WelcomeToProViewModel 
          return (T) new WelcomeToProViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesAuthRepoProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesNavigatorProvider.get());

          // WidgetSettingsViewModel gets a SharedPreferences from CoreModule's factory call on the
          // application Context, made again for each ViewModel built.
          case 97: // com.brivabex.gymrats.app.domain.widget.settings.WidgetSettingsViewModel 
          return (T) new WidgetSettingsViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.sharedPreferences());

          // WorkoutListViewModel gets a ReactionRepo made for it alone, while the AppData,
          // ArbitraryRepo, Navigator and AuthRepo beside it are shared scoped objects.
          case 98: // com.brivabex.gymrats.app.domain.workout.WorkoutListViewModel 
          return (T) new WorkoutListViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesAppDataProvider.get(), viewModelCImpl.reactionRepo(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.gymRatsApi(), singletonCImpl.providesArbitraryRepoProvider.get(), singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAuthRepoProvider.get());

          // Reached only for an id outside 0 to 98, which initialize never assigns.
          default: throw new AssertionError(id);
        }
      }
    }

    /**
     * Sets the six AppViewModel members after DeleteAccountViewModel's constructor has returned:
     * scoped AppData, a new GymRatsApi, scoped Navigator and AuthRepo, the application Context and
     * the scoped SimpleCache. Code in the constructor cannot use them; code that runs after this
     * method returns can.
     */
    private DeleteAccountViewModel injectDeleteAccountViewModel(DeleteAccountViewModel instance) {
      AppViewModel_MembersInjector.injectAppData(instance, singletonCImpl.providesAppDataProvider.get());
      AppViewModel_MembersInjector.injectGymRatsApi(instance, singletonCImpl.gymRatsApi());
      AppViewModel_MembersInjector.injectNavigator(instance, singletonCImpl.providesNavigatorProvider.get());
      AppViewModel_MembersInjector.injectAuthRepo(instance, singletonCImpl.providesAuthRepoProvider.get());
      AppViewModel_MembersInjector.injectContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      AppViewModel_MembersInjector.injectCache(instance, singletonCImpl.providesSimpleCacheProvider.get());
      return instance;
    }

    /**
     * Sets the same six members in the same order as injectDeleteAccountViewModel, here on a
     * WorkoutDetailsViewModel.
     */
    private WorkoutDetailsViewModel injectWorkoutDetailsViewModel(WorkoutDetailsViewModel instance) {
      AppViewModel_MembersInjector.injectAppData(instance, singletonCImpl.providesAppDataProvider.get());
      AppViewModel_MembersInjector.injectGymRatsApi(instance, singletonCImpl.gymRatsApi());
      AppViewModel_MembersInjector.injectNavigator(instance, singletonCImpl.providesNavigatorProvider.get());
      AppViewModel_MembersInjector.injectAuthRepo(instance, singletonCImpl.providesAuthRepoProvider.get());
      AppViewModel_MembersInjector.injectContext(instance, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
      AppViewModel_MembersInjector.injectCache(instance, singletonCImpl.providesSimpleCacheProvider.get());
      return instance;
    }

    /**
     * Sets the field-injected WorkoutRepo, the scoped instance every workout screen shares.
     */
    private SelectActivityViewModel injectSelectActivityViewModel(
        SelectActivityViewModel instance) {
      // Only WorkoutRepo is set here; the rest of SelectActivityViewModel's inputs arrived through
      // its constructor in case 34.
      SelectActivityViewModel_MembersInjector.injectWorkoutRepo(instance, singletonCImpl.workoutRepoProvider.get());
      return instance;
    }
  }

  /**
   * Per-activity component. It injects MainActivity's members and gives Hilt the ViewModel key set
   * and a ViewModelCBuilder over the retained component, so ViewModels built for this activity or
   * its fragments reach the same singletons.
   */
  private static final class ActivityCImpl extends GymRatsApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Delegates to injectMainActivity2, which sets the members on the given instance.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    /**
     * Builds a new factory-factory per call over a new key set and a new ViewModelCBuilder bound
     * to this activity's retained component. Hilt's default ViewModel factories use it to decide
     * which requested classes they make themselves: a class whose name is in the key set is built
     * through the builder and ViewModelCImpl's map.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Of the 99 keys, 48 come from KeyModule_ProvideFactory.provide() and 51 are literal strings,
     * matching ids 0 to 47 and 48 to 98. The set is rebuilt on every call.
     */
    @Override
    public Set<String> getViewModelKeys() {
      // One key per entry of ViewModelCImpl.getHiltViewModelMap, 99 in all. A view model whose
      // KeyModule_ProvideFactory gives no key string (or that has none) is listed by its name.
      // ImmutableSet.of drops repeated values without error. A key listed twice here would go
      // unnoticed while the two lists still differ in what they cover.
      return ImmutableSet.<String>of(ActiveChallengeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ActivityProofViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChallengeDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChallengePreviewViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChangeDistanceUnitViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChangeEmailViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChangeNameViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChangePasswordViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChatViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChooseScoringSystemViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CompletedChallengeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CompletedChallengesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CreateChallengeReviewViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DeleteAccountViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DrawerViewModel_HiltModules_KeyModule_ProvideFactory.provide(), EditWorkoutViewModel_HiltModules_KeyModule_ProvideFactory.provide(), GoodUserViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HackedTheAppViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HustleRulesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), JoinGroupViewModel_HiltModules_KeyModule_ProvideFactory.provide(), KilometerUsageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LogWorkoutViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MainViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MemberRankingsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MetricSystemAnnouncementViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ModifyActivityTypeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ModifyChallengeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ModifyTeamViewModel_HiltModules_KeyModule_ProvideFactory.provide(), NoChallengesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ProfileViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PushNotificationsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ResetPasswordDialogViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RulesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ScoringSystemViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SelectActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SignInViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SignUpViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SurveyViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TeamDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TeamRankingsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), UpcomingChallengeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), VerifyDeletionTokenViewModel_HiltModules_KeyModule_ProvideFactory.provide(), WelcomeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), WorkoutCameraViewModel_HiltModules_KeyModule_ProvideFactory.provide(), WorkoutConversionConfirmationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), WorkoutConversionSelectionViewModel_HiltModules_KeyModule_ProvideFactory.provide(), WorkoutDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), "com.brivabex.gymrats.app.domain.account_notifications.AccountNotificationsViewModel", "com.brivabex.gymrats.app.domain.challenge.settings.advanced.AdvancedChallengeSettingsViewModel", "com.brivabex.gymrats.app.domain.challenge.member_management.ChallengeMemberManagementViewModel", "com.brivabex.gymrats.app.domain.challenge.settings.notifications.ChallengeNotificationSettingsViewModel", "com.brivabex.gymrats.app.domain.challenge.settings.ChallengeSettingsViewModel", "com.brivabex.gymrats.app.domain.hustle_points.activity_type.ChooseActivityTypeViewModel", "com.brivabex.gymrats.app.domain.club.details.ClubDetailsViewModel", "com.brivabex.gymrats.app.domain.club.stats.ClubStatsViewModel", "com.brivabex.gymrats.app.domain.company.ContactSupportViewModel", "com.brivabex.gymrats.app.domain.group_creation.create_group.CreateGroupViewModel", "com.brivabex.gymrats.app.domain.theme_settings.custom.CustomThemeSettingsViewModel", "com.brivabex.gymrats.app.domain.rat_pack.search.filter.FilterRatPackViewModel", "com.brivabex.gymrats.app.domain.fitbit.FitbitConnectionViewModel", "com.brivabex.gymrats.app.domain.garmin.GarminConnectionViewModel", "com.brivabex.gymrats.app.domain.rat_pack.geoname_picker.GeonamePickerViewModel", "com.brivabex.gymrats.app.domain.global.GlobalEventsViewModel", "com.brivabex.gymrats.app.domain.pro.group_limit.GroupLimitViewModel", "com.brivabex.gymrats.app.domain.modify_workout.group_selection.GroupSelectionViewModel", "com.brivabex.gymrats.app.domain.health_connect.HealthConnectViewModel", "com.brivabex.gymrats.app.domain.device.ImportWorkoutViewModel", "com.brivabex.gymrats.app.domain.integration_activity.IntegrationActivityListViewModel", "com.brivabex.gymrats.app.domain.challenge.invite.InviteToChallengeViewModel", "com.brivabex.gymrats.app.domain.challenge.settings.banned_members.ManageBannedChallengeMembersViewModel", "com.brivabex.gymrats.app.domain.privacy.ManageBlockedAccountsViewModel", "com.brivabex.gymrats.app.domain.challenge.member_management.pending.ManagePendingMembersViewModel", "com.brivabex.gymrats.app.domain.team.member_picker.MemberPickerViewModel", "com.brivabex.gymrats.app.domain.workout_activity.ModifyWorkoutActivityViewModel", "com.brivabex.gymrats.app.domain.modify_workout.ModifyWorkoutViewModel", "com.brivabex.gymrats.app.domain.rat_pack.new_pack.NewRatPackViewModel", "com.brivabex.gymrats.app.domain.challenge.membership_requests.outgoing.OutgoingMembershipRequestsViewModel", "com.brivabex.gymrats.app.domain.pro.paywall.PaywallViewModel", "com.brivabex.gymrats.app.domain.club.periodic_rankings.PeriodicRankingsViewModel", "com.brivabex.gymrats.app.domain.platform.selections.PlatformSelectionsViewModel", "com.brivabex.gymrats.app.domain.pro.guard.ProGuardViewModel", "com.brivabex.gymrats.app.domain.rat_pack.location.RatPackLocationViewModel", "com.brivabex.gymrats.app.domain.rat_pack.RatPackViewModel", "com.brivabex.gymrats.app.domain.react_native.ReactNativeScreenViewModel", "com.brivabex.gymrats.app.domain.react_native.ReactNativeViewModel", "com.brivabex.gymrats.app.domain.recap.RecapViewModel", "com.brivabex.gymrats.app.domain.challenge.membership_requests.review.ReviewMembershipRequestViewModel", "com.brivabex.gymrats.app.domain.group.settings.ScoringLimitsSettingsViewModel", "com.brivabex.gymrats.app.domain.rat_pack.search.SearchRatPackViewModel", "com.brivabex.gymrats.app.domain.platform.activity.SelectPlatformActivityViewModel", "com.brivabex.gymrats.app.domain.platform.meta.SelectPlatformSelectionsViewModel", "com.brivabex.gymrats.app.domain.share.ShareChallengeViewModel", "com.brivabex.gymrats.app.domain.workout.share.ShareWorkoutViewModel", "com.brivabex.gymrats.app.domain.rat_pack.social_links.SocialLinkSettingsViewModel", "com.brivabex.gymrats.app.domain.theme_settings.ThemeSettingsViewModel", "com.brivabex.gymrats.app.domain.pro.welcome_to_pro.WelcomeToProViewModel", "com.brivabex.gymrats.app.domain.widget.settings.WidgetSettingsViewModel", "com.brivabex.gymrats.app.domain.workout.WorkoutListViewModel");
    }

    /**
     * Returns a new builder each call; every ViewModelCImpl it makes refers to this activity's
     * ActivityRetainedCImpl.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Passes this component as the fragment's activity parent; each call gives a new builder.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Builds the same way as SingletonCImpl.gymRatsApi: a new GymRatsApi around the scoped Gson,
     * the application Context and a compression service from CoreModule.
     */
    private GymRatsApi gymRatsApi() {
      return new GymRatsApi(singletonCImpl.providesGsonProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), CoreModule_ProvidesCompressionServiceFactory.providesCompressionService());
    }

    /**
     * Sets five members on MainActivity: a new GymRatsApi, the scoped DeepLinkRepo, ArbitraryRepo
     * and Navigator, and a new AuthLinkService. The Navigator is the same object every ViewModel
     * case receives.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      MainActivity_MembersInjector.injectGymRatsApi(instance, gymRatsApi());
      MainActivity_MembersInjector.injectDeepLinkRepo(instance, singletonCImpl.providesDeepLinkRepoProvider.get());
      MainActivity_MembersInjector.injectArbitraryRepo(instance, singletonCImpl.providesArbitraryRepoProvider.get());
      MainActivity_MembersInjector.injectNavigator(instance, singletonCImpl.providesNavigatorProvider.get());
      // authLinkService() builds a new service per injection, so a recreated MainActivity gets a
      // different instance, though the ReactNativeRepo inside each is the scoped one.
      MainActivity_MembersInjector.injectAuthLinkService(instance, singletonCImpl.authLinkService());
      return instance;
    }
  }

  /**
   * Per-fragment component; its ViewModel factory comes from the enclosing ActivityCImpl and its
   * view builder passes this component down.
   */
  private static final class FragmentCImpl extends GymRatsApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments reuse the activity's factory-factory, so ViewModels a fragment requests draw on
      // the same key set and retained component as those of its activity.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Hands this component down so views inside the fragment keep a reference to it.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Builds the component for an Android Service. It comes from
   * SingletonCImpl.serviceComponentBuilder, so services sit directly below the singleton with no
   * activity components between.
   */
  private static final class ServiceCBuilder implements GymRatsApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public GymRatsApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Needs no input: the retained component is built from the singleton alone, so build() has no
   * requirement to check.
   */
  private static final class ActivityRetainedCBuilder implements GymRatsApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public GymRatsApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  /**
   * Service component that injects PushNotificationService and declares no other bindings.
   */
  private static final class ServiceCImpl extends GymRatsApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    @Override
    public void injectPushNotificationService(PushNotificationService pushNotificationService) {
      injectPushNotificationService2(pushNotificationService);
    }

    /**
     * Sets three members: a GymRatsApi built for this service and the app-wide AuthRepo and
     * NotificationChannelManager.
     */
    private PushNotificationService injectPushNotificationService2(
        PushNotificationService instance) {
      PushNotificationService_MembersInjector.injectGymRatsApi(instance, singletonCImpl.gymRatsApi());
      PushNotificationService_MembersInjector.injectAuthRepo(instance, singletonCImpl.providesAuthRepoProvider.get());
      PushNotificationService_MembersInjector.injectNotificationChannelManager(instance, singletonCImpl.providesNotificationChannelManagerProvider.get());
      return instance;
    }
  }

  /**
   * Component that outlives a single activity instance; it creates ActivityCImpl components and
   * keeps one ActivityRetainedLifecycle for its whole life.
   */
  private static final class ActivityRetainedCImpl extends GymRatsApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Wrapped in DoubleCheck, so every getActivityRetainedLifecycle() on this component returns
     * the same lifecycle object.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Assigned from the constructor before any caller can reach getActivityRetainedLifecycle.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call creates the lifecycle through the SwitchingProvider; later calls return the
      // stored one.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Provider class with a single case; any id other than 0 ends in AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // Each call to this factory yields a new lifecycle object; the DoubleCheck in initialize
          // is what keeps it to one per retained component.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * App-wide component: 22 DoubleCheck-wrapped providers each give one object per SingletonCImpl,
   * while the private helper methods below give a new object on each call. The lower components
   * read these fields directly.
   */
  private static final class SingletonCImpl extends GymRatsApplication_HiltComponents.SingletonC {
    /**
     * Source of the application Context for every provideContext call in this graph; final and set
     * before initialize runs.
     */
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    /**
     * Like the other 21 provider fields, assigned only in initialize. None is read before the
     * constructor finishes, because initialize calls no get().
     */
    private Provider<Gson> providesGsonProvider;

    private Provider<DeepLinkRepo> providesDeepLinkRepoProvider;

    private Provider<ArbitraryRepo> providesArbitraryRepoProvider;

    private Provider<Navigator> providesNavigatorProvider;

    private Provider<AppData> providesAppDataProvider;

    private Provider<AuthRepo> providesAuthRepoProvider;

    private Provider<CreateChallengeRepository> providesCreateChallengeRepositoryProvider;

    private Provider<ActivityTypesRepository> providesActivityTypesRepositoryProvider;

    private Provider<SimpleCache> providesSimpleCacheProvider;

    private Provider<DrawerNavigator> providesDrawerNavigatorProvider;

    private Provider<EditWorkoutRepo> providesEditWorkoutRepoProvider;

    private Provider<LogWorkoutRepo> providesLogWorkoutRepoProvider;

    private Provider<NotificationChannelManager> providesNotificationChannelManagerProvider;

    private Provider<WorkoutRepo> workoutRepoProvider;

    private Provider<RatPackSearchRepo> ratPackSearchRepoProvider;

    private Provider<HealthConnectService> healthConnectServiceProvider;

    private Provider<AppIntegrationService> appIntegrationServiceProvider;

    private Provider<ThemeRepository> themeRepositoryProvider;

    private Provider<GlobalEventPublishers> globalEventPublishersProvider;

    private Provider<GymRatsBridgePackage> gymRatsBridgePackageProvider;

    private Provider<ReactNativeRepo> reactNativeRepoProvider;

    private Provider<ReactNativeViewStore> reactNativeViewStoreProvider;

    /**
     * Stores the module first; the SwitchingProviders read singletonCImpl.applicationContextModule
     * when they run, not when they are made.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Each line wraps a SwitchingProvider in DoubleCheck.provider, which runs it on the first
      // get() only and locks so that concurrent first calls still see one object. Nothing is built
      // in this method, so the assignment order need not follow the dependencies between the
      // objects.
      this.providesGsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(singletonCImpl, 0));
      this.providesDeepLinkRepoProvider = DoubleCheck.provider(new SwitchingProvider<DeepLinkRepo>(singletonCImpl, 1));
      this.providesArbitraryRepoProvider = DoubleCheck.provider(new SwitchingProvider<ArbitraryRepo>(singletonCImpl, 2));
      this.providesNavigatorProvider = DoubleCheck.provider(new SwitchingProvider<Navigator>(singletonCImpl, 3));
      this.providesAppDataProvider = DoubleCheck.provider(new SwitchingProvider<AppData>(singletonCImpl, 4));
      this.providesAuthRepoProvider = DoubleCheck.provider(new SwitchingProvider<AuthRepo>(singletonCImpl, 5));
      this.providesCreateChallengeRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CreateChallengeRepository>(singletonCImpl, 6));
      this.providesActivityTypesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ActivityTypesRepository>(singletonCImpl, 7));
      this.providesSimpleCacheProvider = DoubleCheck.provider(new SwitchingProvider<SimpleCache>(singletonCImpl, 8));
      this.providesDrawerNavigatorProvider = DoubleCheck.provider(new SwitchingProvider<DrawerNavigator>(singletonCImpl, 9));
      this.providesEditWorkoutRepoProvider = DoubleCheck.provider(new SwitchingProvider<EditWorkoutRepo>(singletonCImpl, 10));
      this.providesLogWorkoutRepoProvider = DoubleCheck.provider(new SwitchingProvider<LogWorkoutRepo>(singletonCImpl, 11));
      this.providesNotificationChannelManagerProvider = DoubleCheck.provider(new SwitchingProvider<NotificationChannelManager>(singletonCImpl, 12));
      this.workoutRepoProvider = DoubleCheck.provider(new SwitchingProvider<WorkoutRepo>(singletonCImpl, 13));
      this.ratPackSearchRepoProvider = DoubleCheck.provider(new SwitchingProvider<RatPackSearchRepo>(singletonCImpl, 14));
      this.healthConnectServiceProvider = DoubleCheck.provider(new SwitchingProvider<HealthConnectService>(singletonCImpl, 15));
      this.appIntegrationServiceProvider = DoubleCheck.provider(new SwitchingProvider<AppIntegrationService>(singletonCImpl, 16));
      this.themeRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ThemeRepository>(singletonCImpl, 17));
      this.globalEventPublishersProvider = DoubleCheck.provider(new SwitchingProvider<GlobalEventPublishers>(singletonCImpl, 18));
      this.gymRatsBridgePackageProvider = DoubleCheck.provider(new SwitchingProvider<GymRatsBridgePackage>(singletonCImpl, 19));
      this.reactNativeRepoProvider = DoubleCheck.provider(new SwitchingProvider<ReactNativeRepo>(singletonCImpl, 20));
      // Ids run 0 to 21 in field order; a new scoped binding needs the next id here and a case of
      // that number in SwitchingProvider.get.
      this.reactNativeViewStoreProvider = DoubleCheck.provider(new SwitchingProvider<ReactNativeViewStore>(singletonCImpl, 21));
    }

    @Override
    public void injectGymRatsApplication(GymRatsApplication gymRatsApplication) {
    }

    /**
     * An empty set means no module supplied a value for the flag this set carries, so Hilt applies
     * its default for it.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    /**
     * Each call gives a builder for a new retained component; all of them share this singleton and
     * its scoped objects.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Each call gives a new service builder over this singleton.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Not scoped: each call asks CoreModule for a new AccountSettingsService and on the way
     * fetches SharedPreferences and builds a GymRatsApi; only the Gson is shared. MainViewModel,
     * for one, ends up holding this service's GymRatsApi besides the one passed to it directly.
     */
    private AccountSettingsService accountSettingsService() {
      return CoreModule_ProvidesAccountSettingsServiceFactory.providesAccountSettingsService(sharedPreferences(), gymRatsApi(), providesGsonProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Unscoped: every call constructs a new GymRatsApi. AppData, WorkoutRepo and
     * AppIntegrationService each keep the one built when their own case first ran.
     */
    private GymRatsApi gymRatsApi() {
      return new GymRatsApi(providesGsonProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), CoreModule_ProvidesCompressionServiceFactory.providesCompressionService());
    }

    /**
     * Each call goes through CoreModule_SharedPreferencesFactory with the application Context;
     * AuthRepo, AccountSettingsService, GoogleAuthService, AuthLinkService and
     * GymRatsBridgePackage are among its users.
     */
    private SharedPreferences sharedPreferences() {
      return CoreModule_SharedPreferencesFactory.sharedPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Not scoped; built only into the scoped GymRatsBridgePackage, around the scoped
     * GlobalEventPublishers.
     */
    private HapticFeedbackService hapticFeedbackService() {
      // The publishers passed in are the scoped GlobalEventPublishers, so this service and
      // GlobalEventsViewModel in case 63 hold one publishers object.
      return new HapticFeedbackService(globalEventPublishersProvider.get());
    }

    /**
     * Not scoped; built into the scoped GymRatsBridgePackage and into each MainActivity (which
     * hands it the email links it is opened with). The ReactNativeRepo it is given is the scoped
     * one; the nonces it keeps are in the shared preferences, so every instance sees the same.
     */
    private AuthLinkService authLinkService() {
      // Five values: a new GymRatsApi, a new SharedPreferences lookup, and the scoped AuthRepo,
      // Navigator and ReactNativeRepo. Asking for ReactNativeRepo here is what ties
      // GymRatsBridgePackage to that repository.
      return new AuthLinkService(gymRatsApi(), sharedPreferences(), providesAuthRepoProvider.get(), providesNavigatorProvider.get(), reactNativeRepoProvider.get());
    }

    /**
     * Provider behind each scoped field. It is always wrapped in the DoubleCheck of initialize, so
     * each case runs at most once per SingletonCImpl.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Matches the field's position in initialize: 0 for Gson up to 21 for ReactNativeViewStore.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each id must match the index given to the same field in initialize. The cast to T is
        // unchecked, so a mismatch is not caught here. It shows up later as a ClassCastException
        // at the first place the value is used as its declared type. Ids outside 0 to 21 reach the
        // default and throw AssertionError.
        switch (id) {
          // Gson needs no inputs; GymRatsApi, AccountSettingsService, GymRatsBridgePackage and
          // ChatViewModel all receive this one object.
          case 0: // com.google.gson.Gson 
          return (T) CoreModule_ProvidesGsonFactory.providesGson();

          case 1: // com.brivabex.gymrats.app.repository.DeepLinkRepo 
          return (T) CoreModule_ProvidesDeepLinkRepoFactory.providesDeepLinkRepo(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // ArbitraryRepo takes nothing from the graph; the one object goes to every ViewModel,
          // MainActivity and GymRatsBridgePackage that asks for it.
          case 2: // com.brivabex.gymrats.app.repository.ArbitraryRepo 
          return (T) CoreModule_ProvidesArbitraryRepoFactory.providesArbitraryRepo();

          case 3: // com.brivabex.gymrats.app.navigation.Navigator 
          return (T) CoreModule_ProvidesNavigatorFactory.providesNavigator();

          // Trace of a first use: a providesAppDataProvider.get() reaches id 4, gymRatsApi() calls
          // providesGsonProvider.get(), which runs id 0 if Gson is not built yet, and the new
          // GymRatsApi goes to CoreModule. AppData keeps that GymRatsApi, and later get() calls
          // return the stored AppData without running this case.
          case 4: // com.brivabex.gymrats.app.fetcher.AppData 
          return (T) CoreModule_ProvidesAppDataFactory.providesAppData(singletonCImpl.gymRatsApi());

          // AuthRepo gets the Context and a SharedPreferences fetched once, when this case runs.
          case 5: // com.brivabex.gymrats.app.service.AuthRepo 
          return (T) CoreModule_ProvidesAuthRepoFactory.providesAuthRepo(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.sharedPreferences());

          // CreateChallengeRepository and ActivityTypesRepository take no inputs; being scoped,
          // every challenge-creation and rules screen that asks for them gets the same object.
          case 6: // com.brivabex.gymrats.app.repository.CreateChallengeRepository 
          return (T) CoreModule_ProvidesCreateChallengeRepositoryFactory.providesCreateChallengeRepository();

          case 7: // com.brivabex.gymrats.app.repository.ActivityTypesRepository 
          return (T) CoreModule_ProvidesActivityTypesRepositoryFactory.providesActivityTypesRepository();

          // DoubleCheck keeps one SimpleCache. Media3's SimpleCache locks its folder, so a second
          // instance on the same folder would fail to construct.
          case 8: // androidx.media3.datasource.cache.SimpleCache 
          return (T) CoreModule_ProvidesSimpleCacheFactory.providesSimpleCache(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // DrawerNavigator, like Navigator, takes no inputs and exists once per graph.
          case 9: // com.brivabex.gymrats.app.navigation.DrawerNavigator 
          return (T) CoreModule_ProvidesDrawerNavigatorFactory.providesDrawerNavigator();

          case 10: // com.brivabex.gymrats.app.repository.EditWorkoutRepo 
          return (T) CoreModule_ProvidesEditWorkoutRepoFactory.providesEditWorkoutRepo();

          // Reads the AppData provider; if AppData is not built yet this get() builds it first, so
          // the repository holds the app-wide AppData.
          case 11: // com.brivabex.gymrats.app.repository.LogWorkoutRepo 
          return (T) CoreModule_ProvidesLogWorkoutRepoFactory.providesLogWorkoutRepo(singletonCImpl.providesAppDataProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Built on the Context alone; MainViewModel and PushNotificationService share it.
          case 12: // com.brivabex.gymrats.app.service.NotificationChannelManager 
          return (T) CoreModule_ProvidesNotificationChannelManagerFactory.providesNotificationChannelManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // WorkoutRepo holds the workout being built while its screens (activity selection, the
          // activity, the challenges, the import) each have a view model of their own, so they must
          // all reach this one instance.
          case 13: // com.brivabex.gymrats.app.repository.WorkoutRepo 
          // Constructor order: Navigator, AppData, a GymRatsApi built now and kept by the
          // repository, then AuthRepo. Any of the three scoped ones not built yet is built here on
          // the way.
          return (T) new WorkoutRepo(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAuthRepoProvider.get());

          // No inputs; scoped so cases 59, 83 and 89 get the same object.
          case 14: // com.brivabex.gymrats.app.domain.rat_pack.search.RatPackSearchRepo 
          return (T) new RatPackSearchRepo();

          // HealthConnectService takes only the Context; AppIntegrationService at id 16 and
          // HealthConnectViewModel get this same object.
          case 15: // com.brivabex.gymrats.app.service.HealthConnectService 
          return (T) new HealthConnectService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // If AppIntegrationService is requested before HealthConnectService, this get() of id 15
          // creates the latter; either order leaves a single HealthConnectService.
          case 16: // com.brivabex.gymrats.app.service.AppIntegrationService 
          return (T) new AppIntegrationService(singletonCImpl.gymRatsApi(), singletonCImpl.healthConnectServiceProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // ThemeRepository takes only the Context and is shared by cases 58 and 95 and by
          // GymRatsBridgePackage.
          case 17: // com.brivabex.gymrats.app.repository.ThemeRepository 
          return (T) new ThemeRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // One instance for the app: GymRatsBridge (through GymRatsBridgePackage and
          // HapticFeedbackService) publishes, GlobalEventsViewModel's subscribers collect.
          case 18: // com.brivabex.gymrats.app.domain.global.GlobalEventPublishers 
          return (T) new GlobalEventPublishers();

          // Built once, at its first get(), from eleven values. Because this case runs once, the
          // HapticFeedbackService and AuthLinkService made for it are made once; authLinkService()
          // in turn asks for ReactNativeRepo.
          case 19: // com.brivabex.gymrats.app.domain.react_native.GymRatsBridgePackage 
          return (T) new GymRatsBridgePackage(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesAuthRepoProvider.get(), singletonCImpl.providesArbitraryRepoProvider.get(), singletonCImpl.themeRepositoryProvider.get(), singletonCImpl.providesGsonProvider.get(), singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.hapticFeedbackService(), singletonCImpl.authLinkService(), CoreModule_ProvidesCompressionServiceFactory.providesCompressionService(), singletonCImpl.sharedPreferences(), singletonCImpl.globalEventPublishersProvider.get());

          // Takes the bridge package as a Provider and reads it only when the React host is built.
          // The package needs AuthLinkService, which needs this repo, so a direct get() here would
          // go round in a circle.
          case 20: // com.brivabex.gymrats.app.repository.ReactNativeRepo 
          // Trace when the package is asked for first: id 19 calls authLinkService(), which gets
          // ReactNativeRepo; id 20 builds the repository with only the provider field and returns,
          // then id 19 finishes. When the repository comes first, id 20 returns at once and id 19
          // runs later.
          return (T) new ReactNativeRepo(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.gymRatsBridgePackageProvider);

          // ReactNativeViewStore takes no inputs; every ReactNativeViewModel receives this one
          // store.
          case 21: // com.brivabex.gymrats.app.domain.react_native.ReactNativeViewStore 
          return (T) new ReactNativeViewStore();

          // An id outside 0 to 21 can only come from initialize; it fails at the first get() of
          // the field that carries it.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
