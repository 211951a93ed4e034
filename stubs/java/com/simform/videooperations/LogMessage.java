// Stand-in for SSffmpegVideoOperation (Simform): one line that ffmpeg printed.
package com.simform.videooperations;

public class LogMessage {
    private final String text;

    public LogMessage(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
