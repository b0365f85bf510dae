/*
 * Declares the Dagger component tree that injects this Android app, from an application-wide root
 * down to activity, view model, fragment, view and service components. Each component lists
 * builder modules that register its children as subcomponents. The tree runs SingletonC to
 * ActivityRetainedC to ActivityC to FragmentC to ViewWithFragmentC, with ViewModelC under
 * ActivityRetainedC, ViewC under ActivityC and ServiceC under SingletonC. Every builder module
 * binds a concrete Builder to Hilt's generic builder interface, and Hilt's component managers
 * fetch that builder through entry-point interfaces the parent implements. A child sees all
 * bindings of its ancestors, so what CoreModule provides at the root reaches every level.
 */
package com.brivabex.gymrats.app.application;

import com.brivabex.gymrats.app.di.CoreModule;
import com.brivabex.gymrats.app.domain.auth.signin.ResetPasswordDialogViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.auth.signin.SignInViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.auth.signup.SignUpViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.auth.welcome.WelcomeViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.challenge.active.ActiveChallengeViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.challenge.completed.CompletedChallengeViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.challenge.completed.CompletedChallengesViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.challenge.create.challenge_review.CreateChallengeReviewViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.challenge.create.choose_scoring_system.ChooseScoringSystemViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.challenge.create.hustle_rules.HustleRulesViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.challenge.details.ChallengeDetailsViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.challenge.empty.NoChallengesViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.challenge.join.JoinGroupViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.challenge.modify.ModifyChallengeViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.challenge.preview.ChallengePreviewViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.challenge.upcoming.UpcomingChallengeViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.chat.ChatViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.conversion.announcement.MetricSystemAnnouncementViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.conversion.good_user.GoodUserViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.conversion.hacker.HackedTheAppViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.conversion.kilometer_usage.KilometerUsageViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.conversion.workout_conversion_selection.WorkoutConversionSelectionViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.conversion.workrout_selection_confirmation.WorkoutConversionConfirmationViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.drawer.DrawerViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.edit_workout.EditWorkoutViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.global.GlobalEventsViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.group.settings.ScoringLimitsSettingsViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.hustle_points.modify_activity.ModifyActivityTypeViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.log_workout.LogWorkoutViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.log_workout.activity_selection.SelectActivityViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.main.MainActivity_GeneratedInjector;
import com.brivabex.gymrats.app.domain.main.MainViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.profile.ProfileViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.rankings.member.MemberRankingsViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.rankings.team.TeamRankingsViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.react_native.ReactNativeScreenViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.react_native.ReactNativeViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.rules.RulesViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.rules.activity_proof.ActivityProofViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.rules.scoring_system.ScoringSystemViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.settings.SettingsViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.settings.change_email.ChangeEmailViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.settings.change_name.ChangeNameViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.settings.change_password.ChangePasswordViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.settings.delete_account.deletion.DeleteAccountViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.settings.delete_account.verification.VerifyDeletionTokenViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.settings.distance_unit.ChangeDistanceUnitViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.settings.push_notifications.PushNotificationsViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.survey.SurveyViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.team.details.TeamDetailsViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.team.modify.ModifyTeamViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.workout.WorkoutDetailsViewModel_HiltModules;
import com.brivabex.gymrats.app.domain.workout_camera.WorkoutCameraViewModel_HiltModules;
import com.brivabex.gymrats.app.service.PushNotificationService_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Serves only as a namespace for the nested components and modules. They refer to each other by
 * these nested names in their module and subcomponent lists, so renaming or moving one means
 * updating every list that names it.
 */
public final class GymRatsApplication_HiltComponents {
  /**
   * Private so the holder is never instantiated; only its nested types are used.
   */
  private GymRatsApplication_HiltComponents() {
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          CoreModule.class,
          GymRatsApplication_HiltComponents.ActivityRetainedCBuilderModule.class,
          GymRatsApplication_HiltComponents.ServiceCBuilderModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements GymRatsApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Registers ActivityRetainedC as a child of SingletonC; without this subcomponents entry the
   * root could not create it.
   */
  @Module(
      subcomponents = GymRatsApplication_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(
        GymRatsApplication_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Attaches ServiceC directly under the root, so services skip the activity levels and see only
   * root bindings.
   */
  @Module(
      subcomponents = GymRatsApplication_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Exposes the ServiceC builder as ServiceComponentBuilder, the type ServiceComponentManager
     * requests through the ServiceComponentBuilderEntryPoint on SingletonC.
     */
    @Binds
    ServiceComponentBuilder bind(GymRatsApplication_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * Scoped to the retained activity lifetime, so what it holds outlives configuration changes but
   * not the activity's final finish. It carries each view model's KeyModule, while the matching
   * BindsModule sits in ViewModelC. When a view model is added or removed, change both lists
   * together, or the key and the binding no longer match. A view model without a HiltModules class
   * is keyed and built only in DaggerGymRatsApplication_HiltComponents_SingletonC.
   */
  @Subcomponent(
      modules = {
          ActiveChallengeViewModel_HiltModules.KeyModule.class,
          ActivityProofViewModel_HiltModules.KeyModule.class,
          ChallengeDetailsViewModel_HiltModules.KeyModule.class,
          ChallengePreviewViewModel_HiltModules.KeyModule.class,
          ChangeDistanceUnitViewModel_HiltModules.KeyModule.class,
          ChangeEmailViewModel_HiltModules.KeyModule.class,
          ChangeNameViewModel_HiltModules.KeyModule.class,
          ChangePasswordViewModel_HiltModules.KeyModule.class,
          ChatViewModel_HiltModules.KeyModule.class,
          ChooseScoringSystemViewModel_HiltModules.KeyModule.class,
          CompletedChallengeViewModel_HiltModules.KeyModule.class,
          CompletedChallengesViewModel_HiltModules.KeyModule.class,
          CreateChallengeReviewViewModel_HiltModules.KeyModule.class,
          DeleteAccountViewModel_HiltModules.KeyModule.class,
          DrawerViewModel_HiltModules.KeyModule.class,
          EditWorkoutViewModel_HiltModules.KeyModule.class,
          GlobalEventsViewModel_HiltModules.KeyModule.class,
          GoodUserViewModel_HiltModules.KeyModule.class,
          GymRatsApplication_HiltComponents.ActivityCBuilderModule.class,
          GymRatsApplication_HiltComponents.ViewModelCBuilderModule.class,
          HackedTheAppViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HustleRulesViewModel_HiltModules.KeyModule.class,
          JoinGroupViewModel_HiltModules.KeyModule.class,
          KilometerUsageViewModel_HiltModules.KeyModule.class,
          LogWorkoutViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          MemberRankingsViewModel_HiltModules.KeyModule.class,
          MetricSystemAnnouncementViewModel_HiltModules.KeyModule.class,
          ModifyActivityTypeViewModel_HiltModules.KeyModule.class,
          ModifyChallengeViewModel_HiltModules.KeyModule.class,
          ModifyTeamViewModel_HiltModules.KeyModule.class,
          NoChallengesViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          PushNotificationsViewModel_HiltModules.KeyModule.class,
          ReactNativeScreenViewModel_HiltModules.KeyModule.class,
          ReactNativeViewModel_HiltModules.KeyModule.class,
          ResetPasswordDialogViewModel_HiltModules.KeyModule.class,
          RulesViewModel_HiltModules.KeyModule.class,
          ScoringLimitsSettingsViewModel_HiltModules.KeyModule.class,
          ScoringSystemViewModel_HiltModules.KeyModule.class,
          SelectActivityViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          SignInViewModel_HiltModules.KeyModule.class,
          SignUpViewModel_HiltModules.KeyModule.class,
          SurveyViewModel_HiltModules.KeyModule.class,
          TeamDetailsViewModel_HiltModules.KeyModule.class,
          TeamRankingsViewModel_HiltModules.KeyModule.class,
          UpcomingChallengeViewModel_HiltModules.KeyModule.class,
          VerifyDeletionTokenViewModel_HiltModules.KeyModule.class,
          WelcomeViewModel_HiltModules.KeyModule.class,
          WorkoutCameraViewModel_HiltModules.KeyModule.class,
          WorkoutConversionConfirmationViewModel_HiltModules.KeyModule.class,
          WorkoutConversionSelectionViewModel_HiltModules.KeyModule.class,
          WorkoutDetailsViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Builder Hilt uses to create an ActivityRetainedC, inheriting its build call from
    // ActivityRetainedComponentBuilder. The component it builds provides ActivityRetainedLifecycle
    // through the lifecycle module and exposes it via its lifecycle entry point, so listeners can
    // run when the retained scope is cleared. It creates its ActivityC and ViewModelC children
    // through the two builder modules in its list.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Per-activity component, a child of ActivityRetainedC, so an activity sees retained and
   * singleton bindings. MainActivity_GeneratedInjector is the only injector interface it
   * implements, so MainActivity is the only activity it injects members into.
   * HiltWrapper_ActivityModule provides the Activity instance. The view model factory module and
   * the two view model entry points let the activity obtain a factory that creates keyed view
   * models through ViewModelC. It also hands out FragmentC and ViewC builders to the fragment and
   * view managers.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Builder that ActivityComponentManager takes from the entry point on ActivityRetainedC. As
    // ActivityComponentBuilder requires, it receives the activity before build.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Registers ViewModelC under ActivityRetainedC rather than under ActivityC. View models can
   * therefore use retained and singleton bindings but never the Activity binding, which a retained
   * view model would otherwise hold past the activity's recreation.
   */
  @Module(
      subcomponents = GymRatsApplication_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Aliases the ViewModelC builder to ViewModelComponentBuilder, the type the view model factory
     * requests before it reads the view model providers.
     */
    @Binds
    ViewModelComponentBuilder bind(GymRatsApplication_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Makes ActivityC a child of ActivityRetainedC. A recreated activity gets a new ActivityC, while
   * the retained parent and its view model keys stay in place.
   */
  @Module(
      subcomponents = GymRatsApplication_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Binds the ActivityC builder under ActivityComponentBuilder, the type returned by the
     * ActivityComponentBuilderEntryPoint that ActivityRetainedC implements.
     */
    @Binds
    ActivityComponentBuilder bind(GymRatsApplication_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Hangs ViewC below ActivityC, for views attached to an activity rather than to a fragment.
   */
  @Module(
      subcomponents = GymRatsApplication_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Exposes the ViewC builder as ViewComponentBuilder, which ViewComponentManager fetches
     * through the ViewComponentBuilderEntryPoint on ActivityC.
     */
    @Binds
    ViewComponentBuilder bind(GymRatsApplication_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Holds each view model's BindsModule, which maps that view model to its provider. It also holds
   * the factory module whose provider map is read through ViewModelFactoriesEntryPoint. The
   * factory builds a fresh ViewModelC for each view model it creates, so unscoped bindings here
   * are never shared between two view models.
   */
  @Subcomponent(
      modules = {
          ActiveChallengeViewModel_HiltModules.BindsModule.class,
          ActivityProofViewModel_HiltModules.BindsModule.class,
          ChallengeDetailsViewModel_HiltModules.BindsModule.class,
          ChallengePreviewViewModel_HiltModules.BindsModule.class,
          ChangeDistanceUnitViewModel_HiltModules.BindsModule.class,
          ChangeEmailViewModel_HiltModules.BindsModule.class,
          ChangeNameViewModel_HiltModules.BindsModule.class,
          ChangePasswordViewModel_HiltModules.BindsModule.class,
          ChatViewModel_HiltModules.BindsModule.class,
          ChooseScoringSystemViewModel_HiltModules.BindsModule.class,
          CompletedChallengeViewModel_HiltModules.BindsModule.class,
          CompletedChallengesViewModel_HiltModules.BindsModule.class,
          CreateChallengeReviewViewModel_HiltModules.BindsModule.class,
          DeleteAccountViewModel_HiltModules.BindsModule.class,
          DrawerViewModel_HiltModules.BindsModule.class,
          EditWorkoutViewModel_HiltModules.BindsModule.class,
          GlobalEventsViewModel_HiltModules.BindsModule.class,
          GoodUserViewModel_HiltModules.BindsModule.class,
          HackedTheAppViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HustleRulesViewModel_HiltModules.BindsModule.class,
          JoinGroupViewModel_HiltModules.BindsModule.class,
          KilometerUsageViewModel_HiltModules.BindsModule.class,
          LogWorkoutViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          MemberRankingsViewModel_HiltModules.BindsModule.class,
          MetricSystemAnnouncementViewModel_HiltModules.BindsModule.class,
          ModifyActivityTypeViewModel_HiltModules.BindsModule.class,
          ModifyChallengeViewModel_HiltModules.BindsModule.class,
          ModifyTeamViewModel_HiltModules.BindsModule.class,
          NoChallengesViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          PushNotificationsViewModel_HiltModules.BindsModule.class,
          ReactNativeScreenViewModel_HiltModules.BindsModule.class,
          ReactNativeViewModel_HiltModules.BindsModule.class,
          ResetPasswordDialogViewModel_HiltModules.BindsModule.class,
          RulesViewModel_HiltModules.BindsModule.class,
          ScoringLimitsSettingsViewModel_HiltModules.BindsModule.class,
          ScoringSystemViewModel_HiltModules.BindsModule.class,
          SelectActivityViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          SignInViewModel_HiltModules.BindsModule.class,
          SignUpViewModel_HiltModules.BindsModule.class,
          SurveyViewModel_HiltModules.BindsModule.class,
          TeamDetailsViewModel_HiltModules.BindsModule.class,
          TeamRankingsViewModel_HiltModules.BindsModule.class,
          UpcomingChallengeViewModel_HiltModules.BindsModule.class,
          VerifyDeletionTokenViewModel_HiltModules.BindsModule.class,
          WelcomeViewModel_HiltModules.BindsModule.class,
          WorkoutCameraViewModel_HiltModules.BindsModule.class,
          WorkoutConversionConfirmationViewModel_HiltModules.BindsModule.class,
          WorkoutConversionSelectionViewModel_HiltModules.BindsModule.class,
          WorkoutDetailsViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Builder the view model factory fills with the view model's SavedStateHandle and lifecycle
    // before calling build, as ViewModelComponentBuilder requires.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Registers ViewWithFragmentC under FragmentC, for views created inside a fragment, so they see
   * the fragment's bindings as well as those of every ancestor.
   */
  @Module(
      subcomponents = GymRatsApplication_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Aliases the builder to ViewWithFragmentComponentBuilder, obtained through the
     * ViewWithFragmentComponentBuilderEntryPoint that FragmentC implements.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(
        GymRatsApplication_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  /**
   * Attaches FragmentC below ActivityC, so each fragment can use the bindings of its host
   * activity.
   */
  @Module(
      subcomponents = GymRatsApplication_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Exposes the FragmentC builder as FragmentComponentBuilder, the type FragmentComponentManager
     * gets through the entry point on ActivityC.
     */
    @Binds
    FragmentComponentBuilder bind(GymRatsApplication_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Component for views in an activity. With no modules, injector interface or entry points of its
   * own, it adds nothing beyond the bindings it inherits from ActivityC and above.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Builder fed the View instance before build, as ViewComponentBuilder requires.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Component for services, sitting directly under SingletonC, so it has root bindings only.
   * PushNotificationService_GeneratedInjector is its only injector interface, which makes
   * PushNotificationService the only service it injects.
   */
  @Subcomponent
  public abstract static class ServiceC implements PushNotificationService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * Builder that receives the Service instance before build, as ServiceComponentBuilder
     * requires. A service obtains its ServiceC through this builder from the root.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Component for views inside a fragment. It adds no modules, so its views see only the bindings
   * of FragmentC, ActivityC, ActivityRetainedC and SingletonC.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Builder that takes the View before build, as ViewWithFragmentComponentBuilder requires.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Per-fragment component under ActivityC. It implements no injector interface, only entry
   * points. FragmentEntryPoint gives fragments the default view model factory. The other entry
   * point hands out ViewWithFragmentC builders registered by the module in its list.
   */
  @Subcomponent(
      modules = GymRatsApplication_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Builder given the Fragment instance before build, as FragmentComponentBuilder requires;
     * FragmentComponentManager reaches it through ActivityC.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }
}
