/*
 * Opens the download_media_list.db file through WCDB and, only when the file is first created,
 * runs InsertSQL's create-table statement.
 */
package com.fentanix.app.database

import android.content.Context
import com.fentanix.app.database.sqlv1.InsertSQL
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.database.SQLiteOpenHelper

/**
 * 明文存储的数据库
 */
class PlainTextDBHelper(context: Context) : SQLiteOpenHelper(
    context,
    DATABASE_NAME,
    null,
    DATABASE_VERSION, null
) {
    /**
     * 创建数据库表
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(InsertSQL.getCreateTableSql())
    }

    /**
     * 数据库升级，当前无迁移
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {

    }


    companion object {
        /**
         * onUpgrade is empty, so raising this version runs no migration and leaves existing tables
         * unchanged.
         */
        private const val DATABASE_VERSION = 1
        private const val DATABASE_NAME = "download_media_list.db"
    }


}
