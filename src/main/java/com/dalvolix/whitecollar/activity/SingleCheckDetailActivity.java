/*
 * Shows one user's profile and lets them edit it. On start it fetches the name, the avatar and a
 * list of profile details for the stored uid, and fills the text rows. Tapping a row opens a
 * picker, a name editor, a region chooser or a date dialog, and each result returns through
 * onActivityResult into the matching text view. Save posts every row's text as a form. Tapping the
 * avatar offers camera or gallery, then a square crop, a recompressed upload and a Glide cache
 * clear. Network callbacks run off the main thread and reach the views only by sending a
 * what-coded message to mHandler.
 */
package com.dalvolix.whitecollar.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dalvolix.whitecollar.R;
import com.dalvolix.whitecollar.bean.SelectBean;
import com.dalvolix.whitecollar.popwindow.MyPopWindowBottomShow;
import com.dalvolix.whitecollar.popwindow.MyPopWindowListener;
import com.dalvolix.whitecollar.provice.activity.MainActivity;
import com.dalvolix.whitecollar.utils.AppSharedPreferences;
import com.dalvolix.whitecollar.utils.GlideCacheUtil;
import com.dalvolix.whitecollar.utils.Tool;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Acts as the click listener for every row, the avatar, back and save, and dispatches in onClick
 * on the view id.
 */
public class SingleCheckDetailActivity extends Activity implements View.OnClickListener{
    private MyPopWindowBottomShow myPopWindowBottomShow;
    private TextView tv_back;
    private ImageView username_head;
    private TextView tv_save;
    private RelativeLayout ll_name;
    private RelativeLayout ll_birth;
    private RelativeLayout ll_height;
    private RelativeLayout ll_contact;
    private RelativeLayout ll_country;
    private RelativeLayout ll_born;
    private RelativeLayout ll_shu;
    private RelativeLayout ll_xing;
    private RelativeLayout ll_marry;
    private RelativeLayout ll_love;
    private RelativeLayout ll_edu;
    private RelativeLayout ll_work;
    private RelativeLayout ll_school;
    private RelativeLayout ll_company;
    private TextView tv_username;
    private TextView tv_birth;
    private TextView tv_height;
    private TextView tv_contact;
    private TextView tv_country;
    private TextView tv_born;
    private TextView tv_shu;
    private TextView tv_xing;
    private TextView tv_marry;
    private TextView tv_love;
    private TextView tv_education;
    private TextView tv_work;
    private TextView tv_school;
    private TextView tv_company;

    /**
     * Read once, when the activity object is constructed, and used for the two start-up loads and
     * the avatar upload URL; the save path reads the uid again from preferences.
     */
    private String id= AppSharedPreferences.getInstance(this).get("uid");
    /**
     * Built with the no-argument constructor while the activity is constructed on the main thread,
     * so it binds to the main looper; handleMessage may therefore touch views, which the OkHttp
     * callbacks cannot do directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The what codes are 1 for profile details, 2 for the save reply, 3 for name and
            // avatar, 4 for the upload reply and 5 for a failed getHttp call. They are separate
            // from the activity request codes, which happen to reuse some of the same numbers.
            switch (msg.what){
                case 1:
                    String tmp = msg.obj.toString();
                    
                    try {
                        // Expects a top-level "people" array of plain strings, each wrapped in a
                        // SelectBean only to hold its name.
                        JSONObject jsonObject = new JSONObject(tmp);
                        JSONArray jsonArray = jsonObject.getJSONArray("people");

                        List<SelectBean> mWorkSelectList = new ArrayList<SelectBean>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String item = jsonArray.getString(i);
                            
                            SelectBean workBean = new SelectBean();
                            workBean.setName(item);
                            mWorkSelectList.add(workBean);
                        }
                        // Reads fixed positions: 0 is the name, 2 to 14 fill the other rows in
                        // order, and entry 1 is not shown. The array needs at least 15 entries; a
                        // shorter one throws IndexOutOfBoundsException, which the JSONException
                        // catch does not handle.
                        tv_username.setText(mWorkSelectList.get(0).getName());
                        tv_birth.setText(mWorkSelectList.get(2).getName());
                        tv_contact.setText(mWorkSelectList.get(3).getName());
                        tv_height.setText(mWorkSelectList.get(4).getName());
                        tv_country.setText(mWorkSelectList.get(5).getName());
                        tv_born.setText(mWorkSelectList.get(6).getName());
                        tv_shu.setText(mWorkSelectList.get(7).getName());
                        tv_xing.setText(mWorkSelectList.get(8).getName());
                        tv_marry.setText(mWorkSelectList.get(9).getName());
                        tv_love.setText(mWorkSelectList.get(10).getName());
                        tv_education.setText(mWorkSelectList.get(11).getName());
                        tv_work.setText(mWorkSelectList.get(12).getName());
                        tv_school.setText(mWorkSelectList.get(13).getName());
                        tv_company.setText(mWorkSelectList.get(14).getName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    String tmp2 = msg.obj.toString();
                    System.out.println("tmp2============="+tmp2);
                    try {
                        JSONObject jsonObject = new JSONObject(tmp2);
                        // Only a "success" value of exactly "1" counts; a missing key gives
                        // optString's empty string and is treated as a failure.
                        if (!jsonObject.optString("success").equals("1")) {
                            Toast.makeText(SingleCheckDetailActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                            // This break leaves the switch, so a failed save skips finish() and
                            // the user stays on the screen.
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(SingleCheckDetailActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Reached only when the reply parsed and reported success, which closes the
                    // editor.
                    finish();
                    break;

                case 3:
                    String tmp3 = msg.obj.toString();
                    System.out.println("tmp3============="+tmp3);
                    try {
                        JSONObject jsonObject = new JSONObject(tmp3);
                        JSONObject json = jsonObject.getJSONObject("list");
                        // Falls back to an empty string when "img" is absent, and Glide is still
                        // given that value.
                        String pic = json.optString("img","");
                        username_head.setScaleType(ImageView.ScaleType.FIT_XY);
                        // The response can arrive after the screen has closed, and Glide.with
                        // rejects a destroyed activity, so the load is skipped then.
                        if (!isDestroyed()) Glide.with(SingleCheckDetailActivity.this)
                                .load(pic)
                                .transform(new CircleTransform(SingleCheckDetailActivity.this))
                                .into(username_head);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 4:
                    String tmp4 = msg.obj.toString();
                    System.out.println("tmp4============="+tmp4);
                    // Runs before the reply is parsed, so the cache is cleared even when the body
                    // is not valid JSON. Later loads of the avatar URL then do not come from the
                    // cache.
                    GlideCacheUtil.getInstance().clearImageAllCache(SingleCheckDetailActivity.this);
                    try {
                        JSONObject jsonObject = new JSONObject(tmp4);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    // Sent by either getHttp call when it fails, so a failed name or detail load
                    // closes the screen.
                    Toast.makeText(SingleCheckDetailActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }

        }
    };

    /**
     * Request codes for the photo flow. They must differ from the row codes 0, 4 to 7, 11, 21 to
     * 25, 28 and 31, because onActivityResult also runs every result through the row switch.
     */
    private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    private static final String PHOTO_FILE_NAME = "temp_photo.jpg";
    /**
     * Set by camera() only when storage is mounted. onActivityResult reads it to crop the captured
     * photo and deletes it after the crop.
     */
    private File tempFile;
    /**
     * The id passed to showDialog and matched in onCreateDialog.
     */
    final int DATE_DIALOG = 1;
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Holds the last cropped bitmap between onActivityResult and startUpload.
     */
    private Bitmap mBitmap = null;
    /**
     * Filled only by the region chooser result (request code 23) and sent on save as birthprovince
     * and birthcity; empty until a region is picked.
     */
    private String provice = "";
    private String city = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.single_check_detail);

        username_head = (ImageView) findViewById(R.id.username_head);
        tv_back = (TextView)findViewById(R.id.tv_back);

        username_head.setOnClickListener(this);

        ll_name = (RelativeLayout) findViewById(R.id.ll_name);
        ll_name.setOnClickListener(this);

        ll_height = (RelativeLayout) findViewById(R.id.ll_height);
        ll_height.setOnClickListener(this);

        ll_country = (RelativeLayout) findViewById(R.id.ll_country);
        ll_country.setOnClickListener(this);

        ll_shu = (RelativeLayout) findViewById(R.id.ll_shu);
        ll_shu.setOnClickListener(this);

        ll_xing = (RelativeLayout) findViewById(R.id.ll_xing);
        ll_xing.setOnClickListener(this);

        ll_marry = (RelativeLayout) findViewById(R.id.ll_marry);
        ll_marry.setOnClickListener(this);

        ll_love = (RelativeLayout) findViewById(R.id.ll_love);
        ll_love.setOnClickListener(this);

        ll_work = (RelativeLayout) findViewById(R.id.ll_work);
        ll_work.setOnClickListener(this);

        ll_edu = (RelativeLayout) findViewById(R.id.ll_edu);
        ll_edu.setOnClickListener(this);

        ll_birth = (RelativeLayout) findViewById(R.id.ll_birth);
        ll_birth.setOnClickListener(this);

        ll_contact = (RelativeLayout) findViewById(R.id.ll_contact);
        ll_contact.setOnClickListener(this);

        ll_born = (RelativeLayout) findViewById(R.id.ll_born);
        ll_born.setOnClickListener(this);

        ll_school = (RelativeLayout) findViewById(R.id.ll_school);
        ll_school.setOnClickListener(this);

        ll_company = (RelativeLayout) findViewById(R.id.ll_company);
        ll_company.setOnClickListener(this);

        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_birth = (TextView) findViewById(R.id.tv_birth);
        tv_height = (TextView) findViewById(R.id.tv_height);
        tv_contact = (TextView) findViewById(R.id.tv_contact);
        tv_country = (TextView) findViewById(R.id.tv_country);
        tv_born = (TextView) findViewById(R.id.tv_born);
        tv_shu = (TextView) findViewById(R.id.tv_shu);
        tv_xing = (TextView) findViewById(R.id.tv_xing);
        tv_marry = (TextView) findViewById(R.id.tv_marry);
        tv_love = (TextView) findViewById(R.id.tv_love);
        tv_education = (TextView) findViewById(R.id.tv_education);
        tv_work = (TextView) findViewById(R.id.tv_work);

        tv_school = (TextView) findViewById(R.id.tv_school);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_back.setOnClickListener(this);

        tv_save = (TextView)findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        //网络请求获取数据
        System.out.println("url=====================http://api.example/appapi/home/bailin/friendshow/uid/"
                +id);
        // Issued only after every view field is assigned, because the handler writes to those
        // fields as soon as a reply arrives.
        getHttp("http://api.example/appapi/home/user/getNameAndImg/uid/"+id,3);
        getHttp("http://api.example/appapi/home/user/getSpaceDetails/uid/"+id,1);
        // The popup calls back into BottomPopWindow for the camera (first item) and gallery
        // (second item) choices.
        myPopWindowBottomShow = new MyPopWindowBottomShow(this,new BottomPopWindow());
        // Seeds the date dialog with today's date until the user picks one.
        final Calendar ca = Calendar.getInstance();
        mYear = ca.get(Calendar.YEAR);
        mMonth = ca.get(Calendar.MONTH);
        mDay = ca.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch(id) {
            case DATE_DIALOG:
                // The activity creates this dialog once and reuses it for later showDialog calls,
                // so mYear, mMonth and mDay only seed its first display.
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, mdateListener,mYear,mMonth,mDay);

                dialog = datePickerDialog;
                break;
        }
        return dialog;
    }
    private DatePickerDialog.OnDateSetListener mdateListener =  new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            // monthOfYear is zero-based, hence the +1, and nothing is zero-padded: year 1990,
            // month 0, day 5 shows as "1990-1-5".
            tv_birth.setText(new StringBuffer().append(mYear).append("-").append(mMonth + 1).append("-").append(mDay));

        }
    };
    /**
     * Fetches a URL with GET on OkHttp's background thread and posts the raw body to mHandler
     * under the given what code. Each call builds its own client.
     */
    public void getHttp(String url, final int code) {
        OkHttpClient okHttpClient = new OkHttpClient();

        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Every failure maps to what 5, whatever code the call was for.
                mHandler.sendEmptyMessage(5);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory and can only be called once, so it
                // runs here on the callback thread before the handoff.
                String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = code;
                msg.obj = res;
                mHandler.sendMessage(msg);

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.username_head:
                // Tapping the avatar toggles the bottom popup, which is anchored to the
                // select_main view at the bottom centre.
                if (myPopWindowBottomShow.isShowing()) {
                    myPopWindowBottomShow.dismiss();
                } else {
                    myPopWindowBottomShow.showAtLocation(this.findViewById(R.id.select_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.tv_save:
                // Collects the current text of every row at save time. The name comes from the
                // view, while username and uid come from preferences.
                String username = AppSharedPreferences.getInstance(SingleCheckDetailActivity.this).get("username");
                String name = tv_username.getText().toString();
                String birth = tv_birth.getText().toString();
                String qq = tv_contact.getText().toString();
                String field_4 = tv_height.getText().toString();
                String field_12 = tv_country.getText().toString();
                // Birthplace values come from the chooser fields rather than tv_born's text.
                String birthprovince = provice;
                String birthcity = city;
                String field_6 = tv_shu.getText().toString();
                String field_7 = tv_xing.getText().toString();
                String marry = tv_marry.getText().toString();
                String field_24 = tv_love.getText().toString();
                String field_5 = tv_education.getText().toString();
                String field_9 = tv_work.getText().toString();
                String field_8 = tv_school.getText().toString();
                String field_28 = tv_company.getText().toString();
                String uid = AppSharedPreferences.getInstance(this).get("uid");
                // The arguments are positional and must match simplePostHttp's parameter order
                // exactly, since they are all Strings and a swap would not fail to compile.
                simplePostHttp(name,username,birth,qq,field_4,field_12,birthprovince,birthcity,field_6,
                        field_7,marry,field_24,field_5,field_9,field_8,field_28,uid);
                break;

            case R.id.ll_name:
                Intent intent = new Intent(this, EditNameActivity.class);
                // Each row uses its own request code so onActivityResult can tell which text view
                // the returned "selectname" belongs to.
                startActivityForResult(intent, 21);
                break;
            case R.id.ll_birth:
                // Opens the dialog built in onCreateDialog; mdateListener writes the picked date
                // into tv_birth.
                showDialog(DATE_DIALOG);
                break;
            case R.id.ll_contact:
                Intent intent22 = new Intent(this, EditNameActivity.class);
                startActivityForResult(intent22, 22);
                break;
            case R.id.ll_height:
                Intent intentheight = new Intent(this, HeightSelectActivity.class);
                // The same selector activity serves height, nation, zodiac animal, constellation,
                // marriage, interests, education and profession; only the "url" extra and the
                // request code differ.
                intentheight.putExtra("url","http://api.example/appapi/home/user/getTall");
                startActivityForResult(intentheight, 0);
                break;
            case R.id.ll_country:
                Intent intentcountry = new Intent(this, HeightSelectActivity.class);
                intentcountry.putExtra("url","http://api.example/appapi/home/user/getNation");
                startActivityForResult(intentcountry, 11);
                break;
            case R.id.ll_born:
                // Opens the region chooser, whose "selectname" result fills both provice and city.
                Intent intent23 = new Intent(this, MainActivity.class);
                startActivityForResult(intent23, 23);
                break;
            case R.id.ll_shu:
                Intent intentshu = new Intent(this, HeightSelectActivity.class);
                intentshu.putExtra("url","http://api.example/appapi/home/user/getAnimals");
                startActivityForResult(intentshu, 28);
                break;
            case R.id.ll_xing:
                Intent intentxing = new Intent(this, HeightSelectActivity.class);
                intentxing.putExtra("url","http://api.example/appapi/home/user/getConstellation");
                startActivityForResult(intentxing, 31);
                break;
            case R.id.ll_marry:
                Intent intentmarry = new Intent(this, HeightSelectActivity.class);
                intentmarry.putExtra("url","http://api.example/appapi/home/user/getMarriageStatus");
                startActivityForResult(intentmarry, 4);
                break;
            case R.id.ll_love:
                Intent intentlove = new Intent(this, HeightSelectActivity.class);
                intentlove.putExtra("url", "http://api.example/appapi/home/user/getInterests");
                startActivityForResult(intentlove, 5);
                break;
            case R.id.ll_edu:
                Intent intentedu = new Intent(this, HeightSelectActivity.class);
                intentedu.putExtra("url", "http://api.example/appapi/home/user/getEducation");
                startActivityForResult(intentedu, 6);
                break;
            case R.id.ll_work:
                Intent intentw = new Intent(this, HeightSelectActivity.class);
                intentw.putExtra("url", "http://api.example/appapi/home/user/getProfession");
                startActivityForResult(intentw, 7);
                break;

            case R.id.ll_school:
                Intent intent24 = new Intent(this, EditNameActivity.class);
                startActivityForResult(intent24, 24);
                break;
            case R.id.ll_company:
                Intent intent25 = new Intent(this, EditNameActivity.class);
                startActivityForResult(intent25, 25);
                break;
            default:
                break;
        }
    }
    /**
     * Posts all profile fields as a URL-encoded form to the save endpoint. The server's reply goes
     * to mHandler as what 2, which either shows a failure toast or closes the screen.
     */
    public void simplePostHttp(String name,String username,String birth,String qq,String field_4,String field_12,
                               String birthprovince,String birthcity,String field_6,String field_7,String marry,
                               String field_24,String field_5,String field_9,String field_8,String field_28,String uid) {
        System.out.println("username======="+username);
        System.out.println("name======="+name);
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("name",name)
                .add("username",username)
                .add("birth",birth)
                .add("qq", qq)
                .add("field_4",field_4)
                .add("field_12",field_12)
                .add("birthprovince",birthprovince)
                .add("birthcity",birthcity)
                .add("field_6",field_6)
                .add("field_7",field_7)
                .add("marry",marry)
                .add("field_24",field_24)
                .add("field_5",field_5)
                .add("field_9",field_9)
                .add("field_8",field_8)
                .add("field_28",field_28)
                .add("uid",uid)
                .build();

        Request request = new Request.Builder()
                .url("http://api.example/appapi/home/user/saveDetails")
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String res = response.body().string();
                Message msg = Message.obtain();
                // The reply is handed to the main thread unparsed; the handler decides success
                // from it.
                msg.what = 2;
                msg.obj = res;
                mHandler.sendMessage(msg);
            }
        });

    }

    /**
     * Receives the popup's two choices and starts the matching photo source.
     */
    class BottomPopWindow implements MyPopWindowListener{

        @Override
        public void firstItem() {
            // The camera path starts without a runtime permission check.
            camera();
        }

        @Override
        public void secondItem() {
            int permisionCheck = ContextCompat.checkSelfPermission(SingleCheckDetailActivity.this,
                    WRITE_EXTERNAL_STORAGE);
            if (permisionCheck != PackageManager.PERMISSION_GRANTED) {
                // Asks for write access with request code 1; onRequestPermissionsResult resumes
                // the gallery only if it is granted.
                ActivityCompat.requestPermissions(SingleCheckDetailActivity.this,
                        new String[]{WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                gallery();
            }
        }
    }
    /**
     * Completes the permission request made by secondItem.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // grantResults can be empty when the request is interrupted, so the length check
                // comes before reading index 0.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    gallery();
                } else {
                    Toast.makeText(SingleCheckDetailActivity.this, "You denied the permission", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
    public void gallery() {
                /*
                 * 从相册中去获取
                 */
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The picked image Uri comes back in onActivityResult as data.getData() and goes straight
        // to crop().
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    public void camera() {

                /*
                 * 拍照
                 */
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可用，存储照片文件
        if (hasSdcard()) {
            // With EXTRA_OUTPUT set, the camera writes the full photo to this file rather than
            // returning it in the intent.
            tempFile = new File(Environment.getExternalStorageDirectory(),
                    PHOTO_FILE_NAME);
            Uri uri = Uri.fromFile(tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }

        // Launched even without mounted storage; onActivityResult then shows a toast instead of
        // cropping.
        startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
    }
    private void crop(Uri uri) {
        // Asks a crop activity for a 1:1 selection scaled to 350 by 350 pixels.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);/////// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 350);// 输出图片大小
        intent.putExtra("outputY", 350);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true); // no face detection
        // return-data makes the cropped bitmap come back in the "data" extra, which the
        // PHOTO_REQUEST_CUT branch reads.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }
    /**
     * True only when external storage reports MEDIA_MOUNTED.
     */
    private boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick returns null data, which this check skips.
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            if (data != null) {
                // 得到图片的全路径
                Uri uri = data.getData();
                crop(uri);
            }

        } else if (requestCode == PHOTO_REQUEST_CAMERA) {
            if (hasSdcard()) {
                // Crops from the file the camera wrote to, through tempFile set in camera().
                crop(Uri.fromFile(tempFile));
            } else {
                Toast.makeText(SingleCheckDetailActivity.this, "未找到存储卡，无法存储照片！",
                        Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == PHOTO_REQUEST_CUT) {

            if (data != null) {
                // Shows the crop at once and keeps it in mBitmap for startUpload, which then sends
                // it with the uid in the query string.
                Bitmap bitmap = data.getParcelableExtra("data");
                username_head.setImageBitmap(bitmap);
                mBitmap = bitmap;
                startUpload("http://api.example/appapi/home/user/saveDetails?uid="+id);
            }
            try {
                // The catch also covers the gallery path, where tempFile may never have been set.
                tempFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // -1 is RESULT_OK. Photo results with codes 1 to 3 also pass through here but match none
        // of the row codes below.
        switch (resultCode){
            //手机选择类，选择完成
            case -1:
                // Each selector or editor returns its choice in the "selectname" extra, and the
                // request code picks the view; for example code 28 fills tv_shu.
                if (requestCode == 0) {
                    String selectname = data.getStringExtra("selectname");
                    tv_height.setText(selectname);

                }
                if (requestCode == 11) {
                    String selectname = data.getStringExtra("selectname");
                    tv_country.setText(selectname);
                    System.out.println("selectname==="+selectname);

                }
                if (requestCode == 28) {
                    String selectname = data.getStringExtra("selectname");
                    tv_shu.setText(selectname);
                }
                if (requestCode == 31) {
                    String selectname = data.getStringExtra("selectname");
                    tv_xing.setText(selectname);

                }
                if (requestCode == 4) {
                    String selectname = data.getStringExtra("selectname");
                    tv_marry.setText(selectname);

                }
                if (requestCode == 5) {
                    String selectname = data.getStringExtra("selectname");
                    tv_love.setText(selectname);

                }
                if (requestCode == 6) {
                    String selectname = data.getStringExtra("selectname");
                    tv_education.setText(selectname);

                }
                if (requestCode == 7) {
                    String selectname = data.getStringExtra("selectname");
                    tv_work.setText(selectname);

                }

                if (requestCode == 21) {
                    String selectname = data.getStringExtra("selectname");
                    System.out.println("username=============="+selectname);
                    tv_username.setText(selectname);
                }
                if (requestCode == 22) {
                    String selectname = data.getStringExtra("selectname");
                    tv_contact.setText(selectname);

                }
                if (requestCode == 23) {

                    // Both fields take the same "selectname" extra, so birthprovince and birthcity
                    // are sent with equal values.
                    provice =  data.getStringExtra("selectname");
                    city =  data.getStringExtra("selectname");
                    tv_born.setText(provice);

                }
                if (requestCode == 24) {
                    String selectname = data.getStringExtra("selectname");
                    tv_school.setText(selectname);

                }
                if (requestCode == 25) {
                    String selectname = data.getStringExtra("selectname");
                    tv_company.setText(selectname);

                }
                break;
            default:
        }
        // Called after every branch so the framework can still deliver results for requests this
        // activity did not start itself.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Saves the cropped bitmap to the external cache, recompresses it through Tool, saves the
     * result again, and posts it as a multipart form. The reply goes to mHandler as what 4.
     */
    public void startUpload(String url) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)//设置读取超时时间
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(60,TimeUnit.SECONDS)//写入时间
                .build();

        //构建body
        MultipartBody.Builder mbody = new MultipartBody.Builder().setType(MultipartBody.FORM);;
            UUID uuid = UUID.randomUUID();
            File file = new File(getExternalCacheDir(), uuid + ".jpg");
        // Each file gets a random UUID name, so repeated uploads do not overwrite one another.
        File tmpfile = Tool.saveBitmapFile(mBitmap, getExternalCacheDir()+file.getName());
        Bitmap bp = Tool.getCompressBitmap(this, Uri.fromFile(tmpfile), 100, 720, 1080, 10);
        // Pixel memory in KiB, not the file size: for example a 720-pixel-wide ARGB_8888 row is
        // 2880 bytes, and times 1080 rows divided by 1024 gives 3037.
        int size3 = bp.getRowBytes() * bp.getHeight()/1024;
        System.out.println("size3====="+size3);
        UUID uuid2 = UUID.randomUUID();
        File file2 = new File(getExternalCacheDir(), uuid2 + ".jpg");
        File tmpfile2 = Tool.saveBitmapFile(bp, getExternalCacheDir()+file2.getName());
        // The server reads the upload from the "img" form field, named after the second saved
        // file.
        mbody.addFormDataPart("img", file2.getName(), RequestBody.create(MediaType.parse("image/png; charset=utf-8"), tmpfile2));


        RequestBody requestBody = mbody.build();

        //构建请求
        Request request = new Request.Builder()
                .url(url)//地址
                .post(requestBody)//添加请求体
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only printed; no message reaches the handler, so the user gets no feedback for a
                // failed upload.
                System.out.println(e.toString());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String res = response.body().string();
                Message msg = Message.obtain();
                msg.what = 4;
                msg.obj = res;
                mHandler.sendMessage(msg);

            }
        });

    }
    /**
     * Glide transformation that crops an image to its centred square and paints it as an
     * anti-aliased circle, used for the avatar.
     */
    public static class CircleTransform extends BitmapTransformation {

        public CircleTransform(Context context){
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return circleCrop(pool, toTransform);
        }

        private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            // For a 400 by 300 source, size is 300, x is 50 and y is 0, so the middle 300 by 300
            // square is kept and r becomes 150.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            // Reuses a pooled bitmap of the right size when Glide has one, and otherwise allocates
            // a new ARGB_8888 bitmap.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The shader fills the circle with the squared image's pixels; CLAMP only matters at
            // the edges, since the circle fits inside the square.
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            // A circle of radius r centred at (r, r) touches all four sides, leaving the corners
            // transparent.
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this as the transformation's cache key, so all instances share cached
            // results.
            return getClass().getName();
        }
    }
}
