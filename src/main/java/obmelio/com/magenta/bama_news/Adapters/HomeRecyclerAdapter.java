/*
 * Lists news categories as rows of image and title, and opens ContentActivity for a category when
 * its row is tapped. onCreateViewHolder inflates the row layout, the ViewHolder binds its views
 * through ButterKnife, and onBindViewHolder fills them and sets the listener.
 */
package obmelio.com.magenta.bama_news.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import obmelio.com.magenta.bama_news.ContentActivity;
import obmelio.com.magenta.bama_news.R;
import obmelio.com.magenta.bama_news.model.NewsCategory;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeRecyclerAdapter extends RecyclerView.Adapter<HomeRecyclerAdapter.ViewHolder> {
    private final List<NewsCategory> categories;
    private final Activity activity;
    /**
     * Holds only the most recently inflated row; each onCreateViewHolder call overwrites it.
     */
    private View rowView;

    public HomeRecyclerAdapter(Activity activity, List<NewsCategory> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public HomeRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rowView = LayoutInflater.from(activity).inflate(R.layout.recycler_home_template, parent, false);

        return new HomeRecyclerAdapter.ViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(HomeRecyclerAdapter.ViewHolder holder, int position) {
        final NewsCategory category = categories.get(position);

        // A space is put before the title, so a category titled "News" shows as " News".
        holder.text_cat_title.setText(" " + category.getTitle());

        Picasso.get().load(category.getImage()).into(holder.cat_image);


        // The listener is replaced on every bind, so a reused row opens the category it currently
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(activity, ContentActivity.class);
                intent.setAction("obmelio.com.bama_news.hometoContent");
                    // The raw title, without the added space, is what ContentActivity receives as
                    // category_name.
                    intent.putExtra("category_name", category.getTitle());

                activity.startActivity(intent);

            }
        });


    }


    /**
     * Fields are package-private so the binding class in this package can assign them when
     * ButterKnife.bind runs in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.category_image)
        ImageView cat_image;
        @BindView(R.id.cat_text_title)
        TextView text_cat_title;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
