package com.elmelia;

import android.support.v4.app.Fragment;

/**
 * The support-library Fragment under the name BaseSupportFragment builds on.
 */
public class SupportFragment extends Fragment {
}
