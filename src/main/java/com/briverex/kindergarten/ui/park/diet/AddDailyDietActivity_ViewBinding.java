/*
 * Connects AddDailyDietActivity's view fields and click handler to its layout through
 * ButterKnife's Unbinder contract. The constructor looks up five required views into the
 * activity's fields and sends clicks on the meal chooser, back and save views to target.onClick.
 * unbind clears those fields and detaches the listeners, and it can be called only once.
 */
package com.briverex.kindergarten.ui.park.diet;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverex.kindergarten.R;

public class AddDailyDietActivity_ViewBinding implements Unbinder  {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private AddDailyDietActivity target;

    /**
     * Kept so unbind can remove the click listeners from these views.
     */
    private View view7f090206;
    private View view7f0901f2;
    private View view7f0904d1;

    public AddDailyDietActivity_ViewBinding(AddDailyDietActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AddDailyDietActivity_ViewBinding(final AddDailyDietActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_diet_name = Utils.findRequiredViewAsType(source, R.id.tv_diet_name, "field 'tv_diet_name'", TextView.class);
        target.et_work_desrc = Utils.findRequiredViewAsType(source, R.id.et_work_desrc, "field 'et_work_desrc'", EditText.class);
        target.rcv_pic = Utils.findRequiredViewAsType(source, R.id.rcv_pic, "field 'rcv_pic'", RecyclerView.class);
        target.tv_record_date = Utils.findRequiredViewAsType(source, R.id.tv_record_date, "field 'tv_record_date'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_diet_choose, "method 'onClick'");
        view7f090206 = view;
        // The debouncing listener ignores clicks that come in quick succession, so one tap cannot
        // start the same action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view7f0901f2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
        view7f0904d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        AddDailyDietActivity target = this.target;
        // Clearing target first makes a repeated call fail here instead of clearing views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_diet_name = null;
        target.et_work_desrc = null;
        target.rcv_pic = null;
        target.tv_record_date = null;

        // Detaching the listeners stops the views from keeping a reference to the activity through
        // the anonymous listeners.
        view7f090206.setOnClickListener(null);
        view7f090206 = null;
        view7f0901f2.setOnClickListener(null);
        view7f0901f2 = null;
        view7f0904d1.setOnClickListener(null);
        view7f0904d1 = null;
    }
}
