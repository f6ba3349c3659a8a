package com.gartenix.treasure;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.gartenix.treasure.utils.ApiUrls;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

/**
 * For the study tests beside ServerSession: a fragment to start the players from, and a look at the
 * study records the server keeps.
 */
public final class StudyTestSupport {

    private StudyTestSupport() {
    }

    /** A fragment in a plain activity, for the screens whose start takes a Fragment. */
    public static Fragment hostFragment() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "host").commitNow();
        return fragment;
    }

    /** The logged-in user's study record of a chapter part on the server, or null. */
    public static JsonObject studyRecord(String partId) throws Exception {
        JsonElement data = ServerSession.post(ApiUrls.fileStudyPageUrl, "page", "1", "pageSize", "100");
        for (JsonElement row : data.getAsJsonObject().getAsJsonArray("rows")) {
            if (partId.equals(row.getAsJsonObject().get("partId").getAsString())) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }
}
