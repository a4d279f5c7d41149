/*
 * Shows a two-button confirm dialog the moment it is constructed and passes the button presses on
 * to an optional listener. The listener field is read only when a button is pressed, so
 * setListener may be called after the constructor has already shown the dialog. Until a listener
 * is set, a press only closes the dialog.
 */
package com.solrano.sqlt.dyzj;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 确定/取消对话框，创建时显示
 */
public class DialogBox {
	public interface OnDialogBoxButtonClick {
		void onOk();

		void onCancel();
	}

	private AlertDialog dialog;
	private OnDialogBoxButtonClick listener;

	public DialogBox(Activity act, String message) {
		dialog = new AlertDialog.Builder(act).setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						if (listener != null) {
							listener.onOk();
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						if (listener != null) {
							listener.onCancel();
						}
					}
				}).show();
	}

	public void setListener(OnDialogBoxButtonClick listener) {
		this.listener = listener;
	}

	public void dialogMiss() {
		dialog.dismiss();
	}
}
