/*
 * A base for controllers that keeps a Context and defines the callback through which a result or
 * an IException comes back.
 */
package com.solrano.forum.special.controller;

import android.content.Context;

import com.solrano.forum.special.exception.IException;

public class BaseController {
	/** 在主线程得到结果或异常 */
	public abstract static class CommonUpdateViewAsyncCallback<T> {
		public abstract void onPostExecute(T result);

		public abstract void onException(IException ie);
	}

	protected Context context;

	public BaseController(Context context) {
		this.context = context;
	}
}
