/*
 * Static helpers for screen, network, login-state and image work used across the app. Settings are
 * read through SystemConfig. getImageWidthHeight depends on BaseApplication.width having been set
 * before it is called.
 */
package com.solrano.sqlt.dyzj.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import com.solrano.common.user.UserBean;
import com.solrano.login.utils.LoginHelper;
import com.solrano.sqlt.dyzj.BaseApplication;
import com.solrano.sqlt.dyzj.R;
import com.solrano.sqlt.dyzj.bean.ZoomImageInfo;

import java.io.InputStream;
import java.util.Locale;

public class SystemUtil {
	public static final String UserAvatarKey = "user_avatar_";

	/** 设置页面亮度，负数为系统亮度 */
	public static void setActScreemLight(Activity act, float light) {
		WindowManager.LayoutParams lp = act.getWindow().getAttributes();
		// Negative values, such as the stored default of -1, give the screen back to the system
		// brightness. Other values are used as given, for example 0.5 for half brightness.
		lp.screenBrightness = light < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : light;
		act.getWindow().setAttributes(lp);
	}

	/** 网络是否可用 */
	public static boolean isNetworkAvilable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 屏幕宽、高 */
	public static int[] getDeviceInfo(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/** 程序默认论坛的 id 和名称存入配置 */
	public static void storeDefaultForumInfo(Activity act) {
		SystemConfig.putString(act, "default_forumid", act.getString(R.string.default_forumid));
		SystemConfig.putString(act, "default_forumname", act.getString(R.string.default_forumname));
	}

	public static void customerLog(Exception e) {
		Log.e("sqlt", "error", e);
	}

	/** 退出，clearLogin 为 true 时清除保存的登录和当前用户 */
	public static void systemQuit(Activity act, boolean clearLogin) {
		// Clears the saved login first and then the static user fields, so later code sees no
		// logged-in user.
		if (clearLogin) {
			new LoginHelper(act).clearLogin();
			UserBean.userid = 0;
			UserBean.lxt = null;
			UserBean.nick = null;
			UserBean.userface = null;
			UserBean.userfacesmall = null;
		}
		act.finish();
	}

	/** dp 转为像素 */
	public static float getDimension(Context context, float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel. 10 dp at density 1.5 is 15.0 and
		// stays 15; at density 1.75 it is 17.5, which becomes 18.
		return (int) (getDimension(context, dp) + 0.5f);
	}

	/** 帖子图片是否直接显示（设置 show_imgs 为 0 时点击才加载）；force 为 true 时总是显示 */
	public static boolean checkIsShowImgs(Activity act, boolean force) {
		// Any stored value except 0 means show, including the default 1 when nothing is stored.
		return force || !"0".equals(SystemConfig.getString(act, "show_imgs", "1"));
	}

	public static boolean isImagePath(String path) {
		// Matching ignores case and allows a query after the extension: a/B.JPG?w=1 counts as an
		// image path, while a/b.jpg.txt does not.
		return path != null && path.toLowerCase(Locale.US).matches(".*\\.(jpg|jpeg|png|gif|bmp|webp)(\\?.*)?");
	}

	public static boolean isGif(String path) {
		return path != null && path.toLowerCase(Locale.US).matches(".*\\.gif(\\?.*)?");
	}

	public static Bitmap getImageFromAssetsFile(Context context, String name) {
		try {
			InputStream in = context.getAssets().open(name);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	/** 图片显示的大小：宽在 minWidth 和屏幕宽减 padding 之间，保持比例 */
	public static ZoomImageInfo getImageWidthHeight(Bitmap bitmap, int padding, int minWidth) {
		int maxWidth = BaseApplication.width - padding;
		ZoomImageInfo info = new ZoomImageInfo();
		// The bitmap's width is raised to at least minWidth, then capped at the screen width less
		// padding; the height keeps the ratio, using integer arithmetic. With a width of 720 and
		// padding 40 the cap is 680: a 300x200 bitmap with minWidth 400 becomes 400x266, and a
		// 1000x500 bitmap becomes 680x340.
		info.width = Math.min(Math.max(bitmap.getWidth(), minWidth), maxWidth);
		info.height = info.width * bitmap.getHeight() / bitmap.getWidth();
		info.scale = ImageView.ScaleType.FIT_XY;
		return info;
	}

	/** 圆角图片 */
	public static Bitmap GetRoundedCornerBitmap(Bitmap bitmap, ImageView iv, int pix) {
		Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The rounded rectangle is drawn first as a mask. SRC_IN then keeps the bitmap's pixels
		// only where the mask was drawn, so the corners outside it stay transparent.
		canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), pix, pix, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return out;
	}
}
