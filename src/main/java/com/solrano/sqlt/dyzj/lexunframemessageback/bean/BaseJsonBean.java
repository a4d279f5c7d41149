/*
 * Result code and message parsed from a server reply, as filled in by ErrormsgTask.
 */
package com.solrano.sqlt.dyzj.lexunframemessageback.bean;

public class BaseJsonBean {
	public int result;
	public String msg;
}
