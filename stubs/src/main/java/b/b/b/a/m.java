// Stand-in for the cloud database's transaction class (own code, written from its callers).
package b.b.b.a;

public class m {
    /** The result that commits the data the handler was given. */
    public static b_2 a(b.b.b.a.h data) {
        return new b_2(data);
    }

    /** A transaction handler. */
    public interface a_2 {
        b_2 a(b.b.b.a.h data);

        void a(b.b.b.a.b_2 error, boolean committed, b.b.b.a.a_2 snapshot);
    }

    /** A transaction result. */
    public static class b_2 {
        final b.b.b.a.h data;

        b_2(b.b.b.a.h data) {
            this.data = data;
        }
    }
}
