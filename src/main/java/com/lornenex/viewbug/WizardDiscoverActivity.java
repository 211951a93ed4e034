/*
 * Discover introduction popup with one decline button. Both the button and back record the
 * discover wizard through HandleWizards.setWizard and then finish, which slides the screen down.
 */
package com.lornenex.viewbug;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lornenex.viewbug.util.HandleWizards;
import com.lornenex.viewbug.widget.VBButton;

public class WizardDiscoverActivity extends AppCompatActivity {

    public final void closeWindow() {
        HandleWizards.setWizard(this,HandleWizards.kDiscoverWizard,this);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.not_move_anim, R.anim.slide_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wizard_discover);

        setupConfigurationView();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Back is consumed here, so it goes through closeWindow and the default back handling
            // never runs.
            closeWindow();
            return true;
        } else {
            return super.onKeyDown(keyCode,event);
        }

    }

    /**
     * Routes the button through closeWindow so that the wizard key is saved before the screen
     * finishes.
     */
    public void pressNotButton() {
        closeWindow();
    }

    public void setupConfigurationView() {

        VBButton notButton = findViewById(R.id.wizard_discover_not_button);

        // The listener is attached only when the button exists in the layout.
        if ( notButton != null) {
            notButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pressNotButton();
                }
            });
        }
    }

}
