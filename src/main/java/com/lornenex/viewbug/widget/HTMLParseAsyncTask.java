/*
 * Fetches a web page off the main thread with jsoup, strips the page header, footer and a few
 * known blocks, and hands the resulting HTML to a listener on the main thread. The URL comes from
 * the constructor; arguments passed to execute are never read. doInBackground fills response,
 * which onPostExecute reads. Any exception during the fetch or cleanup is caught, and if it
 * happens before response is assigned, response stays null.
 */
package com.lornenex.viewbug.widget;

import android.net.Uri;
import android.os.AsyncTask;
import android.webkit.URLUtil;

import com.lornenex.viewbug.util.LogUtils;

import org.jsoup.Jsoup;
import org.jsoup.helper.HttpConnection;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

public class HTMLParseAsyncTask extends AsyncTask<String, Void, Void> {

    public String urlRequest, response;
    public onResquestResponse requestListener;

    public HTMLParseAsyncTask(String url, onResquestResponse listener){

        this.urlRequest = url;
        this.requestListener = listener;
    }

    @Override
    public Void doInBackground(String... strings) {

        try{

            Uri uri = Uri.parse(urlRequest);

            boolean isValidURL = URLUtil.isValidUrl(urlRequest);

            // An invalid URL is only logged; the fetch below is still attempted, and any exception
            // it throws is caught.
            if (!isValidURL) {

                LogUtils.showConsoleMessage("The url is a invalid");
            }


            Document doc = HttpConnection.connect(urlRequest).get();

            // Remove header, footer and elements that are not needed

            Elements object = doc.getElementsByTag("header");
            Elements footer = doc.getElementsByTag("footer");
            if(object != null){ object.remove(); }
            if(footer != null){ footer.remove(); }

            // The cleaned document is serialized and parsed again before the class and ID lookups
            // below.
            Document document = Jsoup.parse(doc.toString());

            Node elementAva = document.getElementsByClass("share-container").first();
            Node elementVideo = document.getElementById("ambassador_wrapper");
            Node elementVideoB = document.getElementById("ambassador_overlay");
            if(elementAva != null){ elementAva.remove(); }
            if(elementVideo != null){ elementVideo.remove(); }
            if(elementVideoB != null){ elementVideoB.remove(); }

            // Removes every U+2028 line-separator character from the serialized HTML.
            response = document.toString().replaceAll("\\u2028", "");

            LogUtils.showConsoleMessage("Respobnse: "+ response);


        }catch (Exception ex){


        }

        return null;


    }

    @Override
    public void onPostExecute(Void aVoid) {


        // Runs on the main thread. The listener is called only when the page was fetched; after a
        // failed fetch response is still null and nothing is reported.
        if(requestListener != null && response != null){

            requestListener.onResponseSuccessWWithString(response);

        }

        super.onPostExecute(aVoid);
    }

    /**
     * Callback for a successful fetch; it receives the cleaned HTML as a string.
     */
    public interface onResquestResponse{

        void onResponseSuccessWWithString(String response);

    }

}
