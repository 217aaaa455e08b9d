/*
 * Lists the posts of one category in a vertical RecyclerView; the category is named by the
 * "category_name" extra of an intent carrying the hometoContent action. Posts come from
 * PostDatabase, and when it returns null a long Snackbar with a fixed message is shown on the
 * container instead.
 */
package obmelio.com.tv.bama_news;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.LinearLayout;

import obmelio.com.tv.bama_news.Adapters.ContentRecyclerAdapter;
import obmelio.com.tv.bama_news.storage.PostDatabase;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ContentActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this activity and holds the last category opened through the home
     * action.
     */
    public static String categoryName;
    @BindView(R.id.contentRecycler)
    RecyclerView contentRecycler;
    @BindView(R.id.container)
    LinearLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        ButterKnife.bind(this);
        setupItems();
    }

    private void setupItems() {
        contentRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        Intent intent = getIntent();
        // Only this action fills the list; with any other action the recycler keeps its layout
        // manager and gets no adapter.
        if (intent.getAction().equals("obmelio.com.bama_news.hometoContent")) {
            categoryName = intent.getStringExtra("category_name");
            PostDatabase database = new PostDatabase(this);
            if (database.getSubPosts(categoryName) != null) {
                // The log reads item 0, so this branch expects at least one post.
                Log.i("ContentActivity", "setupItems: " + database.getSubPosts(categoryName).get(0).getImage());
                contentRecycler.setAdapter(new ContentRecyclerAdapter(this, database.getSubPosts(categoryName)));
            } else {
                Snackbar.make(container,
                        "\u062e\u0637\u0627 \u062f\u0631 \u0628\u0627\u0631 \u06af\u0630\u0627\u0631\u06cc \u0627\u0637\u0644\u0627\u0639\u0627\u062a.\u062f\u0648\u0628\u0627\u0631\u0647 \u0633\u0639\u06cc \u06a9\u0646\u06cc\u062f",
                        Snackbar.LENGTH_LONG).show();
            }

        }

    }
}
