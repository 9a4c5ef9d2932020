/*
 * Keeps one process-wide manager whose helper and writable database open lazily, on the first read
 * of database rather than when the manager is built.
 */
package com.fentanix.app.database

import android.content.Context
import com.tencent.wcdb.database.SQLiteDatabase

class DBManager private constructor(context: Context) {
    private val plainTextDbHelper by lazy {
        PlainTextDBHelper(context)
    }
    val database: SQLiteDatabase by lazy {
        plainTextDbHelper.writableDatabase
    }

    companion object {
        @Volatile
        private var instance: DBManager? = null
        /**
         * Double-checked locking; calls after the first ignore their context argument.
         */
        fun getInstance(context: Context) = instance ?: synchronized(DBManager::class) {
            instance ?: DBManager(context).also { instance = it }
        }
    }

}
