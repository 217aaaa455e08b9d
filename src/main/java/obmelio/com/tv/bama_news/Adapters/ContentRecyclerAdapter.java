/*
 * Shows Article items as rows and turns a row tap into playback. onCreateViewHolder inflates the
 * row layout, and ViewHolder binds its views. onBindViewHolder fills text, icons and the thumbnail
 * from the article at that position and attaches a click listener. A tap opens the video player
 * for video articles and the music player for all others, passing the media details as extras. It
 * then reports the view through ApiService and stores the article locally as last seen through
 * PostDatabase.
 */
package obmelio.com.tv.bama_news.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import obmelio.com.tv.bama_news.ContentActivity;
import obmelio.com.tv.bama_news.MusicPlayerActivity;
import obmelio.com.tv.bama_news.R;
import obmelio.com.tv.bama_news.VideoPlayerActivity;
import obmelio.com.tv.bama_news.model.Article;
import obmelio.com.tv.bama_news.network.banner.ApiService;
import obmelio.com.tv.bama_news.storage.HtmlTextUtils;
import obmelio.com.tv.bama_news.storage.PostDatabase;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ContentRecyclerAdapter extends RecyclerView.Adapter<ContentRecyclerAdapter.ViewHolder> {

    /**
     * Used as the context for inflation, resources, theme and the database, and to start the
     * player activities.
     */
    private final Activity activity;
    /**
     * Backing list: its size is the row count and its order is the row order.
     */
    private final List<Article> items;

    public ContentRecyclerAdapter(Activity activity, List<Article> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Opens a new PostDatabase on each call and saves the article as last seen under its id.
     */
    private void recordSeen(int clickedPostId, Article article) {
        new PostDatabase(activity).saveLastSeen(clickedPostId, article);
    }


    /**
     * Creates a fresh ApiService on each tap and passes the post id as a string, the form the
     * click handler builds with String.valueOf.
     */
    private void countView(String postId) {
        new ApiService().updateLastSeen(postId);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener below can capture it and read the same article when the row
        // is tapped later.
        final Article article = items.get(position);

        // Content is filled only when both description and date are present. When either is null,
        // the row's views are left as they were and only the click listener is attached.
        if (article.getDescription() != null && article.getDate() != null) {
            holder.textDescription.setText(HtmlTextUtils.format(article.getDescription()));


            Log.i("ContentRecyclerAdapter", "onBindViewHolder_title: " + article.getTitle());
            Log.i("ContentRecyclerAdapter", "onBindViewHolder_title: " + article.getDescription());


            // Title and description both pass through HtmlTextUtils.format before display.
            holder.text_title.setText(HtmlTextUtils.format(article.getTitle()));
            // Downloaded articles hide the seen count and show a download icon in place of the eye
            // icon.
            if (article.isDownloaded()) {
                holder.textSeenCount.setVisibility(View.GONE);
                VectorDrawableCompat downloaded = VectorDrawableCompat.create(activity.getResources(), R.drawable.ic_cloud_download_black_24dp, activity.getTheme());
                holder.image_eye.setImageDrawable(downloaded);
            } else {
                holder.textSeenCount.setVisibility(View.VISIBLE);
                holder.image_eye.setImageResource(android.R.drawable.ic_menu_view);
            }

            // The count is an int turned into a string, e.g. 42 becomes "42", and then formatted
            // like the other text; it is set even when the view was just hidden.
            holder.textSeenCount.setText(HtmlTextUtils.format(String.valueOf(article.getSeenCount())));
            // Picasso loads the image from its URL into the circular view without blocking the
            // bind.
            Picasso.get().load(article.getImage()).into(holder.itemImage);


            // Video articles get a camera badge. Others clear the badge so a reused row does not
            // keep one from an earlier video article.
            if (article.isVideo()) {
                VectorDrawableCompat videocamera = VectorDrawableCompat.create(activity.getResources(), R.drawable.ic_video_camera, activity.getTheme());
                holder.image_mediaType.setImageDrawable(videocamera);
            } else {
                holder.image_mediaType.setImageDrawable(null);
            }
        }


        // Each bind sets a new listener, replacing the one left on a recycled row by its previous
        // article.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;

                // Both branches set the same action and the media URI, title, post id, liked and
                // downloaded extras; only the music player also receives the image URL.
                if (article.isVideo()) {
                    intent = new Intent(activity, VideoPlayerActivity.class);
                    intent.setAction("obmelio.com.bama_news.contentToPlayer");
                    intent.putExtra("media_Uri", article.getFile());
                    intent.putExtra("media_title", HtmlTextUtils.format(article.getTitle()));
                    intent.putExtra("post_id", String.valueOf(article.getId()));
                    intent.putExtra("media_is_liked", article.isLiked());
                    intent.putExtra("media_downloaded", article.isDownloaded());
                    Log.i("ContentRecyclerAdapter", "onClick: " + article.isLiked());

                } else {
                    intent = new Intent(activity, MusicPlayerActivity.class);
                    intent.setAction("obmelio.com.bama_news.contentToPlayer");
                    intent.putExtra("media_Uri", article.getFile());
                    intent.putExtra("post_id", String.valueOf(article.getId()));
                    Log.i("ContentRecyclerAdapter", "onClick: " + String.valueOf(article.getId()));
                    intent.putExtra("media_title", HtmlTextUtils.format(article.getTitle()));
                    Log.i("ContentRecyclerAdapter", "onClick: " + article.isLiked());
                    Log.i("ContentRecyclerAdapter", "onClick: " + article.getImage());

                    intent.putExtra("media_is_liked", article.isLiked());
                    intent.putExtra("media_image", article.getImage());
                    intent.putExtra("media_downloaded", article.isDownloaded());

                }

                // The category comes from the static ContentActivity.categoryName, so it is
                // whatever was last stored there, not a value read from the article.
                intent.putExtra("post_cat", ContentActivity.categoryName);
                activity.startActivity(intent);
                // Counting and recording run on every tap after the player is launched, so tapping
                // the same row twice reports and records it twice.
                countView(String.valueOf(article.getId()));

                recordSeen(article.getId(), article);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent only supplies layout params; RecyclerView attaches
        // the row itself.
        View inflatedView = LayoutInflater.from(activity).inflate(R.layout.recycler_content_template, parent, false);
        return new ViewHolder(inflatedView);
    }


    /**
     * Holds the row's views. The annotated fields are package-private so
     * ContentRecyclerAdapter$ViewHolder_ViewBinding can assign them when ButterKnife.bind runs in
     * the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_item)
        CircleImageView itemImage;

        @BindView(R.id.text_description)
        TextView textDescription;

        @BindView(R.id.text_seen_count)
        TextView textSeenCount;

        @BindView(R.id.text_title)
        TextView text_title;

        @BindView(R.id.image_eye)
        ImageView image_eye;

        @BindView(R.id.image_media_type)
        ImageView image_mediaType;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }


    }
}
