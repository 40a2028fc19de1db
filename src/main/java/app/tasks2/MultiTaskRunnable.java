package app.tasks2;

import androidx.work.impl.workers.ConstraintTrackingWorker;
import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.SettableFuture;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.Assertions;
import com.google.common.util.concurrent.ListenableFuture;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import l6.g0_2;
import l6.j1;
import l6.k0_2;
import l6.n1;
import com.google.android.exoplayer2.Timeline;

import com.google.android.exoplayer2.source.MediaPeriodId;

import app.ui.adapters.FilterableCategoryAdapter;
import app.ui.adapters.FilterableCategoryAdapter.CategoryFilter;

import app.streams.StreamCategoryFragment;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.exoplayer2.util.NetworkTypeObserver;

import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;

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
        VideoRendererEventListener.EventDispatcher listenerHolder = (VideoRendererEventListener.EventDispatcher)target;
        VideoSize eventData = (VideoSize)payload;
        listenerHolder.b.onVideoSizeChanged(eventData);
        break;
      }
      case 6: 
      {
        NetworkTypeObserver source = (NetworkTypeObserver)target;
        ((NetworkTypeObserver.Listener)payload).onNetworkTypeChanged(source.getNetworkType());
        break;
      }
      case 5: 
      {
        AudioRendererEventListener.EventDispatcher listenerHolder = (AudioRendererEventListener.EventDispatcher)target;
        DecoderCounters eventData = (DecoderCounters)payload;
        listenerHolder.b.onAudioEnabled(eventData);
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
          Timeline timeline = update.b.a;
          // Going from a non-empty timeline to an empty one resets j0 to -1 and k0 to 0.
          if ((!player.i0.a.isEmpty()) && (timeline.isEmpty()))
          {
            player.j0 = -1;
            player.k0 = 0L;
          }
          if (!timeline.isEmpty())
          {
            List list = Arrays.asList(((n1)timeline).m);
            // The loop pairs entries by index, so both lists must be the same size.
            Assertions.checkState(list.size() == player.o.size());
            for (int k = 0; k < list.size(); k++) {
              ((g0_2.d)player.o.get(k)).b = ((Timeline)list.get(k));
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
              if ((!timeline.isEmpty()) && (!update.b.b.isAd()))
              {
                j1 playbackInfo = update.b;
                MediaPeriodId periodId = playbackInfo.b;
                long requestedPositionMs = playbackInfo.d;
                Object periodUid = periodId.periodUid;
                Timeline.Period period = player.n;
                timeline.getPeriodByUid(periodUid, period);
                // The period's e is added after h fills it: d = 5000 and e = 1000 give 6000.
                positionMs = requestedPositionMs + period.positionInWindowUs;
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
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(s, "$s");
        FilterableCategoryAdapter adapter = fragment.getCategoryAdapter();
        if (adapter != null)
        {
          Collection categories = fragment.getCategories();
          // A null adapter or an empty or null category list skips filtering.
          if ((categories != null) && (!categories.isEmpty())) {
            adapter.getFilter().filter(s.toString());
          }
        }
        break;
      }
      case 2: 
      {
        ConstraintTrackingWorker worker = (ConstraintTrackingWorker)target;
        ListenableFuture innerFuture = (ListenableFuture)payload;
        Intrinsics.checkNotNullParameter(worker, "this$0");
        Intrinsics.checkNotNullParameter(innerFuture, "$innerFuture");
        // g is read and the future is completed under worker.f, so the two steps cannot interleave
        // with another holder of that lock.
        synchronized (worker.f)
        {
          if (worker.g)
          {
            SettableFuture<ListenableWorker.Result> future = worker.h;
            Intrinsics.checkNotNullExpressionValue(future, "future");
            future.set(new ListenableWorker.Result.Retry());
          }
          else
          {
            worker.h.setFuture(innerFuture);
          }
        }
        break;
      }
      case 1: 
      {
        Runnable command = (Runnable)target;
        android.support.v4.media.g_2.g(payload);
        Intrinsics.checkNotNullParameter(command, "$command");
        Intrinsics.checkNotNullParameter(null, "this$0");
        throw null;
      }
      default: 
      {
        YouTubePlayerBridge bridge = (YouTubePlayerBridge)target;
        PlayerConstants.PlaybackRate playbackRate = (PlayerConstants.PlaybackRate)payload;
        Intrinsics.checkNotNullParameter(bridge, "this$0");
        Intrinsics.checkNotNullParameter(playbackRate, "$playbackRate");
        YouTubePlayerBridge.YouTubePlayerBridgeCallbacks listeners = bridge.a;
        // Every listener receives the same instance and rate.
        for (YouTubePlayerListener listener : listeners.getListeners()) {
          listener.onPlaybackRateChange(listeners.getInstance(), playbackRate);
        }
        break;
      }
    }
  }
}
