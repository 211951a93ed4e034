/*
 * Shows the vote wizard and, whenever it is dismissed by its not button or by the back key,
 * records it through HandleWizards.setWizard with kVoteWizard before finishing with a slide-down
 * exit.
 */
package com.lornenex.viewbug;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lornenex.viewbug.util.HandleWizards;
import com.lornenex.viewbug.widget.VBButton;

public class WizardVoteActivity  extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wizard_vote);
        setupConfigurationView();
    }

    @Override
    public void finish() {

        super.finish();

        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_bottom);
    }

    public final void closeWindow() {

        // Records the wizard before finishing, so button and back-key dismissals mark it in the
        // same way.
        HandleWizards.setWizard(this, HandleWizards.kVoteWizard, this);
        this.finish();
    }

    public void pressNotButton() {
        closeWindow();
    }

    public void setupConfigurationView() {
        VBButton notButton = findViewById(R.id.wizard_vote_not_button);
        if (notButton != null) {
            notButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pressNotButton();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //Stop BackPressed
            closeWindow();
            // Returning true consumes the back press, so the framework's default back handling
            // does not run after closeWindow.
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
