// Stand-in for Firebase Realtime Database's Query (own code, written from its callers).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final String[] path;
    // Child whose value orders the children; null orders them by key.
    final String orderChild;
    // Only children whose key (or ordering child's value) equals this; null keeps all.
    final Object equalTo;
    // Only the last this many children; 0 keeps all.
    final int last;

    Query(String[] path, String orderChild, Object equalTo, int last) {
        this.path = path;
        this.orderChild = orderChild;
        this.equalTo = equalTo;
        this.last = last;
    }

    /** Children ordered by key. */
    public Query orderByKey() {
        return new Query(path, null, equalTo, last);
    }

    /** Children ordered by the value of the named child. */
    public Query orderByChild(String child) {
        // A second ordering call replaces the first here, where Firebase refuses to combine two
        // orderBy calls.
        return new Query(path, child, equalTo, last);
    }

    /** Only the last count children. */
    public Query limitToLast(int count) {
        // A count of zero or less keeps every child here, where Firebase rejects a limit that is
        // not positive.
        return new Query(path, orderChild, equalTo, count);
    }

    /** Only the children whose key (or ordering child) equals value. */
    public Query equalTo(String value) {
        return new Query(path, orderChild, value, last);
    }

    /** Reads once; the answer is posted to the main thread. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        FirebaseDatabase.post(() -> listener.onDataChange(snapshot()));
    }

    /** Answers now (posted) and after each later write at, above or beneath this path. */
    public void addValueEventListener(ValueEventListener listener) {
        // Returns nothing, where Firebase returns the listener so it can be removed; here only
        // FirebaseDatabase.reset drops a watch.
        FirebaseDatabase.watch(this, listener);
    }

    @SuppressWarnings("unchecked")
    DataSnapshot snapshot() {
        String key = path.length == 0 ? null : path[path.length - 1];
        Object value = FirebaseDatabase.copy(FirebaseDatabase.get(path));
        if (!(value instanceof Map) || (orderChild == null && equalTo == null && last == 0)) {
            return new DataSnapshot(key, value);
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) value).entrySet());
        if (orderChild != null) {
            // The sort is stable, so children with equal values stay in key order.
            children.sort((x, y) -> compare(childValue(x), childValue(y)));
        }
        if (equalTo != null) {
            children.removeIf(child -> !equalTo.equals(orderChild == null ? child.getKey() : childValue(child)));
        }
        if (last > 0 && children.size() > last) {
            children = children.subList(children.size() - last, children.size());
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children) {
            result.put(child.getKey(), child.getValue());
        }
        return new DataSnapshot(key, result.isEmpty() ? null : result);
    }

    private Object childValue(Map.Entry<String, Object> child) {
        return child.getValue() instanceof Map ? ((Map<?, ?>) child.getValue()).get(orderChild) : null;
    }

    // Missing values first, then booleans, numbers, strings, inner nodes.
    private static int compare(Object x, Object y) {
        int rx = rank(x), ry = rank(y);
        if (rx != ry) return Integer.compare(rx, ry);
        if (x instanceof Boolean) return ((Boolean) x).compareTo((Boolean) y);
        if (x instanceof Number) return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
        if (x instanceof String) return ((String) x).compareTo((String) y);
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof String) return 3;
        return 4;
    }
}
