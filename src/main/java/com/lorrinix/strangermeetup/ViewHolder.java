package com.lorrinix.strangermeetup;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches one card's title, icon and tappable layout so that binding does no view lookups, and sets
 * the card background once when the holder is created.
 */
class ViewHolder extends RecyclerView.ViewHolder {

    TextView mTitleTextView;
    ImageView mImageView;
    /**
     * The tap target for the whole card; RecyclerViewAdapter puts its click listener here.
     */
    LinearLayout mCtaButton;

    ViewHolder(View itemView) {
        super(itemView);
        mTitleTextView = itemView.findViewById(R.id.title_text_view);
        mImageView = itemView.findViewById(R.id.image_view);
        mCtaButton = itemView.findViewById(R.id.linear_layout);
        CardView cardView = itemView.findViewById(R.id.card_view);
        cardView.setBackgroundResource(R.drawable.card_view_background);
    }

}
