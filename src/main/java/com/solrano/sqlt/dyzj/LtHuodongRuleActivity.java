/*
 * Shows the activity rules passed in the "rule" extra as HTML in a TextView, with links made
 * clickable and images loaded through HttpImageGetter.
 */
package com.solrano.sqlt.dyzj;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.solrano.sqlt.dyzj.util.HttpImageGetter;

public class LtHuodongRuleActivity extends BaseActivity{
	
	private TextView rule;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sqlt_huodong_rule_page);
		backkeyExit = false;
		initView();
		initData();
		initEvent();
	}

	@Override
    protected void initView() {
		super.initView();
		rule = (TextView) findViewById(R.id.sqlt_huodong_rule);
		String ruleString = getIntent().getStringExtra("rule");
		// LinkMovementMethod is needed for links in the HTML to respond to taps.
		rule.setMovementMethod(LinkMovementMethod.getInstance());
		headtitle.setText("活动规则");
		rule.setText(Html.fromHtml(ruleString, new HttpImageGetter(rule, act),
                null));
	}
	
	@Override
    protected void initData() {
		super.initData();
	}

	 @Override
    protected void initEvent() {
		super.initEvent();
	}
	

	
}
