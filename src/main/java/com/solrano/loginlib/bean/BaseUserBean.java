/*
 * Public-field user record filled by LoginHelper.autoRegister from the server reply.
 */
package com.solrano.loginlib.bean;

public class BaseUserBean {
	public int userid;
	public String lxt;
	public String nick;
	public String userface;
}
