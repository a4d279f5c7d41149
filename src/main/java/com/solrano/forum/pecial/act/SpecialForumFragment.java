/*
 * Builds a page of widgets for page id 495. On view creation the fragment inflates its layout,
 * asks MainController for the page JSON, and gets the result in SpecialForumCallback. The callback
 * turns each WidgetsEntity into a layout bean through initViewBean and appends that bean's views
 * to mainLayout. Every bean receives the shared imageList, and once the views are in place
 * showVisibleView walks that list to start image loads. When a result did not come from the
 * network (FileUtils.ifFromNet false), the callback requests the page again from the network with
 * the result's versionnum, and the same callback renders that second result over the first.
 */
package com.solrano.forum.pecial.act;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.forum.pecial.data.bean.ImageBean;
import com.solrano.forum.pecial.data.bean.WidgetListPageBean;
import com.solrano.forum.pecial.data.bean.WidgetsEntity;
import com.solrano.forum.pecial.layout.bean.AllCommentBean_42;
import com.solrano.forum.pecial.layout.bean.ArcTitleBean_17;
import com.solrano.forum.pecial.layout.bean.AssistantTitleBean_19;
import com.solrano.forum.pecial.layout.bean.BaseLayoutBean;
import com.solrano.forum.pecial.layout.bean.BiasTitleBean_7;
import com.solrano.forum.pecial.layout.bean.BigRedTitleBean_18;
import com.solrano.forum.pecial.layout.bean.ClosedAngleTitleBean_4;
import com.solrano.forum.pecial.layout.bean.CommentBean_41;
import com.solrano.forum.pecial.layout.bean.CommunityGiftedBean_12;
import com.solrano.forum.pecial.layout.bean.ContentListBean_25;
import com.solrano.forum.pecial.layout.bean.DoubleChooseVoteBean_47;
import com.solrano.forum.pecial.layout.bean.ExModeratorsBean_28;
import com.solrano.forum.pecial.layout.bean.ExcForumModerBean_13;
import com.solrano.forum.pecial.layout.bean.GiftedScholarListBean_34;
import com.solrano.forum.pecial.layout.bean.ImageWallLeftBean_37;
import com.solrano.forum.pecial.layout.bean.ImageWallRightBean_38;
import com.solrano.forum.pecial.layout.bean.ImageWallTitleBean_22;
import com.solrano.forum.pecial.layout.bean.LeadBean_2;
import com.solrano.forum.pecial.layout.bean.LeftLeadBean_3;
import com.solrano.forum.pecial.layout.bean.LeftThreePointBean_10;
import com.solrano.forum.pecial.layout.bean.MiddleShowTitleBean_9;
import com.solrano.forum.pecial.layout.bean.MoreCommentBean_43;
import com.solrano.forum.pecial.layout.bean.MultipleChoiceVoteBean_46;
import com.solrano.forum.pecial.layout.bean.NavigationMenuBean_24;
import com.solrano.forum.pecial.layout.bean.NewsFocusHandBean_32;
import com.solrano.forum.pecial.layout.bean.NewsFocusPicTextBean_33;
import com.solrano.forum.pecial.layout.bean.NewsListTextBean_27;
import com.solrano.forum.pecial.layout.bean.OneBenedictionVoteBean_45;
import com.solrano.forum.pecial.layout.bean.OneBigImageBean_36;
import com.solrano.forum.pecial.layout.bean.ProfessionListBean_26;
import com.solrano.forum.pecial.layout.bean.ProfessionTitleBean_11;
import com.solrano.forum.pecial.layout.bean.RadioVoteBean_48;
import com.solrano.forum.pecial.layout.bean.ReviewAssistantTitleBean_21;
import com.solrano.forum.pecial.layout.bean.ReviewListBean_31;
import com.solrano.forum.pecial.layout.bean.ReviewTitleBean_20;
import com.solrano.forum.pecial.layout.bean.ShowMoreButtonBean_23;
import com.solrano.forum.pecial.layout.bean.SimpleFourTitileBean_5;
import com.solrano.forum.pecial.layout.bean.SquareTitleBean_8;
import com.solrano.forum.pecial.layout.bean.StereoscopicTitleBean_6;
import com.solrano.forum.pecial.layout.bean.SummaryBean_30;
import com.solrano.forum.pecial.layout.bean.TimePlaceEventBean_29;
import com.solrano.forum.pecial.layout.bean.TopLogoBean_39;
import com.solrano.forum.pecial.layout.bean.TwoBenedictionVoteBean_44;
import com.solrano.forum.pecial.layout.bean.TwoCornerTitleBean_16;
import com.solrano.forum.pecial.layout.bean.TwoImageMoreConten_40;
import com.solrano.forum.pecial.layout.bean.TwoImagesBean_35;
import com.solrano.forum.pecial.widget.OnScrollScrollView;
import com.solrano.forum.special.config.ConfigProperties;
import com.solrano.forum.special.controller.BaseController;
import com.solrano.forum.special.controller.MainController;
import com.solrano.forum.special.exception.IException;
import com.solrano.forum.special.utils.FileUtils;
import com.solrano.forum.special.utils.Global;
import com.solrano.forum.special.utils.ToastHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 专区里的專區首頁
 */
public class SpecialForumFragment extends BaseFragment {

	/**
	 * Container for every widget view; it is emptied before each successful result is rendered, so
	 * a later result replaces the earlier one instead of appending to it.
	 */
	private LinearLayout mainLayout;
	private OnScrollScrollView scrollView;
	private View topBar;

	// 加载出来的图片，当显示到这个view的时候就需要显示这个图片
	private List<ImageBean> imageList;

	private MainController mainController;

	// 需要访问的pageid
	private int pageId = 495;

	/**
	 * One params object shared by every added view: full width, height wrapping the content, and a
	 * 15 pixel gap below each widget.
	 */
	private LinearLayout.LayoutParams lllp;

	/**
	 * initResouse runs first because initData's download callback and initEvent both use the views
	 * it looks up.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the root's own layout params are not generated from
		// the container.
		View mainView = inflater.inflate(R.layout.special_main_layout_view,
				null);
		initResouse(mainView);
		initView();
		initData(savedInstanceState);
		initEvent();
		return mainView;
	};

	private void initResouse(View mainView) {
		mainLayout = (LinearLayout) mainView
				.findViewById(R.id.special_forum_main_layout_id);
		scrollView = (OnScrollScrollView) mainView
				.findViewById(R.id.special_forum_main_scrollview_id);
		topBar = mainView.findViewById(R.id.special_forum_top_bar_id);
		topBar.setVisibility(View.GONE);
		lllp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lllp.bottomMargin = 15;
	}

	protected void initView() {
		super.initView();
		ConfigProperties.ifFromActivity = true;// 表示是从 那个专区首页详单开始的
	}

	private void initData(Bundle savedInstanceState) {
		// The list must exist before the download starts, because each bean built in the callback
		// is given this same list and showVisibleView reads it after the beans are built.
		imageList = new ArrayList<ImageBean>();
		mainController = new MainController(context);
		mainController.downMainJson(new SpecialForumCallback(), pageId);
	}

	protected void initEvent() {
		super.initEvent();
		scrollView.setOnscrollStop(new OnScrollScrollView.OnscrollStop() {

			@Override
			public void onScrollStop() {
			}
		}, act);
	}

	/**
	 * Entries with type 0 are loaded straight into their ImageView; entries with a positive type
	 * go through ImageListener so their size or placement can be set from the loaded bitmap.
	 */
	public void showVisibleView() {
		for (ImageBean imgbean : imageList) {
			if (imgbean.type == 0) {
				ImageLoader.getInstance().displayImage(imgbean.url,
						imgbean.imageView);
				continue;
			}

			if (imgbean.type > 0) {
				// 说明此时要动态显示大小和背景
				ImageLoader.getInstance().displayImage(imgbean.url,
						new NonViewAware(new ImageSize(0, 0), ViewScaleType.CROP),
						new ImageListener(imgbean));
			}
		}
	}

	/**
	 * Carries one ImageBean to the load callback: type 1 resizes the bean's ImageView by its num,
	 * and types above 1 become a drawable on the bean's TextView.
	 */
	class ImageListener extends SimpleImageLoadingListener {
		private ImageBean imageBean;

		public ImageListener(ImageBean imageBean) {
			super();
			this.imageBean = imageBean;
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (imageBean.type == 1) {
				resetImageSize(imageBean.imageView, loadedImage, imageBean.num);
			} else if (imageBean.type > 1) {
				dealBitmap(loadedImage, imageBean.textView, imageBean.type);
			}
		}
	}

	class SpecialForumCallback extends
			BaseController.CommonUpdateViewAsyncCallback<WidgetListPageBean> {

		@Override
		public void onPostExecute(WidgetListPageBean result) {
			// A null result or null list skips rendering, but a non-null result with a null list
			// still reaches the network request below.
			if (result != null && result.list != null) {
				// A positive errortype shows the server message and returns, so no network refresh
				// is started for it.
				if (result.errortype > 0) {
					ToastHelper.showShortMsg(context, result.msg);
					return;
				} else {
					mainLayout.removeAllViews();
					for (int i = 0; i < result.list.size(); i++) {
						// Each widget is built inside its own try, so one failing widget is
						// skipped and the rest are still added.
						try {
							BaseLayoutBean b = initViewBean(result.list.get(i));
							if (b != null) {
								// A bean that supplies a list of views adds all of them; only when
								// that list is null is the single layoutView used.
								if (b.layoutViews != null) {
									for (int j = 0; j < b.layoutViews.size(); j++) {
										mainLayout
												.addView(b.layoutViews.get(j),
														lllp);
									}
								} else {
									if (b.layoutView != null) {
										mainLayout.addView(b.layoutView, lllp);
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					mainLayout.invalidate();
					// Images are started only after all views exist, because the beans fill
					// imageList while they are built.
					showVisibleView();
				}
			}
			// The first answer can come from a non-network source; a fresh callback then asks the
			// network with the received versionnum, and its result runs through this same method,
			// clearing and redrawing the layout.
			if (!FileUtils.ifFromNet && result != null) {
				mainController.downMainJsonFromNet(new SpecialForumCallback(),
						pageId, result.versionnum);
			}
		}

		@Override
		public void onException(IException ie) {
			// A failure shows a fixed network error message and hides the loading indicator; no
			// retry is made.
			ToastHelper.showShortMsg(context, "网络异常！");
			hideLoading();
		}
	}

	class NothingDo extends
			BaseController.CommonUpdateViewAsyncCallback<WidgetListPageBean> {

		@Override
		public void onPostExecute(WidgetListPageBean result) {
		}

		@Override
		public void onException(IException ie) {
		}
	}

	/**
	 * Does nothing unless the bitmap exists and the view is a TextView. Bounds are set to the
	 * bitmap's pixel size because setCompoundDrawables uses the drawable's bounds as given. Type 2
	 * puts the image left of the text, type 3 right of it, and any other type changes nothing.
	 */
	public synchronized void dealBitmap(Bitmap bitmap, View view, int type) {
		if (bitmap == null || view == null || !(view instanceof TextView)) {
			return;
		}
		Drawable drawable = new BitmapDrawable(bitmap);
		drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		TextView tv = (TextView) view;
		// 设置TextView的Drawable
		if (type == 2) {
			tv.setCompoundDrawables(drawable, null, null, null);
		} else if (type == 3) {
			tv.setCompoundDrawables(null, null, drawable, null);
		}
	}

	/**
	 * 数据下载完成后设置图片的大小
	 */
	public synchronized void resetImageSize(ImageView image, Bitmap bmp,
			int imageNum) {
		// Width comes from dividing the available width by imageNum, and height is scaled to keep
		// the bitmap's aspect ratio. If that height is over 4/5 of the screen height, height is
		// capped and width is recomputed from the cap. Example on a 1080x1920 screen with a
		// 400x2000 bitmap and imageNum 1: newWidth 1080, newHeight 5400, which exceeds 1536, so
		// height becomes 1536 and width 400*1536/2000 = 307. With imageNum 0 the division throws,
		// the catch prints it, and the image is left unchanged.
		try {
			int maxWidth;
			// One or two images per row share the full screen width; three or more share only 4/5
			// of it, e.g. 1080 gives 864, so 288 each for three.
			if (imageNum < 3) {
				maxWidth = Global.getDisplayWidth((Activity) context);
			} else {
				maxWidth = Global.getDisplayWidth((Activity) context) * 4 / 5;
			}
			int maxHeight = Global.getDisplayHeight((Activity) context) * 4 / 5;

			int bWidth = bmp.getWidth();
			int bHeight = bmp.getHeight();

			// 计算最大图片的尺寸
			int newWidth = maxWidth / imageNum;
			int newHeight = bHeight * newWidth / bWidth;

			if (newHeight > maxHeight) {
				newHeight = maxHeight;
				newWidth = bWidth * maxHeight / bHeight;
			}
			image.getLayoutParams().height = newHeight;
			image.getLayoutParams().width = newWidth;
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setImageBitmap(bmp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建对应的view，并设置好数据
	 */
	public BaseLayoutBean initViewBean(WidgetsEntity w) {
		BaseLayoutBean bean = null;
		// Maps widgettype to its bean class. Types 14, 15 and any value outside 2 to 48 match no
		// case and return null, which the callback skips.
		switch (w.widgettype) {
		case 2:
			bean = new LeadBean_2(context, w, imageList);
			break;
		case 3:
			bean = new LeftLeadBean_3(context, w, imageList);
			break;
		case 4:
			bean = new ClosedAngleTitleBean_4(context, w, imageList);
			break;
		case 5:
			bean = new SimpleFourTitileBean_5(context, w, imageList);
			break;
		case 6:
			bean = new StereoscopicTitleBean_6(context, w, imageList);
			break;
		case 7:
			bean = new BiasTitleBean_7(context, w, imageList);
			break;
		case 8:
			bean = new SquareTitleBean_8(context, w, imageList);
			break;
		case 9:
			bean = new MiddleShowTitleBean_9(context, w, imageList);
			break;
		case 10:
			bean = new LeftThreePointBean_10(context, w, imageList);
			break;
		case 11:
			bean = new ProfessionTitleBean_11(context, w, imageList);
			break;
		case 12:
			bean = new CommunityGiftedBean_12(context, w, imageList);
			break;
		case 13:
			bean = new ExcForumModerBean_13(context, w, imageList);
			break;
		case 16:
			bean = new TwoCornerTitleBean_16(context, w, imageList);
			break;
		case 17:
			bean = new ArcTitleBean_17(context, w, imageList);
			break;
		case 18:
			bean = new BigRedTitleBean_18(context, w, imageList);
			break;
		case 19:
			bean = new AssistantTitleBean_19(context, w, imageList);
			break;
		case 20:
			bean = new ReviewTitleBean_20(context, w, imageList);
			break;
		case 21:
			bean = new ReviewAssistantTitleBean_21(context, w, imageList);
			break;
		case 22:
			bean = new ImageWallTitleBean_22(context, w, imageList);
			break;
		case 23:
			bean = new ShowMoreButtonBean_23(context, w, imageList);
			break;
		case 24:
			bean = new NavigationMenuBean_24(context, w, imageList);
			break;
		case 25:
			bean = new ContentListBean_25(context, w, imageList);
			break;
		case 26:
			bean = new ProfessionListBean_26(context, w, imageList);
			break;
		case 27:
			bean = new NewsListTextBean_27(context, w, imageList);
			break;
		case 28:
			bean = new ExModeratorsBean_28(context, w, imageList);
			break;
		case 29:
			bean = new TimePlaceEventBean_29(context, w, imageList);
			break;
		case 30:
			bean = new SummaryBean_30(context, w, imageList);
			break;
		case 31:
			bean = new ReviewListBean_31(context, w, imageList);
			break;
		case 32:
			bean = new NewsFocusHandBean_32(context, w, imageList);
			break;
		case 33:
			bean = new NewsFocusPicTextBean_33(context, w, imageList);
			break;
		case 34:
			bean = new GiftedScholarListBean_34(context, w, imageList);
			break;
		case 35:
			bean = new TwoImagesBean_35(context, w, imageList);
			break;
		case 36:
			bean = new OneBigImageBean_36(context, w, imageList);
			break;
		case 37:
			bean = new ImageWallLeftBean_37(context, w, imageList);
			break;
		case 38:
			bean = new ImageWallRightBean_38(context, w, imageList);
			break;
		case 39:
			bean = new TopLogoBean_39(context, w, imageList);
			break;
		case 40:
			bean = new TwoImageMoreConten_40(context, w, imageList);
			break;
		case 41:
			bean = new CommentBean_41(context, w, imageList);
			break;
		case 42:
			bean = new AllCommentBean_42(context, w, imageList);
			break;
		case 43:
			bean = new MoreCommentBean_43(context, w, imageList);
			break;
		case 44:
			bean = new TwoBenedictionVoteBean_44(context, w, imageList);
			break;
		case 45:
			bean = new OneBenedictionVoteBean_45(context, w, imageList);
			break;
		case 46:
			bean = new MultipleChoiceVoteBean_46(context, w, imageList);
			break;
		case 47:
			bean = new DoubleChooseVoteBean_47(context, w, imageList);
			break;
		case 48:
			bean = new RadioVoteBean_48(context, w, imageList);
			break;
		}
		return bean;
	}
}
