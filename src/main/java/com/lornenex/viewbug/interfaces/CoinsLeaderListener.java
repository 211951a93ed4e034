package com.lornenex.viewbug.interfaces;

import com.lornenex.viewbug.model.User;

/**
 * Details: Callback for open user detail
 */

public interface CoinsLeaderListener {

    /**
     * Both the User and an int id are passed; nothing here ties the id to that user.
     */
    void openUserListener(User itemUser, int id);
}
