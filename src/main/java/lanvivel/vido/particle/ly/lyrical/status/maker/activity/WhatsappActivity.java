/*
 * Lists the files in WhatsApp's status folder through AlbumActivity.showFiles and copies a tapped
 * one into the album folder under the same name.
 */
package lanvivel.vido.particle.ly.lyrical.status.maker.activity;

import android.os.Bundle;
import android.os.Environment;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import lanvivel.vido.particle.ly.lyrical.status.maker.R;

/** Save status: the statuses in WhatsApp's status folder; tapping one copies it into the album. */
public class WhatsappActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The folder path is taken from the external storage root; when the folder is absent,
        // showFiles shows the empty message.
        File statusFolder = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        List<File> statuses = AlbumActivity.showFiles(this, "Save status", statusFolder, "No status found");
        ((ListView) findViewById(R.id.list_files)).setOnItemClickListener((parent, view, position, id) ->
                saveToAlbum(statuses.get(position)));
    }

    private void saveToAlbum(File status) {
        File copy = new File(AlbumActivity.getAlbumFolder(this), status.getName());
        try {
            // REPLACE_EXISTING overwrites an album file with the same name, so saving one status
            // twice leaves a single copy. An IOException from the copy only shows the failure
            // toast.
            Files.copy(status.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Toast.makeText(this, "Saved to My Video", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the status", Toast.LENGTH_SHORT).show();
        }
    }
}
