/*
 * Settings screen that mirrors stored preferences into three switches and two clickable rows.
 * onCreate binds the views, shows the package versionName, seeds the night switch through
 * initNightMode before its listener exists, and wires the grid switch, the privacy row and the
 * share row; onResume reloads the grid switch from the stored "grid" string. Turning night mode on
 * or off stores the choice, sets the AppCompat default night mode, raises Constant.themeChanged
 * and relaunches this screen. The privacy row renders the asset privacy.html in a WebView shown
 * inside a dialog.
 */
package com.welveza.recetas.de.comida.peruana.Activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.welveza.recetas.de.comida.peruana.R;
import com.welveza.recetas.de.comida.peruana.Utils.Constant;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import unnamed.AppUtils2;
import unnamed.ConnectivityChecker;

public class SettingActivity extends AppCompatActivity {

    public SwitchMaterial nightModeSwitch, gridModeSwitch, pushNotificationSwitch;
    public ConnectivityChecker preferences;
    public LinearLayout privacyPolicyLayout, shareAppLayout;
    public TextView versionText;
    public boolean listenersAttached = false;

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.app_settings));
        setSupportActionBar(toolbar);
        // requireNonNull fails fast if the toolbar did not become the action bar, and the next
        // line relies on that check having passed.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        listenersAttached = false;
        preferences = new ConnectivityChecker(this);
        nightModeSwitch = findViewById(R.id.nightMode);
        gridModeSwitch = findViewById(R.id.gridMode);
        pushNotificationSwitch = findViewById(R.id.pushNotification);
        privacyPolicyLayout = findViewById(R.id.privacyPolicy);
        shareAppLayout = findViewById(R.id.shareApp);
        versionText = findViewById(R.id.txt_version);
        // A NameNotFoundException is only logged, and the version text then keeps whatever the
        // layout gave it.
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionText.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // This must run after nightModeSwitch is bound above, because initNightMode sets its
        // checked state.
        initNightMode();

        // The grid choice is stored as the strings "true" or "false", which loadGridMode reads
        // back; it has no effect on the theme here.
        gridModeSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if(isChecked){
                preferences.setValue("grid", "true");
            }else{
                preferences.setValue("grid", "false");
            }
        });

        privacyPolicyLayout.setOnClickListener(view -> showPrivacyPolicy());

        shareAppLayout.setOnClickListener(view -> AppUtils2.shareApp(this));

    }


    /**
     * The switch is set from storage before the listener is attached, so seeding it does not fire
     * onNightModeChanged and restart the screen.
     */
    public final void initNightMode() {
        if (preferences.isNightMode()) {
            nightModeSwitch.setChecked(true);
        } else {
            nightModeSwitch.setChecked(false);
        }

        listenersAttached = true;
        nightModeSwitch.setOnCheckedChangeListener(this::onNightModeChanged);
    }


    @Override
    public void onResume() {
        super.onResume();
        loadGridMode();
    }

    /**
     * Only the exact string "true" checks the switch; any other value unchecks it. It runs on
     * every resume, so a value changed elsewhere shows up on return.
     */
    public final void loadGridMode() {
        String grid = preferences.getValue("grid");
        if (grid.equals("true")) {
            gridModeSwitch.setChecked(true);
        } else {
            gridModeSwitch.setChecked(false);
        }
    }

    /**
     * Both branches store the new state first, and applyNightMode then reads it back from
     * preferences rather than using isChecked.
     */
    public final void onNightModeChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            preferences.setNightMode(true);
            applyNightMode();
        } else {
            preferences.setNightMode(false);
            applyNightMode();
        }
    }



    private void applyNightMode() {

        if (preferences.isNightMode()) {
            nightModeSwitch.setChecked(true);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            nightModeSwitch.setChecked(false);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        // This static flag is left set so that other code can tell the theme was switched.
        Constant.themeChanged = true;

        // Restart the activity so the new theme is applied
        Intent intent = getIntent();
        // Reusing getIntent keeps the extras this screen was started with, and NO_ANIMATION hides
        // the swap when finish and startActivity replace the old instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up arrow closes the screen, but the method returns true for every item, so
        // every item counts as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    public void showPrivacyPolicy() {
        try {
            WebView webView = new WebView(this);
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient());
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // readAssetText returns an empty string if the read fails, so the dialog would then
            // show a blank page.
            String data = readAssetText("privacy.html");
            webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
            showWebViewDialog(webView);
        } catch (ActivityNotFoundException e) {
            try {
                Uri uri = Uri.parse(getString(R.string.privacy_policy_url));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public final String readAssetText(String file) {
        try {
            InputStream is = getAssets().open(file);
            // The buffer is sized from available() and filled by a single read, then decoded as
            // UTF-8; an IOException falls through to the empty string.
            int size = is.available();
            byte[] buffer = new byte[size];
            //noinspection unused
            int result = is.read(buffer);
            is.close();
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    public final void showWebViewDialog(WebView webView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(webView);
        builder.setPositiveButton(
                getResources().getString(R.string.alert_dialog_close),
                (dialog, which) -> dismissDialog(dialog, which));
        builder.create().show();
    }

    /**
     * The dialog passed in is dismissed, and which is ignored.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
