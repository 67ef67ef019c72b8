/*
 * Shows a remote privacy page in a WebView with DOM storage enabled, loading it once the view
 * exists. The inner client decides each navigation. URLs containing the site's domain or
 * google.com load inside the WebView, and every other URL is handed to an external app through an
 * ACTION_VIEW intent.
 */
package com.zalralin.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalralin.view.R;

public class CGUFragment extends Fragment {

    private WebView myWebView;

    public CGUFragment() {
    }

    public static CGUFragment newInstance() {
        return new CGUFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.cgu, container, false);
        // Kept in a field so onViewCreated, which runs after this method returns, can start the
        // page load.
        myWebView = v.findViewById(R.id.webview);
        myWebView.getSettings().setDomStorageEnabled(true);// specifies that the DOM storage API should be enabled
        myWebView.setWebViewClient(new WebViewClientImpl());
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // Loaded here rather than in onCreateView because the field is guaranteed to be assigned
        // by now.
        myWebView.loadUrl("https://www.makersite.example/privacy-com.zalralin.view.html");
    }

    public class WebViewClientImpl extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // This is a plain substring test anywhere in the URL. Any URL containing the domain
            // text, even only in its path or query, stays in the WebView.
            if (url.indexOf("makersite.example") > -1) {
                return false;
            } else if (url.indexOf("google.com") > -1) {
                return false;
            } else {
                // Any other link opens in whichever app handles the URL. Returning true below
                // stops the WebView from also loading it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                view.getContext().startActivity(intent);
            }
            return true;
        }
    }

}
