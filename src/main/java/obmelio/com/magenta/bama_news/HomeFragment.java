/*
 * Builds the home screen: a three-column grid of news categories, a horizontal strip of posts from
 * one special category, and a banner slider fetched from the server. onCreateView binds views and
 * then runs setupContent and setupScrollListener, both of which need the bound fields. Categories
 * come from the static SplashScreenActivity.items, so that list must be filled before this
 * fragment is created. The static loaded flag is set once the slider request is issued, not when
 * it answers.
 */
package obmelio.com.magenta.bama_news;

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

import obmelio.com.magenta.bama_news.Adapters.BannerSliderAdapter;
import obmelio.com.magenta.bama_news.Adapters.HomeRecyclerAdapter;
import obmelio.com.magenta.bama_news.Adapters.NewspaperRecyclerAdapter;
import obmelio.com.magenta.bama_news.api.service.ApiService;
import obmelio.com.magenta.bama_news.model.Post;
import obmelio.com.magenta.bama_news.model.NewsCategory;
import obmelio.com.magenta.bama_news.model.Slider2;
import obmelio.com.magenta.bama_news.media.ImageLoader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import ss.com.bannerslider.Slider;
import ss.com.bannerslider.event.OnSlideClickListener;

public class HomeFragment extends Fragment {
    /**
     * Becomes true at the end of setupContent, right after the slider request starts, so it does
     * not mean the sliders arrived.
     */
    public static boolean loaded;
    private View rootView;
    @BindView(R.id.homeRecycler)
    RecyclerView homeRecycler;
    @BindView(R.id.bannerSlider)
    Slider bannerSlider;
    @BindView(R.id.search_fab)
    FloatingActionButton searchFab;
    @BindView(R.id.homeFragmentContainer)
    RelativeLayout container;
    @BindView(R.id.nested_scrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.newspapers_recycler)
    RecyclerView newspaperRecycler;

    /**
     * Stays an empty list unless setupContent finds the special category.
     */
    private List<Post> newspapers=new ArrayList<>();
    /**
     * Hides the search button while scrollY grows and shows it otherwise; for example 120 to 300
     * hides it, 300 to 120 shows it, and an unchanged scrollY also shows it.
     */
    private void setupScrollListener(){
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if(scrollY>oldScrollY){
                    searchFab.hide();
                }else{
                    searchFab.show();
                }
            }
        });
    }
    private void setupContent(){
        homeRecycler.setLayoutManager(new GridLayoutManager(getContext(),3));
        // A copy is used so removing the special category below leaves the shared static list
        // intact; the loop reads the original, so removals do not shift its indexes.
        List<NewsCategory> categories=new ArrayList<>(SplashScreenActivity.items);
        for(int i=0;i<SplashScreenActivity.items.size();i++){
            // The category whose title equals this literal feeds the horizontal strip instead of a
            // grid cell; if several match, the last one's posts win and every match is removed
            // from the grid.
            if(SplashScreenActivity.items.get(i).getTitle().equals("\u067e\u06cc\u0634\u0646\u0647\u0627\u062f \u0645\u0627\u0698\u0646\u062a\u0627")){
                newspapers=SplashScreenActivity.items.get(i).getPosts();
                categories.remove(SplashScreenActivity.items.get(i));
            }
        }
        HomeRecyclerAdapter adapter=new HomeRecyclerAdapter(getActivity(),categories);
        homeRecycler.setAdapter(adapter);
        // With no matching category or no posts, the horizontal recycler gets no layout manager or
        // adapter.
        if(newspapers.size()!=0){
            newspaperRecycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
            NewspaperRecyclerAdapter newspaperAdapter=new NewspaperRecyclerAdapter(getActivity(),newspapers);
            newspaperRecycler.setAdapter(newspaperAdapter);
        }
        ApiService service=new ApiService();
        // The callback runs when the request answers; a null or empty list leaves the slider in
        // its layout visibility.
        service.loadSliders(new ApiService.SliderCallback() {
            @Override
            public void onSliders(final List<Slider2> slider2s) {
                if(slider2s!=null && slider2s.size()>0) {
                    Log.i("HomeFragment", "onResult_slider: "+slider2s.get(0).getImage());
                    bannerSlider.setVisibility(View.VISIBLE);
                    // The image loader is registered with the slider library before the adapter is
                    // set, and again on each successful load.
                    Slider.init(new ImageLoader(getActivity()));
                    BannerSliderAdapter sliderAdapter = new BannerSliderAdapter(slider2s);
                    bannerSlider.setAdapter(sliderAdapter);
                    Log.i("HomeFragment", "onResult: "+slider2s.get(0).getWebUrl());
                    bannerSlider.setOnSlideClickListener(new OnSlideClickListener() {
                        @Override
                        public void onSlideClick(int position) {
                            // position indexes the list captured from this callback, so slide 2
                            // opens slider2s.get(2).getWebUrl in whatever app handles ACTION_VIEW.
                            String url = slider2s.get(position).getWebUrl();
                            Log.i("HomeFragment", "onSlideClick: "+url);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            getActivity().startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onError(String error) {
                // A null error is ignored, and isAdded keeps the message from being built after
                // the fragment has left its activity, when getActivity can return null.
                if(error!=null && isAdded()){
                    Snackbar.make(container,getActivity().getString(R.string.internet_connection_failed_message),Snackbar.LENGTH_LONG).show();
                }
            }
        });
        loaded=true;

    }

    public static HomeFragment newInstance(){
       Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The binding class routes taps on the search button here.
     */
    @OnClick(R.id.search_fab)
    public void OnSearchFabClick(){
        getActivity().startActivity(new Intent(getActivity(),SearchActivity.class));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_home,container,false);
        ButterKnife.bind(this,rootView);
        setupContent();
        setupScrollListener();
        return rootView;
    }

}
