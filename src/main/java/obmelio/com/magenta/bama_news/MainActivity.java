/*
 * Keeps a ViewPager of home pages in step with a bottom navigation bar whose five menu items map
 * to pages 0 to 4, and asks for a second back press before closing. Tapping a menu item moves the
 * pager to the matching page, and swiping the pager checks the matching menu item, so the two
 * listeners together keep both views on the same page. onCreate must bind the views before
 * setupViewPager, because the listeners and the adapter setup use the bound fields. The back-press
 * flag is shared between the UI thread and a Timer thread.
 */
package obmelio.com.magenta.bama_news;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.LinearLayout;

import obmelio.com.magenta.bama_news.Adapters.HomePagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.ronash.pushe.Pushe;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {

    @BindView(R.id.viewPager)
    ViewPager mainViewPager;

    @BindView(R.id.navigation)
    BottomNavigationView bottomNavigationView;

    @BindView(R.id.container)
    LinearLayout container;


    /**
     * Set by the first back press and cleared 3000 ms later on a Timer thread; volatile so the UI
     * thread sees that reset.
     */
    private volatile boolean backPressedOnce = false;


    //pager listener
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Position n checks the nth menu item, so page order must match menu order; for
            // example, swiping to page 2 checks the third item.
            bottomNavigationView.getMenu().getItem(position).setChecked(true);

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Maps each menu id to a fixed page index from 0 to 4; an unknown id returns false, so
            // that item is not shown as selected.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    mainViewPager.setCurrentItem(0);
                    break;
                case R.id.navigation_popular:
                    mainViewPager.setCurrentItem(1);
                    break;
                case R.id.navigation_intrests:
                    mainViewPager.setCurrentItem(2);
                    break;

                case R.id.navigation_lastSeen:
                    mainViewPager.setCurrentItem(3);
                    break;
                case R.id.navigation_downloaded_posts:
                    mainViewPager.setCurrentItem(4);
                    break;
                default:
                    return false;
            }
            // Returning true after checking the item tells the bar to show it as selected.
            item.setChecked(true);

            return true;

        }
    };


    //setup pager
    private void setupViewPager() {
        // Listeners are registered only after ButterKnife.bind has filled the fields they touch.
        bottomNavigationView.setOnNavigationItemSelectedListener
                (navigationListener);

        mainViewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));
        mainViewPager.addOnPageChangeListener(pageChangeListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        setupViewPager();

        // Starts the Pushe push client for this app.
        Pushe.initialize(this, true);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; any other key returns false, reporting it as
        // unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // First press: warn and arm the flag. For example, presses at 0 s and 2 s close the
            // activity, while presses at 0 s and 4 s only warn twice, because the timer cleared
            // the flag at 3 s.
            if (!backPressedOnce) {
                Snackbar.make(container, getString(R.string.press_back_again_to_exit), Snackbar.LENGTH_LONG).show();
                backPressedOnce = true;
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        backPressedOnce = false;
                        // Each first press makes its own Timer, and cancelling it here ends that
                        // Timer's thread once its one task has run.
                        timer.cancel();
                    }
                }, 3000);

            } else {
                finish(); // finish activity
            }

            // Returning true consumes the back key, so the default back handling never runs and
            // closing happens only through finish().
            return true;
        }

        return false;
    }
}
