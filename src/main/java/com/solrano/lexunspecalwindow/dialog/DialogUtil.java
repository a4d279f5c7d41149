/*
 * Keeps at most one app-wide loading dialog in a static field and shows a no-network alert on
 * request. Every show first dismisses the current dialog. An optional listener gets noResult if
 * that same dialog is still up after TIME_OUT milliseconds.
 */
package com.solrano.lexunspecalwindow.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import com.solrano.sqlt.dyzj.util.SystemUtil;

/**
 * 屏幕中间的等待框和无网络提示
 */
public class DialogUtil {
	public interface LoadingNoResultListener {
		void noResult();
	}

	// 等待框超时时间
	public static final int TIME_OUT = 15000;
	/**
	 * When false, setCurrentActive never shows the alert; it is set through isShowNoWlanWindow.
	 */
	private static boolean showNoWlanWindow = true;
	private static ProgressDialog loadingDialog;

	/** 当前页面，无网络时弹出提示 */
	public static void setCurrentActive(Activity act) {
		if (showNoWlanWindow && !SystemUtil.isNetworkAvilable(act)) {
			new AlertDialog.Builder(act).setMessage("当前网络不可用，请检查网络设置")
					.setPositiveButton("确定", null).show();
		}
	}

	public static void isShowNoWlanWindow(boolean show) {
		showNoWlanWindow = show;
	}

	public static void showmiddleLoadingDialog(Activity act) {
		show(act, null, null, true);
	}

	public static void showmiddleLoadingDialog(Activity act, String msg) {
		show(act, msg, null, true);
	}

	public static void showmiddleLoadingDialogWithLis(Activity act, LoadingNoResultListener lis, boolean cancelable) {
		show(act, null, lis, cancelable);
	}

	public static void showmiddleLoadingDialogWithList(Activity act, String msg, LoadingNoResultListener lis) {
		show(act, msg, lis, true);
	}

	private static void show(Activity act, String msg, final LoadingNoResultListener lis, boolean cancelable) {
		hideLoadingDialog();
		// The old dialog has already been dismissed, so a null or finishing activity ends with no
		// dialog shown.
		if (act == null || act.isFinishing()) {
			return;
		}
		final ProgressDialog dialog = new ProgressDialog(act);
		dialog.setMessage(msg == null ? "加载中..." : msg);
		dialog.setCancelable(cancelable);
		dialog.show();
		loadingDialog = dialog;
		if (lis != null) {
			// 超时后仍在等待，则通知没有结果
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					// The identity check keeps an old timer from closing a newer dialog. A dialog
					// the user cancelled is no longer showing, so it gets no callback either.
					if (loadingDialog == dialog && dialog.isShowing()) {
						hideLoadingDialog();
						lis.noResult();
					}
				}
			}, TIME_OUT);
		}
	}

	public static void hideLoadingDialog() {
		if (loadingDialog != null) {
			// Dismiss can throw if the owning window is gone; the field is cleared anyway so the
			// next show starts fresh.
			try {
				loadingDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			loadingDialog = null;
		}
	}
}
