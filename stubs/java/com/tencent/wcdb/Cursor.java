// Stand-in for WCDB (com.tencent.wcdb:wcdb-android), whose SQLite engine is native code for Android
// only and can't load on this machine's JVM: WCDB's cursor, an Android cursor.
package com.tencent.wcdb;

public interface Cursor extends android.database.Cursor {
}
