/*
 * Connects ForAttendanceActivity to its layout with ButterKnife's Utils helpers. The title and
 * child-name views only fill fields. The two date views fill fields and also get click listeners.
 * The back and submit views get only listeners, so the activity keeps no field for them. Every
 * listener is a DebouncingOnClickListener that forwards to target.onClick, which switches on the
 * view id. unbind clears fields and listeners and works only once.
 */
package com.briverex.kindergarten.ui.park.attendance;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverex.kindergarten.R;

public class ForAttendanceActivity_ViewBinding implements Unbinder {
    private ForAttendanceActivity target;

    /**
     * Kept so unbind can take the listeners off. These four are the only views that get listeners
     * here.
     */
    private View viewTvLeaveStartDate;
    private View viewTvLeaveEndDate;
    private View viewIvBack;
    private View viewTvSubmit;

    public ForAttendanceActivity_ViewBinding(ForAttendanceActivity target) {
        // Searches from the window's decor view, so all six ids must be in the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    public ForAttendanceActivity_ViewBinding(final ForAttendanceActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the view is missing or is not a TextView, so a layout without these ids fails
        // as soon as binding starts.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_leave_start_date, "field 'tv_leave_start_date' and method 'onClick'");
        target.tv_leave_start_date = Utils.castView(view, R.id.tv_leave_start_date, "field 'tv_leave_start_date'", TextView.class);
        viewTvLeaveStartDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_leave_end_date, "field 'tv_leave_end_date' and method 'onClick'");
        target.tv_leave_end_date = Utils.castView(view, R.id.tv_leave_end_date, "field 'tv_leave_end_date'", TextView.class);
        viewTvLeaveEndDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The description names only the method, since the activity has no field for this view and
        // only the listener is attached.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        viewTvSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ForAttendanceActivity target = this.target;
        // Calling unbind a second time throws instead of clearing views that are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_child_name = null;
        target.tv_leave_start_date = null;
        target.tv_leave_end_date = null;

        // Goes through the saved View references, because the target's date fields were already
        // set to null above.
        viewTvLeaveStartDate.setOnClickListener(null);
        viewTvLeaveStartDate = null;
        viewTvLeaveEndDate.setOnClickListener(null);
        viewTvLeaveEndDate = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvSubmit.setOnClickListener(null);
        viewTvSubmit = null;
    }
}
