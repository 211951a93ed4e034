/*
 * Hosts search results. onCreate reads the query from the kSearchQuery extra, passes it as both
 * arguments to SearchResultsFragment.newInstance, and commits the fragment into the container. The
 * launching intent must carry extras, because getExtras is used directly.
 */
package com.lornenex.viewbug;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lornenex.viewbug.fragments.SearchResultsFragment;
import com.lornenex.viewbug.fragments.ViewBugFragment;

public class SearchActivity extends ViewBugActivity
	implements ViewBugFragment.OnFragmentInteractionListener {

	public static String kSearchQuery = "kSearchWord";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		Bundle bundle = this.getIntent().getExtras();
		String searchPharase = bundle.getString(SearchActivity.kSearchQuery);

		SearchResultsFragment fragment = SearchResultsFragment.newInstance(searchPharase,searchPharase);

		FragmentManager fragmentManager = this.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// replace removes any fragment already in the container before adding the results.
		fragmentTransaction.replace(R.id.search_fragment_container, fragment);
		fragmentTransaction.commit();
	}

	@Override
	public void finish() {
		super.finish();

		// Slides the screen out to the right instead of using the default exit.
		overridePendingTransition(R.anim.not_move_anim,R.anim.slide_out_right);
	}

	@Override
	public void onFragmentInteraction(Uri uri) {
	}
}
