/*
 * Runs raw SQL against the shared DBManager database to store, look up and prune download records
 * held as DownloadMediaListEntity. Each method builds its statement from the entity's table and
 * column names, and the multi-value ones use buildPlaceholders to make one ? per bound value.
 * insert and queryByFileNames use the same field-to-column pairing, so a row read back fills the
 * fields it was written from.
 */
package com.fentanix.app.database.dao

import android.content.Context
import com.fentanix.app.common.utils.JsonUtil
import com.fentanix.app.database.DBManager
import com.fentanix.app.database.entity.DownloadMediaListEntity
import com.fentanix.app.homepage.model.ArticleModel

class DownloadMediaListDao {

    /**
     * 删除 多个 id
     */
    fun deleteByIds(context: Context, ids: Array<Long>) {
        // With three ids this yields ?,?,? so each id binds to one placeholder in the IN list.
        val params = buildPlaceholders(ids.size)
        val sql =
            "DELETE FROM ${DownloadMediaListEntity.getTableName()} WHERE ${DownloadMediaListEntity.getPkColumn()} IN ($params)"
        DBManager.getInstance(context).database.execSQL(sql, ids)
    }

    /**
     * 删除本地已经不存在的数据
     */
    fun deleteExcept(context: Context, names: Array<String>, uid: Long, fileType:String) {
        val placeholders = buildPlaceholders(names.size)
        val sql = "DELETE FROM ${DownloadMediaListEntity.getTableName()} WHERE " +
                "${DownloadMediaListEntity.getFileNameColumn()} NOT IN ($placeholders)" +
                " AND ${DownloadMediaListEntity.getUidColumn()} = $uid" +
                " AND ${DownloadMediaListEntity.getFileTypeColumn()}= ?"
        // The names bind the NOT IN placeholders in order, and fileType, appended last, binds the
        // trailing ?; uid is written into the SQL text itself.
        DBManager.getInstance(context).database.execSQL(sql, arrayOf(*names, fileType))
    }

    /**
     * Returns count question marks joined by commas, e.g. 2 gives ?,? while zero leaves the buffer
     * empty.
     */
    private fun buildPlaceholders(count: Int): StringBuffer {
        val stringBuilder = StringBuffer()
        for (i in 0 until count) {
            stringBuilder.append("?")
            stringBuilder.append(",")
        }
        // Drops the trailing comma left by the loop; the guard skips this when count is zero.
        if (stringBuilder.isNotEmpty()) {
            stringBuilder.delete(stringBuilder.length - 1, stringBuilder.length)
        }
        return stringBuilder
    }

    /**
     * 根据 文件名，查询多条数据item
     * fileNames参数一定不能传递为null，传字符串数组，每一个字符串表示文件名
     */
    fun queryByFileNames(
        context: Context,
        fileNames: Array<String>,
        uid: Long
    ): List<DownloadMediaListEntity> {
        val placeholders = buildPlaceholders(fileNames.size)
        val selectTem = StringBuilder()
        // Only rows of the given uid whose file type is TYPE_AUDIO match, whatever file type other
        // rows were inserted with.
        selectTem.append("SELECT").append(" * ").append("FROM")
            .append(" ").append(DownloadMediaListEntity.getTableName())
            .append(" ").append("WHERE ").append(DownloadMediaListEntity.getFileNameColumn())
            .append(" ").append("IN (").append(placeholders).append(") AND ")
            .append(DownloadMediaListEntity.getUidColumn()).append(" = ").append(uid).append(" AND ")
            .append(DownloadMediaListEntity.getFileTypeColumn()).append("= '")
            .append(DownloadMediaListEntity.FileType.TYPE_AUDIO.toString()).append("'")
        val cursor = DBManager.getInstance(context).database.rawQuery(
            selectTem.toString(),
            fileNames
        )
        val list = ArrayList<DownloadMediaListEntity>()
        try {
        while (cursor.moveToNext()) {
            val entity = DownloadMediaListEntity()
            entity.id = cursor.getLong(cursor.getColumnIndex(DownloadMediaListEntity.getPkColumn()))
            // Fields are read from the same columns insert writes them to: pkId from the uid
            // column, content from the file type column, path from the content column.
            entity.pkId = cursor.getLong(cursor.getColumnIndex(DownloadMediaListEntity.getUidColumn()))
            entity.content =
                cursor.getString(cursor.getColumnIndex(DownloadMediaListEntity.getFileTypeColumn()))
            entity.fileName =
                cursor.getString(cursor.getColumnIndex(DownloadMediaListEntity.getFileNameColumn()))
            entity.path =
                cursor.getString(cursor.getColumnIndex(DownloadMediaListEntity.getContentColumn()))
            // The content-column text is parsed as ArticleModel JSON only when present; otherwise
            // article keeps the entity's default.
            if (!entity.path.isNullOrEmpty()) {
                entity.article =
                        JsonUtil.fromJson(entity.path, ArticleModel::class.java)
            }
            entity.progress =
                cursor.getInt(cursor.getColumnIndex(DownloadMediaListEntity.getDownloadedColumn()))
            entity.fileSize =
                cursor.getLong(cursor.getColumnIndex(DownloadMediaListEntity.getDownloadIdColumn()))
            list.add(entity)
        }
        } finally {
            // Closing in finally releases the cursor even if a read or the JSON parse throws.
            cursor.close()
        }
        return list
    }

    /**
     * 插入
     */
    fun insert(context: Context, item: DownloadMediaListEntity) {
        val sql =
            "INSERT INTO ${DownloadMediaListEntity.getTableName()}" +
                    " (${DownloadMediaListEntity.getUidColumn()}," +
                    "${DownloadMediaListEntity.getFileTypeColumn()}," +
                    "${DownloadMediaListEntity.getFileNameColumn()}," +
                    "${DownloadMediaListEntity.getContentColumn()}," +
                    "${DownloadMediaListEntity.getDownloadedColumn()}," +
                    "${DownloadMediaListEntity.getDownloadIdColumn()}) values (?,?,?,?,?,?)"
        // The bind order must match the six listed columns; the id column is not among them.
        DBManager.getInstance(context).database.execSQL(
            sql, arrayOf(
                item.pkId,
                item.content, item.fileName,
                item.path, item.progress,
                item.fileSize
            )
        )
    }
}
