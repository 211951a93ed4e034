/*
 * Shows one blog post as a scrolling list. onCreate binds the views, wires the collapsing header
 * and the buttons, and then starts a thread that queues a Volley request for the post's JSON. The
 * response handler sets the header title and image and picks the top bar title from the post
 * category. It then turns the post's HTML into a list of BlogItem entries, using a paragraph regex
 * or, for block-marked content, a walk over Jsoup elements. That list ends with a spacer and a
 * next-post footer and feeds the inner BlogItemContentAdapter, which maps each item kind to a
 * layout and binds text as styled HTML and images at a height scaled to the screen width. The
 * next-post fields read from the response are shared by the footer row and by onNextPost.
 */
package com.lornenex.viewbug;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lornenex.viewbug.model.Blog;
import com.lornenex.viewbug.model.BlogItem;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ScreenUnitTools;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.CustomTypefaceSpan;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Every view field below is filled by setupConfigurationView. The post text, banner and next-post
 * fields are filled only when the JSON response arrives, so they stay null until then.
 */
public class BlogActivity extends ViewBugActivity {
    // View
    public RecyclerView mRecyclerView;
    public WebView mBlogContentWebView;
    /**
     * Set to a LinearLayoutManagerWrapper in onCreate before any adapter exists.
     */
    public RecyclerView.LayoutManager mLayoutManager;
    /**
     * A new BlogItemContentAdapter replaces this on each successful response; nothing is appended
     * to an older one.
     */
    public RecyclerView.Adapter mAdapter;

    public static String TAG = "BlogActivity";

    /**
     * The banner URL and title come from the first entry of the response's post array, and the
     * title is also the share subject.
     */
    public String mBlogImageHeaderURL;
    public String mBlogTitleHeader;
    public String mBlogDescription;

    public RelativeLayout topBarContainerButtons;
    public ImageView blogHeaderImageView;
    public Blog mSelectedBlog;

    /**
     * Read from the response's next_banner object by the footer row binding and by onNextPost;
     * they keep their old values when that object is absent.
     */
    public String nextFirstImage, nextPosTitle, nextPermaLink;
    public String blogCategory;

    /**
     * findCategory tests these substrings against the post category with contains, so a partial
     * match inside a longer category string also counts.
     */
    public String kCategoryTypeFinalist = "finalists";
    public String kCategoryTypeFinalistSingular = "finalist";
    public String kCategoryTypeContestWinner = "winners";
    public String kCategoryTypeTipsAndReview = "Tips & Reviews";
    public String kCategoryTypeBehindTheLens = "behind-the-lens";

    public AppBarLayout appBarLayout;
    public View mHeaderDecorator;
    public VBTextView headerTitleTextView;
    public View mOverLayBlack;
    public CollapsingToolbarLayout collapsingToolbarLayout;
    public View mStatusBarBlack;
    public RelativeLayout topBar;
    public View topBarLine;
    public ImageView tBackButton;
    public Toolbar topBartoolBar;
    public VBTextView topBarTitle;
    public ImageView tShareButton;
    public float headerHeight;
    public ImageView closeButton;

    public ImageButton mBackButton;
    public RelativeLayout mBackButtonBar;
    public ImageButton mShareButton;
    public ImageButton backButton;
    public ImageButton rightButton;
    public Toolbar toolbar;

    /**
     * Lazy match of each paragraph body. The dot does not match line breaks by default, so a
     * paragraph split across lines is not captured. For "<p>a</p><p>b</p>" the matcher yields "a"
     * and then "b".
     */
    public static final Pattern TAG_REGEX = Pattern.compile("<p>(.+?)</p>");
    public static final Pattern TAG_EM_REGEX = Pattern.compile("<em>(.+?)</em>");


    /**
     * Order matters here. setContentView must come before setupConfigurationView, that must come
     * before any use of the view fields, and the fetch thread starts last so the listeners are set
     * before a response is handled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog);
        setupConfigurationView();

        boolean isFlurryEnable = Global.isFlurryEnable;

        tShareButton.setImageDrawable(getResources().getDrawable(R.drawable.share_n_android));

        fakeLayout = (RelativeLayout) findViewById(R.id.fakeEmptyActivity);

        // A negative top margin equal to the view's own height lifts the view into the status bar
        // strip. For a 72 px status bar the view becomes 72 px tall with a top margin of -72.
        if (mStatusBarBlack != null) {
            int pixeldp = Utils.getStatusBarHeight(this);
            if (mStatusBarBlack.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mStatusBarBlack.getLayoutParams();
                mlp.topMargin = -pixeldp;
                mlp.height = pixeldp;
                mStatusBarBlack.requestLayout();
            }
        }

        // The "selectedBlog" extra must hold a Blog, because both the share action and
        // getBlogContent read mSelectedBlog. onNextPost supplies this extra when it opens the
        // following post.
        if (getIntent() != null) {
            Blog blog = (Blog) getIntent().getSerializableExtra("selectedBlog");
            this.mSelectedBlog = blog;
            LogUtils.showConsoleMessage("blog name:  " + blog.getName());
        }

        if (mRecyclerView != null) {
            mLayoutManager = new LinearLayoutManagerWrapper(this);
            mRecyclerView.setLayoutManager(mLayoutManager);
        }

        // Placeholder until findCategory replaces it with the category title from the response.
        topBarTitle.setText("Blog");
        collapsingToolbarLayout.setContentScrimColor(Color.WHITE);

        collapsingToolbarLayout.setStatusBarScrimColor(Color.WHITE);
        collapsingToolbarLayout.setTitleEnabled(false);
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.parseColor("#555555"));

        // Switches between the expanded header, which shows its floating buttons, and the opaque
        // top bar once the header has scrolled to within the 95-unit margin of fully collapsed.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The range is captured on the first callback and reused, so a later change in
                // header height is not picked up.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }

                // verticalOffset runs from 0 when expanded to minus the scroll range when
                // collapsed. With a 500 px range and the 95 conversion giving 285 px, an offset of
                // -200 gives 15 and keeps the bar hidden, while -220 gives -5 and shows it.
                float modTot = (float) verticalOffset - ScreenUnitTools.convertDpToPixels(95, BlogActivity.this.getApplicationContext());
                float totalHeight = scrollRange + modTot;

                // In the collapsed state the status strip and the top bar are fully opaque and the
                // header buttons leave the layout. Otherwise the bar is transparent and the
                // buttons return.
                if (totalHeight <= 0) {
                    mStatusBarBlack.setVisibility(View.VISIBLE);
                    topBar.setAlpha(1.0f);
                    topBarLine.setAlpha(1.0f);
                    topBartoolBar.setAlpha(1.0f);

                    topBarContainerButtons.setVisibility(View.GONE);
                } else {
                    mStatusBarBlack.setVisibility(View.GONE);
                    topBar.setAlpha(0.0f);
                    topBarLine.setAlpha(0.0f);
                    topBartoolBar.setAlpha(0.0f);

                    topBarContainerButtons.setVisibility(View.VISIBLE);
                }


                float newElevation = ScreenUnitTools.convertDpToPixels(140, BlogActivity.this.getApplicationContext());
            }
        });

        // Registering the toolbar as the action bar lets its home item reach
        // onOptionsItemSelected.
        setSupportActionBar(toolbar);

        //Share button action (top bar)
        tShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the post link as plain text, built from the selected blog's URL. The
                // title extras are null if the button is tapped before the response has set
                // mBlogTitleHeader.
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TITLE, mBlogTitleHeader);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, mBlogTitleHeader);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://www.photo-blog.example/" + mSelectedBlog.getUrl());
                sharingIntent.setType("text/plain");
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends this screen only; the screen below it on the back stack is shown again.
                BlogActivity.this.finish();
            }
        });


        /*
         * Request the blog content from a background thread.
         */

        final Thread mThread = new Thread(new Runnable() {
            public void run() {
                getBlogContent();
            }
        });
        mThread.start();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like the back button; any other item goes to the superclass.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the post JSON for mSelectedBlog's path. On success it rebuilds the whole item list
     * and sets a new adapter, so each call replaces the content shown.
     */
    public void getBlogContent() {
        String url = "https://www.photo-blog.example/blog/" + mSelectedBlog.getBlogPath() + "?output=json&deletecache=1&v=2";
        LogUtils.showConsoleMessage("getBlogContent url: " + url);
        final JsonObjectRequest jsonObjectReq = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.showConsoleMessage("getBlogContent:response: " + response);
                        try {

                            // Without a data object the handler returns before touching any view,
                            // which leaves the placeholder title and an empty list.
                            JSONObject data = response.optJSONObject("data");
                            if (data == null) return;

                            // Fades the header overlay to half opacity once data has arrived.
                            mOverLayBlack.animate().alpha(0.5f).start();

                            // Stores the next post's image, title and permalink for the footer row
                            // and onNextPost.
                            JSONObject nextPostDataObject = data.optJSONObject("next_banner");
                            if (nextPostDataObject != null) {
                                nextFirstImage = nextPostDataObject.optString("first_image");
                                nextPosTitle = nextPostDataObject.optString("post_title");
                                nextPermaLink = nextPostDataObject.optString("permalink");
                            }

                            // getJSONObject(0) throws JSONException on an empty array. The outer
                            // catch logs it, and no adapter is set.
                            JSONArray jArrayPost = data.optJSONArray("post");
                            if (jArrayPost != null) {
                                JSONObject postTitlejObj = jArrayPost.getJSONObject(0);

                                // When the array has several entries the category is read from the
                                // last one; otherwise it comes from the single title entry.
                                if (jArrayPost.length() > 1) {
                                    JSONObject categoryPost = jArrayPost.optJSONObject(jArrayPost.length() - 1);
                                    findCategory(categoryPost);
                                } else {
                                    findCategory(postTitlejObj);
                                }

                                // Title, content and banner always come from the first entry, even
                                // when the category came from the last.
                                mBlogTitleHeader = postTitlejObj.optString("title");
                                String contentStr = postTitlejObj.optString("content");

                                mBlogImageHeaderURL = postTitlejObj.optString("banner");

                                headerTitleTextView.setText(mBlogTitleHeader);
                                Glide.with(getBaseContext()).load(mBlogImageHeaderURL).into(blogHeaderImageView);

                                ArrayList<BlogItem> mBlogItemList = new ArrayList<>();

                                // Content without "wp:paragraph" markers is split by the paragraph
                                // regex. Block-marked content skips this branch and goes to the
                                // Jsoup walk below. This branch adds its own footer, sets the
                                // adapter and returns.
                                if (!contentStr.contains("wp:paragraph") && !contentStr.contains("wp:paragraph")) {

                                    Matcher matcherA = TAG_REGEX.matcher(contentStr);
                                    // This path starts with a spacer and adds one after every
                                    // item. Two paragraphs give spacer, item, spacer, item,
                                    // spacer, then the closing spacer and the footer.
                                    mBlogItemList.add(addWhiteSpace());

                                    while (matcherA.find()) {
                                        // group(1) is the info between tags
                                        String tagBody = matcherA.group(1);
                                        if (tagBody.contains("wp:paragraph") || tagBody.contains("wp:image")) continue;
                                        // A quoted title followed by `" by ` marks the credit
                                        // line. parseHeaderBlog takes the title and the user name
                                        // from it and keeps the full tag for display.
                                        if (tagBody.contains("\" by ")) { //this is the header title[blog]

                                            mBlogItemList.add(parseHeaderBlog(tagBody)); //setup header text imputs text and name.

                                            mBlogItemList.add(addWhiteSpace());
                                        } else if (tagBody.contains("<img")) {
                                            // Image paragraphs keep their link, URL and size
                                            // attributes in the raw tag text, and
                                            // parseBlogItemImage reads them by string search.
                                            mBlogItemList.add(parseBlogItemImage(tagBody));
                                            mBlogItemList.add(addWhiteSpace());
                                        } else {
                                            BlogItem itemBlog = parseBlogText(tagBody);
                                            mBlogItemList.add(itemBlog);
                                            mBlogItemList.add(addWhiteSpace());
                                        }
                                    }

                                    mBlogItemList.add(addWhiteSpace());
                                    mBlogItemList.add(getNextBlogItem());
                                    // The adapter holds this same list, so later add and remove
                                    // calls change it in place.
                                    mAdapter = new BlogItemContentAdapter(mBlogItemList, getApplicationContext());

                                    mRecyclerView.setAdapter(mAdapter);

                                    resetStatusBar();

                                    return;
                                }


                                // Wrapping the fragment in a div gives its top-level nodes one
                                // parent. That wrapper is the first div matched below, because
                                // select returns matches in document order.
                                Element divContentHtml = null;

                                try {
                                    divContentHtml = Jsoup.parse("<div>" + contentStr + "</div>");
                                } catch (Exception e) {
                                    e.getLocalizedMessage();
                                }

                                if (divContentHtml != null) {
                                    Elements elements = divContentHtml.select("div").first().children();

                                    for (Element tag : elements) {
                                        String pID = tag.id();
                                        // here we exclude the next blog banner
                                        if (pID.toLowerCase().contains("nextblog_banner")) continue;

                                        String tagText = tag.text();
                                        String tagHtml = tag.html();

                                        // Jsoup's hasText also counts text in descendants, so a
                                        // figure with a caption takes this text path and appears
                                        // as HTML text, not as an image row. Unlike the regex
                                        // path, the spacer here comes before each item.
                                        if (tag.hasText()) {
                                            String pType = tag.nodeName();
                                            String bodyText = tag.html();

                                            // An h2 is wrapped in bold and strong tags and shown
                                            // with the header layout. There setTextViewHTML gives
                                            // the run inside the strong tags the custom typeface.
                                            if (pType.toLowerCase().contains("h2")) {
                                                bodyText = "<b><strong>" + bodyText + "</strong></b>";
                                                mBlogItemList.add(addWhiteSpace());
                                                BlogItem itemBlog = parseHeaderBlog(bodyText);
                                                mBlogItemList.add(itemBlog);
                                            } else {
                                                mBlogItemList.add(addWhiteSpace());
                                                BlogItem itemBlog = parseBlogText(bodyText);
                                                mBlogItemList.add(itemBlog);
                                            }

                                            continue;
                                        }

                                        if (tag.children().size() == 0) {
                                            // Elements without text and without children are skipped
                                            String htmlCode = tag.nodeName();
                                        } else {
                                            Element elementfigure = tag;

                                            String dataWidth = "";
                                            String imageSrc = "";
                                            String zero_text = tag.nodeName();

                                            // Elements that have children but no text are kept
                                            // only if they are figures, and a figure is handled
                                            // only when it has exactly one child.
                                            if (!zero_text.toLowerCase().contains("figure")) continue;

                                            String bodyText = elementfigure.html();

                                            int childSize = elementfigure.childrenSize();
                                            if (elementfigure.childrenSize() == 1) {

                                                // first_child is the figure element itself, so the
                                                // loop below scans the figure's own children.
                                                Element first_child = elementfigure;

                                                String childTag = first_child.nodeName();
                                                boolean has_a_tag = false;
                                                if (childTag.toLowerCase().contains("figure")) {

                                                    Elements mElements = first_child.children();

                                                    for (Element mElement : mElements) {
                                                        childTag = mElement.nodeName();
                                                        String bodyText2;
                                                        // This is a substring test on the tag name, so any
                                                        // child whose name contains "a" takes this branch.
                                                        // For an anchor, each image inside becomes a
                                                        // screen-width item through setupBlogItemImageURL,
                                                        // and its own size attributes are not used.
                                                        if (childTag.toLowerCase().contains("a")) {
                                                            has_a_tag = true;
                                                            bodyText2 = mElement.html();
                                                            Elements a_childrens = mElement.children();

                                                            for (Element a_child : a_childrens) {
                                                                childTag = a_child.nodeName();

                                                                if (childTag.toLowerCase().contains("img")) {
                                                                    bodyText2 = mElement.html();
                                                                    dataWidth = a_child.attr("data-width");
                                                                    imageSrc = a_child.attr("src");
                                                                    if (imageSrc != null) {
                                                                        mBlogItemList.add(addWhiteSpace());
                                                                        BlogItem itemBlog = setupBlogItemImageURL(imageSrc);
                                                                        mBlogItemList.add(itemBlog);
                                                                    }

                                                                }
                                                            }
                                                        } else if (childTag.toLowerCase().contains("img")) {
                                                            dataWidth = mElement.attr("data-width");
                                                            // A direct image child is parsed from the figure's
                                                            // HTML, so its link, src and size come from
                                                            // parseBlogItemImage's string search.
                                                            if (!has_a_tag) bodyText = first_child.html();

                                                            BlogItem itemBlog = parseBlogItemImage(bodyText);
                                                            mBlogItemList.add(addWhiteSpace());

                                                            mBlogItemList.add(itemBlog);
                                                        }
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                                // The Jsoup path ends the same way as the regex path: a closing
                                // spacer, the next-post footer, then a new adapter that replaces
                                // any earlier one.
                                mBlogItemList.add(addWhiteSpace());
                                mBlogItemList.add(getNextBlogItem());

                                mAdapter = new BlogItemContentAdapter(mBlogItemList, getApplicationContext());

                                mRecyclerView.setAdapter(mAdapter);

                                resetStatusBar();
                            }

                            // This runs after the post block whether or not the post array
                            // existed, so the status bar is reset even when no content was shown.
                            resetStatusBar();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a Volley error the screen shows only a toast; the list stays empty and the
                // top bar keeps its placeholder title.
                Toast.makeText(getApplicationContext(), "Unable to load the blog post.", Toast.LENGTH_SHORT).show();
            }
        });

        // Adding request to request queue
        AppSingleton.getInstance(this.getApplicationContext()).addToRequestQueue(jsonObjectReq, "");
    }

    /**
     * Sets the top bar title from the first category test that matches, so order settles overlaps:
     * a category with both "winners" and "finalist" shows the finalist title. A null object leaves
     * the title unchanged. A missing key gives an empty string and the tips title.
     */
    public void findCategory(JSONObject postJSONObj) {
        if (postJSONObj != null) {
            String categoryTitle = postJSONObj.optString("category");
            LogUtils.showConsoleMessage("Blog category: " + categoryTitle);
            if (categoryTitle.contains(kCategoryTypeFinalist) || categoryTitle.contains(kCategoryTypeFinalistSingular)) {
                topBarTitle.setText(getResources().getString(R.string.blog_type_category_finalist));
            } else if (categoryTitle.contains(kCategoryTypeContestWinner)) {
                topBarTitle.setText(getResources().getString(R.string.blog_type_category_winner));
            } else if (categoryTitle.contains(kCategoryTypeBehindTheLens)) {
                topBarTitle.setText(getResources().getString(R.string.blog_type_category_tips));
            } else if (categoryTitle.contains(kCategoryTypeTipsAndReview)) {
                topBarTitle.setText(getResources().getString(R.string.blog_type_category_tips));
            } else {
                // posts outside these categories are shown as tips and reviews
                topBarTitle.setText(getResources().getString(R.string.blog_type_category_tips));
            }
        }
    }

    /**
     * Spacer rows carry no data and bind to an empty layout.
     */
    public BlogItem addWhiteSpace() {
        BlogItem mSpaceItem = new BlogItem();
        mSpaceItem.itemType = BlogItem.ITEM_TYPE_WHITE_SPACE;
        return mSpaceItem;
    }

    /**
     * Example: for `"Sunset" by <a href="/u/x">xname</a>` the title is the text between the first
     * quote and `" by`, giving Sunset. The name is the slice from after "by <a" to the first
     * "</a>", cut after `">`, giving xname.
     */
    public BlogItem parseHeaderBlog(String tagBody) {

        BlogItem headerItem = new BlogItem();
        String title = "";
        if (tagBody.contains("\"") && tagBody.contains("\" by ")) {
            // this is the header text, mainly used to set up the title text
            LogUtils.showConsoleMessage(">> tagBody.indexOf(by) :" + tagBody.indexOf("\" by") + "  tagBody.substring(tagBody.indexOf() + 1: " + (tagBody.indexOf("\"") + 1) + " tagBody lenght: " + tagBody.length());
            int start = tagBody.indexOf("\"") + 1;
            int end = tagBody.indexOf("\" by");
            // If a quote sits right before `" by`, the span is empty and the title stays unset.
            if (end - start > 0) {
                title = tagBody.substring(start, end);
                headerItem.setTitle(title);
            }
        }


        // Get the user name from the link that follows "by <a"
        String nameTag = "";
        if (tagBody.contains("by <a")) {
            String nametemStr = null;
            int imageTagStart = tagBody.indexOf("by <a") + 5;
            int lastIndex = tagBody.indexOf("</a>") - imageTagStart;
            // When "</a>" comes before the text after "by <a", the length is not positive and no
            // user name is set.
            if (lastIndex > 0) {
                nametemStr = tagBody.substring(tagBody.indexOf("by <a") + 5, tagBody.indexOf("</a>"));
            }
            if (nametemStr != null) {
                nameTag = nametemStr;

                LogUtils.showConsoleMessage("nameTempStr:" + nameTag);

                // A single-quoted attribute ends with '> rather than ">, so that marker is used
                // instead.
                if (nameTag.contains("\">")) {
                    nameTag = nameTag.substring(nameTag.indexOf("\">") + 2);
                } else {
                    nameTag = nameTag.substring(nameTag.indexOf("'>") + 2);
                }
                // A name that follows inner span tags keeps only the text after the last "span>".
                // For example, `<span class="i"></span>xname` becomes xname.
                int position = nameTag.lastIndexOf("span>");
                //assign value -1 if it does not found anything
                if (position != -1)
                    nameTag = nameTag.substring(position + 5);
                headerItem.setUsername(nameTag);
            }
        }

        headerItem.itemType = BlogItem.ITEM_TYPE_HEADER;
        // The header row renders this full tag text as HTML, so the title and name fields are
        // extra data, not what is drawn.
        headerItem.fullText = tagBody;

        return headerItem;
    }

    /**
     * A text row keeps the raw paragraph HTML as both description and full text, and the adapter
     * renders fullText through setTextViewHTML.
     */
    public BlogItem parseBlogText(String tagBody) {

        LogUtils.showConsoleMessage("imageInfo: " + tagBody);
        BlogItem blogItem = new BlogItem();
        blogItem.descriptionTitle = tagBody;
        blogItem.itemType = BlogItem.ITEM_TYPE_TEXT;
        blogItem.fullText = tagBody;
        return blogItem;
    }

    /**
     * Builds an image item whose size attributes are not read. The width is the screen width and
     * the height is 60% of it, so a 1080 px screen gives 1080 and 648, which the adapter later
     * scales to the same 0.6 ratio.
     */
    public BlogItem setupBlogItemImageURL(String imageInfo) {

        LogUtils.showConsoleMessage("imageInfo : " + imageInfo);

        BlogItem itemBlog = new BlogItem();

        itemBlog.setImageUrl(imageInfo);
        int screenWidth = Utils.getScreenWidthContext(ViewBugApplication.getAppContext());

        itemBlog.setDataWidth("" + screenWidth);

        itemBlog.setDataHeight("" + ((int) (screenWidth * 0.60)));

        itemBlog.itemType = BlogItem.ITEM_TYPE_IMAGE;
        return itemBlog;
    }

    /**
     * Maps each BlogItem kind to a view type and a layout. onBindViewHolder casts the holder using
     * the same item tests, so getItemViewType and onCreateViewHolder must stay in step or the cast
     * throws.
     */
    public class BlogItemContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Replaced on every image bind, so it always refers to the gesture of the image bound most
         * recently.
         */
        public TouchGesture tGesture = null;

        // defining constants to be used
        public static final int BLOG_DESCRIPTION_TYPE = 0;
        /**
         * BLOG_DESCRIPTION_TYPE and BLOG_POST_TEXT share one layout. BLOG_POST_IMAGE and
         * BLOG_ITEM_TYPE both reach the image layout through the final branch of
         * onCreateViewHolder.
         */
        public static final int BLOG_ITEM_TYPE = 1;
        public static final int BLOG_NEXT_POST_TYPE = 2;
        public static final int BLOG_POST_TEXT = 3;
        public static final int BLOG_POST_IMAGE = 4;
        public static final int BLOG_POST_HEADER = 5;

        public static final int BLOG_POST_SPACE = 6;

        // storing the images and texts as arraylist to be loaded into the recycler view
        public ArrayList<BlogItem> mDataset;

        public Context mContext;
        public int screenWidth;

        /**
         * Holds the image row. onBindViewHolder gives both image views the same computed height so
         * the blur layer matches the photo.
         */
        public class ViewHolderItem extends RecyclerView.ViewHolder {
            public VBImageView blogItemImageView;
            public ImageView blogItemImageViewBlur;
            public VBTextView blogTitleTextView;
            public VBTextView blogBottomTitle;
            public VBTextView blogBottomDescription;
            public ImageView heartLikeImageView;

            public ViewHolderItem(View layoutBlogItem) {
                super(layoutBlogItem);
                blogItemImageViewBlur = (ImageView) layoutBlogItem.findViewById(R.id.blog_list_item_image_imageview_blur);
                blogItemImageView = (VBImageView) layoutBlogItem.findViewById(R.id.blog_list_item_image_imageview);
                blogTitleTextView = (VBTextView) layoutBlogItem.findViewById(R.id.blog_list_item_title_textview);

                blogBottomTitle = (VBTextView) layoutBlogItem.findViewById(R.id.blog_photo_bottom_title_text_view);
                blogBottomDescription = (VBTextView) layoutBlogItem.findViewById(R.id.blog_photo_bottom_description_text_view);
                heartLikeImageView = (ImageView) layoutBlogItem.findViewById(R.id.heartIconImageViewIdentifierBlog);
            }
        }

        /**
         * Holds the footer row, which is filled from the activity's next-post fields rather than
         * from its BlogItem.
         */
        public class ViewHolderNextPost extends RecyclerView.ViewHolder {
            public ImageView nextImageView;
            public TextView nextTitleView;
            public VBButton nextButton;

            public ViewHolderNextPost(View layoutBlogNextPost) {
                super(layoutBlogNextPost);
                nextImageView = (ImageView) layoutBlogNextPost.findViewById(R.id.blog_next_imageview);
                nextTitleView = (VBTextView) layoutBlogNextPost.findViewById(R.id.blog_next_title);
                nextButton = (VBButton) layoutBlogNextPost.findViewById(R.id.blog_next_view_post_button);
            }
        }

        /**
         * Check if position is the header
         */
        public final boolean isPositionHeader(int position) {
            return position == 0;
        }

        /**
         * Constructor which takes the inputs and assigns it to the local dataset
         *
         * @param dataset as in the list of images and texts used in the recycler view
         * @param context context used to load the resources
         */
        public BlogItemContentAdapter(ArrayList<BlogItem> dataset, Context context) {
            mContext = context;
            mDataset = dataset;
            screenWidth = ScreenUnitTools.getScreenWidth(context);
        }

        /**
         * Keeps URLSpan's click and colour but turns the underline off after the superclass has
         * set it.
         */
        public class URLSpanNoUnderline extends URLSpan {
            public URLSpanNoUnderline(String url) {
                super(url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }

        /**
         * Shows the stored string in a toast when tapped. updateDrawState does not call the
         * superclass, so the text keeps its normal colour instead of the link colour.
         */
        public class ClickableSpanURL extends ClickableSpan {
            public String clicked;

            public ClickableSpanURL(String string) {
                this.clicked = string;
            }

            @Override
            public void onClick(final View widget) {
                Toast.makeText(getApplicationContext(), clicked, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                ds.setUnderlineText(false); // set to false to remove underline
            }
        }

        // opens the profile of the item's user
        public ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The tapped view's tag must hold an Integer index into mDataset, or the cast or
                // the get throws. The user name of that item is passed to the profile screen.
                int pos = (Integer) view.getTag();
                BlogItem item = mDataset.get(pos);
                Intent intent = new Intent(BlogActivity.this, UserProfileActivity.class);
                intent.putExtra(UserProfileActivity.ARG_USER_NAME, item.getUsername());
                BlogActivity.this.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        /**
         * Inserts the item and notifies only that position. With avoidCrashOnItemsRecyclerView
         * set, a failing partial notification falls back to a full refresh.
         */
        public void add(int position, BlogItem item) {
            mDataset.add(position, item);
            if (Global.avoidCrashOnItemsRecyclerView) {
                try {
                    notifyItemInserted(position);
                } catch (Exception ex) {
                    notifyDataSetChanged();
                }
            } else {
                notifyItemInserted(position);
            }
        }

        public void remove(String item) {
            // When indexOf finds no match, the method returns with the list unchanged and sends no
            // notification.
            int position = mDataset.indexOf(item);
            if (position < 0) {
                return;
            }
            mDataset.remove(position);
            if (Global.avoidCrashOnItemsRecyclerView) {
                try {
                    notifyItemRemoved(position);
                } catch (Exception ex) {
                    notifyDataSetChanged();
                }
            } else {
                notifyItemRemoved(position);
            }
        }

        /**
         * Replaces each URLSpan with an underline-free one over the same range, with flags reset
         * to 0. The span array is taken before the loop, so the new spans are not visited again.
         */
        public Spannable removeUnderlines(Spannable p_Text) {
            URLSpan[] spans = p_Text.getSpans(0, p_Text.length(), URLSpan.class);

            for (URLSpan span : spans) {
                int start = p_Text.getSpanStart(span);
                int end = p_Text.getSpanEnd(span);
                p_Text.removeSpan(span);
                span = new URLSpanNoUnderline(span.getURL());
                p_Text.setSpan(span, start, end, 0);
            }
            return p_Text;
        }

        /**
         * Converts the HTML to spans, routes its links through makeLinkClickable, then styles the
         * first strong run. For "Shot on <strong>film</strong> today" the word is film, found at 8
         * in "Shot on film today". Positions 8 to 12 get the custom typeface and, since the HTML
         * has no "h2", a 1.15 size.
         */
        public void setTextViewHTML(TextView text, String html) {
            html.replace("strong", "b");

            CharSequence sequence = Html.fromHtml(html);
            SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
            URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);

            LogUtils.showConsoleMessage("setTextViewHTML: " + text + " html: " + html + " sequence: " + sequence);

            for (URLSpan span : urls) {
                makeLinkClickable(strBuilder, span);
            }


            // Only the first strong run is styled, at its first occurrence in the plain text. A
            // run that contains markup is not found in the plain text, so nothing is styled.
            if (html.contains("<strong>") && html.contains("</strong>")) {
                String word = html.substring(html.indexOf("<strong>") + 8, html.indexOf("</strong>"));
                if (word != null && word.length() > 0) {
                    String textFull = strBuilder.toString();
                    textFull.indexOf(word);

                    textFull.indexOf(word);
                    int startWord = textFull.indexOf(word);
                    int endWord = startWord + word.length();
                    if (textFull.indexOf(word) >= 0 && endWord > 0) {
                        try {
                            // If the font asset fails to load, the empty catch leaves the text
                            // unstyled, but it is still set below.
                            Typeface typeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.helvetica_neue_font));
                            strBuilder.setSpan(new CustomTypefaceSpan("", typeface), textFull.indexOf(word), textFull.indexOf(word) + word.length(), 34);
                            if (!html.contains("h2")) {
                                strBuilder.setSpan(new RelativeSizeSpan(1.15f), textFull.indexOf(word), textFull.indexOf(word) + word.length(), 34);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }

            text.setText(strBuilder);
            // LinkMovementMethod is what passes taps on the text to the clickable spans.
            text.setMovementMethod(LinkMovementMethod.getInstance());
        }

        /**
         * The TextView must already hold a Spannable, or the cast throws.
         */
        public void stripUnderlines(TextView textView) {
            Spannable s = (Spannable) textView.getText();
            URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
            for (URLSpan span : spans) {
                int start = s.getSpanStart(span);
                int end = s.getSpanEnd(span);
                s.removeSpan(span);
                span = new URLSpanNoUnderline(span.getURL());
                s.setSpan(span, start, end, 0);
            }
            textView.setText(s);
        }

        /**
         * Puts a ClickableSpan on the URLSpan's range with the same flags and removes the URLSpan.
         * Taps then reach the activity's openActivityWithURL, and the link is drawn bold, in the
         * app colour, without underline.
         */
        public void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
            int start = strBuilder.getSpanStart(span);
            int end = strBuilder.getSpanEnd(span);
            int flags = strBuilder.getSpanFlags(span);
            ClickableSpan clickable = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    String url = span.getURL();

                    LogUtils.showConsoleMessage("get url span: " + url);
                    BlogActivity.this.openActivityWithURL(url);
                }

                /**
                 * Change the color
                 * @param ds
                 */
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);// this remove the underline
                    int color = getApplicationContext().getResources().getColor(R.color.black_full_dark);
                    ds.setColor(color);
                    ds.setFakeBoldText(true);
                }
            };
            strBuilder.setSpan(clickable, start, end, flags);
            strBuilder.removeSpan(span);
        }


        // create new views (invoked by the layout mLayoutManager)
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int blog_item_type) {
            // create a new view holder

            RecyclerView.ViewHolder viewHolder = null;

            // The text and description types share the blog_header_item layout. Any type not named
            // below, including BLOG_POST_IMAGE, gets the blog_list_item image layout.
            if (blog_item_type == BLOG_DESCRIPTION_TYPE || blog_item_type == BLOG_POST_TEXT) {
                //inflate your layout and pass it to view holder


                if (blog_item_type == BLOG_DESCRIPTION_TYPE) {

                    View viewPhotoItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.blog_header_item, parent, false);

                    viewHolder = new ViewHolderBlogDescription(viewPhotoItem);
                } else {
                    View viewNextPostItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.blog_header_item, parent, false);

                    viewHolder = new ViewHolderBlogDescription(viewNextPostItem);

                }
            } else if (blog_item_type == BLOG_NEXT_POST_TYPE) {
                //inflate your layout and pass it to view holder
                View viewNextPostItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.blog_next_item, parent, false);
                viewHolder = new ViewHolderNextPost(viewNextPostItem);

            } else if (blog_item_type == BLOG_POST_HEADER) {
                View viewNextPostItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.blog_by_text, parent, false);

                viewHolder = new ViewHolderBlogHeaderDescription(viewNextPostItem);
            } else if (blog_item_type == BLOG_POST_SPACE) {
                View viewNextPostItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.blog_space, parent, false);
                viewHolder = new ViewHolderBlogSpace(viewNextPostItem);
            } else {
                //inflate your layout and pass it to view holder
                View viewPhotoItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.blog_list_item, parent, false);

                viewHolder = new ViewHolderItem(viewPhotoItem);


            }


            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

            // The branches follow the same order as getItemViewType, so each cast matches the
            // holder that onCreateViewHolder made for this item.
            BlogItem item = mDataset.get(position);
            if (item.isOnlyText()) {

                LogUtils.showConsoleMessage("Blog itme text");
                ViewHolderBlogDescription viewHolderItem = (ViewHolderBlogDescription) viewHolder;
                setTextViewHTML(viewHolderItem.descriptionHeaderTextView, item.getFullText());
            } else if (item.isOnlyImage()) {
                LogUtils.showConsoleMessage("Blog itme image");

                ViewHolderItem viewHolderItem = (ViewHolderItem) viewHolder;

                // First of all the height of the imageview is set from the image proportions.
                int imagH;
                int imagW;

                String dataWidth = item.getDataWidth();
                String dataHeight = item.getDataHeight();

                if (item.getImageUrl() != null) {

                    // If either size is missing or empty, the image views keep the height they
                    // already have.
                    if (dataWidth != null && dataHeight != null) {


                        if (dataWidth.length() > 0 && dataHeight.length() > 0) {

                            float fWidth = 1.0f;
                            float fHeight = 1.0f;
                            String dataWidthStr = item.getDataWidth();
                            if (dataWidthStr != null) {
                                try {
                                    fWidth = Float.parseFloat(dataWidthStr);
                                } catch (NumberFormatException e) {
                                    // p does not contain a valid float
                                }
                            }
                            String dataHeightStr = item.getDataHeight();
                            if (dataHeightStr != null) {
                                try {
                                    fHeight = Float.parseFloat(dataHeightStr);
                                } catch (NumberFormatException e) {
                                    // p does not contain a valid float
                                }
                            }

                            // The height keeps the source aspect ratio at full screen width. With
                            // screenWidth 1080, data width 618 and height 399, 1080 / 618 × 399
                            // gives 697 px. An unparsable width stays 1.0, which makes the height
                            // the screen width times the data height.
                            imagW = screenWidth;
                            fWidth = imagW / fWidth;
                            imagH = (int) (fWidth * fHeight);

                            viewHolderItem.blogItemImageView.getLayoutParams().height = imagH;
                            viewHolderItem.blogItemImageViewBlur.getLayoutParams().height = imagH;
                            viewHolderItem.blogItemImageView.requestLayout();
                            viewHolderItem.blogItemImageViewBlur.requestLayout();

                        }

                    }
                } else {
                    // An item with no URL collapses both image views to zero height.
                    viewHolderItem.blogItemImageView.getLayoutParams().height = 0;
                    viewHolderItem.blogItemImageViewBlur.getLayoutParams().height = 0;
                    viewHolderItem.blogItemImageView.requestLayout();
                    viewHolderItem.blogItemImageViewBlur.requestLayout();
                }

                // On Wi-Fi the large image is loaded, otherwise the medium one. Without
                // cross-fade, a wide preview is also loaded into the blur view behind the photo.
                if (Global.useCrossFadeAnimtationGlide) {

                    if (Utils.isWifiEnable(mContext)) {
                        String imageLarge = item.getImageLarge();
                        if (imageLarge != null) {
                            Glide.with(mContext)
                                    .load(imageLarge)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .into(viewHolderItem.blogItemImageView);
                        }
                    } else {
                        Glide.with(mContext)
                                .load(item.getImageMedium())
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(viewHolderItem.blogItemImageView);
                    }
                } else {

                    Glide.with(mContext).load(item.getImageWidePreview()).into(viewHolderItem.blogItemImageViewBlur);

                    if (Utils.isWifiEnable(mContext)) {
                        Glide.with(mContext).load(item.getImageLarge()).into(viewHolderItem.blogItemImageView);
                    } else {
                        Glide.with(mContext).load(item.getImageMedium()).into(viewHolderItem.blogItemImageView);
                    }
                }

                // The touch handler gets a Photo that carries only this item's photo ID, along
                // with the image and heart views.
                Photo localPhoto = new Photo();
                localPhoto.ID = item.getphotoID();

                tGesture = new TouchGesture(mContext, viewHolderItem.blogItemImageView, null, viewHolderItem.heartLikeImageView, localPhoto);

                viewHolderItem.blogItemImageView.setOnTouchListener(tGesture);


            } else if (item.isHeader()) {
                LogUtils.showConsoleMessage("Blog itme Header: " + item.getFullText());
                ViewHolderBlogHeaderDescription viewHolderItem = (ViewHolderBlogHeaderDescription) viewHolder;
                setTextViewHTML(viewHolderItem.descriptionHeaderTextView, item.getFullText());

            } else if (item.isFooterNextBlog()) {

                LogUtils.showConsoleMessage("Foot next blog");
                ViewHolderNextPost viewHolderItem = (ViewHolderNextPost) viewHolder;

                // The footer reads the activity's next-post fields when it is bound, so it is
                // empty when the response had no next_banner.
                viewHolderItem.nextTitleView.setText(nextPosTitle);
                if (Global.useCrossFadeAnimtationGlide)
                    Glide.with(getApplicationContext())
                            .load(nextFirstImage)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(viewHolderItem.nextImageView);
                else Glide.with(getApplicationContext())
                        .load(nextFirstImage)
                        .into(viewHolderItem.nextImageView);

            } else if (item.isSpace()) {
                // space items have nothing to bind
            }
        }

        // return the size of the dataset (invoked by the layout mLayoutManager)
        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        //dynamic address type of item.
        @Override
        public int getItemViewType(int position) {

            // The first matching test wins. An item that matches none gets BLOG_ITEM_TYPE, which
            // uses the image layout but is bound by none of onBindViewHolder's branches.
            BlogItem item = mDataset.get(position);

            if (item.isOnlyText())
                return BLOG_POST_TEXT;

            if (item.isOnlyImage())
                return BLOG_POST_IMAGE;

            if (item.isHeader())
                return BLOG_POST_HEADER;

            if (item.isFooterNextBlog())
                return BLOG_NEXT_POST_TYPE;

            if (item.isSpace())
                return BLOG_POST_SPACE;

            return BLOG_ITEM_TYPE;
        }

        /**
         * Holds both the plain text rows and the description rows, inflated from blog_header_item.
         */
        public class ViewHolderBlogDescription extends RecyclerView.ViewHolder {
            public VBTextView descriptionHeaderTextView;

            public ViewHolderBlogDescription(View layoutViewBlogHeader) {
                super(layoutViewBlogHeader);

                descriptionHeaderTextView = (VBTextView) layoutViewBlogHeader.findViewById(R.id.blog_header_item_description);
            }
        }

        /**
         * Holds the credit line row from blog_by_text, filled with the full tag HTML.
         */
        public class ViewHolderBlogHeaderDescription extends RecyclerView.ViewHolder {
            public VBTextView descriptionHeaderTextView;

            public ViewHolderBlogHeaderDescription(View layoutViewBlogHeader) {
                super(layoutViewBlogHeader);

                descriptionHeaderTextView = (VBTextView) layoutViewBlogHeader.findViewById(R.id.blog_header_item_by_text);
            }
        }

        /**
         * Holds a spacer row; it has no child views, so binding does nothing.
         */
        public class ViewHolderBlogSpace extends RecyclerView.ViewHolder {

            public ViewHolderBlogSpace(View layoutViewBlogItem) {
                super(layoutViewBlogItem);
            }
        }
    }

    /**
     * Reads the link, the image URL and the size from raw tag text by string search, and skips any
     * piece whose markers are missing or out of order. For `<a href="L"><img src="U"
     * data-width="618" data-height="399"></a>` it sets link L, URL U, width 618 and height 399.
     */
    public BlogItem parseBlogItemImage(String imageInfo) {
        LogUtils.showConsoleMessage("imageInfo : " + imageInfo);

        BlogItem itemBlog = new BlogItem();

        if (imageInfo.contains("href=\"") && imageInfo.contains("\"><img")) {
            int start = (imageInfo.indexOf("href=\"") + 6);
            int end = imageInfo.indexOf("\"><img");
            itemBlog.setContestLink(imageInfo.substring(start, end));
        } else if (imageInfo.contains("href=\"") && imageInfo.contains("\">")) {
            int start = (imageInfo.indexOf("href=\"") + 6);
            int end = imageInfo.indexOf("\">", start);
            if (end >= start) itemBlog.setContestLink(imageInfo.substring(start, end));
        }

        if (imageInfo.contains(" src=\"")) {
            int start = imageInfo.indexOf(" src=\"");
            int end = imageInfo.indexOf("\" data-width");
            start = (imageInfo.indexOf(" src=\"") + 6);
            end = imageInfo.indexOf("\" data-width");
            int length = imageInfo.length();
            // The URL ends at `" data-width` or, if that is absent, at `" width`. If neither
            // follows, end is -1 and the check below leaves the URL unset.
            if (imageInfo.contains("\" data-width")) {
                end = imageInfo.indexOf("\" data-width");
            } else {
                end = imageInfo.indexOf("\" width"); // e.g. src="...jpg" width="618" height="399"
            }
            if (start < 0 || start >= length || end >= length || end < 0 || end <= start)
                ;
            else {
                itemBlog.setImageUrl(imageInfo.substring(start, end));
            }

        }

        // data-width is read up to `" data-height`. The plain width attribute is read up to `"
        // height`, so width="618" height="399" gives 618.
        if (imageInfo.contains("data-width=\"")) {
            int start = (imageInfo.indexOf("data-width=\"") + 12);
            int end = imageInfo.indexOf("\" data-height", start);
            if (end >= start) itemBlog.setDataWidth(imageInfo.substring(start, end));
        } else if (imageInfo.contains("width=\"")) {
            int start = (imageInfo.indexOf("width=\"") + 7);
            int end = imageInfo.indexOf("\" height");
            int length = imageInfo.length();
            if (start < 0 || start >= length || end >= length || end < 0 || end <= start)
                ;
            else {
                itemBlog.setDataWidth(imageInfo.substring(start, end));
            }
        }

        // data-height is read from after its opening quote up to the next quote.
        if (imageInfo.contains("data-height=\"")) {
            int start = (imageInfo.indexOf("data-height=\"") + 13);
            int end = imageInfo.indexOf("\"", start);
            end = imageInfo.indexOf("\"", start);
            itemBlog.setDataHeight(imageInfo.substring(start, end));
        } else if (imageInfo.contains("height=\"")) {
            int start = (imageInfo.indexOf("height=\"") + 8);
            int end = imageInfo.indexOf("\"", start);
            int length = imageInfo.length();
            // A plain height attribute is read up to the next quote; if no quote follows, the
            // height stays unset.
            if (start < 0 || start >= length || end >= length || end < 0) ;
            else {
                itemBlog.setDataHeight(imageInfo.substring(start, end));
            }
        }

        itemBlog.itemType = BlogItem.ITEM_TYPE_IMAGE;
        return itemBlog;
    }

    /**
     * A footer marker with no data of its own; the adapter fills it from the activity's next-post
     * fields.
     */
    public BlogItem getNextBlogItem() {
        BlogItem itemBlog = new BlogItem();
        itemBlog.itemType = BlogItem.ITEM_TYPE_FOOTER_NEXT_BLOG;

        return itemBlog;
    }

    /**
     * Does the same extraction as parseBlogItemImage into the given item, but without bounds
     * checks. The input must have `" data-width` after src and `" data-height` after data-width,
     * or substring throws StringIndexOutOfBoundsException.
     */
    public void parseImageInfo(String imageInfo, BlogItem itemBlog) {
        if (imageInfo.contains("href=\"") && imageInfo.contains("\"><img")) {
            itemBlog.setContestLink(imageInfo.substring(imageInfo.indexOf("href=\"") + 6, imageInfo.indexOf("\"><img")));
        } else if (imageInfo.contains("href=\"") && imageInfo.contains("\">")) {
            itemBlog.setContestLink(imageInfo.substring(imageInfo.indexOf("href=\"") + 6, imageInfo.indexOf("\">")));
        }

        if (imageInfo.contains(" src=\"")) {
            itemBlog.setImageUrl(imageInfo.substring(imageInfo.indexOf(" src=\"") + 6, imageInfo.indexOf("\" data-width")));
        }

        if (imageInfo.contains("data-width=\"")) {
            itemBlog.setDataWidth(imageInfo.substring(imageInfo.indexOf("data-width=\"") + 12, imageInfo.indexOf("\" data-height")));
        }

        if (imageInfo.contains("data-height=\"")) {
            int start = imageInfo.indexOf("data-height=\"") + 13;
            itemBlog.setDataHeight(imageInfo.substring(start, imageInfo.indexOf("\"", start)));
        }
    }

    /**
     * Applies parseHeaderBlog's title and name rules to an item the caller passes in, and leaves
     * the item's type and text as they are.
     */
    public void parseImageTitleandUserName(String imageInfo, BlogItem itemBlog) {

        // The title is the text between the first quote and "\" by"
        if (imageInfo.contains("\"") && imageInfo.contains("\" by ")) {
            int start = (imageInfo.indexOf("\"") + 1);
            int end = imageInfo.indexOf("\" by");

            int lastIndex = end - start;
            if (lastIndex > 0) {
                String title = imageInfo.substring(start, end);
                itemBlog.setTitle(title);
                LogUtils.showConsoleMessage("title:" + title);
            }

        }

        // Get the user name from the link that follows "by <a"
        String nameTag = "";
        if (imageInfo.contains("by <a")) {
            String nametemStr = null;
            int imageTagStart = imageInfo.indexOf("by <a") + 5;
            int lastIndex = imageInfo.indexOf("</a>") - imageTagStart;
            if (lastIndex > 0) {
                nametemStr = imageInfo.substring(imageInfo.indexOf("by <a") + 5, imageInfo.indexOf("</a>"));
            }
            if (nametemStr != null) {
                nameTag = nametemStr;

                LogUtils.showConsoleMessage("nameTempStr:" + nameTag);

                if (nameTag.contains("\">")) {
                    nameTag = nameTag.substring(nameTag.indexOf("\">") + 2);
                } else {
                    nameTag = nameTag.substring(nameTag.indexOf("'>") + 2);
                }
                int position = nameTag.lastIndexOf("span>");
                //assign value -1 if it does not found anything
                if (position != -1)
                    nameTag = nameTag.substring(position + 5);
                itemBlog.setUsername(nameTag);
            }
        }
    }


    /**
     * Binds the view fields by id. It must run after setContentView, because onCreate then uses
     * most of these fields without null checks.
     */
    public void setupConfigurationView() {
        mRecyclerView = findViewById(R.id.blog_list);
        toolbar = findViewById(R.id.blog_toolbar);
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        appBarLayout = findViewById(R.id.app_bar_layout);
        headerTitleTextView = findViewById(R.id.blog_title_header);
        blogHeaderImageView = findViewById(R.id.blog_header_image_imageview);
        mOverLayBlack = findViewById(R.id.imgOverLayerBlack_blog);
        mStatusBarBlack = findViewById(R.id.blogStatusBarID);
        topBar = findViewById(R.id.blog_toolbar_layout);
        topBarLine = findViewById(R.id.topBarDividerLineBlog);
        topBartoolBar = findViewById(R.id.bloog_toolbar);
        tBackButton = findViewById(R.id.blog_back_button);
        topBarTitle = findViewById(R.id.blog_toolbar_title);
        tShareButton = findViewById(R.id.buttonShareBlog);
        closeButton = findViewById(R.id.backButtonContestsScreen);
        topBarContainerButtons = findViewById(R.id.top_container_bar);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Opens a new BlogActivity for the next post, with a Blog built from the next_banner fields
     * and the url prefixed with "/blog/". The new screen reads it from the selectedBlog extra, as
     * onCreate does here, and this screen stays on the back stack.
     */
    public void onNextPost(View view) {
        Intent intent = new Intent(this, BlogActivity.class);
        Blog nexBlog = new Blog(null);
        nexBlog.image = nextFirstImage;
        nexBlog.name = nextPosTitle;
        nexBlog.url = "/blog/" + nextPermaLink;
        intent.putExtra("selectedBlog", nexBlog);
        this.startActivity(intent);

    }
}
