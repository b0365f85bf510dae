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
import com.brivabex.gymrats.app.domain.challenge.join.JoinGroupViewModel;
import com.brivabex.gymrats.app.domain.challenge.join.JoinGroupViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.challenge.modify.ModifyChallengeViewModel;
import com.brivabex.gymrats.app.domain.challenge.modify.ModifyChallengeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.challenge.preview.ChallengePreviewViewModel;
import com.brivabex.gymrats.app.domain.challenge.preview.ChallengePreviewViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.challenge.upcoming.UpcomingChallengeViewModel;
import com.brivabex.gymrats.app.domain.challenge.upcoming.UpcomingChallengeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.chat.ChatViewModel;
import com.brivabex.gymrats.app.domain.chat.ChatViewModel_HiltModules_KeyModule_ProvideFactory;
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
import com.brivabex.gymrats.app.domain.drawer.DrawerViewModel;
import com.brivabex.gymrats.app.domain.drawer.DrawerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.edit_workout.EditWorkoutViewModel;
import com.brivabex.gymrats.app.domain.edit_workout.EditWorkoutViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.hustle_points.modify_activity.ModifyActivityTypeViewModel;
import com.brivabex.gymrats.app.domain.hustle_points.modify_activity.ModifyActivityTypeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.log_workout.LogWorkoutViewModel;
import com.brivabex.gymrats.app.domain.log_workout.LogWorkoutViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.log_workout.activity_selection.SelectActivityViewModel;
import com.brivabex.gymrats.app.domain.log_workout.activity_selection.SelectActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.main.MainActivity;
import com.brivabex.gymrats.app.domain.main.MainActivity_MembersInjector;
import com.brivabex.gymrats.app.domain.main.MainViewModel;
import com.brivabex.gymrats.app.domain.main.MainViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.profile.ProfileViewModel;
import com.brivabex.gymrats.app.domain.profile.ProfileViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.rankings.member.MemberRankingsViewModel;
import com.brivabex.gymrats.app.domain.rankings.member.MemberRankingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.rankings.team.TeamRankingsViewModel;
import com.brivabex.gymrats.app.domain.rankings.team.TeamRankingsViewModel_HiltModules_KeyModule_ProvideFactory;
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
import com.brivabex.gymrats.app.domain.survey.SurveyViewModel;
import com.brivabex.gymrats.app.domain.survey.SurveyViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.team.details.TeamDetailsViewModel;
import com.brivabex.gymrats.app.domain.team.details.TeamDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.team.modify.ModifyTeamViewModel;
import com.brivabex.gymrats.app.domain.team.modify.ModifyTeamViewModel_HiltModules_KeyModule_ProvideFactory;
import com.brivabex.gymrats.app.domain.workout.WorkoutDetailsViewModel;
import com.brivabex.gymrats.app.domain.workout.WorkoutDetailsViewModel_Factory;
import com.brivabex.gymrats.app.domain.workout.WorkoutDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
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
import com.brivabex.gymrats.app.service.AccountSettingsService;
import com.brivabex.gymrats.app.service.AuthRepo;
import com.brivabex.gymrats.app.service.DeviceSettingsService;
import com.brivabex.gymrats.app.service.NotificationChannelManager;
import com.brivabex.gymrats.app.service.PushNotificationService;
import com.brivabex.gymrats.app.service.PushNotificationService_MembersInjector;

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

/**
 * Root component together with every nested scope component for the app. Each scope keeps
 * references to its parent scopes, so a binding is resolved from the outer scope that owns it
 * instead of being copied.
 */
@SuppressWarnings("all")
public final class DaggerGymRatsApplication_HiltComponents_SingletonC {
  /**
   * Never instantiated; components are obtained through builder().
   */
  private DaggerGymRatsApplication_HiltComponents_SingletonC() {
  }

  /**
   * Each call starts a separate builder. Components built from two different builders share no
   * singletons.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // A null module fails here with NullPointerException, not later at build.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Deprecated and ignored. The argument is only null-checked, and the component behaves the
     * same whether or not this is called.
     */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    /**
     * Deprecated and ignored. CoreModule's bindings are reached through static factory methods, so
     * no CoreModule instance is ever kept.
     */
    @Deprecated
    public Builder coreModule(CoreModule coreModule) {
      Preconditions.checkNotNull(coreModule);
      return this;
    }

    public GymRatsApplication_HiltComponents.SingletonC build() {
      // Only the context module is required. build throws IllegalStateException if
      // applicationContextModule was never called.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Builder for a view inside a fragment. It carries the fragment and all outer scopes so the
   * built component can reach them.
   */
  private static final class ViewWithFragmentCBuilder implements GymRatsApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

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
      // build throws IllegalStateException if view was never set.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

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
      // build throws IllegalStateException if view was never set.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Both the SavedStateHandle and the ViewModelLifecycle must be set before build. A builder is
   * made per request, so one handle never serves two ViewModel components.
   */
  private static final class ViewModelCBuilder implements GymRatsApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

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

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public GymRatsApplication_HiltComponents.ViewModelC build() {
      // Either missing value makes build throw IllegalStateException. The handle is checked first.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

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
      // build throws IllegalStateException if activity was never set.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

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
      // build throws IllegalStateException if fragment was never set.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Adds no bindings of its own and only links to the fragment, activity, retained and singleton
   * scopes.
   */
  private static final class ViewWithFragmentCImpl extends GymRatsApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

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
   * Adds no bindings of its own and only links to the activity, retained and singleton scopes.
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
   * Holds the bindings for ViewModel creation. The savedStateHandle field is read by
   * SwitchingProvider at get time, so every ViewModel built from this component receives this same
   * handle.
   */
  private static final class ViewModelCImpl extends GymRatsApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private final SavedStateHandle savedStateHandle;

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

    /**
     * savedStateHandle must be assigned before any provider's get runs. initialize only stores
     * providers and calls none of them, so nothing reads the handle during construction.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Unscoped and local to this component. Only SignUpViewModel, case 37, takes it, and each call
     * wraps the application context in a new DeviceSettingsService.
     */
    private DeviceSettingsService deviceSettingsService() {
      return new DeviceSettingsService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Ids 0 to 47 are the case numbers in SwitchingProvider.get. These providers are unscoped,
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
      this.workoutDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 47);
    }

    /**
     * A new map is built on every call. The providers it holds are the fields set in initialize,
     * so lookups through different maps still reach the same SwitchingProvider objects.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Keys are fully qualified class names and must be the same strings that
      // ActivityCImpl.getViewModelKeys returns. A ViewModel listed in one place but not the other
      // cannot be created through this map. ImmutableMap.Builder.build throws
      // IllegalArgumentException on a repeated key, so an entry added twice makes every call fail
      // rather than silently replacing the first. The size hint of 48 only presizes the builder.
      // It should be kept equal to the number of entries for that to help. The raw Provider casts
      // are needed because Provider<ActiveChallengeViewModel> is not a subtype of
      // Provider<ViewModel> under Java generics.
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(48)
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
          .build();
    }

    /**
     * One provider class covers all 48 ViewModel types. The id picks which constructor to call and
     * the cast to T is unchecked. Because of that, the id must belong to the field it is assigned
     * to.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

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
        // Ids 0 to 47 follow the order of initialize and of getHiltViewModelMap. None of these
        // providers is wrapped in DoubleCheck, so every get() builds a new ViewModel. Keeping one
        // instance per screen is the job of the ViewModelStore that asks for it. Values read
        // through singletonCImpl's provider fields are the app-wide instances. gymRatsApi(),
        // accountSettingsService() and sharedPreferences() run again for every ViewModel built.
        switch (id) {
          case 0: // com.brivabex.gymrats.app.domain.challenge.active.ActiveChallengeViewModel 
          return (T) new ActiveChallengeViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAuthRepoProvider.get(), singletonCImpl.providesArbitraryRepoProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.sharedPreferences());

          case 1: // com.brivabex.gymrats.app.domain.rules.activity_proof.ActivityProofViewModel 
          return (T) new ActivityProofViewModel(singletonCImpl.providesNavigatorProvider.get());

          case 2: // com.brivabex.gymrats.app.domain.challenge.details.ChallengeDetailsViewModel 
          return (T) new ChallengeDetailsViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAuthRepoProvider.get(), singletonCImpl.providesArbitraryRepoProvider.get(), singletonCImpl.accountSettingsService());

          case 3: // com.brivabex.gymrats.app.domain.challenge.preview.ChallengePreviewViewModel 
          return (T) new ChallengePreviewViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesDeepLinkRepoProvider.get(), singletonCImpl.accountSettingsService());

          case 4: // com.brivabex.gymrats.app.domain.settings.distance_unit.ChangeDistanceUnitViewModel 
          return (T) new ChangeDistanceUnitViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.accountSettingsService());

          case 5: // com.brivabex.gymrats.app.domain.settings.change_email.ChangeEmailViewModel 
          return (T) new ChangeEmailViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAuthRepoProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 6: // com.brivabex.gymrats.app.domain.settings.change_name.ChangeNameViewModel 
          return (T) new ChangeNameViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAuthRepoProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 7: // com.brivabex.gymrats.app.domain.settings.change_password.ChangePasswordViewModel 
          return (T) new ChangePasswordViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAuthRepoProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 8: // com.brivabex.gymrats.app.domain.chat.ChatViewModel 
          return (T) new ChatViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.providesGsonProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAuthRepoProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 9: // com.brivabex.gymrats.app.domain.challenge.create.choose_scoring_system.ChooseScoringSystemViewModel 
          return (T) new ChooseScoringSystemViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesCreateChallengeRepositoryProvider.get(), singletonCImpl.providesActivityTypesRepositoryProvider.get());

          case 10: // com.brivabex.gymrats.app.domain.challenge.completed.CompletedChallengeViewModel 
          return (T) new CompletedChallengeViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAuthRepoProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.accountSettingsService());

          case 11: // com.brivabex.gymrats.app.domain.challenge.completed.CompletedChallengesViewModel 
          return (T) new CompletedChallengesViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.gymRatsApi(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesAppDataProvider.get());

          case 12: // com.brivabex.gymrats.app.domain.challenge.create.challenge_review.CreateChallengeReviewViewModel 
          return (T) new CreateChallengeReviewViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAppDataProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesCreateChallengeRepositoryProvider.get(), singletonCImpl.providesActivityTypesRepositoryProvider.get(), singletonCImpl.accountSettingsService());

          case 13: // com.brivabex.gymrats.app.domain.settings.delete_account.deletion.DeleteAccountViewModel 
          // DeleteAccountViewModel's constructor takes only the SavedStateHandle. Its inherited
          // AppViewModel fields are set afterwards by injectDeleteAccountViewModel, so they are
          // still unset while the constructor body runs.
          return (T) viewModelCImpl.injectDeleteAccountViewModel(DeleteAccountViewModel_Factory.newInstance(viewModelCImpl.savedStateHandle));

          case 14: // com.brivabex.gymrats.app.domain.drawer.DrawerViewModel 
          return (T) new DrawerViewModel(singletonCImpl.providesAuthRepoProvider.get(), singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesDrawerNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.providesDeepLinkRepoProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 15: // com.brivabex.gymrats.app.domain.edit_workout.EditWorkoutViewModel 
          return (T) new EditWorkoutViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesEditWorkoutRepoProvider.get(), singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.providesArbitraryRepoProvider.get(), singletonCImpl.gymRatsApi(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.accountSettingsService());

          case 16: // com.brivabex.gymrats.app.domain.conversion.good_user.GoodUserViewModel 
          return (T) new GoodUserViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.accountSettingsService());

          case 17: // com.brivabex.gymrats.app.domain.conversion.hacker.HackedTheAppViewModel 
          return (T) new HackedTheAppViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.accountSettingsService());

          case 18: // com.brivabex.gymrats.app.domain.challenge.create.hustle_rules.HustleRulesViewModel 
          return (T) new HustleRulesViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.gymRatsApi(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesActivityTypesRepositoryProvider.get(), singletonCImpl.accountSettingsService());

          case 19: // com.brivabex.gymrats.app.domain.challenge.join.JoinGroupViewModel 
          return (T) new JoinGroupViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAppDataProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 20: // com.brivabex.gymrats.app.domain.conversion.kilometer_usage.KilometerUsageViewModel 
          return (T) new KilometerUsageViewModel(singletonCImpl.providesNavigatorProvider.get());

          case 21: // com.brivabex.gymrats.app.domain.log_workout.LogWorkoutViewModel 
          return (T) new LogWorkoutViewModel(singletonCImpl.providesLogWorkoutRepoProvider.get(), singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.gymRatsApi(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.accountSettingsService());

          case 22: // com.brivabex.gymrats.app.domain.main.MainViewModel 
          return (T) new MainViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAuthRepoProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.accountSettingsService(), singletonCImpl.providesNotificationChannelManagerProvider.get());

          case 23: // com.brivabex.gymrats.app.domain.rankings.member.MemberRankingsViewModel 
          return (T) new MemberRankingsViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesAppDataProvider.get(), singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.gymRatsApi(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.accountSettingsService());

          case 24: // com.brivabex.gymrats.app.domain.conversion.announcement.MetricSystemAnnouncementViewModel 
          return (T) new MetricSystemAnnouncementViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.accountSettingsService());

          case 25: // com.brivabex.gymrats.app.domain.hustle_points.modify_activity.ModifyActivityTypeViewModel 
          return (T) new ModifyActivityTypeViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesActivityTypesRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.accountSettingsService());

          case 26: // com.brivabex.gymrats.app.domain.challenge.modify.ModifyChallengeViewModel 
          return (T) new ModifyChallengeViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAuthRepoProvider.get(), singletonCImpl.providesCreateChallengeRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 27: // com.brivabex.gymrats.app.domain.team.modify.ModifyTeamViewModel 
          return (T) new ModifyTeamViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAuthRepoProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 28: // com.brivabex.gymrats.app.domain.challenge.empty.NoChallengesViewModel 
          return (T) new NoChallengesViewModel(singletonCImpl.providesNavigatorProvider.get());

          case 29: // com.brivabex.gymrats.app.domain.profile.ProfileViewModel 
          return (T) new ProfileViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAuthRepoProvider.get(), singletonCImpl.providesArbitraryRepoProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 30: // com.brivabex.gymrats.app.domain.settings.push_notifications.PushNotificationsViewModel 
          return (T) new PushNotificationsViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAuthRepoProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 31: // com.brivabex.gymrats.app.domain.auth.signin.ResetPasswordDialogViewModel 
          return (T) new ResetPasswordDialogViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 32: // com.brivabex.gymrats.app.domain.rules.RulesViewModel 
          return (T) new RulesViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesAppDataProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesNavigatorProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.accountSettingsService());

          case 33: // com.brivabex.gymrats.app.domain.rules.scoring_system.ScoringSystemViewModel 
          return (T) new ScoringSystemViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.accountSettingsService());

          case 34: // com.brivabex.gymrats.app.domain.log_workout.activity_selection.SelectActivityViewModel 
          return (T) new SelectActivityViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.providesLogWorkoutRepoProvider.get(), singletonCImpl.providesEditWorkoutRepoProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.accountSettingsService());

          case 35: // com.brivabex.gymrats.app.domain.settings.SettingsViewModel 
          return (T) new SettingsViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAuthRepoProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.accountSettingsService());

          case 36: // com.brivabex.gymrats.app.domain.auth.signin.SignInViewModel 
          return (T) new SignInViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesAuthRepoProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.accountSettingsService(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 37: // com.brivabex.gymrats.app.domain.auth.signup.SignUpViewModel 
          return (T) new SignUpViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesAuthRepoProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.deviceSettingsService());

          case 38: // com.brivabex.gymrats.app.domain.survey.SurveyViewModel 
          return (T) new SurveyViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesArbitraryRepoProvider.get(), singletonCImpl.sharedPreferences());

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

          case 44: // com.brivabex.gymrats.app.domain.workout_camera.WorkoutCameraViewModel 
          return (T) new WorkoutCameraViewModel(singletonCImpl.providesLogWorkoutRepoProvider.get(), singletonCImpl.providesAppDataProvider.get(), singletonCImpl.providesArbitraryRepoProvider.get(), singletonCImpl.providesNavigatorProvider.get());

          case 45: // com.brivabex.gymrats.app.domain.conversion.workrout_selection_confirmation.WorkoutConversionConfirmationViewModel 
          return (T) new WorkoutConversionConfirmationViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.providesArbitraryRepoProvider.get(), singletonCImpl.accountSettingsService());

          case 46: // com.brivabex.gymrats.app.domain.conversion.workout_conversion_selection.WorkoutConversionSelectionViewModel 
          return (T) new WorkoutConversionSelectionViewModel(singletonCImpl.providesNavigatorProvider.get(), singletonCImpl.gymRatsApi(), singletonCImpl.providesArbitraryRepoProvider.get());

          case 47: // com.brivabex.gymrats.app.domain.workout.WorkoutDetailsViewModel 
          // Only the handle, ArbitraryRepo and AccountSettingsService are available during
          // construction. The AppViewModel fields, including the cache, are filled in after the
          // constructor returns.
          return (T) viewModelCImpl.injectWorkoutDetailsViewModel(WorkoutDetailsViewModel_Factory.newInstance(viewModelCImpl.savedStateHandle, singletonCImpl.providesArbitraryRepoProvider.get(), singletonCImpl.accountSettingsService()));

          // Reached only for an id outside 0 to 47, which initialize never assigns.
          default: throw new AssertionError(id);
        }
      }
    }

    /**
     * Sets the inherited AppViewModel fields on an instance that is already built. The setters do
     * not depend on one another. Every value comes from the singleton providers except GymRatsApi,
     * which is new for this instance.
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
     * Same member injection as for DeleteAccountViewModel. Any AppViewModel field that
     * WorkoutDetailsViewModel's constructor reads would still be unset at that point.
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
  }

  /**
   * Per-activity scope with no scoped bindings of its own. MainActivity injection and the
   * ViewModel factory both draw on the singleton component.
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

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Called for each ViewModel factory request. A fresh ViewModelCBuilder is passed in each
      // time, and it must receive a SavedStateHandle and a ViewModelLifecycle before build. As a
      // result, every ViewModel gets its own ViewModelCImpl and handle. The key set tells the
      // factory which classes this component is able to build.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // One key per entry of ViewModelCImpl.getHiltViewModelMap, 48 in all. ImmutableSet.of drops
      // repeated values without error. A key listed twice here would go unnoticed while the two
      // lists still differ in what they cover.
      return ImmutableSet.<String>of(ActiveChallengeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ActivityProofViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChallengeDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChallengePreviewViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChangeDistanceUnitViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChangeEmailViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChangeNameViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChangePasswordViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChatViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChooseScoringSystemViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CompletedChallengeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CompletedChallengesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CreateChallengeReviewViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DeleteAccountViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DrawerViewModel_HiltModules_KeyModule_ProvideFactory.provide(), EditWorkoutViewModel_HiltModules_KeyModule_ProvideFactory.provide(), GoodUserViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HackedTheAppViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HustleRulesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), JoinGroupViewModel_HiltModules_KeyModule_ProvideFactory.provide(), KilometerUsageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LogWorkoutViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MainViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MemberRankingsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MetricSystemAnnouncementViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ModifyActivityTypeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ModifyChallengeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ModifyTeamViewModel_HiltModules_KeyModule_ProvideFactory.provide(), NoChallengesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ProfileViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PushNotificationsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ResetPasswordDialogViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RulesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ScoringSystemViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SelectActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SignInViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SignUpViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SurveyViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TeamDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TeamRankingsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), UpcomingChallengeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), VerifyDeletionTokenViewModel_HiltModules_KeyModule_ProvideFactory.provide(), WelcomeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), WorkoutCameraViewModel_HiltModules_KeyModule_ProvideFactory.provide(), WorkoutConversionConfirmationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), WorkoutConversionSelectionViewModel_HiltModules_KeyModule_ProvideFactory.provide(), WorkoutDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // A new builder per call, so each ViewModel component built from it is separate from every
      // other.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Same construction as SingletonCImpl.gymRatsApi, repeated for this scope. MainActivity
     * therefore gets a GymRatsApi of its own, not shared with any ViewModel, AppData or the push
     * service. The Gson inside is still the singleton one.
     */
    private GymRatsApi gymRatsApi() {
      return new GymRatsApi(singletonCImpl.providesGsonProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), CoreModule_ProvidesCompressionServiceFactory.providesCompressionService());
    }

    /**
     * Sets MainActivity's fields when injectMainActivity is called, so they are unset before that
     * call. The deep-link repo, arbitrary repo and navigator are the same scoped instances the
     * ViewModels receive.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      MainActivity_MembersInjector.injectGymRatsApi(instance, gymRatsApi());
      MainActivity_MembersInjector.injectDeepLinkRepo(instance, singletonCImpl.providesDeepLinkRepoProvider.get());
      MainActivity_MembersInjector.injectArbitraryRepo(instance, singletonCImpl.providesArbitraryRepoProvider.get());
      MainActivity_MembersInjector.injectNavigator(instance, singletonCImpl.providesNavigatorProvider.get());
      return instance;
    }
  }

  /**
   * Per-fragment scope. It holds the activity scope so that ViewModel lookups and child view
   * components go through the activity.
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
      // Fragments reuse the activity's factory. A ViewModel requested from a fragment is looked up
      // in the same key set and built from the same ActivityRetainedCImpl as one requested from
      // the activity.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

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
      // build throws IllegalStateException if service was never set.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  private static final class ActivityRetainedCBuilder implements GymRatsApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public GymRatsApplication_HiltComponents.ActivityRetainedC build() {
      // Needs nothing beyond the singleton component. Each call returns a separate retained
      // component with its own lifecycle.
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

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
     * Each injection gives the service a new GymRatsApi. AuthRepo and NotificationChannelManager
     * are the scoped instances, the same ones MainViewModel and other ViewModels are given.
     */
    private PushNotificationService injectPushNotificationService2(
        PushNotificationService instance) {
      PushNotificationService_MembersInjector.injectGymRatsApi(instance, singletonCImpl.gymRatsApi());
      PushNotificationService_MembersInjector.injectAuthRepo(instance, singletonCImpl.providesAuthRepoProvider.get());
      PushNotificationService_MembersInjector.injectNotificationChannelManager(instance, singletonCImpl.providesNotificationChannelManagerProvider.get());
      return instance;
    }
  }

  private static final class ActivityRetainedCImpl extends GymRatsApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck keeps one ActivityRetainedLifecycle per retained component.
      // getActivityRetainedLifecycle therefore returns the same object for as long as this
      // component lives, across activity recreation.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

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
        // Only id 0 exists; any other value throws AssertionError.
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * App-wide scope, living as long as the component returned by Builder.build.
   * applicationContextModule is kept because every context lookup goes through it at call time.
   */
  private static final class SingletonCImpl extends GymRatsApplication_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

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

    /**
     * The module is stored before initialize runs. The SwitchingProviders read
     * singletonCImpl.applicationContextModule only when a value is first built, and it must not be
     * null by then.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Every singleton here is wrapped in DoubleCheck. Each one is created once, on its first
      // get(), and the same instance comes back afterwards from any thread. Creation is lazy, so
      // the assignment order here does not have to follow dependency order. Case 11 reads
      // providesAppDataProvider, and case 4 reads providesGsonProvider through gymRatsApi(). Both
      // reads happen only at first use, when all fields are already set. Each index must be the
      // case number in SwitchingProvider.get that builds the declared type.
      this.providesGsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(singletonCImpl, 0));
      this.providesDeepLinkRepoProvider = DoubleCheck.provider(new SwitchingProvider<DeepLinkRepo>(singletonCImpl, 1));
      this.providesArbitraryRepoProvider = DoubleCheck.provider(new SwitchingProvider<ArbitraryRepo>(singletonCImpl, 2));
      this.providesNavigatorProvider = DoubleCheck.provider(new SwitchingProvider<Navigator>(singletonCImpl, 3));
      this.providesAppDataProvider = DoubleCheck.provider(new SwitchingProvider<AppData>(singletonCImpl, 4));
      this.providesAuthRepoProvider = DoubleCheck.provider(new SwitchingProvider<AuthRepo>(singletonCImpl, 5));
      this.providesCreateChallengeRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CreateChallengeRepository>(singletonCImpl, 6));
      this.providesActivityTypesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ActivityTypesRepository>(singletonCImpl, 7));
      // SimpleCache is held once for the whole component. media3 allows only one SimpleCache per
      // cache folder, so this binding has to stay scoped. Two calls to the factory would otherwise
      // compete for the same folder.
      this.providesSimpleCacheProvider = DoubleCheck.provider(new SwitchingProvider<SimpleCache>(singletonCImpl, 8));
      this.providesDrawerNavigatorProvider = DoubleCheck.provider(new SwitchingProvider<DrawerNavigator>(singletonCImpl, 9));
      this.providesEditWorkoutRepoProvider = DoubleCheck.provider(new SwitchingProvider<EditWorkoutRepo>(singletonCImpl, 10));
      this.providesLogWorkoutRepoProvider = DoubleCheck.provider(new SwitchingProvider<LogWorkoutRepo>(singletonCImpl, 11));
      this.providesNotificationChannelManagerProvider = DoubleCheck.provider(new SwitchingProvider<NotificationChannelManager>(singletonCImpl, 12));
    }

    /**
     * Empty body: nothing is set on the application object during injection.
     */
    @Override
    public void injectGymRatsApplication(GymRatsApplication gymRatsApplication) {
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Empty set: no value is contributed for the fragment getContext fix flag, so the library
      // default applies.
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // A new builder per call. Each retained component built from it holds a separate lifecycle.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // A new builder per call. Each service injected gets its own ServiceCImpl.
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Returns a new AccountSettingsService on each call, built from a new GymRatsApi and from
     * SharedPreferences fetched again from CoreModule. Two ViewModels never receive the same
     * instance, so anything it keeps only in memory is not visible to another ViewModel.
     */
    private AccountSettingsService accountSettingsService() {
      return CoreModule_ProvidesAccountSettingsServiceFactory.providesAccountSettingsService(sharedPreferences(), gymRatsApi(), providesGsonProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Not scoped, so every call builds a new GymRatsApi. ViewModels, AppData,
     * AccountSettingsService and PushNotificationService each end up holding a separate instance.
     * Only the Gson passed in is shared, because it comes from the DoubleCheck provider.
     */
    private GymRatsApi gymRatsApi() {
      return new GymRatsApi(providesGsonProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), CoreModule_ProvidesCompressionServiceFactory.providesCompressionService());
    }

    /**
     * Not scoped; CoreModule is asked again on each call.
     */
    private SharedPreferences sharedPreferences() {
      return CoreModule_SharedPreferencesFactory.sharedPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Switch for singleton-scope bindings. initialize wraps every instance in DoubleCheck, so each
     * case body runs at most once per component.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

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
        // at the first place the value is used as its declared type. Ids outside 0 to 12 reach the
        // default and throw AssertionError.
        switch (id) {
          case 0: // com.google.gson.Gson 
          return (T) CoreModule_ProvidesGsonFactory.providesGson();

          case 1: // com.brivabex.gymrats.app.repository.DeepLinkRepo 
          return (T) CoreModule_ProvidesDeepLinkRepoFactory.providesDeepLinkRepo(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2: // com.brivabex.gymrats.app.repository.ArbitraryRepo 
          return (T) CoreModule_ProvidesArbitraryRepoFactory.providesArbitraryRepo();

          case 3: // com.brivabex.gymrats.app.navigation.Navigator 
          return (T) CoreModule_ProvidesNavigatorFactory.providesNavigator();

          // AppData is built around a GymRatsApi of its own. Because AppData is scoped, that
          // single GymRatsApi stays with it for the life of the component.
          case 4: // com.brivabex.gymrats.app.fetcher.AppData 
          return (T) CoreModule_ProvidesAppDataFactory.providesAppData(singletonCImpl.gymRatsApi());

          case 5: // com.brivabex.gymrats.app.service.AuthRepo 
          return (T) CoreModule_ProvidesAuthRepoFactory.providesAuthRepo(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.sharedPreferences());

          case 6: // com.brivabex.gymrats.app.repository.CreateChallengeRepository 
          return (T) CoreModule_ProvidesCreateChallengeRepositoryFactory.providesCreateChallengeRepository();

          case 7: // com.brivabex.gymrats.app.repository.ActivityTypesRepository 
          return (T) CoreModule_ProvidesActivityTypesRepositoryFactory.providesActivityTypesRepository();

          case 8: // androidx.media3.datasource.cache.SimpleCache 
          return (T) CoreModule_ProvidesSimpleCacheFactory.providesSimpleCache(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 9: // com.brivabex.gymrats.app.navigation.DrawerNavigator 
          return (T) CoreModule_ProvidesDrawerNavigatorFactory.providesDrawerNavigator();

          case 10: // com.brivabex.gymrats.app.repository.EditWorkoutRepo 
          return (T) CoreModule_ProvidesEditWorkoutRepoFactory.providesEditWorkoutRepo();

          // LogWorkoutRepo receives the scoped AppData, so it and every ViewModel given AppData
          // hold the same instance.
          case 11: // com.brivabex.gymrats.app.repository.LogWorkoutRepo 
          return (T) CoreModule_ProvidesLogWorkoutRepoFactory.providesLogWorkoutRepo(singletonCImpl.providesAppDataProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 12: // com.brivabex.gymrats.app.service.NotificationChannelManager 
          return (T) CoreModule_ProvidesNotificationChannelManagerFactory.providesNotificationChannelManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          default: throw new AssertionError(id);
        }
      }
    }
  }
}
