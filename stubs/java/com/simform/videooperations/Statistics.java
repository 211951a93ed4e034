// Stand-in for SSffmpegVideoOperation (Simform): progress statistics of a run; the app receives the type and reads nothing.
package com.simform.videooperations;

public class Statistics {
}
