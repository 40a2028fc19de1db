/*
 * Runs a three-part speed test. runSpeedTest works off the UI thread and hands every view change
 * to runOnUiThread tasks. It waits for setupThread to finish, then runs ping, download and upload
 * in turn against the first entry of the chosen server. Each test is polled every 100 ms, and its
 * values are collected for the charts. The degree fields persist between polls and across tests,
 * so the upload needle starts where the download needle ended.
 */
package com.velbevel.devplayer.activities

import android.graphics.Color
import android.view.animation.RotateAnimation
import app.binding.SpeedTestBinding
import app.data.ActionRunnable
import app.data.ParamRunnable
import app.data.ResultRunnable
import app.speedtest.DownloadTest
import app.speedtest.PingTest
import app.speedtest.SetupThread
import app.speedtest.UploadTest
import app.ui.BaseBindingActivity2
import app.ui.ChartOrCallbackRunnable
import app.ui.ChartUpdateTask
import app.ui.DownloadChartTask
import app.ui.HostLocationUpdater
import app.ui.MultiClickListener
import app.ui.SpeedTestRunnable
import app.ui.SpeedTestUiTask
import app.ui.UiTaskRunnable
import org.achartengine.renderer.XYMultipleSeriesRenderer
import org.achartengine.renderer.XYSeriesRenderer
import java.text.DecimalFormat

/**
 * Speed test: the start button finds the nearest server (SetupThread, once per screen), then measures
 * ping, download and upload against it. The gauge needle and the rate texts follow each test every
 * 100 ms, and each test's values are drawn as a line chart when it ends.
 */
class SpeedTestActivity : BaseBindingActivity2<SpeedTestBinding>(SpeedTestBinding::inflate) {

    /**
     * Null until a server search starts. It is reset to null when no server is found, so the
     * button can start a new search.
     */
    @JvmField var setupThread: SetupThread? = null
    @JvmField var rotateAnimation: RotateAnimation? = null

    // Needle angles of the download test (from, to) and of the upload test
    @JvmField var lastDegree = 0f
    @JvmField var currentDegree = 0f
    @JvmField var startDegree = 0f
    @JvmField var endDegree = 0f

    override fun setupViews() {
        binding.startButton.setOnClickListener(MultiClickListener(0, binding, this))
    }

    override fun setupObservers() {}

    override fun setupListeners() {}

    /**
     * The test routine; runs on its own thread and posts every view change to the UI thread. Without
     * a server (no connection) it shows "No Connection" and lets the button start a new search.
     */
    fun runSpeedTest(dec: DecimalFormat) {
        // Clears the three charts before a new run.
        runOnUiThread(ChartUpdateTask(this, binding.uploadChart, binding.downloadChart, binding.pingChart))
        runOnUiThread(SpeedTestUiTask(this, 0))

        // Without a search in progress, the routine ends right after this reset.
        val setup = setupThread ?: return
        // Polls every 100 ms until the search has finished.
        while (!setup.finished) Thread.sleep(100)
        // A null result means no server was found. Otherwise its first entry is the address all
        // three tests use.
        val server = setup.bestServer
        if (server == null) {
            setupThread = null
            runOnUiThread(ActionRunnable(3, this))
            return
        }
        runOnUiThread(HostLocationUpdater(this, server, setup.distance))

        val pingList = ArrayList<Double>()
        val pingTest = PingTest(server[0], PING_COUNT)
        pingTest.start()
        var shownLatency = 0.0
        while (true) {
            // finished is read before the latency, so a value that arrives with the end is still
            // recorded on the last pass.
            val finished = pingTest.finished
            // A point is added only when the latency changes, so the ping chart can have fewer
            // points than polls.
            if (pingTest.latency != shownLatency) {
                shownLatency = pingTest.latency
                pingList.add(shownLatency)
                runOnUiThread(ParamRunnable(dec, pingTest, this, 1))
            }
            if (finished) break
            Thread.sleep(100)
        }
        runOnUiThread(ChartOrCallbackRunnable(pingList, this, chartRenderer(Color.YELLOW), binding.pingChart, 0))

        val downloadList = ArrayList<Double>()
        val downloadTest = DownloadTest(server[0], TIME_LIMIT)
        downloadTest.start()
        // The download needle starts from where the previous run's upload ended; on the first run
        // that is 0.
        currentDegree = endDegree
        while (true) {
            val finished = downloadTest.finished
            lastDegree = currentDegree
            // For example, a rate of 7.5 gives 75 degrees.
            currentDegree = gaugeDegree(downloadTest.downloadRate)
            // Every poll adds a point, even when the rate has not changed.
            downloadList.add(downloadTest.downloadRate)
            runOnUiThread(UiTaskRunnable(this, dec, downloadTest, 0))
            if (finished) break
            Thread.sleep(100)
        }
        runOnUiThread(DownloadChartTask(downloadList, this, chartRenderer(Color.GREEN), binding.downloadChart))
        runOnUiThread(SpeedTestRunnable(this, downloadTest, dec))

        val uploadList = ArrayList<Double>()
        val uploadTest = UploadTest(server[0], TIME_LIMIT)
        uploadTest.start()
        // The upload needle starts where the download needle stopped.
        endDegree = currentDegree
        while (true) {
            val finished = uploadTest.finished
            startDegree = endDegree
            endDegree = gaugeDegree(uploadTest.rate)
            uploadList.add(uploadTest.rate)
            runOnUiThread(SpeedTestRunnable(this, dec, uploadTest, 0))
            if (finished) break
            Thread.sleep(100)
        }
        runOnUiThread(ChartUpdateTask(uploadList, this, chartRenderer(Color.CYAN), binding.uploadChart, 0))
        // The final upload result is shown, then the UI is set back for the next run.
        runOnUiThread(ResultRunnable(dec, uploadTest, this, 1))
        runOnUiThread(SpeedTestUiTask(this, 1))
    }

    /**
     * Builds one renderer with one line series in the given colour for each chart.
     */
    private fun chartRenderer(color: Int): XYMultipleSeriesRenderer {
        val seriesRenderer = XYSeriesRenderer()
        seriesRenderer.color = color
        seriesRenderer.lineWidth = 3f
        return XYMultipleSeriesRenderer().apply { addSeriesRenderer(seriesRenderer) }
    }

    /**
     * The gauge's marks 0, 1, 5, 10, 20, 30, 50, 75 and 100 Mbps are 30 degrees apart; rates in
     * between are placed linearly, rates above 100 at the end.
     */
    private fun gaugeDegree(rate: Double): Float {
        // Finds the first mark at or above the rate. For example, 7.5 lies between marks 5 and 10:
        // part = (7.5 - 5) / (10 - 5) = 0.5, and (2 + 0.5) * 30 = 75.
        for (i in 1 until GAUGE_MARKS.size) {
            if (rate <= GAUGE_MARKS[i]) {
                val part = (rate - GAUGE_MARKS[i - 1]) / (GAUGE_MARKS[i] - GAUGE_MARKS[i - 1])
                return ((i - 1 + part) * 30).toFloat()
            }
        }
        // Rates above 100 stop at (9 - 1) * 30 = 240 degrees.
        return ((GAUGE_MARKS.size - 1) * 30).toFloat()
    }

    companion object {
        const val REQUEST_CODE = 1001
        private const val PING_COUNT = 10
        /**
         * The same limit is passed to both the download and the upload test.
         */
        private const val TIME_LIMIT = 10
        /**
         * Ascending, with index 0 at 0 degrees; each following mark is 30 degrees further on.
         */
        private val GAUGE_MARKS = doubleArrayOf(0.0, 1.0, 5.0, 10.0, 20.0, 30.0, 50.0, 75.0, 100.0)
    }
}
