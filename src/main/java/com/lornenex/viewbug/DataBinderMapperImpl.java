/*
 * Maps layout resources and view tags to binding classes for seven layouts, and binding-variable
 * ids to names. getDataBinder turns a layout resource id into an internal constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view's tag equals the string expected
 * for that layout before building the binding. getLayoutId goes the other way, from tag to
 * resource id, through InnerLayoutIdLookup. collectDependencies adds the base adapters mapper
 * alongside this one.
 */
package com.lornenex.viewbug;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lornenex.viewbug.databinding.ActivitySignUpBindingImpl;
import com.lornenex.viewbug.databinding.ActivityTourBindingImpl;
import com.lornenex.viewbug.databinding.ActivityTourFyltroBindingImpl;
import com.lornenex.viewbug.databinding.ActivityTourFyltroOldBindingImpl;
import com.lornenex.viewbug.databinding.ActivityTourMenuOptionsBindingImpl;
import com.lornenex.viewbug.databinding.ActivityViewBugLoginBindingImpl;
import com.lornenex.viewbug.databinding.ActivityViewBugSignInBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The constants start at 1 because SparseIntArray.get returns 0 for a missing key. A result of 0
   * therefore means the layout is not in this mapper.
   */
  public static final int LAYOUT_ACTIVITYSIGNUP = 1;

  public static final int LAYOUT_ACTIVITYTOUR = 2;

  public static final int LAYOUT_ACTIVITYTOURFYLTRO = 3;

  public static final int LAYOUT_ACTIVITYTOURFYLTROOLD = 4;

  public static final int LAYOUT_ACTIVITYTOURMENUOPTIONS = 5;

  public static final int LAYOUT_ACTIVITYVIEWBUGLOGIN = 6;

  public static final int LAYOUT_ACTIVITYVIEWBUGSIGNIN = 7;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lornenex.viewbug.R.layout.activity_sign_up, LAYOUT_ACTIVITYSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lornenex.viewbug.R.layout.activity_tour, LAYOUT_ACTIVITYTOUR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lornenex.viewbug.R.layout.activity_tour_fyltro, LAYOUT_ACTIVITYTOURFYLTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lornenex.viewbug.R.layout.activity_tour_fyltro_old, LAYOUT_ACTIVITYTOURFYLTROOLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lornenex.viewbug.R.layout.activity_tour_menu_options, LAYOUT_ACTIVITYTOURMENUOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lornenex.viewbug.R.layout.activity_view_bug_login, LAYOUT_ACTIVITYVIEWBUGLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lornenex.viewbug.R.layout.activity_view_bug_sign_in, LAYOUT_ACTIVITYVIEWBUGSIGNIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id gives 0, and the method falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For any layout in this mapper, a view with no tag is an error, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSIGNUP: {
          // Example: R.layout.activity_tour maps to 2, and the tag must equal
          // "layout/activity_tour_0". Any other tag throws, with the received tag in the message.
          if ("layout/activity_sign_up_0".equals(tag)) {
            return new ActivitySignUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_up is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOUR: {
          if ("layout/activity_tour_0".equals(tag)) {
            return new ActivityTourBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tour is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOURFYLTRO: {
          if ("layout/activity_tour_fyltro_0".equals(tag)) {
            return new ActivityTourFyltroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tour_fyltro is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOURFYLTROOLD: {
          if ("layout/activity_tour_fyltro_old_0".equals(tag)) {
            return new ActivityTourFyltroOldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tour_fyltro_old is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOURMENUOPTIONS: {
          if ("layout/activity_tour_menu_options_0".equals(tag)) {
            return new ActivityTourMenuOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tour_menu_options is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIEWBUGLOGIN: {
          if ("layout/activity_view_bug_login_0".equals(tag)) {
            return new ActivityViewBugLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_view_bug_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIEWBUGSIGNIN: {
          if ("layout/activity_view_bug_sign_in_0".equals(tag)) {
            return new ActivityViewBugSignInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_view_bug_sign_in is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards views[0] below against a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and an unknown tag give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0–6 give null, since SparseArray.get returns null for missing keys.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for its one entry, the base adapters mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Names of binding variables by id, where 0 stands for "_all".
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "enableLoginButton");
      sKeys.put(2, "keyboardActive");
      sKeys.put(3, "user");
      sKeys.put(4, "userName");
      sKeys.put(5, "userPassword");
      sKeys.put(6, "userRole");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Inverse of the tag checks in getDataBinder: each expected tag maps back to its layout
     * resource id.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/activity_sign_up_0", com.lornenex.viewbug.R.layout.activity_sign_up);
      sKeys.put("layout/activity_tour_0", com.lornenex.viewbug.R.layout.activity_tour);
      sKeys.put("layout/activity_tour_fyltro_0", com.lornenex.viewbug.R.layout.activity_tour_fyltro);
      sKeys.put("layout/activity_tour_fyltro_old_0", com.lornenex.viewbug.R.layout.activity_tour_fyltro_old);
      sKeys.put("layout/activity_tour_menu_options_0", com.lornenex.viewbug.R.layout.activity_tour_menu_options);
      sKeys.put("layout/activity_view_bug_login_0", com.lornenex.viewbug.R.layout.activity_view_bug_login);
      sKeys.put("layout/activity_view_bug_sign_in_0", com.lornenex.viewbug.R.layout.activity_view_bug_sign_in);
    }
  }
}
