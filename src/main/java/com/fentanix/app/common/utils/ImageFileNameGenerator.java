package com.fentanix.app.common.utils;

import com.fentanix.app.TTApplication;

import java.util.UUID;

public class ImageFileNameGenerator {

	public static String buildEvalImageName(String localPath) {

		StringBuilder sb = new StringBuilder();

		// Builds "mall/eval/<userId>/<uuid>/<millis>.<ext>"; the uuid keeps apart the photos of one
		// review, named within one millisecond. The extension is taken from the last dot,
		// including the dot. A path with no dot makes substring(-1) throw.
		sb.append("mall/eval").append("/").append(TTApplication.getUserId(TTApplication.appContext)).append("/")
				.append(UUID.randomUUID()).append("/").append(System.currentTimeMillis())
				.append(localPath.substring(localPath.lastIndexOf(".")));

		return sb.toString();
	}

	public static String buildImageNameWithSize(String path, String filePath) {
		BitmapUtil.ImageFrame frame = BitmapUtil.getImageSize(filePath);
		StringBuilder sb = new StringBuilder();
		// Builds "<path>/<uuid>/<millis>/<width>x<height>.<ext>". Width and height come from the
		// local file.
		sb.append(path).append("/").append(UUID.randomUUID()).append("/").append(System.currentTimeMillis()).append("/")
				.append(frame.width).append("x").append(frame.height)
				.append(filePath.substring(filePath.lastIndexOf(".")));

		return sb.toString();
	}

	public static String getFileName(String path) {
		// A path with no slash is returned whole.
		return path.substring(path.lastIndexOf("/") + 1);
	}


	/**
	 * @param path
	 * @param direction 为1时文件名以 _F 结尾，否则以 _B 结尾
	 * @return
	 */
	public static String buildIdCardImageName(String path, int direction) {

		// Builds "<userId>/<userId>_<millis>_F.<ext>" for direction 1, and _B for anything else.
		// The path must contain a dot.
		StringBuilder sb = new StringBuilder();
		if (direction == 1) {
			sb.append(TTApplication.getUserId(TTApplication.appContext)).append("/").append(TTApplication.getUserId(TTApplication.appContext)).append("_")
					.append(System.currentTimeMillis()).append("_")
					.append("F").append(path.substring(path.lastIndexOf(".")));
		} else {
			sb.append(TTApplication.getUserId(TTApplication.appContext)).append("/").append(TTApplication.getUserId(TTApplication.appContext)).append("_")
					.append(System.currentTimeMillis()).append("_")
					.append("B").append(path.substring(path.lastIndexOf(".")));
		}

		return sb.toString();
	}
	
	/**
	 * 门票订单上传截图处理
	 * @param path
	 * @return
	 */
	public static String buildTicketImageName(String path) {
		StringBuilder sb = new StringBuilder();
		// Builds "ticket/ass/<userId>/<uuid>/<millis>.<ext>". The path must contain a dot.
		sb.append("ticket/ass/").append(TTApplication.getUserId(TTApplication.appContext)).append("/")
		 .append(UUID.randomUUID()).append("/").append(System.currentTimeMillis()).append(path.substring(path.lastIndexOf(".")));
				
		return sb.toString();
	}

}
