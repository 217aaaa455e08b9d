/*
 * Hosts the main screen: a ViewPager of TabPagerAdapter pages kept in step with a bottom
 * navigation bar in both directions, plus a rule that back must be pressed twice to exit.
 * Selecting a menu item moves the pager to a fixed page index, and changing the page checks the
 * menu item at the same index. onCreate binds the views, installs the listeners and the adapter,
 * then initializes Pushe.
 */
package obmelio.com.tv.bama_news;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.LinearLayout;

import obmelio.com.tv.bama_news.Adapters.TabPagerAdapter;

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
     * volatile because the Timer's own thread clears this flag while onKeyDown reads it on the UI
     * thread.
     */
    private volatile boolean backPressedOnce = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press shows a hint and arms the flag for 3000 ms; a second press within
        // that window finishes the activity. For example, presses at 0 s and 2 s exit, while
        // presses at 0 s and 4 s only show the hint twice.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!backPressedOnce) {
                Snackbar snackbar = Snackbar.make(container, getString(R.string.press_back_again_to_exit), Snackbar.LENGTH_LONG);
                snackbar.show();
                backPressedOnce = true;
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        backPressedOnce = false;
                        // Cancelling ends the Timer's background thread after its single task; a
                        // new Timer is created each time the flag is armed.
                        timer.cancel();
                    }
                }, 3000);
            } else {
                finish();
            }
            // Back is always consumed here, while every other key returns false.
            return true;
        }else
            return false;
    }

    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {

                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    // Menu IDs map to pages 0 to 4, and onPageSelected maps back by position, so
                    // this order must match the menu's item order.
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
                            // Unknown items return false, which leaves the current selection
                            // unchanged.
                            return false;
                    }
                    item.setChecked(true);
                    return true;
                }

            };
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int pos) {
            // pos is used directly as a menu index, so the pager's page order must match the
            // menu's item order.
            bottomNavigationView.getMenu().getItem(pos).setChecked(true);
        }
    };

    private void initViews() {
        bottomNavigationView.setOnNavigationItemSelectedListener(navigationListener);
        mainViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        mainViewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initViews();
        Pushe.initialize(this, true);
    }
}
