package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.welveza.recetas.de.comida.peruana.R;

/**
 * Network, scheduling, sharing and ad helpers of the screens.
 */
public class AppUtils2 {
    private final Context context;

    public AppUtils2(Context context) {
        this.context = context;
    }

    public boolean isOnline() {
        // A new checker is built on each call, so the current network state is read every time.
        return new ConnectivityChecker(context).isConnected();
    }

    /** Runs the task on the main thread after the delay in milliseconds. */
    public static void runDelayed(Runnable task, long delayMillis) {
        // The Handler is bound to the main looper, so the task runs on the main thread whichever
        // thread calls this.
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    public static AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /** An adaptive banner as wide as the container, or as the screen before the container is laid out. */
    public static AdSize getAdaptiveAdSize(Activity activity, WindowManager windowManager, FrameLayout container) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Before layout the container reports width 0, so the screen width is used instead. For
        // example, 1080 px at density 2.75 gives a banner 392 dp wide.
        float widthPixels = container.getWidth() > 0 ? container.getWidth() : metrics.widthPixels;
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (widthPixels / metrics.density));
    }

    /** Opens a chooser to share the app's store link as text. */
    public static void shareApp(Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The text is R.string.share_text filled with the app name and the package name.
        share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text,
                activity.getString(R.string.app_name), activity.getPackageName()));
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share_app)));
    }
}
