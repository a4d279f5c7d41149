/*
 * Login reply fields that LoginTask copies from the server's JSON.
 */
package com.solrano.loginlib.bean.json;

public class LoginJsonBean {
	// 203: 服务器拒绝该登录
	public int errortype;
	public String msg;
}
