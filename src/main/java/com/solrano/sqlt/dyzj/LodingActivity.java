/*
 * Splash screen that sets up the signed-in user, reports statistics and share data, and then opens
 * the first page after a short delay. If a login is saved, it copies the user into the static
 * UserBean fields and checks it with checkPassword. If that check fails, or no login is saved, it
 * falls back to autoRegistAndLogin. initView must run before setCurrentPakageDaga, because that
 * method uses the views initView looks up and also sets intentactms. The forum extras read from
 * the launching intent are held in fields and forwarded by the delayed Handler callback.
 */
package com.solrano.sqlt.dyzj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.nry.rliwmkd;

import com.solrano.common.share.ShareUtil;
import com.solrano.common.user.UserBean;
import com.solrano.login.task.LoginTask;
import com.solrano.login.task.OnTaskOverListener;
import com.solrano.login.utils.LoginHelper;
import com.solrano.loginlib.bean.BaseUserBean;
import com.solrano.loginlib.bean.json.LoginJsonBean;
import com.solrano.message.application.MsgAppBasicControler;
import com.solrano.message.lexunframeservice.control.MsgServiceControl;
import com.solrano.message.lexunframeservice.control.UpdateUnreadMsgCountReceiver;
import com.solrano.sqlt.dyzj.lexunframemessageback.bean.BaseJsonBean;
import com.solrano.sqlt.dyzj.task.ErrormsgTask;
import com.solrano.sqlt.dyzj.util.SqltConstants;
import com.solrano.sqlt.dyzj.util.SystemConfig;
import com.solrano.sqlt.dyzj.util.SystemUtil;
import com.rosen.statistics.android.utils.StatisticsUtils;
import com.umeng.example.analytics.MyUm;

import java.io.File;

/**
 * 广告页面
 */
public class LodingActivity extends BaseActivity {
    private Context mContext = null;
    /**
     * Read only by the delayed callback, which launches the first page and calls goback only while
     * this is false.
     */
    private boolean isintentimpamak = false;
    private View community_loading_bg_several_part_layout_id;
    private ImageView community_loading_bg_single_img_layout_id;
    private ImageView community_loading_bg_top_img_id;
    private ImageView community_loading_bg_bottom_img_id;

    private View community_loading_bg_single_impamak_layout_id;
    private View community_loading_bg_single_shuqian_layout_id;
    private View tart_btn_id;
    private View tart_jump_id;

    private View huodong_join_but;
    private View huodong_break_but;
    /**
     * Delay in milliseconds for the launch message. setCurrentPakageDaga sets it to 1000, and it
     * runs before sendEmptyMessageDelayed reads the value.
     */
    private int intentactms;

    /**
     * Copied from the launching intent in onCreate and read later by the delayed callback, so they
     * hold the values the splash was opened with.
     */
    int forumid;
    String forumname;
    String apptype;
    int topicid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyUm.ac(this);
        rliwmkd.m4(this);
        rliwmkd.m3(this);
        rliwmkd.m1(this);
        setContentView(R.layout.loading_page_main);
        isLoadingClass = true;
        backkeyExit = false;
        super.isAllowSetScreemLight = false;
        mContext = this;
        // 自动登录
        LoginHelper lhp = new LoginHelper(this);
        // A saved login is loaded into the static UserBean fields before checkPassword runs, so
        // other code sees the user at once. The server check can later undo this through
        // logintouing.
        if (lhp.isLogin()) {
            UserBean.userid = lhp.getUserid();
            UserBean.lxt = lhp.getUserLxt();
            UserBean.userface = lhp.getUserFace();
            UserBean.nick = lhp.getNick();
            checkPassword(UserBean.userid, UserBean.lxt);
        } else {
            autoRegistAndLogin();
        }

        // 登录框
        initLogin();
        // Must come before setCurrentPakageDaga, which calls methods on the views found here.
        initView();

        // 离开页面

        try {
            StatisticsUtils.getInstance(mContext).userLeavePage();
            StatisticsUtils.getInstance(mContext).commitAll();
        } catch (Exception e1) {
            StatisticsUtils.getInstance(this, SqltConstants.SQLT_CLICKTJ,
                    "SQLT.db", 1);
            StatisticsUtils.getInstance(mContext).userLeavePage();
            StatisticsUtils.getInstance(mContext).commitAll();
        }
        // 分享资料上报
        uploadShareAppData();
        // IMEI setup runs on its own thread so onCreate does not wait for it. Any exception is
        // only printed.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    LoginHelper.initImei(LodingActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
        if (BaseApplication.IS_UPLOAD_ERROR_MSG) {
            // 错误信息监听器
            listenerError();
        }
        Intent intent = this.getIntent();
        forumid = intent.getIntExtra("forumid", 0);
        forumname = intent.getStringExtra("forumname");
        apptype = intent.getStringExtra("apptype");
        // parseInt throws on a null or non-numeric extra, so topicid becomes -1 in that case. For
        // example "57" gives 57, and a missing extra gives -1.
        String topicidString = intent.getStringExtra("topicid");
        try {
            topicid = Integer.parseInt(topicidString);
        } catch (Exception e1) {
            topicid = -1;
        }

        setCurrentPakageDaga();
        // Created on the main thread, so the callback runs there after intentactms ms (1000 by
        // default). The forum extras are forwarded only when forumid > 0. topicid is forwarded
        // only when apptype is "solrano_index". Nothing is started while isintentimpamak is true.
        new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                Intent intent = new Intent(context,
                        DefaultFistPageActNew.class);
                if (forumid > 0) {
                    intent.putExtra("forumid", forumid);
                    intent.putExtra("forumname", forumname);
                    System.out.println("没走这里吗？");
                }
                if (apptype != null && apptype.equals("solrano_index")) {
                    intent.putExtra("topicid", topicid);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (!isintentimpamak) {
                    context.startActivity(intent);
                    // goback runs only after startActivity in the same branch, so both are skipped
                    // together.
                    goback();
                }
                return false;
            }
        }).sendEmptyMessageDelayed(0, intentactms);
        isShowNoWlanWindow = false;
    }

    /**
     * 自动注册和登录 接口
     */
    private void autoRegistAndLogin() {

        try {
            LoginHelper.autoRegister(this,
                    new LoginHelper.AutoLoginListener() {

                        @Override
                        public void autoLoginSuccess(BaseUserBean user) {
                            // 登录成功
                            MsgServiceControl.getInstance(
                                    BaseApplication.getContext()).onresumePageData(
                                    true);
                        }

                        @Override
                        public void autoLoginFaile() {
                            // 登录失败
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the user id as a string, an empty second parameter and the lxt token, with force set
     * to true. A LoginJsonBean reply whose errortype is not 203 leaves the login as it is. A reply
     * of null, a reply of another type, or errortype 203 logs out locally and then auto-registers.
     * For example, errortype 0 keeps the user, and 203 leads to logintouing followed by
     * autoRegistAndLogin.
     */
    public void checkPassword(int uid, String lxt) {
        try {
            LoginTask logintask = new LoginTask(LodingActivity.this);
            logintask.setForce(true);
            logintask.setParams(uid + "", "", lxt);

            logintask.setListener(new OnTaskOverListener() {

                @Override
                public void onTaskStart() {

                }

                @Override
                public void onTaskOver(Object val) {
                    if (val != null && val instanceof LoginJsonBean) {
                        LoginJsonBean obj = (LoginJsonBean) val;
                        if (obj != null && obj.errortype != 203) {
                            return;
                        }
                    }
                    logintouing();
                    autoRegistAndLogin();
                }
            });
            logintask.exec();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 注销回到未登陆状态
    private void logintouing() {
        try {
            MsgAppBasicControler
                    .getInstance(LodingActivity.this.act.getApplicationContext())
                    .cleanMsgServiceLoginData();
            MsgServiceControl
                    .getInstance(
                            LodingActivity.this.act.getApplicationContext())
                    .notifyMsgServiceLogout();
            DefaultAct.noticeMessage(0);
            SetUpAct.FORM_FLAG = 2;
            DefaultAct.setTabIndex(0);
            BaseApplication.useLoginOut = true;
            SystemConfig.putInt(LodingActivity.this.act,
                    "IS_CURRENT_LOGING_NOW", -1);
            BaseApplication.refresHomePageList = true;
            SystemUtil.systemQuit(LodingActivity.this.act, true);
            BaseApplication.msgCount = 0;
            BaseApplication.topicMsgCount = 0;
            BaseApplication.replyMsgCount = 0;
            UpdateUnreadMsgCountReceiver.sendUpdateUnreadMsgCountMsg(
                    1, context, 0);

            UpdateUnreadMsgCountReceiver.sendUpdateUnreadMsgCountMsg(
                    2, context, 0);
            MsgServiceControl.getInstance(getApplicationContext())
                    .unBindMyService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * OK dismisses the dialog and then clears the login through logintouing; cancel only dismisses
     * it.
     */
    private void loginout() {
        final DialogBox dialogbox = new DialogBox(LodingActivity.this.act,
                "亲,确定要退出吗?");
        dialogbox
                .setListener(new DialogBox.OnDialogBoxButtonClick() {
                    @Override
                    public void onOk() {
                        dialogbox.dialogMiss();
                        // 清理登录信息
                        logintouing();
                    }

                    @Override
                    public void onCancel() {
                        dialogbox.dialogMiss();
                    }
                });

    }

    @Override
    protected void initView() {
        super.initView();
        // The screen size is stored only when at least two values come back, read as index 0 for
        // width and index 1 for height.
        int[] whs = SystemUtil.getDeviceInfo(context);
        if (whs != null && whs.length > 1) {
            BaseApplication.width = whs[0];
            BaseApplication.height = whs[1];
        }

        community_loading_bg_several_part_layout_id = findViewById(R.id.community_loading_bg_several_part_layout_id);
        community_loading_bg_single_img_layout_id = (ImageView) findViewById(R.id.community_loading_bg_single_img_layout_id);
        community_loading_bg_top_img_id = (ImageView) findViewById(R.id.community_loading_bg_top_img_id);
        community_loading_bg_bottom_img_id = (ImageView) findViewById(R.id.community_loading_bg_bottom_img_id);

    }

    /**
     * 启动错误信息监听线程
     */
    private void listenerError() {
        // The task reports the error file at filepath. The file is deleted only when the reply is
        // non-null with result 1; otherwise it stays on disk.
        new ErrormsgTask(this).setContext(getApplicationContext())
                .setApp(getApplication())
                .setListener(new ErrormsgTask.OnPostErrorMessageOverListener() {

                    @Override
                    public void onOver(BaseJsonBean info, String filepath) {
                        // 清除错误信息文件
                        if (info != null && info.result == 1) {
                            try {
                                File file = new File(filepath);
                                if (file != null && file.exists()) {
                                    file.delete();
                                    Log.v("HXY", "错误信息提交成功");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).exec();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 分享资料上报
     */
    private void uploadShareAppData() {
        // The share-data upload runs off the main thread, and its exceptions are only printed.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    ShareUtil.uploadShareData(LodingActivity.this.act
                            .getApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * 设置不同的版本对应的广告图
     */
    private void setCurrentPakageDaga() {
        try {
            // Set before any view call, so the delay is already 1000 even if a later step throws
            // into the catch.
            intentactms = 1000;
            // 1.设置普通版的以论坛图片为广告数据
            community_loading_bg_several_part_layout_id
                    .setBackgroundColor(getResources().getColor(
                            R.color.community_loading_page_bg_color_ground));
            // The several-part layout is hidden and the single image shown, so the splash always
            // uses the single-image layout.
            community_loading_bg_several_part_layout_id
                    .setVisibility(View.GONE);
            community_loading_bg_single_img_layout_id
                    .setVisibility(View.VISIBLE);

            // 2.保持论坛原始数据信息到配置文件
            SystemUtil.storeDefaultForumInfo(LodingActivity.this.act);
        } catch (Exception e) {
            SystemUtil.customerLog(e);
        }
    }

}
