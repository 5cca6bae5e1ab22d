/*
 * Backs a list of reply layers beneath one main comment. When the main comment is not opened and
 * its layer count exceeds four, only four rows are listed: the first two layers, a "more" row and
 * the last layer. setLayerComment must run before the adapter is attached, because getCount,
 * getItem and clear read the BigComment and the lists taken from it. Each item row shows a
 * LayerComment's text, floor number, name and praise count, and wires its clicks to a caller's
 * listener, to a per-comment expand flag and to PraiseTask. The "more" row marks the main comment
 * opened and starts OpenCommentTask, which reloads the layers and refreshes the list.
 */
package com.raltetix.news.xingsharb.comment;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.xingsharb.R;
import com.raltetix.news.xingsharb.common.AppContents;
import com.raltetix.news.xingsharb.newparam.BigComment;
import com.raltetix.news.xingsharb.newparam.LatestCommentParam;
import com.raltetix.news.xingsharb.newparam.LayerComment;
import com.raltetix.news.xingsharb.newparam.OpenCommentsResult;
import com.raltetix.news.xingsharb.newparam.PraiseParam;
import com.raltetix.news.xingsharb.result.PraiseJsonResult;
import com.totyu.lib.communication.http.JSONAccessor;

import java.util.ArrayList;
import java.util.List;

public class TextAdapterUpdate extends BaseAdapter {
    /**
     * Rows are read from this list by position, except that collapsed row 3 maps to its last
     * element; OpenCommentTask clears and refills it in place rather than replacing it.
     */
    private List<LayerComment> mItems = new ArrayList<LayerComment>();
    private final LayoutInflater layoutInflater;
    private Context mContext;
    /**
     * Its openMore flag decides whether the adapter shows the four-row summary or every layer, so
     * getCount, getViewTypeCount, getItem and getView all check it.
     */
    private LayerComment mainLaycomm;
    private BigComment bigcomment;
    /**
     * Line limit for a collapsed comment body; also a factor of TOTAL.
     */
    private final static int VIDEO_CONTENT_DESC_MAX_LINE = 4;//显示行数
    private static int mState = TextAdapterUpdate.SHRINK_UP_STATE;// 展開或收縮狀態
    private final static int SHRINK_UP_STATE = 1;
    private final static int SPREAD_STATE = 2;
    /**
     * Rough characters per line, so TOTAL = 12 * 4 = 48 characters is the length above which the
     * "look more" control is shown.
     */
    private final static int NUMBER_PRE_LINE = 12;// 一行显示字符数
    /**
     * Value of getIsMostBottom that marks the entry OpenCommentTask drops from a downloaded list.
     */
    private static final int IsMostBottom = 1;  //最后一层的标志值
    //收缩时最多显示的字符数
    public static final int TOTAL = NUMBER_PRE_LINE
            * VIDEO_CONTENT_DESC_MAX_LINE;

    /**
     * Only stores the context and inflater; setLayerComment must follow before any count or view
     * is requested, since getCount dereferences bigcomment.
     */
    public TextAdapterUpdate(Context mContext) {
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Item 类型位置
     */
    private static final int TYPE_ITEM = 0;
    /**
     * With TYPE_ITEM, returned by getItemViewType; position 2 becomes TYPE_MORE only while two
     * view types are reported.
     */
    private static final int TYPE_MORE = 1;
    /**
     * May stay null; every click handler checks it before calling back.
     */
    private LayCommentListener commentListener;

    /**
     * 设置数据
     *
     * @param bigcomment
     */
    public void setLayerComment(BigComment bigcomment) {
        // The layer list and main comment are taken once here, so a later change to which list the
        // BigComment holds is not seen until this is called again.
        this.bigcomment = bigcomment;
        this.mItems = bigcomment.getLayerCommentList();
        this.mainLaycomm = bigcomment.getMainComment();
    }

    @Override
    public int getCount() {
        // Example: a layer count of 10 with 10 items gives 4 rows while the main comment is not
        // opened, and 10 once it is; a count of 3 gives all 3 rows either way.
        return (bigcomment.getLayerCount() <= 4) ? mItems.size() // 少于等于4条显示全部
                // 大于4条判断主评
                : (mainLaycomm != null && !mainLaycomm.isOpenMore()) ? 4 : mItems.size();
    }

    @Override
    public int getViewTypeCount() {
        // Two types only while collapsed with more than three rows, which is exactly when row 2
        // becomes the "more" row.
        return (mainLaycomm != null && !mainLaycomm.isOpenMore() && getCount() > 3) ? 2 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: collapsed with 4 rows gives types ITEM, ITEM, MORE, ITEM for positions 0 to 3.
        return (getViewTypeCount() == 2 && position ==2 ) ? TYPE_MORE:TYPE_ITEM;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder = null;
        ViewMoreHolder moreHolder = null;
        // A fresh row is inflated for its type and its child views are cached in a holder set as
        // the tag.
        if (convertView == null) {
            switch (type) {
                case TYPE_ITEM:
                    holder = new ViewHolder();
                    convertView = layoutInflater.inflate(R.layout.item_text, null);
                    holder.nicheng = (TextView) convertView.findViewById(R.id.nicheng_text);
                    holder.pinlun_shutext = (TextView) convertView.findViewById(R.id.pinlun_shutext);
                    holder.dian_zanimg = (ImageView) convertView.findViewById(R.id.dian_zanimg);
                    holder.pindetail = (TextView) convertView.findViewById(R.id.pinlun_detail);
                    holder.number = (TextView) convertView.findViewById(R.id.number);
                    holder.allshow = (ImageView) convertView.findViewById(R.id.allshow);
                    holder.rel_look = (RelativeLayout) convertView.findViewById(R.id.rellook);
                    convertView.setTag(holder);
                    break;
                case TYPE_MORE:
                    moreHolder = new ViewMoreHolder();
                    convertView = layoutInflater.inflate(R.layout.item_more, null);
                    moreHolder.line_more =
                            (LinearLayout) convertView.findViewById(R.id.line_more);
                    convertView.setTag(moreHolder);
                    break;

                default:
                    break;
            }
        } else {
            switch (type) {
                case TYPE_ITEM:

                    // A recycled view may carry the other holder type, so the tag's class is
                    // checked and the row is inflated afresh when it does not match.
                    if (convertView.getTag() instanceof ViewHolder) {
                        holder = (ViewHolder) convertView.getTag();
                    } else {
                        holder = new ViewHolder();
                        convertView = layoutInflater.inflate(R.layout.item_text, null);
                        holder.nicheng = (TextView) convertView.findViewById(R.id.nicheng_text);
                        holder.pinlun_shutext =
                                (TextView) convertView.findViewById(R.id.pinlun_shutext);
                        holder.dian_zanimg = (ImageView) convertView.findViewById(R.id.dian_zanimg);
                        holder.pindetail = (TextView) convertView.findViewById(R.id.pinlun_detail);
                        holder.number = (TextView) convertView.findViewById(R.id.number);
                        holder.allshow = (ImageView) convertView.findViewById(R.id.allshow);
                        holder.rel_look = (RelativeLayout) convertView.findViewById(R.id.rellook);
                        holder.allshow = (ImageView) convertView.findViewById(R.id.allshow);
                        holder.rel_look = (RelativeLayout) convertView.findViewById(R.id.rellook);
                        convertView.setTag(holder);
                    }

                    break;
                case TYPE_MORE:
                    // Same check for the "more" row, whose layout holds only the clickable bar.
                    if (convertView.getTag() instanceof ViewMoreHolder) {
                        moreHolder = (ViewMoreHolder) convertView.getTag();
                    } else {
                        moreHolder = new ViewMoreHolder();
                        convertView = layoutInflater.inflate(R.layout.item_more, null);
                        moreHolder.line_more =
                                (LinearLayout) convertView.findViewById(R.id.line_more);
                        convertView.setTag(moreHolder);
                    }
                    break;
            }
        }

        switch (type) {
            case TYPE_ITEM:

                // The "look more" control appears only for bodies longer than TOTAL (48)
                // characters.
                if (getItem(position) != null) {
                    if (getItem(position).getDetail().length() > TOTAL) {
                        holder.rel_look.setVisibility(View.VISIBLE);
                    } else {
                        holder.rel_look.setVisibility(View.GONE);
                    }
                }
                // Once opened, every row binds the item at its own position.
                if ((mainLaycomm != null && (mainLaycomm.isOpenMore()))) {  //点击展开更多
                    holder.pindetail.setText(getItem(position).getDetail());
                    holder.number.setText("" + getItem(position).getLayerRowNum());
                    holder.nicheng.setText(getItem(position).getUserName());
                    holder.pinlun_shutext.setText("" + getItem(position).getZambiaCount());
                    holder.pindetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (commentListener != null) {
                                commentListener.LayComment(getItem(position));
                            }
                        }
                    });

                } else if (3 == position) {  //第四个位置显示最后一层楼
                    // In the collapsed summary, row 3 shows the last layer, matching the remapping
                    // done in getItem.
                    holder.pindetail.setText(getItem(mItems.size() - 1).getDetail());
                    holder.number.setText("" + getItem(mItems.size() - 1).getLayerRowNum());
                    holder.nicheng.setText(getItem(mItems.size() - 1).getUserName());
                    holder.pinlun_shutext.setText("" + (getItem(mItems.size() - 1).getZambiaCount()));
                    holder.pindetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (commentListener != null) {
                                commentListener.LayComment(getItem(mItems.size() - 1));
                            }
                        }
                    });
                } else {
                    //其余的三个评论
                    holder.pindetail.setText(getItem(position).getDetail());
                    // Rows 0 and 1 of the summary, or any row of a short list, bind their own
                    // item.
                    holder.number.setText("" + getItem(position).getLayerRowNum());
                    holder.nicheng.setText(getItem(position).getUserName());
                    holder.pinlun_shutext.setText("" + getItem(position).getZambiaCount());
                    holder.pindetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (commentListener != null) {
                                commentListener.LayComment(getItem(position));
                            }
                        }
                    });

                }

                // A praised comment is tinted red; otherwise the tint is cleared, because a
                // recycled view may still carry the red tint of another row.
                if (1 == getItem(position).getIsPraised()) {  //判断是否已经点过赞
                    holder.dian_zanimg.setColorFilter(Color.parseColor("#FF0000")); // 点击变红
                } else {
                    holder.dian_zanimg.clearColorFilter();
                }
                // Captured so PraiseTask can tint and animate this icon directly when its result
                // arrives.
                final ImageView clicklikeimg = holder.dian_zanimg;
                //点赞
                holder.dian_zanimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each click starts a new request for the comment at this row's position.
                        new PraiseTask(getItem(position) ,clicklikeimg).execute();
                    }
                });
                TextView mContentText = holder.pindetail;
                // The expand flag lives on the LayerComment, so the state follows the comment, not
                // the recycled view: four lines when false, no limit when true.
                if (!getItem(position).ishasMore()) {
                    mContentText.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);// 最大展示行数
                    mContentText.requestLayout();
                } else {
                    mContentText.setMaxLines(Integer.MAX_VALUE);// 展示所有文字
                    mContentText.requestLayout();
                }
                //展开，收起
                holder.allshow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the comment's flag and redraws, so the new line limit above is
                        // applied on the next bind.
                        getItem(position).sethasMore(!getItem(position).ishasMore());
                        notifyDataSetChanged();
                    }
                });

                break;
            case TYPE_MORE:
                moreHolder.line_more.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The flag is set before the download, so once onPostExecute calls
                        // notifyDataSetChanged, getCount and getItem switch to the full list and
                        // the "more" row disappears.
                        mainLaycomm.setOpenMore(true);
                        new OpenCommentTask().execute();
                    }
                });

                break;
            default:
                break;
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public LayerComment getItem(int position) {
        // Collapsed with more than three rows, position 3 returns the last item; any other
        // position indexes mItems directly.
        return (mainLaycomm != null && !mainLaycomm.isOpenMore()&& (getCount() > 3) && position == 3) ? mItems.get(mItems.size() - 1)
                : mItems.get(position);
    }

    //点击回调接口
    public void setLayCommentListener(LayCommentListener commentListener) {
        this.commentListener = commentListener;
    }

    /**
     * Receives the LayerComment whose text was tapped.
     */
    public interface LayCommentListener {
        void LayComment(LayerComment comment);
    }

    /**
     * Holder for the "more" row's clickable bar.
     */
    class ViewMoreHolder {
        //更多评论示图
        LinearLayout line_more;
    }

    /**
     * Holder caching an item row's child views, so a recycled row skips the view lookups.
     */
    class ViewHolder {
        TextView nicheng;           //昵称
        TextView pinlun_shutext;    //赞的个数
        ImageView dian_zanimg;
        TextView pindetail;          //评论内容
        TextView number;            //第几楼
        ImageView allshow;          //展开，收缩点击事件图片
        RelativeLayout rel_look;    //查看更多的按钮
    }

    //点赞
    private class PraiseTask extends AsyncTask<Void, Void, PraiseJsonResult> {
        /**
         * The comment being praised; on success its praised flag and count are changed, so later
         * binds show the new state.
         */
        private LayerComment mainComment;
        ImageView dian_zanimg;
        public PraiseTask(LayerComment mainComment,ImageView dian_zanimg) {
            this.mainComment = mainComment;
            this.dian_zanimg = dian_zanimg;
        }

        @Override
        protected PraiseJsonResult doInBackground(Void... params) {
            JSONAccessor accessor = new JSONAccessor(mContext,1);
            PraiseParam param = new PraiseParam();
            param.setTypeValue(11); //默认是“11”
            // The request names the comment by its index and the user by the id and session token
            // held in AppContents.
            param.setTypeIndex(mainComment.getIdx());
            param.setUserIdx(String.valueOf(AppContents.getUserInfo().getUserId()));
            param.setToken(AppContents.getUserInfo().getSessionId());
            // Sent with each praise request; see getDeviceId.
            param.setDeviceKey(getDeviceId());
            param.setNewspaperGroupIdx(Integer.parseInt("2986"));
            PraiseJsonResult results = accessor.execute(
                    "https://cms.newsapp.example/api/Article/PostArticleZambia", param, PraiseJsonResult.class);
            if (results == null) {
                results = null;
            }
            return results;
        }

        @Override
        protected void onPostExecute(PraiseJsonResult result) {
            super.onPostExecute(result);
            // Any feedback needs a non-empty message; a null result or empty message leaves the
            // icon and the comment unchanged.
            if (result != null && result.getMessage() != null && result.getMessage().length() >0) {

                // On success the icon is tinted and animated at once, and the model is updated
                // before the redraw so the recycled rows show the same state.
                if (result.Result) {
                    dian_zanimg.setColorFilter(Color.parseColor("#FF0000")); // 点击变红
                    dian_zanimg.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.trans_click_a_like));
                    this.mainComment.setIsPraised(1);
                    this.mainComment.setZambiaCount(this.mainComment.getZambiaCount()+1);
                    notifyDataSetChanged();
                    Toast.makeText(mContext, result.Message, Toast.LENGTH_SHORT).show();
                } else {
                    // On refusal only the server's message is shown; the comment stays unpraised.
                    Toast.makeText(mContext, result.Message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Uses TelephonyManager.getDeviceId, which needs the phone-state permission; when it returns
     * null the fixed string below is sent instead.
     */
    private String getDeviceId() {
        TelephonyManager tm = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId;
        if (tm.getDeviceId() != null) {
            deviceId = tm.getDeviceId();
        } else {
            deviceId = "000000000000000";
        }
        return deviceId;
    }

    //点击更多展开评论
    private class OpenCommentTask extends AsyncTask<Boolean, Void, Boolean> {
        /**
         * Stays null unless a successful response holds at least one entry, in which case
         * onPostExecute leaves mItems untouched.
         */
        private List<LayerComment> data;

        @Override
        protected Boolean doInBackground(Boolean... params) {
            boolean b = false;

            JSONAccessor mAccessor = new JSONAccessor(mContext, 2);

            LatestCommentParam param = new LatestCommentParam();

            // The layer list is requested by the main comment's index together with the user's
            // session token.
            param.setId(mainLaycomm.getIdx());
            param.setToken(AppContents.getUserInfo().getSessionId());
            OpenCommentsResult commentResult = mAccessor.
                    execute("https://cms.newsapp.example/api/CommentApi/GetLayarList/",
                            param, OpenCommentsResult.class);
            if (commentResult != null) {
                boolean Status = commentResult.isStatus();
                if (Status) {

                    // An empty list leaves data null, so the current rows are kept.
                    if(commentResult.getData().size()>0){
                        data = new ArrayList<LayerComment>();
                        //移除主评
                        for(int i = 0;i< commentResult.getData().size();i++){
                            // Only the first entry with the bottom marker is removed; the loop
                            // breaks at once, so removing while indexing never skips an element.
                            if(commentResult.getData().get(i).getIsMostBottom() == IsMostBottom){ //"1" == 最后一层，移除掉
                                commentResult.getData().remove(i);
                                break;
                            }
                        }
                        //加入处理后的数据
                        data.addAll(commentResult.getData());
                    }
                }
                // True whenever any response came back, even with a failed status, so
                // onPostExecute still redraws with the opened layout.
                b = true;
            }

            return b;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Runs on the UI thread, so the list is swapped here and not in doInBackground, where
            // the adapter may be reading it.
            if (data != null) {
                mItems.clear();
                mItems.addAll(data);
            }
            // Redrawing here, not on click, is what applies the openMore flag set on click; a
            // missing response leaves the old rows on screen.
            if (result) {
                notifyDataSetChanged();
            }
        }

    }


    /**
     * Zeroing the layer count and emptying the list makes getCount return 0; bigcomment must
     * already be set.
     */
    public void clear() {
        bigcomment.setLayerCount(0);
        mItems.clear();
    }
}
