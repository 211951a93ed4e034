package com.lornenex.viewbug.util;

import java.io.File;
import java.util.ArrayList;

/**
 * The storage volumes of the device, from the app's external files folders (one per volume,
 * e.g. Context.getExternalFilesDirs(null)).
 */
public class StoragePath {

    private final File[] appFolders;

    public StoragePath(File[] appFolders) {
        this.appFolders = appFolders;
    }

    /** The root of each mounted volume: the part of the app folder before "/Android/data/". */
    public ArrayList<String> getDeviceStorages() {
        ArrayList<String> roots = new ArrayList<>();
        if (appFolders == null) {
            return roots;
        }
        for (File folder : appFolders) {
            if (folder == null) {
                continue;
            }
            String path = folder.getAbsolutePath();
            int index = path.indexOf("/Android/data/");
            String root = index > 0 ? path.substring(0, index) : path;
            if (!roots.contains(root)) {
                roots.add(root);
            }
        }
        return roots;
    }
}
