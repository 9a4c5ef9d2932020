// Stand-in for WCDB (com.tencent.wcdb:wcdb-android), whose SQLite engine is native code for Android
// only and can't load on this machine's JVM: the callback for a corrupt database, which the app
// leaves null.
package com.tencent.wcdb;

public interface DatabaseErrorHandler {
}
