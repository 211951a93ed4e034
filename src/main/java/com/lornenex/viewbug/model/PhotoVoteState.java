/*
 * Builds a Photo from a contest vote-state JSON object. The constructor reads the contest name,
 * media id, media file, banner and several href keys. It passes some values to setters inherited
 * from Photo and keeps three links in this class's own fields, which paired setters and getters
 * expose. Before the media file string is stored as the file name, Utils helpers strip its
 * extension and full path.
 */
package com.lornenex.viewbug.model;

import com.lornenex.viewbug.util.Utils;

import org.json.JSONObject;

/**
 * The constructor first runs Photo's no-argument constructor implicitly, so any defaults set there
 * can be overwritten by the JSON values below.
 */
public class PhotoVoteState extends Photo
{

// -------------------------
// region: === Static Fields ===
// -------------------------

    public static final String VBPhotoVoteStatemedia_id = "media_id";
    public static final String VBPhotoVoteStatemedia_file = "media_file";
    /**
     * These keys begin with a literal # character and are looked up exactly so; the JSON must use
     * the same names.
     */
    public static final String VBPhotoVoteStatehrefContestVotePhoto = "#hrefContestVotePhoto";
    public static final String VBPhotoVoteStatehrefContest = "#hrefContest";
    public static final String VBPhotoVoteStatehrefContestVote = "#hrefContestVote";
    public static final String VBPhotoVoteStatehrefContestPhoto = "#hrefContestPhoto";
    public static final String VBPhotoVoteStatehrefPhoto = "#hrefPhoto";
    public static final String VBPhotoVoteStateBanner = "banner";
    public static final String VBPhotoVoteStateContestName = "contest_name";

// -------------------------
// region: === PhotoVoteState Fields ===
// -------------------------

    public String url_ContestVotePhoto;
    public String url_contest_photo;
    public String url_photo;

// -------------------------
// region: === Constructors ===
// -------------------------

    public PhotoVoteState(JSONObject photoVotoStateJSONData) {

        // With null input the object keeps only what the Photo constructor set.
        if (photoVotoStateJSONData != null) {

            // For an absent key optString returns an empty string, so the setter still runs and
            // stores that empty value; the same holds for each lookup below.
            String contest_name = (photoVotoStateJSONData.optString(VBPhotoVoteStateContestName));
            if (contest_name != null)
                setContestName(contest_name);

            String mediaID = (photoVotoStateJSONData.optString(VBPhotoVoteStatemedia_id));
            if (mediaID != null)
                setID(mediaID);

            // The extension is removed first and the full path second, and the result goes through
            // setFile; the exact string depends on those two Utils helpers.
            String fileName = Utils.removeMediaFullPath(Utils.removeExtensionMedia(photoVotoStateJSONData.optString(VBPhotoVoteStatemedia_file)));
            if (fileName != null)
                setFile(fileName);

            String hrefContest = (photoVotoStateJSONData.optString(VBPhotoVoteStatehrefContest));
            if (hrefContest != null)
                setContestURL(hrefContest);

            String hrefContestVote = (photoVotoStateJSONData.optString(VBPhotoVoteStatehrefContestVote));
            if (hrefContestVote != null)
                setContestVoteURL(hrefContestVote);

            // This link and the two that follow stay in this class's own fields, while the contest
            // and contest-vote links above go to inherited setters.
            String hrefContestVotePhoto = (photoVotoStateJSONData.optString(VBPhotoVoteStatehrefContestVotePhoto));
            if (hrefContestVotePhoto != null)
                setUrl_ContestVotePhoto(hrefContestVotePhoto);

            String hrefPhoto = (photoVotoStateJSONData.optString(VBPhotoVoteStatehrefPhoto));
            if (hrefPhoto != null)
                setUrl_photo(hrefPhoto);

            String hrefContestPhoto = (photoVotoStateJSONData.optString(VBPhotoVoteStatehrefContestPhoto));
            if (hrefContestPhoto != null)
                setUrl_contest_photo(hrefContestPhoto);

            // The banner value is handed to the inherited setContestBanner, not kept in a field of
            // this class.
            String photoVoteStateBanner = (photoVotoStateJSONData.optString(VBPhotoVoteStateBanner));
            if (photoVoteStateBanner != null)
                setContestBanner(photoVoteStateBanner);
        }
    }

///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
// SETTERS

    public void setUrl_ContestVotePhoto(String urlContestVotePhoto) {
        this.url_ContestVotePhoto = urlContestVotePhoto;
    }

    public void setUrl_photo(String urlPhoto) {
        this.url_photo = urlPhoto;
    }

    public void setUrl_contest_photo(String urlContestPhoto) {
        this.url_contest_photo = urlContestPhoto;
    }


///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
// GETTERS

    public String getUrl_ContestVotePhoto() {
        return url_ContestVotePhoto;
    }

    public String getUrl_contest_photo() {
        return url_contest_photo;
    }

    public String getUrl_photo() {
        return url_photo;
    }
}
