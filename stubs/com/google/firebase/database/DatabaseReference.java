// Stand-in for the Firebase Realtime Database client (not served here): a path in the in-memory
// database of FirebaseDatabase.
package com.google.firebase.database;

import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    /** The listener hears nothing more, not even a change already on its way. */
    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }

    /** Replaces what is stored at this path (null removes it), as a write from the console does. */
    public void setValue(Object value) {
        database.write(path, value);
    }
}
