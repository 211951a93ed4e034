// Stand-in for SSffmpegVideoOperation (Simform): runs an ffmpeg query with the machine's ffmpeg program (failed() when it has none).
package com.simform.videooperations;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CallBackOfQuery {

    /** query: ffmpeg's arguments, without the program name. Runs in the background. */
    public void callQuery(final String[] query, final FFmpegCallBack callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(() -> {
            boolean ok;
            try {
                List<String> command = new ArrayList<>();
                command.add("ffmpeg");
                command.addAll(Arrays.asList(query));
                Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    for (String line; (line = out.readLine()) != null; ) {
                        final LogMessage message = new LogMessage(line);
                        main.post(() -> callBack.process(message));
                    }
                }
                ok = process.waitFor() == 0;
            } catch (IOException e) {
                ok = false;
            } catch (InterruptedException e) {
                main.post(callBack::cancel);
                return;
            }
            // Runs an ffmpeg program found on the path rather than the library's bundled ffmpeg,
            // and never calls statisticsProcess, which the library feeds with progress.
            main.post(ok ? callBack::success : callBack::failed);
        }, "ffmpeg-query");
        thread.setDaemon(true);
        thread.start();
    }
}
