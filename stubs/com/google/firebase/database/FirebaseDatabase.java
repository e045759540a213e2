// Stand-in for the Firebase Realtime Database client (not served here): one database per process,
// kept in memory. Values are String, Long, Double, Boolean or Map trees. A listener gets the value
// at its path on the main looper soon after it is added, and again after every write at, above or
// below that path, until it is removed.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one process-wide tree in memory plus a list of path and listener pairs, and posts a fresh
 * snapshot to each matching listener after every write. getInstance builds the database on first
 * call without any app setup, where Firebase throws unless its default app was initialised.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final List<Map.Entry<List<String>, ValueEventListener>> listeners = new ArrayList<>();
    private Object root;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** "" is the root, "a/b" the child b of a. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, segments(path));
    }

    synchronized void listen(List<String> path, ValueEventListener listener) {
        listeners.add(new SimpleEntry<>(path, listener));
        deliver(path, listener);
    }

    synchronized void unlisten(List<String> path, ValueEventListener listener) {
        listeners.removeAll(Collections.singleton(new SimpleEntry<>(path, listener)));
    }

    synchronized void write(List<String> path, Object value) {
        root = put(root, path, 0, copy(value));
        for (Map.Entry<List<String>, ValueEventListener> entry : listeners) {
            List<String> at = entry.getKey();
            int common = Math.min(at.size(), path.size());
            if (at.subList(0, common).equals(path.subList(0, common))) {
                deliver(at, entry.getValue());
            }
        }
    }

    private void deliver(final List<String> path, final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(copy(at(root, path)));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (FirebaseDatabase.this) {
                    if (!listeners.contains(new SimpleEntry<>(path, listener))) {
                        return;
                    }
                }
                listener.onDataChange(snapshot);
            }
        });
    }

    static List<String> segments(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return segments;
    }

    static Object at(Object node, List<String> path) {
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new HashMap<String, Object>();
        String key = path.get(depth);
        Object child = put(map.get(key), path, depth + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : map;
    }

    /** A deep copy in the database's own types; null and empty maps mean nothing is stored. */
    private static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = copy(entry.getValue());
                if (child != null) {
                    map.put(entry.getKey().toString(), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value == null || value instanceof String || value instanceof Long || value instanceof Double
                || value instanceof Boolean) {
            return value;
        }
        // Only maps and plain values pass; Firebase also accepts lists and bean objects, which
        // this stub rejects with IllegalArgumentException.
        throw new IllegalArgumentException("Not a database value: " + value.getClass().getName());
    }
}
