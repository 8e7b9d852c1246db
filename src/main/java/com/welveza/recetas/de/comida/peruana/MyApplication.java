package com.welveza.recetas.de.comida.peruana;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.k;

import com.android.volley.Request;
import com.facebook.appevents.AppEventsLogger;
import com.nitesh.ipinfo.lib.GeoInfo;
import com.nitesh.ipinfo.lib.GeoServices;

import unnamed.AppConfig;
import unnamed.AppOpenAdManager;
import unnamed.DefaultLifecycleListener;
import unnamed.DeviceStatus;
import unnamed.GeoResult;
import unnamed.HttpRequestQueue;
import unnamed.LifecycleHost;
import unnamed.LifecycleListener;
import unnamed.RequestQueueFactory;
import unnamed.SdkSetup;

public class MyApplication extends Application {
   public static final String TAG = MyApplication.class.getSimpleName();
   public static MyApplication instance;
   public static boolean isInitialized;
   public static AppOpenAdManager appOpenAdManager;
   public static boolean isEnabled;
   public Activity currentActivity;

   public LifecycleListener lifecycleObserver = new DefaultLifecycleListener() {
      @Override
      public void onStart(LifecycleHost owner) {
         DefaultLifecycleListener.super.onStart(owner);
         // Skips the app open ad when the current activity was launched with a "unique_id" extra.
         // currentActivity is set only by the activity callbacks registered in onCreate.
         if (!currentActivity.getIntent().hasExtra("unique_id")) {
            appOpenAdManager.h(currentActivity, MyApplication.getInstance().getResources().getString(R.string.admob_apopen_id));
         }
      }
   };
   public HttpRequestQueue requestQueue;

   public static MyApplication getInstance() {
      return instance;
   }

   /**
    * appOpenAdManager is null when AppConfig.i was set at startup, so calling this then would
    * throw.
    */
   public static void showAppOpenAd(Activity activity) {
      appOpenAdManager.g(activity, MyApplication.getInstance().getString(R.string.admob_apopen_id));
   }

   @Override
   public void attachBaseContext(Context base) {
      super.attachBaseContext(base);
   }

   /**
    * Tagging every request with TAG lets all of this app's requests be found by that one tag.
    */
   public void addToRequestQueue(Request request) {
      request.G(TAG);
      getRequestQueue().a(request);
   }

   /**
    * Creates the queue lazily on first use, using the application context.
    */
   public HttpRequestQueue getRequestQueue() {
      if (requestQueue == null) {
         requestQueue = RequestQueueFactory.a(getApplicationContext());
      }
      return requestQueue;
   }

   public final GeoResult buildGeoRequest(GeoInfo geoInfo, String value) {
      return null;
   }

   public void showAppOpenAdWithCallback(Activity activity, Callback callback) {
      appOpenAdManager.i(activity, MyApplication.getInstance().getResources().getString(R.string.admob_apopen_id), callback);
   }

   @Override
   public void onCreate() {
      super.onCreate();
      // Set first so that getInstance() works for code that runs during the rest of startup.
      instance = this;
      // SDK setup failures are logged and do not stop the application from starting.
      try {
         SdkSetup.O(getApplicationContext());
         SdkSetup.l();
         AppEventsLogger.a(this);
      } catch (Exception e) {
         e.printStackTrace();
      }
      try {
         // get information about user's geo location
         GeoServices.d.a().d(this::buildGeoRequest);
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Evaluated once at startup.
      isEnabled = DeviceStatus.f(this);
      // The lifecycle observer, the activity callbacks and the ad manager are all set up only when
      // AppConfig.i is false. When it is true, appOpenAdManager stays null.
      if (!AppConfig.i) {
         registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
         k.n().getLifecycle().a(lifecycleObserver);
         appOpenAdManager = new AppOpenAdManager();
      }
   }

   public interface Callback {
      void onDismissed();
   }

   public Application.ActivityLifecycleCallbacks activityLifecycleCallbacks =
           new Application.ActivityLifecycleCallbacks() {
              @Override
              public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
              }

              @Override
              public void onActivityStarted(Activity activity) {
                 // Track the current activity only while no app open ad is showing.
                 if (!appOpenAdManager.c) {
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
