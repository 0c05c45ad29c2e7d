/*
 * Fills one grid of cards from a list of items, showing each item's icon through a Picasso
 * instance that all adapters share, and its title. Each card's tap either opens the item or, once
 * enough taps have built up in MyApplication.count, loads an interstitial instead. An item opens
 * in WebViewActivity when its target contains "browser"; otherwise it goes to the system as an
 * ACTION_VIEW intent. The caller's list is kept by reference, so the caller changes it and calls
 * notifyDataSetChanged.
 */
package com.lorrinix.strangermeetup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrinix.strangermeetup.Models.Item;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Built on the first bind, with an OkHttp3 downloader, and reused by every adapter after that.
     */
    private static Picasso picasso;
    private Context mContext;
    private List<Item> itemList = new ArrayList<>();

    public RecyclerViewAdapter(Context mContext, List<Item> itemList) {
        this.mContext = mContext;
        // The reference is kept rather than copied, so changes the caller makes show up after
        // notifyDataSetChanged.
        this.itemList = itemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate layout
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.recycler_view, parent, false);
        // use ViewHolder
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Captured by the click listener, so each tap acts on the item that was bound most
        // recently.
        final Item item = itemList.get(position);
        // bind data
        // One Picasso, with its threads and cache, serves every bind of every adapter.
        if (picasso == null) {
            Picasso.Builder builder = new Picasso.Builder(mContext);
            builder.downloader(new OkHttp3Downloader(mContext));
            picasso = builder.build();
        }
        // The launcher icon shows while the image loads and if loading fails.
        picasso.load(item.getIcon())
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(holder.mImageView);

        holder.mTitleTextView.setText(item.getTitle());

        // A fresh listener on every bind replaces the one left by the recycled holder's previous
        // item.
        holder.mCtaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.isAdLoading) return;
                // Count starts at 0. Taps one to six raise it to 6 and open their items. The
                // seventh tap sees 6 > 5, resets the count to 0 and loads an ad without opening
                // the item.
                if (MyApplication.count > 5) {
                    MyApplication.count = 0;
                    MyApplication.isAdLoading = true;
                    final InterstitialAd interstitialAd = new InterstitialAd(mContext, MyApplication.INTERSTIONAL_PLACEMENT_ID);
                    interstitialAd.loadAd();
                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            MyApplication.isAdLoading = false;
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            MyApplication.isAdLoading = false;
                            interstitialAd.destroy();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            MyApplication.isAdLoading = false;
                            interstitialAd.destroy();
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // The flag is cleared once the ad is shown, which lets taps through
                            // again.
                            interstitialAd.show();
                            MyApplication.isAdLoading = false;
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            MyApplication.isAdLoading = false;
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            MyApplication.isAdLoading = false;
                        }
                    });

                } else {
                    MyApplication.count++;
                    // Items whose target contains "browser" open in the in-app web view, with
                    // their link and title passed as extras.
                    if (item.getTarget().contains("browser")) {
                        Intent webIntent = new Intent(mContext, WebViewActivity.class);
                        webIntent.putExtra("url", item.getLink());
                        webIntent.putExtra("title", item.getTitle());
                        mContext.startActivity(webIntent);
                    } else {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink())));
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The size is read from the shared list each time, so it follows the caller's changes.
        return itemList.size();
    }

}
