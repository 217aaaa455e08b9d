/*
 * Lists Category items as rows of image and title; tapping a row opens ContentActivity for that
 * category. onCreateViewHolder inflates the home row layout and ViewHolder binds its two views.
 * onBindViewHolder then fills them and sets the click listener.
 */
package obmelio.com.tv.bama_news.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import obmelio.com.tv.bama_news.ContentActivity;
import obmelio.com.tv.bama_news.R;
import obmelio.com.tv.bama_news.model.Category;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeRecyclerAdapter extends RecyclerView.Adapter<HomeRecyclerAdapter.ViewHolder> {

    /**
     * Context for inflation and for launching ContentActivity.
     */
    private final Activity activity;
    private final List<Category> items;
    /**
     * Overwritten by every onCreateViewHolder call, so it holds only the most recently inflated
     * row.
     */
    private View inflatedView;

    public HomeRecyclerAdapter(Activity activity, List<Category> items) {
        this.activity = activity;
        this.items = items;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener can capture it and use it when the row is tapped.
        final Category category = items.get(position);
        // A leading space is added for display only; the extra below carries the title without it.
        holder.text_cat_title.setText(" " + category.getTitle());
        // Picasso loads the category image from its URL into the row's image view.
        Picasso.get().load(category.getImage()).into(holder.cat_image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ContentActivity.class);
                intent.setAction("obmelio.com.bama_news.hometoContent");
                // The category is passed to ContentActivity by its title string, so the receiver
                // must look it up by that title.
                intent.putExtra("category_name", category.getTitle());
                activity.startActivity(intent);
            }
        });
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(activity).inflate(R.layout.recycler_home_template, parent, false);
        return new ViewHolder(inflatedView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cat_text_title)
        TextView text_cat_title;

        @BindView(R.id.category_image)
        ImageView cat_image;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
