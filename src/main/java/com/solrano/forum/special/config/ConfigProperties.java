/*
 * Holds one static flag shared across the app, false until some code sets it.
 */
package com.solrano.forum.special.config;

public class ConfigProperties {
	// 是否从专区首页进入
	public static boolean ifFromActivity = false;
}
