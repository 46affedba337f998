/*
 * Feeds a staggered grid from a list in which a null entry marks an ad slot. getItemViewType
 * splits the two kinds, so RecyclerView reuses banner holders only for ad slots and item_video
 * holders only for videos. A tapped video is stored in Globals.selectedVideo, and its adapter
 * position and name go to VideoPreviewActivity as extras.
 */
package lanvivel.vido.particle.ly.lyrical.status.maker.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import lanvivel.vido.particle.ly.lyrical.status.maker.R;
import lanvivel.vido.particle.ly.lyrical.status.maker.activity.VideoPreviewActivity;
import lanvivel.vido.particle.ly.lyrical.status.maker.common.Globals;
import lanvivel.vido.particle.ly.lyrical.status.maker.model.Video;
import lanvivel.vido.particle.ly.lyrical.status.maker.utils.NetworkUtils;

/** The video grid. A null entry is an ad slot, which takes the whole row. */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_AD = 1;

    private final Activity activity;
    private ArrayList<Video> videos;

    public VideoAdapter(Activity activity, ArrayList<Video> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    /**
     * Swaps the list without any notify call; the caller has to notify the adapter before the grid
     * changes.
     */
    public void setVideos(ArrayList<Video> videos) {
        this.videos = videos;
    }

    @Override
    public int getItemViewType(int position) {
        return videos.get(position) == null ? TYPE_AD : TYPE_VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Each new ad holder builds its own banner and sends its own request, using the
        // bannerAdUnitId value current at that moment; a recycled ad holder keeps the banner it
        // already has.
        if (viewType == TYPE_AD) {
            AdView adView = new AdView(activity);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(NetworkUtils.bannerAdUnitId);
            adView.loadAd(new AdRequest.Builder().build());
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Full span makes the banner cover both columns of the staggered grid instead of a
            // single cell.
            params.setFullSpan(true);
            adView.setLayoutParams(params);
            view = adView;
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.item_video, parent, false);
        }
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Video video = videos.get(position);
        // Ad slots need no binding, because their banner was fully set up in onCreateViewHolder.
        if (video == null) {
            return;
        }
        ((TextView) holder.itemView).setText(video.getName());
        holder.itemView.setOnClickListener(v -> {
            Globals.selectedVideo = video;
            // position is the adapter position, counting ad slots: in a list of video, video,
            // null, video, the third video goes out as 3, not 2.
            activity.startActivity(new Intent(activity, VideoPreviewActivity.class)
                    .putExtra("position", holder.getAdapterPosition())
                    .putExtra("videoname", video.getName()));
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
