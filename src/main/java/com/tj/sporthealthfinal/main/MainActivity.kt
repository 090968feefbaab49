/*
 * Main screen that keeps several fragments in one container and switches between them with radio
 * buttons. onCreate starts Baidu statistics and asks MainPresenter for the latest app version and
 * CourseClassifyPresenter for course categories; results return through the IUpdateViewController
 * and ICourseClassifyViewController callbacks. A newer version opens a confirm dialog that
 * downloads through EditionManager. On Android O and later without install permission, it first
 * opens the unknown-sources settings with request code 100, and onActivityResult reopens the
 * dialog once permission is granted. Every tab switch uses the shared fm and ft fields to build
 * one transaction that hides all fragments, shows one and commits.
 */
package com.tj.sporthealthfinal.main

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.util.Log
import android.view.KeyEvent
import android.widget.CompoundButton
import android.widget.RadioButton

import cn.jpush.android.api.JPushInterface

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.baidu.mobstat.StatService
import com.tj.androidres.entity.IErrorResponse
import com.tj.lib.tjfoundation.ToastManager
import com.tj.sporthealthfinal.R
import com.tj.sporthealthfinal.common.BaseActivity
import com.tj.sporthealthfinal.common.EditionManager
import com.tj.sporthealthfinal.discover.DiscoverFragment
import com.tj.sporthealthfinal.entity.AppVersion
import com.tj.sporthealthfinal.entity.SportCourseClassify
import com.tj.sporthealthfinal.health.HealthFragment
import com.tj.sporthealthfinal.main.MainJavaFragment.MainJavaFragment
import com.tj.sporthealthfinal.main.presenter.CourseClassifyPresenter
import com.tj.sporthealthfinal.main.presenter.MainPresenter
import com.tj.sporthealthfinal.main.viewController.ICourseClassifyViewController
import com.tj.sporthealthfinal.main.viewController.IUpdateViewController
import com.tj.sporthealthfinal.mine.MineFragment
import com.tj.sporthealthfinal.mine.MineFragmentJava
import com.tj.sporthealthfinal.model.course.CourseModel
import com.tj.sporthealthfinal.model.home.HomeModel
import com.tj.sporthealthfinal.sport.SportFragment
import com.tj.sporthealthfinal.sport.SportListFragment
import com.tj.sporthealthfinal.sport.SportListMainFragment
import com.tj.sporthealthfinal.system.Singleton
import com.tj.sporthealthfinal.utils.DialogUtils

class MainActivity :
    BaseActivity(),
    CompoundButton.OnCheckedChangeListener,
    MainFragment.OnFragmentInteractionListener,
    MineFragment.OnFragmentInteractionListener,
    DiscoverFragment.OnFragmentInteractionListener,
    HealthFragment.OnFragmentInteractionListener,
    SportFragment.OnFragmentInteractionListener,
    SportListMainFragment.OnFragmentInteractionListener,
    SportListFragment.OnFragmentInteractionListener,
    IUpdateViewController,
    ICourseClassifyViewController {

    //Fragment
    private var mainJavaFragment:MainJavaFragment? = null
    /**
     * These fragment fields are filled in initFragment and dereferenced with !! in
     * onCheckedChanged, so initFragment must run before any tab listener fires.
     */
    private var discoverFragment:DiscoverFragment? = null
    private var mineFragment: MineFragmentJava? = null
    private var healthFragment:HealthFragment? = null
    private var sportFragment: SportFragment? = null

    private var fm:FragmentManager? = null
    /**
     * The current transaction is kept here; a transaction can be committed only once, so
     * onCheckedChanged replaces it with a new one on each call.
     */
    private var ft:FragmentTransaction? = null

    private lateinit var mainPresenter:MainPresenter
    private lateinit var courseClassifyPresenter:CourseClassifyPresenter
    /**
     * This holds the last update dialog; both the version callback and onActivityResult overwrite
     * it.
     */
    private var updateAPKdialogBuilder: MaterialDialog.Builder? = null
    /**
     * 上次退出activity的时间
     */
    var exitTime:Long = 0
    /**
     * AppVersion对象
     */
    private var appVersion:AppVersion? = null
    /**
     * The update dialog's confirm button uses this field, so it must be set before the dialog can
     * be shown.
     */
    private lateinit var editionManager:EditionManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY")
        StatService.setAuthorizedState(this,true)
        StatService.start(this@MainActivity)
        StatService.onPageStart(this@MainActivity,"起始页")
        StatService.setDebugOn(true)
        // The activity is passed as the view, so the result of getAppVersion arrives in
        // getAppVersionSuccess or getAppVersionError.
        this.mainPresenter = MainPresenter(HomeModel(), this)
        this.editionManager = EditionManager(this)
        // editionManager is assigned before the request starts, so it is in place whenever the
        // update dialog is confirmed.
        this.mainPresenter.getAppVersion()

        this.courseClassifyPresenter = CourseClassifyPresenter(CourseModel(), this)
        this.courseClassifyPresenter.getCourseClassify()

        fm = supportFragmentManager
        // initFragment fills and commits this transaction, so fm and ft must be set before it is
        // called.
        ft = supportFragmentManager.beginTransaction()

        // A refresh flag set to true is written synchronously to the "data" preferences each time
        // the activity is created.
        val editor = getSharedPreferences("data",MODE_PRIVATE).edit()
        editor.putBoolean("refresh", true)
        editor.commit()

        initFragment()
        initView()
        // Storage permission is requested through BaseActivity after the fragments and listeners
        // are set up.
        super.requestPermission(getPERMISSIONS_STORAGE())

    }

    fun initFragment() {

        // Each fragment is looked up by tag first, so fragments the FragmentManager restores after
        // recreation are reused instead of being added a second time.
        mineFragment = fm?.findFragmentByTag("mine") as? MineFragmentJava ?: MineFragmentJava()
        if (!mineFragment!!.isAdded) ft?.add(R.id.main_container,mineFragment,"mine")
        ft?.hide(mineFragment)

        discoverFragment = fm?.findFragmentByTag("discover") as? DiscoverFragment ?: DiscoverFragment.newInstance("", "")
        if (!discoverFragment!!.isAdded) ft?.add(R.id.main_container,discoverFragment,"discover")
        ft?.hide(discoverFragment)

        healthFragment = fm?.findFragmentByTag("health") as? HealthFragment ?: HealthFragment.newInstance("","")
        if (!healthFragment!!.isAdded) ft?.add(R.id.main_container,healthFragment,"health")
        ft?.hide(healthFragment)

        sportFragment = fm?.findFragmentByTag("sport") as? SportFragment ?: SportFragment.newInstance("","")
        if (!sportFragment!!.isAdded) ft?.add(R.id.main_container,sportFragment,"sport")
        ft?.hide(sportFragment)

        mainJavaFragment = fm?.findFragmentByTag("main") as? MainJavaFragment ?: MainJavaFragment()
        // The main fragment is the only one added without a hide call, so it is the visible one
        // once this transaction commits.
        if (!mainJavaFragment!!.isAdded) ft?.add(R.id.main_container,mainJavaFragment,"main")


        // All adds and hides from initFragment are applied together in this one commit.
        ft?.commit()
    }

    fun initView() {

        // The four buttons share one listener; healthFragment has no button here, so it is only
        // ever hidden.
        findViewById<RadioButton>(R.id.rb_home).setOnCheckedChangeListener (this)
        findViewById<RadioButton>(R.id.rb_find).setOnCheckedChangeListener (this)
        findViewById<RadioButton>(R.id.rb_mine).setOnCheckedChangeListener (this)
        findViewById<RadioButton>(R.id.rb_sport).setOnCheckedChangeListener (this)

    }

    /**
     * Interaction callbacks from all the implemented fragment listeners are ignored.
     */
    override fun onFragmentInteraction(uri: Uri) {

    }

    override fun getAppVersionSuccess(appVersion: AppVersion) {

        // The version is stored so that onActivityResult can rebuild the dialog after the
        // permission screen.
        this.appVersion = appVersion
        //获取当前程序的APIcode
        val packageManager = packageManager
        val packageinfo = packageManager.getPackageInfo(packageName, 0)
        // The Int versionCode becomes a Double because internalVersion is read as a Double.
        // For example, installed 12 becomes 12.0, and "12.5" gives 12.5, so the prompt shows. A
        // missing or non-numeric internalVersion shows no prompt.
        val pkgVersionCodeInt = packageinfo.versionCode.toDouble()
        val updateVersionCodeDouble = appVersion.edition?.internalVersion?.toDoubleOrNull()
        if (updateVersionCodeDouble != null && pkgVersionCodeInt < updateVersionCodeDouble) {

            var explain = appVersion.edition?.explain!!
            // When the app may not install packages yet, a note is added telling the user that
            // confirming opens the install permission screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                !packageManager.canRequestPackageInstalls()) {

                explain = explain + "\n\n" + "点击确定打开应用安装授权，以免影响App正常更新"
            }
            //显示新版本提示
            updateAPKdialogBuilder = DialogUtils.showConfirmDialog(
                this@MainActivity,
                "更新提示",
                explain,
                null,
                null,
                object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        // On O and later without permission, confirming opens this app's
                        // unknown-sources setting, and request code 100 routes the return to
                        // onActivityResult; in every other case, confirming starts the download
                        // directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            if (!packageManager.canRequestPackageInstalls()) {
                                val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                                intent.data = Uri.fromParts("package", packageName, null)
                                startActivityForResult(intent, 100)
                            }else {
                                editionManager.downloadNewEditionApp(appVersion.edition)
                            }
                        }else {
                            editionManager.downloadNewEditionApp(appVersion.edition)
                        }
                    }
                },
                null
            )
            updateAPKdialogBuilder?.show()
        }
    }

    /**
     * A failed version check shows nothing and leaves appVersion unchanged.
     */
    override fun getAppVersionError(iErrorResponse: IErrorResponse) {

    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

        // The listener gets both check and uncheck events; an uncheck matches no branch, so that
        // call commits an empty transaction.
        ft = fm?.beginTransaction()

        if (buttonView?.id == R.id.rb_home && isChecked) {
            // For an added fragment, hideFragment and show run in order within the same
            // transaction, so only the chosen fragment ends visible.
            if (mainJavaFragment!!.isAdded()) {
                hideFragment()
                ft?.show(mainJavaFragment)
            }else {
                ft?.add(R.id.main_container,mainJavaFragment)
                hideFragment()
            }
        }else if (buttonView?.id == R.id.rb_find && isChecked) {
            if (discoverFragment!!.isAdded()) {
                hideFragment()
                ft?.show(discoverFragment)
            }else {
                ft?.add(R.id.main_container,discoverFragment)
                hideFragment()
            }
        }else if (buttonView?.id == R.id.rb_mine && isChecked) {
            if (mineFragment!!.isAdded()) {
                hideFragment()
                ft?.show(mineFragment)
            }else {
                ft?.add(R.id.main_container,mineFragment)
                hideFragment()
            }
        }else if (buttonView?.id == R.id.rb_sport && isChecked) {
            if (sportFragment!!.isAdded()) {
                hideFragment()
                ft?.show(sportFragment)
            }else {
                ft?.add(R.id.main_container,sportFragment)
                hideFragment()
            }
        }

        ft?.commit()
    }

    /**
     * This queues hides for all five fragments on the current ft; callers then show the chosen one
     * in the same transaction before committing.
     */
    fun hideFragment() {
        ft?.hide(mainJavaFragment)
        ft?.hide(mineFragment)
        ft?.hide(discoverFragment)
        ft?.hide(healthFragment)
        ft?.hide(sportFragment)
    }

    override fun onStart() {
        super.onStart()
        val registrationID = JPushInterface.getRegistrationID(this)
        val memberId = Singleton.user?.member_id
        // The registration is sent only when JPush has returned an ID and a logged-in member id
        // exists.
        if (registrationID != null && memberId != null) {
            val presend = MainPresenter(HomeModel())
            // Runs on every onStart with a presenter that has no view. Skipped while Singleton.user
            // or its member_id is not set.
            presend.saveJPushRegistrationID(memberId, Singleton.storeKey, registrationID)
        }
    }

    @SuppressLint("LongLogTag")
    override fun getCourseClassifySuccess(sportCourseClassify: SportCourseClassify) {
        // The category list is stored globally on Singleton; the error callback leaves any earlier
        // value in place.
        Singleton.courseClassifyList = sportCourseClassify.data
        Log.e("-------------------------->>>",sportCourseClassify.data.toString())
    }

    override fun getCourseClassifyError(errorResponse: IErrorResponse) {

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 100 is the unknown-sources settings request. The dialog reappears only if
        // permission is now granted, so declining shows nothing, and confirming downloads the
        // stored edition without checking again.
        if (requestCode == 100) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (packageManager.canRequestPackageInstalls()) {
                    //显示新版本提示
                    updateAPKdialogBuilder = DialogUtils.showConfirmDialog(
                        this@MainActivity,
                        "更新提示",
                        appVersion?.edition?.explain,
                        null,
                        null,
                        object : MaterialDialog.SingleButtonCallback {
                            override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                editionManager.downloadNewEditionApp(appVersion?.edition)
                            }
                        },
                        null
                    )
                    updateAPKdialogBuilder?.show()
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        // Back is always consumed here and never reaches super, so exit alone decides whether the
        // app closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 判断两次点击的间隔，如果大于2秒，则不退出程序
     */
    fun exit() {

        // Worked example: with exitTime 0, a press at 10000 ms gives a difference above 2000, so
        // the toast shows and exitTime becomes 10000. A press at 11500 gives 1500 and exits. A
        // press at 12500 instead gives 2500 and shows the toast again; a gap of exactly 2000
        // exits.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastManager.showShort(this, "再按一次退出程序")
            exitTime = System.currentTimeMillis();
        } else {
            System.exit(0);
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // This ends the page that onCreate started under the same page name.
        StatService.onPageEnd(this,"起始页")
    }


}
