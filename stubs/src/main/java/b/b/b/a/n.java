// Stand-in for the cloud database's value listener interface (own code, written from its callers).
package b.b.b.a;

public interface n {
    void a(a_2 snapshot);

    void a(b_2 error);
}
