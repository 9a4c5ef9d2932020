/*
 * A dialog pinned to the bottom that lists every part of an album. The host supplies an
 * OnPlayListItemClickListener and calls setVideoParts after show. onCreate sets up the window and
 * creates the adapter, so setVideoParts works only after the dialog has been shown once. Picking a
 * row marks only that part current, redraws the list and hands the part and its position to the
 * listener.
 */
package com.fentanix.app.v1.home.video.details

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import com.fentanix.app.R
import com.fentanix.app.common.utils.ScreenUtil
import com.fentanix.app.common.widget.TTTextView
import com.fentanix.app.v1.home.video.model.VideoDetailPart

class VideoAlbumDialog(private val context: Context,
                       themeResId: Int,
                       private val listener: OnPlayListItemClickListener) : Dialog(context, themeResId) {

    private var adapter: VideoAlbumAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_video_play_list)
        val win = window
        win.setGravity(Gravity.BOTTOM)
        win.setWindowAnimations(R.style.dialog_anim)
        win.decorView.setPadding(0, 0, 0, 0)

        // The height leaves room for the status bar and a 16:9 player at screen width. On a
        // 1080x1920 screen with a 63 px status bar: 1920 - 607 - 63 = 1250. If the dimen is not
        // found, statusBarHeight is -1 and the dialog is one pixel taller.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else -1
        getWindow().setLayout(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight() - (ScreenUtil.getScreenWidth() * 9 / 16) - statusBarHeight)

        adapter = VideoAlbumAdapter(context)
        findViewById<ListView>(R.id.media_list).adapter = adapter
        findViewById<ListView>(R.id.media_list).onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, id ->
            val part = parent.getItemAtPosition(position) as VideoDetailPart
            for (videoPart in adapter!!.items) {
                videoPart.isCurrent = false
            }
            part.isCurrent = true
            adapter!!.notifyDataSetChanged()
            listener.onItemClick(position, part, adapter!!)
        }

        findViewById<LinearLayout>(R.id.close).setOnClickListener {
            dismiss()
        }
    }


    interface OnPlayListItemClickListener {
        fun onItemClick(position: Int, part: VideoDetailPart, adapter: VideoAlbumAdapter)
    }

    /**
     * Replaces the list and shows its size in the count label. onCreate must already have run, or
     * adapter is still null.
     */
    fun setVideoParts(parts: List<VideoDetailPart>) {
        adapter!!.items.clear()
        adapter!!.items.addAll(parts)
        adapter!!.notifyDataSetChanged()
        findViewById<TTTextView>(R.id.count).text = "播放列表(${parts.size})"
    }


}
