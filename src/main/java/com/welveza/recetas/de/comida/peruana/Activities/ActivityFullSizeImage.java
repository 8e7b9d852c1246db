/*
 * Shows one image full screen. onCreate reads the "image_id" extra, builds a URL from the decoded
 * server address, "/upload/" and that id, and has Glide load it into photo_view, showing a
 * placeholder until the image arrives. The window draws behind a transparent status bar, and on
 * API 23 and later onResume asks for dark status-bar icons unless windowHelper reports night mode.
 */
package com.welveza.recetas.de.comida.peruana.Activities;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.welveza.recetas.de.comida.peruana.R;

import java.util.Objects;

import unnamed.AppComponent;
import unnamed.ApiKeyHelper;
import unnamed.AppConfig;
import unnamed.ConnectivityChecker;

public class ActivityFullSizeImage extends AppCompatActivity {
   /**
    * This is null when the intent has no "image_id" extra, and string concatenation then puts
    * "null" at the end of the URL.
    */
   public String imageId;
   /**
    * Created in onCreate and read by setLightStatusBar, so setLightStatusBar must not run before
    * onCreate.
    */
   public ConnectivityChecker windowHelper;

   public ImageView photoView;

   /**
    * Dark status bar icons are requested only when windowHelper.isNightMode() is false, beside the
    * flags that onCreate set.
    */
   public final void setLightStatusBar() {
      if (!windowHelper.isNightMode()) {
         View decorView = getWindow().getDecorView();
         decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_full_size_image);
      AppComponent.getInstance().init(this);
      Toolbar toolbar = findViewById(R.id.toolbar);
      setTitle("");
      setSupportActionBar(toolbar);
      // requireNonNull throws at once if the toolbar did not become the action bar.
      Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
      Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
      windowHelper = new ConnectivityChecker(this);
      {
         Window window = getWindow();
         // A status bar colour only takes effect with the translucent flag cleared and the system
         // bar background flag set, hence these two calls before setStatusBarColor.
         window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
         window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
         // This replaces all system UI flags, so it must run before onResume ORs in the light
         // status bar flag.
         window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
         window.setStatusBarColor(Color.TRANSPARENT);
      }

      imageId = getIntent().getStringExtra("image_id");

      photoView = findViewById(R.id.photo_view);
      Glide.with(this)
              .load(ApiKeyHelper.decode(AppConfig.serverUrl) + "/upload/" + imageId)
              .placeholder(R.drawable.placeholder)
              .into(photoView);
   }

   @Override
   public void onResume() {
      // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), hence the guard.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         setLightStatusBar();
      }
      super.onResume();
   }
}
