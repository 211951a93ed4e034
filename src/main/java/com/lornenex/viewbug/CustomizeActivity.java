/*
 * Lets the user choose a skill level and a set of photography categories, then posts that choice
 * to the server. onCreate inflates the layout, starts getCustomize and wires the three level
 * buttons and the done button. When the GET response arrives, it fills the static customize model,
 * marks the server's level, builds one button per category and shows the container. Level presses
 * and category taps update the shared fields level, selectAbility, selectPhotography and ids,
 * which the done button checks before updateCategories sends ids and level in a POST.
 */
package com.lornenex.viewbug;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.adroitandroid.chipcloud.ChipCloud;
import com.adroitandroid.chipcloud.ChipListener;
import com.adroitandroid.chipcloud.FlowLayout;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.nex3z.togglebuttongroup.MultiSelectToggleGroup;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Category;
import com.lornenex.viewbug.model.Customize;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ScreenUnitTools;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.CustomToggleButton;
import com.lornenex.viewbug.widget.VBButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Screen state lives in public fields shared by the anonymous listeners, so every click handler
 * and network callback reads and writes the same counters.
 */
public class CustomizeActivity extends ViewBugActivity {

    /**
     * Only set when Global.replaceDialogProgressByDots is false; otherwise the dots HUD from
     * updateProgressHUB is used and this stays null.
     */
    public ProgressDialog dialog;
    public Context context = this;
    /**
     * Non-zero means a level has been chosen, either by a button press or by the server's saved
     * level in getCustomize; the done button refuses to submit while it is 0.
     */
    public int selectAbility = 0;
    /**
     * Count of selected categories, seeded from the server's selections and changed by category
     * taps; the done button needs at least 3.
     */
    public int selectPhotography = 0;
    /**
     * Selected category ids, each preceded by " ,". Selecting id 7 and then id 12 from empty gives
     * " ,7 ,12". This string is sent unchanged as the ids parameter.
     */
    public String ids = "";
    /**
     * Level code sent to the server: "1", "2" or "3". Stays null until a level button is pressed
     * or the response carries a recognised level.
     */
    public String level;
    public MultiSelectToggleGroup tagGroupMultiple;
    public static String TAG = "CustomizeActivity";
    /**
     * Static, so it is shared by every instance of this activity; getCustomize replaces it with
     * the parsed response, and refreshAbilityLayout and both setup methods read it.
     */
    public static Customize customize = new Customize();
    public ChipCloud tagGroupMultipleChip;
    /**
     * Flag that alternates on each chipSelected callback in setupTypePhotographyChip.
     */
    public boolean preseedCheck = false;
    public RelativeLayout containerLayout;


    /**
     * Every finish, including the one reached after a successful update, plays this exit
     * transition.
     */
    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.not_move_anim, R.anim.slide_bottom);
    }

    /**
     * Lets the anonymous response listener in updateCategories invoke the superclass back-press
     * handling, which a plain onBackPressed call inside the listener could not name.
     */
    public final void backPressed() {
        super.onBackPressed();
    }

    /**
     * True when the activity is recreated from saved state; the response handler then shows the
     * container at once instead of fading it in.
     */
    public boolean isRestoring;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(savedInstanceState != null){
            isRestoring = true;
        }

        boolean isFlurryEnable = Global.isFlurryEnable;
        // The layout must be set before getCustomize, because its response handler finds views by
        // id. Volley delivers responses on the main thread, so the handler cannot run before
        // onCreate has finished assigning containerLayout below.
        setContentView(R.layout.activity_customize);
        getCustomize();
        final Button doneButton = (Button) findViewById(R.id.done_customize_button);
        final VBButton amateurButton = (VBButton) findViewById(R.id.amateur_button);
        final VBButton advanceButton = (VBButton) findViewById(R.id.advanced_button);
        final VBButton profesionalButton = (VBButton) findViewById(R.id.profesional_button);
        tagGroupMultiple = (MultiSelectToggleGroup) findViewById(R.id.group_types_photography);
        tagGroupMultipleChip = (ChipCloud) findViewById(R.id.customize_type_taggroup);
        // This listener only logs the chip index.
        tagGroupMultipleChip.setChipListener(new ChipListener() {
            @Override
            public void chipSelected(int index) {

                LogUtils.showConsoleMessage("Item selected: " + index);

            }

            @Override
            public void chipDeselected(int index) {

                LogUtils.showConsoleMessage("Item Deselected: " + index);

            }
        });

        containerLayout = findViewById(R.id.customize_container);


        // Validates before submitting. The level is checked first, then the category count, so a
        // press shows at most one toast. For example, a chosen level with two categories shows the
        // minimum-selection message and sends nothing.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (selectAbility == 0) {
                    Toast toast = Toast.makeText(context, getResources().getString(R.string.customize_help_select_ability), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                } else if (selectPhotography < 3) {
                    Toast toast = Toast.makeText(context, getResources().getString(R.string.customize_help_min_select), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }

                if (selectAbility > 0 && selectPhotography >= 3) {

                    // The same global flag is checked again in updateCategories' callbacks, so the
                    // indicator that gets hidden matches the one shown here.
                    if(Global.replaceDialogProgressByDots){
                        updateProgressHUB(true);

                    }else{
                        dialog = ProgressDialog.show(CustomizeActivity.this,
                                "",
                                getResources().getString(R.string.customize_updating_message),
                                true);
                    }

                    // Runs only when both checks pass; the progress indicator stays up until the
                    // POST succeeds or fails.
                    updateCategories();
                }
            }
        });

        // Each level button highlights itself, resets the other two to the idle look, and stores
        // its code in level.
        amateurButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting 1 to 0 before incrementing leaves selectAbility at 1 after a press,
                // whether it was 0 or 1 before. If the response already raised it past 1, the
                // press still increments it.
                if (selectAbility == 1) {
                    selectAbility = 0;
                }
                selectAbility++;
                amateurButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.customize_select_button, null));
                amateurButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
                advanceButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.customize_buttons_textcolor, null));
                advanceButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.cutomize_button, null));
                profesionalButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.customize_buttons_textcolor, null));
                profesionalButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.cutomize_button, null));
                // "1" matches the code getCustomize assigns for an AMATEUR level from the server.
                level = "1";
            }
        });

        advanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectAbility == 1) {
                    selectAbility = 0;
                }
                selectAbility++;
                advanceButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.customize_select_button, null));
                advanceButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
                amateurButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.customize_buttons_textcolor, null));
                amateurButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.cutomize_button, null));
                profesionalButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.customize_buttons_textcolor, null));
                profesionalButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.cutomize_button, null));
                level = "2";
            }
        });

        profesionalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectAbility == 1) {
                    selectAbility = 0;
                }
                selectAbility++;
                profesionalButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.customize_select_button, null));
                profesionalButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
                amateurButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.customize_buttons_textcolor, null));
                amateurButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.cutomize_button, null));
                advanceButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.customize_buttons_textcolor, null));
                advanceButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.cutomize_button, null));
                level = "3";
            }
        });
    }

    /**
     * Restyles the level buttons from customize.level rather than from the level field. Unlike the
     * response handler, it also resets the two unchosen buttons to the idle look. It leaves level
     * and selectAbility untouched, and an unrecognised level leaves all three buttons as they are.
     */
    public void refreshAbilityLayout() {
        Button amateurButton = (Button) findViewById(R.id.amateur_button);
        Button advanceButton = (Button) findViewById(R.id.advanced_button);
        Button profesionalButton = (Button) findViewById(R.id.profesional_button);
        if (customize.level.equals("AMATEUR")) {
            amateurButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.customize_select_button, null));
            amateurButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            advanceButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.customize_buttons_textcolor, null));
            advanceButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.cutomize_button, null));
            profesionalButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.customize_buttons_textcolor, null));
            profesionalButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.cutomize_button, null));
        } else if (customize.level.equals("ADVANCED")) {
            advanceButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.customize_select_button, null));
            advanceButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            amateurButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.customize_buttons_textcolor, null));
            amateurButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.cutomize_button, null));
            profesionalButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.customize_buttons_textcolor, null));
            profesionalButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.cutomize_button, null));
        } else if (customize.level.equals("PRO")) {
            profesionalButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.customize_select_button, null));
            profesionalButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            amateurButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.customize_buttons_textcolor, null));
            amateurButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.cutomize_button, null));
            advanceButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.customize_buttons_textcolor, null));
            advanceButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.cutomize_button, null));
        }
    }

    /**
     * Builds one CustomToggleButton per category in customize.categories and adds it to
     * tagGroupMultiple, in list order.
     */
    public final void setupTypePhotography() {

        // View ids start at 1, so the n-th category's toggle gets id n. Those ids are what
        // getCheckedIds reports in the listener below.
        int controlIdCount = 1;
        Iterator<Category> it = customize.categories.iterator();

        while (it.hasNext()) {

            Category cat = it.next();
            String photoType = cat.getName();

            CustomToggleButton toggleButton = new CustomToggleButton(this);
            toggleButton.setId(controlIdCount);
            int height = Utils.dpToPx(30, this);
            LinearLayout.LayoutParams labelLParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT , height);
            toggleButton.setLayoutParams(labelLParams);

            int paddNum = Utils.dpToPx(5,this);
            toggleButton.setPadding(paddNum,paddNum,paddNum,paddNum);

            toggleButton.setBackground(getResources().getDrawable(R.drawable.bg_tag_group));
            toggleButton.setText(photoType);
            toggleButton.setTextSize(14);
            toggleButton.setMinimumWidth(10);
            toggleButton.setAllCaps(false);
            toggleButton.setStateListAnimator(null);
            // A new Typeface is created from the asset font for every button.
            Typeface typeface = Typeface.createFromAsset(getResources().getAssets(),getResources().getString(R.string.toggle_button_font));
            toggleButton.setTypeface(typeface);
            toggleButton.setTextColor(getResources().getColor(R.color.color_vb_gray_color_190));
            tagGroupMultiple.addView(toggleButton);

            controlIdCount += 1;

            // Set inside the loop, so each pass installs a fresh listener, and the one from the
            // last pass is the one left on the group. Every pass installs the same logic.
            tagGroupMultiple.setOnCheckedChangeListener(new MultiSelectToggleGroup.OnCheckedStateChangeListener() {
                @Override
                public void onCheckedStateChanged(MultiSelectToggleGroup group, int id, boolean checked) {

                    Set<Integer> s = group.getCheckedIds();

                    LogUtils.showConsoleMessage("Selected item: " + id);

                    int count = s.size();
                    String items = s.toString();

                    // The toast fires only when exactly five toggles are checked. Checking is not
                    // blocked, so a sixth check passes with no message.
                    if(count == 5){
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.photo_share_limit_excceded), Toast.LENGTH_SHORT).show();
                    }

                }
            });

        }
    }

    /**
     * Fills the ChipCloud with category names in list order, so a chip's index equals its
     * category's position in customize.categories.
     */
    public final void setupTypePhotographyChip(){

        List<String> datalist = new ArrayList<>();


        for (Category cat:customize.categories) {

            datalist.add(cat.getName());

        }

        // Copies the names into an array for addChips; with no categories it is empty and no chips
        // are added.
        String[] array = new String[datalist.size()];
        for(int n=0; n < datalist.size(); n++) {
            array[n] = datalist.get(n);
        }

        tagGroupMultipleChip.setGravity(FlowLayout.Gravity.CENTER);
        tagGroupMultipleChip.setMode(ChipCloud.Mode.MULTI);
        tagGroupMultipleChip.setSelectedColor(Color.LTGRAY);
        tagGroupMultipleChip.setSelectedFontColor(Color.WHITE);
        tagGroupMultipleChip.setUnselectedColor(getResources().getColor(R.color.color_vb_gray_color_240));
        tagGroupMultipleChip.setUnselectedFontColor(getResources().getColor(R.color.customize_buttons_textcolor));
        tagGroupMultipleChip.setPadding(1,1,1,1);

        String[] stringArray = datalist.toArray(new String[0]);
        LogUtils.showConsoleMessage("array: " + array);

        tagGroupMultipleChip.addChips(array);

        // Replaces the logging listener set in onCreate with one that re-selects a chip on
        // alternate selection callbacks.
        tagGroupMultipleChip.setChipListener(new ChipListener() {
            @Override
            public void chipSelected(int index) {
                // When preseedCheck is false, the chip is selected again through deselest and the
                // flag is set. The next selection callback only clears the flag, so the two
                // branches alternate.
                if(!preseedCheck){
                    deselest(index);
                    preseedCheck = true;
                }else{
                    preseedCheck = false;
                }

            }

            @Override
            public void chipDeselected(int index) {

            }
        });

    }

    /**
     * Forwards the index unchanged to setSelectedChip.
     */
    public final void deselest(int index){
        tagGroupMultipleChip.setSelectedChip(index);
    }

    /**
     * Fetches the saved level and categories with a GET carrying the authorization token in the
     * query, queued on the shared AppSingleton queue. The UI is built only in the response
     * callback.
     */
    public void getCustomize() {
        String requestUrl = "https://www.photoshare.example/user/settings/customize?output=json&v=2&th=" + BaseModel.getAuthorizationToken();
        JsonObjectRequest jsObjRequestCustomize = new JsonObjectRequest
                (Request.Method.GET, requestUrl, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        // Without a "data" object the handler does nothing: no buttons are built
                        // and the container is not shown here.
                        JSONObject dataJson = response.optJSONObject("data");
                        if (dataJson != null) {

                            GridLayout photographyLayout = (GridLayout) findViewById(R.id.photography_layout);
                            // Replaces the shared static model, so later reads in
                            // refreshAbilityLayout see this response.
                            customize = new Customize(dataJson);

                            Button amateurButton = (Button) findViewById(R.id.amateur_button);
                            Button advanceButton = (Button) findViewById(R.id.advanced_button);
                            Button profesionalButton = (Button) findViewById(R.id.profesional_button);
                            // Maps the server level to a code and a count: AMATEUR gives "1",
                            // ADVANCED "2", PRO "3". Any other value leaves level null and
                            // selectAbility unchanged, so the done button still asks for a level.
                            if (customize.level.equals("AMATEUR")) {
                                level = "1";
                                selectAbility++;
                                amateurButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.customize_select_button, null));
                                amateurButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
                            } else if (customize.level.equals("ADVANCED")) {
                                level = "2";
                                selectAbility++;
                                advanceButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.customize_select_button, null));
                                advanceButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
                            } else if (customize.level.equals("PRO")) {
                                level = "3";
                                selectAbility++;
                                profesionalButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.customize_select_button, null));
                                profesionalButton.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
                            }
                            amateurButton.invalidate();
                            advanceButton.invalidate();
                            profesionalButton.invalidate();

                            // Each category gets a 30dp-high button inside a 35dp-high
                            // LinearLayout wrapper. The wrapper has 5dp padding on the top and
                            // sides and none at the bottom, and it is added to the photography
                            // GridLayout.
                            for (final Category category : customize.categories) {

                                // The font is loaded from assets again for each category.
                                final VBButton buttonCustom = new VBButton(context);
                                Typeface typeface = Typeface.createFromAsset(getAssets(),
                                        getResources().getString(R.string.cutomize_section_buttons_fonts));
                                buttonCustom.setTypeface(typeface);
                                buttonCustom.setStateListAnimator(null);

                                LinearLayout linearView = new LinearLayout(context);
                                RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        ScreenUnitTools.convertDpToPixels(35, getApplicationContext()));

                                RelativeLayout.LayoutParams controlLayoutParams = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        ScreenUnitTools.convertDpToPixels(30, getApplicationContext()));

                                linearView.setPadding(
                                        ScreenUnitTools.convertDpToPixels(5, getApplicationContext()),
                                        ScreenUnitTools.convertDpToPixels(5, getApplicationContext()),
                                        ScreenUnitTools.convertDpToPixels(5, getApplicationContext()),
                                        ScreenUnitTools.convertDpToPixels(0, getApplicationContext()));

                                linearView.setLayoutParams(linearParams);
                                buttonCustom.setPadding(
                                        ScreenUnitTools.convertDpToPixels(2, getApplicationContext()),
                                        ScreenUnitTools.convertDpToPixels(2, getApplicationContext()),
                                        ScreenUnitTools.convertDpToPixels(2, getApplicationContext()),
                                        ScreenUnitTools.convertDpToPixels(2, getApplicationContext())
                                );

                                buttonCustom.setText(category.getName());

                                // The initial look mirrors the server's selection flag for that
                                // category.
                                if (!category.getIsSelected()) {
                                    buttonCustom.setTextColor(ResourcesCompat.getColor(getResources(), R.color.customize_buttons_textcolor, null));
                                    buttonCustom.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.cutomize_button, null));
                                } else {
                                    buttonCustom.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.customize_select_button, null));
                                    buttonCustom.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
                                }

                                buttonCustom.setTextSize(12);
                                buttonCustom.setAllCaps(false);
                                buttonCustom.setLayoutParams(controlLayoutParams);

                                // The wrapper goes into the grid first and the button into the
                                // wrapper, so each grid cell holds one wrapped button.
                                photographyLayout.addView(linearView);
                                linearView.addView(buttonCustom);

                                // Server selections seed the counter and ids. Three preselected
                                // categories with ids 4, 9 and 15 give selectPhotography 3 and ids
                                // " ,4 ,9 ,15", which already satisfies the done check.
                                if (category.getIsSelected() == true) {
                                    selectPhotography = selectPhotography + 1;
                                    ids = ids + " ," + category.getId();
                                }

                                // Selection state is kept on the captured Category object through
                                // setIsSelected, so the model and the button colours change
                                // together.
                                buttonCustom.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (category.getIsSelected()) {
                                            // Deselecting takes effect only while
                                            // selectPhotography is at most 3. The inner guard
                                            // stops the counter going below zero, and it also
                                            // stops the ids string from being trimmed when there
                                            // is nothing to remove.
                                            if (selectPhotography <= 3) {
                                                if (selectPhotography > 0) {
                                                    selectPhotography--;
                                                    // Appending " ," lets the last id match like the
                                                    // others. From " ,7 ,12", removing 7 gives " ,7 ,12
                                                    // ,", then the replace gives " ,12 ,".
                                                    ids = (ids + " ,").replace(" ," + ((Integer) category.getId()).toString() + " ,", " ,");
                                                    // Drops the two-character " ," appended above; in
                                                    // the example this leaves " ,12".
                                                    ids = ids.substring(0, ids.length() - 2);
                                                }

                                                buttonCustom.setTextColor(ResourcesCompat.getColor(getResources(), R.color.customize_buttons_textcolor, null));
                                                buttonCustom.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.cutomize_button, null));
                                                category.setIsSelected(false);
                                            }
                                        } else {
                                            // A new selection is accepted only below three, so
                                            // taps alone never push the count past 3. Together
                                            // with the done check, a submission built from taps
                                            // has exactly three categories.
                                            if (selectPhotography < 3) {
                                                selectPhotography++;
                                                buttonCustom.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.customize_select_button, null));
                                                buttonCustom.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
                                                ids = ids + " ," + category.getId();
                                                category.setIsSelected(true);

                                            }
                                        }
                                    }
                                });
                            }
                            // Reapplies the level styling from the fresh model, including the idle
                            // look for the buttons that were not chosen.
                            refreshAbilityLayout();
                            containerLayout.setVisibility(View.VISIBLE);

                            // On a restored activity the container is made fully opaque at once;
                            // otherwise it fades to full opacity.
                            if(isRestoring){
                                containerLayout.setAlpha(1);
                            }else{
                                containerLayout.animate().alpha(1).start();
                            }
                        }


                    }
                }, new Response.ErrorListener() {
                    // Failures are ignored: no message is shown, and the layout keeps whatever
                    // state it already had.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

        AppSingleton.getInstance(this).addToRequestQueue(jsObjRequestCustomize, "");
    }

    /**
     * Posts the current ids and level as form parameters to the server, again through the
     * AppSingleton queue. It is called only from the done button, after a progress indicator has
     * been shown.
     */
    public void updateCategories() {
        String requestUrl = "https://www.photoshare.example/user/category/set-multiple?output=json&v=2&th=" + BaseModel.getAuthorizationToken();
        StringRequest loginPOSTRequest = new StringRequest(Request.Method.POST, requestUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // On success the superclass back-press handling runs first, and then the
                        // progress indicator is dismissed. In the dialog branch, dialog was
                        // created by the done button just before this request was queued.
                        backPressed();
                        if(Global.replaceDialogProgressByDots){
                            updateProgressHUB(false);

                        }else{
                            dialog.cancel();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the indicator is hidden; the activity stays open with its
                // selections, so the done button can be pressed again.
                if(Global.replaceDialogProgressByDots){
                    updateProgressHUB(false);
                }else if(dialog != null){
                    dialog.cancel();
                }
            }
        }) {

            // Volley calls this when building the POST body, so it sends ids and level as they are
            // at send time, not as they were when the request was created.
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // ids keeps its leading " ," separator, as built in the response handler.
                params.put("ids", ids);
                params.put("level", level);

                return params;
            }
        };


        // Sent through the shared AppSingleton queue, like getCustomize.
        AppSingleton.getInstance(this).addToRequestQueue(loginPOSTRequest, "");
    }
}
