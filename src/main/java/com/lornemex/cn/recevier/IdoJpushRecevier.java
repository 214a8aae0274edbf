/*
 * Receives JPush broadcasts and acts on their action. A new registration id is cached and, when an
 * account is signed in, sent to the server. A received notification has its JSON extras parsed
 * into a PushBean and relayed inside the app as broadcasts. An opened notification starts the main
 * activity with that bean. Two order types play a sound and broadcast orderdialog so that
 * OrderDialogReceiver shows a prompt. Other types broadcast the bean under IDO_PUSH_ACTION, and
 * every parsed bean's order id is also broadcast; all these broadcasts are limited to this app's
 * package.
 */
package com.lornemex.cn.recevier;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.hwcx.core.utils.AgileVolley;
import com.lornemex.cn.R;
import com.lornemex.cn.api.UserApi;
import com.lornemex.cn.bean.IdoAccount;
import com.lornemex.cn.bean.PushBean;
import com.lornemex.cn.config.IdoApplication;
import com.lornemex.cn.config.IdoCache;
import com.lornemex.cn.config.UserManager;
import com.lornemex.cn.ui.fragment.BaseMainActivity;

import java.util.List;

/**
 * @Description:自定义接收器
 * 
 */
public class IdoJpushRecevier extends BroadcastReceiver {

	private static final String TAG = "IdoJpushRecevier";

	private NotificationManager nm;
	private Handler handler;
	private MediaPlayer mediaPlayer;
	/**
	 * Action of the in-app broadcast that carries a non-order push as the extra pushdata.
	 */
	public static final  String  IDO_PUSH_ACTION = "ido_push_action";

	@Override
	public void onReceive(final Context context, Intent intent) {
		if (nm == null) {
			nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// A new Handler is made on every receive, bound to the calling thread's looper. It is used
		// only for the delayed cancel of the notification.
		handler = new Handler();
		Bundle bundle = intent.getExtras();
		String registerid = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
		Log.e("jpush", "－－－－－－－－－－－－－－－自定义消息" + intent.getAction());
		// 保存jpush id
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			// The id is cached whether or not anyone is signed in; only the server call below
			// needs an account.
			String jpushid = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			IdoCache.setJpushId(jpushid);
			// 提交服务器, 将新的JpushId关联到用户
			IdoAccount u = UserManager.getInstance().getMyAccount();
			if (u != null) {
				Request request = UserApi.buildSetJpushIdRequest(u.id, jpushid, null, null);
				AgileVolley.getRequestQueue().add(request);
			}
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			// 接收到推送下来的自定义消息
			Log.e("jpush", "接受到推送下来的自定义消息");
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			// 接收到推送下来的通知
			Log.e("jpush", "接受到推送下来的通知");
			// receivingNotification returns early for a push without extras, but the refresh
			// broadcast after it is still sent.
			receivingNotification(context, bundle);
			// 接收到推送下来的通知，刷新首页新订单
			sendPushOrderBroatCast(context);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.e("jpush", "用户点击打开了通知");
			// 打开自定义的Activity
			openNotification(context, bundle);
		} 
	}

	/**
	 * @Description:接收通知,自定义处理
	 * 
	 * @param context
	 * @param bundle
	 */
	private void receivingNotification(final Context context, Bundle bundle) {
		String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
		Log.i("jpush", " title : " + title);
		String message = bundle.getString(JPushInterface.EXTRA_ALERT);
		Log.e("jpush", "message : " + message);
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		// Id of the shown notification, kept so the delayed task below can clear exactly that one.
		final int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);


		Gson gson = new Gson();
		final PushBean bean = gson.fromJson(extras, PushBean.class);
		// A notification without extras carries no order to show or refresh.
		if (bean == null) {
			return;
		}

		// 推送一条订单，播放提示音并广播弹出订单提示框
		if ("gettzpersonnum".equals(bean.getType())||"surepublishorderToVip".equals(bean.getType())) {
			// The same extras are parsed a second time into a separate bean, and this second bean
			// is the one sent with the dialog broadcast.
			String normalextras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Gson gson2 = new Gson();
			PushBean newbean = gson2.fromJson(normalextras, PushBean.class);

			try{

				// A player still held from an earlier order is stopped and released before a new
				// sound starts. Any exception from this is caught and ignored.
				if (mediaPlayer != null) {
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = null;
				}

			}catch (Exception e){


			}
			playJpushAroundOrderSound(context);
			Intent intentinfo=new Intent();
			// OrderDialogReceiver listens for this action and reads the bean from the newinfo
			// extra.
			intentinfo.setAction("orderdialog");
			intentinfo.setPackage(context.getPackageName());
			Bundle info=new Bundle();
			info.putSerializable("newinfo", newbean);
			intentinfo.putExtras(info);
			context.sendBroadcast(intentinfo);
		} else {
			// 在当前界面显示
			if (IdoApplication.isActivityVisible()) {
				// The notification stays in the tray for 1800 ms and is then removed, but only
				// when an activity was visible at receive time.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// 取消通知
						JPushInterface.clearNotificationById(context, notificationId);
					}
				}, 1800);
			}
			Intent intent = new Intent();
			intent.putExtra("pushdata", bean);
			intent.setAction(IDO_PUSH_ACTION);
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
		}
		//移除该订单信息
		//发送广播，接受的广播来做更新列表
		sendOperateOrderBroatCast(context, bean.getOrderid());
		Log.e("jpush", "extras : " + extras);
	}

	/**
	 * @Description:打开自定义的通知界面
	 * 
	 * @param context
	 * @param bundle
	 */
	private void openNotification(Context context, Bundle bundle) {
		Log.e("jpush", "--------openNotification-----");
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		Gson gson = new Gson();
		// When the notification has no extras, bean is null here and is passed on as is.
		PushBean bean = gson.fromJson(extras, PushBean.class);
		BaseMainActivity.gotoMainActivity(context, bean);
	}

	//接单抢单音提醒
	public void playJpushAroundOrderSound(Context context){
		// A new player is created per sound and released when it has played. The field keeps it so
		// a later order on this receiver can stop and release it.
		mediaPlayer = MediaPlayer.create(context, R.raw.orderplay);
		// The player is released by its own completion callback, so it frees itself even if no
		// further order arrives.
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		mediaPlayer.start();
	}


	/**
	 * @Description:判断程序是否在前台
	 * 
	 * @return
	 */
	@Deprecated
	public boolean isAppOnForeground(Context context) {
		// Returns a list of application processes that are running on the
		// device
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = context.getPackageName();
		boolean isActivityFound = false;
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		// A null process list is treated as not in the foreground.
		if (appProcesses == null) {
			return isActivityFound;
		}

		// Only a process named exactly as the package with importance IMPORTANCE_VISIBLE matches.
		// A process at IMPORTANCE_FOREGROUND does not count.
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
				isActivityFound = true;
				break;
			}
		}
		return isActivityFound;
	}

	/**
	 * @Description: 附近有推送新订单——发送删除本地订单相应的orderId的广播
	 */
	private void sendOperateOrderBroatCast(Context context, String orderid) {
		Log.e("jpush", "orderid : " + orderid);
		Intent intent = new Intent();
		// The order id goes out under the extra orderid to listeners of ido_action_opearate_order,
		// so they can drop that order.
		intent.putExtra("orderid", orderid);
		intent.setAction("ido_action_opearate_order");
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}
	
	/**
	 * @Description: 推送一条新订单，发送一条广播到首页刷新
	 */
	private void sendPushOrderBroatCast(Context context) {
		com.litesuits.android.log.Log.e("-----IdoJP-------", "---------sendPushOrderBroatCast");
		Intent intent = new Intent();
		// Carries no extras, so receivers learn only that a notification arrived.
		intent.setAction("ido_action_pushorder");
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}
	
	
}
