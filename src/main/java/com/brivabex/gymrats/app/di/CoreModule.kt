/*
 * Declares the app-wide Hilt bindings for the singleton component. Most bindings are @Singleton
 * and shared. sharedPreferences, AccountSettingsService and CompressionService are unscoped and
 * built on each injection. Gson, the preferences file and the media cache are the shared resources
 * handed to the repositories and services, and simpleCaches keeps one video cache per folder.
 */
package com.brivabex.gymrats.app.di

import android.content.Context
import android.content.SharedPreferences
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import com.brivabex.gymrats.app.api.GymRatsApi
import com.brivabex.gymrats.app.api.model.AccountNotificationData
import com.brivabex.gymrats.app.api.model.AppIntegration
import com.brivabex.gymrats.app.api.model.Challenge
import com.brivabex.gymrats.app.api.model.FillMethod
import com.brivabex.gymrats.app.api.model.WorkoutVersion
import com.brivabex.gymrats.app.fetcher.AppData
import com.brivabex.gymrats.app.navigation.DrawerNavigator
import com.brivabex.gymrats.app.navigation.Navigator
import com.brivabex.gymrats.app.repository.ActivityTypesRepository
import com.brivabex.gymrats.app.repository.ArbitraryRepo
import com.brivabex.gymrats.app.repository.CreateChallengeRepository
import com.brivabex.gymrats.app.repository.DeepLinkRepo
import com.brivabex.gymrats.app.repository.EditWorkoutRepo
import com.brivabex.gymrats.app.repository.LogWorkoutRepo
import com.brivabex.gymrats.app.service.AccountSettingsService
import com.brivabex.gymrats.app.service.AuthRepo
import com.brivabex.gymrats.app.service.CompressionService
import com.brivabex.gymrats.app.service.DeviceSettingsService
import com.brivabex.gymrats.app.service.NotificationChannelManager
import com.brivabex.gymrats.app.typeadapter.AccountNotificationDataTypeAdapter
import com.brivabex.gymrats.app.typeadapter.AppIntegrationTypeConverter
import com.brivabex.gymrats.app.typeadapter.FillMethodTypeAdapter
import com.brivabex.gymrats.app.typeadapter.GroupTypeTypeAdapter
import com.brivabex.gymrats.app.typeadapter.InstantTypeAdapter
import com.brivabex.gymrats.app.typeadapter.LocalDateTimeTypeAdapter
import com.brivabex.gymrats.app.typeadapter.LocalDateTypeAdapter
import com.brivabex.gymrats.app.typeadapter.LocalTimeTypeAdapter
import com.brivabex.gymrats.app.typeadapter.MemberRoleTypeAdapter
import com.brivabex.gymrats.app.typeadapter.WorkoutVersionTypeAdapter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import javax.inject.Singleton

/**
 * The app-wide bindings. The component reaches them through the CoreModule_*Factory classes;
 * RatWidget, which runs outside the component, calls providesGson and sharedPreferences directly.
 */
@Module
@InstallIn(SingletonComponent::class)
object CoreModule {
    /**
     * Every provider here that takes SharedPreferences reads this one private file, so AuthRepo
     * and AccountSettingsService see the same stored values.
     */
    private const val PREFERENCES_NAME = "gym-rats"
    /**
     * 200 × 1024 × 1024 = 209,715,200 bytes. The L makes the product a Long, which matches the
     * evictor's parameter and stays exact if the size is raised past Int range.
     */
    private const val MEDIA_CACHE_SIZE = 200L * 1024 * 1024

    /**
     * SimpleCache allows one instance per folder in a process, so a second component (a widget
     * update, a test) gets the cache already open on that folder.
     */
    private val simpleCaches = mutableMapOf<String, SimpleCache>()

    /**
     * Unscoped, but getSharedPreferences returns the same object for the same name within a
     * process, so every caller shares one in-memory state.
     */
    @Provides
    fun sharedPreferences(@ApplicationContext context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    /**
     * The Gson of every request and of everything stored as JSON: enums that the server writes
     * as raw values and the java.time types of the models go through the typeadapter classes.
     */
    @Provides
    @Singleton
    fun providesGson(): Gson {
        // Each registerTypeAdapter covers exactly that type. An enum without an adapter falls back
        // to its @SerializedName names or its constant names, so a new enum with custom wire
        // strings needs one or the other.
        return GsonBuilder()
            .registerTypeAdapter(AppIntegration::class.java, AppIntegrationTypeConverter())
            .registerTypeAdapter(FillMethod::class.java, FillMethodTypeAdapter())
            .registerTypeAdapter(Challenge.GroupType::class.java, GroupTypeTypeAdapter())
            .registerTypeAdapter(Challenge.MemberRole::class.java, MemberRoleTypeAdapter())
            .registerTypeAdapter(WorkoutVersion::class.java, WorkoutVersionTypeAdapter())
            .registerTypeAdapter(AccountNotificationData::class.java, AccountNotificationDataTypeAdapter())
            .registerTypeAdapter(Instant::class.java, InstantTypeAdapter())
            .registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeTypeAdapter())
            .registerTypeAdapter(LocalDate::class.java, LocalDateTypeAdapter())
            .registerTypeAdapter(LocalTime::class.java, LocalTimeTypeAdapter())
            .create()
    }

    @Provides
    @Singleton
    fun providesNavigator(): Navigator = Navigator()

    @Provides
    @Singleton
    fun providesDrawerNavigator(): DrawerNavigator = DrawerNavigator()

    /**
     * AppData wraps the single GymRatsApi, and as a singleton it is the same instance
     * LogWorkoutRepo receives below.
     */
    @Provides
    @Singleton
    fun providesAppData(gymRatsApi: GymRatsApi): AppData = AppData(gymRatsApi)

    /**
     * Built once per component from the application context and the shared preferences file.
     */
    @Provides
    @Singleton
    fun providesAuthRepo(
        @ApplicationContext context: Context,
        sharedPreferences: SharedPreferences,
    ): AuthRepo = AuthRepo(context, null, sharedPreferences)

    /**
     * Unscoped: each injection builds a new AccountSettingsService and a new
     * DeviceSettingsService. Only what goes through the shared preferences, API and Gson is common
     * between those instances.
     */
    @Provides
    fun providesAccountSettingsService(
        sharedPreferences: SharedPreferences,
        gymRatsApi: GymRatsApi,
        gson: Gson,
        @ApplicationContext context: Context,
    ): AccountSettingsService = AccountSettingsService(
        sharedPreferences,
        gymRatsApi,
        DeviceSettingsService(context),
        gson,
    )

    @Provides
    @Singleton
    fun providesArbitraryRepo(): ArbitraryRepo = ArbitraryRepo()

    @Provides
    @Singleton
    fun providesActivityTypesRepository(): ActivityTypesRepository = ActivityTypesRepository()

    @Provides
    @Singleton
    fun providesCreateChallengeRepository(): CreateChallengeRepository = CreateChallengeRepository()

    @Provides
    @Singleton
    fun providesEditWorkoutRepo(): EditWorkoutRepo = EditWorkoutRepo()

    /**
     * Takes the singleton AppData and the application context rather than an Activity, so it can
     * outlive any screen.
     */
    @Provides
    @Singleton
    fun providesLogWorkoutRepo(
        appData: AppData,
        @ApplicationContext context: Context,
    ): LogWorkoutRepo = LogWorkoutRepo(appData, context)

    @Provides
    @Singleton
    fun providesDeepLinkRepo(@ApplicationContext context: Context): DeepLinkRepo = DeepLinkRepo(context)

    /**
     * GymRatsApplication builds this same class itself in onCreate; here it is a single injected
     * instance.
     */
    @Provides
    @Singleton
    fun providesNotificationChannelManager(
        @ApplicationContext context: Context,
    ): NotificationChannelManager = NotificationChannelManager(context)

    /**
     * The cache of streamed workout videos, in the app's cache folder.
     */
    @Provides
    @Singleton
    fun providesSimpleCache(@ApplicationContext context: Context): SimpleCache {
        val folder = File(context.cacheDir, "media")
        // Locking the map turns lookup and construction into one step, so two threads asking at
        // once cannot both build a SimpleCache on the folder.
        return synchronized(simpleCaches) {
            // Keyed by absolute path, so one folder always maps to one entry, even when reached
            // through different File objects.
            simpleCaches.getOrPut(folder.absolutePath) {
                // The evictor drops the least recently used data once the total passes
                // MEDIA_CACHE_SIZE. StandaloneDatabaseProvider keeps the cache index in a database
                // opened with the app's context.
                SimpleCache(
                    folder,
                    LeastRecentlyUsedCacheEvictor(MEDIA_CACHE_SIZE),
                    StandaloneDatabaseProvider(context),
                )
            }
        }
    }

    /**
     * Unscoped: every injection gets a new CompressionService.
     */
    @Provides
    fun providesCompressionService(): CompressionService = CompressionService()
}
