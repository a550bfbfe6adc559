/*
 * Runs one speed test on a background thread and reports its progress to an ActivityHolder. The
 * test first reads the client's address, then times pings, then measures download and upload
 * speed. The server list and the config are set beforehand through update, bindResult and
 * configure, and start needs a server and a config in place. A stopped test is detected through
 * running(): abort clears the runner, and every loop stops at its next check without calling onEnd
 * or onCriticalFailure.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Measures the connection to a speed-test server on a thread of its own: the client's address,
 * then ping and jitter, then download and upload speed, each reported to an ActivityHolder as it
 * goes. state: 0 ready, 1 running, 2 finished, 3 stopped.
 */
public final class SpeedTester {
    /**
     * Guards config, server and the check-and-set of state in start.
     */
    public final Object lock = new Object();
    public final List<SpeedResult> servers = new ArrayList<>();
    public SpeedTestConfig config;
    public SpeedResult server;
    /**
     * Volatile so the test thread sees an abort made from another thread at its next running()
     * check.
     */
    public volatile int state;
    /** The thread of the test in progress; a stopped test's thread notices it is no longer this. */
    private volatile Thread runner;

    public SpeedTester(int state) {
        this.state = state;
    }

    public final void configure(SpeedTestConfig config) {
        synchronized (lock) {
            this.config = config;
        }
    }

    /** Adds a server the test may run against. */
    public final void update(SpeedResult server) {
        servers.add(server);
    }

    /** Chooses the server the test runs against. */
    public final void bindResult(SpeedResult server) {
        synchronized (lock) {
            this.server = server;
        }
    }

    public final void start(ActivityHolder holder) {
        synchronized (lock) {
            // A second start while a test runs is ignored, so only one test thread measures at a
            // time.
            if (state == 1) {
                return;
            }
            state = 1;
        }
        runner = new Thread(() -> {
            try {
                run(holder);
                // Only the thread still current may finish or fail the test; a thread that was
                // aborted or replaced ends silently.
                if (running()) {
                    state = 2;
                    holder.onEnd();
                }
            } catch (IOException | RuntimeException e) {
                if (running()) {
                    state = 3;
                    holder.onCriticalFailure(String.valueOf(e.getMessage()));
                }
            }
        }, "speed-test");
        runner.start();
    }

    public final void abort() {
        // Clearing runner also stops a test that a later start would otherwise let run on beside
        // the new one.
        state = 3;
        runner = null;
    }

    private boolean running() {
        return state == 1 && runner == Thread.currentThread();
    }

    private void run(ActivityHolder holder) throws IOException {
        String answer = new String(read(server.url(server.getIpURL)), "UTF-8");
        String ip;
        try {
            // A JSON answer gives its "processedString"; a plain-text answer, or a JSON one
            // without that key, is shown as it came.
            ip = new JSONObject(answer).optString("processedString", answer);
        } catch (JSONException e) {
            ip = answer;
        }
        holder.onIpInfoUpdate(ip);

        // Ping: the time of an empty request; jitter: the mean change between two pings.
        double ping = 0, jitter = 0, previous = -1;
        for (int i = 0; i < config.pingCount && running(); i++) {
            long begin = System.nanoTime();
            read(server.url(server.pingURL));
            double ms = (System.nanoTime() - begin) / 1e6;
            // Ping keeps the fastest round trip.
            ping = i == 0 ? ms : Math.min(ping, ms);
            if (previous >= 0) {
                // Jitter is the running mean of the differences between consecutive pings: for
                // pings of 20, 30 and 25 ms it is 10 after the second and 10 + (5 - 10) / 2 = 7.5
                // after the third.
                jitter = jitter + (Math.abs(ms - previous) - jitter) / i;
            }
            previous = ms;
            holder.onPingJitterUpdate(ping, jitter, (i + 1) / (double) config.pingCount);
        }

        // Download: chunks of random bytes for the given seconds.
        long bytes = 0;
        long begin = System.nanoTime();
        long end = begin + config.downloadSeconds * 1000000000L;
        while (System.nanoTime() < end && running()) {
            // Each request asks for ckSize MiB; when a chunk ends before the deadline, the outer
            // loop opens another.
            HttpURLConnection connection = open(server.url(server.dlURL) + "?ckSize=" + config.chunkMiB);
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[65536];
                long report = System.nanoTime();
                // Reading stops at the end of the stream, at the deadline or on abort, whichever
                // comes first.
                for (int n; (n = in.read(buffer)) > 0 && System.nanoTime() < end && running(); ) {
                    bytes += n;
                    // At most ten reports a second.
                    if (System.nanoTime() - report > 100000000L) {
                        report = System.nanoTime();
                        holder.onDownloadUpdate(mbps(bytes, begin), progress(begin, end));
                    }
                }
            } finally {
                connection.disconnect();
            }
        }
        // After the loop the final speed is reported with progress 1, even when the test stopped
        // early.
        holder.onDownloadUpdate(mbps(bytes, begin), 1);

        // Upload: blocks of random bytes for the given seconds.
        byte[] block = new byte[config.uploadKiB * 1024];
        new Random().nextBytes(block);
        bytes = 0;
        begin = System.nanoTime();
        end = begin + config.uploadSeconds * 1000000000L;
        while (System.nanoTime() < end && running()) {
            HttpURLConnection connection = open(server.url(server.ulURL));
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(block.length);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(block);
            }
            // Reading the response waits for the server to take the whole block before the bytes
            // are counted.
            connection.getInputStream().close();
            connection.disconnect();
            bytes += block.length;
            holder.onUploadUpdate(mbps(bytes, begin), progress(begin, end));
        }
        holder.onUploadUpdate(mbps(bytes, begin), 1);
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setUseCaches(false);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        return connection;
    }

    private static byte[] read(String url) throws IOException {
        HttpURLConnection connection = open(url);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    private static double mbps(long bytes, long begin) {
        double seconds = (System.nanoTime() - begin) / 1e9;
        // Returns megabits per second: 12,500,000 bytes in 2 s give 100,000,000 bits / 2 / 1e6 =
        // 50. It returns 0 until any time has passed.
        return seconds <= 0 ? 0 : bytes * 8 / seconds / 1e6;
    }

    private static double progress(long begin, long end) {
        // Capped at 1, because the last read can end a little after the deadline.
        return Math.min(1, (System.nanoTime() - begin) / (double) (end - begin));
    }
}
