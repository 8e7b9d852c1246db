/*
 * A process-wide singleton that holds a lazily created Volley request queue and drives app open
 * ads. onCreate stores the instance and starts the Facebook SDK and a geo lookup, each in its own
 * try block so that a failure is only logged. It then records whether developer mode is on and,
 * unless AppConfig.adsDisabled is set, registers activity callbacks and a process lifecycle
 * observer and creates appOpenAdManager. The callbacks keep currentActivity pointing at the latest
 * started activity, and when the app comes to the foreground the observer shows an app open ad on
 * that activity.
 */
package com.welveza.recetas.de.comida.peruana;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.nitesh.ipinfo.lib.GeoInfo;
import com.nitesh.ipinfo.lib.GeoServices;

import unnamed.AppConfig;
import unnamed.AppOpenAdManager;
import unnamed.DeviceStatus;
import unnamed.GeoResult;

public class MyApplication extends Application {
   public static final String TAG = MyApplication.class.getSimpleName();
   /**
    * Assigned in onCreate, and getInstance returns null before that.
    */
   public static MyApplication instance;
   public static boolean isInitialized;
   public static AppOpenAdManager appOpenAdManager;
   public static boolean isDeveloperModeEnabled;
   /**
    * Written only by onActivityStarted and read by lifecycleObserver when the app starts.
    */
   public Activity currentActivity;

   public LifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {
      @Override
      public void onStart(LifecycleOwner owner) {
         DefaultLifecycleObserver.super.onStart(owner);
         // An intent that carries the "unique_id" extra suppresses the app open ad for that
         // foreground start.
         if (!currentActivity.getIntent().hasExtra("unique_id")) {
            appOpenAdManager.showAdIfAvailable(currentActivity, MyApplication.getInstance().getResources().getString(R.string.admob_apopen_id));
         }
      }
   };
   public RequestQueue requestQueue;

   public static MyApplication getInstance() {
      return instance;
   }

   /**
    * appOpenAdManager is null when AppConfig.adsDisabled was set at startup, so calling this then would
    * throw.
    */
   public static void showAppOpenAd(Activity activity) {
      appOpenAdManager.showAdIfAvailable(activity, MyApplication.getInstance().getString(R.string.admob_apopen_id));
   }

   @Override
   public void attachBaseContext(Context base) {
      super.attachBaseContext(base);
   }

   public void addToRequestQueue(Request request) {
      // Every request gets the same TAG, so all queued requests share one tag.
      request.setTag(TAG);
      getRequestQueue().add(request);
   }

   public RequestQueue getRequestQueue() {
      // Created on first use from the application context, so the queue is tied to the process and
      // not to any activity.
      if (requestQueue == null) {
         requestQueue = Volley.newRequestQueue(getApplicationContext());
      }
      return requestQueue;
   }

   public final GeoResult buildGeoRequest(GeoInfo geoInfo, String value) {
      return null;
   }

   public void showAppOpenAdWithCallback(Activity activity, Callback callback) {
      // Like showAppOpenAd, this relies on appOpenAdManager having been created in onCreate, and
      // it also passes callback on to the manager.
      appOpenAdManager.showAdIfAvailable(activity, MyApplication.getInstance().getResources().getString(R.string.admob_apopen_id), callback);
   }

   @Override
   public void onCreate() {
      super.onCreate();
      // Set first so that getInstance already works while the SDK and geo calls below run.
      instance = this;
      try {
         FacebookSdk.sdkInitialize(getApplicationContext());
         FacebookSdk.fullyInitialize();
         AppEventsLogger.activateApp(this);
      } catch (Exception e) {
         e.printStackTrace();
      }
      try {
         // get information about user's geo location
         GeoServices.holder.getInstance().lookUp(this::buildGeoRequest);
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Read once at startup, so the static value stays fixed for the rest of the process.
      isDeveloperModeEnabled = DeviceStatus.isDeveloperModeEnabled(this);
      // The lifecycle observer, the activity callbacks and the ad manager are all set up only when
      // AppConfig.adsDisabled is false. When it is true, appOpenAdManager stays null.
      if (!AppConfig.adsDisabled) {
         registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
         ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
         appOpenAdManager = new AppOpenAdManager();
      }
   }

   public interface Callback {
      void onDismissed();
   }

   /**
    * Initialised at construction, before onCreate registers it. Only onActivityStarted does any
    * work, and the other overrides are required by the interface.
    */
   public Application.ActivityLifecycleCallbacks activityLifecycleCallbacks =
           new Application.ActivityLifecycleCallbacks() {
              @Override
              public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
              }

              @Override
              public void onActivityStarted(Activity activity) {
                 // Track the current activity only while no app open ad is showing.
                 if (!appOpenAdManager.isShowingAd) {
                    currentActivity = activity;
                 }
              }

              @Override
              public void onActivityResumed(Activity activity) {
              }

              @Override
              public void onActivityStopped(Activity activity) {
              }

              @Override
              public void onActivityPaused(Activity activity) {
              }

              @Override
              public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
              }

              @Override
              public void onActivityDestroyed(Activity activity) {
              }
           };
}
