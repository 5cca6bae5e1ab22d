/*
 * Shows one comment whose author, avatar, time and text arrive in the launching Intent, and lists
 * further comments below it, fetched page by page from a web API. onCreate calls initView, which
 * binds views and loads the avatar, then Detail, which fills in the header, attaches the adapter
 * and listeners and starts the first load. Pull-to-refresh and scrolling to the end both start an
 * UPCommentTask. The task shares mCurrentPageIndex, upTotalPage and upList with the UI thread and
 * adapter, and upfeedbacktask keeps two scroll loads from overlapping. New comments are typed in a
 * bottom dialog and sent by SubmitCommentTask, which reloads the list from page one when the
 * server accepts them.
 */
package com.raltetix.news.xingsharb.app;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.net.data.NewsCommentResult;
import com.raltetix.news.xingsharb.newparam.EditCommentParam;
import com.raltetix.news.xingsharb.newparam.HotCommentParam;
import com.raltetix.news.xingsharb.newparam.HotCommentResult;
import com.raltetix.news.xingsharb.util.ScreenUtils;
import com.raltetix.news.xingsharb.view.CircleTransform;
import com.raltetix.news.xingsharb.view.MoreFooter;
import com.raltetix.news.xingsharb.view.MyRefreshListView;
import com.bumptech.glide.Glide;
import com.totyu.lib.communication.http.JSONAccessor;
import com.totyu.lib.view.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ZuiXingDetailAct extends BaseActivity {
    private static final String TAG = "FreshCommentsDetail";

    private SharedPreferences settings;
    /**
     * Hex colour string read from preferences, defaulting to "#e76414". It tints the status bar
     * and title bar, and must be parseable by Color.parseColor.
     */
    private String  themeColor;
    private ImageView back;
    /**
     * Id of the shown item, taken from the Intent extra "Id" (0 if absent). It forms the end of
     * the list URL and is sent as both idx and articleId when posting.
     */
    private int Id;
    private TextView name;
    private TextView date;
    private TextView detail;
    private EditText edit_content;
    private TextView title_zxpn;
    private MoreFooter upFooter;
    /**
     * Page count last reported by the server. It starts at 0 and only changes when a page comes
     * back with data.
     */
    private long upTotalPage;
    private MyRefreshListView repectlist;
    /**
     * Backing list for UpNowListAdapter. It is changed only in onPostExecute on the UI thread,
     * where it is cleared on refresh and appended to on load-more.
     */
    private List<HotCommentResult.Data> upList = new ArrayList<HotCommentResult.Data>();
    private UpNowListAdapter hotadapter;
    /**
     * Number of pages requested so far. The constructor of a refresh task resets it to 0, and each
     * doInBackground adds 1 before sending the request.
     */
    private int mCurrentPageIndex;
    /**
     * Most recently started list task, which the scroll listener checks so that it does not start
     * a second load while one is running.
     */
    private UPCommentTask upfeedbacktask;
    private ImageView put_image;
    private LinearLayout titleBg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_fdetail);
        // The same preferences file and key are read in other screens of the app, so the theme
        // stays consistent across them.
        settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        themeColor = settings.getString("ThemeColor", "#e76414");
        View layoutAll = findViewById(R.id.layout_All);
        ScreenUtils.setTranslucentStatus(this, layoutAll, themeColor);
        initView();
        Detail();
    }


    private void initView() {
        titleBg = (LinearLayout) findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        back = (ImageView) findViewById(R.id.list_inback);
        repectlist = (MyRefreshListView) findViewById(R.id.repectlist_view);
        upFooter = new MoreFooter(this);
        put_image = (ImageView) findViewById(R.id.comment_image);
        name = (TextView) findViewById(R.id.ni_cheng);
        date = (TextView) findViewById(R.id.date_plun);
        detail = (TextView) findViewById(R.id.detail_first);
        title_zxpn = (TextView) findViewById(R.id.zuixing_title);
        ImageView tupian = (ImageView) findViewById(R.id.tupian_pinlun);
        String HeadImg_url = getIntent().getStringExtra("HeadImg_url");
        // A null or empty avatar URL falls back to the bundled placeholder image instead of going
        // to Glide.
        if(HeadImg_url != null && HeadImg_url.length() > 0){
            Glide.with(this).load(HeadImg_url).crossFade().transform(new CircleTransform(this)).into(tupian);
        }else{
            tupian.setImageDrawable(getResources().getDrawable(R.drawable.listpl_image));
        }
    }

    private void Detail() {
       Id = getIntent().getIntExtra("Id",0);
        String UserName = getIntent().getStringExtra("UserName");
        String plun_time = getIntent().getStringExtra("plun_time");
        String plun_detail = getIntent().getStringExtra("plun_detail");
        // Names longer than five characters lose their last five characters before "..." is added,
        // so "Alexander" (9 chars) becomes "Alex...".
        if(UserName.length() > 5) {
            String Nameresult = UserName.substring(0, UserName.length() - 5);
            name.setText(Nameresult + "...");
        }else{
            name.setText(UserName);
        }
        // Keeps only the first ten characters of a time of 19 or more characters containing "T". A
        // "yyyy-MM-ddTHH:mm:ss" value therefore shows as "yyyy-MM-dd". Shorter values and values
        // without "T" are shown unchanged.
        if (plun_time.contains("T")) {
            if(plun_time.length()>=19) {
                String subvalitime = plun_time.substring(0, 10).replace("T", " ");
                date.setText(subvalitime);
            }else{
                date.setText(plun_time);
            }
        } else {
            date.setText(plun_time);
        }
        detail.setText(plun_detail);
        hotadapter = new UpNowListAdapter();
        repectlist.setAdapter(hotadapter);
        // Listeners are bound before instantLoad, so a refresh that instantLoad triggers already
        // reaches updateList.
        initListView();
        repectlist.instantLoad(this);
    }

    private void initListView() {
        //返回按钮
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //绑定下拉刷新方法
        repectlist.setOnRefreshHeaderListener(new OnRefreshListener() {
            @Override
            public void onRefresh(boolean... _isRefresh) {
                updateList();
            }
        });
        //绑定滚动事件
        repectlist.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loading more needs three things: the list is idle, the last adapter position is
                // visible, and no list task is running.
                if (scrollState == SCROLL_STATE_IDLE &&
                        (view.getLastVisiblePosition() + 1) == view.getAdapter().getCount() &&
                        getLoadCondition()) {
                    // The footer is present only while onPostExecute has found more pages than
                    // mCurrentPageIndex, so its absence means everything has been loaded.
                    if (repectlist.getFooterViewsCount() > 0) {
                        upfeedbacktask = new UPCommentTask(false);
                        upfeedbacktask.execute();
                    }
                }
            }
            /*listview滚动时调用的方法*/
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }

            private boolean getLoadCondition() {
                // A task that is PENDING or FINISHED counts as free. Only a RUNNING one blocks a
                // new load.
                if (upfeedbacktask == null || upfeedbacktask.getStatus() != AsyncTask.Status.RUNNING) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        //发表评论图片
        put_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageDialog();
            }
        });
    }
    /** * 评论输入对话框 */
    private void showImageDialog() {
        // Dialog fixed to the bottom of the screen at full width. Touching outside it does not
        // close it, so only the cancel and send buttons do.
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(false);
        View view = getLayoutInflater().inflate(R.layout.layoutlog_item_text,
                null);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.BOTTOM);
        TextView fCancele = (TextView) dialog.findViewById(R.id.dia_fcell);
        fCancele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView send_comment = (TextView) dialog
                .findViewById(R.id.videosend_comments);
        // Replaced each time the dialog opens. SubmitCommentTask reads its text and the success
        // path clears it.
        edit_content = (EditText) dialog.findViewById(R.id.comment_getcontent);
        send_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before validation, so an empty message shows a toast and the
                // text entered is lost.
                dialog.dismiss();
                String msg = edit_content.getText().toString().trim();
                if (msg != null && msg.length() > 0) {
                    new SubmitCommentTask().execute();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getText(R.string.needcentpn), Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }
    /** * 下拉刷新数据 */
    protected void updateList() {
        // Passing true resets mCurrentPageIndex to 0 in the constructor, so this request fetches
        // page 1 and the results replace upList.
        upfeedbacktask = new UPCommentTask(true);
        upfeedbacktask.execute();
    }
    /**
     * Caches a row's child views in the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    class ViewHoler {
        public ImageView image_pinlun;
        public TextView nicheng;
        public TextView time_pinlun;
        public TextView pindetail;
    }
    /** * 评论列表适配器 */
    public class UpNowListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return upList.size();
        }
        @Override
        public Object getItem(int position) {
            return upList.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoler holer;
            // Recycled rows reuse their holder, and each field is set again below so that no
            // values are left over from the previous item.
            if (convertView == null) {
                holer = new ViewHoler();
                convertView = View.inflate(getApplicationContext(),
                        R.layout.case_textview, null);
                holer.image_pinlun = (ImageView) convertView
                        .findViewById(R.id.tupian_pinlun);
                holer.nicheng = (TextView) convertView
                        .findViewById(R.id.ni_cheng);
                holer.time_pinlun = (TextView) convertView
                        .findViewById(R.id.date_plun);
                holer.pindetail = (TextView) convertView
                        .findViewById(R.id.detail_first);
                convertView.setTag(holer);
            } else {
                holer = (ViewHoler) convertView.getTag();
            }
            HotCommentResult.Data data = (HotCommentResult.Data) getItem(position);
            String HeadImg_url = data.getHeadImg();
            String UserName = data.getUserName();
            String postime = data.getPostDate();
            String Detail = data.getDetail();
            if(HeadImg_url != null && HeadImg_url.length() > 0){
                Glide.with(ZuiXingDetailAct.this).load(HeadImg_url).crossFade()
                        .transform(new CircleTransform(ZuiXingDetailAct.this)).into(holer.image_pinlun);
            }else{
                holer.image_pinlun.setImageDrawable(getResources().getDrawable(R.drawable.listpl_image));
            }
            // Name and time are shortened by the same rules as the header in Detail, and any
            // change to one should be made to both.
            if(UserName.length() > 5) {
                String Nameresult = UserName.substring(0, UserName.length() - 5);
                holer.nicheng.setText(Nameresult + "...");
            }else{
                holer.nicheng.setText(UserName);
            }
            if (postime.contains("T")) {
                if(postime.length()>=19) {
                    String subvalitime = postime.substring(0, 10).replace("T", " ");
                    holer.time_pinlun.setText(subvalitime);
                }else{
                    holer.time_pinlun.setText(postime);
                }
            } else {
                holer.time_pinlun.setText(postime);
            }
            holer.pindetail.setText(Detail);
            return convertView;
        }
    }
    /** * 用于访问服务器获取评论列表 */
    private class UPCommentTask extends AsyncTask<Boolean, Void, Boolean> {
        /**
         * true means a pull-to-refresh that replaces the list, and false means a load-more that
         * appends to it and drives the footer.
         */
        private boolean isHeader;
        private List<HotCommentResult.Data> fetched;
        /**
         * @param header 控制加载数据的位置，true=加载到头部，false=加载到尾部
         */
        public UPCommentTask(boolean header) {
            isHeader = header;
            // The reset happens in the constructor, which runs on the UI thread, before
            // doInBackground reads the index.
            if (isHeader) {
                mCurrentPageIndex = 0;
            }
        }
        @Override
        protected void onPreExecute() {
            // Only load-more shows the footer spinner, because a refresh shows the header's own
            // indicator.
            if (!isHeader) {
                upFooter.loading();
            }
        }
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // A successful reply with no data leaves fetched null, so a refresh then just empties
            // the list.
            if (result) {
                if (isHeader) {
                    upList.clear();
                }
                if (fetched != null) {
                    upList.addAll(fetched);
                }
                // The list title stays hidden until a request succeeds at least once.
                title_zxpn.setVisibility(View.VISIBLE);
                hotadapter.notifyDataSetChanged();
            }
            // The refresh header is completed on failure too, so the indicator does not keep
            // spinning.
            if (isHeader) {
                repectlist.onRefreshHeaderComplete();
            }
            // Example: with upTotalPage 3, after the third load mCurrentPageIndex is 3, so the
            // footer is removed and load-more stops. If the first reply is empty, upTotalPage
            // stays 0 and 1 >= 0 also removes it.
            if (mCurrentPageIndex >= upTotalPage) {
                repectlist.removeFooterView(upFooter);
            } else {
                //如果repectlist中添加footer,这里改变footer的状态
                if (repectlist.getFooterViewsCount() == 0) {
                    repectlist.addFooterView(upFooter);
                }
                upFooter.reset();
            }
        }
        @Override
        protected Boolean doInBackground(Boolean... params) {
            // Runs off the UI thread. The only activity state it changes is mCurrentPageIndex,
            // upTotalPage and fetched.
            JSONAccessor mAccessor = new JSONAccessor(ZuiXingDetailAct.this, 2);
            String url = "http://api.newsportal.example/api/CommentApi/GetComments/"+Id;
            HotCommentParam param = new HotCommentParam();
            param.setTypeValue(11);
            // Page numbers sent are 1-based: index 0 asks for page 1 and then becomes 1. The
            // increment happens even if the request fails.
            int page = mCurrentPageIndex + 1;
            param.setPage(page);
            int pageSize = 15;
            param.setPageSize(pageSize);
            mCurrentPageIndex += 1;
            param.setIsHot(0);
            HotCommentResult commentResult = mAccessor.execute(url,param, HotCommentResult.class);
            if (commentResult != null) {
                boolean isSucceed = commentResult.getStatus();
                // Rows are kept only when the status is true and the data is non-empty, and
                // upTotalPage changes only in that case.
                if (isSucceed && commentResult.getData().size() > 0) {
                    fetched = commentResult.getData();
                    upTotalPage = commentResult.getAllPage();
                }
                // A non-null reply counts as success even if its status is false, so the list is
                // refreshed with whatever fetched holds.
                return true;
            }
            // A null reply from the accessor counts as failure, and onPostExecute then leaves
            // upList unchanged.
            return false;
        }
    }
    /**
     * 提交评论
     */
    private class SubmitCommentTask extends AsyncTask<Void, Void, NewsCommentResult> {
        @Override
        protected NewsCommentResult doInBackground(Void... params) {
            JSONAccessor Accessor = new JSONAccessor(ZuiXingDetailAct.this, 1);
            EditCommentParam param = new EditCommentParam();
            param.setIdx(Id);
            param.setDetail(edit_content.getText().toString().trim());
            // Identity comes from AppContents.getUserInfo(), and the user id is narrowed from long
            // to int for the request.
            long userid = AppContents.getUserInfo().getUserId();
            param.setU_Id((int) userid);
            param.setToken(AppContents.getUserInfo().getSessionId());
            String articleSchemeCode = "2986";
            param.setNid(Integer.parseInt(articleSchemeCode));
            param.setArticleId(Id);
            param.setFlowIdx(0);
            param.setFloorIdx(0);
            param.setTypeValue(11L);
            String baseCommentUri = "http://api.newsportal.example/api/Article/Comment";
            NewsCommentResult results = Accessor.execute(baseCommentUri, param, NewsCommentResult.class);
            if (null == results)
                return null;
            return results;
        }

        @Override
        protected void onPostExecute(NewsCommentResult result) {
            if (null != result) {
                // The result field is compared as the string "true". Any other value shows the
                // server's message.
                if ("true".equals(result.getResult())) {
                    Toast.makeText(ZuiXingDetailAct.this, "评论成功", Toast.LENGTH_SHORT).show();
                    // A successful post reloads the list from page one, so the new comment appears
                    // without a manual pull.
                    updateList();
                    edit_content.setText("");
                    edit_content.clearFocus();
                } else {
                    Toast.makeText(ZuiXingDetailAct.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // A null reply, meaning no usable response was parsed, produces this generic
                // failure toast.
                Toast.makeText(ZuiXingDetailAct.this, "服务器请求失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
