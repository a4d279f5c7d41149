/*
 * A base activity that subclasses extend. onCreate keeps the activity as act and context and
 * records its simple class name. onResume refreshes message-service page data, applies a stored
 * screen brightness and hands the activity to DialogUtil for the connectivity warning. Subclasses
 * call initView, initData, initEvent, initPool and initLogin themselves, and initEvent needs
 * initView first. The loading helpers pass act to DialogUtil, so they need onCreate to have run.
 * initLogin copies the logged-in user's details into static UserBean fields.
 */
package com.solrano.sqlt.dyzj;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.solrano.common.user.UserBean;
import com.solrano.lexunspecalwindow.dialog.DialogUtil;
import com.solrano.login.utils.LoginHelper;
import com.solrano.message.lexunframeservice.control.MsgServiceControl;
import com.solrano.sqlt.dyzj.util.SetUp;
import com.solrano.sqlt.dyzj.util.SystemConfig;
import com.solrano.sqlt.dyzj.util.SystemUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @feature 自动登录等功能
 */

public class BaseFramentActivity extends FragmentActivity {
	protected View backprev;
	protected TextView headtitle;
	protected LoginHelper lh;
	protected String classname;
	/**
	 * Read in each onResume, so a subclass that sets it false in its own onCreate skips the
	 * brightness change.
	 */
	protected boolean isAllowSetScreemLight = true;
	
	//是否弹出当前手机是否联网的警告窗口，默认开启
	protected boolean isShowNoWlanWindow = true;
	/**
	 * Stays null until initPool is called.
	 */
	public ExecutorService pool;
	protected Activity act;
	protected Context context;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		act = this;
		context = act;
		// Used by initLogin to register this screen with LoginHelper.
		this.classname = getClass().getSimpleName();
	}

	protected void initView() {
		headtitle = (TextView) findViewById(R.id.phone_act_head_title_text_id);
		backprev = findViewById(R.id.phone_act_head_imbtn_back_id);
	}

	protected void initData() {

	}

	protected void initEvent() {

		// backprev is null unless initView ran and the layout has the back-button id, so the click
		// listener is skipped then.
		if (backprev != null) {
			backprev.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();


		MsgServiceControl.getInstance(context.getApplicationContext())
				.onresumePageData();//消息重新显示和点击消息跳转所要的数据

		// 设置当前界面的亮度
		if(isAllowSetScreemLight) {
			// A failure to read or apply the brightness is only logged, so the rest of onResume
			// still runs.
			try {
				float light = SetUp.getAllActScreemLight(context);
				SystemUtil.setActScreemLight(act, light);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if(isShowNoWlanWindow){
			DialogUtil.setCurrentActive(act);
		}
	}

	/**
	 * 初始化线程池 默认线程数10
	 */
	protected void initPool() {
		initPool(10);
	}

	/**
	 * 设置线程池线程 数量
	 * 
	 * @param poolsize
	 */
	protected void initPool(int poolsize) {
		try {
			// Core and maximum sizes are equal, so the thread count is fixed. The unbounded queue
			// holds extra tasks rather than rejecting them. A poolsize of zero or less throws
			// inside the try, which leaves pool unchanged.
			pool = new ThreadPoolExecutor(poolsize, poolsize, 0,
					TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
					new ThreadPoolExecutor.DiscardOldestPolicy());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**设置是否弹出当前手机是否联网的警告窗口
	 * 
	 * @param isPopNoWlanWindow
	 */
	protected void isPopNoWlanWindow(boolean isPopNoWlanWindow){
		DialogUtil.isShowNoWlanWindow(isPopNoWlanWindow);
	}
	
	
	/**
	 * 显示等待框
	 */
	public void showLoading() {
		DialogUtil.showmiddleLoadingDialog(act);
	}

	public void showLoading(DialogUtil.LoadingNoResultListener lis) {
		DialogUtil.showmiddleLoadingDialogWithLis(act, lis, true);
	}

	/**
	 * 设置文字显示等待框
	 * 
	 * @param str
	 */
	public void showLoading(String str) {
		DialogUtil.showmiddleLoadingDialog(act, str);
	}

	public void showLoading(String str, DialogUtil.LoadingNoResultListener outListener) {
		DialogUtil.showmiddleLoadingDialogWithList(act, str, outListener);
	}

	/**
	 * 隐藏等待窗口
	 */
	public void hideLoading() {
		DialogUtil.hideLoadingDialog();
	}

	/**
	 * 延时隐藏loading
	 * 
	 * @param millions
	 */
	public void hideLoading(int millions) {
		// The Handler uses the calling thread's Looper, so call this from a thread that has one.
		// For example, hideLoading(500) hides the dialog about half a second later.
		new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				DialogUtil.hideLoadingDialog();
				return false;
			}
		}).sendEmptyMessageDelayed(0, millions);
	}

	// ************用户登录相关**********************

	protected LoginHelper initLogin() {
		lh = new LoginHelper(context);
		try {
			lh.setClass(context.getPackageName(), classname);
			// If no user is logged in, the UserBean fields keep their earlier values.
			if (lh.isLogin()) {
				UserBean.userid = lh.getUserid();
				UserBean.lxt = lh.getUserLxt();
				UserBean.nick = lh.getNick();
				UserBean.userface = lh.getUserFace();
				UserBean.userfacesmall = lh.getUserFace();
				// The key is UserAvatarKey followed by the user id. The avatar is saved only when
				// no entry exists yet, so a stored value is never replaced here.
				String str=SystemConfig.getString(context, SystemUtil.UserAvatarKey+""+UserBean.userid, null);
				if(str==null){
					SystemConfig.putString(context, SystemUtil.UserAvatarKey+""+UserBean.userid,UserBean.userface);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}catch (Error e) {
			e.printStackTrace();
		}	
		return lh;
	}

}
