// Stand-in for the Firebase Realtime Database client (not served here): the value at a path, as it
// was when the snapshot was taken.
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The value at a path below this one ("a/b" reaches two levels down). */
    public DataSnapshot child(String path) {
        return new DataSnapshot(FirebaseDatabase.at(value, FirebaseDatabase.segments(path)));
    }

    /** A String, Long, Double, Boolean or Map, or null where nothing is stored. */
    public Object getValue() {
        return value;
    }
}
