// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): one in-memory tree shared by all references in the process.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    // The whole tree: null, a leaf (String, Long, Double, Boolean) or a TreeMap of children.
    private Object root;
    private final List<List<String>> listenerPaths = new ArrayList<>();
    private final List<ValueEventListener> listeners = new ArrayList<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    // ---- used by DatabaseReference ----

    void write(List<String> path, Object value) {
        Object converted = toTree(value);
        List<List<String>> firePaths = new ArrayList<>();
        List<ValueEventListener> fireListeners = new ArrayList<>();
        synchronized (this) {
            root = put(root, path, 0, converted);
            for (int i = 0; i < listeners.size(); i++) {
                List<String> p = listenerPaths.get(i);
                if (isPrefix(p, path) || isPrefix(path, p)) {
                    firePaths.add(p);
                    fireListeners.add(listeners.get(i));
                }
            }
        }
        // Matching listeners run on the writing thread before write returns, and onCancelled is
        // never called, unlike Firebase, which delivers events asynchronously and reports denied
        // reads through onCancelled.
        for (int i = 0; i < fireListeners.size(); i++) {
            fireListeners.get(i).onDataChange(snapshot(firePaths.get(i)));
        }
    }

    void listen(List<String> path, ValueEventListener listener) {
        synchronized (this) {
            listenerPaths.add(path);
            listeners.add(listener);
        }
        listener.onDataChange(snapshot(path));
    }

    synchronized void unlisten(ValueEventListener listener) {
        int i = listeners.indexOf(listener);
        if (i >= 0) {
            listeners.remove(i);
            listenerPaths.remove(i);
        }
    }

    synchronized DataSnapshot snapshot(List<String> path) {
        Object node = root;
        for (String segment : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
        }
        String key = path.isEmpty() ? null : path.get(path.size() - 1);
        return new DataSnapshot(key, DataSnapshot.copy(node));
    }

    // Returns the node that replaces 'node' once 'value' is stored at path[i..]; null means "gone".
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            return value;
        }
        if (!(node instanceof Map)) {
            if (value == null) {
                return node; // nothing stored below a leaf or a missing node
            }
            node = new TreeMap<String, Object>();
        }
        Map<String, Object> map = (Map<String, Object>) node;
        String segment = path.get(i);
        Object child = put(map.get(segment), path, i + 1, value);
        if (child == null) {
            map.remove(segment);
        } else {
            map.put(segment, child);
        }
        return map.isEmpty() ? null : map;
    }

    private static boolean isPrefix(List<String> prefix, List<String> path) {
        return prefix.size() <= path.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        // a POJO: its public fields become children
        Map<String, Object> children = new TreeMap<>();
        // Only public fields are read, never getters, and a Map or List has no public fields, so
        // it becomes null and deletes the node; Firebase serialises maps, lists and getter
        // properties.
        for (Field field : value.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                putChild(children, field.getName(), field.get(value));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return children.isEmpty() ? null : children;
    }

    private static void putChild(Map<String, Object> children, String key, Object value) {
        Object child = toTree(value);
        if (child != null) {
            children.put(key, child);
        }
    }
}
