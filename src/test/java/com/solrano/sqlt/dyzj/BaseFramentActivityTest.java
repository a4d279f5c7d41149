/*
 * Checks that BaseActivity.initLogin copies the saved login preferences into the static UserBean
 * fields. It also stores the avatar under a key for each user, but only the first time. The second
 * call refreshes UserBean.userface while the stored avatar keeps its first value.
 */
package com.solrano.sqlt.dyzj;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.solrano.common.user.UserBean;
import com.solrano.sqlt.dyzj.util.SystemConfig;
import com.solrano.sqlt.dyzj.util.SystemUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFramentActivityTest {

	@Test
	public void initLoginCopiesSavedLoginAndStoresAvatarOnce() {
		BaseActivity act = Robolectric.buildActivity(BaseActivity.class).setup().get();
		act.getSharedPreferences("solrano_login", Context.MODE_PRIVATE).edit().putInt("userid", 5)
				.putString("lxt", "x5").putString("nick", "阿五").putString("userface", "f1.png").commit();
		act.initLogin();
		assertEquals(5, UserBean.userid);
		assertEquals("x5", UserBean.lxt);
		assertEquals("阿五", UserBean.nick);
		assertEquals("f1.png", UserBean.userfacesmall);
		// The avatar key is UserAvatarKey followed by the user id, "5" here.
		assertEquals("f1.png", SystemConfig.getString(act, SystemUtil.UserAvatarKey + "5", null));

		act.getSharedPreferences("solrano_login", Context.MODE_PRIVATE).edit().putString("userface", "f2.png").commit();
		act.initLogin();
		assertEquals("f2.png", UserBean.userface);
		// The preference now says "f2.png", yet the stored avatar is still "f1.png", because an
		// existing entry is not overwritten.
		assertEquals("f1.png", SystemConfig.getString(act, SystemUtil.UserAvatarKey + "5", null));
	}
}
