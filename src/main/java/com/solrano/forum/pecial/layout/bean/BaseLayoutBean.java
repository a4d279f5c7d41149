/*
 * Inflates a widget view from the special_widget layout. The title and content show only when they
 * are non-empty. Each item gets its own row with text and an optional image; when the item has a
 * link, clicking the row opens WebViewAct with the link and text. Images are not loaded here: each
 * image item is added to the caller's imageList as an ImageBean for later loading. Image-only
 * items are counted first, so every such bean carries the same total in num.
 */
package com.solrano.forum.pecial.layout.bean;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.forum.pecial.act.R;
import com.solrano.forum.pecial.act.WebViewAct;
import com.solrano.forum.pecial.data.bean.ImageBean;
import com.solrano.forum.pecial.data.bean.WidgetsEntity;

import java.util.List;

/**
 * 专区组件的视图：标题、文字和条目（文字、链接、图片）。每张图片加入 imageList，显示时再加载
 */
public class BaseLayoutBean {
	public View layoutView;
	public List<View> layoutViews;

	public BaseLayoutBean(final Context context, WidgetsEntity entity, List<ImageBean> imageList) {
		LayoutInflater inflater = LayoutInflater.from(context);
		layoutView = inflater.inflate(R.layout.special_widget, null);
		setText((TextView) layoutView.findViewById(R.id.special_widget_title_id), entity.title);
		setText((TextView) layoutView.findViewById(R.id.special_widget_content_id), entity.content);
		ViewGroup items = (ViewGroup) layoutView.findViewById(R.id.special_widget_items_id);
		// Counts items that have an image but no text. For example, items [image only, image only,
		// image with text] give 2, and both image-only beans get num 2.
		int pictures = 0;
		for (WidgetsEntity.Item item : entity.items) {
			if (!TextUtils.isEmpty(item.img) && TextUtils.isEmpty(item.text)) {
				pictures++;
			}
		}
		for (final WidgetsEntity.Item item : entity.items) {
			// Inflating with the parent but attachToRoot false gives the row layout params from
			// items without attaching it; addView attaches it at the end of the loop.
			View itemView = inflater.inflate(R.layout.special_widget_item, items, false);
			ImageView img = (ImageView) itemView.findViewById(R.id.special_widget_item_img_id);
			TextView text = (TextView) itemView.findViewById(R.id.special_widget_item_text_id);
			setText(text, item.text);
			if (!TextUtils.isEmpty(item.img)) {
				// 没有文字的图片按一行的张数调整大小，有文字的图片显示在文字左边
				ImageBean bean = new ImageBean();
				bean.url = item.img;
				bean.num = pictures;
				bean.imageView = img;
				bean.textView = text;
				bean.type = TextUtils.isEmpty(item.text) ? 1 : 2;
				// Image-only rows show their ImageView now, while rows of type 2 keep it GONE.
				img.setVisibility(bean.type == 1 ? View.VISIBLE : View.GONE);
				imageList.add(bean);
			}
			if (!TextUtils.isEmpty(item.link)) {
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, WebViewAct.class);
						intent.putExtra("url", item.link);
						intent.putExtra("title", item.text);
						context.startActivity(intent);
					}
				});
			}
			items.addView(itemView);
		}
	}

	/**
	 * Hides the view for null or empty text, so the empty strings that parsing produces for
	 * missing fields collapse.
	 */
	private static void setText(TextView tv, String text) {
		tv.setText(text);
		tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}
}
