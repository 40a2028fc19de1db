package app.tasks2;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import l6.g0_2;
import l6.j1;
import l6.k0_2;
import l6.n1;
import l6.x1_2;

import u7.v_2;

import app.ui.adapters.FilterableCategoryAdapter;
import app.ui.adapters.FilterableCategoryAdapter.CategoryFilter;

import app.streams.StreamCategoryFragment;

import ld.Intrinsics;

import v8.w;

import w8.q_2;
import w8.r_2;

/**
 * Runs one of several deferred actions; {@link #kind} selects the action and
 * {@link #target} and {@link #payload} hold the values it works on.
 */
public final class MultiTaskRunnable
  implements Runnable
{
  public final Object target;
  public final int kind;
  public final Object payload;
  
  public MultiTaskRunnable(int kind, Object target, Object payload)
  {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
  }
  
  @Override
  public final void run()
  {
    // Only case 4 reads this flag; it starts true and is cleared when the update leaves the period
    // and position unchanged, or when no position change is pending.
    boolean positionDiscontinuity = true;
    switch (kind)
    {
      case 7: 
      {
        q_2.a_2 listenerHolder = (q_2.a_2)target;
        r_2 eventData = (r_2)payload;
        listenerHolder.b.d(eventData);
        break;
      }
      case 6: 
      {
        w source = (w)target;
        ((w.a_2)payload).a(source.c());
        break;
      }
      case 5: 
      {
        n6.l_2.a_2 listenerHolder = (n6.l_2.a_2)target;
        p6.e_2 eventData = (p6.e_2)payload;
        listenerHolder.b.n(eventData);
        break;
      }
      case 4: 
      {
        g0_2 player = (g0_2)target;
        k0_2.d update = (k0_2.d)payload;
        // H counts updates still to come, and each update takes away its c. State is applied only
        // when H reaches zero, so with H = 3 and c = 2 nothing is applied yet.
        player.H -= update.c;
        if (update.d)
        {
          // J stays true across updates until a batch is applied, so a position change from an
          // earlier update in the batch is not lost.
          player.I = update.e;
          player.J = true;
        }
        if (update.f) {
          player.K = update.g;
        }
        if (player.H == 0)
        {
          x1_2 timeline = update.b.a;
          // Going from a non-empty timeline to an empty one resets j0 to -1 and k0 to 0.
          if ((!player.i0.a.q()) && (timeline.q()))
          {
            player.j0 = -1;
            player.k0 = 0L;
          }
          if (!timeline.q())
          {
            List list = Arrays.asList(((n1)timeline).m);
            // The loop pairs entries by index, so both lists must be the same size.
            v8.a_2.e(list.size() == player.o.size());
            for (int k = 0; k < list.size(); k++) {
              ((g0_2.d)player.o.get(k)).b = ((x1_2)list.get(k));
            }
          }
          // -9223372036854775807L marks an unset position
          long positionMs = -9223372036854775807L;
          if (player.J)
          {
            // A discontinuity is reported only if the period id or the position differs from i0.
            if ((update.b.b.equals(player.i0.b)) && (update.b.d == player.i0.r)) {
              positionDiscontinuity = false;
            }
            if (positionDiscontinuity) {
              if ((!timeline.q()) && (!update.b.b.a()))
              {
                j1 playbackInfo = update.b;
                v_2 periodId = playbackInfo.b;
                long requestedPositionMs = playbackInfo.d;
                Object periodUid = periodId.a;
                x1_2.b_2 period = player.n;
                timeline.h(periodUid, period);
                // The period's e is added after h fills it: d = 5000 and e = 1000 give 6000.
                positionMs = requestedPositionMs + period.e;
              }
              else
              {
                positionMs = update.b.d;
              }
            }
          }
          else
          {
            positionMs = -9223372036854775807L;
            positionDiscontinuity = false;
          }
          player.J = false;
          player.r0(update.b, 1, player.K, false, positionDiscontinuity, player.I, positionMs, -1, false);
        }
        break;
      }
      case 3: 
      {
        StreamCategoryFragment fragment = (StreamCategoryFragment)target;
        CharSequence s = (CharSequence)payload;
        Intrinsics.f(fragment, "this$0");
        Intrinsics.f(s, "$s");
        FilterableCategoryAdapter adapter = fragment.categoryAdapter;
        if (adapter != null)
        {
          Collection categories = fragment.categories;
          // A null adapter or an empty or null category list skips filtering.
          if ((categories != null) && (!categories.isEmpty())) {
            new CategoryFilter(adapter).filter(s.toString());
          }
        }
        break;
      }
      case 2: 
      {
        ConstraintTrackingWorker worker = (ConstraintTrackingWorker)target;
        xa.a_2 innerFuture = (xa.a_2)payload;
        Intrinsics.f(worker, "this$0");
        Intrinsics.f(innerFuture, "$innerFuture");
        // g is read and the future is completed under worker.f, so the two steps cannot interleave
        // with another holder of that lock.
        synchronized (worker.f)
        {
          if (worker.g)
          {
            o2.c_2<androidx.work.c_2.a_2> future = worker.h;
            Intrinsics.e(future, "future");
            future.i(new androidx.work.c_2.a_2.b_2());
          }
          else
          {
            worker.h.k(innerFuture);
          }
        }
        break;
      }
      case 1: 
      {
        Runnable command = (Runnable)target;
        android.support.v4.media.g_2.g(payload);
        Intrinsics.f(command, "$command");
        Intrinsics.f(null, "this$0");
        throw null;
      }
      default: 
      {
        lb.i_2 bridge = (lb.i_2)target;
        lb.b_2 playbackRate = (lb.b_2)payload;
        Intrinsics.f(bridge, "this$0");
        Intrinsics.f(playbackRate, "$playbackRate");
        lb.i_2.a_2 listeners = bridge.a;
        // Every listener receives the same instance and rate.
        for (mb.d listener : listeners.getListeners()) {
          listener.h(listeners.getInstance(), playbackRate);
        }
        break;
      }
    }
  }
}
