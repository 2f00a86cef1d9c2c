/*
 * Shows a fixed layout with one jump button and forwards its clicks to onJumpClick, which is empty
 * here and meant to be filled by subclasses.
 */
package com.quaravel.libs.common.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.quaravel.libs.common.R;

/**
 * 跳转组件的中间页面
 */
public class JumpToModuleActivity extends AppCompatActivity {

    protected Button jumpButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jump_to_module);

        // The layout must contain btn_jump; subclasses can use jumpButton after super.onCreate
        // returns.
        jumpButton = findViewById(R.id.btn_jump);
        jumpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onJumpClick();
            }
        });
    }

    /**
     * 点击了跳转按钮，由子类重写实现
     */
    protected void onJumpClick() {

    }
}
