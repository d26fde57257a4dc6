/*
 * Shows students as name chips in a horizontal list, each a quarter of the usable width. Chips in
 * a selection list that the host supplies and reads back are highlighted. Selection is decided on
 * each bind by KinderGartenUtils.isHaveStudent returning a non-null match. setStudentSelect only
 * swaps the list, so the highlight changes on the next refresh.
 */
package com.briverex.kindergarten.ui.park.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.bean.res.StudentInfoBean;
import com.briverex.kindergarten.utils.KinderGartenUtils;

import d.g.a.resources.ResourceHelper;
import app.system.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class HorizontalRecycleAdapter extends BaseQuickAdapter<StudentInfoBean, BaseViewHolder> {
    /**
     * The getter returns this live list, so changes made to it show on the next bind.
     */
    List<StudentInfoBean> studentInfoBeansSelect=new ArrayList<>();
    public HorizontalRecycleAdapter(int layoutResId) {
        super(layoutResId);
    }

    public List<StudentInfoBean> getStudentInfoBeansSelect() {
        return studentInfoBeansSelect;
    }

    public void setStudentSelect(List<StudentInfoBean> studentInfoBeansSelect){
        this.studentInfoBeansSelect=studentInfoBeansSelect;
    }

    @Override
    protected void convert(BaseViewHolder helper, final StudentInfoBean item) {
        TextView tvMenuName = helper.getView(R.id.tv_menu_name);
        LinearLayout lltItemRoot=helper.getView(R.id.llt_item_root);

        int width= ScreenUtils.getScreenWidth(getContext())-ScreenUtils.dpToPx(getContext(),32);
        ViewGroup.LayoutParams layoutParams=lltItemRoot.getLayoutParams();

        // On a 1080px screen at 3x density, (1080 - 96) / 4 = 246px per chip.
        layoutParams.width=width/4;
        lltItemRoot.setLayoutParams(layoutParams);

        tvMenuName.setText(item.name);
        StudentInfoBean temp= KinderGartenUtils.isHaveStudent(studentInfoBeansSelect,item);
        // Both branches set color and background, so a recycled chip never keeps the other state.
        if (temp!=null) {
            tvMenuName.setTextColor(ResourceHelper.getInstance(tvMenuName.getContext()).getColor2(R.color.color_FFFDC099));
            tvMenuName.setBackground(ResourceHelper.getInstance(tvMenuName.getContext()).getDrawable2(R.drawable.shape_fdc099_1dp));
        }else{
            tvMenuName.setTextColor(ResourceHelper.getInstance(tvMenuName.getContext()).getColor2(R.color.color_FF121212));
            tvMenuName.setBackground(ResourceHelper.getInstance(tvMenuName.getContext()).getDrawable2(R.drawable.shape_eeeeee_24dp));
        }
    }
}
