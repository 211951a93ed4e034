// Stand-in for SSffmpegVideoOperation (Simform): callbacks of one ffmpeg run, called on the main thread.
package com.simform.videooperations;

public interface FFmpegCallBack {
    void process(LogMessage logMessage);

    void statisticsProcess(Statistics statistics);

    void success();

    void cancel();

    void failed();
}
