package com.zalralin.manager;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's screens.
 */
public class MasterFragment extends Fragment {
}
