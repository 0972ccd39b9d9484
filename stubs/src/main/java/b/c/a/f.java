// Stand-in for the country picker library's selection listener (own code, written from its callers).
package b.c.a;

public interface f {
    void a(String name, String code, String dialCode, int flagDrawableResID);
}
