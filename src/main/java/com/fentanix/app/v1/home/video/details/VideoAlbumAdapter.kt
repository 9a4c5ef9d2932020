/*
 * Fills the album dialog's list, using one row layout for every position. Each holder keeps its
 * row view from initView and draws a part in bindData. The current part's title and duration are
 * red; other parts are black and gray. Every bind sets the colour either way, so no row keeps an
 * old highlight. Titles are shown as given, without the half-width conversion used in the
 * activity's list.
 */
package com.fentanix.app.v1.home.video.details

import android.content.Context
import android.view.View
import com.fentanix.app.R
import com.fentanix.app.common.base.TTBaseAdapter
import com.fentanix.app.common.utils.DateUtil
import com.fentanix.app.common.widget.TTTextView
import com.fentanix.app.v1.home.video.model.VideoDetailPart

/**
 * 视频分P adapter
 */
class VideoAlbumAdapter(context: Context)
    : TTBaseAdapter<VideoDetailPart>(context) {

    override fun createViewHolder(position: Int): IViewHolder<*> {
        return ViewHolder()
    }

    override fun getItemLayout(position: Int): Int {
        return R.layout.video_album_list_item
    }

    inner class ViewHolder : IViewHolder<VideoDetailPart> {
        private lateinit var rootView: View

        override fun initView(view: View) {
            rootView = view
        }

        /**
         * Views are looked up by id on each bind rather than kept in fields.
         */
        override fun bindData(position: Int, data: VideoDetailPart) {
            if (data.isCurrent) {
                rootView.findViewById<TTTextView>(R.id.title).setTextColor(context.resources.getColor(R.color.color_red))
                rootView.findViewById<TTTextView>(R.id.duration).setTextColor(context.resources.getColor(R.color.color_red))
            } else {
                rootView.findViewById<TTTextView>(R.id.title).setTextColor(context.resources.getColor(R.color.black))
                rootView.findViewById<TTTextView>(R.id.duration).setTextColor(context.resources.getColor(R.color.color_666666))
            }

            rootView.findViewById<TTTextView>(R.id.title).text = data.title
            // The value is multiplied by 1000 before formatting, e.g. 90 becomes 90000.
            rootView.findViewById<TTTextView>(R.id.duration).text = "时长:  ${DateUtil.getInstance().formatDuration(data.duration * 1000)}"
        }
    }
}
