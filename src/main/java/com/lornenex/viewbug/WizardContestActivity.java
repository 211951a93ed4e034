/*
 * Contest introduction popup with a single decline button. Leaving through that button or through
 * back first records the contest wizard via HandleWizards.setWizard, and any finish slides the
 * screen down.
 */
package com.lornenex.viewbug;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lornenex.viewbug.util.HandleWizards;
import com.lornenex.viewbug.widget.VBButton;

public class WizardContestActivity extends AppCompatActivity {

    public final void closeWindow() {
        HandleWizards.setWizard(this,HandleWizards.kContestWizard,this);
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
        setContentView(R.layout.activity_wizard_contest);

        VBButton notButton = findViewById(R.id.wizard_contest_not_button);

        // notButton is used without a null check, so the layout must contain this id.
        notButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeWindow();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Unlike the decline button, back records the wizard and then passes the key to the
            // default back handling instead of calling finish itself.
            HandleWizards.setWizard(this,HandleWizards.kContestWizard,this);
            return super.onKeyDown(keyCode,event);
        } else {
            return super.onKeyDown(keyCode,event);
        }
    }

    public void pressNotButton() {
        closeWindow();
    }

}
