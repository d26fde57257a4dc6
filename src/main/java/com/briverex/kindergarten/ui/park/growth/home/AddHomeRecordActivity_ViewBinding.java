/*
 * Binds the activity's views to its fields and routes five clickable views (record date, choose
 * icon, next, back and save) to the activity's single onClick. The one-argument constructor
 * searches the window's decor view, so the layout must already be set on the activity or the
 * required lookups throw. unbind() later clears those fields and detaches every listener this
 * class set, and may run only once.
 */
package com.briverex.kindergarten.ui.park.growth.home;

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

public class AddHomeRecordActivity_ViewBinding implements Unbinder {

    /**
     * Doubles as the bound/unbound flag: unbind() sets it to null and refuses to run again once it
     * is null.
     */
    private AddHomeRecordActivity target;

    /**
     * Kept so unbind() can remove the listeners; iv_back and tv_save have no activity field, so
     * these are their only references.
     */
    private View recordDateClickView;
    private View chooseClickView;
    private View nextClickView;
    private View backClickView;
    private View saveClickView;


    public AddHomeRecordActivity_ViewBinding(AddHomeRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }


    public AddHomeRecordActivity_ViewBinding(final AddHomeRecordActivity target, View source) {

        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.et_child_name = Utils.findRequiredViewAsType(source, R.id.et_child_name, "field 'et_child_name'", EditText.class);
        target.rcv_view = Utils.findRequiredViewAsType(source, R.id.rcv_view, "field 'rcv_view'", RecyclerView.class);
        // The description string is used only in the exception message thrown when the id is
        // absent from source.
        View view = Utils.findRequiredView(source, R.id.tv_record_date, "field 'tv_record_date' and method 'onClick'");
        // Reuses the view already found instead of searching again, and fails with a message if it
        // is not a TextView.
        target.tv_record_date = Utils.castView(view, R.id.tv_record_date, "field 'tv_record_date'", TextView.class);
        recordDateClickView = view;
        // DebouncingOnClickListener drops a repeat click that arrives before it re-enables itself,
        // then passes the click to the shared onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.view_line_top = Utils.findRequiredView(source, R.id.view_line_top, "field 'view_line_top'");
        target.llt_child_name = Utils.findRequiredViewAsType(source, R.id.llt_child_name, "field 'llt_child_name'", LinearLayout.class);

        View view2 = Utils.findRequiredView(source, R.id.iv_choose, "field 'iv_choose' and method 'onClick'");
        target.iv_choose = Utils.castView(view2, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
        chooseClickView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
        target.tv_next = Utils.castView(view3, R.id.tv_next, "field 'tv_next'", TextView.class);
        nextClickView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // Only a click handler is bound here; the activity keeps no field for the back button.
        View view4 = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backClickView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
        saveClickView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        AddHomeRecordActivity target = this.target;
        // A second unbind() fails here, before any field or listener is touched.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the view hierarchy.
        target.tv_title = null;
        target.et_child_name = null;
        target.rcv_view = null;
        target.tv_record_date = null;
        target.view_line_top = null;
        target.llt_child_name = null;
        target.iv_choose = null;
        target.tv_next = null;

        // Clearing each listener removes the anonymous listener, which holds the activity, from
        // the view.
        recordDateClickView.setOnClickListener(null);
        recordDateClickView = null;
        chooseClickView.setOnClickListener(null);
        chooseClickView = null;
        nextClickView.setOnClickListener(null);
        nextClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
        saveClickView.setOnClickListener(null);
        saveClickView = null;
    }
}
