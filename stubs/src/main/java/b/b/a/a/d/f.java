// Stand-in for Play services' Task: a finished result or failure whose listeners are called from the main thread (own code, written from its callers).
package b.b.a.a.d;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class f<T> {
    private final T result;
    private final Exception exception;

    /** A finished task: successful when exception is null. */
    public f(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public Exception a() {
        return exception;
    }

    public T b() {
        return result;
    }

    /** Whether the task succeeded. */
    public boolean c() {
        return exception == null;
    }

    /** Calls the listener from the main looper, as a later callback. */
    public f<T> a(Activity activity, b_2<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
        return this;
    }
}
