/*
 * Sets up the app process. The constructor builds the shared managers, preference stores and
 * executors, and onCreate opens the stores and starts each SDK in a fixed order. The instance is
 * published in a static field, so other code reaches the managers through getters. Activity
 * callbacks keep a weak handle on the last resumed activity. Auth storage is chosen per
 * environment, and getClient moves from the legacy store to the newer one once the migration flag
 * read during startup is true.
 */
package com.teltelin.swagiq.android;

import app.appsflyer.AppsFlyerInitData;
import app.connection.ConnectionManager;
import app.connection.ConnectionMonitor;
import consent.ConsentManager;
import debug.DebugFlags;
import deeplink.DeepLinkRouter;
import app.invite.InviteManager;
import keyvalue.KeyValueStore;
import payment.PaymentManager;
import app.storage.AuthPreferences;
import app.storage.AuthStorage;
import app.storage.EnvironmentMigration;
import app.storage.LegacyPreferences;
import tapjoy.TapjoyManager;
import ads.AdManager;
import ads.AirshipListener;
import analytics.EventTracker;
import app.ui.Fonts;
import app.log.Logger;
import app.log.LoggerFactory;

import ai.belnovio.sdk.Belnovio;
import ai.belnovio.sdk.BelnovioEnvironment;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.teltelin.swagiq.R;
import com.teltelin.swagiq.android.api.VelnoVikSettingsDeserializer;
import com.teltelin.swagiq.android.api.LocalDateTimeDeserializer;
import com.teltelin.swagiq.android.api.response.VelnoVikSettingsResponse;
import com.teltelin.swagiq.android.auth.AuthManager;
import com.teltelin.swagiq.android.auth.AuthenticationObserver;
import com.teltelin.swagiq.android.env.Environment;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.UAirship;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.time.LocalDateTime;
import java.util.Objects;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class SwagIQApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Set in onCreate, so it and getInstance return null until the framework has created the
     * application.
     */
    public static SwagIQApplication instance;
    private static final Logger LOG = LoggerFactory.getLogger(SwagIQApplication.class);
    private Handler mainHandler;
    private int visibleHeight;
    /**
     * Weak, so a finished activity can still be garbage collected; getCurrentActivity then returns
     * null.
     */
    private WeakReference<Activity> currentActivity;
    private FirebaseAnalytics analytics;
    private final ConsentManager consentManager;
    private final ConnectionManager connectionManager;
    private final ConnectionMonitor connectionMonitor = new ConnectionMonitor();
    private final EventTracker eventTracker;
    /**
     * Three threads, shared with other code through getScheduledExecutor.
     */
    private final ScheduledExecutorService scheduledExecutor;
    private final Executor executor;

    private UAirship airship;
    private final LegacyPreferences stageLegacyPreferences;
    private final AuthPreferences stageAuthPreferences;
    private final AuthPreferences prodAuthPreferences;
    private final LegacyPreferences prodLegacyPreferences;
    private final KeyValueStore keyValueStore;
    private final AuthManager userSession;
    private final InviteManager inviteManager;
    private final DeepLinkRouter deepLinkRouter;
    private final AdManager adManager;
    private PaymentManager paymentManager;
    private final TapjoyManager exitReasons;
    /**
     * False until initSdks reads it from keyValueStore; while it is false, getClient returns the
     * legacy stores.
     */
    private boolean migrationDone;
    /**
     * Written by the conversion callback and by initAppsFlyer, and left public so other code can
     * read the collected attribution values.
     */
    public AppsFlyerInitData attribution;


    /**
     * Static and built when the class loads, so ApiManager can use it before onCreate. The two
     * adapters build settings responses and LocalDateTime values from JSON.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(VelnoVikSettingsResponse.class, new VelnoVikSettingsDeserializer())
            .registerTypeAdapter(LocalDateTime.class, new LocalDateTimeDeserializer())
            .create();

    /**
     * Only creates objects. None is opened or given a Context here, because the stores and SDKs
     * get the application only in initSdks.
     */
    public SwagIQApplication() {
        consentManager = new ConsentManager();
        connectionManager = new ConnectionManager();
        scheduledExecutor = Executors.newScheduledThreadPool(3);
        executor = Executors.newSingleThreadExecutor();
        eventTracker = new EventTracker();
        stageLegacyPreferences = new LegacyPreferences(Environment.STAGE);
        stageAuthPreferences = new AuthPreferences(Environment.STAGE);
        prodAuthPreferences = new AuthPreferences(Environment.PROD);
        prodLegacyPreferences = new LegacyPreferences(Environment.PROD);
        keyValueStore = new KeyValueStore();
        userSession = new AuthManager();
        inviteManager = new InviteManager();
        deepLinkRouter = new DeepLinkRouter();
        adManager = new AdManager();
        paymentManager = new PaymentManager();
        exitReasons = new TapjoyManager();
        migrationDone = false;
        attribution = new AppsFlyerInitData();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // nop
    }

    @Override
    public void onActivityStarted(Activity activity) {
        //  nop
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Replaced on every resume and not cleared on pause, so it points at the activity that
        // most recently came to the foreground.
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // nop
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // nop
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // nop
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // nop
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LOG.info("onCreate");
        // Assigned before initSdks, so code that runs during SDK setup can already call
        // getInstance.
        instance = this;
        // Must be registered before any activity resumes, or currentActivity stays null for that
        // activity.
        registerActivityLifecycleCallbacks(this);
        // Bound to the main looper, so work posted through getMainHandler runs on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        analytics = FirebaseAnalytics.getInstance(this);
        initSdks();
    }

    /**
     * Runs as the takeOff callback. It routes Airship deep links through the same deepLinkRouter
     * used for AppsFlyer links, and it attaches the push notification listener.
     */
    private synchronized void onAirshipReady(UAirship airship) {
        LOG.info("onAirshipReady");
        this.airship = airship;
        Objects.requireNonNull(deepLinkRouter);
        airship.setDeepLinkListener(deepLinkRouter::route);
        airship.getPushManager().setNotificationListener(new AirshipListener());
    }

    /**
     * The four preference stores and keyValueStore are opened first, ahead of the managers that
     * follow. migrationDone is read from keyValueStore only after initMigration, so getClient sees
     * the flag as it stands once migrate has returned.
     */
    private void initSdks() {
        stageLegacyPreferences.open(this);
        stageAuthPreferences.open(this);
        prodAuthPreferences.open(this);
        prodLegacyPreferences.open(this);
        keyValueStore.init(this);
        connectionManager.init(this);
        eventTracker.start();
        userSession.attachApplication(this);
        inviteManager.init(this);
        consentManager.init(this);
        paymentManager.init();
        adManager.init(this);
        deepLinkRouter.init(this);
        Fonts.init(this);
        //Initialize Airship
        UAirship.takeOff(this,
                new AirshipConfigOptions.Builder()
                        .setDevelopmentAppKey("YOUR_AIRSHIP_CREDENTIAL_1")
                        .setDevelopmentAppSecret("YOUR_AIRSHIP_CREDENTIAL_2")
                        .setProductionAppKey("YOUR_AIRSHIP_CREDENTIAL_3")
                        .setProductionAppSecret("YOUR_AIRSHIP_CREDENTIAL_4")
                        .setInProduction(true)
                        .setNotificationIcon(R.drawable.logo_outline)
                        .setNotificationAccentColor(androidx.core.content.ContextCompat.getColor(this, R.color.primary_neon))
                        .setUrlAllowList(new String[]{"*"})
                        .build(),
                this::onAirshipReady
        );
        // The observer is attached to the whole process lifecycle rather than to one activity, so
        // it hears when the app as a whole starts or stops.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AuthenticationObserver());

        initAppsFlyer();
        initMigration();
        migrationDone = keyValueStore.getBoolean("migration_done");
        initBelnovio();
    }

    public static Gson getGson() {
        return gson;
    }


    public static SwagIQApplication getInstance() {
        return instance;
    }


    private void initAppsFlyer() {
        // Only the success callback does anything. Failures and app-open attribution are received
        // and ignored.
        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {

            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {

                // Only these four keys are copied into attribution; other conversion keys are
                // ignored. A key without a value is copied as null.
                for (String attrName : conversionData.keySet()) {
                    if (attrName.equals("campaign")) {
                        attribution.setAppsFlyerCampaign(Objects.toString(conversionData.get(attrName), null));
                    } else if (attrName.equals("af_sub1")) {
                        attribution.setAppsFlyerAfSub1(Objects.toString(conversionData.get(attrName), null));
                    } else if (attrName.equals("af_adset")) {
                        attribution.setAppsFlyerAdSet(Objects.toString(conversionData.get(attrName), null));
                    } else if (attrName.equals("af_ad")) {
                        attribution.setAppsFlyerAfAd(Objects.toString(conversionData.get(attrName), null));
                    }
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {

            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {

            }

            @Override
            public void onAttributionFailure(String errorMessage) {

            }
        };

        AppsFlyerLib appsFlyerInstance = AppsFlyerLib.getInstance();
        // init is called before start, which is the order the AppsFlyer SDK expects. The same
        // listener receives conversion data for the whole process.
        appsFlyerInstance.init("YOUR_APPSFLYER_DEV_KEY", conversionDataListener, this);
        appsFlyerInstance.setDebugLog(false);

        // Any status other than FOUND or NOT_FOUND is logged as an error, yet routing below is
        // still attempted.
        DeepLinkListener listener = new DeepLinkListener() {
            @Override
            public void onDeepLinking(DeepLinkResult deepLinkResult) {
                DeepLinkResult.Status dlStatus = deepLinkResult.getStatus();

                if (dlStatus != DeepLinkResult.Status.FOUND && dlStatus != DeepLinkResult.Status.NOT_FOUND) {
                    String dlError = deepLinkResult.getError().toString();
                    String msgFail = "There was an error getting Deep Link data: " + dlError;
                    LOG.errorArgs(msgFail);
                }

                // If there is no deep link or no value, the calls below throw. The catch logs the
                // exception, so the callback returns normally.
                DeepLink deepLinkObj = deepLinkResult.getDeepLink();

                try {
                    // Each known path maps to one route name. A value that matches none of the
                    // three paths is not routed.
                    if (deepLinkObj.getDeepLinkValue().equals("/games")) {
                        deepLinkRouter.route("oneLinkGames");
                    }
                    if (deepLinkObj.getDeepLinkValue().equals("/dailytriviachallenge")) {
                        deepLinkRouter.route("oneLinkChallenge");
                    }
                    if (deepLinkObj.getDeepLinkValue().equals("/tapjoy")) {
                        deepLinkRouter.route("oneLinkTapjoy");
                    }
                } catch (Exception e) {
                    LOG.errorArgs(String.valueOf(e));
                }
            }
        };

        // Subscribed before start, so a deep link resolved at launch reaches the listener.
        appsFlyerInstance.subscribeForDeepLink(listener);

        // start begins tracking. Both its success and its error results are ignored.
        appsFlyerInstance.start(this, "YOUR_APPSFLYER_DEV_KEY", new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });

        // Read right after start, so the AppsFlyer id is already in attribution by the end of
        // onCreate.
        attribution.setAppsFlyerId(appsFlyerInstance.getAppsFlyerUID(this));
    }

    private void initBelnovio(){
        // Called last in initSdks, with the production environment.
        Belnovio.INSTANCE.init(this, BelnovioEnvironment.Prod.INSTANCE,"YOUR_BELNOVIO_PROJECT_ID", true);
    }

    private void initMigration(){
        // A new migration object is made on each launch, and migrate returns before migrationDone
        // is read.
        EnvironmentMigration environmentMigration = new EnvironmentMigration();
        environmentMigration.migrate();
    }

    /**
     * Returns 0 until setVisibleHeight stores a value; this class itself never sets it.
     */
    public int getVisibleHeight() {
        return visibleHeight;
    }

    public void setVisibleHeight(int visibleHeight) {
        this.visibleHeight = visibleHeight;
    }

    public ConsentManager getAnalytics() {
        return consentManager;
    }

    public ConnectionManager getConnectionManager() {
        return connectionManager;
    }

    public ConnectionMonitor getConnectionMonitor() {
        return connectionMonitor;
    }

    public TapjoyManager getGameExitReasons() {
        return exitReasons;
    }

    /**
     * Returns null when no activity has resumed yet or when the weak reference has been cleared.
     */
    public Activity getCurrentActivity() {
        if (null != currentActivity) {
            return currentActivity.get();
        }
        return null;
    }


    public ScheduledExecutorService getScheduledExecutor() {
        return scheduledExecutor;
    }

    public KeyValueStore getStore() {
        return keyValueStore;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Any value other than STAGE, null included, gets the production store.
     */
    public AuthPreferences getAuthPreferences(Environment env){
        if(env == Environment.STAGE){
            return stageAuthPreferences;
        }
        else{
            return prodAuthPreferences;
        }

    }

    public AdManager getAdManager() {
        return adManager;
    }

    /**
     * Same rule as getAuthPreferences: anything but STAGE, null included, gets the production
     * legacy store.
     */
    public LegacyPreferences getLegacyPreferences(Environment env){
        if(env == Environment.STAGE){
            return stageLegacyPreferences;
        }
        else{
            return prodLegacyPreferences;
        }
    }

    public DeepLinkRouter getRouter() {
        return deepLinkRouter;
    }

    public InviteManager getInviteManager() {
        return inviteManager;
    }

    public PaymentManager getPaymentManager() {
        return paymentManager;
    }

    public AuthManager getSession() {
        return userSession;
    }
    /**
     * Unlike getAuthPreferences, an environment that is neither STAGE nor PROD, null included,
     * yields null. Called before initSdks, it returns the legacy store, because migrationDone is
     * still false.
     */
    public AuthStorage getClient(Environment env) {
        // Once migrated, the newer preferences store is used for the environment
        if (env == Environment.STAGE){
            if(migrationDone) {
                return stageAuthPreferences;
            }
            else {
                return stageLegacyPreferences;
            }

        }
        else if (env == Environment.PROD){
            if(migrationDone){
                return prodAuthPreferences;
            }
            else {
                return prodLegacyPreferences;
            }

        }
        return null;
    }

    /**
     * Uses DebugFlags.ENVIRONMENT, the same value ApiManager starts with, so callers get the store
     * for the environment the API clients target.
     */
    public AuthStorage getDefaultClient() {
        return getClient(DebugFlags.ENVIRONMENT);
    }

}
