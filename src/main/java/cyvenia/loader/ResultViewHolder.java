/*
 * Holds one result row's views so getView skips repeated lookups.
 */
package cyvenia.loader;

import android.widget.RatingBar;
import android.widget.TextView;

class ResultViewHolder {
    TextView songNameView;
    TextView artistNameView;
    TextView providerNameView;
    RatingBar ratingBar;
}
