/*
 * Holds one static, mutable int that any code may read or set; it starts at 0.
 */
package com.solrano.sqlt.dyzj;

/**
 * 设置页面的来源标志，其页面不在本程序中
 */
public class SetUpAct {
	public static int FORM_FLAG;
}
