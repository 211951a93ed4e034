/*
 * Shows one blog post inside a collapsing app bar. onCreate looks up the views, reads the Blog
 * from the launching intent's "selectedBlog" extra, styles the collapsing toolbar and installs a
 * custom action bar with back and share buttons. An offset listener recolors those buttons as the
 * bar fully collapses or starts to expand again. The share button sends the post's title and link
 * through the system chooser, and getBlogContent runs on a separate thread started at the end of
 * onCreate.
 */
package com.lornenex.viewbug;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lornenex.viewbug.model.Blog;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.regex.Pattern;

public class BlogViewMoreActivity extends AppCompatActivity {

    public static String TAG = BlogViewMoreActivity.class.getSimpleName();

    // Properties
    public String mBlogTitleHeader;
    public String mBlogDescription;
    public String mBlogImageHeaderURL;

    // Variables
    public Blog mSelectedBlog;

    // Views
    public RecyclerView mRecyclerView;
    public RecyclerView.Adapter mAdapter;
    public RecyclerView.LayoutManager mLayoutManager;

    // Views
    public Toolbar toolbar;
    public ImageButton backButton;
    public ImageButton rightButton;

    public ImageButton mBackButton;
    public ImageButton mShareButton;
    public RelativeLayout mBackButtonBar;

    public CollapsingToolbarLayout collapsingToolbarLayout;
    public AppBarLayout appBarLayout;
    public VBTextView headerTitleTextView;
    public ImageView blogHeaderImageView;
    public View mHeaderDecorator;
    public float headerHeight;

    public String nextPermaLink;
    public String nextPosTitle;
    public String nextFirstImage;

    /**
     * Captures the text between a <p> and its closing </p>. The lazy +? stops at the first closing
     * tag, so "<p>a</p><p>b</p>" gives two matches, "a" and "b". Because . does not match line
     * breaks, a paragraph that spans lines is not matched.
     */
    public static final Pattern TAG_REGEX = Pattern.compile("<p>(.+?)</p>");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_view_more);
        // Must run after setContentView, because it looks views up in the inflated layout, and
        // before the toolbar code below, which uses the fields it fills.
        setupConfigurationView();

        Intent intent = getIntent();
        if(intent != null){
            mSelectedBlog = (Blog) getIntent().getSerializableExtra("selectedBlog");
            LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@@@");
            // This name is what the share button later sends as both title and subject.
            mBlogTitleHeader = mSelectedBlog.getName();
            mSelectedBlog.getUrl();
        }

        if (mRecyclerView != null) {
            mRecyclerView.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManagerWrapper(this);
            mRecyclerView.setLayoutManager(mLayoutManager);
        }

        // The title is blanked and title drawing is turned off, so no title shows in either state,
        // and both scrims fill the collapsed bar and the status bar with white.
        collapsingToolbarLayout.setTitle(" ");
        collapsingToolbarLayout.setContentScrimColor(Color.WHITE);
        collapsingToolbarLayout.setStatusBarScrimColor(Color.WHITE);
        collapsingToolbarLayout.setTitleEnabled(false);
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.parseColor("#555555"));

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Set when the bar reaches full collapse and cleared on the first callback after it
            // leaves, so the white tint is restored once per expansion rather than on every scroll
            // step.
            public boolean isShow = false;
            public int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total range is read on the first callback and reused. The bar counts as
                // fully collapsed when the offset equals minus that range: a range of 300 and an
                // offset of -300 give 0, while -299 does not.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    // Tint back button icon
                    backButton.setColorFilter(getResources().getColor(R.color.color_vb_icons_gray_btn));
                    // Tint share button icon
                    rightButton.setColorFilter(getResources().getColor(R.color.color_vb_icons_gray_btn));
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbarLayout.setTitle(" ");
                    isShow = false;
                    // Tint back button icon
                    backButton.setColorFilter(Color.WHITE);
                    // Tint share button icon
                    rightButton.setColorFilter(Color.WHITE);
                }
            }
        });

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            View actionView = getLayoutInflater().inflate(R.layout.share_right_action_bar, null);
            actionBar.setCustomView(actionView);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            // These are the fields the app bar offset listener tints, so its tinting depends on
            // this custom view having been inflated and assigned here.
            backButton = actionView.findViewById(R.id.blog_btn_back);
            rightButton = (ImageButton) actionView.findViewById(R.id.blog_btn_share);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TITLE, mBlogTitleHeader);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, mBlogTitleHeader);
                    // The shared text is a fixed site prefix joined to the blog's URL, so getUrl
                    // is expected to return a path: "/blog/x" yields the prefix followed by
                    // "/blog/x".
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "http://www.photoshare.example" + mSelectedBlog.getUrl());
                    shareIntent.setType("text/plain");
                    startActivity(Intent.createChooser(shareIntent, "Share via"));
                }
            });
        }

        // getBlogContent runs on this plain thread, so any view update it makes has to be posted
        // back to the main thread.
        Thread blog_thread = new Thread(new Runnable() {
            @Override
            public void run() {
                getBlogContent();
            }
        });
        blog_thread.start();
    }


    public void setupConfigurationView(){

        mRecyclerView = (RecyclerView) findViewById(R.id.blog_list);
        toolbar = findViewById(R.id.blog_toolbar);

        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        appBarLayout = findViewById(R.id.app_bar_layout);

        // Blog post header information
        headerTitleTextView = findViewById(R.id.blog_title_header);
        blogHeaderImageView = findViewById(R.id.blog_header_image_imageview);
    }

    public void getBlogContent(){

    }
}
