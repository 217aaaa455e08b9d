/*
 * Startup screen that downloads the category list, replaces the locally stored posts with it and
 * then hands over to MainActivity. The success callback clears the database and saves each
 * category's items under that category's title. It then keeps the list in a static field and
 * finishes, so the splash does not stay in the back stack. On a network error only a snackbar is
 * shown and the screen remains.
 */
package obmelio.com.tv.bama_news;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;

import obmelio.com.tv.bama_news.model.Category;
import obmelio.com.tv.bama_news.network.banner.ApiService;
import obmelio.com.tv.bama_news.storage.PostDatabase;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Assigned only after a successful fetch and null until then.
     */
    public static List<Category> cachedCategories;

    @BindView(R.id.container)
    RelativeLayout container;

    private void fetchPosts() {
        ApiService apiService = new ApiService();
        apiService.fetchCategories(new ApiService.CategoriesCallback() {
            @Override
            public void onSuccess(List<Category> categories) {
                PostDatabase db = new PostDatabase(SplashScreenActivity.this);
                db.clearAllPosts();

                for (int i = 0; i < categories.size(); i++) {
                    db.saveSubscriptionPosts(categories.get(i).getItems(), categories.get(i).getTitle());
                }
                cachedCategories = categories;
                startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
                finish();

            }

            @Override
            public void onError(String errorMessage) {
                Snackbar.make(container, getString(R.string.internet_connection_failed_message), Snackbar.LENGTH_LONG).show();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        ButterKnife.bind(this);
        fetchPosts();
    }
}
