/*
 * Data binding for a form with four text fields tied to the name, p1, p2 and p3 properties of the
 * model held by a LogViewModel. Text flows both ways. executeBindings copies the model's values
 * into the fields, and one InverseBindingListener per field writes edits back through the model's
 * setters. mDirtyFlags is the state shared between the setters and executeBindings: each change
 * sets a bit under the binding's lock and calls requestRebind, and executeBindings clears the bits
 * and applies only what they name. Views not tied to the model are mapped once at construction and
 * passed to the LogBinding constructor.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velbevel.devplayer.models.MultiUserDBModel;
import com.velbevel.devplayer.viewmodels.LogViewModel;

public final class MultiUserLogBinding extends LogBinding {
   /**
    * Maps layout ids to slots in the bindings array. Slots 7 to 17 are found through these ids,
    * and the lower slots come from the layout's tagged views.
    */
   public static final SparseIntArray sViewsWithIds;
   /**
    * Each listener reads its field's text and passes it to the matching setter only when both the
    * view model and its model are non-null; otherwise the edit is dropped.
    */
   public final InverseBindingListener nameListener;
   public final InverseBindingListener p1Listener;
   public final InverseBindingListener p2Listener;
   public final InverseBindingListener p3Listener;
   /**
    * Holds bit 1 and bit 2 as used in executeBindings; any non-zero value means a rebind is
    * pending. Outside the constructor, every read and write happens inside synchronized(this).
    */
   public long mDirtyFlags;

   public MultiUserLogBinding(final View view) {
      // mapBindings must run before the superclass constructor, because that constructor receives
      // views taken from its array; the private two-argument constructor exists for this.
      this(view, mapBindings(view));
   }

   private MultiUserLogBinding(View view, Object[] bindings) {
      // bindings[7] and bindings[8] are include roots. Each is bound only when present; otherwise
      // the superclass gets null for that child binding.
      super(
         view,
         (Button)bindings[17],
         (Button)bindings[11],
         (Button)bindings[16],
         (TextView)bindings[15],
         (EditText)bindings[3],
         (EditText)bindings[4],
         (EditText)bindings[5],
         (EditText)bindings[6],
         bindings[8] != null ? DialogButtonsBinding.bind((View)bindings[8]) : null,
         bindings[7] != null ? ContentWarningBinding.bind((View)bindings[7]) : null,
         null,
         null,
         null,
         (ImageView)bindings[10],
         (ImageView)bindings[13],
         (View)bindings[12],
         (LinearLayout)bindings[14],
         (LinearLayout)bindings[14]
      );
      this.nameListener = new InverseBindingListener() {
         @Override
         public final void onChange() {
            // Runs on each text change once executeBindings has attached the watcher, and turns
            // the field's current text into a String.
            String text = TextViewBindingAdapter.getTextString(MultiUserLogBinding.this.titleInput);
            LogViewModel viewModel = MultiUserLogBinding.this.logViewModel;
            boolean hasModel = true;
            boolean hasViewModel;
            if (viewModel != null) {
               hasViewModel = true;
            } else {
               hasViewModel = false;
            }

            if (hasViewModel) {
               MultiUserDBModel model = viewModel.model;
               if (model == null) {
                  hasModel = false;
               }

               if (hasModel) {
                  model.setName(text);
               }
            }

         }
      };
      this.p1Listener = new InverseBindingListener() {
         @Override
         public final void onChange() {
            String text = TextViewBindingAdapter.getTextString(MultiUserLogBinding.this.messageInput);
            LogViewModel viewModel = MultiUserLogBinding.this.logViewModel;
            boolean hasModel = true;
            boolean hasViewModel;
            if (viewModel != null) {
               hasViewModel = true;
            } else {
               hasViewModel = false;
            }

            if (hasViewModel) {
               MultiUserDBModel model = viewModel.model;
               if (model == null) {
                  hasModel = false;
               }

               if (hasModel) {
                  model.setP1(text);
               }
            }

         }
      };
      this.p2Listener = new InverseBindingListener() {
         @Override
         public final void onChange() {
            String text = TextViewBindingAdapter.getTextString(MultiUserLogBinding.this.tagInput);
            LogViewModel viewModel = MultiUserLogBinding.this.logViewModel;
            boolean hasModel = true;
            boolean hasViewModel;
            if (viewModel != null) {
               hasViewModel = true;
            } else {
               hasViewModel = false;
            }

            if (hasViewModel) {
               MultiUserDBModel model = viewModel.model;
               if (model == null) {
                  hasModel = false;
               }

               if (hasModel) {
                  model.setP2(text);
               }
            }

         }
      };
      this.p3Listener = new InverseBindingListener() {
         @Override
         public final void onChange() {
            String text = TextViewBindingAdapter.getTextString(MultiUserLogBinding.this.extraInput);
            LogViewModel viewModel = MultiUserLogBinding.this.logViewModel;
            boolean hasModel = true;
            boolean hasViewModel;
            if (viewModel != null) {
               hasViewModel = true;
            } else {
               hasViewModel = false;
            }

            if (hasViewModel) {
               MultiUserDBModel model = viewModel.model;
               if (model == null) {
                  hasModel = false;
               }

               if (hasModel) {
                  model.setP3(text);
               }
            }

         }
      };
      this.mDirtyFlags = -1L;
      // Clears the tags on the tagged views that mapBindings found, so they carry no leftover
      // marker.
      this.titleInput.setTag(null);
      this.messageInput.setTag(null);
      this.tagInput.setTag(null);
      this.extraInput.setTag(null);
      ((ScrollView)bindings[0]).setTag(null);
      ((RelativeLayout)bindings[1]).setTag(null);
      ((LinearLayout)bindings[2]).setTag(null);
      // Stores this binding on the root under R.id.dataBinding so it can be found again from the
      // view.
      view.setTag(com.velbevel.neplustv.R.id.dataBinding, this);
      synchronized(this) {
         // With bit 2 alone, the first executeBindings pushes the model text (null when there is
         // no view model) and attaches the four text watchers.
         this.mDirtyFlags = 2L;
      }
      requestRebind();
   }

   private static Object[] mapBindings(View view) {
      // Eighteen slots, indexes 0 to 17, to match the highest index in sViewsWithIds.
      Object[] bindings = new Object[18];
      bindings = mapBindings(null, view, 18, null, MultiUserLogBinding.sViewsWithIds);
      return bindings;
   }

   @Override
   public final void setViewModel(LogViewModel viewModel) {
      // The view model is stored before the flag is set, so a rebind that is already scheduled
      // reads the new one.
      this.logViewModel = viewModel;
      synchronized(this) {
         this.mDirtyFlags |= 1L;
      }
      // Tells observers of this binding that the viewModel variable changed.
      notifyPropertyChanged(1 /* BR.viewModel */);
      requestRebind();
   }

   // Flag 1: the view model changed, flag 2: the text listeners still have to be attached.
   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }
      LogViewModel viewModel = this.logViewModel;
      String name = null;
      String p2 = null;
      String p3 = null;
      String p1 = null;
      // Either bit causes a push: bit 1 after setViewModel, bit 2 after construction or
      // invalidateAll. Example: dirtyFlags 1 gives modelChanged 1, so the texts are pushed and the
      // watchers are left alone; dirtyFlags 2 gives modelChanged 2, so the texts are pushed and
      // the watchers are attached too.
      long modelChanged = dirtyFlags & 3L;
      if (modelChanged != 0L) {
         MultiUserDBModel model;
         if (viewModel != null) {
            model = viewModel.model;
         } else {
            model = null;
         }

         // With no view model or no model, all four strings stay null and the fields are given
         // null text.
         if (model != null) {
            name = model.getName();
            p3 = model.getP3();
            p2 = model.getP2();
            p1 = model.getP1();
         }
      }

      if (modelChanged != 0L) {
         TextViewBindingAdapter.setText(this.titleInput, name);
         TextViewBindingAdapter.setText(this.messageInput, p1);
         TextViewBindingAdapter.setText(this.tagInput, p2);
         TextViewBindingAdapter.setText(this.extraInput, p3);
      }

      // Watchers are attached only when bit 2 is set, so setViewModel alone leaves them untouched.
      if ((dirtyFlags & 2L) != 0L) {
         TextViewBindingAdapter.setTextWatcher(this.titleInput, null, null, null, this.nameListener);
         TextViewBindingAdapter.setTextWatcher(this.messageInput, null, null, null, this.p1Listener);
         TextViewBindingAdapter.setTextWatcher(this.tagInput, null, null, null, this.p2Listener);
         TextViewBindingAdapter.setTextWatcher(this.extraInput, null, null, null, this.p3Listener);
      }

   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         // Sets bit 2 only; through the mask of 3 this still pushes all the texts, and it attaches
         // the watchers again.
         this.mDirtyFlags = 2L;
      }
      requestRebind();
   }

   // Variable 1 is BR.viewModel, the layout's only variable.
   @Override
   public final boolean setVariable(int variableId, Object variable) {
      if (variableId != 1) {
         // Any other id is reported as not handled by returning false.
         return false;
      }
      // The cast throws ClassCastException if the value is not a LogViewModel; null is accepted.
      setViewModel((LogViewModel) variable);
      return true;
   }

   // The layout observes no fields, so no field change asks for a rebind.
   @Override
   protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         // Returns true while any bit in mDirtyFlags is set.
         boolean pending = false;
         if (this.mDirtyFlags != 0L) {
            pending = true;
         }

         return pending;
      }
   }

   static {
      // These ids map straight to array slots for mapBindings; views bound through tags are not
      // listed here.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(com.velbevel.neplustv.R.id.includeContentWarring, 7);
      sViewsWithIds.put(com.velbevel.neplustv.R.id.includeButton, 8);
      sViewsWithIds.put(com.velbevel.neplustv.R.id.ivImage, 9);
      sViewsWithIds.put(com.velbevel.neplustv.R.id.ivAppLogo, 10);
      sViewsWithIds.put(com.velbevel.neplustv.R.id.buttonRefreshDNS, 11);
      sViewsWithIds.put(com.velbevel.neplustv.R.id.layoutP2, 12);
      sViewsWithIds.put(com.velbevel.neplustv.R.id.ivEyes, 13);
      sViewsWithIds.put(com.velbevel.neplustv.R.id.ll_dns_option, 14);
      sViewsWithIds.put(com.velbevel.neplustv.R.id.etDNSText, 15);
      sViewsWithIds.put(com.velbevel.neplustv.R.id.buttonVpn, 16);
      sViewsWithIds.put(com.velbevel.neplustv.R.id.buttonActivationCode, 17);
   }
}
