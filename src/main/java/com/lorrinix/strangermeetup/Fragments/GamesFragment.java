/*
 * Shows a games screen with two three-column grids, one for all games and one for trending games,
 * both filled by a single "games" request through the shared Retrofit client. onCreateView binds
 * each grid to an adapter built over a list from mData, starts the first load, routes
 * pull-to-refresh to the same refresh method and requests a native ad for this view. Each refresh
 * clears and refills mData's lists in place, notifies both adapters, and then shows either the
 * main layout or the error text. The ad is created in onCreateView and destroyed in onDestroyView,
 * so the two calls pair up per view.
 */
package com.lorrinix.strangermeetup.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrinix.strangermeetup.Models.ApiResponse;
import com.lorrinix.strangermeetup.Models.Body;
import com.lorrinix.strangermeetup.R;
import com.lorrinix.strangermeetup.RecyclerViewAdapter;
import com.lorrinix.strangermeetup.network.RetrofitClientInstance;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GamesFragment extends Fragment {
    private Context mContext;
    /**
     * Created once with the fragment and never reassigned; refresh edits the contents of the lists
     * its getters return instead of assigning new ones.
     */
    private Body mData = new Body();
    private RecyclerViewAdapter allGamesAdapter;
    private RecyclerViewAdapter trendingAdapter;
    private LinearLayout mainLayout;
    private ProgressBar progressBar;
    private SwipeRefreshLayout pullToRefresh;
    private TextView errorTextView;
    private NativeAd nativeAd;

    /**
     * Takes no arguments; all setup happens in onCreate and onCreateView.
     */
    public static GamesFragment newInstance() {
        return new GamesFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity serves as the context for the grids, adapters and ad.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView (LayoutInflater inflater, @Nullable ViewGroup container, final @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_games, container, false);
        RecyclerView allGamesList = view.findViewById(R.id.games_all);
        RecyclerView trendingList = view.findViewById(R.id.games_trending);
        mainLayout = view.findViewById(R.id.games_main_layout);
        progressBar = view.findViewById(R.id.games_spinner);
        pullToRefresh = view.findViewById(R.id.games_pullToRefresh);
        errorTextView = view.findViewById(R.id.games_error_text_view);

        // Three cells per row in each grid.
        allGamesList.setLayoutManager(new GridLayoutManager(mContext, 3));
        trendingList.setLayoutManager(new GridLayoutManager(mContext, 3));

        // Each adapter is built over a list from mData, so later updates change that list and then
        // call notifyDataSetChanged.
        allGamesAdapter = new RecyclerViewAdapter(mContext, mData.getGames());
        trendingAdapter = new RecyclerViewAdapter(mContext, mData.getTrendingGames());

        allGamesList.setAdapter(allGamesAdapter);
        trendingList.setAdapter(trendingAdapter);
        // The first load starts as soon as the views exist; the loading indicators change only
        // when a callback arrives.
        refresh();

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        nativeAd = new NativeAd(mContext, "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new NativeAdListener() {
            // A failed ad load is ignored and the ad container stays as inflated.
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is rendered with the library's template and added to this view's
                // container at full width and 500 pixels tall; the final view captured above is
                // what makes that container reachable here.
                View adView = NativeAdView.render(mContext, nativeAd);
                LinearLayout nativeAdContainer = view.findViewById(R.id.games_native_ad);
                nativeAdContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 500));
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });
        nativeAd.loadAd();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The ad this view requested is released with it; the next view requests its own.
        nativeAd.destroy();
        super.onDestroyView();
    }

    /**
     * Called on first view creation and on each pull-to-refresh; a call made while a request is
     * pending simply enqueues another.
     */
    private void refresh(){
        // Any earlier error is cleared, but the main layout is shown again only after a successful
        // response.
        errorTextView.setVisibility(View.GONE);
        RetrofitClientInstance.getRetrofitInstance()
                .getAllItems("games")
                .enqueue(new Callback<ApiResponse>() {
                    // On Android, Retrofit delivers these callbacks on the main thread, so views
                    // and adapters are updated directly.
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        // HTTP error responses carry no body; show the error state instead
                        if (response.body() == null) {
                            // On this path t is null; onFailure does not read it.
                            onFailure(call, null);
                            return;
                        }
                        // Passing a list to its own removeAll empties it, so repeated refreshes
                        // don't stack items.
                        mData.getGames().removeAll(mData.getGames());
                        mData.getTrendingGames().removeAll(mData.getTrendingGames());
                        mData.getTrendingGames().addAll(response.body().getBody().getTrendingGames());
                        mData.getGames().addAll(response.body().getBody().getGames());
                        allGamesAdapter.notifyDataSetChanged();
                        trendingAdapter.notifyDataSetChanged();
                        mainLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        pullToRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        // The main layout is hidden as well, so a failed pull-to-refresh also
                        // hides content from an earlier successful load.
                        progressBar.setVisibility(View.GONE);
                        pullToRefresh.setRefreshing(false);
                        errorTextView.setVisibility(View.VISIBLE);
                        mainLayout.setVisibility(View.GONE);
                    }
                });
    }
}
