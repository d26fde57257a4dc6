/*
 * Lays out a preview grid of FileReqBean attachments in one of two modes set by fileType. Mode 0
 * shows three columns of square thumbnails. Mode 1 shows a cover half the usable width wide, with
 * the play overlay. count is the total number of attachments and drives the "+N" badge on the
 * sixth cell. Both setters only store their value, so a change shows only on cells bound
 * afterwards.
 */
package com.briverex.kindergarten.ui.park.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tools.lib.glide.GlideImageLoader;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.bean.base.FileReqBean;
import com.briverex.kindergarten.utils.KinderGartenUtils;
import com.briverex.kindergarten.utils.PhotoUtils;

import app.system.ScreenUtils;
import d.g.a.layout.ViewSizeUtils;

public class GridRecyclePicThreeAdapter extends BaseQuickAdapter<FileReqBean, BaseViewHolder> {
    int fileType = 0;
    int count = 0;

    public GridRecyclePicThreeAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    @Override
    protected void convert(BaseViewHolder helper, final FileReqBean item) {

        ImageView ivPic = helper.getView(R.id.iv_pic);
        ImageView ivPlay = helper.getView(R.id.iv_play);
        TextView tvPicNum = helper.getView(R.id.tv_pic_num);
        switch (fileType) {
            case 0:
                if (count <= 6) {
                    // The usable width is the screen minus 40dp, split into three; on a 1080px
                    // screen at 3x density that is (1080 - 120) / 3 = 320px per side.
                    int size = (ScreenUtils.getScreenWidth(ivPic.getContext()) - ScreenUtils.dpToPx(ivPic.getContext(), 40)) / 3;
                    ViewSizeUtils.setViewSize(ivPic, size, size);
                    ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ivPlay.setVisibility(View.GONE);
                    tvPicNum.setVisibility(View.GONE);
                } else if (count > 6) {
                    int size = (ScreenUtils.getScreenWidth(ivPic.getContext()) - ScreenUtils.dpToPx(ivPic.getContext(), 40)) / 3;
                    ViewSizeUtils.setViewSize(ivPic, size, size);
                    ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ivPlay.setVisibility(View.GONE);

                    // the sixth cell shows how many more pictures are hidden
                    if (helper.getAdapterPosition()==5){
                        tvPicNum.setVisibility(View.VISIBLE);
                        // With count 9 the sixth cell reads "+3".
                        tvPicNum.setText("+"+(count-6));
                    }else {
                        tvPicNum.setVisibility(View.GONE);
                    }
                }
                break;
            case 1:
                // Half of the screen minus 33dp, with a cap below of one and a half times that
                // width; a 1080px screen at 3x density gives 981 / 2 = 490px wide and a 735px cap.
                int widthPic = (ScreenUtils.getScreenWidth(ivPic.getContext()) - ScreenUtils.dpToPx(ivPic.getContext(), 33)) / 2;
                int picWidth=KinderGartenUtils.getWidthOrHeight(item.width);
                int picHeight=KinderGartenUtils.getWidthOrHeight(item.height);

                ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ViewSizeUtils.setAspectRatioSizeCapped(ivPic, widthPic, picWidth, picHeight,widthPic+widthPic/2);
                ivPlay.setVisibility(View.VISIBLE);
                tvPicNum.setVisibility(View.GONE);
                break;
        }
        // For any other fileType the sizing and overlay steps are skipped, but the cover image is
        // still loaded.
        GlideImageLoader.loadImage(R.mipmap.ic_default_img, PhotoUtils.filePathCover(item.enclosure_path), ivPic);
    }
}
