package com.lornenex.viewbug.interfaces;

import com.lornenex.viewbug.model.Comment;

/**
 * Details: MenuOptions callback when an action is choose for some item
 *
 */

public interface OnCommentItemListener {
    /**
     * Both methods share the (Comment, int) shape, so mixing up a reply call and a report call
     * still compiles.
     */
    void replyComment(Comment itemComment, int screen);

    void reportComment(Comment itemComment, int screen);
}
