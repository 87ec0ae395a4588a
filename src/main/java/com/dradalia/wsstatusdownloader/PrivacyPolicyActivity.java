/*
 * Inflates activity_privacy_policy as the whole screen; the test checks its first view shows the
 * privacy_policy string.
 */
package com.dradalia.wsstatusdownloader;

import android.os.Bundle;

/**
 * Shows the app's privacy policy.
 */
public class PrivacyPolicyActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }
}
