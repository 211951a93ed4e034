package com.lornenex.viewbug.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.interfaces.OnMenuMoreOptionsListener;

/**
 * Where the upload starts: the phone's gallery (MENU_OPTION_1), or the upload screen on its
 * library page (MENU_OPTION_2) or its camera page (MENU_OPTION_3). Each tap sends its code to
 * the listener and closes the sheet.
 */
public class UploadMenuBottomSheet extends BottomSheetDialogFragment {
    public static int MENU_OPTION_1 = 1;
    public static int MENU_OPTION_2 = 2;
    public static int MENU_OPTION_3 = 3;

    public OnMenuMoreOptionsListener moreListener;

    public UploadMenuBottomSheet() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upload_menu_bottom_sheet, container, false);
        view.findViewById(R.id.upload_menu_option_gallery).setOnClickListener(v -> optionSelected(MENU_OPTION_1));
        view.findViewById(R.id.upload_menu_option_library).setOnClickListener(v -> optionSelected(MENU_OPTION_2));
        view.findViewById(R.id.upload_menu_option_camera).setOnClickListener(v -> optionSelected(MENU_OPTION_3));
        return view;
    }

    public void optionSelected(int option) {
        if (moreListener != null) {
            moreListener.menuOptionSelected(option);
        }
        dismiss();
    }
}
