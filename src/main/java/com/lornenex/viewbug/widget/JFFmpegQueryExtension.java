package com.lornenex.viewbug.widget;

import com.simform.videooperations.Paths;

import java.util.ArrayList;

/**
 * Builds ffmpeg arguments (without the program name) for the reel video.
 */
public class JFFmpegQueryExtension {

    public JFFmpegQueryExtension() {
    }

    /**
     * Joins the inputs, in order, into one video of width x height at the output path: each image
     * is shown for duration seconds, each video plays whole, scaled and padded to fit.
     */
    public String[] combineImagesAndVideos(ArrayList<Paths> paths, int width, int height, String duration, String output) {
        ArrayList<String> args = new ArrayList<>();
        StringBuilder filter = new StringBuilder();
        StringBuilder concat = new StringBuilder();
        for (int i = 0; i < paths.size(); i++) {
            Paths path = paths.get(i);
            if (path.isImageFile()) {
                args.add("-loop");
                args.add("1");
                args.add("-t");
                args.add(duration);
            }
            args.add("-i");
            args.add(path.getFilePath());
            filter.append('[').append(i).append(":v]scale=").append(width).append(':').append(height)
                    .append(":force_original_aspect_ratio=decrease,pad=").append(width).append(':').append(height)
                    .append(":(ow-iw)/2:(oh-ih)/2,setsar=1,fps=30,format=yuv420p[v").append(i).append("];");
            concat.append("[v").append(i).append(']');
        }
        filter.append(concat).append("concat=n=").append(paths.size()).append(":v=1:a=0[out]");
        args.add("-filter_complex");
        args.add(filter.toString());
        args.add("-map");
        args.add("[out]");
        args.add("-y");
        args.add(output);
        return args.toArray(new String[0]);
    }
}
