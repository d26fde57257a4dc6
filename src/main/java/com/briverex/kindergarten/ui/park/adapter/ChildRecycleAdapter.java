/*
 * Lists students by putting each StudentInfoBean's name into tv_class_childern_name of the row
 * layout passed to the constructor; that layout must contain this id.
 */
package com.briverex.kindergarten.ui.park.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briverex.kindergarten.R;
import com.briverex.kindergarten.bean.res.StudentInfoBean;

public class ChildRecycleAdapter extends BaseQuickAdapter<StudentInfoBean, BaseViewHolder> {

    public ChildRecycleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, StudentInfoBean studentInfoBean) {
        TextView tv_class_childern_name = baseViewHolder.getView(R.id.tv_class_childern_name);
        tv_class_childern_name.setText(studentInfoBean.name);

    }
}
