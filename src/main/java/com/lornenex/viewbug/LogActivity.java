/*
 * Shows AppSingleton's log text in a TextView, read once in onCreate and scrollable.
 */
package com.lornenex.viewbug;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * This activity will show the log
 */
public class LogActivity extends AppCompatActivity {
    public TextView textView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);
        this.textView = (TextView) findViewById(R.id.logTextView);
        this.textView.setText(AppSingleton.getInstance(getApplicationContext()).getLogInfo());
        // Lets the TextView scroll its own text without a ScrollView.
        this.textView.setMovementMethod(new ScrollingMovementMethod());
    }
}
