/*
 * Sets up a screen with two vertical RecyclerViews, each backed by its own
 * IndexVideoCourseAdapter, and an auto-playing Banner of remote images. Two optional strings
 * travel from newInstance through the fragment's arguments Bundle and are read back in onCreate.
 * The layout is inflated in onCreateView, and all view wiring happens in onViewCreated, which runs
 * only once that view exists, so the repeated getView()!! lookups there find the inflated layout.
 */
package com.tj.sporthealthfinal.discover

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.utils.GlideImageLoader
import com.youth.banner.Banner
import com.youth.banner.Transformer

// Argument keys for the fragment initialization parameters
private const val ARG_PARAM1 = "param1"
/**
 * These keys are shared by newInstance, which writes the Bundle, and onCreate, which reads it;
 * changing one without the other leaves the matching field null.
 */
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [VideoCourseIndexFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class VideoCourseIndexFragment : Fragment() {
    /**
     * Set from arguments in onCreate; stays null when the fragment has no arguments or the key is
     * absent.
     */
    private var param1: String? = null
    /**
     * Both adapters are created in onViewCreated, so they are null before the view exists.
     */
    private var mIndexVideoCourseAdapter1:IndexVideoCourseAdapter? =null
    private var mIndexVideoCourseAdapter2:IndexVideoCourseAdapter? =null

    private var param2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The let block is skipped entirely when no arguments were set, as when the fragment is
        // built with its constructor rather than newInstance.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    /**
     * Passing false for attachToRoot leaves adding the view to the container to the fragment
     * manager; the returned root is what getView() gives back later.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_video_course_index, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each list gets a separate adapter; the first is built with 1, the second with 2, both
        // with the hosting activity as context.
        mIndexVideoCourseAdapter1= IndexVideoCourseAdapter(activity,1)

        getView()!!.findViewById<RecyclerView>(R.id.recycler_one).adapter = mIndexVideoCourseAdapter1
        val linearLayoutManagerAll = LinearLayoutManager(activity)
        linearLayoutManagerAll.orientation = LinearLayoutManager.VERTICAL
        getView()!!.findViewById<RecyclerView>(R.id.recycler_one).layoutManager = linearLayoutManagerAll

        mIndexVideoCourseAdapter2 = IndexVideoCourseAdapter(activity, 2)
        getView()!!.findViewById<RecyclerView>(R.id.recycler_tow).adapter = mIndexVideoCourseAdapter2
        // Second list is not scrollable on its own
        val linearLayoutManagerAll2 = object : LinearLayoutManager(activity){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        linearLayoutManagerAll2.orientation = LinearLayoutManager.VERTICAL
        getView()!!.findViewById<RecyclerView>(R.id.recycler_tow).layoutManager = linearLayoutManagerAll2

        // The image loader is set before setImages and start so that pages are drawn through
        // GlideImageLoader.
        getView()!!.findViewById<Banner>(R.id.view_banner).setBannerStyle(1)
        getView()!!.findViewById<Banner>(R.id.view_banner).setImageLoader(GlideImageLoader())
        val images = ArrayList<String>()
        images.add(
            "https://image.baidu.com/search/down?tn=download&word=download&ie=utf8&fr=detail&url=https%3A%2F%2Ftimgsa.baidu.com%2Ftimg%3Fimage%26quality%3D80%26size%3Db10000_10000%26sec%3D1562839890%26di%3Dc6ef7738d5555b874cd34f654bb6433e%26src%3Dhttp%3A%2F%2Fwww.netbian.com%2Fd%2Ffile%2F20120818%2Fe35a45f745d9c2c3738a81164148d861.jpg&thumburl=https%3A%2F%2Fss3.bdstatic.com%2F70cFv8Sh_Q1YnxGkpoWK1HF6hhy%2Fit%2Fu%3D1586037527%2C877862302%26fm%3D15%26gp%3D0.jpg"
        )
        images.add(
            "https://image.baidu.com/search/down?tn=download&word=download&ie=utf8&fr=detail&url=https%3A%2F%2Ftimgsa.baidu.com%2Ftimg%3Fimage%26quality%3D80%26size%3Db9999_10000%26sec%3D1562826419986%26di%3Da08efe1a7e6fcb71018b258cf280034b%26imgtype%3D0%26src%3Dhttp%253A%252F%252Fimg.alicdn.com%252Fimgextra%252Fi1%252F2862526882%252FTB2mtTaabMc61BjSZPiXXavgXXa_%252521%2525212862526882.jpg&thumburl=https%3A%2F%2Fss1.bdstatic.com%2F70cFuXSh_Q1YnxGkpoWK1HF6hhy%2Fit%2Fu%3D119541493%2C2987407288%26fm%3D15%26gp%3D0.jpg"
        )
        images.add(
            "https://image.baidu.com/search/down?tn=download&word=download&ie=utf8&fr=detail&url=https%3A%2F%2Ftimgsa.baidu.com%2Ftimg%3Fimage%26quality%3D80%26size%3Db9999_10000%26sec%3D1562826419986%26di%3Da08efe1a7e6fcb71018b258cf280034b%26imgtype%3D0%26src%3Dhttp%253A%252F%252Fimg.alicdn.com%252Fimgextra%252Fi1%252F2862526882%252FTB2mtTaabMc61BjSZPiXXavgXXa_%252521%2525212862526882.jpg&thumburl=https%3A%2F%2Fss1.bdstatic.com%2F70cFuXSh_Q1YnxGkpoWK1HF6hhy%2Fit%2Fu%3D119541493%2C2987407288%26fm%3D15%26gp%3D0.jpg"
        )
        getView()!!.findViewById<Banner>(R.id.view_banner).setImages(images)
        getView()!!.findViewById<Banner>(R.id.view_banner).setBannerAnimation(
            Transformer.DepthPage)
        getView()!!.findViewById<Banner>(R.id.view_banner).isAutoPlay(true)
        getView()!!.findViewById<Banner>(R.id.view_banner).setDelayTime(2000)
        getView()!!.findViewById<Banner>(R.id.view_banner).setIndicatorGravity(6)
        // start() comes last, after images, loader, animation and timing are configured on the
        // banner.
        getView()!!.findViewById<Banner>(R.id.view_banner).start()

    }
    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment VideoCourseIndexFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            VideoCourseIndexFragment().apply {
                // Storing the values in arguments rather than in constructor fields lets them be
                // restored when the system re-creates the fragment.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
