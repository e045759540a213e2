// Stand-in for the Firebase Realtime Database client (not served here): a failed read. The
// in-memory database has no access rules, so no read fails.
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
