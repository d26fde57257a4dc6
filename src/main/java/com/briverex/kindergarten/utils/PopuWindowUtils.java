/*
 * Shows three popups anchored under a view: one to pick a child, one to toggle a single child for
 * a growth view, and one to manage followed and unfollowed event tags. Each popup lives in a
 * static field and is reused while the anchor has the same context as the popup's content view.
 * Otherwise it is inflated again. Every show call rebinds listeners, builds new adapters over the
 * given lists, and shows the popup only if it is not already visible; any exception is logged and
 * swallowed. updateStudentChooseStatus pushes an outside selection into the growth popup's
 * adapter, and the tag popup moves tags between its two grids after each successful server call.
 */
package com.briverex.kindergarten.utils;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.api.EventTagApi;
import com.briverex.kindergarten.bean.res.AttentionBean;
import com.briverex.kindergarten.bean.res.StudentInfoBean;
import com.briverex.kindergarten.config.CustomObserver;
import com.briverex.kindergarten.config.decoration.DividerItemDecoration;
import com.briverex.kindergarten.config.decoration.GridDividerItemDecoration;
import com.briverex.kindergarten.config.decoration.NormalSpacesItemDecoration;
import com.briverex.kindergarten.inter.AttentionDialogChooseCallBack;
import com.briverex.kindergarten.inter.AttentionDialogChooseListCallBack;
import com.briverex.kindergarten.inter.DialogChooseItemCallBack;
import com.briverex.kindergarten.ui.park.adapter.ChildRecycleAdapter;
import com.briverex.kindergarten.ui.park.adapter.HorizontalRecycleAdapter;

import d.g.a.logging.LogUtils;
import d.g.a.resources.ResourceHelper;
import app.system.ScreenUtils;

import java.util.List;

/**
 * The three popups are created on the first call from a screen and reused by later calls from the
 * same screen context. The content view, context and size are fixed at that moment; later calls
 * only rebind listeners, adapters and data.
 */
public class PopuWindowUtils {
    /**
     * Each static field keeps its popup, and with it the content view and that view's context,
     * until a call from a different context replaces it.
     */
    static PopupWindow popupWindow;
    static PopupWindow popupWindowGrowth;
    static PopupWindow popupWindowEventTag;

    /**
     * 查询孩子弹框
     */
    public static void showChildQueryDialog(View parent, List<StudentInfoBean> studentInfoBeans, String title, DialogChooseItemCallBack dialogChooseItemCallBack) {
        try {
            // A popup is rebuilt when none exists yet or when the anchor belongs to another
            // context. For example, the first call from a second screen inflates a new layout and
            // drops the previous screen's popup.
            if (popupWindow == null || popupWindow.getContentView().getContext() != parent.getContext()) {
                View contentView1 = View.inflate(parent.getContext(), R.layout.layout_query_child_dialog, null);

                // Width is the anchor's measured width when the popup is created. A later call with a
                // wider or narrower anchor keeps the old width. Height is fixed at 190dp.
                popupWindow = new PopupWindow(contentView1, parent.getMeasuredWidth(), ScreenUtils.dpToPx(parent.getContext(), 190));
                popupWindow.setOutsideTouchable(true);
                // A background drawable is set along with outside-touchable because on older
                // platform versions PopupWindow only dismisses on outside touches when it has a
                // background.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
            }
            // The close label is set again on every call, so it follows the current context's
            // resources even when the view is reused.
            TextView textView = popupWindow.getContentView().findViewById(R.id.tv_cancle);
            textView.setText(ResourceHelper.getInstance(parent.getContext()).getString2(R.string.text_close));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The listener reads the static field when it runs, so it closes whatever
                    // popup the field holds at that moment.
                    popupWindow.dismiss();
                }
            });
            RecyclerView rcv_type = popupWindow.getContentView().findViewById(R.id.rcv_type);
            // The RecyclerView lives inside the reused content view. Without this count check,
            // every call would stack one more divider decoration.
            if (rcv_type.getItemDecorationCount() < 1) {
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration.Builder(parent.getContext())
                        .setOrientation(1)//设置分割线horizontal为竖向分割线,vertical为横向分割线
                        .setDividerResId(R.drawable.shape_ffffffff_05dp)//分割线的drawable文件
                        .setDrawStartDivider(false) //是否给第一个Item加分割线
                        .setDrawEndDivider(false)//是否给最后一个Item加分割线
                        .create();
                rcv_type.addItemDecoration(dividerItemDecoration);
            }
            // A new layout manager and adapter are created on every call, so items from an earlier
            // call never carry over.
            rcv_type.setLayoutManager(new LinearLayoutManager(rcv_type.getContext()));
            ChildRecycleAdapter attentionRecycleAdapter = new ChildRecycleAdapter(R.layout.item_class_child_layout);
            attentionRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    if (dialogChooseItemCallBack != null) {
                        // The reported item is read from the caller's list at the adapter
                        // position, so that list must stay in step with what the adapter shows.
                        dialogChooseItemCallBack.chooseItem(studentInfoBeans.get(position), position);
                    }
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
            attentionRecycleAdapter.setNewInstance(studentInfoBeans);
            rcv_type.setAdapter(attentionRecycleAdapter);
            // If the popup is already open, the new adapter and data replace the old ones in place
            // and it is not shown a second time.
            if (popupWindow != null && !popupWindow.isShowing()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    popupWindow.showAsDropDown(parent);
                } else {
                    popupWindow.showAsDropDown(parent, 0, 0);

                }
            }
        } catch (Exception e) {
            // Any failure during setup or show is only logged, so the caller gets no sign that the
            // popup did not appear.
            LogUtils.log("日志打印：", e.toString());
        }
    }

    /**
     * 查询孩子成长档案弹框--一选一
     */
    public static void showChildQueryDialogGrowth(View parent, List<StudentInfoBean> studentChooseList, List<StudentInfoBean> studentInfoBeans, DialogChooseItemCallBack dialogChooseItemCallBack, PopupWindow.OnDismissListener dismissListener) {
        try {
            if (popupWindowGrowth == null || popupWindowGrowth.getContentView().getContext() != parent.getContext()) {
                View contentView1 = View.inflate(parent.getContext(), R.layout.layout_more_child_dialog, null);
                // Full-screen size is the starting point. On newer platforms the height is cut
                // below to the space under the anchor.
                popupWindowGrowth = new PopupWindow(contentView1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Outside touches do not dismiss this popup. Taps on the full-size root view close
                // it through the root's click listener instead.
                popupWindowGrowth.setOutsideTouchable(false);
                popupWindowGrowth.setBackgroundDrawable(new BitmapDrawable());
            }
            // The empty listener makes the content block clickable, so taps inside it are consumed
            // there and never reach the root listener that dismisses the popup.
            popupWindowGrowth.getContentView().findViewById(R.id.llt_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            popupWindowGrowth.getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (popupWindowGrowth != null && popupWindowGrowth.isShowing()) {
                        popupWindowGrowth.dismiss();
                    }

                }
            });

            RecyclerView rcv_type = popupWindowGrowth.getContentView().findViewById(R.id.rcv_type);
            // The spacing decoration, 15dp in its last argument, is added only once because the
            // reused RecyclerView keeps decorations across calls.
            if (rcv_type.getItemDecorationCount() == 0) {
                NormalSpacesItemDecoration topSpaceItemDecoration = new NormalSpacesItemDecoration(0, 0, 0,
                        ScreenUtils.dpToPx(parent.getContext(), 15));

                rcv_type.addItemDecoration(topSpaceItemDecoration);
            }
            rcv_type.setLayoutManager(new GridLayoutManager(rcv_type.getContext(), 4));
            HorizontalRecycleAdapter horizontalRecycleAdapter = new HorizontalRecycleAdapter(R.layout.item_growth_horizontal_layout);
            // The preselection is handed to the adapter before the data, so the first bind already
            // shows which child is chosen.
            horizontalRecycleAdapter.setStudentSelect(studentChooseList);
            horizontalRecycleAdapter.setNewInstance(studentInfoBeans);
            horizontalRecycleAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // A tap toggles a single selection. If the selected list has a match for the
                    // tapped student, that match is removed and the callback gets -9999. Otherwise
                    // the list is cleared, the student is added and the callback gets 9999. For
                    // example, with [A] selected, tapping B gives [B] and chooseItem(B, 9999).
                    // Tapping B again gives [] and chooseItem(B, -9999). The second argument is a
                    // flag, not a position.
                    StudentInfoBean studentInfoBean = horizontalRecycleAdapter.getData().get(position);
                    List<StudentInfoBean> studentInfoBeansSelect = horizontalRecycleAdapter.getStudentInfoBeansSelect();
                    final StudentInfoBean haveStudent = KinderGartenUtils.isHaveStudent(studentInfoBeansSelect, studentInfoBean);
                    if (haveStudent != null) {
                        studentInfoBeansSelect.remove(haveStudent);
                        if (dialogChooseItemCallBack != null) {
                            dialogChooseItemCallBack.chooseItem(studentInfoBean, -9999);
                        }
                    } else {
                        studentInfoBeansSelect.clear();
                        studentInfoBeansSelect.add(studentInfoBean);
                        if (dialogChooseItemCallBack != null) {
                            dialogChooseItemCallBack.chooseItem(studentInfoBean, 9999);
                        }
                    }
                    // The edited list is handed back and every row is rebound, so the highlight
                    // moves from the old child to the new one.
                    horizontalRecycleAdapter.setStudentSelect(studentInfoBeansSelect);
                    horizontalRecycleAdapter.notifyDataSetChanged();
                }
            });
            rcv_type.setAdapter(horizontalRecycleAdapter);
            // A null listener leaves any listener set by an earlier call in place on the reused
            // popup.
            if (dismissListener != null) {
                popupWindowGrowth.setOnDismissListener(dismissListener);
            }
            if (popupWindowGrowth != null && !popupWindowGrowth.isShowing()) {

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    popupWindowGrowth.showAsDropDown(parent);
                } else {
                    // The height becomes the screen height minus the anchor's bottom edge in
                    // window coordinates. For example, a screen of 1920px with the anchor bottom
                    // at 400 gives a 1520px popup reaching the screen bottom. Older platforms keep
                    // the full-screen height.
                    Rect r = new Rect();
                    parent.getGlobalVisibleRect(r);
                    int screenH = parent.getResources().getDisplayMetrics().heightPixels;
                    int h = screenH - r.bottom;
                    popupWindowGrowth.setHeight(h);
                    popupWindowGrowth.showAsDropDown(parent, 0, 0);
                }
            }
        } catch (Exception e) {
            LogUtils.log("日志打印：", e.toString());
        }
    }

    /**
     * 更新孩子选择状态  一选一
     */
    public static void updateStudentChooseStatus(List<StudentInfoBean> studentInfoBeans) {
        // Nothing happens until the growth popup has been created once. After that the selection
        // is updated even while the popup is hidden, and it shows on the next display.
        if (popupWindowGrowth != null) {
            View contentView = popupWindowGrowth.getContentView();
            if (contentView != null) {
                RecyclerView rcv_type = contentView.findViewById(R.id.rcv_type);
                if (rcv_type != null) {
                    if (rcv_type.getAdapter() != null) {
                        // The cast holds because showChildQueryDialogGrowth is the only code here
                        // that sets an adapter on this RecyclerView.
                        HorizontalRecycleAdapter horizontalRecycleAdapter = (HorizontalRecycleAdapter) rcv_type.getAdapter();
                        horizontalRecycleAdapter.setStudentSelect(studentInfoBeans);
                        horizontalRecycleAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 事件标签选择
     */
    private static class AttentionGridRecycleAdapter extends BaseQuickAdapter<AttentionBean, BaseViewHolder> {

        /**
         * Called only after the server accepts an add or delete. It must be set before a tag is
         * tapped in edit mode, because success calls it without a null check.
         */
        AttentionDialogChooseCallBack callBack;

        public void setCallBack(AttentionDialogChooseCallBack callBack) {
            this.callBack = callBack;
        }

        /**
         * Changing the mode rebinds every row, so the add or delete icons appear or disappear at
         * once.
         */
        public void setIsEdit(boolean isEdit) {
            this.isEdit = isEdit;
            notifyDataSetChanged();
        }

        boolean isEdit = false;
        /**
         * A value of 1 shows the delete icon and calls the delete API on tap. Any other value
         * shows the add icon and calls the add API.
         */
        int type = 1;

        public void setType(int type) {
            this.type = type;
        }

        public AttentionGridRecycleAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, AttentionBean item) {
            TextView tv_attention_name = holder.getView(R.id.tv_attention_name);
            ImageView iv_add_delete = holder.getView(R.id.iv_add_delete);
            tv_attention_name.setText(item.name);
            if (type == 1) {
                iv_add_delete.setImageDrawable(ResourceHelper.getInstance(iv_add_delete.getContext()).getDrawable2(R.mipmap.ic_img_delete));
            } else {
                iv_add_delete.setImageDrawable(ResourceHelper.getInstance(iv_add_delete.getContext()).getDrawable2(R.mipmap.ic_msg_add_right_top));
            }
            // The icon is visible only in edit mode, matching the rule that taps do nothing
            // outside edit mode.
            if (isEdit) {

                iv_add_delete.setVisibility(View.VISIBLE);
            } else {
                iv_add_delete.setVisibility(View.GONE);
            }
            //删除或添加关注字段
            tv_attention_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside edit mode a tap on a tag name is ignored. In edit mode the item
                    // stays put until the server call succeeds, and failures leave both grids
                    // unchanged.
                    if (isEdit) {
                        if (type == 1) {
                            // The item is captured per bind, so the request uses the id of the tag
                            // in this row.
                            EventTagApi.deleteTag(item.id, new CustomObserver(iv_add_delete.getContext()) {
                                @Override
                                public void onSuccess(Object obj) {

                                    callBack.chooseItem(item);
                                }

                                @Override
                                public void onFail(String error, Object obj) {

                                }

                                @Override
                                public void onFinish() {

                                }
                            });
                        } else {
                            EventTagApi.addTag(item.id, new CustomObserver(iv_add_delete.getContext()) {
                                @Override
                                public void onSuccess(Object obj) {

                                    callBack.chooseItem(item);
                                }

                                @Override
                                public void onFail(String error, Object obj) {

                                }

                                @Override
                                public void onFinish() {

                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows two four-column grids, followed tags (type 1) and unfollowed tags (type 2), both
     * starting outside edit mode. The header label doubles as the edit state. Tapping it while it
     * reads "编辑" enters edit mode. Tapping it while it reads "完成" closes the popup, leaves edit
     * mode and passes both grids' current lists to the list callback. Closing by tapping the
     * background does not report the lists. On newer platforms the height is screen height minus
     * the anchor's bottom edge, as in the growth popup; older ones keep wrap-content height.
     */
    public static void showEventTagDialog(View parent, List<AttentionBean> haveAttentionBeans, List<AttentionBean> noAttentionBeans, AttentionDialogChooseListCallBack attentionDialogChooseListCallBack, PopupWindow.OnDismissListener dismissListener) {
        try {
            // Same reuse rule as the other popups: the popup is rebuilt only when it is missing or
            // the anchor's context differs.
            if (popupWindowEventTag == null || popupWindowEventTag.getContentView().getContext() != parent.getContext()) {
                View contentView1 = View.inflate(parent.getContext(), R.layout.layout_attention_dialog, null);
                popupWindowEventTag = new PopupWindow(contentView1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindowEventTag.setOutsideTouchable(false);
                popupWindowEventTag.setBackgroundDrawable(new BitmapDrawable());
            }
            View popView = popupWindowEventTag.getContentView();
            // The content block consumes its own taps so only taps on the surrounding root reach
            // the dismiss listener below.
            popView.findViewById(R.id.llt_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            popView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (popupWindowEventTag != null && popupWindowEventTag.isShowing()) {
                        popupWindowEventTag.dismiss();
                    }

                }
            });
            final TextView edit_attention_tv = popView.findViewById(R.id.edit_attention_tv);
            // The label is reset on every call because the reused view may still read "完成" from a
            // popup that was closed by a background tap during edit mode.
            edit_attention_tv.setText("编辑");
            RecyclerView rcv_attention = popView.findViewById(R.id.rcv_attention);
            RecyclerView rcv_attention_no = popView.findViewById(R.id.rcv_attention_no);
            rcv_attention.setLayoutManager(new GridLayoutManager(rcv_attention.getContext(), 4));
            // Decorations are added only when none exist, since both RecyclerViews survive across
            // calls with the reused content view.
            if (rcv_attention.getItemDecorationCount() == 0) {
                rcv_attention.addItemDecoration(new GridDividerItemDecoration(rcv_attention.getContext(), R.drawable.shape_ffffffff_10dp, 20));
            }
            rcv_attention_no.setLayoutManager(new GridLayoutManager(rcv_attention.getContext(), 4));
            if (rcv_attention_no.getItemDecorationCount() == 0) {
                rcv_attention_no.addItemDecoration(new GridDividerItemDecoration(rcv_attention.getContext(), R.drawable.shape_ffffffff_10dp, 20));
            }


            // Both grids use the same adapter class. Only the type value differs, which picks the
            // icon and which server call a tap makes.
            final AttentionGridRecycleAdapter attentionGridRecycleAdapter = new AttentionGridRecycleAdapter(R.layout.item_choose_attention_layout);
            attentionGridRecycleAdapter.setType(1);
            attentionGridRecycleAdapter.setIsEdit(false);
            attentionGridRecycleAdapter.setNewInstance(haveAttentionBeans);
            // The empty view covers a grid whose list is empty, for example when every tag has
            // been moved to the other grid.
            attentionGridRecycleAdapter.setEmptyView(R.layout.pub_empty_view);
            rcv_attention.setAdapter(attentionGridRecycleAdapter);


            final AttentionGridRecycleAdapter attentionNoGridRecycleAdapter = new AttentionGridRecycleAdapter(R.layout.item_choose_attention_layout);
            attentionNoGridRecycleAdapter.setType(2);
            attentionNoGridRecycleAdapter.setIsEdit(false);
            attentionNoGridRecycleAdapter.setEmptyView(R.layout.pub_empty_view);
            attentionNoGridRecycleAdapter.setNewInstance(noAttentionBeans);
            rcv_attention_no.setAdapter(attentionNoGridRecycleAdapter);


            // An add that succeeds in the unfollowed grid moves the tag to the end of the followed
            // grid and takes it out of the unfollowed one.
            attentionNoGridRecycleAdapter.setCallBack(new AttentionDialogChooseCallBack() {
                @Override
                public void chooseItem(AttentionBean attentionBean) {
                    if (attentionGridRecycleAdapter != null) {
                        attentionGridRecycleAdapter.addData(attentionBean);
                    }
                    if (attentionNoGridRecycleAdapter != null) {
                        attentionNoGridRecycleAdapter.remove(attentionBean);
                    }
                }
            });
            // A delete that succeeds in the followed grid moves the tag back to the end of the
            // unfollowed grid.
            attentionGridRecycleAdapter.setCallBack(new AttentionDialogChooseCallBack() {
                @Override
                public void chooseItem(AttentionBean attentionBean) {

                    if (attentionGridRecycleAdapter != null) {
                        attentionGridRecycleAdapter.remove(attentionBean);
                    }
                    if (attentionNoGridRecycleAdapter != null) {
                        attentionNoGridRecycleAdapter.addData(attentionBean);
                    }
                }
            });
            edit_attention_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The label text is the only record of edit mode, so both branches must set it
                    // for the next tap to go the right way.
                    if (TextUtils.equals(edit_attention_tv.getText().toString(), "完成")) {
                        // A failing dismiss is ignored here so the label, edit flags and list
                        // report below still run.
                        try {
                            if (popupWindowEventTag != null && popupWindowEventTag.isShowing()) {
                                popupWindowEventTag.dismiss();
                            }
                        } catch (Exception e) {
                        }
                        edit_attention_tv.setText("编辑");
                        if (attentionNoGridRecycleAdapter != null) {
                            attentionNoGridRecycleAdapter.setIsEdit(false);
                        }
                        if (attentionGridRecycleAdapter != null) {
                            attentionGridRecycleAdapter.setIsEdit(false);
                        }
                        if (attentionDialogChooseListCallBack != null) {
                            // The lists come from the adapters' current data, so every move made
                            // by successful server calls is included.
                            attentionDialogChooseListCallBack.chooseItem(attentionGridRecycleAdapter.getData(), attentionNoGridRecycleAdapter.getData());
                        }
                    } else {
                        edit_attention_tv.setText("完成");
                        if (attentionNoGridRecycleAdapter != null) {
                            attentionNoGridRecycleAdapter.setIsEdit(true);
                        }

                        if (attentionGridRecycleAdapter != null) {
                            attentionGridRecycleAdapter.setIsEdit(true);
                        }
                    }
                }
            });
            // As in the growth popup, a null listener keeps whatever listener an earlier call set.
            if (null != dismissListener)
                popupWindowEventTag.setOnDismissListener(dismissListener);
            if (popupWindowEventTag != null && !popupWindowEventTag.isShowing()) {

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    popupWindowEventTag.showAsDropDown(parent);
                } else {
                    // The anchor's bottom in window coordinates is subtracted from the screen
                    // height. For example, 2000px minus 600px sets a 1400px popup under the
                    // anchor.
                    Rect r = new Rect();
                    parent.getGlobalVisibleRect(r);
                    int screenH = parent.getResources().getDisplayMetrics().heightPixels;
                    int h = screenH - r.bottom;
                    popupWindowEventTag.setHeight(h);
                    popupWindowEventTag.showAsDropDown(parent, 0, 0);

                }
            }
        } catch (Exception e) {
            // Errors here are only logged, matching the other show methods.
            LogUtils.log("日志打印：", e.toString());
        }
    }
}
