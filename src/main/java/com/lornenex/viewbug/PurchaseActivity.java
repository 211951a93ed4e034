/*
 * Shows a pay button that opens a "Processing Payment" progress dialog when tapped.
 * postNonceToServer sends a payment method nonce as the form field payment_method_nonce through
 * the loopj asynchronous HTTP client. The request's success and failure handlers receive the
 * status code, headers and response body.
 */
package com.lornenex.viewbug;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class PurchaseActivity extends ViewBugActivity {

    public final String TAG = "PurchaseActivity";

    public static final int REQUEST_CODE = 1;
    public static final String SERVER_BASE = "YOUR-SERVER.COM";

    public Button payButton;
    public String clientToken;
    public ProgressDialog dialog;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);

        payButton = (Button)findViewById(R.id.pay_button);

        payButton.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The true argument makes the dialog indeterminate, and the reference is kept in
                // dialog so it can be dismissed later.
                dialog = ProgressDialog.show(PurchaseActivity.this, "",
                        "Processing Payment", true);
            }

        });

    }


    public void postNonceToServer(String nonce) {
        // A new client is built for each call; the post runs asynchronously and the method returns
        // at once.
        AsyncHttpClient client =  new AsyncHttpClient();

        RequestParams params = new RequestParams();
        params.put("payment_method_nonce", nonce);
        client.post("http://your-server/checkout", params, new AsyncHttpResponseHandler () {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }


        });
    }

}
