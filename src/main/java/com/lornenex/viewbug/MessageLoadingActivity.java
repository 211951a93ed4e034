/*
 * Shows one of nineteen photography quotes, picked at random, and fades its labels in the first
 * time the screen resumes. It finishes itself four seconds after the fade ends, or sooner when the
 * skip button is tapped. Finishing hands control back to the launcher in MainActivity, whose
 * callback then handles pending notifications. The is_view_loaded flag ties onResume to the
 * animation so the fade and the close timer start once per instance.
 */
package com.lornenex.viewbug;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lornenex.viewbug.model.MessageLoader;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.ArrayList;
import java.util.Random;

public class MessageLoadingActivity extends ViewBugActivity {


    public VBTextView message_title_label;
    public VBTextView message_author_label;
    public LinearLayout contaijner_labels;
    /**
     * Set on the first resume so that later resumes start no second fade and no second close
     * timer.
     */
    public Boolean is_view_loaded = false;


    /**
     * Filled once in onCreate. The random pick below needs it to be non-empty, because
     * Random.nextInt throws for a bound of zero.
     */
    public ArrayList<MessageLoader> data_source = new ArrayList<MessageLoader>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_loading);
        // The labels are looked up before any quote is chosen, because onCreate writes to them
        // right after filling the list.
        setupConfigurationView();

        addMessage("“A photograph is a secret about a secret. The more it tells you the less you know.”", "— Diane Arbus");
        addMessage("“It is an illusion that photos are made with the camera… they are made with the eye, heart and head.”", "— Henri Cartier-Bresson");
        addMessage("“Wherever there is light, one can photograph.”", "— Alfred Stieglitz");
        addMessage("“You don’t take a photograph, you make it.”", "— Ansel Adams");
        addMessage("“I never have taken a picture I’ve intended. They’re always better or worse.”", "— Diane Arbus");
        addMessage("“I think good dreaming is what leads to good photographs.”", "— Wayne Miller");
        addMessage("“Photography helps people to see.”", "— Berenice Abbott");
        addMessage("“Your first 10,000 photographs are your worst.”", "— Henri Cartier-Bresson");
        addMessage("“The best camera is the one that’s with you.”", "— Chase Jarvis");
        addMessage("“Photography is a love affair with life.”", "— Burk Uzzle");
        addMessage("“Once photography enters your bloodstream, it is like a disease.”", "— Anonymous");
        addMessage("“When I have a camera in my hand, I know no fear.”", "– Alfred Eisenstaedt");
        addMessage("“Today, I am going to shoot someone… and they will love me for it!”", "— Anonymous");
        addMessage("“The earth is art, the photographer is only a witness.”", "– Yann Arthus-Bertrand");
        addMessage("“The pictures are there, and you just take them.”", "– Robert Capa");
        addMessage("“In photography, there are no shadows that cannot be illuminated.”", "– August Sander");
        addMessage("“I really believe there are things nobody would see if I didn’t photograph them.”", "– Diane Arbus");
        addMessage("“If I could tell the story in words, I wouldn’t need to lug around a camera.”", "– Lewis Hine");
        addMessage("“I didn’t choose photography, photography chose me.”", "– Gerardo Suter");


        // Select random index from 0 to size of array
        int size = data_source.size();
        // nextInt(size) returns a value from 0 to size minus 1; with nineteen quotes, nextInt(19)
        // gives 0 to 18, each a valid position in data_source.
        int index = new Random().nextInt(size);
        if(index < data_source.size()) {
            MessageLoader loader = data_source.get(index);
            message_title_label.setText(loader.getTitle());
            message_author_label.setText(loader.getSubtitle());
        }


    }

    public final void addMessage(String title , String subtitle)
    {
        MessageLoader item = new MessageLoader(title, subtitle);
        data_source.add(item);
    }


    public void setupConfigurationView()
    {
        message_title_label = (VBTextView)findViewById(R.id.message_title);
        message_author_label = (VBTextView)findViewById(R.id.message_author);
        contaijner_labels = (LinearLayout)findViewById(R.id.container_labels);
        Button button = (Button)findViewById(R.id.tap_skip_button);
        // Without a skip button in the layout, the screen closes only through the timer or the
        // back button.
        if(button != null){
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    pressSkipButton();

                }
            });


        }

    }


    @Override
    public void onResume() {
        super.onResume();
        if(!is_view_loaded) {

            // Animates the label container to full opacity over 1200 ms, and the close timer is
            // started only once this animation ends.
            contaijner_labels.animate().alpha(1).setDuration(1200).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    startDelay();

                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).start();
            is_view_loaded = true;
        }
    }

    public final void closeScreen()
    {
        // Whichever path closes the screen, finish returns to MainActivity's
        // someActivityResultLauncherMessageLoader callback.
        finish();
    }


    public void pressSkipButton()
    {
        closeScreen();
    }

    public final void startDelay()
    {
        // Counted from the end of the fade, so unless skip is tapped the screen stays up for about
        // 1200 + 4000 = 5200 ms in all.
        final int delayMillis = 4000;

        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Closed the view

                closeScreen();

            }
        }, delayMillis);

    }
}
