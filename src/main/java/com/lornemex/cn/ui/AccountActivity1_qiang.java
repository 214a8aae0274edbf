/*
 * Runs the account screen. It first shows the cached account, then refreshes it from the server,
 * downloads the avatar on a worker thread and shows it with a blurred copy behind it. Clicks go
 * through onClick to screens that need a login, to an update check, or to a confirmed logout that
 * clears the saved account and broadcasts the change. Changing the avatar is a chain of activity
 * results: a picker starts the camera or gallery, the result goes to a crop activity, and the
 * cropped bitmap is saved and uploaded. The request codes tell onActivityResult which step
 * returned, and tempFile is shared between the camera and crop steps.
 */
package com.lornemex.cn.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.google.gson.Gson;
import com.lornemex.cn.ContactUsActivity;
import com.lornemex.cn.R;
import com.lornemex.cn.api.UserApi;
import com.lornemex.cn.base.IdoBaseActivity;
import com.lornemex.cn.bean.IdoAccount;
import com.lornemex.cn.bean.UploadImage1;
import com.lornemex.cn.bean.response.BaseResultBean;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.config.UserManager;
import com.lornemex.cn.update.UpdateHelper;
import com.lornemex.cn.update.listener.OnUpdateListener;
import com.lornemex.cn.update.pojo.UpdateInfo;
import com.lornemex.cn.utils.CropImageUtils;
import com.lornemex.cn.utils.DialogTool;
import com.lornemex.cn.utils.ImageBlur;
import com.lornemex.cn.utils.ImageLoaderUtil;
import com.lornemex.cn.view.NewRoundImageView;
import com.lornemex.cn.view.RatingBar;
import com.litesuits.common.utils.AppUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * initView registers this activity as the listener for each clickable row, so onClick dispatches
 * on the clicked view's id.
 */
public class AccountActivity1_qiang extends IdoBaseActivity implements View.OnClickListener {

    @InjectView(R.id.tv_version)
    TextView tv_version;
    @InjectView(R.id.title_bar)
    BGATitlebar titleBar;

    NewRoundImageView ivAvatar;
    ImageView backg;
    TextView tvName;
    ImageView vipIv;
    RatingBar commentStar;
    TextView tvSendOrderNum, tvRecevierOrderNum, tvComplainNum;
    LinearLayout ll_my_wallet, personalLl, personalLl_pingjia;
    TextView tvLogout;
    LinearLayout ll_check_update, aboutusLl, suggestLl;
    /**
     * Holds the account last read from UserManager; getUserInfo copies flags from it, and
     * uploadAvatar uses its id.
     */
    IdoAccount account;
    RelativeLayout rl_user_info;
    boolean voiceControl;
    // 用来识别是来自相机还是相册
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;
    /**
     * These codes must stay distinct, because onActivityResult tells the camera, gallery and crop
     * results apart only by them.
     */
    private static final int PHOTO_REQUEST_GALLERY = 2;
    private static final int PHOTO_REQUEST_CUT = 3;
    int index = 0;
    // 创建File对象，用于存储拍照后的图片
    File tempFile = new File(Environment.getExternalStorageDirectory(),
            new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account1_qiang);
        // ButterKnife.inject must run before initView and the version label, because both use the
        // injected titleBar and tv_version.
        ButterKnife.inject(this);
        ImageLoaderUtil.initImageLoader(this);
        initView();
        tv_version.setText("救驾 " + AppUtil.getPackageInfo(this).versionName);
        // The request is asynchronous: onResume, which runs after onCreate, first fills the header
        // from the cache, and the response refreshes it again.
        getUserInfo();
    }

    private void initView() {
        titleBar.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ivAvatar = (NewRoundImageView) findViewById(R.id.iv_avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        vipIv = (ImageView) findViewById(R.id.iv_vip);
        commentStar = (RatingBar) findViewById(R.id.comment_star);
        tvSendOrderNum = (TextView) findViewById(R.id.tv_sendorder_num);
        tvRecevierOrderNum = (TextView) findViewById(R.id.tv_recevierorder_num);
        tvComplainNum = (TextView) findViewById(R.id.tv_complain_num);
        tv_version = (TextView) findViewById(R.id.tv_version);
        ll_my_wallet = (LinearLayout) findViewById(R.id.ll_my_wallet);
        tvLogout = (TextView) findViewById(R.id.tv_logout);
        ll_check_update = (LinearLayout) findViewById(R.id.ll_check_update);
        aboutusLl = (LinearLayout) findViewById(R.id.aboutusLl);
        suggestLl = (LinearLayout) findViewById(R.id.suggestLl);
        personalLl = (LinearLayout) findViewById(R.id.personalLl);
        rl_user_info = (RelativeLayout) findViewById(R.id.rl_user_info);
        backg = (ImageView) findViewById(R.id.backg);
        personalLl_pingjia = (LinearLayout) findViewById(R.id.personalLl_pingjia);
        tvName.setShadowLayer(3, 3, 3, getResources().getColor(R.color.textview_yinying));
        personalLl_pingjia.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        rl_user_info.setOnClickListener(this);
        personalLl.setOnClickListener(this);
        suggestLl.setOnClickListener(this);
        aboutusLl.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        ll_my_wallet.setOnClickListener(this);
        ll_check_update.setOnClickListener(this);
    }

    private void getUserInfo() {
        account = UserManager.getInstance().getMyAccount();
        // The response data is cast to IdoAccount. Only status 1 counts as success; any other
        // status or a network error leaves the screen unchanged.
        Request r = UserApi.buildGetUserInfoRequest(account.id, new Response.Listener<BaseResultBean>() {
            @Override
            public void onResponse(BaseResultBean response) {
                if (response.status == 1) {

                    final IdoAccount idoAccount = (IdoAccount) response.data;
                    // The fetched object takes hasApplyVip and isDo from the cached account, so
                    // the saved account keeps those values instead of the ones in the response.
                    idoAccount.hasApplyVip = account.hasApplyVip;
                    idoAccount.isDo = account.isDo;
                    // The download runs on its own thread because Android rejects network I/O on
                    // the main thread. The account's img path is appended to a fixed base address.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            loadUri("http://photo.rescue-app.example/image" + idoAccount.img);
                        }
                    }.start();
                    // The account is saved before resumeView, because resumeView reads it back
                    // from UserManager and not from this local variable.
                    UserManager.getInstance().saveMyAccount(idoAccount);
                    resumeView();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        startRequest(r);
    }

    /**
     * Runs on a worker thread. The image reaches the UI thread only for HTTP 200 with a decodable
     * body; any other status, a null decode or an exception leaves the avatar unchanged and is
     * only printed.
     */
    private void loadUri(String path) {
        try {
            URL url = new URL(path);

            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            // 拿到一个HttpURLConnection对象

            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // 如果返回数据正常

                InputStream inputStream = httpURLConnection.getInputStream();
                final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

                // 从InputStream里得到一个Bitmap对象
                if (bitmap != null) {
                    // Views may only be changed on the thread that created them, so the update is
                    // posted there; the background gets a copy blurred with radius 10.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ivAvatar.setImageBitmap(bitmap);
                            backg.setImageBitmap(ImageBlur.fastblur(bitmap, 10));
                        }
                    });
                    // 将拿到的Bitmap设置到ImageView上
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refills the header from the account in UserManager, but only when the inherited mAccount is
     * non-null; otherwise the views keep whatever they already show.
     */
    public void resumeView() {
        if (mAccount != null) {
            account = UserManager.getInstance().getMyAccount();
            if (!TextUtils.isEmpty(account.nikename)) {
                tvName.setText(account.nikename);
            } else {
                tvName.setText("未命名");
            }
            // The literal is on the left of equals, so a null level is safe: only "2" shows the
            // VIP badge, and any other value hides it.
            if ("2".equals(account.level)) {
                vipIv.setVisibility(View.VISIBLE);
            } else {
                vipIv.setVisibility(View.GONE);
            }
            // The int cast drops any fraction, so a star value of 4.7 shows as 4 stars.
            commentStar.setStar((int) account.star);
            tvSendOrderNum.setText("发单    " + String.valueOf(account.fadannumber));
            tvRecevierOrderNum.setText("抢单    " + String.valueOf(account.jiedannumber));
            tvComplainNum.setText("被投诉    " + String.valueOf(account.totalComplaintTimes));
            voiceControl = IdoCache.getVoiceControl();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs each time the screen returns, account changes saved to UserManager
        // elsewhere show up without a new server request.
        resumeView();
    }

    public void goToMyWallet() {
        // Each goTo method uses the same guard: when logged in it opens its screen, otherwise it
        // shows a toast and opens LoginActivity.
        if (UserManager.getInstance().isLogin()) {
            Intent intent = new Intent(this, MyWalletActivity.class);
            intent.putExtra("indexC", 1);
            startActivity(intent);
        } else {
            showToast("请先登录");
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
        }
    }

    public void goToUserInfo() {
        if (UserManager.getInstance().isLogin()) {
            Intent intent = new Intent(this, SettingActivity.class);
            startActivity(intent);
        } else {
            showToast("请先登录");
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
        }
    }

    public void goToSuggest() {
        if (UserManager.getInstance().isLogin()) {
            Intent intent = new Intent(this, SuggestActivity.class);
            startActivity(intent);
        } else {
            showToast("请先登录");
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
        }

    }

    public void goToContactWe() {
        if (UserManager.getInstance().isLogin()) {
            Intent intent = new Intent(this, ContactUsActivity.class);
            startActivity(intent);
        } else {
            showToast("请先登录");
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
        }

    }

    private void checkUpdate() {
        UpdateHelper helper = new UpdateHelper.Builder(this)
                .checkUrl("https://api.rescue-app.example/?action=getapk")
                .isHintNewVersion(true)
                .isAutoInstall(true)
                .build(1);
        // The loading dialog is shown before check and closed only in onFinishCheck. The other
        // callbacks are empty, so this screen shows no download progress.
        showLoadingDialog("检查更新");
        helper.check(new OnUpdateListener() {
            @Override
            public void onStartCheck() {
            }

            @Override
            public void onFinishCheck(UpdateInfo info) {
                dismissLoadingDialog();
            }

            @Override
            public void onStartDownload() {
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onFinshDownload() {
            }
        });
    }

    public void logout() {
        // The confirmation appears only when an account is present. Position 0 is the first
        // button, the confirm label; any other position sends no request.
        if (mAccount != null) {
            DialogTool.showAlertDialogOptionFour(this, "确认退出", "是否要确认退出？", "确认", "取消", new DialogTool.OnAlertDialogOptionListener() {

                @Override
                protected void onClickOption(int position) {
                    super.onClickOption(position);
                    switch (position) {
                        case 0:
                            showLoadingDialog("正在退出");
                            Request r = UserApi.buildLogoutRequest(mAccount.id, new Response.Listener<BaseResultBean>() {

                                @Override
                                public void onResponse(BaseResultBean response) {
                                    dismissLoadingDialog();
                                    // On status 1 the saved account is cleared, and a broadcast
                                    // with the login-result action lets registered receivers
                                    // react. Then LoginActivity opens and this screen finishes.
                                    // Any other status only closes the loading dialog.
                                    if (response.status == 1) {
                                        UserManager.getInstance().saveMyAccount(null);
                                        Intent intent = new Intent();
                                        intent.setAction("action_ido_login_result");
                                        sendBroadcast(intent);
                                        showToast("退出成功");
                                        Intent loginIntent = new Intent(AccountActivity1_qiang.this, LoginActivity.class);
                                        startActivity(loginIntent);
                                        finish();
                                    }
                                }
                            }, new Response.ErrorListener() {

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    dismissLoadingDialog();
                                    showToast("退出失败，请稍后重试");
                                }
                            });
                            startRequest(r);
                            break;
                    }
                }

            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result skips every branch and the super call too.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                // The camera returns no image in data because EXTRA_OUTPUT made it write to
                // tempFile, so the crop reads that file.
                case PHOTO_REQUEST_TAKEPHOTO:
                    // 调用相机拍照
                    crop(Uri.fromFile(tempFile));
                    break;
                // The gallery returns a content Uri in data, which is cropped directly; a null
                // data is ignored.
                case PHOTO_REQUEST_GALLERY:
                    if (data != null) {
                        // 调用相册，相册返回图片
                        crop(data.getData());
                    }
                    break;
                case PHOTO_REQUEST_CUT:
                    // 从剪切图片返回的数据
                    Bitmap bitmap = null;
                    Bitmap blurred = null;
                    // Because crop sets return-data, the cropped image arrives in the "data"
                    // extra; it is written to head.png and blurred before any upload.
                    if (data != null && data.getParcelableExtra("data") != null) {
                        bitmap = data.getParcelableExtra("data");
                        saveBitmap(bitmap, "head.png");
                        blurred = ImageBlur.fastblur(bitmap, 10);
                    }
                    File file = new File(CropImageUtils.root_path + CropImageUtils.base_path + "/head.png");
                    // The upload starts only when a bitmap came back and the file exists. The new
                    // images are applied in uploadAvatar, and only after the server reports
                    // success.
                    if (bitmap != null && file.exists()) {
                        uploadAvatar(file, bitmap, blurred);
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Creates the directory, then writes the bitmap as PNG to the directory path joined directly
     * with name. PNG is lossless, so the quality value 100 has no effect. Failures are only
     * printed.
     */
    public static void saveBitmap(Bitmap bm, String name) {
        File f = new File(CropImageUtils.root_path + CropImageUtils.base_path);
        f.mkdirs();
        File file = new File(CropImageUtils.root_path + CropImageUtils.base_path + name);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建一个Dialog选择界面，用于选择调用相机或相册获取图片
     */
    private void showSelectPicDialog() {

        String[] mList = {"照相机", "相册选取"};
        AlertDialog.Builder listDia = new AlertDialog.Builder(AccountActivity1_qiang.this);
        listDia.setTitle("选择图片");
        listDia.setItems(mList, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The cases follow mList order: 0 starts the camera writing into tempFile, and 1
                // opens the gallery picker limited to images.
                switch (which) {
                    case 0:
                        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                        startActivityForResult(intent1, PHOTO_REQUEST_TAKEPHOTO);
                        break;
                    case 1:
                        Intent intent2 = new Intent(Intent.ACTION_PICK);
                        intent2.setType("image/*");
                        startActivityForResult(intent2, PHOTO_REQUEST_GALLERY);
                        break;
                    default:
                        break;
                }
            }
        });
        listDia.create().show();
    }

    private void crop(Uri uri) {
        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 裁剪框的比例，1：1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪后的图片长和宽
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");// 图片格式
        intent.putExtra("noFaceDetection", true);// 取消人脸识别
        // return-data asks the crop activity to send the bitmap back in the intent, which
        // onActivityResult reads under PHOTO_REQUEST_CUT.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    public void uploadAvatar(File file, final Bitmap bitmap, final Bitmap blurred) {

        // The caller prepares bitmap and blurred, so the views change only after the server
        // confirms. The response is a JSON string parsed into UploadImage1.
        Request r = UserApi.buildUploadImage(account.id, file, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    UploadImage1 uploadImage1 = gson.fromJson(response, UploadImage1.class);
                    // "success" updates the avatar and background, and "error" shows a failure
                    // toast. Any other status does nothing, a parse failure is only printed, and
                    // network errors are ignored.
                    if ("success".equals(uploadImage1.status)) {
                        ivAvatar.setImageBitmap(bitmap);
                        backg.setImageBitmap(blurred);
                        showToast("头像上传成功");
                    } else if ("error".equals(uploadImage1.status)) {
                        showToast("头像上传失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        startRequest(r);
    }

    @Override
    public void onClick(View view) {
        // Clicks on ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.suggestLl:
                goToSuggest();
                break;
            // The user info block and the personal row both open the same settings screen.
            case R.id.rl_user_info:
            case R.id.personalLl:
                goToUserInfo();
                break;
            case R.id.iv_avatar:
                showSelectPicDialog();
                break;
            case R.id.ll_my_wallet:
                goToMyWallet();
                break;
            case R.id.ll_check_update:
                checkUpdate();
                break;
            case R.id.tv_logout:
                logout();
                break;
            case R.id.aboutusLl:
                goToContactWe();
                break;
            case R.id.personalLl_pingjia:
                Intent intent = new Intent(this, MyCommentRecordFragment1_qiang.class);
                startActivity(intent);
                break;
        }
    }
}
