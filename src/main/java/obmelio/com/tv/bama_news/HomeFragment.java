/*
 * Builds the home screen from three parts: a three-column grid of categories from the shared
 * SplashScreenActivity.cachedCategories list, a horizontal list for one featured category picked
 * out by title, and a banner slider filled from ApiService. The grid and the featured list are set
 * up synchronously in onCreateView. The slider appears only when the fetch callback returns
 * sliders. A scroll listener hides the search button while scrolling down and shows it otherwise;
 * tapping the button opens SearchActivity. The static isLoaded flag turns true once setup has
 * started the fetch.
 */
package obmelio.com.tv.bama_news;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import obmelio.com.tv.bama_news.Adapters.BannerAdapter;
import obmelio.com.tv.bama_news.Adapters.HomeRecyclerAdapter;
import obmelio.com.tv.bama_news.Adapters.NewspaperRecyclerAdapter;
import obmelio.com.tv.bama_news.Services.PicassoImageLoader;
import obmelio.com.tv.bama_news.model.Article;
import obmelio.com.tv.bama_news.model.Category;
import obmelio.com.tv.bama_news.model.Slider2;
import obmelio.com.tv.bama_news.network.banner.ApiService;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import ss.com.bannerslider.Slider;
import ss.com.bannerslider.event.OnSlideClickListener;

public class HomeFragment extends Fragment {
    /**
     * Static and set at the end of setupContent, right after the slider request is sent, so true
     * does not mean sliders have arrived.
     */
    public static boolean isLoaded = false;
    private View rootView;
    @BindView(R.id.homeRecycler)
    RecyclerView homeRecycler;
    @BindView(R.id.homeFragmentContainer)
    RelativeLayout container;
    @BindView(R.id.bannerSlider)
    Slider bannerSlider;
    @BindView(R.id.search_fab)
    FloatingActionButton searchFab;
    @BindView(R.id.nested_scrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.newspapers_recycler)
    RecyclerView newspaperRecycler;
    /**
     * Starts empty so the size check below holds when no category matches the featured title.
     */
    private List<Article> featuredPosts = new ArrayList<>();

    /**
     * Arguments are an empty bundle; content comes from the static category cache and the network.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();

        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, rootView);
        setupContent();
        setupScrollListener();
        return rootView;
    }

    private void setupScrollListener() {
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // scrollY grows as the user scrolls down: going from oldScrollY 250 to scrollY 300
                // hides the button, while an equal or smaller value shows it.
                if (scrollY > oldScrollY) {
                    searchFab.hide();
                } else {
                    searchFab.show();
                }

            }
        });
    }

    /**
     * Relies on SplashScreenActivity.cachedCategories having been filled already. The featured category
     * is left out of a copy of that shared static list, so later instances still find it there.
     */
    private void setupContent() {
        homeRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        List<Category> categories = new ArrayList<>(SplashScreenActivity.cachedCategories);
        // The suggestions category is shown in its own horizontal list instead of the grid
        for (int i = 0; i < SplashScreenActivity.cachedCategories.size(); i++) {
            // Matching is by exact title. If several categories match, featuredPosts ends up with
            // the last one's items and each match is removed from the copy.
            if (SplashScreenActivity.cachedCategories.get(i).getTitle()
                    .equals("\u067e\u06cc\u0634\u0646\u0647\u0627\u062f \u0634\u0648 \u062a\u06cc \u0648\u06cc")) {
                featuredPosts = SplashScreenActivity.cachedCategories.get(i).getItems();
                categories.remove(SplashScreenActivity.cachedCategories.get(i));
            }
        }
        
        // The grid gets the copy without the featured category.
        homeRecycler.setAdapter(new HomeRecyclerAdapter(getActivity(), categories));

        if (featuredPosts.size() != 0) {
            newspaperRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            newspaperRecycler.setAdapter(new NewspaperRecyclerAdapter(getActivity(), featuredPosts));
        }

        // The request is asynchronous; its callbacks decide whether the slider or an error
        // Snackbar is shown.
        new ApiService().fetchSliders(new ApiService.SlidersCallback() {
            @Override
            public void onSuccess(List<Slider2> sliders) {
                // If the result is null or empty, the slider stays hidden.
                if (sliders != null && sliders.size() > 0) {
                    Log.i("HomeFragment", "onResult_slider: " + sliders.get(0).getImage());
                    bannerSlider.setVisibility(View.VISIBLE);
                    // Slider.init registers the Picasso-backed loader before the adapter is set,
                    // so the slider has an image loader when the slides are bound.
                    Slider.init(new PicassoImageLoader(getActivity()));
                    bannerSlider.setAdapter(new BannerAdapter(sliders));
                    Log.i("HomeFragment", "onResult: " + sliders.get(0).getWebUrl());
                    bannerSlider.setOnSlideClickListener(new OnSlideClickListener() {
                        @Override
                        public void onSlideClick(int position) {
                            // The clicked position indexes the same sliders list given to
                            // BannerAdapter. Its web URL is opened with ACTION_VIEW, so any app
                            // that handles that URL may take it.
                            String webUrl = sliders.get(position).getWebUrl();
                            Log.i("HomeFragment", "onSlideClick: " + webUrl);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(webUrl));
                            getActivity().startActivity(intent);
                        }
                    });
                }

            }

            @Override
            public void onError(String error) {
                // The connection Snackbar appears only when an error message comes with the
                // callback and the page is still shown.
                if (error != null && isAdded()) {
                    Snackbar.make(container, getActivity().getString(R.string.internet_connection_failed_message), Snackbar.LENGTH_LONG).show();
                }

            }
        });

        isLoaded = true;
    }

    @OnClick(R.id.search_fab)
    public void OnSearchFabClick() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        getActivity().startActivity(intent);
    }
}
