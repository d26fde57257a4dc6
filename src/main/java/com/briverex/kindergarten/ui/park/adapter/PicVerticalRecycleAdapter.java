/*
 * Shows attachments stacked vertically, each image sized from the screen width and its stored
 * dimensions, with a play overlay on videos. A tap opens PlayVideoActivity for a video, or
 * BigImgActivity with every attachment's path for an image, starting at the tapped position; other
 * files do nothing. The view's original layout size is cached in a tag, so cells whose stored size
 * cannot be parsed go back to it after recycling.
 */
package com.briverex.kindergarten.ui.park.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tools.lib.glide.GlideImageLoader;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.bean.base.FileReqBean;
import com.briverex.kindergarten.ui.pub.BigImgActivity;
import com.briverex.kindergarten.ui.pub.PlayVideoActivity;
import com.briverex.kindergarten.utils.PhotoUtils;

import app.system.ScreenUtils;
import d.g.a.layout.ViewSizeUtils;

import java.util.ArrayList;
import java.util.List;

public class PicVerticalRecycleAdapter extends BaseQuickAdapter<FileReqBean, BaseViewHolder> {

    public PicVerticalRecycleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FileReqBean item) {

        ImageView ivPic = helper.getView(R.id.iv_pic);
        ImageView ivPlay = helper.getView(R.id.iv_play);
        ConstraintLayout cltPicVideo = helper.getView(R.id.cllt_pic_video);

        // Width and height arrive as strings; missing or non-numeric values throw, and the view
        // returns to its layout size.
        int[] layoutSize = (int[]) ivPic.getTag(R.id.iv_pic);
        if (layoutSize == null) {
            ViewGroup.LayoutParams lp = ivPic.getLayoutParams();
            layoutSize = new int[]{lp.width, lp.height};
            ivPic.setTag(R.id.iv_pic, layoutSize);
        }
        try{
            int picWidth=Integer.parseInt(item.width);
            int picHeight=Integer.parseInt(item.height);
            // Passes the screen width as the target width, with the parsed dimensions giving the
            // ratio.
            ViewSizeUtils.setAspectRatioSize(ivPic,ScreenUtils.getScreenWidth(ivPic.getContext()),picWidth,picHeight);
        }catch (Exception e){
            ViewGroup.LayoutParams lp = ivPic.getLayoutParams();
            lp.width = layoutSize[0];
            lp.height = layoutSize[1];
            ivPic.setLayoutParams(lp);
        }

        GlideImageLoader.loadImage(R.mipmap.ic_default_img, PhotoUtils.filePathCover(item.enclosure_path), ivPic);
        // Video detection runs on the converted path, the same one loaded above.
        if (PhotoUtils.isVideo(PhotoUtils.filePathCover(item.enclosure_path))){
            ivPlay.setVisibility(View.VISIBLE);
        }else{
            ivPlay.setVisibility(View.GONE);
        }

        cltPicVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PhotoUtils.isVideo(PhotoUtils.filePathCover(item.enclosure_path))){
                    Bundle bundle = new Bundle();
                    // The video is handed over as a Photo built from the item, inside a Bundle
                    // stored under "EXTRA".
                    bundle.putParcelable("VIDEO", PhotoUtils.fileReqBeanCoverToPhoto(item,"video"));
                    Intent intent =new Intent(v.getContext(), PlayVideoActivity.class);
                    intent.putExtra("EXTRA", bundle);
                    v.getContext().startActivity(intent);
                }else if (PhotoUtils.isImage(PhotoUtils.filePathCover(item.enclosure_path))){
                    Intent intent=new Intent(v.getContext(), BigImgActivity.class);
                    // One path per data item in data order, videos included, so each entry sits at
                    // the same index as its item in the data.
                    List<String> list=new ArrayList<>();
                    List<FileReqBean> fileReqBeans=getData();
                    if (fileReqBeans!=null&&fileReqBeans.size()>0){
                        for (FileReqBean fileReqBean : fileReqBeans){
                            list.add(PhotoUtils.filePathCover(fileReqBean.enclosure_path));
                        }
                    }
                    intent.putExtra("imgUrl", (ArrayList<String>) list);
                    // The tapped adapter position is the starting index into the "imgUrl" list.
                    intent.putExtra("currentPosition", helper.getAdapterPosition());
                    v.getContext().startActivity(intent);
                }
            }
        });
    }
}
