/*
 * Shows the about layout through its binding, makes the layout's toolbar the action bar and turns
 * on its up arrow; it holds no state and subscribes to nothing.
 */
package com.tallalio.transport.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.tallalio.transport.binding2.AboutBinding;
import com.tallalio.transport.cluj.R;

/**
 * The about page, opened from the drawer.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AboutBinding binding = DataBindingUtil.setContentView(this, R.layout.about);
        // getSupportActionBar on the next line returns the bar set here.
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
