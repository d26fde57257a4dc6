/*
 * Renders the replies under a comment as a name prefix plus the reply text. CommentRecycleAdapter
 * uses it as the nested list inside each comment row.
 */
package com.briverex.kindergarten.ui.park.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.bean.res.CommentResBean;

public class CommentChildRecycleAdapter extends BaseQuickAdapter<CommentResBean, BaseViewHolder> {
    public CommentChildRecycleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommentResBean commentResBean) {
        TextView tv_comment_name = baseViewHolder.getView(R.id.tv_comment_name);
        TextView tv_comment_content = baseViewHolder.getView(R.id.tv_comment_content);
        // A feedbackId together with a feedbackName gives the prefix userName + "回复" +
        // feedbackName + ":", so userName "A" and feedbackName "B" give "A回复B:". A missing
        // feedbackName, or no feedbackId at all, gives just "A:".
        if (!TextUtils.isEmpty(commentResBean.feedbackId)) {
            if (TextUtils.isEmpty(commentResBean.feedbackName)) {
                tv_comment_name.setText(commentResBean.userName + ":");
            } else {
                tv_comment_name.setText(commentResBean.userName + "回复" + commentResBean.feedbackName + ":");
            }
        } else {
            tv_comment_name.setText(commentResBean.userName + ":");
        }

        tv_comment_content.setText(commentResBean.content);

    }

}
