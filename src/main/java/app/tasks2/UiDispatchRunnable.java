/*
 * Runs one deferred UI or player action per instance, chosen by kind, after casting target and
 * payload to what that action expects. Branches show a date-format error, swap a spherical view's
 * surface, forward DRM and audio events, show a toast, filter categories, rethrow a strict-mode
 * violation or react to a VPN status. Any kind outside 0 through 8 runs the default branch, which
 * reads target as a status string and payload as a VpnManager.
 */
package app.tasks2;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Surface;
import android.widget.Toast;

import com.velbevel.neplustv.R;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;

import java.util.Date;

import app.streams.InfoFragment;
import app.ui.adapters.CategoryAdapter;
import vpncore.VpnState;


import kotlin.jvm.internal.Intrinsics;

import com.google.android.exoplayer2.source.MediaSource;

import xyz.velbevel.openvpn.VpnManager;
import xyz.velbevel.openvpn.VpnStateListener;
import xyz.velbevel.openvpn.VpnStatusCallback;


/**
 * Runs one of several deferred UI actions; {@link #kind} selects the action and
 * {@link #target} and {@link #payload} hold the values it works on.
 */
public final class UiDispatchRunnable
  implements Runnable
{
  /**
   * Roles depend on kind: in some cases target is a string and payload the object, in others the
   * reverse.
   */
  public final Object target;
  public final Object payload;
  public final int kind;
  
  public UiDispatchRunnable(int kind, Object target, Object payload)
  {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
  }
  
  @Override
  public final void run()
  {
    switch (kind)
    {
      case 8: 
      {
        // Date-format case: payload is the watcher object and target the date pattern the user
        // should type.
        Object watcher = payload;
        String pattern = (String)target;
        TextInputLayout layout = (TextInputLayout) app.data.LibraryMembers.get(watcher, "textInputLayout");
        Context context = layout.getContext();
        String invalidFormat = context.getString(R.string.mtrl_picker_invalid_format);
        // Non-breaking spaces keep the pattern on one line inside the error text.
        String useFormat = String.format(context.getString(R.string.mtrl_picker_invalid_format_use),
                pattern.replace(' ', '\u00a0'));
        String exampleFormat = context.getString(R.string.mtrl_picker_invalid_format_example);
        Object[] exampleArgs = new Object[1];
        // The example is today at midnight UTC, formatted with the watcher's dateFormat, with spaces also made
        // non-breaking.
        Date date = new Date(com.google.android.material.datepicker.MaterialDatePicker.todayInUtcMilliseconds());
        exampleArgs[0] = ((java.text.DateFormat) app.data.LibraryMembers.get(watcher, "dateFormat")).format(date).replace(' ', '\u00a0');
        // The error has three lines: the invalid-format message, the expected pattern and the
        // example date.
        layout.setError(invalidFormat + "\n" + useFormat + "\n" + String.format(exampleFormat, exampleArgs));
        // Called only after the error is set on the layout.
        app.data.LibraryMembers.call(watcher, "onInvalidDate");
        break;
      }
      case 7: 
      {
        SphericalGLSurfaceView view = (SphericalGLSurfaceView)target;
        SurfaceTexture texture = (SurfaceTexture)payload;
        // The old texture and surface are captured before the fields are replaced so they can
        // still be released afterwards.
        SurfaceTexture oldTexture = (SurfaceTexture) app.data.LibraryMembers.get(view, "surfaceTexture");
        Surface oldSurface = (Surface) app.data.LibraryMembers.get(view, "surface");
        Surface surface = new Surface(texture);
        app.data.LibraryMembers.set(view, "surfaceTexture", texture);
        app.data.LibraryMembers.set(view, "surface", surface);
        for (SphericalGLSurfaceView.VideoSurfaceListener listener : (java.util.List<SphericalGLSurfaceView.VideoSurfaceListener>) app.data.LibraryMembers.get(view, "videoSurfaceListeners")) {
          listener.onVideoSurfaceCreated(surface);
        }
        // release the previous texture and surface only after the new ones are handed out
        if (oldTexture != null) {
          oldTexture.release();
        }
        if (oldSurface != null) {
          oldSurface.release();
        }
        break;
      }
      case 6: 
      {
        DrmSessionEventListener.EventDispatcher listenerHolder = (DrmSessionEventListener.EventDispatcher)target;
        ((DrmSessionEventListener)payload).onDrmKeysLoaded(listenerHolder.windowIndex, listenerHolder.mediaPeriodId);
        break;
      }
      case 5: 
      {
        AudioRendererEventListener.EventDispatcher listenerHolder = (AudioRendererEventListener.EventDispatcher)target;
        Exception error = (Exception)payload;
        ((AudioRendererEventListener) app.data.LibraryMembers.get(listenerHolder, "listener")).onAudioSinkError(error);
        break;
      }
      case 4: 
      {
        AudioRendererEventListener.EventDispatcher listenerHolder = (AudioRendererEventListener.EventDispatcher)payload;
        // Roles are swapped relative to case 5: the decoder name is target and the dispatcher is
        // payload.
        String value = (String)target;
        ((AudioRendererEventListener) app.data.LibraryMembers.get(listenerHolder, "listener")).onAudioDecoderReleased(value);
        break;
      }
      case 3: 
      {
        Object listener = target;
        Pair pair = (Pair)payload;
        // pair.first must be an Integer and pair.second a MediaSource.MediaPeriodId, or the casts throw.
        ((com.google.android.exoplayer2.analytics.AnalyticsCollector) app.data.LibraryMembers.get(app.data.LibraryMembers.get(listener, "this$0"), "eventListener")).onDrmKeysLoaded((Integer)pair.first, (MediaSource.MediaPeriodId)pair.second);
        break;
      }
      case 2: 
      {
        String message = (String)target;
        Activity activity = (Activity)payload;
        // The toast appears only for a non-empty message with an activity present; makeToast
        // receives 3000 and 3.
        if ((!TextUtils.isEmpty(message)) && (activity != null) && ((message != null) && (message.length() != 0))) {
          utils.AppConstants.makeToast(3000, 3, activity, message).show();
        }
        break;
      }
      case 1: 
      {
        String s = (String)target;
        InfoFragment fragment = (InfoFragment)payload;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // A null or empty query skips filtering, so clearing the text does not reset the adapter's
        // filter here.
        if ((s != null) && (s.length() != 0))
        {
          CategoryAdapter adapter = fragment.categoryAdapter;
          if (adapter != null) {
            adapter.getFilter().filter(s);
          }
        }
        break;
      }
      case 0: 
      {
        String message = (String)target;
        RuntimeException violation = (RuntimeException)payload;
        Intrinsics.checkNotNullParameter(violation, "$violation");
        // Logs the violation with its stack and then rethrows it, so the thread running this
        // fails.
        Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + message, violation);
        throw violation;
      }
      default: 
      {
        VpnManager manager = (VpnManager)payload;
        String status = (String)target;
        // CONNECTED sets the global VpnState flag and reports true to the listener and the status
        // callback, each only if present.
        if (status.equals("CONNECTED"))
        {
          Log.e("status", "connected");
          VpnState.connected = true;
          VpnStateListener stateListener = manager.listener;
          if (stateListener != null) {
            stateListener.onConnectionChanged(true);
          }
          VpnStatusCallback statusCallback = manager.statusCallback;
          if (statusCallback != null) {
            statusCallback.onVpnStatusChanged(true);
          }
        }
        // AUTH_FAILED shows a short toast and reports false but leaves the global flag alone; any
        // other status does nothing.
        if (status.equals("AUTH_FAILED"))
        {
          Toast.makeText(manager.context, "Wrong Username or Password!", Toast.LENGTH_SHORT).show();
          VpnStateListener stateListener = manager.listener;
          if (stateListener != null) {
            stateListener.onConnectionChanged(false);
          }
          VpnStatusCallback statusCallback = manager.statusCallback;
          if (statusCallback != null) {
            statusCallback.onVpnStatusChanged(false);
          }
        }
        break;
      }
    }
  }
  
  /**
   * Same as the first constructor; a String third argument picks this overload, which stores it as
   * target.
   */
  public UiDispatchRunnable(int kind, Object payload, String target)
  {
    this.kind = kind;
    this.payload = payload;
    this.target = target;
  }
}
