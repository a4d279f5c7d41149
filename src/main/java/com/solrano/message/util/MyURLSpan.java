/*
 * A clickable text span that opens a link either on an in-app screen or in the in-app web view.
 * The constructor splits the URL into a "head" and its query parameters with getTopicValues, and
 * caches the running package name in the shared MessageConstants.CUR_PACKNAME if it is not yet
 * set. onClick tests the head against a chain of path fragments in order. For the first match, it
 * parses an id from the query and starts an intent, usually with an action built from a prefix
 * plus the package name. When the package name is unknown, the package lacks that case's marker,
 * or no fragment matches, openWebSiteV2 opens the URL, adding the user's lxt only for links that
 * isSolranoUrl accepts.
 */
package com.solrano.message.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.solrano.common.user.UserBean;
import com.solrano.message.lexunframeservice.control.MsgConstants;
import com.solrano.message.message.MessageConstants;
import com.solrano.forum.pecial.act.WebViewAct;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MyURLSpan extends ClickableSpan {
	private Context mContext = null;
	private String mUrl;
	/**
	 * Filled once in the constructor; holds "head" plus every key=value pair of the query, and
	 * every click reads it.
	 */
	Map<String, String> map;

	public MyURLSpan(Context context, String url) {
		mContext = context;
		mUrl = url;
		map = getTopicValues(url);

		// CUR_PACKNAME is static, so only the first span constructed queries the PackageManager
		// and later spans reuse its value.
		if (MessageConstants.CUR_PACKNAME == null) {
			try {
				PackageInfo info = mContext.getPackageManager()
						.getPackageInfo(mContext.getPackageName(), 0);
				MessageConstants.CUR_PACKNAME = info.packageName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View widget) {
		if (MessageConstants.CUR_PACKNAME == null) {
			openWebSiteV2(mContext, mUrl);
		} else {
			// The tests use contains and run in order, so the first fragment found in the head
			// picks the route.
			if (map.get("head").contains("solrano.com/detail")) {// 帖子

				// In-app routing happens only for packages containing "com.solrano.sqlt"; all others
				// fall back to the web view.
				if (MessageConstants.CUR_PACKNAME.contains("com.solrano.sqlt")) {
					try {
						// parseInt throws NumberFormatException for a missing (null) or
						// non-numeric id, which is only logged; nothing opens in that case, not
						// even the web view.
						int id = Integer.parseInt(map.get("id"));
						// Appending the package name makes the action resolve to the screen of the
						// running app.
						String action = MsgConstants.Act_Actions_Head.TOPIC_DETAIL
								+ MessageConstants.CUR_PACKNAME;
						Intent intent = new Intent(action);
						// FLAG_ACTIVITY_NEW_TASK lets the start work when mContext is not an
						// Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("topicid", id);
						mContext.startActivity(intent);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				} else {
					openWebSiteV2(mContext, mUrl);
				}

			} else if (map.get("head").contains("solrano.com/list")) {// 进入论坛

				if (MessageConstants.CUR_PACKNAME.contains("com.solrano.sqlt")) {
					try {
						int bid = Integer.parseInt(map.get("bid"));
						String action = MsgConstants.Act_Actions_Head.FROUM_LIST
								+ MessageConstants.CUR_PACKNAME;
						Intent intent = new Intent(action);
						intent.putExtra("forumid", bid);
						intent.putExtra("ismessage", true);
						mContext.startActivity(intent);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				} else {
					openWebSiteV2(mContext, mUrl);
				}

			} else if (map.get("head").contains("zone.solrano.com/zone/index")) {// 自己个人空间
				// This own-zone case has no package check and shows UserBean.userid rather than an
				// id taken from the URL.
				String action = MsgConstants.Act_Actions_Head.PERSON_ACT_PAGE
						+ MessageConstants.CUR_PACKNAME;
				Intent intent = new Intent(action);
				intent.putExtra("userid", UserBean.userid);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			} else if (map.get("head").contains("zone.solrano.com/zone/showmyzone")) {// 个人空间

				if (MessageConstants.CUR_PACKNAME.contains("com.solrano.sqlt")) {
					try {
						// This catch takes every Exception, including a missing target activity,
						// and drops it silently with no web fallback.
						int userid = Integer.parseInt(map.get("friuserid"));
						String action = MsgConstants.Act_Actions_Head.PERSON_ACT_PAGE
								+ MessageConstants.CUR_PACKNAME;
						Intent intent = new Intent(action);
						intent.putExtra("userid", userid);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					} catch (Exception e) {
					}
				} else {
					openWebSiteV2(mContext, mUrl);
				}

			} else if (map.get("head").contains("clubl.solrano.com/zonediy/index")) {// 个人空间
				if (MessageConstants.CUR_PACKNAME.contains("com.solrano.sqlt")) {
					try {
						int userid = Integer.parseInt(map.get("uid"));
						String action = MsgConstants.Act_Actions_Head.PERSON_ACT_PAGE
								+ MessageConstants.CUR_PACKNAME;
						Intent intent = new Intent(action);
						intent.putExtra("userid", userid);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				} else {
					openWebSiteV2(mContext, mUrl);
				}
			} else if (map.get("head").contains("bbs_listbymodel")) {//手机关税进入论坛
				// The next three cases test the sjgs marker instead, and use fixed action strings
				// rather than the package-based prefix.
				if (MessageConstants.CUR_PACKNAME.contains("com.solrano.sjgs")) {
					try {
						int forumid = Integer.parseInt(map.get("forumid"));
						String action = "com.solrano.sjgs.homeact";
						Intent intent = new Intent(action);
						intent.putExtra("forumid", forumid);
						mContext.startActivity(intent);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				} else {
					openWebSiteV2(mContext, mUrl);
				}
			} else if (map.get("head").contains("bbs_detail")) {//关税进入话题
				if (MessageConstants.CUR_PACKNAME.contains("com.solrano.sjgs")) {
					try {
						int topicid = Integer.parseInt(map.get("topicid"));
						String action = "com.solrano.pmsg.topicdetail.com.solrano.sjgs";
						Intent intent = new Intent(action);
						intent.putExtra("topicid", topicid);
						mContext.startActivity(intent);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				} else {
					openWebSiteV2(mContext, mUrl);
				}
			} else if (map.get("head").contains("extra/usershow")) {//关税个人
				if (MessageConstants.CUR_PACKNAME.contains("com.solrano.sjgs")) {
					try {
						int userid = Integer.parseInt(map.get("userid"));
						// The screen gets the parsed userid, empty nick and avatar, and ismyself
						// set to false.
						Intent intent = new Intent(
								"com.solrano.pmsg.taself.com.solrano.sjgs");
						intent.putExtra("userid", userid);
						intent.putExtra("nick", "");
						intent.putExtra("avatar", "");
						intent.putExtra("ismyself", false);
						mContext.startActivity(intent);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				} else {
					openWebSiteV2(mContext, mUrl);
				}
			} else {
				openWebSiteV2(mContext, mUrl);
			}
		}

	}

	// 打开网页
	public static void openWebSiteV2(Context context, String uri) {
		// For an accepted link, "…/page" becomes "…/page?lxt=<value>", and "…/page?a=1" becomes
		// "…/page?a=1&lxt=<value>"; any other link is passed on unchanged.
		Intent intent = new Intent(context, WebViewAct.class);
		if (isSolranoUrl(uri)) {
			intent.putExtra("url", uri + (uri.contains("?") ? "&" : "?") + "lxt=" + UserBean.lxt);
		} else {
			intent.putExtra("url", uri);
		}
		intent.putExtra("homeurl", "http://portal.example/index.aspx");
		context.startActivity(intent);
	}

	/** An https link to the site, the only kind that may carry the user's lxt and cookies. */
	public static boolean isSolranoUrl(String uri) {
		// A link containing any backslash is rejected outright, before it is parsed.
		if (uri == null || uri.indexOf('\\') >= 0) {
			return false;
		}
		try {
			Uri parsed = Uri.parse(uri.trim());
			String scheme = parsed.getScheme();
			String host = parsed.getHost();
			// Uri.parse does not validate, so a relative or malformed string shows up here as a
			// null scheme or host and is rejected.
			if (scheme == null || host == null) {
				return false;
			}
			// Lower-casing with Locale.US makes "HTTPS" or a mixed-case host match whatever the
			// device locale.
			scheme = scheme.toLowerCase(Locale.US);
			if (!scheme.equals("https")) {
				return false;
			}
			host = host.toLowerCase(Locale.US);
			// The match must be the exact host or a dot-prefixed suffix: "m.solrano.com" matches,
			// while "notlexun.com" does not.
			return host.equals("solrano.com") || host.endsWith(".solrano.com");
		} catch (Exception e) {
			return false;
		}
	}

	/*
	 * Splits the url at "?" into "head" and the query string, then parses
	 * the "&"-separated key=value pairs of the query into the map.
	 */
	public static Map<String, String> getTopicValues(String url) {

		Map<String, String> map = new HashMap<String, String>();
		if (url != null) {
			// Only the text between the first and second "?" is parsed: "a?b=1?c=2" gives head "a"
			// and only b=1.
			String[] arrSplit = url.split("\\?");
			map.put("head", arrSplit[0]);
			if (arrSplit.length > 1) {
				String strSplit = arrSplit[1];
				arrSplit = strSplit.split("\\&");
				for (int i = 0; i < arrSplit.length; i++) {// parse value
					String strSplit1 = arrSplit[i];
					// "id=5" stores id→"5", a bare "flag" is skipped, and "k=a=b" stores k→"a";
					// values are not URL-decoded, and a repeated key keeps its last value.
					String[] item = strSplit1.split("\\=");
					if (item.length >= 2)
						map.put(item[0], item[1]);
				}
			}
		}
		return map;
	}

}
