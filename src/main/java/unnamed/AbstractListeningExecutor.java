/*
 * Makes every submit overload return a TaskFuture by routing task creation through newTaskFor,
 * which AbstractExecutorService.submit calls and whose result it returns. Subclasses supply
 * execute and the lifecycle methods. Each submit wraps the task, hands it to execute, and then
 * casts, so the casts succeed only while both newTaskFor overloads produce TaskFuture instances.
 */
package unnamed;

import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;

public abstract class AbstractListeningExecutor extends AbstractExecutorService implements ListeningExecutor {

    @Override
    public final TaskFuture submitCallable(Callable callable) {
        return (TaskFuture) super.submit(callable);
    }

    @Override
    public final TaskFuture submitRunnable(Runnable runnable) {
        return (TaskFuture) super.submit(runnable);
    }

    /**
     * AbstractExecutorService.submit(Runnable) calls this with a null result, so such futures
     * complete with null.
     */
    @Override
    public final RunnableFuture newTaskFor(Runnable runnable, Object obj) {
        return com.google.android.gms.internal.ads.o3.D(runnable, obj);
    }

    @Override
    public final Future submit(Runnable runnable) {
        return (TaskFuture) super.submit(runnable);
    }

    @Override
    public final RunnableFuture newTaskFor(Callable callable) {
        return new com.google.android.gms.internal.ads.o3(callable);
    }

    @Override
    public final Future submit(Runnable runnable, Object obj) {
        return (TaskFuture) super.submit(runnable, obj);
    }

    @Override
    public final Future submit(Callable callable) {
        return (TaskFuture) super.submit(callable);
    }
}
