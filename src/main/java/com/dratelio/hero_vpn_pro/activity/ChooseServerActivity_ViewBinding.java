/*
 * Binds ChooseServerActivity's views. The constructor looks up the regions list and the progress
 * bar in a view tree and assigns them to the activity's fields. unbind sets those fields back to
 * null and detaches the target.
 */
package com.dratelio.hero_vpn_pro.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dratelio.hero_vpn_prp.R;

import butterknife.internal.Utils;

public class ChooseServerActivity_ViewBinding implements Unbinder {
  public ChooseServerActivity target;

  @UiThread
  public ChooseServerActivity_ViewBinding(ChooseServerActivity target) {
    // With no explicit root, views are looked up from the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseServerActivity_ViewBinding(ChooseServerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted field name goes into the message.
    target.regionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.regions_recycler_view, "field 'regionsRecyclerView'", RecyclerView.class);
    target.regionsProgressBar = Utils.findRequiredViewAsType(source, R.id.regions_progress, "field 'regionsProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseServerActivity target = this.target;
    // A second call to unbind is rejected with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.regionsRecyclerView = null;
    target.regionsProgressBar = null;
  }
}
