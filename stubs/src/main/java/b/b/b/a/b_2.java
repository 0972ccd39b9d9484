// Stand-in for the cloud database's error class (own code, written from its callers).
package b.b.b.a;

public class b_2 {
    private final Exception exception;

    b_2(Exception exception) {
        this.exception = exception;
    }

    public Exception b() {
        return exception;
    }
}
