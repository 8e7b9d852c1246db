/*
 * Runs by calling zzcfz.x with the held surface, the string "surfaceDestroyed" and an empty string
 * array.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcfz;

public final class SurfaceDestroyedRunnable implements Runnable {
    public final zzcfz surface;

    public SurfaceDestroyedRunnable(zzcfz surface) {
        this.surface = surface;
    }

    @Override
    public final void run() {
        zzcfz.x(this.surface, "surfaceDestroyed", new String[0]);
    }
}
