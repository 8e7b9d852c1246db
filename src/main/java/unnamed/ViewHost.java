package unnamed;

import android.view.View;

/**
 * Hosts a view.
 */
public interface ViewHost {
    View getHostView();
}
