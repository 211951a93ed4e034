/*
 * Declares one callback method that receives a single Boolean response flag.
 */
package com.lornenex.viewbug.model;

public interface ContestCallBack {
    void requestJoinedRespponse(Boolean responseOK);

}
