/*
 * On launch, loads news categories through ApiService. On success it deletes all stored posts and
 * saves each category's posts under its title. It then keeps the list in a static field, opens
 * MainActivity and finishes. On failure it only shows a snackbar with the connection message and
 * stays on this screen.
 */
package obmelio.com.magenta.bama_news;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;

import obmelio.com.magenta.bama_news.api.service.ApiService;
import obmelio.com.magenta.bama_news.model.NewsCategory;
import obmelio.com.magenta.bama_news.database.DatabaseHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class SplashScreenActivity extends AppCompatActivity {
    @BindView(R.id.container)
    RelativeLayout container;

    /**
     * Readable without an instance of this activity; it stays null until the first onCategories
     * call.
     */
    static public List<NewsCategory> items;

    private void loadContent() {
        ApiService repository = new ApiService();

        ApiService.CategoryCallback callback = new ApiService.CategoryCallback() {
            @Override
            public void onError(String message) {
                Snackbar.make(container, getString(R.string.internet_connection_failed_message), Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onCategories(List<NewsCategory> items) {
                // Replace the locally stored posts with the freshly loaded ones
                DatabaseHelper helper = new DatabaseHelper(SplashScreenActivity.this);
                // Clearing first means posts from categories missing in the new response are not
                // kept.
                helper.clearAllPosts();

                for (int i = 0; i < items.size(); i++) {
                    // One save call per category, each tagged with that category's title; for
                    // example, three categories make three calls.
                    helper.saveSubscriptionPosts(items.get(i).getPosts(), items.get(i).getTitle());
                }

                SplashScreenActivity.items = items;
                SplashScreenActivity.this.startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
                // Finishing removes the splash screen from the back stack, so Back from
                // MainActivity does not return here.
                SplashScreenActivity.this.finish();
            }
        };

        repository.loadCategories(callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Must run before loadContent, because onError uses container as the snackbar's anchor
        // view.
        ButterKnife.bind(this);

        loadContent();
    }
}
