/*
 * Shows a grid of picked media with an "add_icon" placeholder cell and routes the three cell
 * actions to a ChoosePicCallBack. Tapping the placeholder asks to pick more; other cells ask for a
 * preview, or for a delete, by adapter position. fileType decides how a media cell is drawn. "ALL"
 * switches to per-item types, so file attachments get a generic icon with their name, while any
 * other fileType only decides whether the play overlay shows. The adapter holds no list state
 * beyond what BaseQuickAdapter keeps.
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
import com.briverex.kindergarten.inter.ChoosePicCallBack;

public class GridRecycleAdapter extends BaseQuickAdapter<Photo, BaseViewHolder> {
    ChoosePicCallBack choosePicCallBack;
    /**
     * Read on every bind; setFileType does not refresh, so a change shows only on cells bound
     * afterwards.
     */
    String fileType = "image";

    public GridRecycleAdapter(int layoutResId, ChoosePicCallBack choosePicCallBack) {
        super(layoutResId);
        this.choosePicCallBack = choosePicCallBack;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Photo item) {
        ConstraintLayout cltImgItem = helper.getView(R.id.clt_img_item);
        ImageView ivPhoto = helper.getView(R.id.iv_photo);
        ImageView ivPlay = helper.getView(R.id.iv_play);
        ImageView ivDelete = helper.getView(R.id.iv_delete);
        TextView tvName = helper.getView(R.id.tv_name);
        // Reset on every bind so a recycled file cell does not carry its name onto an image or
        // placeholder cell.
        tvName.setVisibility(View.GONE);
        if (TextUtils.equals(item.path, "add_icon")) {
            GlideImageLoader.loadImage(R.mipmap.ic_photo_add, R.mipmap.ic_photo_add, ivPhoto);
            ivDelete.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
        } else {
            // In mixed mode the item's own type chooses the look. "file" shows the name and a file
            // icon, and "image/jpeg" shows a plain thumbnail. Any other type, including another
            // image MIME type, gets the play overlay.
            if (TextUtils.equals(fileType, "ALL")) {
                if (TextUtils.equals(item.type, "file")) {
                    tvName.setVisibility(View.VISIBLE);
                    tvName.setText(item.name);
                    ivPlay.setVisibility(View.GONE);
                    GlideImageLoader.loadImage(R.mipmap.ic_default_img, R.mipmap.ic_file_default, ivPhoto);
                } else if (TextUtils.equals(item.type, "image/jpeg")) {
                    ivPlay.setVisibility(View.GONE);
                    GlideImageLoader.loadImage(R.mipmap.ic_default_img, item.path, ivPhoto);
                } else {
                    ivPlay.setVisibility(View.VISIBLE);
                    GlideImageLoader.loadImage(R.mipmap.ic_default_img, item.path, ivPhoto);
                }
            } else {
                if (TextUtils.equals(fileType, "video")) {
                    ivPlay.setVisibility(View.VISIBLE);
                    GlideImageLoader.loadImage(R.mipmap.ic_default_img, item.path, ivPhoto);
                } else {
                    ivPlay.setVisibility(View.GONE);
                    GlideImageLoader.loadImage(R.mipmap.ic_default_img, item.path, ivPhoto);
                }
            }

            // Every cell except the placeholder offers delete.
            ivDelete.setVisibility(View.VISIBLE);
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
                // Only reports the position; the adapter itself removes nothing.
                if (choosePicCallBack != null) {
                    choosePicCallBack.deletePiclick(helper.getAdapterPosition());
                }
            }
        });
    }
}
