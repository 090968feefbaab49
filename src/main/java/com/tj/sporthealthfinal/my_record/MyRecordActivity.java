/*
 * Shows a member's body-measurement record (height, weight, seven circumferences and a derived
 * BMI) and lets each measurement be edited in a separate screen. onCreate binds the views and
 * builds a MyRecordPresenter over an IMyRecordNetModel. When the shared Singleton holds a
 * non-empty course classify list, it asks the presenter for the record by store key and member id,
 * and the presenter answers through the IMyRecordInterface callbacks implemented here. Tapping a
 * measurement row opens SetMyRecordActivity; a matching result writes the new value into its
 * TextView, reads all nine displayed values back and sends them with setMyRecord, and a successful
 * save reloads the record so the screen is redrawn from the response. The TextViews are the state
 * shared between these steps: "- -" marks an absent value on screen and "" marks it in what is
 * sent. A failed start-up check, or error code "402" from either request, wipes the cached session
 * and stored user info and restarts at LoginActivity.
 */
package com.tj.sporthealthfinal.my_record;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.tj.androidres.entity.ErrorResponse;
import com.tj.androidres.system.SPConstans;
import com.tj.lib.tjdatacenter.TJSharedPreferencesUtil;
import com.tj.lib.tjfoundation.ToastManager;
import com.tj.sporthealthfinal.R;
import com.tj.sporthealthfinal.login.LoginActivity;
import com.tj.sporthealthfinal.system.Singleton;

import java.text.DecimalFormat;
import java.util.Objects;

/**
 * Serves as the view side of MyRecordPresenter: the two get callbacks answer the load request and
 * the two set callbacks answer the save request, and both kinds are started from this class.
 */
public class MyRecordActivity extends AppCompatActivity implements IMyRecordInterface{

    /**
     * Each request code tags the row that launched SetMyRecordActivity and is paired with a result
     * code one higher. onActivityResult acts only when both halves of a pair match, for example
     * 1000 with 1001 for height. The codes run 1000 to 1017 without overlap, so a new measurement
     * needs its own unused pair.
     */
    public static final int HEIGHT_REQUEST_CODE = 1000;
    public static final int HEIGHT_RESULT_CODE = 1001;

    public static final int WEIGHT_REQUEST_CODE = 1002;
    public static final int WEIGHT_RESULT_CODE = 1003;

    public static final int CHEST_REQUEST_CODE = 1004;
    public static final int CHEST_RESULT_CODE = 1005;

    public static final int ARM_REQUEST_CODE = 1006;
    public static final int ARM_RESULT_CODE = 1007;

    public static final int WAIST_REQUEST_CODE = 1008;
    public static final int WAIST_RESULT_CODE = 1009;

    public static final int HIP_REQUEST_CODE = 1010;
    public static final int HIP_RESULT_CODE = 1011;

    public static final int THIGH_REQUEST_CODE = 1012;
    public static final int THIGH_RESULT_CODE = 1013;

    public static final int PATELLA_REQUEST_CODE = 1014;
    public static final int PATELLA_RESULT_CODE = 1015;

    public static final int SHANK_REQUEST_CODE = 1016;
    public static final int SHANK_RESULT_CODE = 1017;

    /**
     * Tappable rows for the nine editable measurements; initView gives each one a listener that
     * opens the editor with its own request code.
     */
    RelativeLayout mRlHeight;
    RelativeLayout mRlWeight;
    RelativeLayout mRlChest;
    RelativeLayout mRlArm;
    RelativeLayout mRlWaist;
    RelativeLayout mRlHip;
    RelativeLayout mRlThigh;
    RelativeLayout mRlPatella;
    RelativeLayout mRlShank;

    /**
     * Of these rows, initView looks up only mRlBmi and gives it no listener, because BMI is
     * computed from height and weight rather than entered.
     */
    RelativeLayout mRlBmi;
    RelativeLayout mRlBodyFatRate;
    RelativeLayout mRlBoneDensity;
    RelativeLayout mRlBellyFat;
    RelativeLayout mRlMuscleContent;
    RelativeLayout mRlMaxHeartRate;
    RelativeLayout mRlHeartRate;

    /**
     * The nine measurement views are also the working copy of the record: onActivityResult reads
     * them back to build every save request, so whatever text they hold is what gets sent.
     */
    TextView mTvChest;
    TextView mTvArm;
    TextView mTvWaist;
    TextView mTvHip;
    TextView mTvThigh;
    TextView mTvPatella;
    TextView mTvShank;
    TextView mTvHeight;
    TextView mTvWeight;
    TextView mTvBmi;
    TextView mTvBodyFatRate;
    TextView mTvBoneDensity;
    TextView mTvBellyFat;
    TextView mTvMuscleContent;
    TextView mTvMaxHeartRate;
    TextView mTvHeartRate;
    TextView mTvBack;

    /**
     * Created in onCreate after initView; every load and save goes through it, and it reports back
     * through this activity's IMyRecordInterface methods.
     */
    MyRecordPresenter myRecordPresenter;

    /**
     * Runs the start-up order layout, views, presenter, then either a record load or a forced
     * return to login.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated here, before initView runs its findViewById lookups. The
        // analytics page-start call that follows is closed by the page-end call with the same
        // label in onDestroy.
        setContentView(R.layout.activity_my_record);
        //        百度统计
        StatService.onPageStart(this,"健康档案");

        // Views are bound before the presenter exists because getMyRecordSuccess writes directly
        // into the TextViews.
        initView();

        // The presenter receives the network model for requests and this activity as the target
        // for callbacks.
        myRecordPresenter = new MyRecordPresenter(new IMyRecordNetModel(), this);
        // The record is requested only when the Singleton's course classify list is non-null and
        // holds at least one entry; a null or empty list takes the same logout path as error
        // "402".
        if (Singleton.INSTANCE.getCourseClassifyList() != null && Singleton.INSTANCE.getCourseClassifyList().size() > 0){
            // The store key and member id both come from the Singleton, and getUser() is
            // dereferenced directly, so a user must be present whenever the list is.
            myRecordPresenter.getMyRecord(Singleton.INSTANCE.getStoreKey(),Singleton.INSTANCE.getUser().getMember_id());
        }else {
            // A toast is shown before the session is cleared so the user sees why they are being
            // sent back to login.
            ToastManager.showShort(this, "非常抱歉，加载出错，请稍候再试");

            // Both the in-memory Singleton cache and the user-info SharedPreferences file are
            // cleared, so the login screen starts with no stored user.
            Singleton.INSTANCE.cleanCache();
            TJSharedPreferencesUtil user = new TJSharedPreferencesUtil(MyRecordActivity.this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO());
            user.clear();

            Intent intentLogin = new Intent(MyRecordActivity.this, LoginActivity.class);
            // FLAG_ACTIVITY_NEW_TASK together with FLAG_ACTIVITY_CLEAR_TASK starts LoginActivity
            // in a fresh task and removes every activity of the old one, so Back cannot return to
            // this screen; finish() then ends this activity explicitly.
            intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intentLogin);
            finish();
        }
    }
    /**
     * Binds the views, wires Back to finish(), and gives the nine measurement rows listeners that
     * open SetMyRecordActivity. It also tries a first BMI calculation from the text the layout
     * itself puts into the height and weight views.
     */
    private void initView() {
        mTvBack = (TextView) findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving only closes the screen, because every edit was already sent to the
                // presenter when its result came back.
                finish();
            }
        });
        mRlHeight = (RelativeLayout) findViewById(R.id.rl_height);
        mRlHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyRecordActivity.this,SetMyRecordActivity.class);
                // The editor receives its texts under the keys 标题 (title), 提示 (hint) and 描述
                // (description, left empty); every row uses these same three keys with its own
                // wording.
                Bundle bundle = new Bundle();
                bundle.putString("标题","修改身高");
                bundle.putString("提示","请输入身高");
                bundle.putString("描述","");
                intent.putExtras(bundle);
                // Request code 1000 routes the answer to the height branch of onActivityResult,
                // which also requires result code 1001 and reads the extra 身高.
                startActivityForResult(intent,HEIGHT_REQUEST_CODE);
            }
        });
        mRlWeight = (RelativeLayout) findViewById(R.id.rl_weight);
        mRlWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyRecordActivity.this,SetMyRecordActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("标题","修改体重");
                bundle.putString("提示","请输入体重");
                bundle.putString("描述","");
                intent.putExtras(bundle);
                // Weight uses the pair 1002/1003, and its branch in onActivityResult reads the
                // returned value from the extra 体重.
                startActivityForResult(intent,WEIGHT_REQUEST_CODE);
            }
        });
        mRlChest = (RelativeLayout) findViewById(R.id.rl_chest);
        mRlChest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MyRecordActivity.this,SetMyRecordActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("标题","修改胸围");
                bundle.putString("提示","请输入胸围");
                bundle.putString("描述","");
                intent.putExtras(bundle);
                // Chest uses the pair 1004/1005; its returned value arrives under the extra 胸围.
                startActivityForResult(intent,CHEST_REQUEST_CODE);
            }
        });
        mRlArm = (RelativeLayout) findViewById(R.id.rl_arm);
        mRlArm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyRecordActivity.this,SetMyRecordActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("标题","修改臂围");
                bundle.putString("提示","请输入臂围");
                bundle.putString("描述","");
                intent.putExtras(bundle);
                // Arm uses 1006 as its request code and expects 1007 back, with the value under
                // 臂围.
                startActivityForResult(intent,ARM_REQUEST_CODE);
            }
        });
        mRlWaist = (RelativeLayout) findViewById(R.id.rl_waist);
        mRlWaist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyRecordActivity.this,SetMyRecordActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("标题","修改腰围");
                bundle.putString("提示","请输入腰围");
                bundle.putString("描述","");
                intent.putExtras(bundle);
                // Waist uses 1008/1009, so a result carrying another result code is ignored; the
                // value arrives under 腰围.
                startActivityForResult(intent,WAIST_REQUEST_CODE);
            }
        });
        mRlHip = (RelativeLayout) findViewById(R.id.rl_hip);
        mRlHip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyRecordActivity.this,SetMyRecordActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("标题","修改臀围");
                bundle.putString("提示","请输入臀围");
                bundle.putString("描述","");
                intent.putExtras(bundle);
                // Hip uses 1010/1011, and its branch reads the extra 臀围.
                startActivityForResult(intent,HIP_REQUEST_CODE);
            }
        });
        mRlThigh = (RelativeLayout) findViewById(R.id.rl_thigh);
        mRlThigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyRecordActivity.this,SetMyRecordActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("标题","修改大腿围");
                bundle.putString("提示","请输大腿围");
                bundle.putString("描述","");
                intent.putExtras(bundle);
                // Thigh uses 1012/1013, and its branch reads the extra 大腿围.
                startActivityForResult(intent,THIGH_REQUEST_CODE);
            }
        });
        mRlPatella = (RelativeLayout) findViewById(R.id.rl_patella);
        mRlPatella.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyRecordActivity.this,SetMyRecordActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("标题","修改髌骨围");
                bundle.putString("提示","请输髌骨围");
                bundle.putString("描述","");
                intent.putExtras(bundle);
                // Patella uses 1014/1015, and its branch reads the extra 髌骨围.
                startActivityForResult(intent,PATELLA_REQUEST_CODE);
            }
        });
        mRlShank = (RelativeLayout) findViewById(R.id.rl_shank);
        mRlShank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyRecordActivity.this,SetMyRecordActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("标题","修改小腿围");
                bundle.putString("提示","请输小腿围");
                bundle.putString("描述","");
                intent.putExtras(bundle);
                // Shank uses the last pair, 1016/1017, and its branch reads the extra 小腿围.
                startActivityForResult(intent,SHANK_REQUEST_CODE);
            }
        });
        // These views are only looked up here; their text is set later by getMyRecordSuccess or
        // onActivityResult.
        mRlBmi = (RelativeLayout) findViewById(R.id.rl_bmi);
        mTvHeight = (TextView) findViewById(R.id.tv_height);
        mTvWeight = (TextView) findViewById(R.id.tv_weight);
        mTvChest = (TextView) findViewById(R.id.tv_chest);
        mTvArm = (TextView) findViewById(R.id.tv_arm);
        mTvWaist = (TextView) findViewById(R.id.tv_waist);
        mTvHip = (TextView) findViewById(R.id.tv_hip);
        mTvThigh = (TextView) findViewById(R.id.tv_thigh);
        mTvPatella = (TextView) findViewById(R.id.tv_patella);
        mTvShank = (TextView) findViewById(R.id.tv_shank);
        mTvBmi = (TextView) findViewById(R.id.tv_bmi);

        // These checks guard the parse below. When either the height or the weight check matches,
        // the empty branch leaves mTvBmi as the layout set it.
        if (mTvHeight.getText() == null || mTvHeight.getText() == "- -" || mTvHeight.getText() == ""){

        }else if (mTvWeight.getText() == null || mTvWeight.getText().equals("- -") || mTvWeight.getText() == ""){

        }else {
            // Height is shown in centimetres and divided by 100 to get metres, so 175 becomes
            // 1.75. The cast requires getText() to return a String, and Double.valueOf throws
            // NumberFormatException on text that is not a number.
            Double peopleHeight = Double.valueOf((String) mTvHeight.getText()) / 100;//身高（m）
            double peopleWeight = Double.valueOf((String) mTvWeight.getText());//体重（kg）
            // BMI is weight in kilograms over the square of height in metres: 70 / (1.75 × 1.75) =
            // 70 / 3.0625 ≈ 22.857.
            double peopleBMI = peopleWeight / (peopleHeight * peopleHeight);//BMI体质指数
            // The pattern "0.0" gives exactly one decimal and at least one integer digit, using
            // DecimalFormat's default half-even rounding, so 22.857 is shown as "22.9".
            String bmi = new DecimalFormat("0.0").format(peopleBMI);
            mTvBmi.setText(bmi);
        }


    }


    /**
     * Fills each measurement view from the response and then recomputes BMI from the values just
     * shown. When getData() is null, every view keeps its previous text, including a value that
     * was typed but failed to save.
     */
    @Override
    public void getMyRecordSuccess(MyRecordEntity myRecordEntity) {
        if (myRecordEntity.getData() != null){
            // All nine fields follow the same rule: a null or "" value is shown as the placeholder
            // "- -", which onActivityResult turns back into "" before a save.
            if (myRecordEntity.getData().getHeight() != null && !myRecordEntity.getData().getHeight().equals("")){
                mTvHeight.setText(myRecordEntity.getData().getHeight());
            }else {
                mTvHeight.setText("- -");
            }

            // Weight is written before the BMI step below because that step reads the views, not
            // the response object.
            if (myRecordEntity.getData().getWeight() != null && !myRecordEntity.getData().getWeight().equals("")){
                mTvWeight.setText(myRecordEntity.getData().getWeight());
            }else {
                mTvWeight.setText("- -");
            }

            if (myRecordEntity.getData().getChest() != null && !myRecordEntity.getData().getChest().equals("")){
                mTvChest.setText(myRecordEntity.getData().getChest());
            }else {
                mTvChest.setText("- -");
            }

            if (myRecordEntity.getData().getArm() != null && !myRecordEntity.getData().getArm().equals("")){
                mTvArm.setText(myRecordEntity.getData().getArm());
            }else {
                mTvArm.setText("- -");
            }

            if (myRecordEntity.getData().getWaist() != null && !myRecordEntity.getData().getWaist().equals("")){
                mTvWaist.setText(myRecordEntity.getData().getWaist());
            }else {
                mTvWaist.setText("- -");
            }

            if (myRecordEntity.getData().getHip() != null && !myRecordEntity.getData().getHip().equals("")){
                mTvHip.setText(myRecordEntity.getData().getHip());
            }else {
                mTvHip.setText("- -");
            }

            if (myRecordEntity.getData().getThigh() != null && !myRecordEntity.getData().getThigh().equals("")){
                mTvThigh.setText(myRecordEntity.getData().getThigh());
            }else {
                mTvThigh.setText("- -");
            }

            if (myRecordEntity.getData().getPatella() != null && !myRecordEntity.getData().getPatella().equals("")){
                mTvPatella.setText(myRecordEntity.getData().getPatella());
            }else {
                mTvPatella.setText("- -");
            }

            // Shank is the last of the nine fields; the BMI block that follows depends only on the
            // height and weight views set earlier.
            if (myRecordEntity.getData().getShank() != null && !myRecordEntity.getData().getShank().equals("")){
                mTvShank.setText(myRecordEntity.getData().getShank());
            }else {
                mTvShank.setText("- -");
            }

            // BMI is derived only when both height and weight hold real values. For example, "180"
            // and "81" give 81 / (1.8 × 1.8) = 81 / 3.24 = 25.0, shown as "25.0".
            if (mTvHeight.getText() != null && !mTvHeight.getText().equals("- -") && !mTvHeight.getText().equals("")){
                if (mTvWeight.getText() != null && !mTvWeight.getText().equals("- -") && !mTvWeight.getText().equals("")){
                    // The arithmetic repeats the initView calculation, but the text now comes from
                    // the response, so a non-numeric height or weight from the server makes
                    // Double.valueOf throw.
                    Double peopleHeight = Double.valueOf((String) mTvHeight.getText()) / 100;//身高（m）
                    double peopleWeight = Double.valueOf((String) mTvWeight.getText());//体重（kg）
                    double peopleBMI = peopleWeight / (peopleHeight * peopleHeight);//BMI体质指数
                    String bmi = new DecimalFormat("0.0").format(peopleBMI);
                    mTvBmi.setText(bmi);
                }else {
                    // Height is present but weight is missing, so BMI falls back to the same
                    // placeholder as the measurements.
                    mTvBmi.setText("- -");
                }
            }else {
                // A missing height makes BMI "- -" whatever the weight holds.
                mTvBmi.setText("- -");
            }
        }
    }

    /**
     * Every load error shows a toast, but only error code "402" also logs the user out.
     * Objects.equals turns a null error code into a plain non-match instead of a
     * NullPointerException.
     */
    @Override
    public void getMyRecordError(ErrorResponse errorResponse) {
        ToastManager.showShort(this, "非常抱歉，加载出错，请稍后再试");
        if (Objects.equals(errorResponse.getErrorCode(), "402")){


            // The stored user info is cleared before the Singleton cache here; both are empty
            // before LoginActivity starts, which is all the next step needs.
            TJSharedPreferencesUtil user = new TJSharedPreferencesUtil(MyRecordActivity.this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO());
            user.clear();

            Singleton.INSTANCE.cleanCache();

            Intent intentLogin = new Intent(MyRecordActivity.this, LoginActivity.class);
            // The same task-clearing flags as in onCreate, so the record screen cannot be reached
            // with Back after the redirect.
            intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intentLogin);
            finish();
        }
    }

    /**
     * Handles a value returned by SetMyRecordActivity. Each of the nine branches checks its own
     * request/result pair, writes the returned extra into the matching view, then reads all nine
     * values back from the views and sends them in one setMyRecord call. A save therefore always
     * carries the whole record, not just the edited field. Any other pair, including a cancelled
     * editor, falls through with nothing done.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Height branch, 1000 with 1001. data is used without a check, so the editor must return
        // an Intent carrying the 身高 extra.
        if (requestCode == HEIGHT_REQUEST_CODE && resultCode == HEIGHT_RESULT_CODE){
            Log.e("返回身高",data.getStringExtra("身高"));
            // The new height is shown before the values are gathered, so the gathering below picks
            // it up like any other field.
            mTvHeight.setText(data.getStringExtra("身高"));
            // groth holds the height string. The placeholder "- -" or empty text becomes "", so a
            // missing value is sent as an empty string and never as the placeholder.
            String groth;
            if (mTvHeight.getText() == null || mTvHeight.getText().toString().equals("- -") || mTvHeight.getText() == ""){
                groth = "";
            }else {
                groth = mTvHeight.getText().toString();
            }

            // Weight is read back from its view even though this branch did not change it, so the
            // save repeats the currently shown weight.
            String weight;
            if (mTvWeight.getText() == null || mTvWeight.getText().toString().equals("- -") || mTvWeight.getText() == ""){
                weight = "";
            }else {
                weight = mTvWeight.getText().toString();
            }

            // Chest and the remaining circumferences are gathered the same way, in the order
            // setMyRecord expects them.
            String chest;
            if (mTvChest.getText() == null || mTvChest.getText().toString().equals("- -") || mTvChest.getText() == ""){
                chest = "";
            }else {
                chest = mTvChest.getText().toString();
            }

            String arm;
            if (mTvArm.getText() == null || mTvArm.getText().toString().equals("- -") || mTvArm.getText() == ""){
                arm = "";
            }else {
                arm = mTvArm.getText().toString();
            }

            String waist;
            if (mTvWaist.getText() == null || mTvWaist.getText().toString().equals("- -") || mTvWaist.getText() == ""){
                waist = "";
            }else {
                waist = mTvWaist.getText().toString();
            }

            String hip;
            if (mTvHip.getText() == null || mTvHip.getText().toString().equals("- -") || mTvHip.getText() == ""){
                hip = "";
            }else {
                hip = mTvHip.getText().toString();
            }

            String thigh;
            if (mTvThigh.getText() == null || mTvThigh.getText().toString().equals("- -") || mTvThigh.getText() == ""){
                thigh = "";
            }else {
                thigh = mTvThigh.getText().toString();
            }

            String patella;
            if (mTvPatella.getText() == null || mTvPatella.getText().toString().equals("- -") || mTvPatella.getText() == ""){
                patella = "";
            }else {
                patella = mTvPatella.getText().toString();
            }

            String shank;
            if (mTvShank.getText() == null || mTvShank.getText().toString().equals("- -") || mTvShank.getText() == ""){
                shank = "";
            }else {
                shank = mTvShank.getText().toString();
            }

            // Arguments run store key, member id, then height, weight, chest, arm, waist, hip,
            // thigh, patella, shank. The presenter's answer arrives in setMyRecordSuccess or
            // setMyRecordError.
            myRecordPresenter.setMyRecord(Singleton.INSTANCE.getStoreKey(),Singleton.INSTANCE.getUser().getMember_id(),groth,weight,chest,arm,waist,hip,thigh,patella,shank);
        }
        // These are separate if statements rather than else-if, but the request codes are
        // distinct, so at most one branch runs per call. The weight branch differs from the height
        // branch only in holding the returned 体重 in weight1 before showing it.
        if (requestCode == WEIGHT_REQUEST_CODE && resultCode == WEIGHT_RESULT_CODE){
            Log.e("返回体重",data.getStringExtra("体重"));
            String weight1 = data.getStringExtra("体重");
            // The view is updated before the read-back, so the weight gathered a few steps later
            // is this new value.
            mTvWeight.setText(weight1);
            String groth;
            if (mTvHeight.getText() == null || mTvHeight.getText().toString().equals("- -") || mTvHeight.getText() == ""){
                groth = "";
            }else {
                groth = mTvHeight.getText().toString();
            }

            String weight;
            if (mTvWeight.getText() == null || mTvWeight.getText().toString().equals("- -") || mTvWeight.getText() == ""){
                weight = "";
            }else {
                weight = mTvWeight.getText().toString();
            }

            String chest;
            if (mTvChest.getText() == null || mTvChest.getText().toString().equals("- -") || mTvChest.getText() == ""){
                chest = "";
            }else {
                chest = mTvChest.getText().toString();
            }

            String arm;
            if (mTvArm.getText() == null || mTvArm.getText().toString().equals("- -") || mTvArm.getText() == ""){
                arm = "";
            }else {
                arm = mTvArm.getText().toString();
            }

            String waist;
            if (mTvWaist.getText() == null || mTvWaist.getText().toString().equals("- -") || mTvWaist.getText() == ""){
                waist = "";
            }else {
                waist = mTvWaist.getText().toString();
            }

            String hip;
            if (mTvHip.getText() == null || mTvHip.getText().toString().equals("- -") || mTvHip.getText() == ""){
                hip = "";
            }else {
                hip = mTvHip.getText().toString();
            }

            String thigh;
            if (mTvThigh.getText() == null || mTvThigh.getText().toString().equals("- -") || mTvThigh.getText() == ""){
                thigh = "";
            }else {
                thigh = mTvThigh.getText().toString();
            }

            String patella;
            if (mTvPatella.getText() == null || mTvPatella.getText().toString().equals("- -") || mTvPatella.getText() == ""){
                patella = "";
            }else {
                patella = mTvPatella.getText().toString();
            }

            String shank;
            if (mTvShank.getText() == null || mTvShank.getText().toString().equals("- -") || mTvShank.getText() == ""){
                shank = "";
            }else {
                shank = mTvShank.getText().toString();
            }

            // None of the branches recomputes BMI; the reload started in setMyRecordSuccess is
            // what refreshes it after a height or weight edit.
            myRecordPresenter.setMyRecord(Singleton.INSTANCE.getStoreKey(),Singleton.INSTANCE.getUser().getMember_id(),groth,weight,chest,arm,waist,hip,thigh,patella,shank);
        }
        // Chest branch, 1004 with 1005. The new 胸围 value is shown first, then all nine views are
        // read back in the same order as above.
        if (requestCode == CHEST_REQUEST_CODE && resultCode == CHEST_RESULT_CODE){
            Log.e("返回胸围",data.getStringExtra("胸围"));
            mTvChest.setText(data.getStringExtra("胸围"));
            String groth;
            if (mTvHeight.getText() == null || mTvHeight.getText().toString().equals("- -") || mTvHeight.getText() == ""){
                groth = "";
            }else {
                groth = mTvHeight.getText().toString();
            }

            String weight;
            if (mTvWeight.getText() == null || mTvWeight.getText().toString().equals("- -") || mTvWeight.getText() == ""){
                weight = "";
            }else {
                weight = mTvWeight.getText().toString();
            }

            String chest;
            if (mTvChest.getText() == null || mTvChest.getText().toString().equals("- -") || mTvChest.getText() == ""){
                chest = "";
            }else {
                chest = mTvChest.getText().toString();
            }

            String arm;
            if (mTvArm.getText() == null || mTvArm.getText().toString().equals("- -") || mTvArm.getText() == ""){
                arm = "";
            }else {
                arm = mTvArm.getText().toString();
            }

            String waist;
            if (mTvWaist.getText() == null || mTvWaist.getText().toString().equals("- -") || mTvWaist.getText() == ""){
                waist = "";
            }else {
                waist = mTvWaist.getText().toString();
            }

            String hip;
            if (mTvHip.getText() == null || mTvHip.getText().toString().equals("- -") || mTvHip.getText() == ""){
                hip = "";
            }else {
                hip = mTvHip.getText().toString();
            }

            String thigh;
            if (mTvThigh.getText() == null || mTvThigh.getText().toString().equals("- -") || mTvThigh.getText() == ""){
                thigh = "";
            }else {
                thigh = mTvThigh.getText().toString();
            }

            String patella;
            if (mTvPatella.getText() == null || mTvPatella.getText().toString().equals("- -") || mTvPatella.getText() == ""){
                patella = "";
            }else {
                patella = mTvPatella.getText().toString();
            }

            String shank;
            if (mTvShank.getText() == null || mTvShank.getText().toString().equals("- -") || mTvShank.getText() == ""){
                shank = "";
            }else {
                shank = mTvShank.getText().toString();
            }

            // Height and weight are resent as they are currently shown, even though only chest was
            // edited.
            myRecordPresenter.setMyRecord(Singleton.INSTANCE.getStoreKey(),Singleton.INSTANCE.getUser().getMember_id(),groth,weight,chest,arm,waist,hip,thigh,patella,shank);
        }
        // Arm branch, 1006 with 1007. It writes the 臂围 extra into mTvArm, then builds the same
        // nine-value payload.
        if (requestCode == ARM_REQUEST_CODE && resultCode == ARM_RESULT_CODE){
            Log.e("返回臂围",data.getStringExtra("臂围"));
            mTvArm.setText(data.getStringExtra("臂围"));
            String groth;
            if (mTvHeight.getText() == null || mTvHeight.getText().toString().equals("- -") || mTvHeight.getText() == ""){
                groth = "";
            }else {
                groth = mTvHeight.getText().toString();
            }

            String weight;
            if (mTvWeight.getText() == null || mTvWeight.getText().toString().equals("- -") || mTvWeight.getText() == ""){
                weight = "";
            }else {
                weight = mTvWeight.getText().toString();
            }

            String chest;
            if (mTvChest.getText() == null || mTvChest.getText().toString().equals("- -") || mTvChest.getText() == ""){
                chest = "";
            }else {
                chest = mTvChest.getText().toString();
            }

            String arm;
            if (mTvArm.getText() == null || mTvArm.getText().toString().equals("- -") || mTvArm.getText() == ""){
                arm = "";
            }else {
                arm = mTvArm.getText().toString();
            }

            String waist;
            if (mTvWaist.getText() == null || mTvWaist.getText().toString().equals("- -") || mTvWaist.getText() == ""){
                waist = "";
            }else {
                waist = mTvWaist.getText().toString();
            }

            String hip;
            if (mTvHip.getText() == null || mTvHip.getText().toString().equals("- -") || mTvHip.getText() == ""){
                hip = "";
            }else {
                hip = mTvHip.getText().toString();
            }

            String thigh;
            if (mTvThigh.getText() == null || mTvThigh.getText().toString().equals("- -") || mTvThigh.getText() == ""){
                thigh = "";
            }else {
                thigh = mTvThigh.getText().toString();
            }

            String patella;
            if (mTvPatella.getText() == null || mTvPatella.getText().toString().equals("- -") || mTvPatella.getText() == ""){
                patella = "";
            }else {
                patella = mTvPatella.getText().toString();
            }

            String shank;
            if (mTvShank.getText() == null || mTvShank.getText().toString().equals("- -") || mTvShank.getText() == ""){
                shank = "";
            }else {
                shank = mTvShank.getText().toString();
            }

            myRecordPresenter.setMyRecord(Singleton.INSTANCE.getStoreKey(),Singleton.INSTANCE.getUser().getMember_id(),groth,weight,chest,arm,waist,hip,thigh,patella,shank);
        }
        // Waist branch, 1008 with 1009. It writes the 腰围 extra into mTvWaist before the shared
        // read-back.
        if (requestCode == WAIST_REQUEST_CODE && resultCode == WAIST_RESULT_CODE){
            Log.e("返回腰围",data.getStringExtra("腰围"));
            mTvWaist.setText(data.getStringExtra("腰围"));

            String groth;
            if (mTvHeight.getText() == null || mTvHeight.getText().toString().equals("- -") || mTvHeight.getText() == ""){
                groth = "";
            }else {
                groth = mTvHeight.getText().toString();
            }

            String weight;
            if (mTvWeight.getText() == null || mTvWeight.getText().toString().equals("- -") || mTvWeight.getText() == ""){
                weight = "";
            }else {
                weight = mTvWeight.getText().toString();
            }

            String chest;
            if (mTvChest.getText() == null || mTvChest.getText().toString().equals("- -") || mTvChest.getText() == ""){
                chest = "";
            }else {
                chest = mTvChest.getText().toString();
            }

            String arm;
            if (mTvArm.getText() == null || mTvArm.getText().toString().equals("- -") || mTvArm.getText() == ""){
                arm = "";
            }else {
                arm = mTvArm.getText().toString();
            }

            String waist;
            if (mTvWaist.getText() == null || mTvWaist.getText().toString().equals("- -") || mTvWaist.getText() == ""){
                waist = "";
            }else {
                waist = mTvWaist.getText().toString();
            }

            String hip;
            if (mTvHip.getText() == null || mTvHip.getText().toString().equals("- -") || mTvHip.getText() == ""){
                hip = "";
            }else {
                hip = mTvHip.getText().toString();
            }

            String thigh;
            if (mTvThigh.getText() == null || mTvThigh.getText().toString().equals("- -") || mTvThigh.getText() == ""){
                thigh = "";
            }else {
                thigh = mTvThigh.getText().toString();
            }

            String patella;
            if (mTvPatella.getText() == null || mTvPatella.getText().toString().equals("- -") || mTvPatella.getText() == ""){
                patella = "";
            }else {
                patella = mTvPatella.getText().toString();
            }

            String shank;
            if (mTvShank.getText() == null || mTvShank.getText().toString().equals("- -") || mTvShank.getText() == ""){
                shank = "";
            }else {
                shank = mTvShank.getText().toString();
            }

            // If the save fails, the new waist stays on screen even though the server did not
            // accept it.
            myRecordPresenter.setMyRecord(Singleton.INSTANCE.getStoreKey(),Singleton.INSTANCE.getUser().getMember_id(),groth,weight,chest,arm,waist,hip,thigh,patella,shank);
        }
        // Hip branch, 1010 with 1011. It writes the 臀围 extra into mTvHip, then gathers and sends
        // all nine values.
        if (requestCode == HIP_REQUEST_CODE && resultCode == HIP_RESULT_CODE){
            Log.e("返回臀围",data.getStringExtra("臀围"));
            mTvHip.setText(data.getStringExtra("臀围"));

            String groth;
            if (mTvHeight.getText() == null || mTvHeight.getText().toString().equals("- -") || mTvHeight.getText() == ""){
                groth = "";
            }else {
                groth = mTvHeight.getText().toString();
            }

            String weight;
            if (mTvWeight.getText() == null || mTvWeight.getText().toString().equals("- -") || mTvWeight.getText() == ""){
                weight = "";
            }else {
                weight = mTvWeight.getText().toString();
            }

            String chest;
            if (mTvChest.getText() == null || mTvChest.getText().toString().equals("- -") || mTvChest.getText() == ""){
                chest = "";
            }else {
                chest = mTvChest.getText().toString();
            }

            String arm;
            if (mTvArm.getText() == null || mTvArm.getText().toString().equals("- -") || mTvArm.getText() == ""){
                arm = "";
            }else {
                arm = mTvArm.getText().toString();
            }

            String waist;
            if (mTvWaist.getText() == null || mTvWaist.getText().toString().equals("- -") || mTvWaist.getText() == ""){
                waist = "";
            }else {
                waist = mTvWaist.getText().toString();
            }

            String hip;
            if (mTvHip.getText() == null || mTvHip.getText().toString().equals("- -") || mTvHip.getText() == ""){
                hip = "";
            }else {
                hip = mTvHip.getText().toString();
            }

            String thigh;
            if (mTvThigh.getText() == null || mTvThigh.getText().toString().equals("- -") || mTvThigh.getText() == ""){
                thigh = "";
            }else {
                thigh = mTvThigh.getText().toString();
            }

            String patella;
            if (mTvPatella.getText() == null || mTvPatella.getText().toString().equals("- -") || mTvPatella.getText() == ""){
                patella = "";
            }else {
                patella = mTvPatella.getText().toString();
            }

            String shank;
            if (mTvShank.getText() == null || mTvShank.getText().toString().equals("- -") || mTvShank.getText() == ""){
                shank = "";
            }else {
                shank = mTvShank.getText().toString();
            }

            myRecordPresenter.setMyRecord(Singleton.INSTANCE.getStoreKey(),Singleton.INSTANCE.getUser().getMember_id(),groth,weight,chest,arm,waist,hip,thigh,patella,shank);
        }
        // Thigh branch, 1012 with 1013. It writes the 大腿围 extra into mTvThigh, then gathers and
        // sends all nine values.
        if (requestCode == THIGH_REQUEST_CODE && resultCode == THIGH_RESULT_CODE){
            Log.e("返回大腿围",data.getStringExtra("大腿围"));
            mTvThigh.setText(data.getStringExtra("大腿围"));

            String groth;
            if (mTvHeight.getText() == null || mTvHeight.getText().toString().equals("- -") || mTvHeight.getText() == ""){
                groth = "";
            }else {
                groth = mTvHeight.getText().toString();
            }

            String weight;
            if (mTvWeight.getText() == null || mTvWeight.getText().toString().equals("- -") || mTvWeight.getText() == ""){
                weight = "";
            }else {
                weight = mTvWeight.getText().toString();
            }

            String chest;
            if (mTvChest.getText() == null || mTvChest.getText().toString().equals("- -") || mTvChest.getText() == ""){
                chest = "";
            }else {
                chest = mTvChest.getText().toString();
            }

            String arm;
            if (mTvArm.getText() == null || mTvArm.getText().toString().equals("- -") || mTvArm.getText() == ""){
                arm = "";
            }else {
                arm = mTvArm.getText().toString();
            }

            String waist;
            if (mTvWaist.getText() == null || mTvWaist.getText().toString().equals("- -") || mTvWaist.getText() == ""){
                waist = "";
            }else {
                waist = mTvWaist.getText().toString();
            }

            String hip;
            if (mTvHip.getText() == null || mTvHip.getText().toString().equals("- -") || mTvHip.getText() == ""){
                hip = "";
            }else {
                hip = mTvHip.getText().toString();
            }

            String thigh;
            if (mTvThigh.getText() == null || mTvThigh.getText().toString().equals("- -") || mTvThigh.getText() == ""){
                thigh = "";
            }else {
                thigh = mTvThigh.getText().toString();
            }

            String patella;
            if (mTvPatella.getText() == null || mTvPatella.getText().toString().equals("- -") || mTvPatella.getText() == ""){
                patella = "";
            }else {
                patella = mTvPatella.getText().toString();
            }

            String shank;
            if (mTvShank.getText() == null || mTvShank.getText().toString().equals("- -") || mTvShank.getText() == ""){
                shank = "";
            }else {
                shank = mTvShank.getText().toString();
            }

            myRecordPresenter.setMyRecord(Singleton.INSTANCE.getStoreKey(),Singleton.INSTANCE.getUser().getMember_id(),groth,weight,chest,arm,waist,hip,thigh,patella,shank);
        }
        // Patella branch, 1014 with 1015. It writes the 髌骨围 extra into mTvPatella, then gathers
        // and sends all nine values.
        if (requestCode == PATELLA_REQUEST_CODE && resultCode == PATELLA_RESULT_CODE){
            Log.e("返回髌骨围",data.getStringExtra("髌骨围"));
            mTvPatella.setText(data.getStringExtra("髌骨围"));

            String groth;
            if (mTvHeight.getText() == null || mTvHeight.getText().toString().equals("- -") || mTvHeight.getText() == ""){
                groth = "";
            }else {
                groth = mTvHeight.getText().toString();
            }

            String weight;
            if (mTvWeight.getText() == null || mTvWeight.getText().toString().equals("- -") || mTvWeight.getText() == ""){
                weight = "";
            }else {
                weight = mTvWeight.getText().toString();
            }

            String chest;
            if (mTvChest.getText() == null || mTvChest.getText().toString().equals("- -") || mTvChest.getText() == ""){
                chest = "";
            }else {
                chest = mTvChest.getText().toString();
            }

            String arm;
            if (mTvArm.getText() == null || mTvArm.getText().toString().equals("- -") || mTvArm.getText() == ""){
                arm = "";
            }else {
                arm = mTvArm.getText().toString();
            }

            String waist;
            if (mTvWaist.getText() == null || mTvWaist.getText().toString().equals("- -") || mTvWaist.getText() == ""){
                waist = "";
            }else {
                waist = mTvWaist.getText().toString();
            }

            String hip;
            if (mTvHip.getText() == null || mTvHip.getText().toString().equals("- -") || mTvHip.getText() == ""){
                hip = "";
            }else {
                hip = mTvHip.getText().toString();
            }

            String thigh;
            if (mTvThigh.getText() == null || mTvThigh.getText().toString().equals("- -") || mTvThigh.getText() == ""){
                thigh = "";
            }else {
                thigh = mTvThigh.getText().toString();
            }

            String patella;
            if (mTvPatella.getText() == null || mTvPatella.getText().toString().equals("- -") || mTvPatella.getText() == ""){
                patella = "";
            }else {
                patella = mTvPatella.getText().toString();
            }

            String shank;
            if (mTvShank.getText() == null || mTvShank.getText().toString().equals("- -") || mTvShank.getText() == ""){
                shank = "";
            }else {
                shank = mTvShank.getText().toString();
            }

            myRecordPresenter.setMyRecord(Singleton.INSTANCE.getStoreKey(),Singleton.INSTANCE.getUser().getMember_id(),groth,weight,chest,arm,waist,hip,thigh,patella,shank);
        }
        // Shank branch, 1016 with 1017. It writes the 小腿围 extra into mTvShank, then gathers and
        // sends all nine values.
        if (requestCode == SHANK_REQUEST_CODE && resultCode == SHANK_RESULT_CODE){
            Log.e("返回小腿围",data.getStringExtra("小腿围"));
            mTvShank.setText(data.getStringExtra("小腿围"));

            String groth;
            if (mTvHeight.getText() == null || mTvHeight.getText().toString().equals("- -") || mTvHeight.getText() == ""){
                groth = "";
            }else {
                groth = mTvHeight.getText().toString();
            }

            String weight;
            if (mTvWeight.getText() == null || mTvWeight.getText().toString().equals("- -") || mTvWeight.getText() == ""){
                weight = "";
            }else {
                weight = mTvWeight.getText().toString();
            }

            String chest;
            if (mTvChest.getText() == null || mTvChest.getText().toString().equals("- -") || mTvChest.getText() == ""){
                chest = "";
            }else {
                chest = mTvChest.getText().toString();
            }

            String arm;
            if (mTvArm.getText() == null || mTvArm.getText().toString().equals("- -") || mTvArm.getText() == ""){
                arm = "";
            }else {
                arm = mTvArm.getText().toString();
            }

            String waist;
            if (mTvWaist.getText() == null || mTvWaist.getText().toString().equals("- -") || mTvWaist.getText() == ""){
                waist = "";
            }else {
                waist = mTvWaist.getText().toString();
            }

            String hip;
            if (mTvHip.getText() == null || mTvHip.getText().toString().equals("- -") || mTvHip.getText() == ""){
                hip = "";
            }else {
                hip = mTvHip.getText().toString();
            }

            String thigh;
            if (mTvThigh.getText() == null || mTvThigh.getText().toString().equals("- -") || mTvThigh.getText() == ""){
                thigh = "";
            }else {
                thigh = mTvThigh.getText().toString();
            }

            String patella;
            if (mTvPatella.getText() == null || mTvPatella.getText().toString().equals("- -") || mTvPatella.getText() == ""){
                patella = "";
            }else {
                patella = mTvPatella.getText().toString();
            }

            String shank;
            if (mTvShank.getText() == null || mTvShank.getText().toString().equals("- -") || mTvShank.getText() == ""){
                shank = "";
            }else {
                shank = mTvShank.getText().toString();
            }

            // The payload has the same shape and argument order as every other branch.
            myRecordPresenter.setMyRecord(Singleton.INSTANCE.getStoreKey(),Singleton.INSTANCE.getUser().getMember_id(),groth,weight,chest,arm,waist,hip,thigh,patella,shank);
        }
    }







    /**
     * Ignores the save response and requests the record again, so the shown values and BMI are
     * redrawn by getMyRecordSuccess from the server's copy.
     */
    @Override
    public void setMyRecordSuccess(SetMyRecordEntity setMyRecordEntity) {
        // This reload uses the same store key and member id as the save, so it fetches the record
        // that was just written.
        myRecordPresenter.getMyRecord(Singleton.INSTANCE.getStoreKey(),Singleton.INSTANCE.getUser().getMember_id());
    }

    /**
     * After a failed save the edited value stays displayed, because onActivityResult set the view
     * before calling setMyRecord. Only error code "402" goes on to the logout path.
     */
    @Override
    public void setMyRecordError(ErrorResponse errorResponse) {
        ToastManager.showShort(this, "非常抱歉，数据写入失败，请稍后再试");
        if (Objects.equals(errorResponse.getErrorCode(), "402")){

            // As with a load error, a save error with "402" also clears the Singleton cache before
            // going to login.
            Singleton.INSTANCE.cleanCache();
            // The user-info preferences file is cleared after the cache here, the reverse of the
            // order in getMyRecordError; both are cleared before the redirect.
            TJSharedPreferencesUtil user = new TJSharedPreferencesUtil(MyRecordActivity.this, SPConstans.SPFILE.Companion.getSPFILE_USERINFO());
            user.clear();

            Intent intentLogin = new Intent(MyRecordActivity.this, LoginActivity.class);
            // The flags discard the whole task, so after re-login the user starts from
            // LoginActivity's flow rather than returning here.
            intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intentLogin);
            finish();
        }
    }



    /**
     * Closes the analytics page opened in onCreate under the same page label, after
     * super.onDestroy has run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //        百度统计
        StatService.onPageEnd(this,"健康档案");
    }
}
