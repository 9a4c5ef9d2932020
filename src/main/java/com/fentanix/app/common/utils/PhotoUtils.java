/*
 * Scans the device's external image store for JPEG and PNG files and groups them by the absolute
 * path of their parent directory. The returned map holds one PhotoFloder per directory, plus an
 * aggregate entry under the key 所有图片 that receives every image. Each image becomes one
 * PhotoAlbumItemModel, and the same object goes into both its directory list and the aggregate
 * list. Both lists keep the query's newest-modified-first order.
 */
package com.fentanix.app.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.fentanix.app.startup.model.PhotoFloder;
import com.fentanix.app.v1.home.model.PhotoAlbumItemModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoUtils {

    /**
     * 查找所有图片文件夹
     *
     * @param context 上下文
     * @return 所有图片文件夹集合
     */
    public static Map<String, PhotoFloder> getPhotoFolders(Context context) {
        Map<String, PhotoFloder> folderMap = new HashMap<>();

        PhotoFloder latestPhotoFolder = new PhotoFloder();
        latestPhotoFolder.setName("所有图片");
        latestPhotoFolder.setDirPath("所有图片");
        List<PhotoAlbumItemModel> allPhotoModels = new ArrayList<>();
        latestPhotoFolder.setPhotoList(allPhotoModels);
        // The aggregate entry is registered before the query, so the loop's lookups of 所有图片 never
        // miss. With no matching images, the map holds just this entry with an empty list.
        folderMap.put("所有图片", latestPhotoFolder);

        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();

        String selection = MediaStore.Images.Media.MIME_TYPE + " in(?, ?)";
        // Sorting by descending modification date means every list fills newest first.
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " desc";
        Cursor cursor = contentResolver.query(imageUri,
                null,
                selection,
                new String[]{"image/jpeg", "image/png"},
                sortOrder);

        int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

        if (cursor.moveToFirst()) {
            do {

                String path = cursor.getString(dataIndex);
                File parentFile = new File(path).getParentFile();
                // Rows without a parent directory are skipped; continue inside a do-while still
                // runs moveToNext, so the scan goes on.
                if (parentFile == null) {
                    continue;
                }
                String parentName = parentFile.getAbsolutePath();

                if (folderMap.containsKey(parentName)) {
                    PhotoAlbumItemModel item = new PhotoAlbumItemModel(cursor.getInt(
                            cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)), path, false);
                    folderMap.get(parentName).getPhotoList().add(item);
                    folderMap.get("所有图片").getPhotoList().add(item);
                    continue;
                }

                PhotoFloder f = new PhotoFloder();

                List<PhotoAlbumItemModel> photoItems = new ArrayList<>();

                PhotoAlbumItemModel initItem = new PhotoAlbumItemModel(cursor.getInt(
                        cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)), path, false);

                photoItems.add(initItem);

                f.setPhotoList(photoItems);
                f.setDirPath(parentName);
                // The last path segment becomes the display name, e.g.
                // /storage/emulated/0/DCIM/Camera gives Camera.
                String folderName =
                        parentName.substring(parentName.lastIndexOf(File.separator) + 1,
                                parentName.length());
                f.setName(folderName);
                folderMap.put(parentName, f);

                folderMap.get("所有图片").getPhotoList().add(initItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return folderMap;
    }
}
