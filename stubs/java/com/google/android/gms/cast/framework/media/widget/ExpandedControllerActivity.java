// Stand-in for the Google Cast SDK (not served): the expanded controller screen, an empty activity.
package com.google.android.gms.cast.framework.media.widget;

import androidx.appcompat.app.AppCompatActivity;

public class ExpandedControllerActivity extends AppCompatActivity {
}
