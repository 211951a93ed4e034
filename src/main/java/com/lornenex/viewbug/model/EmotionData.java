package com.lornenex.viewbug.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One emotion given to a photo and the users who gave it.
 */
public class EmotionData implements Serializable {
    public int emotionType;
    public ArrayList<Object> users = new ArrayList<>();

    public EmotionData() {
    }
}
