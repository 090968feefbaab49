/*
 * Shows the signed-in member's profile tab and lets them change their avatar and nickname.
 * onViewCreated computes the per-member head image file path, builds the MinePresenter with a
 * UserModelImpl and the photo-source dialog, then wires every row's click handler. Showing the
 * fragment again calls the presenter's getUserInfo, whose result fills the head image, nickname,
 * barcode and member number in getUserInfoSuccess. A nickname edit stores newName, asks the
 * presenter to update it, and applies it to Singleton.user and the label only in
 * updateNicknameSuccess. Avatar picks go through TakePhoto, cropped square to 800 pixels and
 * written to the per-member file; presenter requests take member_id and storeKey from Singleton.
 */
package com.tj.sporthealthfinal.mine

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.jph.takephoto.app.TakePhotoFragment
import com.jph.takephoto.model.CropOptions
import com.jph.takephoto.model.TResult
import com.tj.androidres.entity.IErrorResponse
import com.tj.androidres.entity.User
import com.tj.androidres.system.ParamsConstans
import com.tj.lib.tjfoundation.ToastManager
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.appointment.AppointmentActivity
import com.tj.sporthealthfinal.main.MainActivity
import com.tj.sporthealthfinal.mine.ViewController.IMineViewController
import com.tj.sporthealthfinal.mine.presenter.MinePresenter
import com.tj.sporthealthfinal.model.user.UserModelImpl
import com.tj.sporthealthfinal.mine.MyData.MyDataActivity
import com.tj.sporthealthfinal.report.ReportTypeListActivity
import com.tj.sporthealthfinal.setting.SettingActivity
import com.tj.sporthealthfinal.system.Singleton
import com.tj.sporthealthfinal.utils.BarCodeUtil

import java.io.File

/**
 * A simple [Fragment] subclass.
 * Activities that contain this fragment must implement the
 * [MineFragment.OnFragmentInteractionListener] interface
 * to handle interaction events.
 * Use the [MineFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MineFragment : TakePhotoFragment(),IMineViewController,ChoosePhotoOrCamareDialog.OnChoosePhotoOrCameraListener {

    /**
     * Filled in onCreate from the arguments bundle that newInstance writes under ARG_PARAM1 and
     * ARG_PARAM2.
     */
    private var mParam1: String? = null
    private var mParam2: String? = null

    /**
     * Set in onAttach to the host context, which must implement OnFragmentInteractionListener, and
     * cleared again in onDetach.
     */
    private var mListener: OnFragmentInteractionListener? = null
    private var mainView: View? = null

    private var progressDialog:ProgressDialog? = null

    private var imagePath: String? = null   //头像图片路径
    private var fileName: String? = null   //头像图片文件名

    /**
     * Created in onViewCreated; the head image click shows it, and both pick callbacks dismiss it
     * once the picker has been started.
     */
    private var choosePhotoOrCamareDialog: ChoosePhotoOrCamareDialog? = null

    /**
     * Replaced by a new dialog, prefilled with the cached nickname, on every click of the nickname
     * row.
     */
    var editNameDialogFragment : EditNameDialogFragment? = null

    override fun updateUserInfoSuccess() {
        TODO("not implemented") //To change body of created functions use File | Settings | File Templates.
    }

    override fun updateUserInfoError(iErrorResponse: IErrorResponse) {
        TODO("not implemented") //To change body of created functions use File | Settings | File Templates.
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mParam1 = arguments?.getString(ARG_PARAM1)
            mParam2 = arguments?.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The head image lives under the external storage root plus HEAD_IMAGE_PATH, named
        // HEAD_IMAGE_NAME + member_id + HEAD_IMAGE_SUFFIX, so each member gets a separate file; a
        // null Singleton.user puts the text "null" into the name.
        imagePath = Environment.getExternalStorageDirectory().toString() + ParamsConstans.ParamsValue.HEAD_IMAGE_PATH
        fileName = ParamsConstans.ParamsValue.HEAD_IMAGE_NAME + Singleton.user?.member_id + ParamsConstans.ParamsValue.HEAD_IMAGE_SUFFIX
        // The presenter exists only from here on; onHiddenChanged checks for null so a show before
        // this point makes no request.
        minePresenter = MinePresenter(UserModelImpl(), this)
        choosePhotoOrCamareDialog = ChoosePhotoOrCamareDialog()
        choosePhotoOrCamareDialog?.setOnChoosePhotoOrCameraListener(this)
        // initView finds its rows through the fragment's view, so it has to run here, once the
        // view is attached.
        initView()
    }

    /**
     * Called by the presenter after getUserInfo; besides filling the labels it arms the head image
     * click that opens the photo-source dialog.
     */
    override fun getUserInfoSuccess(user: User) {
        view.findViewById<SimpleDraweeView>(R.id.img_head).setImageURI(user.head_portrait)
        view.findViewById<TextView>(R.id.tx_nickname).text = user.nickname
        // The barcode encodes the cached Singleton member_id rather than the returned user's data,
        // drawn at 800 by 120 pixels.
        var bitmap:Bitmap? = BarCodeUtil.createBarcode(Singleton.user?.member_id,800,120, false)
        view.findViewById<ImageView>(R.id.img_bar_code).setImageBitmap(bitmap)
        // For member_id 123 the label reads "No.123".
        view.findViewById<TextView>(R.id.tx_member_id).text = StringBuilder("No.").append(Singleton.user?.member_id).toString()
        // Reattached on every successful fetch; setOnClickListener replaces the earlier listener,
        // so clicks never stack.
        view.findViewById<SimpleDraweeView>(R.id.img_head).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                choosePhotoOrCamareDialog?.show(fragmentManager,"dialog")
            }
        })
    }

    override fun getUserInfoError(iErrorResponse: IErrorResponse) {

    }
    /**
     * Holds the typed name between the request and its reply; being lateinit, reading it before
     * the dialog's onChange has set it throws.
     */
    lateinit var newName:String
    /**
     * The cached user and the label change only after the server accepts the name, so a failed
     * update leaves both untouched.
     */
    override fun updateNicknameSuccess(iErrorResponse: IErrorResponse) {
        ToastManager.showShort(activity!!,"修改成功")
        Singleton.user?.nickname = newName
        view.findViewById<TextView>(R.id.tx_nickname).text = newName
    }

    /**
     * Error display is handed to the host, which this cast requires to be a MainActivity.
     */
    override fun updateNicknameError(iErrorResponse: IErrorResponse) {
        (activity as MainActivity).controllError(iErrorResponse)
    }

    /**
     * Opens the gallery; TakePhoto crops the pick with getCropOptions, writes it to
     * getImageOutPath, then reports through takeSuccess, takeFail or takeCancel.
     */
    override fun onChoosePhoto() {
        var takePhoto = getTakePhoto()
        takePhoto.onPickFromGalleryWithCrop(getImageOutPath(), getCropOptions())
        choosePhotoOrCamareDialog?.dismiss()

    }

    /**
     * Same flow as onChoosePhoto, but the source is a new camera capture.
     */
    override fun onChooseCamera() {
        var takePhoto = getTakePhoto()
        takePhoto.onPickFromCaptureWithCrop(getImageOutPath(),getCropOptions())
        choosePhotoOrCamareDialog?.dismiss()
    }

    /**
     * 获取相片保存路径
     */
    private fun getImageOutPath(): Uri {
        // Depends on imagePath and fileName set in onViewCreated; missing parent directories are
        // created first so the cropped image can be written there.
        var file:File = File(imagePath,fileName)
        if(!file.getParentFile().exists()){
            file.getParentFile().mkdirs()
        }
        var imageUri = Uri.fromFile(file)
        return imageUri
    }

    private fun getCropOptions(): CropOptions {
        var height = 800.toInt()
        var width = 800.toInt()

        // Aspect 800:800, i.e. 1:1, and an output of 800 by 800 pixels, cropped with TakePhoto's
        // own crop tool.
        var builder = CropOptions.Builder()
        builder.setAspectX(width).setAspectY(height)
        builder.setOutputX(width).setOutputY(height)
        builder.setWithOwnCrop(true)
        return builder.create()
    }

    override fun takeSuccess(result: TResult) {
        var imagePath = result.image.getOriginalPath()
        var file = File(imagePath)
    }

    /**
     * Every failure shows the same toast; msg itself is not displayed.
     */
    override fun takeFail(result: TResult?, msg: String) {
        ToastManager.showShort(activity!!,"获取图片失败")
    }

    override fun takeCancel() {
        ToastManager.showShort(activity!!,"取消选择")
    }

    /**
     * 初始化控件
     */
    fun initView(){
        // The setting, report, schedule and user-info rows open their activities, the nickname row
        // opens the edit dialog, and the honor, message, device, collect and bind-account rows
        // only show a coming-soon toast.
        view.findViewById<RelativeLayout>(R.id.view_go_setting).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                var intent = Intent(activity,SettingActivity::class.java)
                startActivity(intent)
            }
        })

        view.findViewById<LinearLayout>(R.id.view_mine_report).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                var intent = Intent(activity,ReportTypeListActivity::class.java)
                startActivity(intent)
            }
        })

        view.findViewById<LinearLayout>(R.id.view_mine_schedule).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                var intent = Intent(activity,AppointmentActivity::class.java)
                startActivity(intent)
            }
        })
        view.findViewById<LinearLayout>(R.id.view_mine_honer).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                ToastManager.showShort(activity!!,"敬请期待")
            }
        })
        view.findViewById<RelativeLayout>(R.id.view_message).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                ToastManager.showShort(activity!!,"敬请期待")
            }
        })
        view.findViewById<RelativeLayout>(R.id.view_device).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                ToastManager.showShort(activity!!,"敬请期待")
            }
        })
        view.findViewById<RelativeLayout>(R.id.view_collect).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                ToastManager.showShort(activity!!,"敬请期待")
            }
        })
        view.findViewById<RelativeLayout>(R.id.view_user_info).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                var intent = Intent(activity,MyDataActivity::class.java)
                startActivity(intent)
            }
        })
        view.findViewById<RelativeLayout>(R.id.view_bind_account).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                ToastManager.showShort(activity!!,"敬请期待")
            }
        })
        view.findViewById<LinearLayout>(R.id.view_nickname).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // Each click builds a fresh dialog seeded with the cached nickname, replacing the
                // previous one held in editNameDialogFragment.
                editNameDialogFragment = EditNameDialogFragment(Singleton.user?.nickname)
                editNameDialogFragment?.show(fragmentManager,"nicknameDialog")
                editNameDialogFragment?.setOnNameChangeListener(object:EditNameDialogFragment.OnNameChangeListener{
                    override fun onChange(newName: String) {
                        // Stored before the request so updateNicknameSuccess can apply it;
                        // member_id is forced non-null, so this needs a logged-in Singleton.user.
                        this@MineFragment.newName = newName
                        minePresenter?.updateNickname(Singleton.user?.member_id!!,Singleton.storeKey,newName)
                    }
                })
            }
        })
    }


    /**
     * Refetches user info each time the fragment becomes visible again, so edits made in other
     * screens show up on return.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden){
            if(minePresenter !=null){
                minePresenter?.getUserInfo(Singleton.user?.member_id!!,Singleton.storeKey)
            }
        }
    }

    /**
     * 显示dialog
     */
    override fun showDialog() {
        progressDialog?.show()
    }

    /**
     * 关闭dialog
     */
    override fun dismissDialog() {
        progressDialog?.dismiss()
    }

    /**
     * Throws when the host context does not implement OnFragmentInteractionListener, so every
     * hosting activity must implement it.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException(context!!.toString() + " must implement OnFragmentPlayListener")
        }
    }


    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment MineFragment.
         */
        fun newInstance(param1: String, param2: String): MineFragment {
            val fragment = MineFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Null until onViewCreated builds it, which is why onHiddenChanged and the nickname listener
     * use safe calls on it.
     */
    var minePresenter:MinePresenter? = null

}
