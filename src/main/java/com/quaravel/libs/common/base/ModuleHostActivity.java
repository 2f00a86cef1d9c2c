package com.quaravel.libs.common.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quaravel.libs.common.R;

/**
 * 用作组件化公有页面的承载者
 */
public class ModuleHostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only inflates activity_module_host and adds no logic of its own.
        setContentView(R.layout.activity_module_host);
    }
}
