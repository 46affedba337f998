/*
 * Lists a folder's files in a plain list, a screen shared by the album, the status screen and the
 * template editor through showFiles. showFiles sets the content view, sorts the files and returns
 * them in the order shown, so a caller's item click listener can map a tapped position straight to
 * a File. Here the folder is the album in the app's external files area, and a tap hands the
 * chosen file to a video player.
 */
package lanvivel.vido.particle.ly.lyrical.status.maker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lanvivel.vido.particle.ly.lyrical.status.maker.R;

/** My Video: the videos saved in the app's album folder; tapping one plays it. */
public class AlbumActivity extends AppCompatActivity {

    /** The album: a folder that the app owns on external storage. */
    public static File getAlbumFolder(Context context) {
        // getExternalFilesDir creates the folder when needed and returns null when shared storage
        // is unavailable; showFiles then shows the empty message.
        return context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
    }

    /**
     * Shows title and the files of folder, sorted by name, in activity_files; a missing or empty
     * folder shows emptyMessage. Returns the files in the order shown.
     */
    static List<File> showFiles(Activity activity, String title, File folder, String emptyMessage) {
        activity.setContentView(R.layout.activity_files);
        ((TextView) activity.findViewById(R.id.txt_title)).setText(title);
        // listFiles returns null for a missing folder or a plain file, so a null folder and that
        // null result both end up as an empty list.
        File[] listed = folder == null ? null : folder.listFiles();
        List<File> files = listed == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(listed));
        // A null comparator means File's natural order, by path; within one folder that is by
        // name, so b.mp4 and a.mp4 are shown as a.mp4, b.mp4.
        files.sort(null);
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        ListView listView = activity.findViewById(R.id.list_files);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        TextView emptyText = activity.findViewById(R.id.txt_empty);
        emptyText.setText(emptyMessage);
        // With no rows, the list hides itself and emptyText shows in its place.
        listView.setEmptyView(emptyText);
        return files;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<File> videos = showFiles(this, "My Video", getAlbumFolder(this), "No video in the album yet");
        ((ListView) findViewById(R.id.list_files)).setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(Uri.fromFile(videos.get(position)), "video/*")));
    }
}
