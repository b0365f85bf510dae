/*
 * Builds one navigation graph by calling each feature's NavGraphBuilder extension in turn, then
 * registers the React Native screens by ReactScreen value. The only input is openDrawer. Screens
 * that accept a nullable callback get it as it is. Screens that require a non-null one get a no-op
 * when it is null. Both hosts build their graph from this function, so a new screen is reachable
 * only once its call is added here.
 */
package com.brivabex.gymrats.app.domain.drawer

import androidx.navigation.NavGraphBuilder
import com.brivabex.gymrats.app.domain.account_notifications.accountNotificationsScreen
import com.brivabex.gymrats.app.domain.challenge.active.activeChallengeScreen
import com.brivabex.gymrats.app.domain.challenge.completed.completedChallengeScreen
import com.brivabex.gymrats.app.domain.challenge.completed.completedChallengesScreen
import com.brivabex.gymrats.app.domain.challenge.create.challenge_review.createChallengeReviewScreen
import com.brivabex.gymrats.app.domain.challenge.create.choose_scoring_system.chooseScoringSystemScreen
import com.brivabex.gymrats.app.domain.challenge.create.hustle_rules.hustleRulesScreen
import com.brivabex.gymrats.app.domain.challenge.details.challengeDetailsScreen
import com.brivabex.gymrats.app.domain.challenge.empty.noChallengesScreen
import com.brivabex.gymrats.app.domain.challenge.invite.inviteToChallengeScreen
import com.brivabex.gymrats.app.domain.challenge.join.joinGroupScreen
import com.brivabex.gymrats.app.domain.challenge.member_management.challengeMemberManagementScreen
import com.brivabex.gymrats.app.domain.challenge.member_management.pending.managePendingMembersScreen
import com.brivabex.gymrats.app.domain.challenge.membership_requests.outgoing.outgoingMembershipRequestsScreen
import com.brivabex.gymrats.app.domain.challenge.membership_requests.review.reviewMembershipRequestScreen
import com.brivabex.gymrats.app.domain.challenge.modify.modifyChallengeScreen
import com.brivabex.gymrats.app.domain.challenge.preview.challengePreviewScreen
import com.brivabex.gymrats.app.domain.challenge.settings.advanced.advancedChallengeSettingsScreen
import com.brivabex.gymrats.app.domain.challenge.settings.banned_members.manageBannedChallengeMembersScreen
import com.brivabex.gymrats.app.domain.challenge.settings.challengeSettingsScreen
import com.brivabex.gymrats.app.domain.challenge.settings.notifications.challengeNotificationSettingsScreen
import com.brivabex.gymrats.app.domain.challenge.upcoming.upcomingChallengeScreen
import com.brivabex.gymrats.app.domain.chat.chatScreen
import com.brivabex.gymrats.app.domain.club.clubScreen
import com.brivabex.gymrats.app.domain.club.details.clubDetailsScreen
import com.brivabex.gymrats.app.domain.club.periodic_rankings.periodicRankingsScreen
import com.brivabex.gymrats.app.domain.club.stats.clubStatsScreen
import com.brivabex.gymrats.app.domain.company.aboutScreen
import com.brivabex.gymrats.app.domain.company.helpCenterScreen
import com.brivabex.gymrats.app.domain.conversion.announcement.metricSystemAnnouncementScreen
import com.brivabex.gymrats.app.domain.conversion.good_user.goodUserScreen
import com.brivabex.gymrats.app.domain.conversion.hacker.hackedTheAppScreen
import com.brivabex.gymrats.app.domain.conversion.kilometer_usage.kilometerUsageScreen
import com.brivabex.gymrats.app.domain.conversion.workout_conversion_selection.workoutConversionSelectionScreen
import com.brivabex.gymrats.app.domain.conversion.workrout_selection_confirmation.workoutConversionConfirmationScreen
import com.brivabex.gymrats.app.domain.device.importWorkoutScreen
import com.brivabex.gymrats.app.domain.edit_workout.editWorkoutScreen
import com.brivabex.gymrats.app.domain.fitbit.fitbitConnectionScreen
import com.brivabex.gymrats.app.domain.garmin.garminConnectionScreen
import com.brivabex.gymrats.app.domain.group.settings.scoringLimitsScreen
import com.brivabex.gymrats.app.domain.group_creation.create_group.createGroupScreen
import com.brivabex.gymrats.app.domain.health_connect.healthConnectScreen
import com.brivabex.gymrats.app.domain.hustle_points.activity_type.chooseActivityTypeScreen
import com.brivabex.gymrats.app.domain.hustle_points.modify_activity.modifyActivityTypeScreen
import com.brivabex.gymrats.app.domain.log_workout.logWorkoutScreen
import com.brivabex.gymrats.app.domain.modify_workout.activity_selection.selectActivityScreen
import com.brivabex.gymrats.app.domain.modify_workout.group_selection.groupSelectionScreen
import com.brivabex.gymrats.app.domain.modify_workout.modifyWorkoutScreen
import com.brivabex.gymrats.app.domain.platform.activity.selectPlatformActivityScreen
import com.brivabex.gymrats.app.domain.platform.meta.selectPlatformSelectionsScreenScreen
import com.brivabex.gymrats.app.domain.platform.selections.platformSelectionsScreen
import com.brivabex.gymrats.app.domain.privacy.manageBlockedAccountsScreen
import com.brivabex.gymrats.app.domain.pro.group_limit.groupLimitScreen
import com.brivabex.gymrats.app.domain.pro.guard.proGuardScreen
import com.brivabex.gymrats.app.domain.pro.paywall.paywallScreen
import com.brivabex.gymrats.app.domain.pro.welcome_to_pro.welcomeToProScreen
import com.brivabex.gymrats.app.domain.profile.profileScreen
import com.brivabex.gymrats.app.domain.rankings.member.memberRankingsScreen
import com.brivabex.gymrats.app.domain.rankings.team.teamRankingsScreen
import com.brivabex.gymrats.app.domain.rat_pack.geoname_picker.geonamePickerScreen
import com.brivabex.gymrats.app.domain.rat_pack.location.ratPackLocationScreen
import com.brivabex.gymrats.app.domain.rat_pack.new_pack.newRatPackScreen
import com.brivabex.gymrats.app.domain.rat_pack.ratPackScreen
import com.brivabex.gymrats.app.domain.rat_pack.search.filter.filterRatPackScreen
import com.brivabex.gymrats.app.domain.rat_pack.search.searchRatPackScreen
import com.brivabex.gymrats.app.domain.rat_pack.social_links.socialLinkSettingsScreen
import com.brivabex.gymrats.app.domain.rules.activity_proof.activityProofScreen
import com.brivabex.gymrats.app.domain.rules.rulesScreen
import com.brivabex.gymrats.app.domain.rules.scoring_system.scoringSystemScreen
import com.brivabex.gymrats.app.domain.settings.change_email.changeEmailScreen
import com.brivabex.gymrats.app.domain.settings.change_name.changeNameScreen
import com.brivabex.gymrats.app.domain.settings.change_password.changePasswordScreen
import com.brivabex.gymrats.app.domain.settings.delete_account.deletion.accountDeletionScreen
import com.brivabex.gymrats.app.domain.settings.delete_account.verification.verifyDeletionTokenScreen
import com.brivabex.gymrats.app.domain.settings.distance_unit.changeDistanceUnitScreen
import com.brivabex.gymrats.app.domain.settings.push_notifications.pushNotificationsScreen
import com.brivabex.gymrats.app.domain.settings.settingsScreen
import com.brivabex.gymrats.app.domain.share.shareChallengeScreen
import com.brivabex.gymrats.app.domain.survey.surveyScreen
import com.brivabex.gymrats.app.domain.team.details.teamDetailsScreen
import com.brivabex.gymrats.app.domain.team.member_picker.memberPickerScreen
import com.brivabex.gymrats.app.domain.team.modify.modifyTeamScreen
import com.brivabex.gymrats.app.domain.theme_settings.custom.customThemeSettingsScreen
import com.brivabex.gymrats.app.domain.theme_settings.themeSettingsScreen
import com.brivabex.gymrats.app.domain.widget.settings.widgetSettingsScreen
import com.brivabex.gymrats.app.domain.workout.share.shareWorkoutScreen
import com.brivabex.gymrats.app.domain.workout.workoutDetailsScreen
import com.brivabex.gymrats.app.domain.workout.workoutListScreen
import com.brivabex.gymrats.app.domain.workout_activity.modifyWorkoutActivityScreen
import com.brivabex.gymrats.app.domain.workout_camera.workoutCameraScreen
import com.brivabex.gymrats.app.domain.react_native.ReactScreen
import com.brivabex.gymrats.app.domain.react_native.drawReactRoute

/**
 * Registers every screen of the app, each under the route pattern that its Route builds. Both
 * NavHosts use it: the drawer's (with openDrawer, so the drawer's own screens show the menu
 * button) and MainActivity's (without), because view models navigate through Navigator, which the
 * main NavHost follows, while drawer picks go through DrawerNavigator to the drawer's NavHost.
 */
fun NavGraphBuilder.appScreens(openDrawer: (() -> Unit)? = null) {
    // Each call adds the destination for its screen's route. Route patterns must stay distinct
    // across the whole list, as the note on selectActivityScreen near the end shows.
    accountNotificationsScreen()
    // Challenge screens that take openDrawer receive null from MainActivity's host, so they must
    // work without a drawer.
    activeChallengeScreen(openDrawer = openDrawer)
    completedChallengeScreen(openDrawer = openDrawer)
    completedChallengesScreen(openDrawer = openDrawer)
    // Creation steps take no openDrawer, so in both hosts they get nothing to open the drawer
    // with.
    createChallengeReviewScreen()
    chooseScoringSystemScreen()
    hustleRulesScreen()
    challengeDetailsScreen()
    // noChallengesScreen needs a non-null callback, so a null openDrawer becomes a no-op. The
    // drawer NavHost starts on Route.NoChallenges, so a screen with that route must stay
    // registered here.
    noChallengesScreen(openDrawer = openDrawer ?: {})
    inviteToChallengeScreen()
    joinGroupScreen(openDrawer = openDrawer)
    challengeMemberManagementScreen()
    managePendingMembersScreen()
    // Outgoing requests and challenge modification take the nullable openDrawer, like the
    // challenge screens above.
    outgoingMembershipRequestsScreen(openDrawer = openDrawer)
    reviewMembershipRequestScreen()
    modifyChallengeScreen(openDrawer = openDrawer)
    challengePreviewScreen()
    challengeSettingsScreen()
    advancedChallengeSettingsScreen()
    manageBannedChallengeMembersScreen()
    challengeNotificationSettingsScreen()
    upcomingChallengeScreen(openDrawer = openDrawer)
    chatScreen()
    // Of the club screens, only the club screen itself gets openDrawer; its details, rankings and
    // stats do not.
    clubScreen(openDrawer = openDrawer)
    clubDetailsScreen()
    periodicRankingsScreen()
    clubStatsScreen()
    // About and help center also need a non-null callback. In MainActivity's host they get {}, so
    // a callback such as the one HelpCenterScreen hands to DrawerMenuIconButton does nothing
    // there.
    aboutScreen(openDrawer = openDrawer ?: {})
    helpCenterScreen(openDrawer = openDrawer ?: {})
    // The distance-unit conversion flow: KilometerUsageViewModel sends miles to GoodUser,
    // kilometers to HackedTheApp and both to WorkoutConversionSelection, whose next() leads to
    // ConfirmWorkoutConversion. Every step must be registered, or navigating to it fails.
    metricSystemAnnouncementScreen()
    goodUserScreen()
    hackedTheAppScreen()
    kilometerUsageScreen()
    workoutConversionSelectionScreen()
    workoutConversionConfirmationScreen()
    // ImportWorkoutArgs reads this screen's appIntegration and navStrategy from the entry's
    // SavedStateHandle. Without a navStrategy, building the args throws.
    importWorkoutScreen()
    editWorkoutScreen()
    // The device and health connection screens take no openDrawer in either host.
    fitbitConnectionScreen()
    garminConnectionScreen()
    scoringLimitsScreen()
    createGroupScreen()
    healthConnectScreen()
    // The hustle-points activity-type screens.
    chooseActivityTypeScreen()
    modifyActivityTypeScreen()
    // Workout logging and editing. The workout flow's own activity picker is registered later,
    // after the camera screen.
    logWorkoutScreen()
    modifyWorkoutScreen()
    groupSelectionScreen()
    // The platform selection screens take no arguments here.
    selectPlatformActivityScreen()
    selectPlatformSelectionsScreenScreen()
    platformSelectionsScreen()
    manageBlockedAccountsScreen()
    // groupLimit, welcomeToPro and profile take the nullable openDrawer and get null in
    // MainActivity's host.
    groupLimitScreen(openDrawer = openDrawer)
    proGuardScreen()
    paywallScreen()
    welcomeToProScreen(openDrawer = openDrawer)
    profileScreen(openDrawer = openDrawer)
    // The rankings screens take no openDrawer.
    memberRankingsScreen()
    teamRankingsScreen()
    // Only the rat-pack screen itself gets openDrawer; the picker, location, creation, search,
    // filter and social-link screens do not.
    ratPackScreen(openDrawer = openDrawer)
    geonamePickerScreen()
    ratPackLocationScreen()
    newRatPackScreen()
    searchRatPackScreen()
    filterRatPackScreen()
    socialLinkSettingsScreen()
    // The rules screen and its proof and scoring sub-screens take no openDrawer.
    rulesScreen()
    activityProofScreen()
    scoringSystemScreen()
    // Settings takes openDrawer. The account, unit and notification sub-screens after it do not.
    settingsScreen(openDrawer = openDrawer)
    changeEmailScreen()
    changeNameScreen()
    changePasswordScreen()
    accountDeletionScreen()
    verifyDeletionTokenScreen()
    changeDistanceUnitScreen()
    pushNotificationsScreen()
    // Sharing, the survey and the team screens take no openDrawer.
    shareChallengeScreen()
    surveyScreen()
    teamDetailsScreen()
    memberPickerScreen()
    modifyTeamScreen()
    // The theme and widget settings take no openDrawer.
    themeSettingsScreen()
    customThemeSettingsScreen()
    widgetSettingsScreen()
    // The workout details, list, sharing, activity and camera screens take no openDrawer.
    workoutDetailsScreen()
    workoutListScreen()
    shareWorkoutScreen()
    modifyWorkoutActivityScreen()
    workoutCameraScreen()
    // The workout flow's activity selection. The log-workout flow's selectActivityGraphBuilder has
    // the same route and is left out.
    selectActivityScreen()
    // Each ReactScreen value gets its destination from drawReactRoute. All of them are registered
    // without openDrawer except NoChallenges.
    drawReactRoute(ReactScreen.AllModulesDemo)
    drawReactRoute(ReactScreen.CheckInReviewsScreen)
    drawReactRoute(ReactScreen.CheckYourEmailScreen)
    drawReactRoute(ReactScreen.EmailSignInScreen)
    drawReactRoute(ReactScreen.EnterCodeScreen)
    drawReactRoute(ReactScreen.InstagramSettings)
    drawReactRoute(ReactScreen.NavigationDemo)
    // Unlike noChallengesScreen above, this passes openDrawer as it is, so it gets null from
    // MainActivity's host.
    drawReactRoute(ReactScreen.NoChallenges, openDrawer = openDrawer)
    drawReactRoute(ReactScreen.PoseRulesScreen)
    drawReactRoute(ReactScreen.ProfileSetup)
    drawReactRoute(ReactScreen.ResetPasswordScreen)
    drawReactRoute(ReactScreen.ScoringLimitsSettings)
    drawReactRoute(ReactScreen.SocialSignInDemo)
    drawReactRoute(ReactScreen.ThemeDemo)
    drawReactRoute(ReactScreen.UpdateEmailScreen)
    // A new React Native screen needs both a ReactScreen value and a line here before either host
    // can reach it.
    drawReactRoute(ReactScreen.WelcomeScreen)
}
