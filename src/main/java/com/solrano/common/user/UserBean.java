/*
 * Holds the current user's fields as static state shared across the app; HttpUtil reads userid and
 * lxt from it.
 */
package com.solrano.common.user;

/**
 * 当前登录的用户
 */
public class UserBean {
	public static int userid;
	public static String lxt;
	public static String nick;
	public static String userface;
	public static String userfacesmall;
}
