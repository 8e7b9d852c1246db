/*
 * Launch screen that shows a progress bar and asks MyApplication to show an app-open ad, then
 * after a delay decides whether to pass through an ad on the way to MainActivity. checkAndNavigate
 * reads the "i" extra, applies the stored night mode and picks a route. An extra of 1, or
 * AppConfig.adsDisabled, goes straight to main. Otherwise MyApplication.isInitialized or
 * isDeveloperModeEnabled always routes through the ad, and when both are false a random roll
 * decides.
 */
package com.welveza.recetas.de.comida.peruana.Activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.welveza.recetas.de.comida.peruana.MyApplication;
import com.welveza.recetas.de.comida.peruana.R;

import unnamed.AppConfig;
import unnamed.AppUtils2;
import unnamed.ConnectivityChecker;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {

    public int startAction = 0;
    public ProgressBar progressBar;
    public ConnectivityChecker preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        preferences = new ConnectivityChecker(this);

        MyApplication.showAppOpenAd(this);

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        // checkAndNavigate runs once, after the delay of 4508 passed to runDelayed.
        AppUtils2.runDelayed(this::checkAndNavigate, 4508);

    }

    private void checkAndNavigate() {
        // Random roll in 1..50, compared against the ad show chance
        int probability = (int) (Math.random() * 50) + 1;

        // If the extra cannot be read, startAction keeps its default of 0, which takes the ad
        // branches.
        try {
            Intent intent = getIntent();
            startAction = intent.getIntExtra("i", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The theme is set before MainActivity starts, so it opens in the stored mode.
        applyThemeMode();
        if (startAction == 1) {
            goToMain();
        } else {
            if (AppConfig.adsDisabled) {
                goToMain();
            } else {
                if (MyApplication.isInitialized || MyApplication.isDeveloperModeEnabled) {
                    showAdThenMain();
                } else if (probability <= AppConfig.adShowChance) {
                    showAdThenMain();
                } else {
                    goToMain();
                }
            }
        }
    }

    private void applyThemeMode() {
        if (preferences.isNightMode()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    public void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // setPackage keeps this explicit intent inside this app's own package.
        intent.setPackage(getPackageName());
        startActivity(intent);
        finish();
    }

    public void showAdThenMain() {
        ((MyApplication) getApplication()).showAppOpenAdWithCallback(this, this::goToMain);
    }
}
