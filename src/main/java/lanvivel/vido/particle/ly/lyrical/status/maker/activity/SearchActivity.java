/*
 * Loads one page of videos for a tag and shows them in a two-column staggered grid. The tag from
 * the starting intent becomes both the title and the request's "cat" value, whether it holds a
 * category name or typed search words. The reply arrives on the main thread through ApiClient's
 * callback executor, so both callbacks touch views directly. A failure or an empty reply only
 * reveals the empty message.
 */
package lanvivel.vido.particle.ly.lyrical.status.maker.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.JsonObject;

import lanvivel.vido.particle.ly.lyrical.status.maker.R;
import lanvivel.vido.particle.ly.lyrical.status.maker.adapter.VideoAdapter;
import lanvivel.vido.particle.ly.lyrical.status.maker.api.ApiClient;
import lanvivel.vido.particle.ly.lyrical.status.maker.model.VideoResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The videos of the category or the search words in the extra "tag_search". */
public class SearchActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        String tag = getIntent().getStringExtra("tag_search");
        ((TextView) findViewById(R.id.txt_title)).setText(tag);
        TextView emptyText = findViewById(R.id.txt_empty);
        RecyclerView searchVideos = findViewById(R.id.search_videos);
        searchVideos.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", "lanvivel.vido.particle.ly.lyrical.status.maker");
        jsonObject.addProperty("cat", tag);
        // Only page 1 is asked for; this screen loads no further pages.
        jsonObject.addProperty("page", 1);
        ApiClient.getService().fetchVideos(jsonObject).enqueue(new Callback<VideoResponse>() {
            @Override
            public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                VideoResponse videoResponse = response.body();
                // body() is null for a non-success status or a 204 reply, and videos is null when
                // the JSON lacks that key. Those cases and an empty list all show the empty text
                // and leave the grid without an adapter.
                if (videoResponse == null || videoResponse.getVideos() == null || videoResponse.getVideos().isEmpty()) {
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    searchVideos.setAdapter(new VideoAdapter(SearchActivity.this, videoResponse.getVideos()));
                }
            }

            @Override
            public void onFailure(Call<VideoResponse> call, Throwable throwable) {
                emptyText.setVisibility(View.VISIBLE);
            }
        });
    }
}
