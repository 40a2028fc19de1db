/*
 * Writes the speed-test server's location and its distance in kilometres into the
 * SpeedTestActivity's host location text. It uses the third entry of the given host list and the
 * given distance.
 */
package app.ui;

import android.widget.TextView;

import app.binding.SpeedTestBinding;
import com.velbevel.devplayer.activities.SpeedTestActivity;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public final class HostLocationUpdater implements Runnable {

    public final SpeedTestActivity activity;

    /**
     * Must hold at least three entries; only index 2 is shown, as the location.
     */
    public final List hostInfo;

    public final double distance;

    public HostLocationUpdater(SpeedTestActivity speedTestActivity, List list, double d10) {
        this.activity = speedTestActivity;
        this.hostInfo = list;
        this.distance = d10;
    }

    @Override
    public final void run() {
        SpeedTestActivity speedTestActivity = this.activity;
        List list = this.hostInfo;
        double d10 = this.distance;
        TextView textView = ((SpeedTestBinding) speedTestActivity.getBinding()).hostLocationText;
        Object[] objArr = new Object[2];
        objArr[0] = list.get(2);
        // Distance is given in metres
        objArr[1] = new DecimalFormat("#.##").format(d10 / 1000);
        // For location "Paris" and 12345.678 the text reads "Host Location: Paris [Distance: 12.35
        // km]".
        String format = String.format("Host Location: %s [Distance: %s km]", Arrays.copyOf(objArr, 2));
        textView.setText(format);
    }
}
