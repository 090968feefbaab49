/*
 * Feeds a RecyclerView with video-course cards in one of two layouts, chosen by the flag passed to
 * the constructor: 1 (newCourse) or 2 (hotCourse). onCreateViewHolder picks the layout from the
 * flag and the holder looks up its views. onBindViewHolder fills them with fixed text and an image
 * address, adds a description only for flag 2 and hides the divider under the last card. The list
 * always has two cards.
 */
package com.tj.sporthealthfinal.discover

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.tj.sporthealthfinal.R

class IndexVideoCourseAdapter(context: Context,courseFlag : Int) : RecyclerView.Adapter<IndexVideoCourseAdapter.ItemViewHolder>(){
    private var mLayoutInflater:LayoutInflater? = null
    private var mContext:Context? = null
    /**
     * Defaults to 1 but init overwrites it with the constructor's flag.
     */
    private var mCourseFlag:Int = 1

    companion object {
        /**
         * These values are the ones onCreateViewHolder and onBindViewHolder compare mCourseFlag
         * against.
         */
        const val newCourse :Int = 1
        const val hotCourse :Int = 2
    }

    init {
        this.mCourseFlag = courseFlag
        this.mLayoutInflater = LayoutInflater.from(context)
        this.mContext = context
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): IndexVideoCourseAdapter.ItemViewHolder {
        // Any flag other than 1 or 2 leaves view null, and the ViewHolder constructor rejects a
        // null item view.
        var view  :View ?= null
        if(mCourseFlag ==  1){
            // Inflated without a parent, so the RecyclerView gives the item its layout params when
            // it adds the view.
            view = mLayoutInflater?.inflate(R.layout.item_index_video_course_new,null,false)
        }else if(mCourseFlag == 2){
            view = mLayoutInflater?.inflate(R.layout.item_index_video_course_hot,null,false)
        }
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder?, position: Int) {
        holder?.txVideoCourseTitle?.setText("怎样锻炼可以改善高血压？这样做能够让你事半功倍")
        holder?.txClips?.setText("1.9万+")
        holder?.imgVideoCourse?.setImageURI("https://image.baidu.com/search/down?tn=download&word=download&ie=utf8&fr=detail&url=https%3A%2F%2Ftimgsa.baidu.com%2Ftimg%3Fimage%26quality%3D80%26size%3Db9999_10000%26sec%3D1562826419986%26di%3Da08efe1a7e6fcb71018b258cf280034b%26imgtype%3D0%26src%3Dhttp%253A%252F%252Fimg.alicdn.com%252Fimgextra%252Fi1%252F2862526882%252FTB2mtTaabMc61BjSZPiXXavgXXa_%252521%2525212862526882.jpg&thumburl=https%3A%2F%2Fss1.bdstatic.com%2F70cFuXSh_Q1YnxGkpoWK1HF6hhy%2Fit%2Fu%3D119541493%2C2987407288%26fm%3D15%26gp%3D0.jpg")
        if(mCourseFlag == 2) {
            // Only the hot layout is expected to have this view; in the new layout the field can
            // be null and the safe call skips it.
            holder?.txCourseContent?.setText("你好我是课程介绍真的只是介绍哦哈哈哈哈哈,如果你喜欢我就给我点赞吧！！！")
        }
        // the divider is hidden below the last item
        if(position == itemCount-1){
            // With two cards, position 1 gets INVISIBLE and position 0 VISIBLE; INVISIBLE keeps
            // the line's space, and the else branch restores the divider on a reused holder.
            holder?.itemLine?.visibility = View.INVISIBLE
        }else{
            holder?.itemLine?.visibility = View.VISIBLE
        }


    }

    override fun getItemCount(): Int {
        return 2
    }
    inner class ItemViewHolder(itemView:View?) :RecyclerView.ViewHolder(itemView){
        val view :View ?= itemView
        /**
         * Views missing from the chosen layout come back as null through these nullable casts.
         */
        val txVideoCourseTitle = itemView?.findViewById(R.id.tx_video_course_title) as TextView?
        val txClips = itemView?.findViewById(R.id.tx_clips) as TextView?
        val imgVideoCourse = itemView?.findViewById(R.id.img_video_course) as SimpleDraweeView?
        val itemLine =itemView?.findViewById(R.id.item_line) as View?
        val txCourseContent = itemView?.findViewById(R.id.tx_course_content) as TextView?
    }
}
