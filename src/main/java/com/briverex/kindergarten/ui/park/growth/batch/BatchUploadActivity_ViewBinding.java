/*
 * Butter Knife binding that fills BatchUploadActivity's title, content, grid and switch fields
 * from the layout and sends clicks on the back and save views to its onClick. The constructor must
 * run after the content view is set, because it looks views up by id. unbind reverses everything
 * and may run only once.
 */
package com.briverex.kindergarten.ui.park.growth.batch;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverex.kindergarten.R;

public class BatchUploadActivity_ViewBinding implements Unbinder {
  private BatchUploadActivity target;

  private View backView;

  private View saveView;

  @UiThread
  public BatchUploadActivity_ViewBinding(BatchUploadActivity target) {
    // Uses the window's decor view as the lookup root, so the whole content view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatchUploadActivity_ViewBinding(final BatchUploadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.rcv_view = Utils.findRequiredViewAsType(source, R.id.rcv_view, "field 'rcv_view'", RecyclerView.class);
    target.st_switch = Utils.findRequiredViewAsType(source, R.id.st_switch, "field 'st_switch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // Kept so unbind can detach this listener later.
    backView = view;
    // The debouncing listener drops a click that quickly follows another, so a double tap on save
    // does not start two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BatchUploadActivity target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.et_content = null;
    target.rcv_view = null;
    target.st_switch = null;

    // Detaching listeners stops later clicks from reaching an activity that has been released.
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
