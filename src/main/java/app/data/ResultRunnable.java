package app.data;

import android.util.Pair;

import app.binding.SpeedTestBinding;

import com.velbevel.devplayer.activities.SpeedTestActivity;

import decoding.DecoderResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import ld.k_2;

import logging.Logger;

import app.data.n_2;

import player.MediaSession;
import player.TrackFormat;

import query.QueryCommand;

import source.EventRelay;
import source.LoadInfo;
import source.MediaSourceEvents;

import speedtest.UploadTest;

import storage.DatabaseHelper;

import tasks.UploadTask;

/**
 * Same layout as ParamRunnable: three arguments with the opcode last, and each case casts them to
 * its own types.
 */
public final class ResultRunnable implements Runnable {
    public final int opcode;
    public final Object first;
    public final Object second;
    public final Object third;

    public ResultRunnable(Object first, Object second, Object third, int opcode) {
        this.opcode = opcode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                DataStore dataStore = (DataStore) this.first;
                QueryCommand benditQuery = (QueryCommand) this.second;
                n_2 queryObserver = (n_2) this.third;
                k_2.f(dataStore, "this$0");
                k_2.f(benditQuery, "$query");
                k_2.f(queryObserver, "$queryInterceptorProgram");
                benditQuery.getText();
                throw null;

            case 1:
                NumberFormat decimalFormat = (DecimalFormat) this.first;
                UploadTest uploadTest = (UploadTest) this.second;
                SpeedTestActivity speedTestActivity = (SpeedTestActivity) this.third;
                int requestCode = SpeedTestActivity.REQUEST_CODE;
                k_2.f(decimalFormat, "$dec");
                k_2.f(uploadTest, "$uploadTest");
                k_2.f(speedTestActivity, "this$0");
                StringBuilder builder = new StringBuilder();
                double speed = uploadTest.speed;
                double rounded = 0.0;
                try {
                    // new BigDecimal(double) keeps the exact binary value, so 2.675 becomes 2.67
                    // rather than 2.68. NaN or infinite speeds throw here and are shown as 0.
                    rounded = new BigDecimal(speed).setScale(2, RoundingMode.HALF_UP).doubleValue();
                } catch (Exception unused) {
                    // Values that cannot be rounded are shown as 0
                }
                // The rounded value is then formatted again with the caller's format, so that
                // format's own rounding applies as well.
                builder.append(decimalFormat.format(rounded));
                builder.append(" Mbps");
                ((SpeedTestBinding) speedTestActivity.getBinding()).uploadText.setText(builder.toString());
                return;

            case 2:
                MediaSession.MediaSessionListener listener = (MediaSession.MediaSessionListener) this.first;
                Pair pair = (Pair) this.second;
                LoadInfo loadInfo = (LoadInfo) this.third;
                EventRelay relay = listener.owner.eventRelay;
                // The pair must hold an Integer first and a key second. A null first element
                // throws when it is unboxed.
                int intValue = ((Integer) pair.first).intValue();
                relay.forward(intValue, (MediaSourceEvents.Key) pair.second, loadInfo);
                return;

            case 3:
                UploadTask.UploadCallback uploadCallback = (UploadTask.UploadCallback) this.first;
                TrackFormat trackFormat = (TrackFormat) this.second;
                DecoderResult decoderResult = (DecoderResult) this.third;
                int level = Logger.LEVEL;
                UploadTask uploadTask = uploadCallback.task;
                // The task is prepared before it is told about the new format and decoder result.
                uploadTask.prepare();
                uploadTask.onFormatChanged(trackFormat, decoderResult);
                return;

            // Opcode 4 and any value not listed land here, which expects a database transaction.
            default:
                DatabaseHelper.DatabaseTransaction transaction = (DatabaseHelper.DatabaseTransaction) this.first;
                TrackFormat format = (TrackFormat) this.second;
                DecoderResult result = (DecoderResult) this.third;
                int logLevel = Logger.LEVEL;
                DatabaseHelper helper = transaction.helper;
                // The helper is begun before the format is applied.
                helper.begin();
                helper.applyFormat(format, result);
                return;
        }
    }
}
