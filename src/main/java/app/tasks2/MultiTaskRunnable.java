/*
 * Runs one deferred action per instance, chosen by the integer kind, after casting target and
 * payload to the types that action expects. Most branches hand a value to a player listener, a
 * category filter or a work future. The largest branch applies a batched playback-info update to a
 * player by reading and writing its members by name. It subtracts acknowledged operations and
 * publishes the new playback info only when no acknowledgments remain pending. Any kind other than
 * 1 through 7 runs the default branch, which treats target as a YouTubePlayerBridge.
 */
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

import app.data.LibraryMembers;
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
  /**
   * The object the action works on; its required type depends on kind, and a mismatched type makes
   * run throw ClassCastException at the cast.
   */
  public final Object target;
  /**
   * Picks the branch in run: values 1 through 7 have their own cases and every other value runs
   * the default branch.
   */
  public final int kind;
  /**
   * Second value of the action, such as event data for a listener or the filter text; it is cast
   * per kind, like target.
   */
  public final Object payload;
  
  /**
   * Values are stored unchecked; their types are checked only when run casts them.
   */
  public MultiTaskRunnable(int kind, Object target, Object payload)
  {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
  }
  
  @Override
  public final void run()
  {
    // Starts true and is changed only in the playback-info branch, where it becomes the
    // positionDiscontinuity argument passed to updatePlaybackInfo.
    boolean positionDiscontinuity = true;
    switch (kind)
    {
      case 7: 
      {
        // Video size case: fetches the dispatcher's listener by name and hands the size straight
        // to it on whichever thread runs this.
        VideoRendererEventListener.EventDispatcher listenerHolder = (VideoRendererEventListener.EventDispatcher)target;
        VideoSize eventData = (VideoSize)payload;
        ((VideoRendererEventListener)LibraryMembers.get(listenerHolder, "listener")).onVideoSizeChanged(eventData);
        break;
      }
      case 6: 
      {
        // The network type is read when this runs, not when it was queued, so the listener gets
        // the observer's current value.
        NetworkTypeObserver source = (NetworkTypeObserver)target;
        ((NetworkTypeObserver.Listener)payload).onNetworkTypeChanged(source.getNetworkType());
        break;
      }
      case 5: 
      {
        AudioRendererEventListener.EventDispatcher listenerHolder = (AudioRendererEventListener.EventDispatcher)target;
        DecoderCounters eventData = (DecoderCounters)payload;
        ((AudioRendererEventListener)LibraryMembers.get(listenerHolder, "listener")).onAudioEnabled(eventData);
        break;
      }
      case 4: 
      {
        // ExoPlayerImpl.handlePlaybackInfo(PlaybackInfoUpdate). ExoPlayerImpl, PlaybackInfo, PlaylistTimeline and
        // ExoPlayerImplInternal are package-private, so these views read their members by name, and the player's
        // view writes its fields back before the batch is applied and before it is handed on.
        final class PlaybackInfoView
        {
          /**
           * The underlying playback info object, kept so r0 can pass the player's own object back
           * rather than this view.
           */
          final Object real;
          final Timeline a;
          final MediaPeriodId b;
          /**
           * d holds discontinuityStartPositionUs and r holds positionUs; comparing the update's d
           * with the player's r decides whether a flagged discontinuity really moved the position.
           */
          final long d;
          final long r;
          PlaybackInfoView(Object real)
          {
            this.real = real;
            a = (Timeline)LibraryMembers.get(real, "timeline");
            b = (MediaPeriodId)LibraryMembers.get(real, "periodId");
            d = (Long)LibraryMembers.get(real, "discontinuityStartPositionUs");
            r = (Long)LibraryMembers.get(real, "positionUs");
          }
        }
        final class PlaybackInfoUpdateView
        {
          /**
           * All six values are read once, when the view is built, so later changes to the payload
           * are not seen.
           */
          final PlaybackInfoView b = new PlaybackInfoView(LibraryMembers.get(payload, "playbackInfo"));
          final int c = (Integer)LibraryMembers.get(payload, "operationAcks");
          final boolean d = (Boolean)LibraryMembers.get(payload, "positionDiscontinuity");
          final int e = (Integer)LibraryMembers.get(payload, "discontinuityReason");
          final boolean f = (Boolean)LibraryMembers.get(payload, "hasPlayWhenReadyChangeReason");
          final int g = (Integer)LibraryMembers.get(payload, "playWhenReadyChangeReason");
        }
        final class ExoPlayerImplView
        {
          /**
           * Mutable copies of the player's pending counters; changes to them reach the player only
           * when store writes them back.
           */
          int H = (Integer)LibraryMembers.get(target, "pendingOperationAcks");
          int I = (Integer)LibraryMembers.get(target, "pendingDiscontinuityReason");
          boolean J = (Boolean)LibraryMembers.get(target, "pendingDiscontinuity");
          int K = (Integer)LibraryMembers.get(target, "pendingPlayWhenReadyChangeReason");
          final PlaybackInfoView i0 = new PlaybackInfoView(LibraryMembers.get(target, "playbackInfo"));
          int j0 = (Integer)LibraryMembers.get(target, "maskingWindowIndex");
          long k0 = (Long)LibraryMembers.get(target, "maskingWindowPositionMs");
          final List o = (List)LibraryMembers.get(target, "mediaSourceHolderSnapshots");
          final Timeline.Period n = (Timeline.Period)LibraryMembers.get(target, "period");
          /**
           * Only the six mutable copies are written back; the period and snapshot list are changed
           * in place instead.
           */
          void store()
          {
            LibraryMembers.set(target, "pendingOperationAcks", H);
            LibraryMembers.set(target, "pendingDiscontinuityReason", I);
            LibraryMembers.set(target, "pendingDiscontinuity", J);
            LibraryMembers.set(target, "pendingPlayWhenReadyChangeReason", K);
            LibraryMembers.set(target, "maskingWindowIndex", j0);
            LibraryMembers.set(target, "maskingWindowPositionMs", k0);
          }
          // updatePlaybackInfo; the ExoPlayer in the build no longer takes seekProcessed.
          void r0(PlaybackInfoView playbackInfo, int timelineChangeReason, int playWhenReadyChangeReason, boolean seekProcessed,
                  boolean positionDiscontinuity, int positionDiscontinuityReason, long discontinuityWindowStartPositionUs,
                  int ignoreMaskingMediaItemIndex, boolean repeatCurrentMediaItem)
          {
            // Storing first makes the player's fields hold the accumulated reasons and any masking
            // reset before updatePlaybackInfo reads them.
            store();
            LibraryMembers.call(target, "updatePlaybackInfo", playbackInfo.real, timelineChangeReason, playWhenReadyChangeReason,
                positionDiscontinuity, positionDiscontinuityReason, discontinuityWindowStartPositionUs, ignoreMaskingMediaItemIndex,
                repeatCurrentMediaItem);
          }
        }
        ExoPlayerImplView player = new ExoPlayerImplView();
        PlaybackInfoUpdateView update = new PlaybackInfoUpdateView();
        // Each update acknowledges update.c operations. For example, with 3 pending and c = 2, H
        // drops to 1 and the batch is held until a later update brings it to 0.
        player.H -= update.c;
        // A reason is overwritten only when this update carries one, so a reason from an earlier
        // held update survives until the batch is published.
        if (update.d)
        {
          player.I = update.e;
          player.J = true;
        }
        if (update.f) {
          player.K = update.g;
        }
        // Written back even when H stays above zero, so the accumulated counters carry over to the
        // next update.
        player.store();
        if (player.H == 0)
        {
          Timeline timeline = update.b.a;
          // Going from a non-empty timeline to an empty one resets the masking index to -1 and the
          // position to 0.
          if ((!player.i0.a.isEmpty()) && (timeline.isEmpty()))
          {
            player.j0 = -1;
            player.k0 = 0L;
          }
          if (!timeline.isEmpty())
          {
            // Each child timeline is copied onto the snapshot at the same index; checkState throws
            // IllegalStateException before any copy if the counts differ.
            List list = Arrays.asList((Timeline[])LibraryMembers.get(timeline, "timelines"));
            Assertions.checkState(list.size() == player.o.size());
            for (int k = 0; k < list.size(); k++) {
              LibraryMembers.set(player.o.get(k), "timeline", ((Timeline)list.get(k)));
            }
          }
          // -9223372036854775807L marks an unset position
          long positionMs = -9223372036854775807L;
          if (player.J)
          {
            // A matching period id and a discontinuity start equal to the player's current
            // position mean nothing moved, so the flagged discontinuity is dropped.
            if ((update.b.b.equals(player.i0.b)) && (update.b.d == player.i0.r)) {
              positionDiscontinuity = false;
            }
            if (positionDiscontinuity) {
              // For a content period, the start is shifted by the period's offset within its
              // window, looked up by uid into the player's reused Period; for example 2000 plus
              // 500 gives 2500. Ads and empty timelines use the raw start.
              if ((!timeline.isEmpty()) && (!update.b.b.isAd()))
              {
                PlaybackInfoView playbackInfo = update.b;
                MediaPeriodId periodId = playbackInfo.b;
                long requestedPositionMs = playbackInfo.d;
                Object periodUid = periodId.periodUid;
                Timeline.Period period = player.n;
                timeline.getPeriodByUid(periodUid, period);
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
            // With no pending discontinuity, none is reported and the position stays unset.
            positionMs = -9223372036854775807L;
            positionDiscontinuity = false;
          }
          // Cleared before publishing so the next batch starts with no pending discontinuity.
          player.J = false;
          // Published with timeline change reason 1, the accumulated play-when-ready and
          // discontinuity reasons, and -1 as the item index to ignore.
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
        // Filtering is skipped while the fragment has no adapter or no categories, so text entered
        // before data loads is not applied.
        FilterableCategoryAdapter adapter = fragment.getCategoryAdapter();
        if (adapter != null)
        {
          Collection categories = fragment.getCategories();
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
        // The check of areConstraintsUnmet and the completion of future happen under the worker's
        // lock, so other code holding that lock sees both as one step.
        synchronized (LibraryMembers.get(worker, "lock"))
        {
          // When constraints are unmet, the outer future completes with Retry and innerFuture is
          // never attached; otherwise the outer future follows innerFuture's result.
          if ((Boolean)LibraryMembers.get(worker, "areConstraintsUnmet"))
          {
            SettableFuture<ListenableWorker.Result> future = (SettableFuture<ListenableWorker.Result>)LibraryMembers.get(worker, "future");
            Intrinsics.checkNotNullExpressionValue(future, "future");
            future.set(new ListenableWorker.Result.Retry());
          }
          else
          {
            ((SettableFuture<ListenableWorker.Result>)LibraryMembers.get(worker, "future")).setFuture(innerFuture);
          }
        }
        break;
      }
      case 1: 
      {
        Runnable command = (Runnable)target;
        java.util.Objects.requireNonNull(payload);
        Intrinsics.checkNotNullParameter(command, "$command");
        Intrinsics.checkNotNullParameter(null, "this$0");
        throw null;
      }
      default: 
      {
        // Sends the new rate to every listener the owner returns, together with the owner's player
        // instance.
        YouTubePlayerBridge bridge = (YouTubePlayerBridge)target;
        PlayerConstants.PlaybackRate playbackRate = (PlayerConstants.PlaybackRate)payload;
        Intrinsics.checkNotNullParameter(bridge, "this$0");
        Intrinsics.checkNotNullParameter(playbackRate, "$playbackRate");
        YouTubePlayerBridge.YouTubePlayerBridgeCallbacks listeners = (YouTubePlayerBridge.YouTubePlayerBridgeCallbacks)LibraryMembers.get(bridge, "youTubePlayerOwner");
        for (YouTubePlayerListener listener : listeners.getListeners()) {
          listener.onPlaybackRateChange(listeners.getInstance(), playbackRate);
        }
        break;
      }
    }
  }
}
