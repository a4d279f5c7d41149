/*
 * Turns a post's list of content parts into child views of a caller's layout. createContentView
 * walks the parts in order. Text, link and face parts accumulate in one SpannableStringBuilder
 * bound to a TextView made by createTv. Each image part first flushes that pending TextView into
 * the group and then adds a sized image frame, so text and images keep their order. Images load
 * through loadImgs, which resizes the view once the bitmap arrives. The taps on those images share
 * one list of paths, which lets the gallery open at the tapped image.
 */
package com.solrano.sqlt.dyzj.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.solrano.common.utils.ViewHelper;
import com.solrano.lexunbbs.bean.FloorBean;
import com.solrano.lexunbbs.bean.TopicContentBean;
import com.solrano.lexunbbs.bean.TopicRlyBean;
import com.solrano.lexungallery.activity.GalleryPhotoDetilActivity;
import com.solrano.lexungallery.entity.GalleryinfoBean;
import com.solrano.sendtopic.util.RecordHelper;
import com.solrano.sqlt.dyzj.BaseApplication;
import com.solrano.sqlt.dyzj.R;
import com.solrano.sqlt.dyzj.adapter.ReplyFloorAdapter.OnReplyContetClickListener;
import com.solrano.sqlt.dyzj.bean.HideLayoutContentBean;
import com.solrano.sqlt.dyzj.bean.ScrollImageViewItemBean;
import com.solrano.sqlt.dyzj.bean.ZoomImageInfo;
import com.solrano.sqlt.dyzj.util.TextStyleUtil.OnTextStyleChangeListener;
import com.solrano.sqlt.dyzj.view.MyImageView;
import com.solrano.sqlt.dyzj.view.MyMovementMethod;
import com.solrano.sqlt.dyzj.view.TView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class DetailHelper {
	//图片屏集合添加监听
	public interface AddImageContentListListtener{
		/**
		 * Receives, once per createContentView call, the image items collected while building; the
		 * list is empty when no image was shown immediately.
		 */
		void addFinsh(List<ScrollImageViewItemBean> list_imageitem);
	}
	/**
	 * Face bitmaps keyed by their part id, shared by every call; entries are only added here, and
	 * a recycled bitmap is reloaded from assets and stored again.
	 */
	public static Map<String, Bitmap> FaceCache = null;
	static {
		FaceCache = new HashMap<String, Bitmap>();
	}

	// 创建textView--tv
	@SuppressLint("NewApi")
	private static TextView createTv(Context context, Spanned sb,
			boolean linked, int typeid, final OnReplyContetClickListener onReplyContetClickListener, final int pos, final TopicRlyBean bean) {
		// The Spanned and linked arguments are not read here; the caller fills the builder and
		// sets it as text later.
		TView tv = new TView(context);
		tv.setTextSize(SetUp.getFontSize(context));
		if(bean!=null){
			tv.setTag(bean);
		}
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		// A pos of -1 makes the text selectable with a copy-only menu; any other pos instead
		// forwards long presses to the reply listener with the reply bean and position.
		if(pos==-1){
			if (Build.VERSION.SDK_INT >= 11) {
				tv.setTextIsSelectable(true);
				Log.v("tv", Build.VERSION.SDK_INT + "");
				tv.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

					@Override
					public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
						// Removing paste and cut leaves selection able only to copy, since the
						// text is read-only.
						menu.removeItem(android.R.id.paste);
						menu.removeItem(android.R.id.cut);
						return true;
					}

					@Override
					public void onDestroyActionMode(ActionMode mode) {

					}

					@Override
					public boolean onCreateActionMode(ActionMode mode,
							Menu menu) {
						return true;
					}

					@Override
					public boolean onActionItemClicked(ActionMode mode,
							MenuItem item) {
						return false;
					}
				});
				// Replaces the LinkMovementMethod set above, but only on API 11 and later, where
				// selection is enabled.
				tv.setMovementMethod(MyMovementMethod.getInstance());
			}
		}else{
			tv.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					System.out.println("回复弹框的监听"+String.valueOf(onReplyContetClickListener)==null);
					if(onReplyContetClickListener != null){
						onReplyContetClickListener.Onclick(bean,v, pos);
					}
					// Returning false leaves the long press unconsumed, so other handling of it
					// still runs.
					return false;
				}
			});
		}
		tv.setTextColor(0xff575757);
		LayoutParams childParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(childParams);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		// Type 2 gets 5 units of horizontal padding on each side, converted by
		// SystemUtil.getDimension; other types get none.
		if (typeid == 2) {
			int paddingX = (int) SystemUtil.getDimension(context, 5f);
			tv.setPadding(paddingX, 0, paddingX, 0);
		}
		tv.setLineSpacing(0, 1.25f);
		return tv;
	}

	// 创建视图
	public static View createContentView(ExecutorService pool,
			final Activity act, String title, List<TopicContentBean> list,
			final ViewGroup group, HideLayoutContentBean hideContentLayoutList,final OnReplyContetClickListener onReplyContetClickListener,final int pos, final TopicRlyBean bean) {
		// Delegates with typeid 0, no load-finished listener and no image-list listener.
		return createContentView(pool, act, title, list, group, 0, null,hideContentLayoutList,onReplyContetClickListener,pos,bean,null);
	}
	
	public static View createContentView(ExecutorService pool,
			final Activity act, String title, List<TopicContentBean> list,
			final ViewGroup group, HideLayoutContentBean hideContentLayoutList,final OnReplyContetClickListener onReplyContetClickListener,final int pos, final TopicRlyBean bean,AddImageContentListListtener addlistener) {
		// Same as above but passes the image-list listener through.
		return createContentView(pool, act, title, list, group, 0, null,hideContentLayoutList,onReplyContetClickListener,pos,bean,addlistener);
	}

	// 创建视图
	public static View createContentView(ExecutorService pool,
			final Activity act, String title, List<TopicContentBean> list,
			final ViewGroup group, int typeid,
			final CreateContentViewOver listener, HideLayoutContentBean hideContentLayoutList,final OnReplyContetClickListener onReplyContetClickListener,final int pos, final TopicRlyBean Rlybean) {
		// Keeps typeid and the load listener but passes no image-list listener.
		return createContentView(pool, act, title, list, group,typeid,listener,hideContentLayoutList,onReplyContetClickListener,pos,Rlybean,null);
		
	}
			
	
	public static View createContentView(final ExecutorService pool,
			final Activity act, String title, List<TopicContentBean> list,
			final ViewGroup group, int typeid,
			final CreateContentViewOver listener, HideLayoutContentBean hideContentLayoutList,final OnReplyContetClickListener onReplyContetClickListener,final int pos, final TopicRlyBean Rlybean,final AddImageContentListListtener addlistener) {
		// An empty or null list returns a fresh blank View rather than the group, so no voice row
		// is added either.
		if (list == null || list.isEmpty())
			return new View(act);
		//存放图片路径集合
		final ArrayList<String> imgList = new ArrayList<String>(10);
		final ArrayList<ScrollImageViewItemBean> imgcontentlist = new ArrayList<ScrollImageViewItemBean>();
		
		// One listener is shared by all images. A tap on an image that is already shown opens the
		// gallery with every collected path. A tap on a placeholder first loads that image and
		// marks it shown, so the next tap opens the gallery.
		final View.OnClickListener imgClick = new View.OnClickListener() {

			public void onClick(View v) {
				try {
					System.out.println("点击图片");
					if (v != null) {
						Object tag = v.getTag();
						if (tag != null) {
							if (tag instanceof TopicContentBean) {
								TopicContentBean bean = (TopicContentBean) tag;
								if (bean.isShowImg
										|| !(v instanceof ImageView)) {
									// For example, with images in parts 1 and 4, the second image
									// has index 1 and the gallery opens on it.
									int index = bean.imgPosInList;
									/* 保存都是图片路径 */
									List<GalleryinfoBean> piclist = new ArrayList<GalleryinfoBean>();
									for (String ex : imgList) {
										GalleryinfoBean mo = new GalleryinfoBean(
												0, ex, "");
										piclist.add(mo);
									}
									Intent intent = new Intent(act,
											GalleryPhotoDetilActivity.class);
									Bundle bd = new Bundle();
									bd.putSerializable("RESULT_LIST",
											(Serializable) piclist);
									bd.putInt("POSITION", index);
									intent.putExtras(bd);
									Log.v("HXY",
											"浏览图集,图片数量:" + imgList.size());
									act.startActivity(intent);
									return;
								}
								DetailHelper.loadImgs(act, (ImageView) v, pool,
										bean.img, listener);
								bean.isShowImg = true;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (Error e) {
					e.printStackTrace();
				}
			}
		};

		//语音的加载
		if(Rlybean !=null){
			try {
				// The floor at pos carries the voice length in bflag. A pos outside the list
				// throws inside this try, and the voice row is then skipped.
				final FloorBean cufloor = Rlybean.floor.get(pos);
				if(cufloor.bflag>0){
					RecordHelper.creatRecordHeper(act);
					LayoutInflater inflater = LayoutInflater.from(act);
					final View recordView = inflater.inflate(R.layout.sqlt_btn_voice,null);
					final ImageView img = (ImageView)recordView.findViewById(R.id.record_amin_imgview);
					TextView time = (TextView)recordView.findViewById(R.id.record_time_textview);
					final View process = recordView.findViewById(R.id.record_down_process);
					// Lengths up to 60 show as seconds, so 45 reads 45'' and 60 reads 60''. Longer
					// ones split into minutes and seconds, so 75 reads 1'15''.
					if(cufloor.bflag<=60){
						time.setText(new StringBuilder().append(cufloor.bflag).append("''").toString() );
					}else{
						time.setText(new StringBuilder().append(cufloor.bflag/60).append("'").append(cufloor.bflag%60).append("''").toString() );
					}
					recordView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							DownRecord.creatDownRecord(act).setImagView(img).setProcessView(process).down(cufloor.filepath);
						}
					});
					if(pos >= 0){
						// The long press is set on the whole group, so a later image part with pos
						// >= 0 replaces this listener with its own.
						group.setOnLongClickListener(new OnLongClickListener() {
							
							@Override
							public boolean onLongClick(View arg0) {
								System.out.println("回复弹框的监听"+String.valueOf(onReplyContetClickListener)==null);
								if(onReplyContetClickListener != null){
									onReplyContetClickListener.Onclick(Rlybean, recordView, pos);
								}
								return false;
							}
						});
					}
					
					group.addView(recordView,ViewHelper.getLLParam(82,27));
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		
		// 创建TextView
		SpannableStringBuilder ssb = null;
		OnTextStyleChangeListener textListener = null;
		TextView tv = null;
		// ssb and tv always change together: ssb non-null means tv holds a TextView not yet added
		// to group.
		int size = list.size();
		boolean isContent = !TextUtils.isEmpty(title);
		boolean isShowImgs = SystemUtil.checkIsShowImgs(act, false);

		for (int i = 0; i < size; i++) {
			TopicContentBean bean = list.get(i);
			switch (bean.partType) {
			case 1:// 文字部分
				try {
					// Only the first part is skipped when it is empty or whitespace-only; later
					// empty text still starts a TextView.
					if (i == 0) {
						if (!TextUtils.isEmpty(bean.msg)) {
							if (!TextUtils.isEmpty(bean.msg.trim())) {
								if (ssb == null) {
									ssb = new SpannableStringBuilder();
									tv = createTv(act, ssb, isContent, typeid,onReplyContetClickListener,pos,Rlybean);
									textListener = createTextListener(tv, ssb);
								}
								ssb.append(bean.msg);
							}
						}
					} else {
						if (ssb == null) {
							ssb = new SpannableStringBuilder();
							tv = createTv(act, ssb, isContent, typeid,onReplyContetClickListener,pos,Rlybean);
							textListener = createTextListener(tv, ssb);
						}
						ssb.append(bean.msg);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:// 链接
			case 7:
			case 10:
			case 11:
				// Link-like part types 2, 7, 10 and 11 all go through appendLinked with their
				// partType. The text listener lets the async styling refresh the TextView.
				if (ssb == null) {
					ssb = new SpannableStringBuilder();
					tv = createTv(act, ssb, isContent, typeid,onReplyContetClickListener,pos,Rlybean);
					textListener = createTextListener(tv, ssb);
				}
				TextStyleUtil.appendLinked(pool, act, ssb, bean.msg, bean.url,
						bean.partType, textListener);
				break;
			case 3:// 图片
				try {					
					// Flushing the pending text here keeps the text that came before the image
					// above it; the next text part starts a new TextView.
					if (ssb != null) {
						tv.setText(ssb);
						group.addView(tv, ViewHelper
								.getLLParam(LayoutParams.MATCH_PARENT,
										LayoutParams.WRAP_CONTENT));
						ssb = null;
					}
					// Parts whose img is not an image path are dropped entirely and get no gallery
					// index.
					if(SystemUtil.isImagePath(bean.img)){
						boolean isgif = SystemUtil.isGif(bean.img);
						//图片加入保存包含 原图
						imgList.add(bean.img);
						bean.isShowImg = isShowImgs;
						bean.imgPosInList = imgList.size() - 1;
						SystemUtil.dip2px(act, 80);
						
						LayoutInflater mInflater = (LayoutInflater) act
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View layout = mInflater.inflate(R.layout.mytest_2, null);
						final MyImageView iv = (MyImageView) layout
								.findViewById(R.id.id_mygif);
						FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iv
								.getLayoutParams();
						// The wider side decides the size. For an 800x600 image on a 1080x1920
						// screen, scale is 0.75, width is 540 and height is 405. A 600x800 image
						// gets height 640 and width 480. Square images take the height branch.
						double scale = 1.0;// 图片宽高比
						int maxwidth = BaseApplication.width;
						int maxheight = BaseApplication.height;
						if (bean.height < bean.width) {// 长 小于 宽 按宽
							scale = (double) bean.height / (double) (bean.width);
							params.width = maxwidth * 1 / 2;
							params.height = (int) (params.width * scale);
						} else {// 长 大于 宽 按长度（可能超出手机界面）
							scale = (double) bean.width / (double) bean.height;
							params.height = maxheight / 3;
							params.width = (int) (params.height * scale);
						}
						iv.setLayoutParams(params);
						iv.setTag(bean);
						if(pos >= 0){
							group.setOnLongClickListener(new OnLongClickListener() {
								
								@Override
								public boolean onLongClick(View arg0) {
									System.out.println("回复弹框的监听"+String.valueOf(onReplyContetClickListener)==null);
									if(onReplyContetClickListener != null){
										onReplyContetClickListener.Onclick(Rlybean, iv, pos);
									}
									return false;
								}
							});
						}
						
						group.addView(layout);
						View gifImg = layout.findViewById(R.id.community_gif_img);
						if( isgif && gifImg != null){
							gifImg.setVisibility(View.VISIBLE);
						}else{
							if(gifImg != null){
								gifImg.setVisibility(View.GONE);
							}
						}
						iv.setOnClickListener(imgClick);
						
						// When shown immediately and an image-list listener exists, the view is
						// recorded for it. For parts after index 5, break leaves the switch before
						// loadImgs, so loading those is left to the listener's receiver.
						if (bean.isShowImg) {
							if(addlistener!=null){
								ScrollImageViewItemBean imitem = new ScrollImageViewItemBean();
								imitem.imgview = iv;
								imitem.img = bean.img;
								imitem.imgview.setTag(bean);
								imgcontentlist.add(imitem);
								if(i>5){
									break;
								}
							}
							loadImgs(act, iv, pool, bean.img, listener);
						} else {
							// Hidden images show a tap-to-load placeholder; imgClick loads them on
							// the first tap.
							iv.setScaleType(ScaleType.FIT_XY);
							iv.setImageResource(R.drawable.default_click_loading_pic);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (Error e) {
					e.printStackTrace();
				}
				break;
			case 4:// facePackage
			case 5:// face
				try {
					if (ssb == null) {
						ssb = new SpannableStringBuilder();
						tv = createTv(act, ssb, isContent, typeid,onReplyContetClickListener,pos,Rlybean);
						final TextView tmp = tv;
						final SpannableStringBuilder tmps = ssb;
						// This refresh listener wraps setText in its own catch, since appendIcon
						// may call it later.
						textListener = new OnTextStyleChangeListener() {

							@Override
							public void onStyleChange() {
								try {
									tmp.setText(tmps);
								} catch (Exception e) {
									e.printStackTrace();
								} catch (Error e) {
									e.printStackTrace();
								}
							}
						};
					}
					TextStyleUtil.appendIcon(pool, act, ssb, bean.img,
							textListener);
				} catch (Exception e) {
					e.printStackTrace();
				} catch (Error e) {
					e.printStackTrace();
				}
				break;
			case 6:
				String img = bean.img;
				if (!TextUtils.isEmpty(img)) {
					// Only ids starting with BQ10 are handled; others add nothing. The bitmap
					// comes from the cache or from the assets folder face, using the name
					// Expressions maps the id to.
					if (img.startsWith("BQ10")) {
						Bitmap bitmap = null;
						if (FaceCache.containsKey(img)) {
							bitmap = FaceCache.get(img);
						}
						if (bitmap == null || bitmap.isRecycled()) {
							String assetsName = Expressions
									.getFaceAssetsName(img);
							bitmap = SystemUtil.getImageFromAssetsFile(act,
									"face" + File.separator + assetsName);
							if (bitmap != null) {
								FaceCache.put(img, bitmap);
							} else {
								// A missing asset skips this part without creating a TextView.
								continue;
							}
						}
						if (ssb == null) {
							ssb = new SpannableStringBuilder();
							tv = createTv(act, ssb, isContent, typeid,onReplyContetClickListener,pos,Rlybean);
							final TextView tmp = tv;
							final SpannableStringBuilder tmps = ssb;

							textListener = new OnTextStyleChangeListener() {

								@Override
								public void onStyleChange() {
									tmp.setText(tmps);
								}
							};
						}
						TextStyleUtil.appendIcon(ssb, bitmap, textListener);
					}
				}

				break;
			}
		}
		// Flushes text left after the last image so trailing text is not lost.
		if (ssb != null) {
			try {
				tv.setText(ssb);
				group.addView(tv, ViewHelper.getLLParam(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Called after all parts, including when no image was recorded.
		if(addlistener!=null){
			addlistener.addFinsh(imgcontentlist);
		}
		return group;

	}

	/**
	 * Notified after each loadImgs or loadImgsIMgload completion, whether or not the bitmap was
	 * usable.
	 */
	public interface CreateContentViewOver {
		void onOver();
	}

	public static void loadImgs(final Activity act, final ImageView iv,
			final ExecutorService pool, String url,
			final CreateContentViewOver listener) {
		// Uses option set 1 from ImageLoaderOptions. The view is resized only when loading
		// completes. Failure and cancel callbacks do nothing, so onOver is not called for them.
		ImageLoader.getInstance().displayImage(url, iv,
				ImageLoaderOptions.getOptions(1),
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap bitmap) {
						try {
							if (iv != null && bitmap != null
									&& !bitmap.isRecycled()) {

								// getImageWidthHeight picks the final width, height and scale type
								// from the bitmap. The layout params are cast to
								// FrameLayout.LayoutParams; if they are another type, the cast
								// throws and is caught below.
								ZoomImageInfo zoom = SystemUtil
										.getImageWidthHeight(bitmap, 0, 100);
								LayoutParams params = iv.getLayoutParams();
								FrameLayout.LayoutParams f_params = (FrameLayout.LayoutParams) params;
								f_params.width = zoom.width;
								f_params.height = zoom.height;
								iv.setLayoutParams(f_params);
								f_params.setMargins(0, 0, 0, 0);
								iv.setPadding(0, 0, 0, 0);
								iv.setScaleType(zoom.scale);
								Bitmap bitmap1 = null;
								// A positive imgCornnerPix rounds the corners; zero or less shows
								// the bitmap as loaded.
								if (BaseApplication.imgCornnerPix > 0) {
									bitmap1 = SystemUtil.GetRoundedCornerBitmap(
											bitmap, iv,
											BaseApplication.imgCornnerPix);
								} else {
									bitmap1 = bitmap;
								}
								iv.setImageBitmap(bitmap1);
							} else {
								iv.setScaleType(ScaleType.FIT_XY);
								if (iv != null) {
									// A null bitmap shows the broken-image picture; a recycled one
									// shows the generic picture.
									if (bitmap == null) {
										iv.setImageResource(R.drawable.default_broken_pic);
									} else {
										iv.setImageResource(R.drawable.default_show_pic);
									}
								}
							}
							if (listener != null) {
								listener.onOver();
							}
						} catch (Exception e) {
							e.printStackTrace();
						} catch (Error e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});
	}
	
		/**
		 * Same resize and rounding as loadImgs but passes null options, and leaves the view
		 * unchanged when the bitmap is null or recycled.
		 */
		public static void loadImgsIMgload(final Activity act, final ImageView iv,
				final ExecutorService pool, String url,
				final CreateContentViewOver listener) {
			ImageLoader.getInstance().displayImage(url, iv,
					null,
					new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap bitmap) {
							try {
								if (iv != null && bitmap != null
										&& !bitmap.isRecycled()) {

									ZoomImageInfo zoom = SystemUtil
											.getImageWidthHeight(bitmap, 0, 100);
									LayoutParams params = iv.getLayoutParams();
									FrameLayout.LayoutParams f_params = (FrameLayout.LayoutParams) params;
									f_params.width = zoom.width;
									f_params.height = zoom.height;
									iv.setLayoutParams(f_params);
									f_params.setMargins(0, 0, 0, 0);
									iv.setPadding(0, 0, 0, 0);
									iv.setScaleType(zoom.scale);
									Bitmap bitmap1 = null;
									if (BaseApplication.imgCornnerPix > 0) {
										bitmap1 = SystemUtil.GetRoundedCornerBitmap(
												bitmap, iv,
												BaseApplication.imgCornnerPix);
									} else {
										bitmap1 = bitmap;
									}
									iv.setImageBitmap(bitmap1);
								}
								if (listener != null) {
									listener.onOver();
								}
							} catch (Exception e) {
								e.printStackTrace();
							} catch (Error e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}
					});
		}

	/**
	 * Newlines become <br/> so they survive HTML parsing. The result is plain text with tags
	 * removed, and null or empty input gives "".
	 */
	public static String showHtml(String content) {
		return TextUtils.isEmpty(content) ? "" : Html.fromHtml(
				content.replace("\n", "<br/>")).toString();
	}

	/**
	 * Builds the refresh callback used by text and link parts. It re-sets the same Spanned on the
	 * TextView so spans added after an async load become visible.
	 */
	private static OnTextStyleChangeListener createTextListener(
			final TextView tv, final Spanned s) {
		return new OnTextStyleChangeListener() {

			@Override
			public void onStyleChange() {
				tv.setText(s);
			}
		};
	}

}
