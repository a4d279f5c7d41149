/*
 * The address is built once, when the class loads, so a later change of server is not seen here.
 */
package com.solrano.sqlt.dyzj.util;

import com.solrano.common.net.http.HttpUtil;

public class SqltConstants {
	// 统计地址
	public static final String SQLT_CLICKTJ = HttpUtil.getServer() + "/stat/clicktj";
}
