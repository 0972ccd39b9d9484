// Stand-in for Play services' task completion listener (own code, written from its callers).
package b.b.a.a.d;

public interface b_2<T> {
    void a(f<T> task);
}
