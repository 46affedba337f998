/*
 * Shows a template folder's file list, titled with the folder's last path component. If the
 * "filepath" extra is missing, new File(null) throws NullPointerException.
 */
package lanvivel.vido.particle.ly.lyrical.status.maker.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/** The editor, opened on an unzipped template folder (extra "filepath"): its name and its files. */
public class VideoEditorActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File templateFolder = new File(getIntent().getStringExtra("filepath"));
        AlbumActivity.showFiles(this, templateFolder.getName(), templateFolder, "The template is empty");
    }
}
