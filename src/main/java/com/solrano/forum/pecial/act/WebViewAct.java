/*
 * Shows a web page in a ProgressWebView with JavaScript on, taking the URL and an optional title
 * from the launching Intent. The initial load, the header refresh button and each in-page
 * navigation all check the URL with MyURLSpan.isSolranoUrl. When that check passes, each of these
 * loads first sets the user cookie through UCookie and adds a "USER_SOLRANO" request header
 * holding Encryption.doEncryption's output. Only the initial URL also gets
 * HttpUtil.getParams(null) appended. Downloads are handed to another app with an ACTION_VIEW
 * intent, and the back key walks the web history before closing.
 */
package com.solrano.forum.pecial.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.user.UserBean;
import com.solrano.common.utils.UCookie;
import com.solrano.forum.pecial.widget.ProgressWebView;
import com.solrano.forum.special.utils.StringUtils;
import com.solrano.message.util.MyURLSpan;

import java.util.HashMap;
import java.util.Map;

/**
 * 一般网页的跳转
 * 
 */
public class WebViewAct extends BaseActivity implements View.OnClickListener {

	private TextView titletv;


	private ProgressWebView webview;



	private View backView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sjdq_more_liulanqi_page);
		initview();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initview() {
		//获取按钮的资源
		backView=findViewById(R.id.special_forum_header_imgbtn_id);
		backView.setOnClickListener(this);
		// onClick reads this tag as an Integer and closes the screen when it is 1, so any view
		// given this listener needs an Integer tag.
		backView.setTag(1);

		// 获取url参数
		String url = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("title");
		// The title view is looked up and set only when a title is passed; otherwise the layout's
		// own text stays.
		if(!StringUtils.isEmpty(title)){//设置Titile
		titletv = (TextView) findViewById(R.id.special_forum_header_tv_lxzt_id);
		titletv.setText(title);
		}	

		webview = (ProgressWebView) findViewById(R.id.mWebView);// 开启javascript支持
		webview.getSettings().setJavaScriptEnabled(true);
	
		// 用户信息只发给本站的 https 网页
		boolean own = MyURLSpan.isSolranoUrl(url);
		if (own) UCookie.setCookie(context, UserBean.userid, url, UserBean.lxt);

		// 拼接公共参数
		if (own && url.contains("?")) {
			url = url + "&" + HttpUtil.getParams(null);
		} else if (own) {
			url = url + "?" + HttpUtil.getParams(null);
		}

		// 传参
		Map<String, String> map = new HashMap<String, String>();

		String targetKey = "YOUR_SOLRANO_USER_KEY";

		Encryption encryption = new Encryption();
		String entry = encryption.doEncryption(targetKey);

		System.out.println("a");
		if (own) map.put("USER_SOLRANO", entry);
		// For URLs that fail the check the map stays empty, so the page loads with no extra
		// header.
		webview.loadUrl(url, map);
		
		webview.setWebViewClient(new MyWebViewClient());

		webview.setDownloadListener(new MyDownLoadListener());
		
		// Reloads the current URL with the same cookie and header, without appending the common
		// params again.
		findViewById(R.id.special_forum_header_re_id).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		String url = webview.getUrl();
				boolean own = MyURLSpan.isSolranoUrl(url);
				if (own) UCookie.setCookie(context, UserBean.userid, url, UserBean.lxt);
		// 传参
		Map<String, String> map = new HashMap<String, String>();

		String targetKey = "YOUR_SOLRANO_USER_KEY";

		Encryption encryption = new Encryption();
		String entry = encryption.doEncryption(targetKey);

		System.out.println("a");
		if (own) map.put("USER_SOLRANO", entry);
		webview.loadUrl(url, map);
	
			}
		});
	}
	
	
	  class MyWebViewClient extends WebViewClient {
		  @Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean own = MyURLSpan.isSolranoUrl(url);
			if (own) UCookie.setCookie(context, UserBean.userid, url, UserBean.lxt);
	
		// 传参
		Map<String, String> map = new HashMap<String, String>();

		String targetKey = "YOUR_SOLRANO_USER_KEY";

		Encryption encryption = new Encryption();
		String entry = encryption.doEncryption(targetKey);

		System.out.println("a");
		if (own) map.put("USER_SOLRANO", entry);
		view.loadUrl(url, map);
			
			
			// Returning true tells the WebView the navigation was handled here, which lets the
			// header be attached to each link followed inside the page.
			return true;    
		}
	  }

	class MyDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			System.out.println("WEbView:" + url);
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		int id=(Integer)v.getTag();
		switch(id){
		case 1:
			finish();
			break;
			default:
				break;
		}
	}

	// 重写返回方法，返回键为BACK时webView返回上一网页
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the page history while there is any, and only then finishes the
		// screen; the key is always consumed in either case.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
				if (webview.canGoBack()) {
					webview.goBack();// 返回上一页面
				} else {
					finish();
				}
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
