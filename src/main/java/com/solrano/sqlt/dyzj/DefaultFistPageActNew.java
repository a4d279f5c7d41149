/*
 * Reads the forum id, name and topic id from the intent, sets the header title to the forum name
 * or the app name, and hosts a SpecialForumFragment.
 */
package com.solrano.sqlt.dyzj;

import android.content.Intent;
import android.os.Bundle;

import com.solrano.forum.pecial.act.SpecialForumFragment;

/**
 * 首页
 */
public class DefaultFistPageActNew extends BaseActivity {
	int forumid;
	String forumname;
	int topicid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.default_fist_page_act_new);
		Intent intent = getIntent();
		forumid = intent.getIntExtra("forumid", 0);
		forumname = intent.getStringExtra("forumname");
		topicid = intent.getIntExtra("topicid", -1);
		initLogin();
		initView();
		initEvent();
		headtitle.setText(forumname != null ? forumname : getString(R.string.app_name));
		// On recreation the fragment manager restores the existing fragment, so adding it again
		// would stack a duplicate.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.default_fist_page_content_id, new SpecialForumFragment()).commit();
		}
	}
}
