package com.lornenex.viewbug;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lornenex.viewbug.model.BaseModel;

/**
 * The one-time welcome a new member sees after signing up: a greeting by name and what the app
 * offers; its button closes it with RESULT_OK and the opener goes on.
 */
public class WelcomeBoardinghActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_boardingh);
        String name = BaseModel.getGeneralUserName();
        ((TextView) findViewById(R.id.welcome_boarding_title)).setText(name == null || name.isEmpty()
                ? getString(R.string.welcome_boarding_title_plain) : getString(R.string.welcome_boarding_title, name));
        findViewById(R.id.welcome_boarding_button).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }
}
