/*
 * Maps a numeric effect index to one of 39 drawable resource IDs, so callers can pick an effect
 * image by its position. Any index without a match falls back to the first effect.
 */
package com.lornenex.viewbug.util;

import com.lornenex.viewbug.R;

public class EffectsUtilities {

    /**
     * Walks the if-else chain from top to bottom and returns on the first index that is equal, so
     * index 1 gives effect_1 and index 39 gives effect_39. The index is logged through Logger.d
     * before the lookup, including values that end up on the fallback.
     */
    public static int getDrawableForIndex(int index){
        Logger.d("getFrameColorForIndex Index: " + index);

        // Valid indices are 1 through 39 inclusive, with one branch each. A new effect needs its
        // own branch here and a drawable of the matching name, or the R reference will not
        // compile.
        if(index == 1){
            return R.drawable.effect_1;
        } else if(index == 2){
            return R.drawable.effect_2;
        } else if(index == 3){
            return R.drawable.effect_3;
        } else if(index == 4){
            return R.drawable.effect_4;
        } else if(index == 5){
            return R.drawable.effect_5;
        } else if(index == 6){
            return R.drawable.effect_6;
        } else if(index == 7){
            return R.drawable.effect_7;
        } else if(index == 8){
            return R.drawable.effect_8;
        } else if(index == 9){
            return R.drawable.effect_9;
        } else if(index == 10){
            return R.drawable.effect_10;
        } else if(index == 11){
            return R.drawable.effect_11;
        } else if(index == 12){
            return R.drawable.effect_12;
        } else if(index == 13){
            return R.drawable.effect_13;
        } else if(index == 14){
            return R.drawable.effect_14;
        } else if(index == 15){
            return R.drawable.effect_15;
        } else if(index == 16){
            return R.drawable.effect_16;
        } else if(index == 17){
            return R.drawable.effect_17;
        } else if(index == 18){
            return R.drawable.effect_18;
        } else if(index == 19){
            return R.drawable.effect_19;
        } else if(index == 20){
            return R.drawable.effect_20;
        } else if(index == 21){
            return R.drawable.effect_21;
        } else if(index == 22){
            return R.drawable.effect_22;
        } else if(index == 23){
            return R.drawable.effect_23;
        } else if(index == 24){
            return R.drawable.effect_24;
        } else if(index == 25){
            return R.drawable.effect_25;
        } else if(index == 26){
            return R.drawable.effect_26;
        } else if(index == 27){
            return R.drawable.effect_27;
        } else if(index == 28){
            return R.drawable.effect_28;
        } else if(index == 29){
            return R.drawable.effect_29;
        } else if(index == 30){
            return R.drawable.effect_30;
        } else if(index == 31){
            return R.drawable.effect_31;
        } else if(index == 32){
            return R.drawable.effect_32;
        } else if(index == 33){
            return R.drawable.effect_33;
        } else if(index == 34){
            return R.drawable.effect_34;
        } else if(index == 35){
            return R.drawable.effect_35;
        } else if(index == 36){
            return R.drawable.effect_36;
        } else if(index == 37){
            return R.drawable.effect_37;
        } else if(index == 38){
            return R.drawable.effect_38;
        } else if(index == 39){
            return R.drawable.effect_39;
        }
        // Reached for 0, for negatives and for anything above 39; for example, both 40 and -1
        // return effect_1. The result is always a real resource, but callers cannot tell this
        // fallback apart from a genuine index 1.
        return R.drawable.effect_1;
    }
}
