// Stand-in for the cloud database's reference class (own code, written from its callers).
package b.b.b.a;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class d extends j {
    d(String[] path) {
        super(path, null, null, 0);
    }

    /** The reference to a child; the child path may hold '/'. */
    public d e(String child) {
        List<String> keys = new ArrayList<>(Arrays.asList(path));
        for (String key : child.split("/")) {
            if (!key.isEmpty()) keys.add(key);
        }
        return new d(keys.toArray(new String[0]));
    }

    /** Writes the value here at once (null removes it; k.a becomes the current time as a Long). */
    public void a(Object value) {
        f.set(path, value);
    }

    /** Runs the transaction on the main thread: the handler changes the data, then gets the result. */
    public void a(final m.a_2 handler) {
        f.post(() -> {
            h data = new h(f.copy(f.get(path)));
            m.b_2 result = handler.a(data);
            if (result.data.changed) f.set(path, result.data.value);
            handler.a(null, true, snapshot());
        });
    }
}
