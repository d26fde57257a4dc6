/*
 * Shows a grid of picked photos or videos in which each media cell can carry a student chosen from
 * a dialog, plus an "add_icon" placeholder cell that asks the host to pick more. The chosen
 * students live in studentInfoBeanMap, keyed by adapter position. convert reads the map for the
 * name label, and the name click writes to it. The delete click removes the deleted cell's entry
 * and moves every later entry down one key before calling deletePiclick. isEdit and fileType only
 * change how cells are drawn, and their setters do not refresh, so a change shows on the next
 * bind.
 */
package com.briverex.kindergarten.ui.park.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.tools.lib.glide.GlideImageLoader;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.bean.res.StudentInfoBean;
import com.briverex.kindergarten.inter.ChoosePicCallBack;
import com.briverex.kindergarten.inter.DialogChooseItemCallBack;
import com.briverex.kindergarten.utils.DialogUtils;
import com.briverex.kindergarten.utils.PhotoUtils;

import d.g.a.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GridNameRecycleAdapter extends BaseQuickAdapter<Photo, BaseViewHolder> {
    ChoosePicCallBack choosePicCallBack;
    boolean isEdit;
    String fileType = "image";
    /**
     * Candidate students for the picker dialog; the cell at position i preselects the student at
     * index i, so this list is read by position.
     */
    List<StudentInfoBean> studentInfoBeanList;
    /**
     * Maps adapter position to the chosen student; the getter hands out this live map, so the host
     * sees each pick and each delete shift as it happens.
     */
    Map<Integer,StudentInfoBean> studentInfoBeanMap=new HashMap<>();

    public GridNameRecycleAdapter(int layoutResId, List<StudentInfoBean> studentInfoBeanList, ChoosePicCallBack choosePicCallBack) {
        super(layoutResId);
        this.choosePicCallBack = choosePicCallBack;
        this.studentInfoBeanList = studentInfoBeanList;
    }

    public Map<Integer, StudentInfoBean> getStudentInfoBeanMap() {
        return studentInfoBeanMap;
    }

    public void isEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setStudentInfoBeanList(List<StudentInfoBean> studentInfoBeanList) {
        this.studentInfoBeanList = studentInfoBeanList;
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole assignment map and redraws; later picks and deletions change the map
     * passed in.
     */
    public void setStudentInfoBeanMap(Map<Integer, StudentInfoBean> studentInfoBeanMap) {
        this.studentInfoBeanMap = studentInfoBeanMap;
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder helper, final Photo item) {
        ConstraintLayout cltImgItem = helper.getView(R.id.clt_img_item);
        ImageView ivPhoto = helper.getView(R.id.iv_photo);
        ImageView ivPlay = helper.getView(R.id.iv_play);
        ImageView ivDelete = helper.getView(R.id.iv_delete);
        final TextView tv_student_name = helper.getView(R.id.tv_student_name);

        // The placeholder is recognised by its path alone; clearing the name here keeps a recycled
        // media cell from leaving its label behind.
        if (TextUtils.equals(item.path, "add_icon")) {
            GlideImageLoader.loadImage(R.mipmap.ic_photo_add, R.mipmap.ic_photo_add, ivPhoto);
            ivDelete.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
            tv_student_name.setText("");
        } else {
            if (TextUtils.equals(fileType, "video")) {
                ivPlay.setVisibility(View.VISIBLE);
            } else {
                ivPlay.setVisibility(View.GONE);
            }
            // In edit mode the raw path is loaded and delete is offered; otherwise the path goes
            // through PhotoUtils.filePathCover first.
            if (isEdit) {
                GlideImageLoader.loadImage(R.mipmap.ic_default_img, item.path, ivPhoto);
                ivDelete.setVisibility(View.VISIBLE);
            } else {
                GlideImageLoader.loadImage(R.mipmap.ic_default_img, PhotoUtils.filePathCover(item.path), ivPhoto);
                ivDelete.setVisibility(View.GONE);
            }

            // The label reads the map at the holder's current adapter position, so it follows the
            // key shifts made on delete.
            if (studentInfoBeanMap.containsKey(helper.getAdapterPosition())){
                StudentInfoBean studentInfoBean=studentInfoBeanMap.get(helper.getAdapterPosition());
                tv_student_name.setText(studentInfoBean==null?"":studentInfoBean.name);
            }else{
                tv_student_name.setText("");
            }
        }
        cltImgItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(item.path, "add_icon")) {
                    if (choosePicCallBack != null) {
                        choosePicCallBack.choosePiclick();
                    }
                } else {
                    if (choosePicCallBack != null) {
                        choosePicCallBack.previewPiclick(helper.getAdapterPosition());
                    }
                }
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position=helper.getAdapterPosition();
                studentInfoBeanMap.remove(position);
                // shift the chosen students of the following items down by one position
                Map<Integer,StudentInfoBean> temp=new HashMap<>();
                temp.putAll(studentInfoBeanMap);
                Iterator<Map.Entry<Integer, StudentInfoBean>> iterator = temp.entrySet().iterator();
                while (iterator.hasNext()){
                    Map.Entry<Integer, StudentInfoBean>  entry=iterator.next();
                    Integer key=entry.getKey();
                    StudentInfoBean studentInfoBean= entry.getValue();
                    // The result does not depend on iteration order: key k is dropped only when
                    // k+1 is absent, otherwise the put from k+1 overwrites it. Deleting position 1
                    // from {0:A, 2:B, 3:C} moves B to 1 and C to 2 and drops 3, giving {0:A, 1:B,
                    // 2:C}.
                    if (key>position){
                        if (!temp.containsKey(key+1)) studentInfoBeanMap.remove(key);
                        studentInfoBeanMap.put(key-1,studentInfoBean);
                    }
                }

                // Called after the map is reindexed, with the same position that was deleted.
                if (choosePicCallBack != null) {
                    choosePicCallBack.deletePiclick(helper.getAdapterPosition());
                }
            }
        });
        tv_student_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or empty list only shows a toast; a position at or beyond the list
                // size does nothing.
                if (studentInfoBeanList==null||studentInfoBeanList.size()==0){
                    ToastUtils.showToast(tv_student_name.getContext(),"学生信息获取失败");
                }else if (studentInfoBeanList.size()>helper.getAdapterPosition()) {
                    List<StudentInfoBean> studentTemp = new ArrayList<>();
                    studentTemp.add(studentInfoBeanList.get(helper.getAdapterPosition()));
                    // The dialog gets the whole list, a one-element list holding this cell's
                    // default student, and the label's hint text.
                    DialogUtils.showChooseChildDialog(tv_student_name, studentTemp, studentInfoBeanList, tv_student_name.getHint().toString(),new DialogChooseItemCallBack(){

                        @Override
                        public void chooseItem(Object t, int position) {
                            StudentInfoBean studentInfoBean= (StudentInfoBean) t;
                            // The pick is stored under the position at the moment of choosing, not
                            // the one from when the dialog opened.
                            studentInfoBeanMap.put(helper.getAdapterPosition(),studentInfoBean);
                            tv_student_name.setText(studentInfoBean.name);
                        }
                    });
                }
            }
        });
    }
}
