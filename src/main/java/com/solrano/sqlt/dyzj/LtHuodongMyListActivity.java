/*
 * Shows a paged, pull-to-refreshable list of the user's activity works, filtered by the subjectid
 * from the intent. The initial load, a tap on the error view, and pull-to-refresh each call
 * initListViewPage to reset paging before read. Scrolling to the last row when idle loads the next
 * page. The isreading and isover fields keep requests from overlapping and stop loading after the
 * last page. The typeid extra picks one of two adapters; the first successful page creates it and
 * later pages are appended.
 */
package com.solrano.sqlt.dyzj;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshPostListView;
import com.solrano.lexunbbs.bean.TopicBean;
import com.solrano.lexunbbs.bean.UserCircleBean;
import com.solrano.lexunbbs.jsonbean.TopicListJsonBean;
import com.solrano.lexunspecalwindow.dialog.DialogUtil;
import com.solrano.sendtopic.send.SendSizeBroadcastReciver;
import com.solrano.sqlt.dyzj.adapter.LtHuoDongPicAdaptater;
import com.solrano.sqlt.dyzj.adapter.LtHuodongRecordAdapter;
import com.solrano.sqlt.dyzj.task.GetActivityListTask;
import com.solrano.sqlt.dyzj.task.PullToRefreshTask;
import com.solrano.sqlt.dyzj.util.Msg;
import com.solrano.sqlt.dyzj.util.SystemUtil;

import java.util.List;

/**
 * 我的作品列表
 */
public class LtHuodongMyListActivity extends BaseActivity {
    private PullToRefreshPostListView community_recommend_first_listview_id;
    LayoutInflater minflater;
    /**
     * True from the moment a request starts until its reply is handled, so scroll events during a
     * load start no second request.
     */
    private boolean isreading = false;
    /**
     * Set by loadOver on the last page. After that read returns at once until initListViewPage
     * clears it.
     */
    private boolean isover = false;
    /**
     * 1-based page number. It is raised before a next-page read and lowered again when that page
     * fails or comes back empty.
     */
    private int pageindex = 1;
    private ListView listview;

    private LtHuoDongPicAdaptater ltHuoDongPicAdaptater;
    private LtHuodongRecordAdapter ltHuodongRecordAdapter;
    /**
     * Taken from the first successful page and sent with every later request.
     */
    private int total = 0;
    List<UserCircleBean> huodongfroumlist;
    private int subjectid;

    private SendSizeBroadcastReciver sendSizeReciver = null;

    /**
     * Read from the "subtypeid" extra. A value of 1 selects the picture adapter; any other value
     * selects the record adapter.
     */
    private int typeid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sqlt_huodong_my_list_page);
        backkeyExit = false;
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void initView() {
        super.initView();
        community_recommend_first_listview_id = (PullToRefreshPostListView) findViewById(R.id.community_recommend_huati_quwei_listview_id);
        community_recommend_first_listview_id
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        String label = DateUtils.formatDateTime(act,
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);

                        // Update the LastUpdatedLabel刷新布局
                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);
                        PullToRefreshTask task = new PullToRefreshTask(
                                LtHuodongMyListActivity.this.act);
                        task.setContext(context).setPullToRefreshListView(
                                community_recommend_first_listview_id);
                        task.setListener(new PullToRefreshTask.PullToRefreshWork() {

                            @Override
                            public void onCompleted() {
                            }

                            // Resets paging and reads with ispullRefresh true, so read skips the
                            // network check and the loading dialog used on a normal first load.
                            @Override
                            public void doWorking() {
                                initListViewPage();
                                read(true, false);
                            }
                        }).exec();
                    }
                });
        listview = community_recommend_first_listview_id.getRefreshableView();
        listview.setSelector(R.drawable.transparent);
        setBottomView(listview);
        headtitle.setText("我的作品");

    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        subjectid = intent.getIntExtra("subjectid", 0);// 栏目id
        typeid = intent.getIntExtra("subtypeid", 0);
        initListViewPage();
        read();
    }

    /**
     * A plain first-page load: the network check and loading dialog apply when pageindex is 1.
     */
    public void read() {
        read(false, false);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The error view acts as a retry, reloading from page 1.
        error_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                initListViewPage();
                read();
            }
        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // Loads the next page only when scrolling stops with the last row visible
                        // and no request running.
                        if (view.getLastVisiblePosition() == view.getCount() - 1
                                && !isreading) {
                            pageindex++;
                            read(false, true);
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Clearing both adapters makes the next successful reply set a new adapter, which replaces the
     * shown rows instead of adding to them.
     */
    public void initListViewPage() {
        pageindex = 1;
        total = 0;
        isreading = false;
        ltHuodongRecordAdapter = null;
        ltHuoDongPicAdaptater = null;
        isover = false;
    }

    /**
     * Returns at once while a request is running or after the last page. The reply handler decides
     * between the error view, a toast, adding rows, and the end-of-list footer.
     */
    private void read(final boolean ispullRefresh, final boolean isLoadingNext) {
        if (isreading || isover) {
            return;
        }
        // The network check and loading dialog apply only to a first page that is not a
        // pull-refresh. If the dialog ends without a result, the error text is shown and the list
        // hidden.
        if (pageindex == 1 && !ispullRefresh) {
            if (!SystemUtil.isNetworkAvilable(context)) {
                isreading = false;
                showError("网络错误", true);
                return;
            }

            final String note = getString(R.string.commuity_solrano_text_notwork);
            showLoading(new DialogUtil.LoadingNoResultListener() {

                @Override
                public void noResult() {
                    try {
                        showError(note, true);
                        community_recommend_first_listview_id
                                .setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        isreading = true;// 设置正在加载
        hideError();
        community_recommend_first_listview_id.setVisibility(View.VISIBLE);
        GetActivityListTask task = new GetActivityListTask(act);
        task.setParmars(pageindex, 20, total, 2, subjectid);
        task.setListener(new GetActivityListTask.GetActivityListListener() {

            @Override
            public void onover(TopicListJsonBean result) {
                try {
                    hideError();
                    community_recommend_first_listview_id
                            .setVisibility(View.VISIBLE);

                    // total is updated only from a successful page 1, so later pages send the
                    // first page's count.
                    if (result != null && pageindex == 1
                            && result.result == 1) {
                        total = result.total;
                    }

                    if (result != null
                            && result.result != 1) {// 不成功

                        // A failed first page replaces the list with the error view. A failed
                        // later page keeps the rows and shows the message as a toast.
                        if (pageindex == 1) {
                            listview.setVisibility(View.GONE);
                            showError(result.msg, true);
                            community_recommend_first_listview_id
                                    .setVisibility(View.GONE);
                        } else {
                            hideBottomView();
                            Msg.show(context, result.msg);
                        }

                        // Steps pageindex back so the next scroll asks for the same page again;
                        // the return also skips hideLoading below.
                        if (isLoadingNext && pageindex > 1) {
                            isreading = false;
                            pageindex--;
                            hideBottomView();
                            return;
                        }
                    } else if (result != null) {// 成功
                        List<TopicBean> list = result.list;
                        // An empty first page shows the empty error view, unless it came from a
                        // pull-refresh.
                        if (list.size() <= 0 && !ispullRefresh
                                && pageindex == 1) {
                            showError(null, true);
                            community_recommend_first_listview_id
                                    .setVisibility(View.GONE);

                        } else {
                            hideError();
                            community_recommend_first_listview_id
                                    .setVisibility(View.VISIBLE);
                        }
                        if (typeid == 1) {
                            if (ltHuoDongPicAdaptater == null) {
                                ltHuoDongPicAdaptater = new LtHuoDongPicAdaptater(
                                        act, list);
                                listview.setAdapter(ltHuoDongPicAdaptater);
                            } else {
                                ltHuoDongPicAdaptater.add(list);
                            }
                        } else {
                            if (ltHuodongRecordAdapter == null) {
                                ltHuodongRecordAdapter = new LtHuodongRecordAdapter(
                                        act, list);
                                listview.setAdapter(ltHuodongRecordAdapter);
                            } else {
                                ltHuodongRecordAdapter.add(list);
                            }

                        }
                        // An empty next page steps back one page, so the next scroll asks for the
                        // same page again.
                        if (list.size() <= 0 && isLoadingNext && pageindex > 1) {
                            isreading = false;
                            pageindex--;
                            hideBottomView();
                            listview.setVisibility(View.VISIBLE);
                            return;
                        }
                        // Marks the end when the page reaches ceil(total / pagesize). For example,
                        // total 45 with pagesize 20 gives ceil(2.25) = 3, so page 3 calls
                        // loadOver. Page 1 never does, so a single page shows the next footer.
                        if (pageindex >= Math.ceil((double) result.total
                                / result.pagesize)
                                && pageindex != 1) {
                            loadOver();
                        } else {// 显示下一页
                            showBottomNext(null);
                        }
                        listview.setVisibility(View.VISIBLE);
                    } else if (isLoadingNext && pageindex > 1) {// 没有结果，如网络错误
                        pageindex--;
                    }
                    // After loadOver, isreading stays true and the last-page footer stays visible;
                    // otherwise the flag is cleared and the footer hidden.
                    if (!isover) {// 不隐藏,到到底显示
                        isreading = false;
                        hideBottomView();
                    }
                    if (!ispullRefresh) {
                        hideLoading(200);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The next footer is shown while a later page is loading.
        if (pageindex > 1) {
            showBottomNext(null);
        } else {
            hideBottomView();
        }

        task.start();

    }

    private void loadOver() {
        isover = true;
        showBottomLast(null);
    }
}
