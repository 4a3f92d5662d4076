// Stand-in for com.zhy:autolayout, which no registry serves: the screens are laid out as written,
// with no scaling to the design size.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
