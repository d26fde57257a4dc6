/*
 * Connects ChooseReceiverAcrivity's view fields to views in its layout and routes clicks on the
 * back arrow, the confirm button and the class row to its onClick. The constructor looks up each
 * view by ID and assigns it to the matching field. It also keeps the three clickable views so that
 * unbind can detach their listeners. unbind must run at most once: it clears every field and
 * listener, and a second call throws.
 */
package com.briverex.kindergarten.ui.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverex.kindergarten.R;

public class ChooseReceiverAcrivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; once it is null, the binding counts as cleared.
     */
    private ChooseReceiverAcrivity target;

    /**
     * Kept only so unbind can remove the listener from the view bound to R.id.iv_back.
     */
    private View view7f0901f2;

    private View view7f090269;

    private View view7f0904e1;

    /**
     * Uses the window's decor view as the root, so every ID is searched across the whole activity
     * window.
     */
    public ChooseReceiverAcrivity_ViewBinding(ChooseReceiverAcrivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChooseReceiverAcrivity_ViewBinding(final ChooseReceiverAcrivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the field when the ID is missing or the view has
        // another type, so a layout mismatch fails here at bind time.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_choose_status = Utils.findRequiredViewAsType(source, R.id.iv_choose_status, "field 'iv_choose_status'", ImageView.class);
        target.iv_class_icon = Utils.findRequiredViewAsType(source, R.id.iv_class_icon, "field 'iv_class_icon'", ImageView.class);
        target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
        target.llt_title_teacher = Utils.findRequiredViewAsType(source, R.id.llt_title_teacher, "field 'llt_title_teacher'", LinearLayout.class);
        target.tv_title_teacher = Utils.findRequiredViewAsType(source, R.id.tv_title_teacher, "field 'tv_title_teacher'", TextView.class);
        target.tv_title_teacher_num = Utils.findRequiredViewAsType(source, R.id.tv_title_teacher_num, "field 'tv_title_teacher_num'", TextView.class);
        target.rcv_teacher = Utils.findRequiredViewAsType(source, R.id.rcv_teacher, "field 'rcv_teacher'", RecyclerView.class);
        target.llt_title_parent = Utils.findRequiredViewAsType(source, R.id.llt_title_parent, "field 'llt_title_parent'", LinearLayout.class);
        target.tv_title_parent = Utils.findRequiredViewAsType(source, R.id.tv_title_parent, "field 'tv_title_parent'", TextView.class);
        target.tv_title_parent_num = Utils.findRequiredViewAsType(source, R.id.tv_title_parent_num, "field 'tv_title_parent_num'", TextView.class);
        target.rcv_parent = Utils.findRequiredViewAsType(source, R.id.rcv_parent, "field 'rcv_parent'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view7f0901f2 = view;
        // DebouncingOnClickListener filters rapid repeat clicks, so a fast double tap does not
        // reach onClick twice, for example opening two group-name dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The confirm button and the class row share the same dispatch; onClick tells them apart
        // by view ID.
        view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
        view7f0904e1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llt_class, "method 'onClick'");
        view7f090269 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChooseReceiverAcrivity target = this.target;
        // Guards against a second unbind, which would otherwise act on already cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.iv_choose_status = null;
        target.iv_class_icon = null;
        target.tv_class_name = null;
        target.llt_title_teacher = null;
        target.tv_title_teacher = null;
        target.tv_title_teacher_num = null;
        target.rcv_teacher = null;
        target.llt_title_parent = null;
        target.tv_title_parent = null;
        target.tv_title_parent_num = null;
        target.rcv_parent = null;

        // Removing the listeners drops the views' references back to the activity through the
        // click handlers.
        view7f0901f2.setOnClickListener(null);
        view7f0901f2 = null;
        view7f0904e1.setOnClickListener(null);
        view7f0904e1 = null;
        view7f090269.setOnClickListener(null);
        view7f090269 = null;
    }
}
