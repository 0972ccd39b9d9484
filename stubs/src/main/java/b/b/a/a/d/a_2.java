// Stand-in for Play services' task continuation: maps a finished task to a value (own code, written from its callers).
package b.b.a.a.d;

public interface a_2<T, R> {
    R a(f<T> task);
}
