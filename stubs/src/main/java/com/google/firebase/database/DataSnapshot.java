// Stand-in for Firebase Realtime Database's DataSnapshot (own code, written from its callers).
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    // A leaf value, a Map whose children are in order, or null.
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** The children in order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) child.getKey(), child.getValue()));
            }
        }
        return children;
    }

    /** The snapshot of a child; the path may hold '/'. */
    public DataSnapshot child(String path) {
        String childKey = key;
        Object node = value;
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            childKey = part;
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return new DataSnapshot(childKey, node);
    }

    public boolean hasChild(String path) {
        return child(path).value != null;
    }

    /** The number of children. */
    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public String getKey() {
        return key;
    }

    /** The value: a Long, Double, String, Boolean, a Map for an inner node, or null. */
    public Object getValue() {
        return value;
    }

    /** A new instance of type whose public fields take the values of the children of the same name. */
    public <T> T getValue(Class<T> type) {
        // Here an absent or leaf value still yields a new instance with default fields, where
        // Firebase returns null for absent data; only public non-final fields are filled, never
        // setters.
        try {
            T object = type.getDeclaredConstructor().newInstance();
            if (value instanceof Map) {
                for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                    Field field;
                    try {
                        field = type.getField((String) child.getKey());
                    } catch (NoSuchFieldException e) {
                        continue;
                    }
                    if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) continue;
                    field.set(object, convert(child.getValue(), field.getType()));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static Object convert(Object value, Class<?> type) {
        // Numbers and booleans are turned into text here, where Firebase refuses to convert them
        // to a String field.
        if (type == String.class && !(value instanceof Map)) return String.valueOf(value);
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == int.class || type == Integer.class) return number.intValue();
            if (type == long.class || type == Long.class) return number.longValue();
            if (type == double.class || type == Double.class) return number.doubleValue();
            if (type == float.class || type == Float.class) return number.floatValue();
        }
        return value;
    }
}
