/*
 * An outbox screen that lists draft articles waiting to be sent. The list is backed by the static
 * articleList and articleMap, which it shares with the send code. On each resume, the screen hands
 * its handler to UploadReceive and SendHelper and reloads the drafts from the local database in a
 * background task. That task rebuilds the shared collections and broadcasts the count. Status
 * messages reaching MyHandler, from those helpers or from the broadcast receiver it is given in
 * onCreate, update the adapter by msg.arg1. The static add, delete and remove methods change the
 * same collections from other code, and the changes appear on the next notifyDataSetChanged.
 */
package com.solrano.sendtopic;

import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.common.user.UserBean;
import com.solrano.sendtopic.adapter.DraftBoxAdpter;
import com.solrano.sendtopic.bean.Article;
import com.solrano.sendtopic.bean.TopicAttachmentBean;
import com.solrano.sendtopic.bean.TopicDraftBean;
import com.solrano.sendtopic.db.PhoneTopicAdo;
import com.solrano.sendtopic.db.TopicDAO;
import com.solrano.sendtopic.send.SendHelper;
import com.solrano.sendtopic.send.SendResultBroadcastReciver;
import com.solrano.sendtopic.send.UploadReceive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 发布列表
 *
 */
public class SendingActivity extends BaseActivity implements View.OnClickListener {
    public final static int TO_EDIT_ACT_TAG =  999;
	public final static int POOL_NUM = 4;
	/**
	 * The adapter is built over this same list object, so it is cleared and refilled in place
	 * rather than replaced.
	 */
	public static List<Article> articleList = new ArrayList<Article>();
	/**
	 * Keyed by topicBean.id; each add and remove method here changes it together with articleList.
	 */
	public static Map<Integer, Article> articleMap = new HashMap<Integer, Article>();
	/**
	 * Static, so it outlives the activity; onCreate recreates it only when it is null.
	 */
	public static ExecutorService pool = Executors.newFixedThreadPool(POOL_NUM);
	
	ListView listview;
	ImageButton btn_back;
	TextView headText;
	DraftBoxAdpter draftAdapter;
	
	SendResultBroadcastReciver sendResultReciver;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ace_post_outbox_g3);
		initView();
		initData();
		initEvent();
		registerMyReceiver();
		if(pool == null){
			pool = Executors.newFixedThreadPool(POOL_NUM);
		}
	}
	
	/**
	 * 注册监听器
	 */
	public void registerMyReceiver() {
		// 添加上传文件失败 ，重新上传的广播接收者
		sendResultReciver = new SendResultBroadcastReciver(handler);
		// 注册我设置的intentFilter
		IntentFilter intentFilter = new IntentFilter();
		// Only broadcasts with this action reach the receiver, which was given this activity's
		// handler.
		intentFilter.addAction("com.solrano.action.broad.result");
		this.registerReceiver(
				sendResultReciver,intentFilter);
	}
	
	
	@Override
	public void initView(){
		listview = (ListView)findViewById(R.id.ace_post_list_out_box_id);
		btn_back = (ImageButton)findViewById(R.id.phone_act_head_imbtn_back_id);
		btn_back.setOnClickListener(this);
		headText = (TextView)findViewById(R.id.phone_act_head_title_text_id);
	}
	
	@Override
	public void initData() {
		if(headText != null) headText.setText("发件箱");
		// The adapter receives articleList itself, so the static methods below change what it
		// shows.
		draftAdapter = new DraftBoxAdpter(this, articleList);
		listview.setAdapter(draftAdapter);
	}
	
	@Override
	public void initEvent() {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.phone_act_head_imbtn_back_id:
			System.out.println(TAG + "     back  ");
			finish();
			break;
		}
	}
	
	
	
	@Override
	protected void onResume() {
		// Reassigned on every resume, so the most recently resumed screen receives status
		// messages, including those sent during the reload below.
		UploadReceive.getInstance().setMainHandler(handler);
		SendHelper.mainHandler = handler;
		getSendingTask();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if(sendResultReciver != null) unregisterReceiver(sendResultReciver);
		// The helpers keep the handler set in onResume; drop it so this activity can be freed.
		if(SendHelper.mainHandler == handler){
			SendHelper.mainHandler = null;
			UploadReceive.getInstance().setMainHandler(null);
		}
		super.onDestroy();
	}
	
	
	/**
	 * 处理文章发送状态的消息
	 */
	Handler handler = new MyHandler();
	/**
	 * For most codes, msg.arg1 identifies the article and the code becomes its new status; for
	 * upload progress, arg2 also carries the progress value. Codes 10, 1, 4 to 7 and 36 are only
	 * logged.
	 */
	public class MyHandler extends Handler {
		public static final int STOP_SPLASH = 10;
		public static final int SEND_ARTICLE_SUCCESS = 11; //发送成功
		public static final int MSG_GETDATA_FINISH = 1;
		public static final int MSG_GETDATA_EMPTY = 4;//本地没有保存文章
		public static final int MSG_GETDATA_NEW = 5;
		public static final int MSG_GETDATA_NEW_NO = 6;
		public static final int MSG_GETDATA_NETWORK_NO = 7;
		public static final int MSG_NO_SEND_STATE = 31;// 文章无需发送
		public static final int MSG_SEND_WAIT_STATE = 32;// 文章等待发送
		public static final int MSG_YASUO_ING_STATE = 33;// 附件压缩中
		public static final int MSG_YASUO_END_STATE = 34;// 附件压缩结束
		public static final int MSG_UPLAOD_ING_STATE = 35;// 附件上传中
		public static final int MSG_SEND_PUSE_STATE = 36;// 文章发送暂停
		public static final int MSG_NOFILE_SENDING_STATE = 37;// 文章附件不存在，正在重新发送
		public static final int MSG_FILE_SENDING_STATE = 38;// 附件正在发送
		public static final int MSG_SEND_FAIL_STATE = 39;// 文章发送失败
		public static final int MSG_NOFILE_LOACL_STATE = 40;// 文章附件不存在

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.e(SendingActivity.this.TAG, "handler msg.what："+ msg.what);
			// Success only refreshes the rows from the shared list.
			if(msg.what == MyHandler.SEND_ARTICLE_SUCCESS){//发布文章成功
				draftAdapter.notifyDataSetChanged();
			} else if(msg.what == MyHandler.MSG_NOFILE_LOACL_STATE){
				draftAdapter.upArticlestatu(msg.arg1, MyHandler.MSG_NOFILE_LOACL_STATE);
			} else if (msg.what == MyHandler.MSG_SEND_FAIL_STATE) {
				draftAdapter.upArticlestatu(msg.arg1,MyHandler.MSG_SEND_FAIL_STATE);
			} else if (msg.what == MyHandler.MSG_NO_SEND_STATE) {
				draftAdapter.upArticlestatu(msg.arg1, MyHandler.MSG_NO_SEND_STATE);
			} else if (msg.what == MyHandler.MSG_SEND_WAIT_STATE) {
				draftAdapter.upArticlestatu(msg.arg1,MyHandler.MSG_SEND_WAIT_STATE);
			} else if (msg.what == MyHandler.MSG_YASUO_ING_STATE) {
				draftAdapter.upArticlestatu(msg.arg1,MyHandler.MSG_YASUO_ING_STATE);
			} else if (msg.what == MyHandler.MSG_YASUO_END_STATE) {
				draftAdapter.upArticlestatu(msg.arg1,MyHandler.MSG_YASUO_END_STATE);
			} else if (msg.what == MyHandler.MSG_NOFILE_SENDING_STATE) {
				draftAdapter.upArticlestatu(msg.arg1,MyHandler.MSG_NOFILE_SENDING_STATE);
			} else if (msg.what == MyHandler.MSG_FILE_SENDING_STATE) {
				draftAdapter.upArticlestatu(msg.arg1,MyHandler.MSG_FILE_SENDING_STATE);
			} else if (msg.what == MyHandler.MSG_UPLAOD_ING_STATE) {
				try {
					// Any exception from the progress update is printed and dropped.
					draftAdapter.upuploadpro(msg.arg1, msg.arg2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Set at the start of doInBackground and cleared in onPostExecute, so a resume while a load
	 * runs does not start another.
	 */
	private boolean isLoadingDraft = false;//是否正在加载草稿，避免重复加载
	private void getSendingTask(){
		try{
			if(!isLoadingDraft){
				new InitDataTask().execute();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	private class InitDataTask extends AsyncTask<Void, Void, String[]>{
		/**
		 * Filled on the worker thread; only onPostExecute, on the UI thread, copies it into the
		 * shared statics.
		 */
		List<Article> infoList = new ArrayList<Article>();
		
		@Override
		protected String[] doInBackground(Void... params) {
			try {
				isLoadingDraft = true;
				System.out.println("初始化草稿箱列表...............start..");
				TopicDAO topicDao = new TopicDAO(mContext);
				PhoneTopicAdo phoneTopicAdo = new PhoneTopicAdo(mContext);
				List<TopicDraftBean> tlist = topicDao.getNewDraftTopicList(UserBean.userid, 0);
				
				Log.e(TAG, "draft size: " + tlist.size());
				Article article ;
				for(TopicDraftBean bean : tlist){
					article = new Article();
					article.topicBean = bean; //添加草稿文章
					//添加文章所有文件
					List<TopicAttachmentBean> talist = phoneTopicAdo.getAttachmentList(bean.id);			
					// Attachments are added to the article in the order the database returns them.
					for(TopicAttachmentBean b :talist){
						article.add(b);
					}
					infoList.add(article);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The String[] result is always null; the data travels in infoList.
			return null;
		}
		
		@Override
		protected void onPostExecute(String[] result){
			System.out.println(TAG+ " 初始化native数据-->Complete ----size:"+infoList.size());
			// An empty or failed load leaves articleList and articleMap as they were, while the
			// broadcast below still reports 0.
			if(infoList != null && infoList.size() > 0){
				articleList.clear();
				for(Article bean : infoList){
					if(bean != null){
						// put replaces any Article already stored under the same id.
						articleMap.put(bean.topicBean.id, bean);
						articleList.add(bean);
					}
				}
			}
			SendHelper.sendSizeBroadcast(mContext, infoList.size(), -1);//发布文章大小
			draftAdapter.notifyDataSetChanged();
			// Cleared only after the list has been refreshed, so a resume from here on reloads.
			isLoadingDraft = false;
			super.onPostExecute(result);
		}
	}
	
	
	/**
	 * Only removeArticle2List and removeArticleByTopicId take this lock.
	 */
	private static Object object = new Object();
	/**
	 * 添加一个发送文章
	 * @param info
	 */
	public static void addArticle2List(Article info){
		// Index 0 puts the new article at the top; an id that is already present replaces the map
		// entry but gives the list a second entry.
		articleList.add(0, info);
		articleMap.put(new Integer(info.topicBean.id), info);
	}
	
	
	/**
	 * 删除一个发送文章
	 * @param id
	 */
	public static void deleArticle2List(int id){
		Article target = null;
		// The whole list is scanned, so the last item with the id is removed; the map and the
		// SendHelper.pusemap entries go only when the list held one.
		for(Article item:articleList)
		{
			if(item.topicBean.id==id)
				target = item;
		}
		if(target!=null)
		{
		articleList.remove(target);
		articleMap.remove(Integer.valueOf(id));
		SendHelper.pusemap.remove(Integer.valueOf(id));
		}
	}

	/**
	 * 发送之前  清除一个/
	 * @param info
	 */
	public static void removeArticle2List(Article info){
		synchronized(object){
			try{
				// The list removes by equals and is unchanged if info is absent, while the map
				// entry for its id is removed in either case.
				articleList.remove(info);
				articleMap.remove(Integer.valueOf(info.topicBean.id));
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 发送之前  清除一个/
	 * @param darftTopicId
	 */
	public static void removeArticleByTopicId(int darftTopicId){
		synchronized(object){
			try{
				// The list is searched only when the map held the id, and the first match is
				// removed: ids [7,3,7] minus 7 leave [3,7].
				Article article = articleMap.remove(Integer.valueOf(darftTopicId));
				if(article != null){
					int deletPos = -1;
					for(int i=0; i<articleList.size(); i++){
						Article art = articleList.get(i);
						if(art != null && art.topicBean.id == article.topicBean.id){
							deletPos = i;
							break;
						}
					}
					if(deletPos >= 0){
						articleList.remove(deletPos);
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
