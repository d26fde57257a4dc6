package com.briverex.kindergarten.ui.msg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.bean.req.ReplyReqBean;
import com.briverex.kindergarten.bean.res.MsgInfoBean;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.utils.DateUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import d.g.a.resources.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds one MsgInfoBean to a message row. Rows are recycled, so every view whose state depends on
 * the item is set again on each bind.
 */
public class RecycleViewAdapter extends BaseQuickAdapter<MsgInfoBean, BaseViewHolder> {

    public RecycleViewAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Returns a new list of entries whose status equals isLook as a string (2 matches "2"). It is
     * never null: null or empty input gives an empty list, and a null status never matches.
     */
    private List<ReplyReqBean> getIsLook(List<ReplyReqBean> mapBeans, int isLook) {
        List<ReplyReqBean> currentList = new ArrayList<>();
        if (null == mapBeans) {
            return currentList;
        } else {
            if (mapBeans.size() > 0) {
                for (ReplyReqBean mapBean : mapBeans) {
                    if (TextUtils.equals(mapBean.status, String.valueOf(isLook))) {
                        currentList.add(mapBean);
                    } else if (TextUtils.equals(mapBean.status, String.valueOf(isLook))) {
                        currentList.add(mapBean);
                    }
                }
            }
        }
        return currentList;
    }

    /**
     * 筛选回复状态等于给定值的回复
     */
    private List<ReplyReqBean> getIsReply(List<ReplyReqBean> mapReplys, int isReply) {
        List<ReplyReqBean> currentList = new ArrayList<>();
        if (null == mapReplys) {
            return currentList;
        } else {
            if (mapReplys.size() > 0) {
                for (ReplyReqBean mapReply : mapReplys) {
                    if (TextUtils.equals(mapReply.replyState, String.valueOf(isReply))) {
                        currentList.add(mapReply);
                    } else if (TextUtils.equals(mapReply.replyState, String.valueOf(isReply))) {
                        currentList.add(mapReply);
                    }
                }
            }
        }
        return currentList;
    }

    /**
     * True only if some entry's to_user equals the cached current user id. A null or empty list
     * gives false.
     */
    private boolean isCheckLookIsHaveOwn(Context mContext, List<ReplyReqBean> readData) {
        boolean isHaveLook = false;
        if (null != readData && readData.size() > 0) {
            for (ReplyReqBean map : readData) {
                if (TextUtils.equals(map.to_user, CacheQueryUtils.getUserId(mContext))) {
                    isHaveLook = true;
                    break;
                }
            }
        }
        return isHaveLook;
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgInfoBean item) {
        View mListIsRead = helper.getView(R.id.view_circle);
        TextView mTvTitle = helper.getView(R.id.tv_title);
        TextView mTvType = helper.getView(R.id.tv_type);
        TextView mTvDateStr = helper.getView(R.id.tv_date_str);
        TextView mTvContent = helper.getView(R.id.tv_content);
        TextView mTvLookNum = helper.getView(R.id.tv_look_num);
        TextView mTvActorNum = helper.getView(R.id.tv_actor_num);
        LinearLayout mLltLookActorNum = helper.getView(R.id.llt_look_actor_num);
        // Reset both counts to visible first. Types "3" and "4" hide the actor count, and a
        // recycled row would otherwise keep it hidden.
        mTvLookNum.setVisibility(View.VISIBLE);
        mTvActorNum.setVisibility(View.VISIBLE);
        if (TextUtils.equals(item.type, "1")) {
            mTvType.setVisibility(View.VISIBLE);
            mTvType.setText("调查");
            mTvType.setTextColor(ResourceHelper.getInstance(mTvType.getContext()).getColor2(R.color.color_FF6BD27B));
            mTvType.setBackground(ResourceHelper.getInstance(mTvType.getContext()).getDrawable2(R.drawable.shape_6bd27b_20dp));
        } else if (TextUtils.equals(item.type, "2")) {
            mTvType.setVisibility(View.VISIBLE);
            mTvType.setText("讨论");
            mTvType.setTextColor(ResourceHelper.getInstance(mTvType.getContext()).getColor2(R.color.color_FFFFAC3E));
            mTvType.setBackground(ResourceHelper.getInstance(mTvType.getContext()).getDrawable2(R.drawable.shape_ffac3e_20dp));
        } else if (TextUtils.equals(item.type, "3")) {
            mTvActorNum.setVisibility(View.GONE);
            mTvType.setVisibility(View.VISIBLE);
            mTvType.setText("活动");
            mTvType.setTextColor(ResourceHelper.getInstance(mTvType.getContext()).getColor2(R.color.color_FFF78682));
            mTvType.setBackground(ResourceHelper.getInstance(mTvType.getContext()).getDrawable2(R.drawable.shape_f78682_20dp));
        } else if (TextUtils.equals(item.type, "4")) {
            mTvActorNum.setVisibility(View.GONE);
            mTvType.setVisibility(View.VISIBLE);
            mTvType.setText("通知");
            mTvType.setTextColor(ResourceHelper.getInstance(mTvType.getContext()).getColor2(R.color.color_FF5BBBF3));
            mTvType.setBackground(ResourceHelper.getInstance(mTvType.getContext()).getDrawable2(R.drawable.shape_5bbbf3_20dp));
        } else if (TextUtils.equals(item.type, "5")) {
            mTvType.setVisibility(View.VISIBLE);
            mTvType.setText("打卡任务");
            mTvType.setTextColor(ResourceHelper.getInstance(mTvType.getContext()).getColor2(R.color.color_FF50C5C1));
            mTvType.setBackground(ResourceHelper.getInstance(mTvType.getContext()).getDrawable2(R.drawable.shape_50c5c1_20dp));
        } else {
            // A null or unknown type hides the tag, so no label is left over from a recycled row.
            mTvType.setVisibility(View.GONE);
        }
        mTvTitle.setText(item.title);
        // updateTime must be in "yyyy-MM-dd HH:mm:ss". Today's items show the time, such as
        // "14:05"; older items show the date, such as "03-07".
        if (DateUtils.IsToday(item.updateTime)) {
            mTvDateStr.setText(DateUtils.dateStyleCover(item.updateTime, "yyyy-MM-dd HH:mm:ss", "HH:mm"));
        } else {
            mTvDateStr.setText(DateUtils.dateStyleCover(item.updateTime, "yyyy-MM-dd HH:mm:ss", "MM-dd"));
        }
        mTvContent.setText(item.content);
        List<ReplyReqBean> actorNewsReply = getIsReply(item.newsReply, 1);
        int newsReplyNum = actorNewsReply != null ? actorNewsReply.size() : 0;
        int newsReplySize = item.newsReply != null ? item.newsReply.size() : 0;
        // Shows replies with replyState "1" over all replies. For example, 3 of 10 gives "3/10".
        mTvActorNum.setText(newsReplyNum + "/" + newsReplySize);
        // Entries with status "2" count as read, and this list also drives the unread dot below.
        List<ReplyReqBean> readData = getIsLook(item.mapList, 2);
        int readNum = readData != null ? readData.size() : 0;
        int mapListSize = item.mapList != null ? item.mapList.size() : 0;
        mTvLookNum.setText(readNum + "/" + mapListSize);
        //已读未读
        //查询本人是否查看过此通知
        boolean isHaveLook = isCheckLookIsHaveOwn(mListIsRead.getContext(), readData);
        // The unread dot is hidden when the current user is among the read entries or created the
        // message.
        if (isHaveLook || TextUtils.equals(item.createUser, CacheQueryUtils.getUserId(mListIsRead.getContext()))) {
            mListIsRead.setVisibility(View.GONE);
        } else {
            mListIsRead.setVisibility(View.VISIBLE);
        }
        // The read and reply counts are hidden when the role type equals "家长".
        if (TextUtils.equals(KinderGartenUtils.getRoleType(mLltLookActorNum.getContext()), "家长")) {
            mLltLookActorNum.setVisibility(View.GONE);
        } else {
            mLltLookActorNum.setVisibility(View.VISIBLE);
        }
    }
}
