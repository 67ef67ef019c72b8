/*
 * A fragment whose only work happens in onCreate: it sends a plain-text share intent through a
 * chooser.
 */
package com.zalralin.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zalralin.view.R;

/**
 * Share screen: opens the share sheet with the app's store link.
 */
public class PartageActivity extends Fragment {

    public PartageActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The text is the market_link string, and the chooser title is menuPartage.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.market_link));
        startActivity(Intent.createChooser(share, getString(R.string.menuPartage)));
    }
}
