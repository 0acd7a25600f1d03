package parsing;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The playlist's song list ("songId:albumId" entries) as it is stored in playlist.songs_id: a JSON array.
 */
public final class IdLists {
    private IdLists() {}

    public static ArrayList<String> fromString(String value) {
        ArrayList<String> ids = new Gson().fromJson(value, new TypeToken<ArrayList<String>>() {}.getType());
        // Gson gives null for null or empty input, and an empty list is returned instead.
        return ids == null ? new ArrayList<>() : ids;
    }

    public static String fromList(ArrayList<?> ids) {
        // null is written as "[]" rather than "null", so fromString reads it back as an empty
        // list.
        return new Gson().toJson(ids == null ? new ArrayList<>() : ids);
    }
}
