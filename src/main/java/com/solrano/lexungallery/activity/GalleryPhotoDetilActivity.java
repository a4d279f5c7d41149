/*
 * Full-screen image browser that takes a serialized GalleryinfoBean list and a start position from
 * the launching intent. It shows one image per entry in a ViewPager through Universal Image Loader
 * and keeps a one-based "n/total" counter in step with the visible page. The RESULT_LIST extra
 * must be present, because the adapter and the counter call list.size() directly.
 */
package com.solrano.lexungallery.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrano.lexungallery.entity.GalleryinfoBean;
import com.solrano.sqlt.dyzj.R;

import java.util.List;

/**
 * 图集：RESULT_LIST 的图片，从 POSITION 开始，左右滑动
 */
public class GalleryPhotoDetilActivity extends Activity {
	private List<GalleryinfoBean> list;
	private TextView index;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_photo_detail);
		list = (List<GalleryinfoBean>) getIntent().getSerializableExtra("RESULT_LIST");
		index = (TextView) findViewById(R.id.gallery_index_id);
		ViewPager pager = (ViewPager) findViewById(R.id.gallery_pager_id);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page gets a new ImageView that is also returned as the page key, which is
				// why isViewFromObject compares by identity and destroyItem removes that same
				// view.
				ImageView iv = new ImageView(container.getContext());
				ImageLoader.getInstance().displayImage(list.get(position).url, iv);
				container.addView(iv);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		int position = getIntent().getIntExtra("POSITION", 0);
		pager.setCurrentItem(position);
		// The counter is set directly as well, because a start at position 0 keeps the pager's
		// current item and so fires no page change.
		showIndex(position);
	}

	private void showIndex(int position) {
		// Position is zero-based, so page 2 of 5 shows "3/5".
		index.setText((position + 1) + "/" + list.size());
	}
}
