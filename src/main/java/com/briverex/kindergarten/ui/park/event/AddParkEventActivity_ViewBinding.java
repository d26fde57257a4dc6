/*
 * Connects AddParkEventActivity's view fields and click handler to its layout, and undoes that in
 * unbind. The constructor looks up each required view by id and assigns it to the matching field.
 * It routes clicks on iv_back, tv_save and llt_type to the activity's onClick through debounced
 * listeners.
 */
package com.briverex.kindergarten.ui.park.event;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverex.kindergarten.R;
import com.briverex.kindergarten.view.CenterFlowLayout;

public class AddParkEventActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private AddParkEventActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners.
   */
  private View backView;

  private View saveView;

  private View typeView;

  /**
   * Uses the window's decor view as the search root, so it must run after the content view is set.
   */
  public AddParkEventActivity_ViewBinding(AddParkEventActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddParkEventActivity_ViewBinding(final AddParkEventActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is absent or has the
    // wrong view type, rather than leaving a null field.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_event_tag = Utils.findRequiredViewAsType(source, R.id.et_event_tag, "field 'et_event_tag'", EditText.class);
    target.fl_layout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'fl_layout'", CenterFlowLayout.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.st_switch = Utils.findRequiredViewAsType(source, R.id.st_switch, "field 'st_switch'", Switch.class);
    target.et_park_event_content = Utils.findRequiredViewAsType(source, R.id.et_park_event_content, "field 'et_park_event_content'", EditText.class);
    target.rcv_view = Utils.findRequiredViewAsType(source, R.id.rcv_view, "field 'rcv_view'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, which keeps a double tap on save from
    // starting two uploads.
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
    view = Utils.findRequiredView(source, R.id.llt_type, "method 'onClick'");
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddParkEventActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.et_event_tag = null;
    target.fl_layout = null;
    target.tv_type = null;
    target.st_switch = null;
    target.et_park_event_content = null;
    target.rcv_view = null;

    // Detaching listeners drops the reference to the target held by each anonymous listener.
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    typeView.setOnClickListener(null);
    typeView = null;
  }
}
