/*
 * Appends a page number to a URL prefix and completes it with Utils.getWebserviceUrlWithBase.
 */
package com.lornenex.viewbug;

import com.lornenex.viewbug.util.Utils;

final class InboxUrlBuilder {

    static String appendPageAndBuildUrl(StringBuilder stringBuilder, int page){
        stringBuilder.append(page);
        return Utils.getWebserviceUrlWithBase(stringBuilder.toString());
    }
}
