// Stand-in for Firebase Realtime Database's entry point, FirebaseDatabase (own code, written from its callers): one in-memory tree per process.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private static Map<String, Object> root;
    private static final List<Watch> watches = new ArrayList<>();

    // Keys that look like integers come first in numeric order, then the others as strings.
    static final Comparator<String> keyOrder = (x, y) -> {
        Integer ix = asInt(x), iy = asInt(y);
        if (ix != null && iy != null) return ix.compareTo(iy);
        if (ix != null) return -1;
        if (iy != null) return 1;
        return x.compareTo(y);
    };

    static {
        reset();
    }

    private static class Watch {
        final Query query;
        final ValueEventListener listener;

        Watch(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public static FirebaseDatabase getInstance(String url) {
        // The URL is ignored and every name gives the one in-memory tree, where Firebase keeps a
        // separate database for each URL.
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }

    /** For tests: puts the tree back to the seed and drops all listeners. */
    @SuppressWarnings("unchecked")
    public static void reset() {
        watches.clear();
        try (InputStream in = FirebaseDatabase.class.getResourceAsStream("seed.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int count; (count = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, count);
            }
            Object tree = toTree(new JSONObject(out.toString("UTF-8")));
            root = tree == null ? new HashMap<>() : (Map<String, Object>) tree;
        } catch (IOException | org.json.JSONException e) {
            throw new RuntimeException("cannot load seed.json", e);
        }
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    static void watch(Query query, ValueEventListener listener) {
        final Watch w = new Watch(query, listener);
        watches.add(w);
        post(() -> w.listener.onDataChange(w.query.snapshot()));
    }

    /** The stored value at path: a leaf, a Map for an inner node, or null. */
    @SuppressWarnings("unchecked")
    static Object get(String[] path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<String, Object>) node).get(key);
        }
        return node;
    }

    /** Writes value at path (null removes it) and tells the listeners whose path overlaps. */
    @SuppressWarnings("unchecked")
    static void set(String[] path, Object value) {
        Object converted = toTree(value);
        if (path.length == 0) {
            root = converted == null ? new HashMap<>() : (Map<String, Object>) converted;
        } else if (converted == null) {
            remove(root, path, 0);
        } else {
            Map<String, Object> node = root;
            for (int i = 0; i < path.length - 1; i++) {
                Object child = node.get(path[i]);
                if (!(child instanceof Map)) {
                    child = new HashMap<String, Object>();
                    node.put(path[i], child);
                }
                node = (Map<String, Object>) child;
            }
            node.put(path[path.length - 1], converted);
        }
        for (final Watch w : watches) {
            if (overlaps(w.query.path, path)) {
                post(() -> w.listener.onDataChange(w.query.snapshot()));
            }
        }
    }

    // Removes the node and any parents left empty.
    @SuppressWarnings("unchecked")
    private static void remove(Map<String, Object> node, String[] path, int index) {
        if (index == path.length - 1) {
            node.remove(path[index]);
            return;
        }
        Object child = node.get(path[index]);
        if (child instanceof Map) {
            remove((Map<String, Object>) child, path, index + 1);
            if (((Map<String, Object>) child).isEmpty()) node.remove(path[index]);
        }
    }

    private static boolean overlaps(String[] x, String[] y) {
        for (int i = 0; i < Math.min(x.length, y.length); i++) {
            if (!x[i].equals(y[i])) return false;
        }
        return true;
    }

    /** Turns a written or parsed value into stored form: Long, Double, String, Boolean or Map; null when empty. */
    @SuppressWarnings("unchecked")
    static Object toTree(Object value) {
        if (value == null || value == JSONObject.NULL) return null;
        if (value == ServerValue.TIMESTAMP) return System.currentTimeMillis();
        if (value instanceof Double || value instanceof Float) return ((Number) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof String || value instanceof Boolean) return value;
        Map<String, Object> map = new HashMap<>();
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                Object child = toTree(json.opt(key));
                if (child != null) map.put(key, child);
            }
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = toTree(entry.getValue());
                if (child != null) map.put(String.valueOf(entry.getKey()), child);
            }
        } else {
            // Lists and plain objects end up here and are refused, where Firebase stores a list
            // under index keys and an object by its fields.
            throw new IllegalArgumentException("cannot store " + value.getClass().getName());
        }
        return map.isEmpty() ? null : map;
    }

    /** A copy of a stored value whose maps keep their children in key order. */
    @SuppressWarnings("unchecked")
    static Object copy(Object value) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> source = (Map<String, Object>) value;
        List<String> keys = new ArrayList<>(source.keySet());
        Collections.sort(keys, keyOrder);
        Map<String, Object> copy = new LinkedHashMap<>();
        for (String key : keys) {
            copy.put(key, copy(source.get(key)));
        }
        return copy;
    }

    private static Integer asInt(String key) {
        if (!key.matches("-?[0-9]{1,10}")) return null;
        long number = Long.parseLong(key);
        return number == (int) number ? (int) number : null;
    }
}
