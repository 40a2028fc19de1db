/*
 * Holds a RecyclerView, a RelativeLayout and three nested bindings (SearchAppBarBinding2,
 * NoDataBinding, ToggleRootBinding) under a RelativeLayout root. It has no bind of its own, so the
 * caller must build every part first; getRoot returns the RelativeLayout passed in.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerListBinding implements ViewBinding {
   public final RelativeLayout emptyLayout;
   public final RecyclerView recyclerView;
   public final NoDataBinding searchBinding;
   public final SearchAppBarBinding2 toolbarBinding;
   public final RelativeLayout rootLayout;
   public final ToggleRootBinding toggleBinding;

   public RecyclerListBinding(
      RelativeLayout rootLayout,
      SearchAppBarBinding2 toolbarBinding,
      NoDataBinding searchBinding,
      ToggleRootBinding toggleBinding,
      RecyclerView recyclerView,
      RelativeLayout emptyLayout
   ) {
      this.rootLayout = rootLayout;
      this.toolbarBinding = toolbarBinding;
      this.searchBinding = searchBinding;
      this.toggleBinding = toggleBinding;
      this.recyclerView = recyclerView;
      this.emptyLayout = emptyLayout;
   }

   @Override
   public final View getRoot() {
      return this.rootLayout;
   }
}
