/*
 * Hands out a new DownloadMediaListDao on each call instead of sharing one.
 */
package com.fentanix.app.database.factory

import com.fentanix.app.database.dao.DownloadMediaListDao

object DaoFactory {
    fun newDownloadMediaListDao(): DownloadMediaListDao{
        return DownloadMediaListDao()
    }
}
