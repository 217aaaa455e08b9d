/*
 * Shows posts as rows with title, description, seen count, thumbnail and media-type icon, and
 * opens a player when a row is tapped. onCreateViewHolder inflates the row layout, and the
 * ViewHolder gets its views through ButterKnife. onBindViewHolder fills them from the Post at that
 * position and attaches a click listener. A tap starts VideoPlayerActivity for video posts and
 * MusicPlayerActivity for the rest. It then passes the post id to ApiService and stores the post
 * through DatabaseHelper.
 */
package obmelio.com.magenta.bama_news.Adapters;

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

import obmelio.com.magenta.bama_news.ContentActivity;
import obmelio.com.magenta.bama_news.MusicPlayerActivity;
import obmelio.com.magenta.bama_news.R;
import obmelio.com.magenta.bama_news.VideoPlayerActivity;
import obmelio.com.magenta.bama_news.model.Post;
import obmelio.com.magenta.bama_news.api.service.ApiService;
import obmelio.com.magenta.bama_news.database.DatabaseHelper;
import obmelio.com.magenta.bama_news.database.MediaUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ContentRecyclerAdapter extends RecyclerView.Adapter<ContentRecyclerAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so posts added or removed elsewhere show up here once
     * RecyclerView is notified.
     */
    private final List<Post> items;
    /**
     * Serves as context for inflation, drawables and the database helper, and is what starts the
     * player screens.
     */
    private final Activity activity;

    public ContentRecyclerAdapter(Activity activity, List<Post> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Builds a new DatabaseHelper on the activity on every tap and saves the tapped post under its
     * id.
     */
    private void markSeen(int postId, Post post) {
        DatabaseHelper databaseHelper = new DatabaseHelper(activity);
        databaseHelper.saveLastSeenPost(postId, post);
    }


    /**
     * Creates a new ApiService per call and passes it the post id already converted to text.
     */
    private void saveToHistory(String postId) {
        ApiService apiService = new ApiService();
        apiService.updateLastSeen(postId);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ContentRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout's parameters are resolved against it.
        View v = LayoutInflater.from(activity).inflate(R.layout.recycler_content_template, parent, false);

        return new ContentRecyclerAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ContentRecyclerAdapter.ViewHolder holder, int position) {

        final Post post = items.get(position);

        // If a post lacks a description or a date, no text, image or icon is set for its row; only
        // the click listener below is attached.
        if (post.getDescription() != null && post.getDate() != null) {

            holder.textDescription.setText(MediaUtils.formatText(post.getDescription()));
            Log.i("ContentRecyclerAdapter", "onBindViewHolder_title: " + post.getTitle());
            Log.i("ContentRecyclerAdapter", "onBindViewHolder_title: " + post.getDescription());


            holder.text_title.setText(MediaUtils.formatText(post.getTitle()));
            // Downloaded posts hide the seen count and show a download icon in place of the eye.
            if (post.isDownloaded()) {
                holder.textSeenCount.setVisibility(View.GONE);
                VectorDrawableCompat replacer = VectorDrawableCompat.create(activity.getResources(), R.drawable.ic_cloud_download_black_24dp, activity.getTheme());
                holder.image_eye.setImageDrawable(replacer);

            } else {
                holder.textSeenCount.setVisibility(View.VISIBLE);
                holder.image_eye.setImageResource(android.R.drawable.ic_menu_view);
            }
            // The count becomes text before formatting, e.g. a seen count of 1500 becomes "1500"
            // and then goes through MediaUtils.formatText. It is set even when the view is hidden
            // for downloaded posts.
            holder.textSeenCount.setText(MediaUtils.formatText(String.valueOf(post.getSeenCount())));

            Picasso.get().load(post.getImage()).into(holder.itemImage);

            // Non-video rows clear the icon explicitly because the holder may be reused from a row
            // that showed a video.
            if (post.isVideo()) {
                VectorDrawableCompat replacer = VectorDrawableCompat.create(activity.getResources(), R.drawable.ic_video_camera, activity.getTheme());
                holder.image_mediaType.setImageDrawable(replacer);
            } else {
                holder.image_mediaType.setImageDrawable(null);
            }

        }

        // A new listener is attached on every bind, so a reused row opens the post it now shows
        // rather than an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = null;

                // Both branches set the same action and the extras for URI, title, post id, liked
                // flag and downloaded flag. Only the audio branch also sends the post image as
                // media_image. The id travels as text, e.g. id 42 becomes "42".
                if (post.isVideo()) {
                    intent = new Intent(activity, VideoPlayerActivity.class);
                    intent.setAction("obmelio.com.bama_news.contentToPlayer");
                    intent.putExtra("media_Uri", post.getFile());
                    intent.putExtra("media_title", MediaUtils.formatText(post.getTitle()));
                    intent.putExtra("post_id", String.valueOf(post.getId()));
                    intent.putExtra("media_is_liked", post.isLiked());
                    intent.putExtra("media_downloaded", post.isDownloaded());
                    Log.i("ContentRecyclerAdapter", "onClick: " + post.isLiked());


                } else {
                    intent = new Intent(activity, MusicPlayerActivity.class);
                    intent.setAction("obmelio.com.bama_news.contentToPlayer");
                    intent.putExtra("media_Uri", post.getFile());
                    intent.putExtra("post_id", String.valueOf(post.getId()));
                    Log.i("ContentRecyclerAdapter", "onClick: " + String.valueOf(post.getId()));
                    intent.putExtra("media_title", MediaUtils.formatText(post.getTitle()));
                    Log.i("ContentRecyclerAdapter", "onClick: " + post.isLiked());
                    Log.i("ContentRecyclerAdapter", "onClick: " + post.getImage());
                    intent.putExtra("media_is_liked", post.isLiked());
                    intent.putExtra("media_image", post.getImage());
                    intent.putExtra("media_downloaded", post.isDownloaded());
                }
                // The category is read from ContentActivity's static field when the row is tapped,
                // not when it was bound.
                intent.putExtra("post_cat", ContentActivity.categoryName);


                // startActivity returns without waiting for the player, so the history call and
                // the local save below run right after it.
                activity.startActivity(intent);
                saveToHistory(String.valueOf(post.getId()));
                markSeen(post.getId(), post);


            }
        });


    }


    /**
     * Fields are package-private so the binding class in this package can assign them.
     * ButterKnife.bind fills all six or fails if any is missing.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_description)
        TextView textDescription;
        @BindView(R.id.text_seen_count)
        TextView textSeenCount;
        @BindView(R.id.image_item)
        ImageView itemImage;
        @BindView(R.id.text_title)
        TextView text_title;
        @BindView(R.id.image_eye)
        ImageView image_eye;
        @BindView(R.id.image_media_type)
        ImageView image_mediaType;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
