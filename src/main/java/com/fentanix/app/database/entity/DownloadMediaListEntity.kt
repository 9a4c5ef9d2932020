/*
 * Holds one downloadable media record in memory and publishes, through its companion, the table
 * and column names that InsertSQL uses to build the table's create statement. Identity rests on id
 * alone. equals, hashCode and toString read only id, so two instances with the same id compare
 * equal whatever their other fields hold.
 */
package com.fentanix.app.database.entity

import com.fentanix.app.homepage.model.ArticleModel

class DownloadMediaListEntity(id: Long = 0L) {
    companion object {
        private const val TABLE_NAME = "download_media_list"
        private const val PK_COLUMN = "pk_id"
        private const val UID_COLUMN = "uid"
        private const val FILE_NAME_COLUMN = "file_name"
        private const val FILE_TYPE_COLUMN = "file_type"
        private const val CONTENT_COLUMN = "content"
        private const val DOWNLOADED_COLUMN = "downloaded"
        private const val DOWNLOAD_ID_COLUMN = "download_id"

        fun getTableName(): String {
            return TABLE_NAME
        }

        fun getPkColumn(): String {
            return PK_COLUMN
        }

        fun getUidColumn(): String {
            return UID_COLUMN
        }

        fun getFileTypeColumn(): String {
            return FILE_TYPE_COLUMN
        }

        fun getFileNameColumn(): String {
            return FILE_NAME_COLUMN
        }

        fun getContentColumn(): String {
            return CONTENT_COLUMN
        }

        fun getDownloadedColumn(): String {
            return DOWNLOADED_COLUMN
        }

        fun getDownloadIdColumn(): String {
            return DOWNLOAD_ID_COLUMN
        }
    }


    enum class FileType {
        TYPE_AUDIO,
        TYPE_VIDEO
    }

    var article: ArticleModel? = null

    var pkId: Long = 0L

    /**
     * Set from the constructor parameter in init, and the only field that equality and hashing
     * use.
     */
    var id: Long = 0L

    var fileName: String = ""

    var content: String = ""

    var progress: Int = 0

    var fileSize: Long = 0L

    var path: String = ""


    init {
        this.id = id
    }

    override fun hashCode(): Int {
        // Folds the 64-bit id into 32 bits by xoring its high half onto its low half, so equal ids
        // always give equal hashes. For example, id 0x1_0000_0002 gives 1 xor 2 = 3.
        return (id xor id.ushr(32)).toInt()
    }

    override fun equals(other: Any?): Boolean {
        // Checks the same reference first, then a matching id. pkId, fileName and the other fields
        // are ignored, so a hash set keeps one entity per id.
        return this === other || (other is DownloadMediaListEntity && this.id == other.id)
    }

    override fun toString(): String {
        return "DownloadMediaListEntity(id=$id)"
    }
}
