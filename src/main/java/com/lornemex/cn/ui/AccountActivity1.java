/*
 * Shows the signed-in user's account page as a fragment: name, VIP badge, star rating, order and
 * complaint counts, and an avatar with a blurred copy as the background. On creation it binds the
 * views, then requests fresh user info; a successful reply is saved through UserManager and the
 * views are redrawn from it, while the avatar image is downloaded on a separate thread and posted
 * back to the UI thread. Taps go through onClick to settings, wallet, feedback, contact, update
 * check, logout or the avatar picker. Changing the avatar chains the camera or gallery, then the
 * crop activity, then a save and upload, joined by request codes in onActivityResult.
 */
package com.lornemex.cn.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.google.gson.Gson;
import com.lornemex.cn.ContactUsActivity;
import com.lornemex.cn.R;
import com.lornemex.cn.api.UserApi;
import com.lornemex.cn.base.IdoBaseFragment;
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

public class AccountActivity1 extends IdoBaseFragment implements View.OnClickListener {

	NewRoundImageView ivAvatar;
	TextView tvName;
	ImageView vipIv;
	RatingBar commentStar;
	TextView tvSendOrderNum;
	TextView tvRecevierOrderNum;
	TextView tvComplainNum;

	LinearLayout ll_my_wallet;
	LinearLayout ll_check_update;
	TextView tvLogout;
	LinearLayout aboutusLl;
	LinearLayout suggestLl;
	LinearLayout personalLl;
	RelativeLayout rl_user_info;
	IdoAccount account;
	ImageView backg;

	/**
	 * initView looks this view up again with findViewById, which overwrites whatever injection
	 * assigned.
	 */
	@InjectView(R.id.tv_version)
	TextView tv_version;

	boolean voiceControl;
	/**
	 * The name is fixed when the fragment is created, so every camera capture in this fragment's
	 * lifetime writes to the same file in external storage; onActivityResult crops from this path
	 * because the camera writes here instead of returning data.
	 */
	File tempFile = new File(Environment.getExternalStorageDirectory(),
			new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg");
	//拍照
	private static final int CAMERA_REQUEST_CODE = 1;
	//相册
	private static final int IMAGE_REQUEST_CODE = 0;

	private static final int RESULT_REQUEST_CODE = 2;

	private File mPhotoFile;
	/**
	 * onActivityResult matches the camera, gallery and crop results by CAMERA_REQUEST_CODE (1),
	 * PHOTO_REQUEST_GALLERY (2) and PHOTO_REQUEST_CUT (3).
	 */
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 3;// 结果
	private String IMAGE_FILE_NAME = "head.jpg";

	private ProgressDialog progressDialog;

	/**
	 * Order matters: the views are looked up in initView before tv_version is filled in and before
	 * getUserInfo, whose reply redraws those views.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_account1, null);
		ButterKnife.inject(getActivity(), view);
		ButterKnife.inject(getActivity());
		ImageLoaderUtil.initImageLoader(getActivity());
		progressDialog = new ProgressDialog(getActivity());
		initView(view);
		// Shows the installed package's versionName after a fixed prefix.
		tv_version.setText("救驾 " + AppUtil.getPackageInfo(getActivity()).versionName);
		getUserInfo();
		return view;
	}

	private void initView(View view) {
		ivAvatar = (NewRoundImageView) view.findViewById(R.id.iv_avatar);
		tvName = (TextView) view.findViewById(R.id.tv_name);
		vipIv = (ImageView) view.findViewById(R.id.iv_vip);
		commentStar = (RatingBar) view.findViewById(R.id.comment_star);
		tvSendOrderNum = (TextView) view.findViewById(R.id.tv_sendorder_num);
		tvRecevierOrderNum = (TextView) view
				.findViewById(R.id.tv_recevierorder_num);
		tvComplainNum = (TextView) view.findViewById(R.id.tv_complain_num);
		tv_version = (TextView) view.findViewById(R.id.tv_version);

		ll_my_wallet = (LinearLayout) view.findViewById(R.id.ll_my_wallet);
		tvLogout = (TextView) view.findViewById(R.id.tv_logout);
		ll_check_update = (LinearLayout) view
				.findViewById(R.id.ll_check_update);

		aboutusLl = (LinearLayout) view.findViewById(R.id.aboutusLl);
		suggestLl = (LinearLayout) view.findViewById(R.id.suggestLl);
		personalLl = (LinearLayout) view.findViewById(R.id.personalLl);

		rl_user_info = (RelativeLayout) view.findViewById(R.id.rl_user_info);

		backg = (ImageView) view.findViewById(R.id.backg);

		tvName.setShadowLayer(3, 3, 3, this.getResources().getColor(
				R.color.textview_yinying));

		// Every clickable row shares this fragment as its listener, and onClick dispatches by view
		// id.
		ivAvatar.setOnClickListener(this);
		rl_user_info.setOnClickListener(this);
		personalLl.setOnClickListener(this);
		suggestLl.setOnClickListener(this);
		aboutusLl.setOnClickListener(this);
		tvLogout.setOnClickListener(this);
		ll_my_wallet.setOnClickListener(this);
		ll_check_update.setOnClickListener(this);
	}

	/**
	 * Needs a saved account, because account.id is read without a null check; the request is only
	 * queued here, and the views change later in the listener.
	 */
	private void getUserInfo() {
		account = UserManager.getInstance().getMyAccount();
		Request request = UserApi.buildGetUserInfoRequest(account.id,
				new Response.Listener<BaseResultBean>() {
					@Override
					@TargetApi(16)
					public void onResponse(BaseResultBean response) {
						if (response.status == 1) {
							final IdoAccount idoAccount = (IdoAccount) response.data;
							// hasApplyVip and isDo are copied from the cached account onto the
							// fetched one before it is saved, so the save keeps their local
							// values.
							idoAccount.hasApplyVip = account.hasApplyVip;
							idoAccount.isDo = account.isDo;
							// loadUri opens a blocking HTTP connection, so it runs on its own
							// thread and posts back to the UI thread itself.
							new Thread() {
								@Override
								public void run() {
									super.run();
									loadUri("http://photo.service.example/image"
											+ idoAccount.img);
								}
							}.start();
							// resumeView rereads the account from UserManager, so saving first is
							// what makes the new values appear.
							UserManager.getInstance().saveMyAccount(idoAccount);
							resumeView();
						}
					}
				}, new Response.ErrorListener() {
					// Network errors are ignored; the views keep what resumeView drew from the
					// cached account.
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		startRequest(request);
	}

	/**
	 * Decodes the image only on HTTP 200; any other code, a stream that does not decode to a
	 * bitmap, or an exception leaves the avatar unchanged.
	 */
	private void loadUri(String path) {
		try {
			URL url = new URL(path);
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = urlConnection.getInputStream();
				final Bitmap bitmap = BitmapFactory.decodeStream(is);
				if (bitmap != null) {
					// Views may only be touched on the UI thread, so the bitmap is handed back
					// there.
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ivAvatar.setImageBitmap(bitmap);
							// The background gets a copy blurred with radius 10, the same radius
							// used after cropping.
							backg.setImageBitmap(ImageBlur.fastblur(bitmap, 10));
						}
					});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@TargetApi(16)
	public void resumeView() {
		// Does nothing while mAccount is null, so the views keep their layout defaults.
		if (mAccount != null) {
			account = UserManager.getInstance().getMyAccount();
			if (!TextUtils.isEmpty(account.nikename)) {
				tvName.setText(account.nikename);
			} else {
				tvName.setText("未命名");
			}
			// Level "2" is the only value that shows the VIP badge; null or any other level hides
			// it.
			if ("2".equals(account.level)) {
				vipIv.setVisibility(View.VISIBLE);
			} else {
				vipIv.setVisibility(View.GONE);
			}

			// The cast truncates, so a star value of 4.7 shows 4 stars.
			int i = (int) account.star;
			Log.w("account.star", "account.star" + account.star);
			commentStar.setStar(i);

			tvSendOrderNum.setText("发单    "
					+ String.valueOf(account.fadannumber));
			tvRecevierOrderNum.setText("抢单    "
					+ String.valueOf(account.jiedannumber));
			tvComplainNum.setText("被投诉    "
					+ String.valueOf(account.totalComplaintTimes));

			voiceControl = IdoCache.getVoiceControl();

		}
	}

	/**
	 * Redraws from the cached account each time the fragment resumes.
	 */
	@Override
	public void onResume() {
		super.onResume();
		resumeView();
	}

	/**
	 * Each goTo method opens its screen only when UserManager reports a login; otherwise it shows
	 * a prompt and opens LoginActivity instead.
	 */
	public void goToMyWallet() {
		if (UserManager.getInstance().isLogin()) {
			startActivity(new Intent(getActivity(), MyWalletActivity.class));
		} else {
			showToast("请先登录");
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
		}
	}

	public void goToUserInfo() {
		if (UserManager.getInstance().isLogin()) {
			startActivity(new Intent(getActivity(), SettingActivity.class));
		} else {
			showToast("请先登录");
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
		}
	}

	public void goToSuggest() {
		if (UserManager.getInstance().isLogin()) {
			startActivity(new Intent(getActivity(), SuggestActivity.class));
		} else {
			showToast("请先登录");
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
		}
	}

	public void goToContactWe() {
		if (UserManager.getInstance().isLogin()) {
			startActivity(new Intent(getActivity(), ContactUsActivity.class));
		} else {
			showToast("请先登录");
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * The loading dialog is shown before the check starts and is dismissed only in onFinishCheck;
	 * the other callbacks do nothing.
	 */
	private void checkUpdate() {
		UpdateHelper updateHelper = new UpdateHelper.Builder(getActivity())
				.checkUrl("https://api.service.example/?action=getapk")
				// 检测url
				.isHintNewVersion(true)
				// 当不是最新版本时是否弹出Toast
				.isAutoInstall(true)
				// 是否在下载完成后，调用系统的方法 自动安装
				.build(1);
		showLoadingDialog("检查更新");
		updateHelper.check(new OnUpdateListener() {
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

	/**
	 * Runs only with mAccount set and asks for confirmation first; the network logout starts only
	 * for option 0, and other positions do nothing here.
	 */
	public void logout() {
		if (mAccount != null) {
			DialogTool.showAlertDialogOptionFour(getActivity(), "确认退出",
					"是否要确认退出？", "确认", "取消",
					new DialogTool.OnAlertDialogOptionListener() {
						@Override
						protected void onClickOption(int position) {
							super.onClickOption(position);
							switch (position) {
							case 0:
								showLoadingDialog("正在退出");
								Request request = UserApi.buildLogoutRequest(
										mAccount.id,
										new Response.Listener<BaseResultBean>() {
											@Override
											public void onResponse(
													BaseResultBean response) {
												dismissLoadingDialog();
												// A reply with a status other than 1 only closes the
												// loading dialog, and the user stays signed in.
												if (response.status == 1) {
													// Clearing the saved account, broadcasting the
													// login-result action, opening LoginActivity and
													// finishing the host activity together return the
													// app to the login screen.
													UserManager.getInstance()
															.saveMyAccount(null);
													Intent intent = new Intent();
													intent.setAction("action_ido_login_result");
													getActivity()
															.sendBroadcast(
																	intent);
													showToast("退出成功");
													Intent loginIntent = new Intent(
															getActivity(),
															LoginActivity.class);
													startActivity(loginIntent);
													getActivity().finish();
												}
											}
										}, new Response.ErrorListener() {
											@Override
											public void onErrorResponse(
													VolleyError error) {
												dismissLoadingDialog();
												showToast("退出失败，请稍后重试");
											}
										});
								startRequest(request);
								break;
							}
						}
					});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result from any of the three activities is ignored.
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {
			case CAMERA_REQUEST_CODE:
				// 照相
				crop(Uri.fromFile(tempFile));
				break;
			case PHOTO_REQUEST_GALLERY:
				// 相册
				if (data != null) {
					Uri uri = data.getData();
					crop(uri);
				}
				break;
			case PHOTO_REQUEST_CUT:
				Bitmap bitmap = null;
				Bitmap blurred = null;
				// The crop activity returns the bitmap itself in the "data" extra because crop()
				// sets return-data.
				if (data != null && data.getParcelableExtra("data") != null) {
					bitmap = data.getParcelableExtra("data");// 裁剪后的图片
					saveBitmap(bitmap, "head.png");
					blurred = ImageBlur.fastblur(bitmap, 10);
				}
				// The upload reads this file, not the bitmap, and starts only when a bitmap came
				// back and the file exists on disk.
				File file = new File(CropImageUtils.root_path
						+ CropImageUtils.base_path + "/head.png");
				Log.w("hhd", "hhd" + CropImageUtils.root_path
						+ CropImageUtils.base_path + "/head.png");
				if (bitmap != null && file.exists()) {
					uploadAvatar(file, bitmap, blurred);
				}
				break;
			}
		}

	}

	/**
	 * The directory is created first so the stream can open; open and write failures are printed
	 * and swallowed, so callers check the file themselves, as onActivityResult does.
	 */
	public static void saveBitmap(Bitmap bm, String name) {
		File f = new File(CropImageUtils.root_path + CropImageUtils.base_path);
		f.mkdirs();
		File file = new File(CropImageUtils.root_path
				+ CropImageUtils.base_path + name);
		try {
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality argument 100 has no effect on the output.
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
	 * The item index picks the source: 0 starts the camera writing to tempFile and 1 opens the
	 * gallery picker; both results come back through onActivityResult.
	 */
	private void showSelectPicDialog() {
		final String mList[] = { "照相机", "相册选取" };
		AlertDialog.Builder listDia = new AlertDialog.Builder(getActivity());
		listDia.setTitle("选择图片");
		listDia.setItems(mList, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile((tempFile)));
					startActivityForResult(intent, CAMERA_REQUEST_CODE);
					break;
				case 1:
					Intent intent1 = new Intent(Intent.ACTION_PICK);
					intent1.setType("image/*");
					startActivityForResult(intent1, PHOTO_REQUEST_GALLERY);
					break;
				}
			}
		});
		listDia.create().show();
	}

	/**
	 * Asks for a square crop scaled to 250 by 250 and returned inline, which is what the
	 * PHOTO_REQUEST_CUT branch reads.
	 */
	private void crop(Uri uri) {
		// 裁剪图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪框的宽高的比例
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 设置裁剪区域的宽高
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		// 设置图片的输出格式
		intent.putExtra("outputFormat", "JPEG");
		// 关闭人脸识别
		intent.putExtra("noFaceDetection", true);
		// 在返回的Intent中带回裁剪后的图片
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * The avatar views change only after the server confirms; bitmap and blurred are final so the
	 * callback can show them.
	 */
	public void uploadAvatar(File file, final Bitmap bitmap, final Bitmap blurred) {
		Log.w("account.id", "account.id" + account.id);
		Request uploadRequest = UserApi.buildUploadImage(account.id, file,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							Gson gson = new Gson();
							UploadImage1 uploadImage = gson.fromJson(response,
									UploadImage1.class);
							// A status other than "success" or "error" shows nothing, and a reply
							// Gson cannot parse is caught and printed.
							if ("success".equals(uploadImage.status)) {
								ivAvatar.setImageBitmap(bitmap);
								backg.setImageBitmap(blurred);
								showToast("头像上传成功");
							} else if ("error".equals(uploadImage.status)) {
								showToast("头像上传失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					// Network failures are ignored, so the old avatar stays and no message
					// appears.
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		startRequest(uploadRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.suggestLl:// 意见反馈
			goToSuggest();
			break;
		// The header and the personal row both open the settings screen.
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
		// The about-us row opens ContactUsActivity.
		case R.id.aboutusLl:
			goToContactWe();
			break;
		default:
			break;
		}
	}

}
