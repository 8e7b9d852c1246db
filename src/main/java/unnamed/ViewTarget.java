/*
 * Pairs a PrimaryTarget with a ViewHost that may be null, and wraps listeners in ListenerBinding
 * objects, each tied to an executor. The shared listener executor is used unless the caller passes
 * one to wrapWithExecutor.
 */
package unnamed;

import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public class ViewTarget {
    public final ViewHost viewRef;
    public final PrimaryTarget primaryRef;

    public static final ListenerBinding wrapTargetListener(TargetListener runnable) {
        return new ListenerBinding(runnable, SharedExecutors.LISTENER_EXECUTOR);
    }

    public static final ListenerBinding wrapPrimaryListener(PrimaryListener listener) {
        return new ListenerBinding(listener, SharedExecutors.LISTENER_EXECUTOR);
    }

    public final View getView() {
        ViewHost host = this.viewRef;
        // A null host gives a null view rather than an exception.
        return host == null ? null : host.getHostView();
    }

    public final View getViewIfPresent() {
        ViewHost host = this.viewRef;
        // Returns the same result as getView: the host's view, or null when there is no host.
        return host != null ? host.getHostView() : null;
    }

    public final ViewHost getViewRef() {
        return this.viewRef;
    }

    public final ListenerBinding wrapWithExecutor(Executor executor) {
        // The listener is built from the current view host, which may be null.
        ViewHostListener listener = new ViewHostListener(this.viewRef);
        return new ListenerBinding(listener, executor);
    }

    public final PrimaryTarget getPrimaryRef() {
        return this.primaryRef;
    }

    public ViewTarget(PrimaryTarget primaryRef, ViewHost viewRef) {
        this.primaryRef = primaryRef;
        this.viewRef = viewRef;
    }

    public Set asSingletonSet(EventListener event) {
        ListenerExecutor executor = SharedExecutors.LISTENER_EXECUTOR;
        // The set is an immutable single-element set, and each call builds a new binding.
        return Collections.singleton(new ListenerBinding(event, executor));
    }

    public Set asSingletonSetOnce(EventListener event) {
        // Builds the same kind of one-binding set as asSingletonSet, on the shared listener
        // executor.
        ListenerExecutor executor = SharedExecutors.LISTENER_EXECUTOR;
        return Collections.singleton(new ListenerBinding(event, executor));
    }
}
