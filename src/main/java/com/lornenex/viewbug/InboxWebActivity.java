/*
 * Shows the messages web page in a WebView with JavaScript enabled and keeps a panel below it for
 * the soft keyboard. onCreate builds the page URL, adding the stored authorization token as the th
 * query parameter when one exists. It keeps every link inside the WebView and focuses the message
 * field after each page load. setupListenerKeyboard then ties the panel's height to layout passes
 * and its visibility to keyboard open and close events. onDestroy unregisters the softKeyboard
 * callback if one was set.
 */
package com.lornenex.viewbug;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public class InboxWebActivity extends ViewBugActivity {

    public static final String ARG_PARAM = "href";

    public String mParam;
    public View statusBarBlack;
    public WebView webView;
    public SoftKeyboard softKeyboard;
    public boolean openKeyboard = false;
    public Button backButton;

    public RelativeLayout keyboardContainerView;

    public InboxWebActivity() {
        super();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.not_move_anim,R.anim.slide_out_right );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox_web);

        keyboardContainerView = (RelativeLayout) findViewById(R.id.keyboard_area);
        // The keyboard panel starts hidden. It becomes visible only when the visibility listener
        // reports that the keyboard is open.
        keyboardContainerView.setVisibility(View.GONE);

        statusBarBlack = findViewById(R.id.blackStatusBar);
        if (statusBarBlack != null) { int topStatuBarHeight = this.getStatusBarHeight();
            // The height is set only when the layout params support margins; otherwise the spacer
            // keeps the height from its layout.
            if (statusBarBlack.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) statusBarBlack.getLayoutParams();
                params.height = topStatuBarHeight;
                statusBarBlack.requestLayout();
            }
        }

        webView = (WebView) findViewById(R.id.webSite_webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        StringBuilder sb = new StringBuilder("https://photo-community.example/messages");
        String token =  BaseModel.getAuthorizationToken();
        // With no token, the page loads without any query string.
        if (token != null)
        {
            sb.append("?th=" + token);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
            }

            @Override
            public void onPageFinished(WebView view, String url){
                // After each page finishes loading, runs script in the page that focuses the first
                // element named edit-message.
                view.loadUrl("javascript:document.getElementsByName('edit-message')[0].focus();");
                super.onPageFinished(view, url);
            }
        });
        String webUrl = sb.toString();
        webView.loadUrl(webUrl);

        setupListenerKeyboard();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if(softKeyboard != null) {
            softKeyboard.unRegisterSoftKeyboardCallback();
        }
    }

    /**
     * The panel height comes from the screen height alone, set to half of it. For example, a 1920
     * px screen gives a 960 px panel. The heightDP argument is only converted to pixels and
     * logged.
     */
    public final void setupKeygaordHeight(int heightDP){
        int heightPX = Utils.dpToPx(heightDP, getBaseContext());
        LogUtils.showConsoleMessage("htoDP: " + heightPX);

        int screenHeiht = Utils.getScreenHeight(this);

        RelativeLayout.MarginLayoutParams params = (RelativeLayout.MarginLayoutParams)
                keyboardContainerView.getLayoutParams();

        params.height = screenHeiht/2;

        keyboardContainerView.requestLayout();
    }

    public final void setupListenerKeyboard(){
        final RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.web_main_activity);
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The root view's height minus this layout's height measures the space taken by
                // the keyboard and system bars. This runs on every global layout pass, and each
                // pass sizes the panel again.
                int heightDiff = mainLayout.getRootView().getHeight() - mainLayout.getHeight();

                LogUtils.showConsoleMessage("Keyboard Height: " + heightDiff);

                setupKeygaordHeight(heightDiff);
            }
        });
        KeyboardVisibilityEvent.setEventListener(
                this,
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        LogUtils.showConsoleMessage("Keyboar open status: "+isOpen);
                        // Shows or hides the panel so it follows the keyboard's open state.
                        if(isOpen) {
                            keyboardContainerView.setVisibility(View.VISIBLE);
                        }else{
                            keyboardContainerView.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
