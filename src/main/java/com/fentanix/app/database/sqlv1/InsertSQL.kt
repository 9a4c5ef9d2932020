/*
 * Builds the statement that creates the download media table once, when the companion initializes,
 * from the column names that DownloadMediaListEntity exposes.
 */
package com.fentanix.app.database.sqlv1

import com.fentanix.app.database.entity.DownloadMediaListEntity

class InsertSQL {
    companion object {
        /**
         * pk_id autoincrements, uid must be present, and downloaded defaults to 0. download_id is
         * UNIQUE, so inserting a second row with the same non-null value fails.
         */
        private val CREATE_TABLE_SQL = "create table  " + DownloadMediaListEntity.getTableName() +
                " (" + DownloadMediaListEntity.getPkColumn() + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                DownloadMediaListEntity.getUidColumn() + " BIGINT NOT NULL, " +
                DownloadMediaListEntity.getFileTypeColumn() + " TEXT, "+
                DownloadMediaListEntity.getFileNameColumn() + " TEXT, "+
                DownloadMediaListEntity.getContentColumn() + " TEXT, "+
                 DownloadMediaListEntity.getDownloadedColumn() + " INT DEFAULT 0, "+
                DownloadMediaListEntity.getDownloadIdColumn() + " BIGINT UNIQUE" +
                " )"

        fun getCreateTableSql(): String {
            return CREATE_TABLE_SQL
        }
    }
}
