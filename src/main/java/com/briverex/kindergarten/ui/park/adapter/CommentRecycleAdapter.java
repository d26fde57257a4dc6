/*
 * Shows top-level comments with an avatar, name, relative time with department, and text, plus a
 * nested reply list built fresh on each bind with CommentChildRecycleAdapter. Tapping the reply
 * button, or tapping someone else's reply, sends menu code 2, the record bean and the comment to
 * the CommentPositionListener. Tapping the user's own reply opens a copy/delete dialog. A delete
 * calls ParkApi and removes the reply locally once the call succeeds. The reply button is hidden
 * on the user's own comments.
 */
package com.briverex.kindergarten.ui.park.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.net.lib.base.BaseResBean;
import com.tools.lib.glide.GlideImageLoader;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.ParkApi;
import com.briverex.kindergarten.bean.res.CommentResBean;
import com.briverex.kindergarten.bean.res.RecordOrActionDesrcTypeBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.config.decoration.DividerItemDecoration;
import com.briverex.kindergarten.inter.CommentPositionListener;
import com.briverex.kindergarten.inter.DialogChooseItemCallBack;
import com.briverex.kindergarten.tools.CacheQueryUtils;
import com.briverex.kindergarten.utils.DateUtils;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.utils.PhotoUtils;

import app.system.SystemUtils;
import d.g.a.toast.ToastUtils;

import java.util.List;

public class CommentRecycleAdapter extends BaseQuickAdapter<CommentResBean, BaseViewHolder> {
    /**
     * Passed back with each tap so the listener knows which record the comment belongs to; it is
     * read when the tap happens, so a later setter call also affects rows already bound.
     */
    RecordOrActionDesrcTypeBean recordOrActionDesrcTypeBean;

    public void setRecordOrActionDesrcTypeBean(RecordOrActionDesrcTypeBean recordOrActionDesrcTypeBean) {
        this.recordOrActionDesrcTypeBean = recordOrActionDesrcTypeBean;
    }

    CommentPositionListener commentPositionListener;

    public CommentRecycleAdapter(int layoutResId, RecordOrActionDesrcTypeBean recordOrActionDesrcTypeBean, CommentPositionListener commentPositionListener) {
        super(layoutResId);
        this.commentPositionListener = commentPositionListener;
        this.recordOrActionDesrcTypeBean = recordOrActionDesrcTypeBean;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommentResBean commentResBean) {
        ImageView iv_child_pic = baseViewHolder.getView(R.id.iv_child_pic);
        TextView tv_child_name = baseViewHolder.getView(R.id.tv_child_name);
        TextView tv_time_tag = baseViewHolder.getView(R.id.tv_time_tag);
        TextView tv_revice = baseViewHolder.getView(R.id.tv_revice);
        TextView tv_content = baseViewHolder.getView(R.id.tv_content);
        GlideImageLoader.loadImage(R.mipmap.ic_default_boy_header, PhotoUtils.filePathCover(commentResBean.headImageUrl), iv_child_pic);
        tv_child_name.setText(commentResBean.userName);
        // updateTime is parsed with the "yyyy-MM-dd HH:mm:ss" pattern, and the Date's millisecond
        // time is turned into publish-time text by KinderGartenUtils, followed by a space and
        // deptName.
        tv_time_tag.setText(KinderGartenUtils.calculatePubTimeText(DateUtils.getDate(commentResBean.updateTime, "yyyy-MM-dd HH:mm:ss").getTime()) + " " + commentResBean.deptName);
        tv_content.setText(commentResBean.content);

        tv_revice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentPositionListener != null) {
                    // getAdapterPosition is read at click time rather than captured at bind, so
                    // the position stays current after rows above are inserted or removed.
                    commentPositionListener.recordMenuPosition(2, baseViewHolder.getAdapterPosition(), recordOrActionDesrcTypeBean, commentResBean);
                }

            }
        });

        RecyclerView recyclerView = baseViewHolder.getView(R.id.rcv_comment);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // Rows are recycled, so the divider is added only when none exists; without the check
        // every rebind would stack one more divider.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DividerItemDecoration.Builder(recyclerView.getContext()).setOrientation(1).setDividerResId(R.drawable.shape_00000000_05dp).setDrawStartDivider(false).setDrawEndDivider(false).create());
        }
        // A new child adapter on each bind holds this row's replies, and its click listener
        // captures this instance and its data list.
        CommentChildRecycleAdapter commentChildRecycleAdapter = new CommentChildRecycleAdapter(R.layout.item_comment_layout);
        commentChildRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Captured so that a successful delete can remove the reply by id from this nested
                // list.
                List<CommentResBean> data = commentChildRecycleAdapter.getData();
                CommentResBean commentResBean = commentChildRecycleAdapter.getData().get(position);
                // A reply counts as the user's own when inUser equals the cached user id; only
                // then does the copy/delete dialog open.
                if (commentResBean != null && TextUtils.equals(commentResBean.inUser, CacheQueryUtils.getUserId(view.getContext()))) {
                    DialogUtils.showDeleteAndCopyDialog(view, "", new DialogChooseItemCallBack() {
                        @Override
                        public void chooseItem(Object t, int position) {
                            // Choice 0 copies the reply content to the clipboard. Choice 1 sends
                            // ParkApi.comment with "2", the reply id and its inBus.
                            if (position == 0) {
                                //复制
                                SystemUtils.copyToClipboard(view.getContext(), commentResBean.content);
                            } else if (position == 1) {
                                //删除评论
                                ParkApi.comment("2", "",
                                        commentResBean.id,
                                        commentResBean.inBus, null, new CustomObserver<BaseResBean<CommentResBean>>(view.getContext()) {
                                            @Override
                                            public void onFinish() {

                                            }

                                            @Override
                                            public void onSuccess(BaseResBean<CommentResBean> recordOrActionDetailResBeanBaseResBean) {
                                                // The reply is removed locally only after the server
                                                // reports success; on failure the message is shown
                                                // as a toast and the list is left unchanged.
                                                KinderGartenUtils.removeComment(commentResBean.id, data);
                                                notifyDataSetChanged();
                                            }

                                            @Override
                                            public void onFail(String message, BaseResBean<CommentResBean> resBeanBaseResBean) {
                                                ToastUtils.showToast(view.getContext(), message);
                                            }
                                        });
                            }
                        }
                    });

                } else {
                    if (commentPositionListener != null) {
                        // position here is the index within the nested reply list, not this row's
                        // position in the outer adapter.
                        commentPositionListener.recordMenuPosition(2, position, recordOrActionDesrcTypeBean, commentResBean);
                    }
                }

            }
        });
        recyclerView.setAdapter(commentChildRecycleAdapter);
        // With no replies the nested list is hidden and the child adapter gets no data; otherwise
        // it takes childComment and is shown.
        if (commentResBean.childComment == null || commentResBean.childComment.size() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            commentChildRecycleAdapter.setNewInstance(commentResBean.childComment);
            recyclerView.setVisibility(View.VISIBLE);
        }

        // Both branches set the visibility because rows are reused, so a row once bound to the
        // user's own comment does not keep the button hidden.
        if (TextUtils.equals(commentResBean.inUser, CacheQueryUtils.getUserId(tv_revice.getContext()))) {
            tv_revice.setVisibility(View.GONE);
        } else {
            tv_revice.setVisibility(View.VISIBLE);
        }

    }


}
