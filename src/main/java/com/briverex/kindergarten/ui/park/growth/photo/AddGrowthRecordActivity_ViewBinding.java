/*
 * Connects an AddGrowthRecordActivity to the views in its layout. The constructor looks up each
 * required view, stores it in the activity's fields, and gives five of them debounced click
 * listeners that all call the activity's single onClick method. Those five clickable views are
 * also kept in this object's own fields so unbind can detach them. unbind may run only once, and
 * after it the activity's view fields are null.
 */
package com.briverex.kindergarten.ui.park.growth.photo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverex.kindergarten.R;

/**
 * The target field also serves as the "still bound" flag, because unbind clears it and checks it.
 */
public class AddGrowthRecordActivity_ViewBinding implements Unbinder {
    private AddGrowthRecordActivity target;
    private View view7f0904cb;
    private View view7f0901f9;
    private View view7f0904b3;
    private View view7f0901f2;
    private View view7f0904d1;

    /**
     * Binds against the window's decor view, so it must run after the activity's content view is
     * set, or the required lookups fail.
     */
    public AddGrowthRecordActivity_ViewBinding(AddGrowthRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup here is required: ButterKnife throws IllegalStateException when an id is
     * missing or the view has the wrong class, and uses the quoted description in the message.
     */
    public AddGrowthRecordActivity_ViewBinding(final AddGrowthRecordActivity target, View source) {
        this.target = target;

        // Scratch variable, reused for each view that needs both a field and a click listener.
        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.llt_child_name = Utils.findRequiredViewAsType(source, R.id.llt_child_name, "field 'llt_child_name'", LinearLayout.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        target.rcv_view = Utils.findRequiredViewAsType(source, R.id.rcv_view, "field 'rcv_view'", RecyclerView.class);
        // Fetched untyped first, so the same instance can be cast into the field, kept for unbind,
        // and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_record_date, "field 'tv_record_date' and method 'onClick'");
        target.tv_record_date = Utils.castView(view, R.id.tv_record_date, "field 'tv_record_date'", TextView.class);
        view7f0904cb = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click
        // is still being handled. doClick passes the clicked view on, so onClick can tell the five
        // views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.et_child_name = Utils.findRequiredViewAsType(source, R.id.et_child_name, "field 'et_child_name'", EditText.class);
        target.view_line_top = Utils.findRequiredView(source, R.id.view_line_top, "field 'view_line_top'");
        view = Utils.findRequiredView(source, R.id.iv_choose, "field 'iv_choose' and method 'onClick'");
        target.iv_choose = Utils.castView(view, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
        view7f0901f9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
        target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
        view7f0904b3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // iv_back and tv_save only get listeners: the activity has no field for them, so this
        // object holds the only reference that unbind uses.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view7f0901f2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
        view7f0904d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy keeps the activity reachable for the clearing below, while nulling the
        // field makes a second call fail the null check.
        AddGrowthRecordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping the activity's view references lets the view tree be released even if the
        // activity object is still held.
        target.tv_title = null;
        target.llt_child_name = null;
        target.et_content = null;
        target.rcv_view = null;
        target.tv_record_date = null;
        target.et_child_name = null;
        target.view_line_top = null;
        target.iv_choose = null;
        target.tv_next = null;

        // Removing the listeners stops the views from keeping the anonymous listeners, and through
        // them the activity, alive.
        view7f0904cb.setOnClickListener(null);
        view7f0904cb = null;
        view7f0901f9.setOnClickListener(null);
        view7f0901f9 = null;
        view7f0904b3.setOnClickListener(null);
        view7f0904b3 = null;
        view7f0901f2.setOnClickListener(null);
        view7f0901f2 = null;
        view7f0904d1.setOnClickListener(null);
        view7f0904d1 = null;
    }
}
